/*
 * Single-band, opaque grayscale ColorModel whose value conversions come from subclass hooks that
 * throw IllegalArgumentException unless overridden. Each public method first unpacks the pixel
 * according to transferType, then calls the matching hook: bytes and unsigned shorts are masked to
 * non-negative ints, signed shorts keep their sign, and ints and floats pass as they are. The red,
 * green and blue getters all return the same display value. That value is flipped to 255 minus
 * itself when the colour space is DicomColorSpace.Monochrome1. Alpha is fixed at 255.
 */
package fr.zentelor.imageio.dicom;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.ComponentSampleModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.SampleModel;

abstract class GrayscaleColorModel extends ColorModel {
	final long maxLevel;
	final int maxIntValue;
	/**
	 * Decided once, from the colour space given to the constructor. Every red, green and blue
	 * getter reads it.
	 */
	private final boolean inverted;

	GrayscaleColorModel(final int transferType, final int componentSize,
			final int colorBitDepth, final ColorSpace colorSpace) {
		// Declares one colour component of colorBitDepth bits with no alpha, matching the constant
		// alpha the getters return. componentSize is the total pixel size in bits.
		super(componentSize, new int[] { colorBitDepth }, colorSpace, false,
				false, Transparency.OPAQUE, transferType);
		// Largest sample value for the bit depth, computed in long arithmetic so that 32 bits fits; e.g. 12 bits gives
		// 4095. maxIntValue holds the same value as an int, for clamping.
		maxLevel = (1L << colorBitDepth) - 1;
		maxIntValue = (int) maxLevel;
		inverted = colorSpace instanceof DicomColorSpace.Monochrome1;
	}

	@Override
	public final int getAlpha(final int pixel) {
		return 255;
	}

	@Override
	public final int getAlpha(final Object inData) {
		return 255;
	}

	@Override
	public final int getBlue(final int pixel) {
		// Red, green and blue share this logic, so a display value of 200 gives 200, or 55 when
		// inverted.
		if (inverted) {
			return 255 - toDisplayValue(pixel);
		} else {
			return toDisplayValue(pixel);
		}
	}

	@Override
	public final int getGreen(final int pixel) {
		if (inverted) {
			return 255 - toDisplayValue(pixel);
		} else {
			return toDisplayValue(pixel);
		}
	}

	@Override
	public final int getRed(final int pixel) {
		if (inverted) {
			return 255 - toDisplayValue(pixel);
		} else {
			return toDisplayValue(pixel);
		}
	}

	@Override
	public final int getBlue(final Object inData) {
		final int val;
		// Sign handling depends on the type: byte -1 becomes 255 and short -1 becomes 65535 under
		// USHORT, but stays -1 under SHORT. Any transfer type not listed is read as a float array.
		switch (transferType) {
		case DataBuffer.TYPE_BYTE:
			val = toDisplayValue(((byte[]) inData)[0] & 0xff);
			break;
		case DataBuffer.TYPE_USHORT:
			val = toDisplayValue(((short[]) inData)[0] & 0xffff);
			break;
		case DataBuffer.TYPE_SHORT:
			val = toDisplayValue(((short[]) inData)[0]);
			break;
		case DataBuffer.TYPE_INT:
			val = toDisplayValue(((int[]) inData)[0]);
			break;
		default:
			val = toDisplayValue(((float[]) inData)[0]);
			break;
		}
		if (inverted) {
			return 255 - val;
		} else {
			return val;
		}
	}

	@Override
	public final int getGreen(final Object inData) {
		final int val;
		switch (transferType) {
		case DataBuffer.TYPE_BYTE:
			val = toDisplayValue(((byte[]) inData)[0] & 0xff);
			break;
		case DataBuffer.TYPE_USHORT:
			val = toDisplayValue(((short[]) inData)[0] & 0xffff);
			break;
		case DataBuffer.TYPE_SHORT:
			val = toDisplayValue(((short[]) inData)[0]);
			break;
		case DataBuffer.TYPE_INT:
			val = toDisplayValue(((int[]) inData)[0]);
			break;
		default:
			val = toDisplayValue(((float[]) inData)[0]);
			break;
		}
		if (inverted) {
			return 255 - val;
		} else {
			return val;
		}
	}

	@Override
	public final int getRed(final Object inData) {
		final int val;
		switch (transferType) {
		case DataBuffer.TYPE_BYTE:
			val = toDisplayValue(((byte[]) inData)[0] & 0xff);
			break;
		case DataBuffer.TYPE_USHORT:
			val = toDisplayValue(((short[]) inData)[0] & 0xffff);
			break;
		case DataBuffer.TYPE_SHORT:
			val = toDisplayValue(((short[]) inData)[0]);
			break;
		case DataBuffer.TYPE_INT:
			val = toDisplayValue(((int[]) inData)[0]);
			break;
		default:
			val = toDisplayValue(((float[]) inData)[0]);
			break;
		}
		if (inverted) {
			return 255 - val;
		} else {
			return val;
		}
	}

