/*
 * Applies the same sigmoid window as the integer model to float inputs. The constructor passes the
 * fixed type 4 and 32 bits to the base class. No index bounds exist, so the inverse returns
 * unbounded float results. With no clamp, values beyond the range come back as the largest float
 * magnitude.
 */
package fr.zentelor.imageio.dicom;

import java.awt.color.ColorSpace;

/**
 * Sigmoid float ColorModel.
 */
public final class VOIWindowSigmoidColorModelFloat extends VOIWindowColorModel {

	public VOIWindowSigmoidColorModelFloat(float center, float width, ColorSpace cspace) {
		super(4, 32, center, width, cspace);
	}
	
	@Override
	final int toComponent (float index) {
		double temp;
		if ((temp = maxLevel / (1 + Math.exp((float)(-4.0f * (index - center) / width))) + 0.5) < 0.0)
			return 0;
		if (temp > maxLevel)
			return maxIntValue;
		return (int)temp;
	}
	
	@Override
	final int toDisplayValue (float index) {
		double p;
        if ((p = 255.0 / (1 + Math.exp((float)(-4.0f * (index - center) / width))) + 0.5) < 0.0)
        	return 0;
        if (p  > 255)
        	return 255;
		return (int)p;
	}
	
	@Override
	final float toNormalized (float index) {
		float t;
		if ((t = (float)((maxValue - minValue) / (1 + Math.exp((float)(-4.0f * (index - center) / width))) + minValue)) < minValue)
			return minValue;
		if (t > maxValue)
			return maxValue;
		return t;
	}
	
	@Override
	final float toFloatElement (float value) {
		// Because the curve only approaches its ends, inputs at or below the minimum map to
		// -Float.MAX_VALUE, and inputs at or above the maximum map to Float.MAX_VALUE.
		if (value <= minValue)
			return -Float.MAX_VALUE;
		double p;
		if ((p = ((maxValue - minValue) / (value - minValue) - 1)) <= 0)
			return Float.MAX_VALUE;
		// A value halfway between minValue and maxValue gives p = 1 and log(p) = 0, so the result
		// is exactly center.
		return (float)(center - width * Math.log(p) / 4.0);
	}
	
}
