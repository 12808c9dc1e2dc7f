package fr.zentelor.imageio.dicom;

import java.awt.color.ColorSpace;

/**
 * Exact linear float ColorModel.
 */
public final class VOIWindowLinearExactColorModelFloat extends VOIWindowColorModel {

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
	 * Bounds are the exact window edges, for example -160 and 240 for center 40 and width 400.
	 */
	public VOIWindowLinearExactColorModelFloat(float center, float width, ColorSpace cspace) {
		super(4, 32, center, width, cspace);
		this.firstIndex = center - this.width / 2.0f;
		this.lastIndex = center + this.width / 2.0f;
		this.slope = (maxValue-minValue) / this.width;
		this.intercept = (maxValue-minValue) * (0.5-center/this.width)+minValue;
		this.scale = maxLevel / this.width;
		this.offset = maxLevel * (0.5-center/this.width);
		this.scale8 = 255.0 / this.width;
		this.offset8 = 255.0 * (0.5-center/this.width);
	}
	
	@Override
	final int toComponent (float index) {
		double temp;
		if ((temp = index * scale + offset + 0.5) < 0.0)
			return 0;
		if (temp > maxLevel)
			return maxIntValue;
		return (int)temp;
	}
	
	@Override
	final int toDisplayValue (float index) {
		double p;
		if ((p = index * scale8 + offset8 + 0.5) < 0.0)
			return 0;
		if (p > 255)
			return 255;
		return (int)p;
	}
	
	@Override
	final float toNormalized (float index) {
		float t;
		if ((t = (float)(index * slope + intercept)) < minValue)
			return minValue;
		if (t > maxValue)
			return maxValue;
		return t;
	}
	
	/**
	 * Inverse of toNormalized, clamped to the exact window edges.
	 */
	@Override
	final float toFloatElement (float value) {
		float p;
		if ((p = (float)((value - intercept) / slope)) > lastIndex)
			return lastIndex;
		if (p < firstIndex)
			return firstIndex;
		return p;
	}
	
}
