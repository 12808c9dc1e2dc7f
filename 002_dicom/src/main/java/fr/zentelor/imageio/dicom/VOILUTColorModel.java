/*
 * Maps input pixel values through a lookup table. The value minus the first mapped input is
 * clamped to the table's index range. The 8-bit table and the float table are each built lazily on
 * first lookup, once per instance, under the instance lock. A byte source serves directly as the
 * 8-bit table. Short or Number sources go through LUTUtil.toShortLUT, then are shifted down to 8
 * bits or scaled into the colour space range.
 */
package fr.zentelor.imageio.dicom;

import java.awt.color.ColorSpace;

/**
 * ColorModel for VOI-LUT Module.
 */
public final class VOILUTColorModel extends GrayscaleColorModel {

	/**
	 * First mapped input value.
	 */
	final private int offset;
	/**
	 * Last index of the LUT.
	 */
	final private int lastIndex;
	/**
	 * Pre-computed float LUT or <code>null</code> if {@link #computeFloatLUT()}
	 * has not been called yet.
	 */
	private volatile float [ ] floatLUT;
	/**
	 * Pre-computed byte LUT or <code>null</code> if {@link #computeByteLUT()} has
	 * not been called yet.
	 */
	private volatile byte [ ] byteLUT;
	/**
	 * Short or byte source LUT.
	 */
	final private Object source;
	
	public VOILUTColorModel(int dataType, int bits, int offset, byte [ ] source, ColorSpace cspace) {
		super(dataType, bits, 8, cspace);
		this.source = source;
		// The byte source array itself becomes the 8-bit table, with no copy, so computeByteLUT
		// returns at once for this constructor.
		this.byteLUT = source;
		this.offset = offset;
		this.lastIndex = source.length - 1;
	}
	
	public VOILUTColorModel(int dataType, int bits, int offset, short [ ] source, ColorSpace cspace) {
		super(dataType, bits, 8, cspace);
		this.source = source;
		this.offset = offset;
		this.lastIndex = source.length - 1;
	}
	
	public VOILUTColorModel(int dataType, int bits, int offset, Number [ ] source, ColorSpace cspace) {
		super(dataType, bits, 8, cspace);
		this.source = source;
		this.offset = offset;
		this.lastIndex = source.length - 1;
	}
	
	public final int getFirst() {
		return offset;
	}
	
	public final short [ ] getShortLUT() {
		// The conversion runs again on every call, because nothing caches this result.
		return LUTUtil.toShortLUT(source);
	}
	
	public final byte [ ] getByteLUT() {
		computeByteLUT();
		return byteLUT;
	}
	
	/**
	 * Lookups test the volatile field without the lock, and this synchronized recheck builds the
	 * table at most once even when threads race.
	 */
	private synchronized void computeFloatLUT() {
		if (floatLUT != null)
			return;
		float min = getColorSpace().getMinValue(0);
		float max = getColorSpace().getMaxValue(0);
		if (source instanceof byte [ ]) {
			// With a colour space range of 0 to 1, entry 255 maps to 1.0 and entry 0 maps to 0.0.
			double scale = (max - min) / 255.0f;
			float [ ] lut = new float [ byteLUT.length ];
			for (int i = 0; i < byteLUT.length; i++) {
				lut[i] = (float)(min + (byteLUT[i] & 0xFF) * scale);
				if (lut[i] > max)
					lut[i] = max;
			}
			floatLUT = lut;
		}
		else {
			// The divisor is the largest value that fits in getPixelSize() bits. With 12 bits and
			// a range of 0 to 1, entry 4095 maps to 1.0. Larger entries are capped at max by the
			// check below.
			double scale = (max - min) / ((1 << getPixelSize()) - 1);
			short [ ] sh = LUTUtil.toShortLUT(source);
			float [ ] lut = new float [ sh.length ];
			for (int i = 0; i < sh.length; i++) {
				lut[i] = (float)(min + (sh[i] & 0xFFFF) * scale);
				if (lut[i] > max)
					lut[i] = max;
			}
			floatLUT = lut;
		}
	}
	
	final boolean isByteSource () {
		return source instanceof byte [ ];
	}
	
	private synchronized void computeByteLUT() {
		if (byteLUT != null)
			return;
		// If getPixelSize() is 12, the shift is 4, so entry 4095 becomes 255 and entry 16 becomes
		// 1.
		int shift = getPixelSize() - 8;
		short [ ] sh = LUTUtil.toShortLUT(source);
		byte [ ] lut = new byte [ sh.length ];
		for (int i = 0; i < sh.length; i++)
			lut[i] = (byte)(sh[i] >> shift);
		byteLUT = lut;
	}
	
	@Override
    final int lookupByte (int value) {
		if (byteLUT == null)
			computeByteLUT();
		int i;
		// Take an offset of 100 and a lastIndex of 255. Input 50 clamps to index 0, and input 400
		// clamps to index 255.
		if ((i = value - offset) < 0)
			i = 0;
		if (i > lastIndex)
			i = lastIndex;
		return byteLUT[i] & 0xFF;
	}
	
	@Override
	final int lookupByteValue (int value) {
		return lookupByte(value);
	}
	
	@Override
    final float lookupFloat (int value) {
		if (floatLUT == null)
			computeFloatLUT();
		int i;
		if ((i = value - offset) < 0)
			i = 0;
		if (i > lastIndex)
			i = lastIndex;
		return floatLUT[i];
	}
	
	/**
	 * Several inputs can share one table entry, so this method answers lastIndex whatever the
	 * value.
	 */
	@Override
	final int indexForValue (float value) {
		// ambiguous representation for multiple input values
		return lastIndex;
	}
	
}
