package fr.zentelor.imageio.dicom;

import java.awt.color.ColorSpace;

/**
 * A VOI transform with a linear window. The actual transformation is specific
 * to the SOP Classes defining windowing transformations.
 */
public abstract class VOIWindowColorModel extends GrayscaleColorModel {

  /**
   * Bounds of channel 0 of the color space. Center and width are stored as given, with no range
   * check.
   */
  final float minValue, maxValue;
  final float center, width;

  VOIWindowColorModel(int pixelSigned, int bitStored, float center, float width,
      ColorSpace cspace) {
    super(pixelSigned, bitStored, bitStored, cspace);
    minValue = cspace.getMinValue(0);
    maxValue = cspace.getMaxValue(0);
    this.center = center;
    this.width = width;
  }

  /**
   * Return the center of this VOI window transform.
   * 
   * @return The center of this VOI window transform.
   */
  public float getCenter() { return center; }

  /**
   * Return the width of this VOI window transform.
   * 
   * @return The width of this VOI window transform.
   */
  public float getWidth() { return width; }

  @Override
  public String toString() {
    ColorSpace cspace = getColorSpace();
    return getClass().getSimpleName() + " width="+width+" center="+center+" "+cspace;
  }

}
