/*
 * Maps DICOM photometric interpretation names to java.awt ColorSpace objects and builds gray and
 * palette mappings from DICOM lookup tables. getColorSpace picks a space for an interpretation
 * string, deriving the string from the sample count when it is null. It stores each result in a
 * class-wide cache under the class lock, so callers asking for the same string share one instance.
 * getDicomName maps a space back to an interpretation name. getPresentationLUT and
 * createIndexColorModel read LUT descriptors and data into a table-driven gray space or an indexed
 * RGB color model.
 */
package fr.zentelor.imageio.dicom;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;
import java.awt.image.IndexColorModel;
import java.util.HashMap;

/**
 * Color space definitions
 */
abstract class DicomColorSpace {
	/**
	 * Single-component gray space with the value inverted, so 0 shows as white and 1 as black; XYZ
	 * conversions flip the value and pass through the platform gray space.
	 */
	final static class Monochrome1 extends ColorSpace {
		@Override
		public final String toString()	{ return "Monochrome 1"; }
		
		/**
		 * Shared by every instance; used only for the XYZ conversions, while toRGB and fromRGB
		 * compute their result directly.
		 */
		private static ColorSpace grayInstance = ColorSpace.getInstance(ColorSpace.CS_GRAY);
		
		Monochrome1() {
			super(ColorSpace.TYPE_GRAY, 1);
		}
		
		@Override
		public final float[] fromCIEXYZ(float[] colorvalue) {
			colorvalue = grayInstance.fromCIEXYZ(colorvalue);
			// Inverts the platform gray result, so a gray of 0.2 comes back as 0.8.
			colorvalue[0] = 1.0f - colorvalue[0];
			return colorvalue;
		}
		
		@Override
		public final float[] fromRGB(float[] rgbvalue) {
			// The channel sum runs from 0 to 3 for in-range input, so v is 3 minus the sum,
			// clamped and scaled to 0..1: white (1,1,1) gives 0, black gives 3/3 = 1, and mid gray
			// 0.5 each gives 1.5/3 = 0.5. A negative sum pushes v above 3 and is clamped to 1.
			float v = 3.0f - (rgbvalue[0] + rgbvalue[1] + rgbvalue[2]);
			if(v > 3.0f)
				v = 1.0f;
			else if(v < 0.0f)
				v = 0.0f;
			else
				v /= 3.0f;
			return new float[] { v };
		}
		
		@Override
		public final String getName(int idx) {
			return "Gray";
		}
		
		@Override
		public final float[] toCIEXYZ(float[] colorvalue) {
			// Flips the value back to ordinary gray before handing it to the platform gray space.
			float[] g = { 1.0f - colorvalue[0] };
			return grayInstance.toCIEXYZ(g);
		}
		
		@Override
		public final float[] toRGB(float[] colorvalue) {
			// Plain linear inversion copied to all three channels, so 0.25 becomes (0.75, 0.75,
			// 0.75).
			float g = 1.0f - colorvalue[0];
			return new float[] { g, g, g };
		}
	}

	/**
	 * Gray space whose only working conversion is toRGB, which looks the value up in a table; the
	 * XYZ and RGB input conversions throw.
	 */
	final static class PresentationLUT extends ColorSpace {
		/**
		 * Table entries, read as unsigned 16-bit; the constructor keeps the caller's array itself,
		 * not a copy.
		 */
		private final short data[];
		/**
		 * Largest output entry for the given bit depth, e.g. 12 bits gives 4095; dividing by it
		 * maps entries to 0..1.
		 */
		private final int out_max;
		private final int in_len;

		@Override
		public final String toString()	{ return "Presentation LUT"; }
		
		PresentationLUT(final short data[], final int bits) {
			super(ColorSpace.TYPE_GRAY, 1);
			this.data = data;
			this.out_max = (1<<bits) - 1;
			this.in_len = data.length;
		}
		
