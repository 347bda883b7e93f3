package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;

/**
 * Data e hora com um padrao (SimpleDateFormat) para ler e escrever o valor. O ano e o do
 * calendario (2024), o mes conta de 0 e getDay() e o dia do mes.
 */
@SuppressWarnings("deprecation")
public class LogEvent extends Date {
    private String pattern = "yyyy-MM-dd HH:mm:ss";

    private boolean nowAsDefault;

    /** Desvio do fuso em minutos usado ao formatar; -1 usa o fuso local. */
    private int offset = -1;

    public LogEvent() {
        super();
    }

    public LogEvent(Date date) {
        super(date.getTime());
    }

    public LogEvent(int year, int month, int day) {
        super(year - 1900, month, day);
    }

    public LogEvent(int year, int month, int day, int hours, int minutes, int seconds, int millis) {
        super(year - 1900, month, day, hours, minutes, seconds);
        setMilliseconds(millis);
    }

    public LogEvent(String value, String pattern) {
        setPattern(pattern);
        parseDate(value);
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    /**
     * @param nowAsDefault Se texto vazio em parseDate vale a data atual (senao e um erro)
     */
    public void setNowAsDefault(boolean nowAsDefault) {
        this.nowAsDefault = nowAsDefault;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Le o texto com o padrao, sem tolerancia (o mes 13 e um erro).
     *
     * @throws InvalidValueException Se o texto nao for uma data no padrao
     */
    public void parseDate(String text) {
        if (text == null || text.trim().length() == 0) {
            if (!nowAsDefault) {
                throw new InvalidValueException("Data em falta (" + pattern + ")");
            }
            setTime(System.currentTimeMillis());
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            setTime(format.parse(text.trim()).getTime());
        } catch (ParseException e) {
            throw new InvalidValueException("Data inválida: " + text + " (" + pattern + ")");
        }
    }

    public void setDate(Date date) {
        setTime(date.getTime());
    }

    public void setMillis(long millis) {
        setTime(millis);
    }

    public void setMilliseconds(int millis) {
        setTime(Math.floorDiv(getTime(), 1000L) * 1000L + millis);
    }

    public void setTime(int hours, int minutes, int seconds) {
        setTime(hours, minutes, seconds, 0);
    }

    public void setTime(int hours, int minutes, int seconds, int millis) {
        setHours(hours);
        setMinutes(minutes);
        setSeconds(seconds);
        setMilliseconds(millis);
    }

    /**
     * @return Esta data, avancada (ou recuada) o numero de dias dado.
     */
    public LogEvent addDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(this);
        calendar.add(Calendar.DATE, days);
        setTime(calendar.getTimeInMillis());
        return this;
    }

    @Override
    public int getYear() {
        return super.getYear() + 1900;
    }

    /**
     * @return O dia do mes (Date.getDay() seria o dia da semana).
     */
    @Override
    public int getDay() {
        return getDate();
    }

    /**
     * @return Se a data esta entre start e end, ambos incluidos.
     */
    public boolean isWithin(Date start, Date end) {
        return !before(start) && !after(end);
    }

    public boolean isAfter(Date date) {
        return after(date);
    }

    public String format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        if (offset != -1) {
            format.setTimeZone(new SimpleTimeZone(offset * 60000, "GMT"));
        }
        return format.format(this);
    }

    /**
     * @return A data e hora com milissegundos, como nas linhas de log.
     */
    public String getTimestamp() {
        return format("yyyy-MM-dd HH:mm:ss.SSS");
    }

    @Override
    public String toString() {
        return format(pattern);
    }
}
