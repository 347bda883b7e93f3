package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;

/**
 * Número de vírgula fixa: o valor sem escala (só dígitos), o número de casas decimais e um
 * símbolo escrito a seguir ao número.
 */
public abstract class NumberBase {
	private final String unscaledValue;
	private final String symbol;
	private final int scale;

	protected NumberBase(String unscaledValue, String symbol, int scale) {
		this.unscaledValue = unscaledValue;
		this.symbol = symbol;
		this.scale = scale;
	}

	/**
	 * @return o número com vírgula decimal e scale casas, seguido do símbolo
	 *         ("12345", "€", 2 dá "123,45 €")
	 */
	protected String formatValue() {
		NumberFormat format = NumberFormats.forPattern(null, true);
		format.setMinimumFractionDigits(scale);
		format.setMaximumFractionDigits(scale);
		String number = format.format(new BigDecimal(new BigInteger(unscaledValue), scale));
		return (symbol == null || symbol.length() == 0) ? number : number + " " + symbol;
	}
}