		@Override
		public final float[] fromCIEXYZ(float[] colorvalue) {
			throw new RuntimeException("Unsupported");
		}
		
		@Override
		public final float[] fromRGB(float[] rgbvalue) {
			throw new RuntimeException("Unsupported");
		}
		
		@Override
		public final String getName(int idx) {
			return "Gray";
		}
		
		@Override
		public final float[] toCIEXYZ(float[] colorvalue) {
			throw new RuntimeException("Unsupported");
		}
		
		@Override
		public final float[] toRGB(float[] colorvalue) {
			// Scales the 0..1 input across the table length: with 4096 entries, 0.5 picks index
			// 2048, and 1.0 gives 4096, which is clamped to 4095.
			int index = (int)(colorvalue[0] * this.in_len);
			if(index >= this.in_len)
				index = this.in_len - 1;
			if(index < 0)
				index = 0;
			// Masking reads the short as unsigned, so 0xFFFF is 65535, not -1; any entry above
			// out_max is then clamped to 1.
			float g = (float)(this.data[index] & 0xffff) / this.out_max;
			if(g > 1)
				g = 1;
			return new float[] { g, g, g };
		}
	}

	/**
	 * Full-range YCbCr with both chroma components offset by 0.5, so all three components stay in
	 * the default 0..1 range.
	 */
	final static class YbrFull extends ColorSpace {
		@Override
		public final String toString()	{ return "YBR Full"; }
		
		YbrFull() {
			super(ColorSpace.TYPE_YCbCr, 3);
		}
		
		@Override
		public final float[] fromCIEXYZ(float[] colorvalue) {
			throw new RuntimeException("Unsupported");
		}
		
		@Override
		public final float[] fromRGB(float[] rgbvalue) {
			final float[] ybr = new float[3];
			// White (1,1,1) gives Y = 1.0 and Cb = Cr = 0.5, the neutral chroma point; the clamps
			// below keep rounding inside 0..1.
			ybr[0] = 0.2990f * rgbvalue[0] + 0.5870f * rgbvalue[1] + 0.1140f * rgbvalue[2];
			ybr[1] = 0.5f - 0.1687f * rgbvalue[0] - 0.3313f * rgbvalue[1] + 0.5f * rgbvalue[2];
			ybr[2] = 0.5f + 0.5f * rgbvalue[0] - 0.4187f * rgbvalue[1] - 0.0813f * rgbvalue[2];
			
			if(ybr[0] < 0) ybr[0] = 0.0f;
			if(ybr[1] < 0) ybr[1] = 0.0f;
			if(ybr[2] < 0) ybr[2] = 0.0f;
			if(ybr[0] > 1) ybr[0] = 1.0f;
			if(ybr[1] > 1) ybr[1] = 1.0f;
			if(ybr[2] > 1) ybr[2] = 1.0f;
			return ybr;
		}
		
		@Override
		public final String getName(int idx) {
			// Index 0 is Y, 1 is Cb, and any other index reports Cr.
			switch(idx) {
				case 0:
					return "Y";
				case 1:
					return "Cb";
				default:
					return "Cr";
			}
		}
		
		@Override
		public final float[] toCIEXYZ(float[] colorvalue) {
			throw new RuntimeException("Unsupported");
		}
		
		@Override
		public final float[] toRGB(float[] colorvalue) {
			final float[] rgb = new float[3];
			// The constants undo the 0.5 chroma offset: 1.40199 * 0.5 = 0.700995, 0.34411 * 0.5 +
			// 0.7141 * 0.5 = 0.529105, and 1.77198 * 0.5 = 0.88599.
			rgb[0] = colorvalue[0] + 1.40199f * colorvalue[2] - 0.700995f;
			rgb[1] = colorvalue[0] - 0.34411f * colorvalue[1] - 0.714100f * colorvalue[2] + 0.529105f;
			rgb[2] = colorvalue[0] + 1.77198f * colorvalue[1] - 0.885990f;
			
			if(rgb[0] < 0) rgb[0] = 0.0f;
			if(rgb[1] < 0) rgb[1] = 0.0f;
			if(rgb[2] < 0) rgb[2] = 0.0f;
			if(rgb[0] > 1) rgb[0] = 1.0f;
			if(rgb[1] > 1) rgb[1] = 1.0f;
			if(rgb[2] > 1) rgb[2] = 1.0f;
			return rgb;
		}
	}

