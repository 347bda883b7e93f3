/*
 * Formats the value held by the superclass as five three-character groups joined by dots; all
 * constructors are private.
 */
package unnamed;

public final class DottedCode extends AbstractValidator {

	public static final String SEPARATOR = ".";

	private DottedCode(String fiscalNumber, Object fiscalNumberValue) {
		super(fiscalNumber, fiscalNumberValue);
	}

	private DottedCode(String fiscalNumber, long fiscalNumberValue) {
		super(fiscalNumber, fiscalNumberValue);
	}

	private String formatDotted() {
		return groupWith(SEPARATOR);
	}

	/**
	 * Reads characters 0 to 14 of getValue(): a shorter value makes substring throw, and anything
	 * past the fifteenth character is dropped. Example: 123456789012345 gives 123.456.789.012.345.
	 */
	private String groupWith(String separator) {
		final String fiscalNumber = getValue();

		final StringBuffer finalNumber = new StringBuffer();

		finalNumber.append(fiscalNumber.substring(0, 3));
		finalNumber.append(separator);
		finalNumber.append(fiscalNumber.substring(3, 6));
		finalNumber.append(separator);
		finalNumber.append(fiscalNumber.substring(6, 9));
		finalNumber.append(separator);
		finalNumber.append(fiscalNumber.substring(9, 12));
		finalNumber.append(separator);
		finalNumber.append(fiscalNumber.substring(12, 15));

		return finalNumber.toString();
	}
}
