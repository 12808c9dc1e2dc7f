/*
 * Windows integer pixel values through a sigmoid curve. The curve is range / (1 + exp(-4 * (x -
 * center) / width)) plus the range minimum. At x = center it gives the middle of the range, and at
 * center + width/2 it gives about 88% of the way up. The inverse solves the curve for x and clamps
 * to index bounds set by the transfer type.
 */
package fr.zentelor.imageio.dicom;

import java.awt.color.ColorSpace;
import java.awt.image.DataBuffer;

/**
 * Sigmoid ColorModel.
 */
public final class VOIWindowSigmoidColorModel extends VOIWindowColorModel {

	/**
	 * First mapped index value.
	 */
	final private int firstIndex;
	/**
	 * Last mapped index value.
	 */
	final private int lastIndex;
	
	public VOIWindowSigmoidColorModel(int dataType, int bits, float center, float width, ColorSpace cspace) {
		super(dataType, bits, center, width, cspace);
		// Unsigned types use 0 to 2^bits - 1, so 12 bits gives 0 to 4095. Signed types use -2048
		// to 2047 for 12 bits.
		switch (transferType) {
		case DataBuffer.TYPE_BYTE:
		case DataBuffer.TYPE_USHORT:
			firstIndex = 0;
			lastIndex = (1 << bits) - 1;
			break;
		case DataBuffer.TYPE_SHORT:
		case DataBuffer.TYPE_INT:
			lastIndex = (1 << (bits - 1)) - 1;
			firstIndex = -lastIndex - 1;
			break;
		default:
			throw new IllegalArgumentException ("Transfer type must be integral");
		}
	}
	
	@Override
	final int toComponent (int index) {
		double temp;
		if ((temp = maxLevel /
			(1 + Math.exp((float)(-4 * (index - center) / width))) + 0.5) < 0.0)
			return 0;
		if (temp > maxLevel)
			return maxIntValue;
		return (int)temp;
	}
	
	@Override
	final int toDisplayValue (int index) {
		double p;
        if ((p = 255.0 / (1 + Math.exp((float)(-4 * (index - center) / width))) + 0.5) < 0.0)
        	return 0;
        if (p  > 255)
        	return 255;
		return (int)p;
	}
	
	@Override
	final float toNormalized (int index) {
		float t;
		if ((t = (float)((maxValue - minValue) / (1 + Math.exp((float)(-4 * (index - center) / width))) + minValue)) < minValue)
			return minValue;
		if (t > maxValue)
			return maxValue;
		return t;
	}
	
	@Override
	final int toDataElement (float value) {
		// The curve never reaches its ends. A value at or below the minimum therefore maps to
		// firstIndex, and a value at or above the maximum makes p zero or less and maps to
		// lastIndex.
		if (value <= minValue)
			return firstIndex;
		double p;
		if ((p = ((maxValue - minValue) / (value - minValue) - 1)) <= 0)
			return lastIndex;
		p = center - width * Math.log(p) / 4.0;
		// The int cast truncates toward zero, so half is added away from zero to round. For
		// example, -3.6 becomes -4.1 and then -4.
		if (p > 0)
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