	/**
	 * Limited-range YCbCr: luma starts at 0.0625 and chroma is centred on 0.5, all in 0..1.
	 */
	final static class YbrPartial extends ColorSpace {
		@Override
		public final String toString()	{ return "YBR Partial"; }
		
		YbrPartial() {
			super(ColorSpace.TYPE_YCbCr, 3);
		}
		
		@Override
		public final float[] fromCIEXYZ(float[] colorvalue) {
			throw new RuntimeException("Unsupported");
		}
		
		@Override
		public final float[] fromRGB(float[] rgbvalue) {
			final float[] ybr = new float[3];
			// Black (0,0,0) gives Y = 0.0625 and Cb = Cr = 0.5; white gives Y = 0.0625 + 0.2568 +
			// 0.5041 + 0.0979 = 0.9213.
			ybr[0] = 0.0625f + 0.2568f * rgbvalue[0] + 0.5041f * rgbvalue[1] + 0.0979f * rgbvalue[2];
			ybr[1] = 0.5f - 0.1482f * rgbvalue[0] - 0.2910f * rgbvalue[1] + 0.4392f * rgbvalue[2];
			ybr[2] = 0.5f + 0.4392f * rgbvalue[0] - 0.3678f * rgbvalue[1] - 0.0714f * rgbvalue[2];
			
			if(ybr[0] < 0) ybr[0] = 0.0f;
			if(ybr[1] < 0) ybr[1] = 0.0f;
			if(ybr[2] < 0) ybr[2] = 0.0f;
			if(ybr[0] > 1) ybr[0] = 1.0f;
			if(ybr[1] > 1) ybr[1] = 1.0f;
			if(ybr[2] > 1) ybr[2] = 1.0f;
			return ybr;
		}
		
		@Override
		public final String getName(int idx) {
			switch(idx) {
				case 0:
					return "Y";
				case 1:
					return "Cb";
				default:
					return "Cr";
			}
		}
		
		@Override
		public final float[] toCIEXYZ(float[] colorvalue) {
			throw new RuntimeException("Unsupported");
		}
		
		@Override
		public final float[] toRGB(float[] colorvalue) {
			final float[] rgb = new float[3];
			// Feeding back Y = 0.0625 and Cb = Cr = 0.5 gives R = 0.07277625 - 0.00005 + 0.798 -
			// 0.8707262 ≈ 0, so black comes back as black.
			rgb[0] = 1.16442f * colorvalue[0] - 0.00010f * colorvalue[1] + 1.59600f * colorvalue[2] - 0.87072620f;
			rgb[1] = 1.16442f * colorvalue[0] - 0.39172f * colorvalue[1] - 0.81301f * colorvalue[2] + 0.52959f;
			rgb[2] = 1.16442f * colorvalue[0] + 2.01729f * colorvalue[1] - 0.00014f * colorvalue[2] - 1.08135130f;
			
			if(rgb[0] < 0) rgb[0] = 0.0f;
			if(rgb[1] < 0) rgb[1] = 0.0f;
			if(rgb[2] < 0) rgb[2] = 0.0f;
			if(rgb[0] > 1) rgb[0] = 1.0f;
			if(rgb[1] > 1) rgb[1] = 1.0f;
			if(rgb[2] > 1) rgb[2] = 1.0f;
			return rgb;
		}
	}

	/**
	 * YCbCr with chroma centred on zero, ranging -0.5..0.5; getMinValue and getMaxValue report
	 * that signed range to callers.
	 */
	final static class YbrICT extends ColorSpace {
		@Override
		public final String toString()	{ return "YBR ICT"; }
		
