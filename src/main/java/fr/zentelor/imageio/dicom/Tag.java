package fr.zentelor.imageio.dicom;

/**
 * A mapping of Tag names to their hexadecimal representation.
 */
@SuppressWarnings("javadoc")
public abstract class Tag implements AutoTag {

  /**
   * Return the integer value of the combined group number and element number.
   * 
   * @param group    The group number of the Tag.
   * @param element  The element number (tag) of the Tag.
   * @return The integer value of the Tag.
   */
  public static final int create(int group, int element) {
    // Group in the high 16 bits and element in the low 16. For example, create(0x0028, 0x0010)
    // gives 0x00280010.
    return (group << 16) | element;
  }

  /**
   * Return the group number of a DICOM Tag.
   * 
   * @param tag  The Tag to extract the group number from.
   * @return The group number.
   */
  public static final int getGroupNumber(int tag) { return (tag >> 16) & 0xFFFF; }
  /**
   * Return the element number of a DICOM Tag.
   * 
   * @param tag  The Tag to extract the element number from.
   * @return The element number.
   */
  public static final int getElementNumber(int tag) { return tag & 0xFFFF; }
    
  /**
   * Pad a number in the hexadecimal representation.
   * If the hexadecimal representation of the number is already made of
   * 4 digits, it is not changed.
   * 
   * @param num The number to pad.
   * @return A string representation of the number made of 4 digits.
   */
  private static final String padHex(int num) {
    // Inputs here are masked to 16 bits, so the result never exceeds 4 digits.
    String res = Integer.toHexString(num);
    switch (res.length()) {
    case 1:
      return "000" + res;
    case 2:
      return "00" + res;
    case 3:
      return "0" + res;
    }
    return res;
  }

  /**
   * Return a textual representation of a DICOM <code>Tag</code>.
   * 
   * @param tag
   *          The Tag to translate.
   * @return A string representing the Tag as ("group",ID).
   */
  public static final String toString(int tag) {
    // For example, 0x00280010 gives "(0028,0010)".
    return "("+padHex(getGroupNumber(tag))+ "," + padHex(getElementNumber(tag))+")";
  }

  /**
   * A null element or value gives "none". An Integer[] value is listed as tags separated by ", ".
   */
  static final String describeValue(DataElement element) {
	if (element == null || element.value == null)
		return "none";
    if (element.value instanceof Integer[]) {
		Integer[] tab = (Integer[]) element.value;
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < tab.length; i++) {
			buff.append(toString(tab[i].intValue()));
			if (i < tab.length - 1)
				buff.append(", ");
		}
		return buff.toString();
 	} else {
		return toString(((Integer) element.value).intValue());
 	}
  }
}
