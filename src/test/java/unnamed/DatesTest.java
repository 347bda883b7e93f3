/*
 * Checks the date and time types: strict IsoDate parsing and range tests, Time printing, a
 * fixed-date holiday, a one-month TimeWindow, and Azores offsets around the March 2024 switch to
 * summer time.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Date;

import org.junit.Test;

public class DatesTest {

    @Test
    public void isoDateParsesStrictlyAndPrints() {
        IsoDate date = new IsoDate("2024-02-29");
        assertEquals("2024-02-29", date.toString());
        assertEquals(2024, date.getYear());
        assertEquals(29, date.getDay());
        assertEquals(2024, DateUtil.getYear(date));
        // isWithin includes its start: the start date itself counts as inside.
        assertTrue(date.isWithin(new IsoDate("2024-02-29"), new IsoDate("2024-12-31")));
        assertFalse(date.isWithin(new IsoDate("2024-03-01"), new IsoDate("2024-12-31")));
        // Month 13, a 29 February in a non-leap year, empty text and non-numeric text each throw
        // InvalidValueException.
        for (String bad : new String[] {"2024-13-45", "2023-02-29", "", "abc"}) {
            try {
                new IsoDate(bad);
                fail(bad);
            } catch (InvalidValueException expected) {
            }
        }
    }

    @Test
    public void timePrintsHoursMinutesSeconds() {
        assertEquals("10:30:00", new Time(10, 30, 0).toString());
        assertEquals("00:00:00", Time.MIDNIGHT.toString());
    }

    @Test
    public void christmasMatchesEveryYear() {
        // Christmas matches across years and for both PT and ES, but not a neighbouring day or
        // month.
        assertTrue(PortugueseHoliday.christmas.matches("PT", new IsoDate("2024-12-25")));
        assertTrue(PortugueseHoliday.christmas.matches("ES", new IsoDate("1999-12-25")));
        assertFalse(PortugueseHoliday.christmas.matches("PT", new IsoDate("2024-12-24")));
        assertFalse(PortugueseHoliday.christmas.matches("PT", new IsoDate("2024-11-25")));
    }

    @Test
    public void timeWindowHoldsOneMonth() {
        // Year and month are given as text; February 2024 runs from day 1 to day 29.
        TimeWindow window = new TimeWindow("2024", "2");
        assertTrue(window.containsDate(new IsoDate("2024-02-29")));
        assertTrue(window.containsDate(new IsoDate("2024-02-01")));
        assertFalse(window.containsDate(new IsoDate("2024-03-01")));
        assertFalse(window.containsDate(new IsoDate("2023-02-15")));
        // December 2023 is before January 2024 across the change of year.
        assertTrue(new TimeWindow("2023", "12").isBeforeYearMonth(2024, 1));
    }

    @Test
    public void azoresOffsets() {
        AzoresTimeZone zone = new AzoresTimeZone();
        // 2024-01-15 12:00 UTC, then 2024-03-31 00:30 UTC (still winter) and 01:30 UTC (summer)
        assertEquals(-3600000, zone.getOffset(1705320000000L));
        assertEquals(-3600000, zone.getOffset(1711845000000L));
        // One hour later the zone is on summer time, with an offset of zero.
        assertEquals(0, zone.getOffset(1711848600000L));
        assertFalse(zone.inDaylightTime(new Date(1729990800000L)));
    }
}