		YbrICT() {
			super(ColorSpace.TYPE_YCbCr, 3);
		}
		
		@Override
		public final float[] fromCIEXYZ(float[] colorvalue) {
			throw new RuntimeException("Unsupported");
		}
		
		@Override
		public final float[] fromRGB(float[] rgbvalue) {
			final float[] ybr = new float[3];
			// No chroma offset: white (1,1,1) gives Cb = -0.16875 - 0.33126 + 0.5 ≈ 0 and Cr = 0.5
			// - 0.41869 - 0.08131 = 0.
			ybr[0] = 0.299f * rgbvalue[0] + 0.587f * rgbvalue[1] + 0.114f * rgbvalue[2];
			ybr[1] = -0.16875f * rgbvalue[0] - 0.33126f * rgbvalue[1] + 0.500f * rgbvalue[2];
			ybr[2] = 0.500f * rgbvalue[0] - 0.41869f * rgbvalue[1] - 0.08131f * rgbvalue[2];
			
			if(ybr[0] < 0) ybr[0] = 0.0f;
			// Chroma is clamped to the signed range -0.5..0.5, luma to 0..1.
			if(ybr[1] < -0.5f) ybr[1] = -0.5f;
			if(ybr[2] < -0.5f) ybr[2] = -0.5f;
			if(ybr[0] > 1) ybr[0] = 1.0f;
			if(ybr[1] > 0.5f) ybr[1] = 0.5f;
			if(ybr[2] > 0.5f) ybr[2] = 0.5f;
			return ybr;
		}
		
		@Override
		public final float getMinValue(int idx)	{ return idx == 0 ? 0.0f : -0.5f; }
		
		@Override
		public final float getMaxValue(int idx)	{ return idx == 0 ? 1.0f : 0.5f; }

		@Override
		public final String getName(int idx) {
			switch(idx) {
				case 0:
					return "Y";
				case 1:
					return "Cb";
				default:
					return "Cr";
			}
		}
		
		@Override
		public final float[] toCIEXYZ(float[] colorvalue) {
			throw new RuntimeException("Unsupported");
		}
		
		@Override
		public final float[] toRGB(float[] colorvalue) {
			final float[] rgb = new float[3];
			// Chroma is already signed here, so unlike YbrFull no offset is subtracted.
			rgb[0] = colorvalue[0] + 1.402f * colorvalue[2];
			rgb[1] = colorvalue[0] - 0.34413f * colorvalue[1] - 0.71414f * colorvalue[2];
			rgb[2] = colorvalue[0] + 1.772f * colorvalue[1];
			
			if(rgb[0] < 0) rgb[0] = 0.0f;
			if(rgb[1] < 0) rgb[1] = 0.0f;
			if(rgb[2] < 0) rgb[2] = 0.0f;
			if(rgb[0] > 1) rgb[0] = 1.0f;
			if(rgb[1] > 1) rgb[1] = 1.0f;
			if(rgb[2] > 1) rgb[2] = 1.0f;
			return rgb;
		}		
	}

	/**
	 * YCbCr built from sums and differences: Y is (R + 2G + B) / 4 and the chroma components are B
	 * - G and R - G, each within -1..1.
	 */
	final static class YbrRCT extends ColorSpace {
		@Override
		public final String toString()	{ return "YBR RCT"; }
		
		YbrRCT() {
			super(ColorSpace.TYPE_YCbCr, 3);
		}
		
		@Override
		public final float[] fromCIEXYZ(float[] colorvalue) {
			throw new RuntimeException("Unsupported");
		}
		
