package unnamed;

public final class NumberValue extends NumberBase {
	public static final int DEFAULT_SCALE = 1;
	
	private NumberValue(String unscaledValue, String symbol, int scale) {
		super(unscaledValue, symbol, scale);
	}
	
	private NumberValue(String unscaledString, String symbol) {
		this(unscaledString, symbol, DEFAULT_SCALE);
	}
	
	private NumberValue(String unscaledString, long symbol) {
		this(unscaledString, String.valueOf(symbol), DEFAULT_SCALE);
	}
	
	private NumberValue(String unscaledString) {
		this(unscaledString, 0L);
	}
	
	/**
	 * Check if the input String is not empty and is in the
	 * format ###,## with at most three digits before the comma
	 * and at least scale characters after it.
	 * 
	 * @param fixedPointValue String
	 * @param scale int
	 * 
	 * @return boolean
	 */
	private static boolean isValidFormat(String fixedPointValue, int scale) {
		// Rejects null, blank and any '.'.
		if(fixedPointValue == null || fixedPointValue.trim().length() == 0) {
			return false;
		}
		else if(fixedPointValue.indexOf('.') != -1) {
			return false;
		}
		else {
			int separatorIndex;
			
			// The comma must exist at index 3 or lower. Example: "123,45" with scale 2 gives index
			// 3 <= 6 - 2 - 1 = 3, so it passes.
			if((separatorIndex = fixedPointValue.indexOf(',')) == -1 || separatorIndex > 3) {
				return false;
			}
			else if(separatorIndex > (fixedPointValue.length() - scale - /*commma*/1)) {
				return false;
			}
			else if(!NameUtils.isNumerical(NameUtils.removeAll(fixedPointValue, String.valueOf(',')))) {
				return false;
			}
			return true;
		}
	}
	
	private static NumberValue fromParts(String units, String decimals) {
		// Commas are stripped from decimals, and the two-argument constructor applies scale 1.
		return new NumberValue(units, NameUtils.removeAll(decimals, String.valueOf(',')));
	}
	
	private String toPercentString() {
		return (this.toString() + "%");
	}
	
	@Override
	public final String toString() {
		return formatValue();
	}
}
