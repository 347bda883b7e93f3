package unnamed;

/**
 * The Portuguese fixed-date holidays
 */
public class PortugueseHoliday extends HolidayBase {
	public static HolidayBase newYear;
	public static HolidayBase freedomDay;
	public static HolidayBase workersDay;
	public static HolidayBase portugalDay;
	public static HolidayBase assumption;
	public static HolidayBase republicDay;
	public static HolidayBase allSaints;
	public static HolidayBase restoration;
	public static HolidayBase immaculateConception;
	public static HolidayBase christmas;

	// Months are zero-based; each instance is kept in its field above
	static {
		// Janeiro
		newYear = new PortugueseHoliday("Ano Novo", 0, 1);

		// Abril
		freedomDay = new PortugueseHoliday("Dia da Liberdade", 3, 25);

		// Maio
		workersDay = new PortugueseHoliday("Dia do Trabalhador", 4, 1);

		// Junho
		portugalDay = new PortugueseHoliday("Dia de Portugal", 5, 10);

		// Agosto
		assumption = new PortugueseHoliday("Assunção da Virgem Santa Maria", 7, 15);

		// Outubro
		republicDay = new PortugueseHoliday("Instituição da República", 9, 5);

		// Novembro
		allSaints = new PortugueseHoliday("Dia de Todos os Santos", 10, 1);

		// Dezembro
		restoration = new PortugueseHoliday("Restauração da Independência", 11, 1);
		immaculateConception = new PortugueseHoliday("Concepção Imaculada", 11, 8);
		christmas = new PortugueseHoliday("Natal", 11, 25);
	}

    /**
     * Create a Portuguese Fixed Date Holiday
     */
	public PortugueseHoliday(String name, int month, int day) {
		// Every instance gets country code "PT"; month is zero-based, so 11 is December.
		super("PT", name, month, day);
	}

	@Override
	public final boolean matches(String sourceCode, LogEvent event) 
	{
		// Check the Region
        if (!"PT".equals(countryCode) && !countryCode.equals(sourceCode))
        {
            // Passes for any source when the code is "PT", otherwise only when the source code
            // matches.
            return false;
        }

        // Check the Day
        if (event.getDay() != day)
        {
            // The year is never checked, so a holiday matches on the same day every year.
            return false;
        }

        // Check the Month
        if (event.getMonth() != month)
        {
            // The event month is compared as is, so it must use the same zero-based numbering.
            return false;
        }

        return true;
	}
}