		@Override
		public final float[] fromRGB(float[] rgbvalue) {
			final float[] ybr = new float[3];
			ybr[0] = (rgbvalue[0] + 2.0f * rgbvalue[1] + rgbvalue[2]) / 4.0f;
			ybr[1] = rgbvalue[2] - rgbvalue[1];
			ybr[2] = rgbvalue[0] - rgbvalue[1];
			
			if(ybr[0] < 0) ybr[0] = 0.0f;
			if(ybr[1] < -1.0f) ybr[1] = -1.0f;
			if(ybr[2] < -1.0f) ybr[2] = -1.0f;
			if(ybr[0] > 1) ybr[0] = 1.0f;
			if(ybr[1] > 1.0f) ybr[1] = 1.0f;
			if(ybr[2] > 1.0f) ybr[2] = 1.0f;
			return ybr;
		}
		
		/**
		 * Only the minimum is overridden; the ColorSpace default maximum of 1.0 already bounds all
		 * three components.
		 */
		@Override
		public final float getMinValue(int idx)	{ return idx == 0 ? 0.0f : -1.0f; }

		@Override
		public final String getName(int idx) {
			switch(idx) {
				case 0:
					return "Y";
				case 1:
					return "Cb";
				default:
					return "Cr";
			}
		}
		
		@Override
		public final float[] toCIEXYZ(float[] colorvalue) {
			throw new RuntimeException("Unsupported");
		}
		
		@Override
		public final float[] toRGB(float[] colorvalue) {
			final float[] rgb = new float[3];
			// Green must be recovered first, since red and blue are rebuilt by adding it back. For
			// R=1, G=0, B=0 the input is Y = 0.25, Cb = 0, Cr = 1, so G = 0.25 - 1/4 = 0, R = 1 +
			// 0 = 1 and B = 0.
			rgb[1] = colorvalue[0] - ((colorvalue[1] + colorvalue[2]) / 4.0f);
			rgb[0] = colorvalue[2] + rgb[1];
			rgb[2] = colorvalue[1] + rgb[1];
			
			if(rgb[0] < 0) rgb[0] = 0.0f;
			if(rgb[1] < 0) rgb[1] = 0.0f;
			if(rgb[2] < 0) rgb[2] = 0.0f;
			if(rgb[0] > 1) rgb[0] = 1.0f;
			if(rgb[1] > 1) rgb[1] = 1.0f;
			if(rgb[2] > 1) rgb[2] = 1.0f;
			return rgb;
		}		
	}

	/**
	 * Maps a space to its DICOM name by its type; gray and any other unlisted type throw a
	 * DicomException.
	 */
	static String getDicomName(final ColorSpace cs) throws DicomException {
		switch(cs.getType()) {
			case ColorSpace.TYPE_RGB:
				return "RGB";
			case ColorSpace.TYPE_HSV:
				return "HSV";
			case ColorSpace.TYPE_CMYK:
				return "CMYK";
			case ColorSpace.TYPE_YCbCr:
				// Any YCbCr space that is not one of these three classes, including YbrFull, is
				// reported as YBR_FULL.
				if(cs instanceof YbrPartial)
					return "YBR_PARTIAL_422";
				else if(cs instanceof YbrICT)
					return "YBR_ICT";
				else if(cs instanceof YbrRCT)
					return "YBR_RCT";
				else
					return "YBR_FULL";
			default:
				throw new DicomException("Unsupported", "Colorspace");
		}
	}
	
	/**
	 * Keyed by the exact interpretation string, so YBR_FULL and YBR_FULL_422 each get their own
	 * YbrFull instance; only read or written inside synchronized getColorSpace.
	 */
	private static HashMap<String,ColorSpace> colorSpaceCache = new HashMap<>();
	/**
	 * Filled on the first getPhotometricFamily call under the class lock, then only read.
	 */
	private static HashMap<String,String> photometricFamilies = null;
	
