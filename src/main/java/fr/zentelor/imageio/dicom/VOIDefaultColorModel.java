package fr.zentelor.imageio.dicom;

import java.awt.color.ColorSpace;
import java.awt.image.DataBuffer;

/**
 * A VOI transform with no user-defined lookup table. The actual transformation is specific
 * to the SOP Classes defining VOI Transformations.
 */
public final class VOIDefaultColorModel extends GrayscaleColorModel {
  
  private final float minValue, maxValue;
  private int minIndex, maxIndex;
  private final double slope, intercept;

  public VOIDefaultColorModel(int pixelSigned, int bitStored, ColorSpace cspace) {
    super(pixelSigned, bitStored, bitStored, cspace);
    minValue = cspace.getMinValue(0);
    maxValue = cspace.getMaxValue(0);
    // Values 0 and 1 both give the unsigned range 0..2^bits-1. Any other value gives
    // -2^(bits-1)..2^(bits-1)-1. For example, 12 bits gives 0..4095 or -2048..2047.
    switch (pixelSigned) {
    case 0:
    case 1:
      minIndex = 0;
      maxIndex = (1 << bitStored) - 1;
      break;
    default:
      maxIndex = (1 << (bitStored-1)) - 1;
      minIndex = ~maxIndex;
      break;
    }
    // Linear map that sends minIndex to minValue and maxIndex to maxValue. For an 8-bit unsigned
    // range onto 0..1, slope is 1/255 and intercept is 0.
    slope = (double)(maxValue - minValue) / (double)(maxIndex - minIndex);
    intercept = ((double)minValue - ((double)minIndex * slope));
  }

  @Override
  final int toComponent(int value) {
    switch (transferType) {
      case DataBuffer.TYPE_SHORT: 
        value += (maxIntValue + 1) / 2; break;
      case DataBuffer.TYPE_INT:
        // Computed in long so that maxLevel + 1 cannot overflow int.
        value = (int) (value + (maxLevel + 1L) / 2L); break;
    }
    return value;
  }

  @Override
  final int toDisplayValue(int value) {
    switch (transferType) {
      case DataBuffer.TYPE_USHORT:
        // Keeps the top 8 bits of the sample. For example, 12 bits gives 4095 >> 4 = 255.
        value = value >> (pixel_bits - 8);
        break;
      case DataBuffer.TYPE_SHORT: 
        value += (maxIntValue + 1) / 2;
        value = value >> (pixel_bits - 8); 
        break;
      case DataBuffer.TYPE_INT:
        value = (int) ((value + (maxLevel + 1L) / 2L) >> (pixel_bits - 8)); 
    }
    return value;
  }

  /**
   * Transform a data buffer elements to their normalized values.
   * 
   * @param value The value in the data buffer to transform.
   * @return The normalized (/real) value.
   */
  @Override
  final float toNormalized(int value) {
    float v = (float) ((double)value * slope + intercept);
    if (v < minValue)
      return minValue;
    else if (v > maxValue)
      return maxValue;
    return v;  
  }

  /**
   * Transform a normalized value to a data element.
   * 
   * @param value The normalized (/real) value to transform.
   * @return The value of the data buffer.
   */
  @Override
  final int toDataElement(float value) {
    double v = ((double)value - intercept) / slope;
    // Rounds half away from zero. For example, 2.5 gives 3 and -2.5 gives -3. The result is then
    // clamped to the index range.
    int i = (int) (v > 0 ? v+0.5 : v-0.5); // Round
	if (i > maxIndex)
		return maxIndex;
    else if (i < minIndex)
		return minIndex;
	return i;
  }

  @Override
  public final String toString() {
    return getClass().getSimpleName() + " #pixelBits = " + pixel_bits;
  }
}
