/*
 * Fixed time zone one hour behind UTC that gains one hour of daylight saving from the last Sunday
 * of March to the last Sunday of October, switching at 01:00 UTC both ways.
 */
package unnamed;

import java.util.SimpleTimeZone;

public final class AzoresTimeZone extends SimpleTimeZone {
   public static final String ZONE_ID = "Atlantic/Azores";
   public static final int RAW_OFFSET = -3600000;
   public static final int START_MONTH = 2;
   public static final int START_DAY = -1;
   public static final int START_DAY_OF_WEEK = 1;
   public static final int START_TIME = 3600000;
   public static final int END_MONTH = 9;
   public static final int END_DAY = -1;
   public static final int END_DAY_OF_WEEK = 1;
   public static final int END_TIME = 3600000;
   public static final int DST_SAVINGS = 3600000;

   public AzoresTimeZone() {
      // Months are zero-based, so 2 is March and 9 is October, and a day of -1 with day-of-week 1
      // picks the last Sunday of the month.
      super(RAW_OFFSET, ZONE_ID, START_MONTH, START_DAY, START_DAY_OF_WEEK, START_TIME, UTC_TIME, END_MONTH, END_DAY, END_DAY_OF_WEEK, END_TIME, UTC_TIME, DST_SAVINGS);
   }
}