	static synchronized String getPhotometricFamily(final String photometric) {
		if(photometricFamilies == null) {
			photometricFamilies = new HashMap<>();
			photometricFamilies.put("MONOCHROME1", "GRAY");
			photometricFamilies.put("MONOCHROME2", "GRAY");
			photometricFamilies.put("PALETTE COLOR", "RGB");
			photometricFamilies.put("RGB", "RGB");
			photometricFamilies.put("HSV", "HSV");
			photometricFamilies.put("ARGB", "4CLR");
			photometricFamilies.put("CMYK", "CMYK");
			photometricFamilies.put("YBR_FULL", "YCbCr");
			photometricFamilies.put("YBR_FULL_422", "YCbCr");
			photometricFamilies.put("YBR_PARTIAL_422", "YCbCr");
			photometricFamilies.put("YBR_PARTIAL_420", "YCbCr");
			photometricFamilies.put("YBR_ICT", "YCbCr");
			photometricFamilies.put("YBR_RCT", "YCbCr");
			}
		// Names not in the table return null.
		return photometricFamilies.get(photometric);
		}
	
	static synchronized ColorSpace getColorSpace(String photometricInterpretation, final int samplesPerPixel) {
		
		// A null name is taken from the sample count: 1, 3 or 4 samples give MONOCHROME2, RGB or
		// CMYK; any other count leaves the name null.
		if(photometricInterpretation == null) {
			switch(samplesPerPixel) {
				case 1:
					photometricInterpretation = "MONOCHROME2";
					break;
				case 3:
					photometricInterpretation = "RGB";
					break;
				case 4:
					photometricInterpretation = "CMYK";
					break;
				}
			}
		
		ColorSpace cs;
		// A cache hit returns the same shared instance each time. A stored null also reads as a
		// miss.
		if((cs = colorSpaceCache.get(photometricInterpretation)) != null)
			return cs;
		
		// MONOCHROME2 and every unmatched name, such as RGB, PALETTE COLOR or HSV, resolve to
		// platform spaces; the others get the classes above.
		if(photometricInterpretation.equals("MONOCHROME2"))
			cs = ColorSpace.getInstance(ColorSpace.CS_GRAY);
		else if(photometricInterpretation.equals("MONOCHROME1"))
			cs = new Monochrome1();
		else if(photometricInterpretation.equals("YBR_FULL") || photometricInterpretation.equals("YBR_FULL_422"))
			cs = new YbrFull();
		else if(photometricInterpretation.equals("YBR_PARTIAL_422") || photometricInterpretation.equals("YBR_PARTIAL_420"))
			cs = new YbrPartial();
		else if(photometricInterpretation.equals("YBR_ICT"))
			cs = new YbrICT();
		else if(photometricInterpretation.equals("YBR_RCT"))
			cs = new YbrRCT();
		else if(photometricInterpretation.equals("CMYK")) {
			try {
				// Loads the CMYK profile from a resource named CMYK.pf; if that throws, the trace
				// is printed and cs stays null, so the load is tried again on the next call.
				cs = new ICC_ColorSpace(ICC_Profile.getInstance("CMYK.pf"));
				} 
			catch(final Exception e) {
				e.printStackTrace();
				}
			}
		else
			cs = ColorSpace.getInstance(ColorSpace.CS_sRGB);
		
		colorSpaceCache.put(photometricInterpretation, cs);
		return cs;
		}
	
	static ColorSpace getMonochromeSpace(final String presentationShape) {
		// Only the exact string INVERSE selects the inverted space; anything else, including null,
		// gives MONOCHROME2.
		return getColorSpace("INVERSE".equals(presentationShape) ? "MONOCHROME1" : "MONOCHROME2", 1);
		}
	
	/**
	 * Returns the presentation LUT as a ColorSpace.
	 * @param dataSet a DICOM data set
	 * @return a ColorSpace or null
	 */
	static ColorSpace getPresentationLUT(final DataSet dataSet) {

		// (0028,3002) LUT Descriptor
		Number descriptor[] = dataSet.getTyped(0x00283002, Number[].class);

		// The descriptor must hold exactly three values; the third is the bit depth of each table
		// entry.
		if(descriptor == null || descriptor.length != 3)
			return null;
		
		int bits = descriptor[2].intValue();
		// Depths outside 1..16 give null, which keeps out_max within what an unsigned 16-bit entry
		// can hold.
		if(bits < 1 || bits > 16)
			return null;
		
		short lut[];
		// (0028,3006) LUT Data
		if((lut = DicomImageCodec.toShortArray(dataSet.getObject(0x00283006))) == null || lut.length == 0)
			return null;
			
		return new PresentationLUT(lut, bits);
	}	

