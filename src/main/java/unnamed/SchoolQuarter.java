package unnamed;

import java.util.Date;

public final class SchoolQuarter extends LogEvent {
	/**
	 * Index 0 to 3 holds quarters 1 to 4. The helpers below take the 1-based quarter.
	 */
	public static final String[] QUARTER_NAMES = {
		"1º Trimestre",
		"2º Trimestre",
		"3º Trimestre",
		"4º Trimestre"
	};

	/**
	 * Objeto que representa um trimestre do ano letivo
     */
	public SchoolQuarter() { super(); }
    private SchoolQuarter(Date d) {
        super(d);
    }

    private SchoolQuarter(int year, int quarter)
    {
        // Months are zero-based here, so quarter 2 starts at month 3.
        super(new LogEvent(year, (quarter - 1) * 3, 1)); // equivale ao inicio do trimestre
    }
    
    /*
     * Nomes dos quarters
    */
    private static String quarterName(int index)
    {
    	return SchoolQuarter.QUARTER_NAMES[index - 1];
    }

    /*
     * Nomes dos quarters abreviados
    */
    private static String shortQuarterName(int index)
    {
    	// Keeps the first six characters, for example "1º Tri".
    	return SchoolQuarter.QUARTER_NAMES[index - 1].substring(0, 6);
    }

    /*
     * Data de inicio do quarter atual
    */
    private LogEvent quarterStart()
    {
    	// Month 7 gives quarter 3, which starts at month 6.
    	int q = getMonth() / 3 + 1;
        int month = q*3 - 3;
        return new LogEvent(getYear(), month, 1, 0, 0, 0, 0);
    }

    /*
     * Data de final do quarter atual
    */
    private LogEvent quarterEnd()
    {
        int quarter = currentQuarter();
        int month = quarter*3;
        int year = getYear();
        // After quarter 4 the next start is January of the following year.
        if(month == 12)
        {
            month = 0;
            year++;
        }
        // Takes 23:59:59.999 on the first day of the next quarter and steps back one day. For
        // quarter 1 this gives the last moment of March 31.
        return new LogEvent(year, month, 1, 23, 59, 59, 999).addDays(-1);
    }

    /*
     * Indica se a data está no intervalo inclusivo do quarter
     * @param d LogEvent
	 * @return Boolean
    */
    private boolean isInQuarter(LogEvent d)
    {
        LogEvent start = quarterStart();
        LogEvent end = quarterEnd();
		// Both ends count as inside the quarter.
		if(d.equals(start) || d.equals(end) || ((d.after(start)) && (d.before(end))))
			return true;
        return false;
	}

    /*
     * Retorna qual é o trimestre atual
    */
    private int currentQuarter()
    {
    	return (getMonth() / 3) + 1;
	}
}
