package unnamed;

/**
 * Feriado de data fixa de um pais: dia e mes (a contar de 0) que se repetem todos os anos.
 */
public abstract class HolidayBase {
    public final String countryCode;

    public final String name;

    public final int month;

    public final int day;

    protected HolidayBase(String countryCode, String name, int month, int day) {
        this.countryCode = countryCode;
        this.name = name;
        this.month = month;
        this.day = day;
    }

    /**
     * @param sourceCode Codigo do pais ou regiao de origem
     * @return Se a data cai neste feriado.
     */
    public abstract boolean matches(String sourceCode, LogEvent event);
}
