/*
 * Maps stored pixel values through a VOI look-up table given as byte, short or Number entries,
 * first offsetting each value by firstIndex and clamping it to the table's bounds. Two derived
 * tables are built lazily inside synchronized methods and published through volatile fields: an
 * 8-bit table for display components and a float table scaled into the color space's range.
 */
package fr.zentelor.imageio.dicom;

import java.awt.color.ColorSpace;

/**
 * A simple VOI transform with an 8 or 16-bit look-up table.
 */
public final class VOILUTColorModel extends GrayscaleColorModel {
  
  /**
   * Built on the first toNormalized call; volatile so that a reader outside the lock sees the
   * finished array.
   */
  private volatile float[] valueLUT;
  private volatile byte[] byteLUT;
  private final int firstIndex, lastIndex;
  private final Object lut;

  public VOILUTColorModel(int pixelSigned, int bitStored, int firstIndex, byte[] lut, ColorSpace cspace) {
    super(pixelSigned, bitStored, 8, cspace);
    this.lut = lut;
    // A byte table already serves as the display table, so buildByteLUT returns at once for this
    // constructor.
    byteLUT = lut;
    this.firstIndex = firstIndex;
    lastIndex = lut.length - 1;
  }
  
  public VOILUTColorModel(int pixelSigned, int bitStored, int firstIndex, short[] lut, ColorSpace cspace) {
    super(pixelSigned, bitStored, 8, cspace);
    this.lut = lut;
    this.firstIndex = firstIndex;
    lastIndex = lut.length - 1;
  }

  public VOILUTColorModel(int pixelSigned, int bitStored, int firstIndex, Number[] lut, ColorSpace cspace) {
    super(pixelSigned, bitStored, 8, cspace);
    this.lut = lut;
    this.firstIndex = firstIndex;
    lastIndex = lut.length - 1;
  }

  public final int getFirst() { return firstIndex; }
  
  public final short[] getShortLUT() {
    return DicomImageCodec.toShortArray(lut);
  }

  public final byte[] getByteLUT() {
    buildByteLUT();
    return byteLUT;
  }

  private synchronized void buildValueLUT() {
    if (valueLUT != null)
      return;
    float[] v;
    float minValue = getColorSpace().getMinValue(0);
	float maxValue = getColorSpace().getMaxValue(0);
    double slope;
    if (lut instanceof byte[]) {
      // Byte entries span 0..255; with a 0..1 range, entry 255 gives 1.0.
      slope = (maxValue - minValue) / 255f;
      v = new float[byteLUT.length];
      for (int i=0; i<byteLUT.length; i++) {
        v[i] = (float) (minValue + (double)(byteLUT[i] & 0xFF) * slope);
        if (v[i] > maxValue)
          v[i] = maxValue;
      }
    } else {
      // Wider entries span the pixel size in bits; at 12 bits the divisor is 4095.
      slope = (maxValue - minValue) / ((1<<getPixelSize())-1);
      short[] tmp = DicomImageCodec.toShortArray(lut);
      v = new float[tmp.length];
      for (int i=0; i<tmp.length; i++) {
        v[i] = (float) (minValue + (double)(tmp[i] & 0xFFFF) * slope);
        if (v[i] > maxValue)
          v[i] = maxValue;
      }
    }
    valueLUT = v;
  }
  
  final boolean isByteLUT() { return lut instanceof byte[]; }

  private synchronized void buildByteLUT() {
    if (byteLUT != null)
      return;
    short[] tmp = DicomImageCodec.toShortArray(lut);
    // Keeps the top 8 bits of each entry: at 12 bits the shift is 4, so 4095 becomes 255.
    int shift = getPixelSize() - 8;
    byte[] b = new byte[tmp.length];
    for (int i=0; i<tmp.length; i++)
      b[i] = (byte) (tmp[i] >> shift);
    byteLUT = b;
  }
  
  @Override
  final int toComponent(int value) {
    if (byteLUT == null)
      buildByteLUT();
    // With firstIndex -100, a value of -150 gives -50, which clamps to entry 0.
    int i = value - firstIndex;
    if (i < 0) i = 0;
    if (i > lastIndex) i = lastIndex;
    return byteLUT[i] & 0xff;
  }

  @Override
  final int toDisplayValue(int value) {
    return toComponent(value);
  }

  /**
   * Transform an value found the data buffer to its normalized value.
   * 
   * @param value The value in the data buffer to transform.
   * @return The normalized (/real) value.
   */
  @Override
  final float toNormalized(int value) {
    if (valueLUT == null)
      buildValueLUT();
    int i = value - firstIndex;
    if (i < 0) i = 0;
    if (i > lastIndex) i = lastIndex;
    return valueLUT[i];  
  }

  /**
   * Transform a normalized value to a data element.
   * 
   * @param value The normalized (/real) value to be transformed.
   * @return The value of the data buffer in consequence.
   */
  @Override
  final int toDataElement(float value) {
    // Every normalized value maps back to the last table index.
    return lastIndex;
  }

}
