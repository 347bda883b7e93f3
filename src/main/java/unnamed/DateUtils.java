package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Utilitarios de datas: limites de um mes, leitura com padrao e o ano de uma data.
 */
public class DateUtils {
    protected DateUtils() {
    }

    /**
     * @param month Mes a contar de 1
     * @return O primeiro dia do mes, as 00:00.
     */
    public static Calendar getFirstDayOfMonth(String year, String month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, 1);
        return calendar;
    }

    /**
     * @param month Mes a contar de 1
     * @return O ultimo dia do mes (28 a 31), as 00:00.
     */
    public static Calendar getLastDayOfMonth(String year, String month) {
        Calendar calendar = getFirstDayOfMonth(year, month);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar;
    }

    public static Date parseDate(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern).parse(date);
    }

    /**
     * @return O ano do calendario (2024).
     */
    public static int getYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }
}
