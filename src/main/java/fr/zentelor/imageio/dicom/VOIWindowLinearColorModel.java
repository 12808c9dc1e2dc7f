package fr.zentelor.imageio.dicom;

import java.awt.color.ColorSpace;

/**
 * Default (not exact) linear ColorModel.
 */
public final class VOIWindowLinearColorModel extends VOIWindowColorModel {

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
	 * Cached window middle index, center-0.5.
	 */
	final private double midIndex;
	
	/**
	 * Bounds and coefficients are computed once here, so lookups cost one multiply-add.
	 */
	public VOIWindowLinearColorModel(int dataType, int bits, float center, float width, ColorSpace cspace) {
		super(dataType, bits, center, width, cspace);
		double temp;
		int itemp;
		// round the window bounds towards its inside
		if ((itemp = (int)(temp = center - 0.5 - (this.width - 1.0f) / 2.0f)) == temp)
			firstIndex = itemp;
		else {
			if (temp <= 0.0)
				firstIndex = (int)temp;
			else
				firstIndex = (int)(temp + 1.0);
		}
		// Worked bounds for center 40 and width 400 are -160 and 239. For width 401 they are
		// -160.5 and 239.5, which round inward to -160 and 239.
		if ((itemp = (int)(temp = center - 0.5 + (this.width - 1.0f) / 2.0f)) == temp)
			lastIndex = itemp;
		else {
			if (temp >= 0.0)
				lastIndex = (int)temp;
			else
				lastIndex = (int)(temp - 1.0);
		}
		// Index center-0.5 maps to the middle of the range and index firstIndex maps to minValue.
		// A width of 1 gives infinite slopes, so the window becomes a threshold at center-0.5.
		this.midIndex = center - 0.5;
		this.slope = (maxValue-minValue) / (this.width - 1.0f);
		this.intercept = (maxValue-minValue) * 0.5 + minValue;
		this.scale = maxLevel / (this.width - 1.0f);
		this.offset = maxLevel * 0.5;
        this.scale8 = 255.0 / (this.width - 1.0f);
        this.offset8 = 255.0 * 0.5;
	}
	
	/**
	 * The added 0.5 rounds half up. Negative sums return 0 before truncation, so the cast never
	 * rounds toward zero for them.
	 */
	@Override
	final int toComponent (int index) {
		double temp;
		if ((temp = (index - midIndex) * scale + offset + 0.5) < 0.0)
			return 0;
		if (temp > maxLevel)
			return maxIntValue;
		return (int)temp;
	}
	
	@Override
	final int toDisplayValue (int index) {
		double p;
		if ((p = (index - midIndex) * scale8 + offset8 + 0.5) < 0.0)
			return 0;
		if (p > 255)
			return 255;
		return (int)p;
	}
	
	@Override
	final float toNormalized (int index) {
		float t;
		if (!((t = (float)((index - midIndex) * slope + intercept)) >= minValue))
			return minValue;
		if (t > maxValue)
			return maxValue;
		return t;
	}
	
	/**
	 * The cast truncates toward zero, so adding or subtracting 0.5 by sign rounds half away from
	 * zero. The result is then clamped to the window.
	 */
	@Override
	final int toDataElement (float value) {
		double p;
		if ((p = (value - intercept) / slope + midIndex) > 0)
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
