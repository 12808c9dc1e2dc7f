package fr.zentelor.imageio.dicom;

import java.awt.color.ColorSpace;

/**
 * Base ColorModel for VOI window transformations.
 */
public abstract class VOIWindowColorModel extends GrayscaleColorModel {

	/**
	 * Colorspace minimum value.
	 */
	final float minValue;
	/**
	 * Colorspace maximum value.
	 */
	final float maxValue;
	/**
	 * Center of the windowing.
	 */
	final float center;
	/**
	 * Width of the windowing.
	 */
	final float width;

	/**
	 * Output range is read once from channel 0 of the colour space, and every subclass clamps
	 * float results to it.
	 */
	VOIWindowColorModel(int dataType, int bits, float center, float width, ColorSpace cspace) {
		super(dataType, bits, bits, cspace);
		this.minValue = cspace.getMinValue(0);
		this.maxValue = cspace.getMaxValue(0);
		this.center = center;
		this.width = width; 
	}
	
	public float getCenter() {
		return center;
	}
	
	public float getWidth() {
		return width;
	}
	
	@Override
	public String toString() {
		return getClass().getSimpleName() + " width=" + width + " center=" + center + " " + getColorSpace();
	}
	
}
