package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.math.MathContext;

/**
 * Decimal arithmetic on the text values of the summary model, and the HashCharacters taken from a
 * document Hash.
 */
public final class Arithmetic {

    /** Decimal places kept by a division before the amount is rounded for writing. */
    private static final int DIVIDE_SCALE = 10;

    private Arithmetic() {
    }

    /**
     * @return the 1st, 11th, 21st and 31st characters of the hash (those that exist); a hash of "0"
     *         gives "0" and a blank one ""
     */
    public static String extractHashCharacters(final String hash) {
        if (NameUtils.isBlank(hash)) {
            return "";
        }
        final String text = hash.trim();
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i += 10) {
            sb.append(text.charAt(i));
        }
        return sb.toString();
    }

    public static String divide(final String dividend, final String divisor) {
        return new BigDecimal(dividend.trim()).divide(new BigDecimal(divisor.trim()), DIVIDE_SCALE,
            RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String multiply(final String a, final String b) {
        return new BigDecimal(a.trim()).multiply(new BigDecimal(b.trim()), MathContext.UNLIMITED).toPlainString();
    }
}
