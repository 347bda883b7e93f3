package unnamed;

/**
 * Account number, formatted in groups of 4, 4, 11 and 2 digits.
 */
public final class AccountNumber extends NumericText {

    public static final String SEPARATOR = " ";

    private static int parseNumber(String value) {
        return StringUtils.toInt(value);
    }

    private static boolean isNumericValue(int value) {
        return NameUtils.isNumerical(String.valueOf(value));
    }

    private static boolean isNumeric(String value) {
        return NameUtils.isNumerical(value);
    }

    /**
     * Creates an AccountNumber out of the supplied value.
     */
    private AccountNumber(String value) {
        super(value);
    }

    /**
     * Creates an AccountNumber out of the supplied value, applying the requested
     * check digit.
     */

    private AccountNumber(String value, long checkDigit) {
        super(value);

        // The check digit is applied after the base constructor has stored the value.
        setCheckDigit(checkDigit);
    }

    /**
     * Prints out the number with spaces between its groups.
     */

    private String formatWithSpaces() {
        return formatWithSeparator(SEPARATOR);
    }

    // format using the given separator
    private String formatWithSeparator(String separator) {
        // Needs at least 21 digits, otherwise substring throws StringIndexOutOfBoundsException,
        // and digits past the 21st are not printed. With 21 digits, the groups are 4, 4, 11 and 2
        // joined by the separator.
        StringBuffer buffer = new StringBuffer();
        String digits = getDigits();

        buffer.append(digits.substring(0,4));
        buffer.append(separator);

        buffer.append(digits.substring(4,8));
        buffer.append(separator);

        buffer.append(digits.substring(8,19));
        buffer.append(separator);

        buffer.append(digits.substring(19,21));

        return buffer.toString();
    }
}