	/**
	 * Conversion hooks for subclasses to override. Only the overloads for the subclass's transfer
	 * type need real bodies, since the public methods call just those.
	 */
	int toComponent(final int pixel) {
		throw new IllegalArgumentException();
	}

	int toComponent(final float pixel) {
		throw new IllegalArgumentException();
	}

	int toDisplayValue(final int pixel) {
		throw new IllegalArgumentException();
	}

	int toDisplayValue(final float pixel) {
		throw new IllegalArgumentException();
	}

	float toNormalized(final int pixel) {
		throw new IllegalArgumentException();
	}

	float toNormalized(final float pixel) {
		throw new IllegalArgumentException();
	}

	int toDataElement(final float pixel) {
		throw new IllegalArgumentException();
	}

	float toFloatElement(final float pixel) {
		throw new IllegalArgumentException();
	}

	@Override
	public final int[] getComponents(final int pixel, final int[] components,
			final int offset) {
		final int[] r;
		// A null array is replaced by one of length offset + 1, so index offset exists. Otherwise
		// the caller's array is written in place and returned.
		if (components == null) {
			r = new int[offset + 1];
		} else {
			r = components;
		}
		r[offset] = toComponent(pixel);
		return r;
	}

	@Override
	public final int[] getComponents(final Object pixel, final int[] components,
			final int offset) {
		final int[] r;
		if (components == null) {
			r = new int[offset + 1];
		} else {
			r = components;
		}
		// There is no default branch here, so a transfer type not listed leaves r[offset] as it
		// was.
		switch (transferType) {
		case DataBuffer.TYPE_BYTE:
			r[offset] = toComponent(((byte[]) pixel)[0] & 0xff);
			break;
		case DataBuffer.TYPE_USHORT:
			r[offset] = toComponent(((short[]) pixel)[0] & 0xffff);
			break;
		case DataBuffer.TYPE_SHORT:
			r[offset] = toComponent(((short[]) pixel)[0]);
			break;
		case DataBuffer.TYPE_INT:
			r[offset] = toComponent(((int[]) pixel)[0]);
			break;
		case DataBuffer.TYPE_FLOAT:
			r[offset] = toComponent(((float[]) pixel)[0]);
			break;
		}
		return r;
	}

	@Override
	public final float[] getNormalizedComponents(final int[] components,
			final int offset, final float[] normComponents, final int normOffset) {
		final float[] r;
		if (normComponents == null) {
			r = new float[normOffset + 1];
		} else {
			r = normComponents;
		}
		r[normOffset] = toNormalized(components[offset]);
		return r;
	}

	@Override
	public final float[] getNormalizedComponents(final Object pixel,
			final float[] normComponents, final int normOffset) {
		final float[] r;
		if (normComponents == null) {
			r = new float[normOffset + 1];
		} else {
			r = normComponents;
		}
		switch (transferType) {
		case DataBuffer.TYPE_BYTE:
			r[normOffset] = toNormalized(((byte[]) pixel)[0] & 0xff);
			break;
		case DataBuffer.TYPE_USHORT:
			r[normOffset] = toNormalized(((short[]) pixel)[0] & 0xffff);
			break;
		case DataBuffer.TYPE_SHORT:
			r[normOffset] = toNormalized(((short[]) pixel)[0]);
			break;
		case DataBuffer.TYPE_INT:
			r[normOffset] = toNormalized(((int[]) pixel)[0]);
			break;
		case DataBuffer.TYPE_FLOAT:
			r[normOffset] = toNormalized(((float[]) pixel)[0]);
			break;
		}
		return r;
	}

	@Override
	public boolean isCompatibleRaster(final Raster raster) {
		return isCompatibleSampleModel(raster.getSampleModel());
	}

