package fr.zentelor.imageio.dicom;

import java.awt.color.ColorSpace;

/**
 * Default (not exact) linear float ColorModel.
 */
public final class VOIWindowLinearColorModelFloat extends VOIWindowColorModel {

	/**
	 * First mapped input value.
	 */
	final private float firstIndex;
	/**
	 * Last mapped input value.
	 */
	final private float lastIndex;
	/**
	 * Cached float linear transformation slope.
	 */
	final private double slope;
	/**
	 * Cached float linear transformation intercept.
	 */
	final private double intercept;
	/**
	 * Cached output range linear transformation scale.
	 */
	final private double scale;
	/**
	 * Cached output range linear transformation offset.
	 */
	final private double offset;
	/**
	 * Cached eight-bit linear transformation scale.
	 */
	final private double scale8;
	/**
	 * Cached eight-bit linear transformation offset.
	 */
	final private double offset8;
	/**
	 * Cached window middle input, center-0.5.
	 */
	final private double midIndex;
	
	/**
	 * Same window formulas as the integer linear model, but the bounds stay fractional and inputs
	 * are floats.
	 */
	public VOIWindowLinearColorModelFloat(float center, float width, ColorSpace cspace) {
		super(4, 32, center, width, cspace);
		// For center 40 and width 400 the bounds are exactly -160 and 239, with no inward
		// rounding.
		this.firstIndex = (float)(center - 0.5 - (this.width - 1.0f) / 2.0f);
		this.lastIndex = (float)(center - 0.5 + (this.width - 1.0f) / 2.0f);
		// A width of 1 gives infinite slopes, so the window becomes a threshold at center-0.5.
		this.midIndex = center - 0.5;
		this.slope = (maxValue-minValue) / (this.width - 1.0f);
		this.intercept = (maxValue-minValue) * 0.5 + minValue;
		this.scale = maxLevel / (this.width - 1.0f);
		this.offset = maxLevel * 0.5;
		this.scale8 = 255.0 / (this.width - 1.0f);
		this.offset8 = 255.0 * 0.5;
	}
	
	@Override
	final int toComponent (float index) {
		double temp;
		if ((temp = (index - midIndex) * scale + offset + 0.5) < 0.0)
			return 0;
		if (temp > maxLevel)
			return maxIntValue;
		return (int)temp;
	}
	
	@Override
	final int toDisplayValue (float index) {
		double p;
		if ((p = (index - midIndex) * scale8 + offset8 + 0.5) < 0.0)
			return 0;
		if (p > 255)
			return 255;
		return (int)p;
	}
	
	@Override
	final float toNormalized (float index) {
		float t;
		if (!((t = (float)((index - midIndex) * slope + intercept)) >= minValue))
			return minValue;
		if (t > maxValue)
			return maxValue;
		return t;
	}
	
	/**
	 * Inverse of toNormalized without rounding. Values outside the range clamp to the window
	 * bounds.
	 */
	@Override
	final float toFloatElement (float value) {
		float p;
		if ((p = (float)((value - intercept) / slope + midIndex)) > lastIndex)
			return lastIndex;
		if (p < firstIndex)
			return firstIndex;
		return p;
	}
	
}