	/**
	 * Builds a palette of 2^bits entries with 8 bits per channel from three lookup tables in red,
	 * green, blue order, each described by entry count, first mapped value and entry bit depth.
	 */
	static IndexColorModel createIndexColorModel(final int bits, final Number descriptors[][], final short data[][]) throws DicomException {

		final int lutno[] = new int[3];
		final int firstval[] = new int[3];
		final int elementSize[] = new int[3];
		final byte lutr[][] = new byte[3][];
		
		if(bits < 1 || bits > 16)
			throw new DicomException("ProtocoleViolation", "Invalid palette data");
		
		for(int i = 0; i < 3; i++) {
			
			// Each table needs a descriptor of at least three values and non-empty data, otherwise
			// the whole palette is rejected.
			if(descriptors[i] == null || data[i] == null || data[i].length == 0 || descriptors[i].length < 3)
				throw new DicomException("ProtocoleViolation", "Invalid palette data");
			
			lutno[i] = descriptors[i][0].shortValue() & 0xffff;
			
			if(lutno[i] == 0)
				lutno[i] = 65536;
			
			// The first mapped value is read as unsigned 16-bit, so a stored -1 becomes 65535.
			firstval[i] = descriptors[i][1].shortValue() & 0xffff;
			elementSize[i] = descriptors[i][2].intValue();
		}
		

		// One palette slot per pixel value, e.g. 8 bits gives 256 slots.
		final int ncolor = 1<<bits;
		for(int i = 0; i < 3; i++) {
			int off = firstval[i];
			int len = data[i].length;
			
			final byte lut[] = lutr[i] = new byte[ncolor];
			// Clamps so that off + len never passes ncolor: with 256 slots, off 250 and 20
			// entries, only 6 entries are copied, into slots 250..255.
			if(off > ncolor)
				off = ncolor;
			
			if(off + len > ncolor) 
				len = ncolor - off;

			// Entries of 8 bits or less are taken from the low byte; wider entries keep only their
			// high byte, so 0xABCD becomes 0xAB.
			if(elementSize[i] <= 8) {
				final byte color = (byte)(data[i][0]);
				// Slots below the first mapped value repeat the table's first entry.
				for(int interval = off - 1; interval >= 0; interval--)
					lut[interval] = color;

				for(int interval = len - 1; interval >= 0; interval--)
					lut[off+interval] = (byte)data[i][interval];

				// Slots past the copied entries repeat the table's last entry. With off 10, 100
				// entries and 256 slots, slots 0..9 get entry 0, slots 10..109 get entries 0..99,
				// and slots 110..255 get entry 99.
				if(off + len < ncolor) {
					byte color_end = (byte)(data[i][data[i].length - 1]);
					for(int interval = off + len; interval < ncolor; interval++)
						lut[interval] = color_end;
				}
			}
			else { /* 16 bit data */
				final byte color = (byte)(data[i][0] >> 8);
				for(int interval = off - 1; interval >= 0; interval--)
					lut[interval] = color;

				for(int interval = len - 1; interval >= 0; interval--)
					lut[off+interval] = (byte)(data[i][interval] >> 8);

				if(off + len < ncolor) {
					byte color_end = (byte)(data[i][data[i].length - 1] >> 8);
					for(int interval = off + len; interval < ncolor; interval++)
						lut[interval] = color_end;
					}
				}
			}
		// Every channel array has exactly ncolor bytes, matching the size passed to the model.
		return new IndexColorModel(bits, ncolor, lutr[0], lutr[1], lutr[2]);
	}
	
}
