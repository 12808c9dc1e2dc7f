package fr.zentelor.imageio.dicom;

/**
 * Kinds of VOI intensity transformation.
 */
public final class VOILUTType {

	/**
	 * Specify a window intensity transformation.
	 */
	public static final VOILUTType WINDOW = new VOILUTType();
	/**
	 * Specify a lookup table intensity transformation.
	 */
	public static final VOILUTType TABLE = new VOILUTType();
	
	/**
	 * Private constructor.
	 */
	private VOILUTType() {
		// empty
	}
	
}
