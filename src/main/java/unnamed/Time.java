/*
 * A LogEvent with the pattern HH:mm:ss. Every constructor chains to the no-argument one, so the
 * pattern is set before a value is parsed or assigned.
 */
package unnamed;

import java.util.Date;

public final class Time extends LogEvent {
    /**
     * Built by parsing "00:00:00" with that pattern.
     */
    public static final LogEvent MIDNIGHT = new Time("00:00:00");
    
    public Time() {
        setPattern("HH:mm:ss");
    }
    
    private Time(final String string) {
        this();
        parseDate(string);
    }
    
    private Time(final Date date) {
        this();
        setDate(date);
    }
    
    public Time(final long millis) {
        this();
        setMillis(millis);
        setOffset(-1);
    }
    
    public Time(final int hours, final int minutes, final int seconds) {
        this();
        setTime(hours, minutes, seconds);
    }
    
    private Time(final int hours, final int minutes, final int seconds, final int millis) {
        this();
        setTime(hours, minutes, seconds, millis);
    }
    
}