	@Override
	public boolean isCompatibleSampleModel(final SampleModel sm) {
		// Only the band count and data type are checked, so any single-band ComponentSampleModel
		// of the same data type is accepted, whatever its strides.
		if (sm instanceof ComponentSampleModel && sm.getNumBands() == 1
				&& sm.getDataType() == transferType) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int[] getUnnormalizedComponents(final float[] normComponents,
			final int normOffset, final int[] components, final int offset) {
		final long v;
		final int[] r;
		if (components == null) {
			r = new int[offset + 1];
		} else {
			r = components;
		}
		// Scaling by maxLevel + 0.5 and truncating puts 1.0 on the top level. With 8 bits, 1.0
		// gives 255.5, which becomes 255. An input of 1.01 gives 258, which is clamped to
		// maxIntValue, 255.
		v = (long) (normComponents[normOffset] * (maxLevel + 0.5));
		r[offset] = (v > maxLevel) ? maxIntValue : (int) v;
		return r;
	}

	@Override
	public int getDataElement(final float[] normComponents, final int normOffset) {
		return toDataElement(normComponents[normOffset]);
	}

	@Override
	public int getDataElement(final int[] components, final int offset) {
		// The integer component is first normalised against maxLevel. With 12 bits, 2048 becomes
		// 2048 / 4095, about 0.5001, before toDataElement converts it.
		return toDataElement((float) components[offset] / maxLevel);
	}

	@Override
	public Object getDataElements(final float[] normComponents,
			final int normOffset, final Object inData) {
		final Object r;

		// USHORT and SHORT share a short array and are told apart only by the cast. A null inData
		// allocates a one-element array. An unlisted type returns inData untouched.
		switch (transferType) {
		case DataBuffer.TYPE_BYTE:
			if (inData == null) {
				r = new byte[1];
			} else {
				r = inData;
			}
			((byte[]) r)[0] = (byte) toDataElement(normComponents[normOffset]);
			break;
		case DataBuffer.TYPE_USHORT:
		case DataBuffer.TYPE_SHORT:
			if (inData == null) {
				r = new short[1];
			} else {
				r = inData;
			}
			((short[]) r)[0] = (short) toDataElement(normComponents[normOffset]);
			break;
		case DataBuffer.TYPE_INT:
			if (inData == null) {
				r = new int[1];
			} else {
				r = inData;
			}
			((int[]) r)[0] = (int) toDataElement(normComponents[normOffset]);
			break;
		case DataBuffer.TYPE_FLOAT:
			if (inData == null) {
				r = new float[1];
			} else {
				r = inData;
			}
			((float[]) r)[0] = toFloatElement(normComponents[normOffset]);
			break;
		default:
			r = inData;
			break;
		}
		return r;
	}

	@Override
	public Object getDataElements(final int[] components, final int offset,
			final Object obj) {
		final Object r;
		switch (transferType) {
		case DataBuffer.TYPE_BYTE:
			if (obj == null) {
				r = new byte[1];
			} else {
				r = obj;
			}
			((byte[]) r)[0] = (byte) toDataElement((float) components[offset]
					/ maxLevel);
			break;
		case DataBuffer.TYPE_USHORT:
		case DataBuffer.TYPE_SHORT:
			if (obj == null) {
				r = new short[1];
			} else {
				r = obj;
			}
			((short[]) r)[0] = (short) toDataElement((float) components[offset]
					/ maxLevel);
			break;
		case DataBuffer.TYPE_INT:
			if (obj == null) {
				r = new int[1];
			} else {
				r = obj;
			}
			((int[]) r)[0] = (int) toDataElement((float) components[offset]
					/ maxLevel);
			break;
		case DataBuffer.TYPE_FLOAT:
			if (obj == null) {
				r = new float[1];
			} else {
				r = obj;
			}
			((float[]) r)[0] = toFloatElement((float) components[offset]
					/ maxLevel);
			break;
		default:
			r = obj;
			break;
		}
		return r;
	}

	@Override
	public Object getDataElements(final int iRGB, final Object pixel) {
		// The three bytes are summed, so their order does not affect the result. Dividing by 765,
		// which is 3 × 255, maps white 0xFFFFFF to 1.0 and 0x808080 to 384 / 765, about 0.502.
		final int r = iRGB & 0xff;
		final int g = (iRGB >> 8) & 0xff;
		final int b = (iRGB >> 16) & 0xff;
		final float normVal = (r + g + b) / 765.F;

		switch (transferType) {
		case DataBuffer.TYPE_BYTE:
			if (pixel == null) {
				return new byte[] { (byte) toDataElement(normVal) };
			} else {
				((byte[]) pixel)[0] = (byte) toDataElement(normVal);
				return pixel;
			}
		case DataBuffer.TYPE_USHORT:
		case DataBuffer.TYPE_SHORT:
			if (pixel == null) {
				return new short[] { (short) toDataElement(normVal) };
			} else {
				((short[]) pixel)[0] = (short) toDataElement(normVal);
				return pixel;
			}
		case DataBuffer.TYPE_INT:
			if (pixel == null) {
				return new int[] { (int) toDataElement(normVal) };
			} else {
				((int[]) pixel)[0] = (int) toDataElement(normVal);
				return pixel;
			}
		case DataBuffer.TYPE_FLOAT:
			if (pixel == null) {
				return new float[] { toFloatElement(normVal) };
			} else {
				((float[]) pixel)[0] = toFloatElement(normVal);
				return pixel;
			}
		}
		// Reached only for an unlisted transfer type, which returns the caller's array unchanged.
		return pixel;
	}
}
