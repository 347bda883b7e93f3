/*
 * Date value built on LogEvent with the yyyy-MM-dd pattern. All constructors except the
 * year-month-day form also zero hours through milliseconds.
 */
package unnamed;

import java.util.Date;

public final class IsoDate extends LogEvent {
	public IsoDate() {
		this(false);
	}

	private IsoDate(boolean nowAsDefault) {
		super();
		this.setPattern("yyyy-MM-dd");
		this.setNowAsDefault(nowAsDefault);
		this.setHours(0);
		this.setMinutes(0);
		this.setSeconds(0);
		this.setMilliseconds(0);
	}

	/**
	 * this() sets the pattern and time fields before parseDate runs.
	 */
	public IsoDate(String anIsoDate) {
		this();
		this.parseDate(anIsoDate);
	}

	/**
	 * The given pattern replaces the default before parsing, so the order of these calls matters.
	 */
	private IsoDate(String aDate, String aPattern) {
		this();
		this.setPattern(aPattern);
		this.parseDate(aDate);
	}

	public IsoDate(Date aDate) {
		this(aDate, false);
	}

	private IsoDate(Date aDate, boolean nowAsDefault) {
		super();
		this.setPattern("yyyy-MM-dd");
		this.setNowAsDefault(nowAsDefault);
		this.setDate(aDate);
		this.setHours(0);
		this.setMinutes(0);
		this.setSeconds(0);
		this.setMilliseconds(0);
	}

	/**
	 * Only the pattern is set here; time fields keep what the superclass constructor gives.
	 */
	public IsoDate(int year, int month, int day) {
		super(year, month, day);
		this.setPattern("yyyy-MM-dd");
	}
}
