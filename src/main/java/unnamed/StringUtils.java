package unnamed;

/**
 * Conversão de texto em números.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * @return o inteiro escrito no texto (sem os espaços à volta)
     * @throws NumberFormatException se o texto não for um inteiro
     */
    public static int toInt(String value) {
        return Integer.parseInt(value.trim());
    }
}
