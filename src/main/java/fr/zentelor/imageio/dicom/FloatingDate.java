package fr.zentelor.imageio.dicom;

import java.util.Calendar;
import java.util.Date;

/**
 * A Date that can be built from calendar fields in the default time zone.
 */
public class FloatingDate extends Date {
	/**
	 * Creates a FloatingDate for the current time.
	 */
	public FloatingDate() {
		this(new Date());
	}

	public FloatingDate(Date d) {
		super(d.getTime());
	}

	/**
	 * Creates a FloatingDate from calendar fields; month is 1-based.
	 */
	public FloatingDate(int year, int month, int day, int hour, int minute, int second) {
		super(toMillis(year, month, day, hour, minute, second));
	}

	private static long toMillis(int year, int month, int day, int hour, int minute, int second) {
		Calendar c = Calendar.getInstance();
		// Calendar months are 0-based, so month 3 becomes Calendar value 2.
		c.set(year, month - 1, day, hour, minute, second);
		// The calendar starts from the current time, so its milliseconds are cleared.
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	public FloatingDate(long t) {
		super(t);
	}
}
