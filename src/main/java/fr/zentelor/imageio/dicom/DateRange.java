/*
 * Holds two dates, either of which may be null for an open end, and formats them as a DICOM range
 * string.
 */
package fr.zentelor.imageio.dicom;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateRange {

	final Date d1, d2;

	public DateRange(Date d1, Date d2) {
		this.d1 = d1;
		this.d2 = d2;
	}

	public Date getDate1() {return d1;}
	public Date getDate2() {return d2;}

	/**
	 * A null end is left blank around the '-'. An odd length gets one space, so a yyyyMMdd pattern
	 * with only d1 set gives 9 characters plus the pad, 10 in all.
	 */
	String format(SimpleDateFormat f) {
		StringBuffer b = new StringBuffer();
		if (d1 != null)
			b.append(f.format(d1));
		b.append('-');
		if (d2 != null)
			b.append(f.format(d2));
		// pad to an even length
		if ((b.length() & 0x1) == 1)
			b.append(' ');
		return new String(b);
	}

	public String toString() {return new StringBuffer().append("Range ").append(d1).append(" -> ").append(d2).toString();}
}
