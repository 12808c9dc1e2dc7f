package fr.zentelor.imageio.dicom;

import java.time.format.DateTimeFormatter;
import java.time.temporal.Temporal;

/**
 * A range of dates, times or date-times as in a DICOM range matching key; a null end is open.
 */
public class TemporalRange<T extends Temporal> {
	private final T start, end;

	public TemporalRange(T start, T end) {
		this.start = start;
		this.end = end;
	}

	public T getStart() {
		return start;
	}

	public T getEnd() {
		return end;
	}

	/**
	 * "start-end", an open side left empty, padded with a space to an even length.
	 */
	public String format(DateTimeFormatter formatter) {
		String s = (start == null ? "" : formatter.format(start)) + "-" + (end == null ? "" : formatter.format(end));
		return (s.length() & 1) == 0 ? s : s + " ";
	}

	@Override
	public String toString() {
		return start + "-" + end;
	}
}
