/*
 * A date range whose two ends are Days; the getters cast the stored dates back to Day.
 */
package fr.zentelor.imageio.dicom;

public class DayRange extends DateRange {
	public DayRange(Day d1, Day d2) {
		super(d1, d2);
	}
	public Day getDay1() {return (Day)d1;}
	public Day getDay2() {return (Day)d2;}
}
