package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts and percentages of the summary file, written with two decimals (rounded half up) and a
 * '.' separator. Blank text stays "", which the model reads as "not set".
 */
public final class Amounts {

    private Amounts() {
    }

    /**
     * @return the value with two decimals, e.g. "12.755" gives "12.76" and "23" gives "23.00"
     */
    public static String round(final String value) {
        if (NameUtils.isBlank(value)) {
            return "";
        }
        return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The text written for an amount: the same two-decimal form as {@link #round(String)}.
     */
    public static String format(final String value) {
        return round(value);
    }
}
