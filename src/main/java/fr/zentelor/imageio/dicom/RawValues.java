/*
 * Three constants; the private constructor stops any further instances, so reference comparison
 * tells them apart.
 */
package fr.zentelor.imageio.dicom;

public class RawValues {
	private RawValues() {}
	public static final RawValues ALL = new RawValues();
	public static final RawValues PIXELDATA = new RawValues();
	public static final RawValues NONE = new RawValues();
}
