package fr.zentelor.imageio.dicom;

import java.awt.color.ColorSpace;

/**
 * Exact linear ColorModel.
 */
public final class VOIWindowLinearExactColorModel extends VOIWindowColorModel {

	/**
	 * First mapped index value.
	 */
	final private int firstIndex;
	/**
	 * Last mapped index value.
	 */
	final private int lastIndex;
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
	 * The exact variant uses the window edges center ± width/2 and divides by width instead of
	 * width-1.
	 */
	public VOIWindowLinearExactColorModel(int dataType, int bits, float center, float width, ColorSpace cspace) {
		super(dataType, bits, center, width, cspace);
		double temp;
		int itemp;
		// round the window bounds towards its inside
		if ((itemp = (int)(temp = center - this.width / 2.0f)) == temp)
			firstIndex = itemp;
		else {
			if (temp <= 0.0)
				firstIndex = (int)temp;
			else
				firstIndex = (int)(temp + 1.0);
		}
		// For center 40 and width 400 the bounds are -160 and 240. Fractional edges round inward,
		// for example 239.5 becomes 239.
		if ((itemp = (int)(temp = center + this.width / 2.0f)) == temp)
			lastIndex = itemp;
		else {
			if (temp >= 0.0)
				lastIndex = (int)temp;
			else
				lastIndex = (int)(temp - 1.0);
		}
		// Index center-width/2 maps to minValue and center+width/2 maps to maxValue. A width of 0
		// divides by zero.
		this.slope = (maxValue-minValue) / this.width;
		this.intercept = (maxValue-minValue) * (0.5-center/this.width)+minValue;
		this.scale = maxLevel / this.width;
		this.offset = maxLevel * (0.5-center/this.width);
        this.scale8 = 255.0 / this.width;
        this.offset8 = 255.0 * (0.5-center/this.width);
	}
	
	@Override
	final int toComponent (int index) {
		double temp;
		if ((temp = index * scale + offset + 0.5) < 0.0)
			return 0;
		if (temp > maxLevel)
			return maxIntValue;
		return (int)temp;
	}
	
	@Override
	final int toDisplayValue (int index) {
		double p;
		if ((p = index * scale8 + offset8 + 0.5) < 0.0)
			return 0;
		if (p > 255)
			return 255;
		return (int)p;
	}
	
	@Override
	final float toNormalized (int index) {
		float t;
		if ((t = (float)(index * slope + intercept)) < minValue)
			return minValue;
		if (t > maxValue)
			return maxValue;
		return t;
	}
	
	/**
	 * Rounds half away from zero, then clamps to firstIndex..lastIndex.
	 */
	@Override
	final int toDataElement (float value) {
		double p;
		if ((p = (value - intercept) / slope) > 0)
			p = p + 0.5;
		else
			p = p - 0.5;
		int i;
		if ((i = (int)p) > lastIndex)
			return lastIndex;
		if (i < firstIndex)
			return firstIndex;
		return i;
	}
	
}
