/*
 * One calendar month of one year, with day bounds taken from DateUtils. It answers whether a Date
 * falls inside that month or whether the window precedes a given year-month. Month is stored
 * 1-based, matching the +1 applied to Calendar.MONTH in containsDate.
 */
package unnamed;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public final class TimeWindow {
	
	private int beginDayOfMonth;
	private int endDayOfMonth;
	private int year;
	private int month;	
	
	/**
	 * Integer.valueOf throws NumberFormatException for non-numeric strings, after the DateUtils
	 * calls have already run with the raw strings.
	 */
	public TimeWindow(String year, String month) {
		this.beginDayOfMonth = DateUtils.getFirstDayOfMonth(year, month).get(Calendar.DAY_OF_MONTH);
		this.endDayOfMonth = DateUtils.getLastDayOfMonth(year, month).get(Calendar.DAY_OF_MONTH);
		this.year = Integer.valueOf(year).intValue();
		this.month = Integer.valueOf(month).intValue();
	}
	
	private boolean containsParsedDate(String dateStr, String dateFormat) throws ParseException {
		final Date date = DateUtils.parseDate(dateStr, dateFormat);
		return containsDate(date);
	}
	
	public final boolean containsDate(Date date) {
		
		// Uses the default time zone, so a Date near midnight may fall on another day elsewhere.
		// Example: a window of 2024 month 2 with bounds 1 to 29 accepts 2024-02-15 and rejects
		// 2024-03-01 on the month check.
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		
		final int day = calendar.get(Calendar.DATE);
		final int month = calendar.get(Calendar.MONTH) + 1;
		final int year = calendar.get(Calendar.YEAR);
		
		if (year == this.year && month == this.month && day >= this.beginDayOfMonth && day <= this.endDayOfMonth)
			return true;
		return false;
	}
	
	public final boolean isBeforeYearMonth(int year, int month) {
		// Year and month compared as one pair; e.g. a window of 2020 month 12 against year 2021,
		// month 1 gives true.
		if (this.year < year || (this.year == year && this.month < month))
			return true;
		return false;		
	}
	
	private int getBeginDayOfMonth() {
		return beginDayOfMonth;
	}
	
	private int getEndDayOfMonth() {
		return endDayOfMonth;
	}
	
	private int getYear() {
		return year;
	}
	
	private int getMonth() {
		return month;
	}
	
	public final String getYearString() {
		return String.valueOf(year);
	}
	
	public final String getMonthString() {
		return String.valueOf(month);
	}
	
	public final String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("TimeWindow [beginDayOfMonth=");
		sb.append(beginDayOfMonth);
		sb.append(", endDayOfMonth=");
		sb.append(endDayOfMonth);
		sb.append(", year=");
		sb.append(year);
		sb.append(", month=");
		sb.append(month);
		sb.append("]");

	    return sb.toString();
	}
}
