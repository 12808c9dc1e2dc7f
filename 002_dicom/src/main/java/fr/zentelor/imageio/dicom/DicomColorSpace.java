/*
 * Maps DICOM photometric interpretation strings to Java ColorSpace objects and back, and builds
 * palette IndexColorModels. getColorSpace fills a static per-string cache under the class lock, so
 * repeated calls share one instance; getMonochromeColorSpace goes through it. getPhotometricName
 * reverses the mapping from the space's type and concrete class. The nested ColorSpace subclasses
 * implement several YCbCr encodings, a gray space backed by a lookup table, and an inverted gray.
 * The YCbCr and lookup-table subclasses throw on their CIEXYZ conversions, so only their RGB paths
 * are usable.
 */
package fr.zentelor.imageio.dicom;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;
import java.awt.image.IndexColorModel;
import java.util.HashMap;

abstract class DicomColorSpace {
    /**
     * Keyed by the photometric string after null defaulting; it is read and written only inside
     * the synchronized getColorSpace.
     */
    private static HashMap<String, ColorSpace> cache = new HashMap<String, ColorSpace>();
    /**
     * Built lazily on the first getColorModelName call; the synchronized method keeps two threads
     * from building it at once.
     */
    private static HashMap<String, String> colorModelNames = null;

    /**
     * The case labels are the ColorSpace type constants: 3 is TYPE_YCbCr, 5 is TYPE_RGB, 7 is
     * TYPE_HSV and 9 is TYPE_CMYK. A gray space (TYPE_GRAY) throws, and so does anything else not
     * listed.
     */
    static String getPhotometricName(ColorSpace cs) throws DicomException {
        switch (cs.getType()) {
            case 3:
                if (cs instanceof YbrPartial) return "YBR_PARTIAL_422";
                if (cs instanceof YbrICT) return "YBR_ICT";
                if (cs instanceof YbrRCT) return "YBR_RCT";
                // YbrFull, and any other YCbCr space that is not one of the three subclasses
                // checked above, is reported as YBR_FULL.
                return "YBR_FULL";
            case 5:
                return "RGB";
            case 7:
                return "HSV";
            case 9:
                return "CMYK";
            default:
                throw new DicomException("Unsupported", "Colorspace");
        }
    }

    static synchronized String getColorModelName(String photometric) {
        if (colorModelNames == null) {
            colorModelNames = new HashMap<String, String>();
            colorModelNames.put("MONOCHROME1", "GRAY");
            colorModelNames.put("MONOCHROME2", "GRAY");
            colorModelNames.put("PALETTE COLOR", "RGB");
            colorModelNames.put("RGB", "RGB");
            colorModelNames.put("HSV", "HSV");
            colorModelNames.put("ARGB", "4CLR");
            colorModelNames.put("CMYK", "CMYK");
            colorModelNames.put("YBR_FULL", "YCbCr");
            colorModelNames.put("YBR_FULL_422", "YCbCr");
            colorModelNames.put("YBR_PARTIAL_422", "YCbCr");
            colorModelNames.put("YBR_PARTIAL_420", "YCbCr");
            colorModelNames.put("YBR_ICT", "YCbCr");
            colorModelNames.put("YBR_RCT", "YCbCr");
        }
        // Returns null for any string not in the table, for example "YBR_FULL_422" gives "YCbCr"
        // but "XYZ" gives null.
        return colorModelNames.get(photometric);
    }

    static synchronized ColorSpace getColorSpace(String photometric,
                                                 int samplesPerPixel) {


        // With no photometric string, one is inferred from the sample count: 1 gives MONOCHROME2,
        // 3 gives RGB and 4 gives CMYK. Other counts leave it null.
        if (photometric == null) {
            switch (samplesPerPixel) {
                case 1:
                    photometric = "MONOCHROME2";
                    break;
                case 3:
                    photometric = "RGB";
                    break;
                case 4:
                    photometric = "CMYK";
                    break;
            }
        }

        ColorSpace ret;

        // On a hit, every caller gets the same ColorSpace object, so callers must not depend on
        // getting a fresh instance.
        if ((ret = cache.get(photometric)) != null) {
            return ret;
        }

        if (photometric.equals("MONOCHROME2")) {
            ret = ColorSpace.getInstance(ColorSpace.CS_GRAY);
        }
        else if (photometric.equals("MONOCHROME1")) {
            ret = new DicomColorSpace.Monochrome1();
        }
        else if (photometric.equals("YBR_FULL")||
                photometric.equals("YBR_FULL_422")) {
            ret = new DicomColorSpace.YbrFull();
        }
        else if (photometric.equals("YBR_PARTIAL_422")||
					photometric.equals("YBR_PARTIAL_420")) {
				ret = new DicomColorSpace.YbrPartial();
        }
        else if (photometric.equals("YBR_ICT")) {
            ret = new DicomColorSpace.YbrICT();
        }
        else if (photometric.equals("YBR_RCT")) {
				ret = new DicomColorSpace.YbrRCT();
        }
        else if (photometric.equals("CMYK")) {
            try {
                // The profile is looked up by file name through ICC_Profile.getInstance. On
                // failure the trace is printed and ret stays null. A null entry reads as a cache
                // miss, so the next call tries the load again.
                ret = new ICC_ColorSpace(ICC_Profile.getInstance("CMYK.pf"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else {
            // Every string not matched above falls back to sRGB. This includes PALETTE COLOR, ARGB
            // and HSV.
            ret = ColorSpace.getInstance(ColorSpace.CS_sRGB);
        }

        cache.put(photometric, ret);

        return ret;
    }

    /*
     * Get a monochrome colorspace
     *  -> MONOCHROME1 for an INVERSE function
     *  -> MONOCHROME2 otherwise
     */
    static ColorSpace getMonochromeColorSpace(String voiLUTFunction) {
        // A null or non-INVERSE function gives MONOCHROME2, whose white is the high value. INVERSE
        // gives the inverted MONOCHROME1 space.
        return getColorSpace(!"INVERSE".equals(voiLUTFunction) ?
                "MONOCHROME2" : "MONOCHROME1", 1);
    }

    static ColorSpace getPresentationLUT(DataSet metaData) {
        Number[] plut_desc = metaData.getValue(0x283002, Number[].class);

        // Returns null unless the descriptor is present with exactly three entries. Only the third
        // entry, the output bit depth, is used here.
        if (plut_desc == null || plut_desc.length != 3) {
            return null;
        }

        int bs = plut_desc[2].intValue();
        short[] lut;

        // Also null when the table object under tag 0x283006 cannot be turned into a short array.
        if ((lut = LUTUtil.toShortArray(metaData.getObject(0x283006))) == null) {
            return null;
        }

        return new DicomColorSpace.PresentationLUT(lut, bs);
    }

    /**
     * Builds a 2^bits entry model with one byte per channel. For each channel, palette[i] gives
     * the descriptor (length, first mapped input value, bits per entry) and data[i] gives the
     * table entries.
     */
    static IndexColorModel createPaletteColorModel(int bits, Number[][] palette, short[][] data) throws DicomException {
        int[] len = new int[3];
        int[] off = new int[3];
        int[] bps = new int[3];
        byte[][] plut = new byte[3][];

        for (int i=0; i<3; i++) {
            // Each channel needs a three-value descriptor and at least one table entry. The
            // non-empty check also guarantees src_data[0] exists for the fills below.
            if (palette[i] == null || data[i] == null
                    || palette[i].length < 3 || data[i].length == 0) {
                throw new DicomException("ProtocoleViolation", "Invalid palette data");
            }

            len[i] = palette[i][0].shortValue() & 0xffff;

            if (len[i] == 0) {
                len[i] = 0x10000;
            }

            // The offset is read as unsigned 16-bit. Table entry 0 applies to this input value,
            // and lower inputs are filled.
            off[i] = palette[i][1].shortValue() & 0xffff;
            bps[i] = palette[i][2].intValue();
        }

        // The range 1 to 16 keeps samples between 2 and 65536.
        if (bits < 1 || bits > 16) {
            throw new DicomException("ProtocoleViolation", "Invalid palette data");
        }

        final int samples = 1 << bits;

        for (int i=0; i<3; i++) {
            plut[i] = new byte[samples];

            final short[] src_data = data[i];
            final byte[] dst_data = plut[i];

            // Offset and copy length are clamped so writes never pass samples. Example: bits 8
            // gives 256 samples; with offset 250 and 10 entries, dst_len is 6, entries 0 to 5 land
            // at 250 to 255, and no tail fill runs.
            final int dst_off = (off[i] > samples) ? samples : off[i];
            final int dst_len = ((dst_off + src_data.length) > samples)
                ? (samples - dst_off)
                    : src_data.length;

            // Fill before and after the mapped range with the first and last entries
            if (bps[i] <= 8) {
                // Entries of 8 bits or fewer keep their low byte through the cast. Indices below
                // the offset repeat the first entry.
                byte fillv = (byte) src_data[0];
                for (int j = dst_off-1; j >= 0; j--) {
                    dst_data[j] = fillv;
                }

                for (int j = dst_len-1; j >= 0; j--) {
                    dst_data[dst_off + j] = (byte) src_data[j];
                }

                // Indices after the mapped range repeat the last table entry.
                if ((dst_off + dst_len) < samples) {
                    fillv = (byte) src_data[src_data.length-1];

                    for (int j = dst_off + dst_len; j < samples; j++) {
                        dst_data[j] = fillv;
                    }
                }
            } else {
                // Wider entries keep their high byte. For example, 0xABCD shifted right by 8 and
                // cast gives 0xAB, and the sign extension of the short is cut off by the byte
                // cast.
                byte fillv = (byte) (src_data[0] >> 8);

                for (int j = dst_off-1; j >= 0; j--) {
                    dst_data[j] = fillv;
                }

                for (int j = dst_len-1; j >= 0; j--) {
                    dst_data[dst_off + j] = (byte) (src_data[j] >> 8);
                }

                if ((dst_off + dst_len) < samples) {
                    fillv = (byte) (src_data[src_data.length-1] >> 8);

                    for (int j = dst_off + dst_len; j < samples; j++) {
                        dst_data[j] = fillv;
                    }
                }
            }
        }

        return new IndexColorModel(bits, samples, plut[0], plut[1], plut[2]);
    }

    /**
     * Chroma is centred on zero: Y covers 0 to 1 and Cb and Cr cover -0.5 to 0.5, matching
     * getMinValue and getMaxValue. Both RGB conversions clamp into these ranges.
     */
    static final class YbrICT extends ColorSpace {
        YbrICT() {
            super(ColorSpace.TYPE_YCbCr, 3);
        }

        @Override
        public final String toString() { return "YBR ICT"; }

        @Override
        public final float[] fromCIEXYZ(float[] colorvalue) {
            throw new RuntimeException("Unsupported");
        }

        @Override
        public final float[] fromRGB(float[] rgbvalue) {
			final float[] ybrvalue = new float[3];

			// The luma uses the BT.601 weights, which sum to 1, so white (1,1,1) gives Y 1 and
			// chroma near 0.
			ybrvalue[0] = 0.299f * rgbvalue[0] + 0.587f * rgbvalue[1] + 0.114f * rgbvalue[2];
			ybrvalue[1] = -0.16875f * rgbvalue[0] - 0.33126f * rgbvalue[1] + 0.5f * rgbvalue[2];
			ybrvalue[2] =  0.5f * rgbvalue[0] - 0.41869f * rgbvalue[1] - 0.08131f * rgbvalue[2];

            if (ybrvalue[0] < 0) ybrvalue[0] = 0;
            if (ybrvalue[1] < -0.5f) ybrvalue[1] = -0.5f;
            if (ybrvalue[2] < -0.5f) ybrvalue[2] = -0.5f;
            if (ybrvalue[0] > 1) ybrvalue[0] = 1;
            if (ybrvalue[1] > 0.5f) ybrvalue[1] = 0.5f;
            if (ybrvalue[2] > 0.5f) ybrvalue[2] = 0.5f;

            return ybrvalue;
        }

        @Override
        public final String getName(int idx) {
            switch (idx) {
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
        public final float[] toRGB(float[] ybrvalue) {
            final float[] rgbvalue = new float[3];

            // Example: Y 0.5, Cb 0, Cr 0.5 gives R 0.5+0.701=1.201, which is clamped to 1, G
            // 0.5−0.357=0.143 and B 0.5.
            rgbvalue[0] = ybrvalue[0] + 1.402f * ybrvalue[2];
            rgbvalue[1] = ybrvalue[0] - 0.34413f * ybrvalue[1] - 0.71414f * ybrvalue[2];
            rgbvalue[2] = ybrvalue[0] + 1.772f * ybrvalue[1];

            if (rgbvalue[0]  < 0) rgbvalue[0] = 0;
            if (rgbvalue[1]  < 0) rgbvalue[1] = 0;
            if (rgbvalue[2]  < 0) rgbvalue[2] = 0;

            if (rgbvalue[0]  > 1) rgbvalue[0] = 1;
            if (rgbvalue[1]  > 1) rgbvalue[1] = 1;
            if (rgbvalue[2]  > 1) rgbvalue[2] = 1;

            return rgbvalue;
        }

        @Override
        public final float getMinValue(int component) {
            return (component == 0) ? 0 : -0.5f;
        }

        @Override
        public final float getMaxValue(int component) {
            return (component == 0) ? 1 : 0.5f;
        }
    }

    /**
     * A reversible difference transform: Y is the weighted average (R+2G+B)/4, Cb is B−G and Cr is
     * R−G, so chroma spans −1 to 1. Only getMinValue is overridden; maxima come from ColorSpace's
     * default of 1.
     */
    static final class YbrRCT extends ColorSpace {
        YbrRCT() {
            super(ColorSpace.TYPE_YCbCr, 3);
        }

        @Override
        public final String toString() { return "YBR RCT"; }

        @Override
        public final float[] fromCIEXYZ(float[] colorvalue) {
            throw new RuntimeException("Unsupported");
        }

        @Override
        public final float[] fromRGB(float[] rgbvalue) {
            final float[] ybrvalue = new float[3];

            ybrvalue[0] = (rgbvalue[0] + 2.0f * rgbvalue[1] + rgbvalue[2]) / 4.0f;
            ybrvalue[1] = rgbvalue[2] - rgbvalue[1];
            ybrvalue[2] = rgbvalue[0] - rgbvalue[1];

            if (ybrvalue[0] < 0) ybrvalue[0] = 0;
            if (ybrvalue[1] < -1) ybrvalue[1] = -1;
            if (ybrvalue[2] < -1) ybrvalue[2] = -1;
            if (ybrvalue[0] > 1) ybrvalue[0] = 1;
            if (ybrvalue[1] > 1) ybrvalue[1] = 1;
            if (ybrvalue[2] > 1) ybrvalue[2] = 1;

            return ybrvalue;
        }

        @Override
        public final String getName(int idx) {
            switch (idx) {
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
        public final float[] toRGB(float[] ybrvalue) {
            final float[] rgbvalue = new float[3];

            // G must be computed first because R and B are rebuilt from it. Example: RGB (1, 0.5,
            // 0) encodes to Y 0.5, Cb −0.5, Cr 0.5, and decodes back to G 0.5, R 1, B 0.
            rgbvalue[1] = ybrvalue[0] - (ybrvalue[1] + ybrvalue[2]) / 4.0f;
            rgbvalue[0] = rgbvalue[1] + ybrvalue[2];
            rgbvalue[2] = rgbvalue[1] + ybrvalue[1];

            if (rgbvalue[0] < 0) rgbvalue[0] = 0;
            if (rgbvalue[1] < 0) rgbvalue[1] = 0;
            if (rgbvalue[2] < 0) rgbvalue[2] = 0;

            if (rgbvalue[0] > 1) rgbvalue[0] = 1;
            if (rgbvalue[1] > 1) rgbvalue[1] = 1;
            if (rgbvalue[2] > 1) rgbvalue[2] = 1;

            return rgbvalue;
        }

        @Override
        public final float getMinValue(int component) {
            return (component == 0) ? 0 : -1;
        }

    }

    /**
     * Chroma is offset by 0.5, so all three components use ColorSpace's default 0 to 1 range.
     * White (1,1,1) encodes to Y 1, Cb 0.5, Cr 0.5.
     */
    static final class YbrFull extends ColorSpace {
        YbrFull() {
            super(ColorSpace.TYPE_YCbCr, 3);
        }

        @Override
        public final String toString() { return "YBR Full"; }

        @Override
        public final float[] fromCIEXYZ(float[] colorvalue) {
            throw new RuntimeException("Unsupported");
        }

        @Override
        public final float[] fromRGB(float[] rgbvalue) {
            final float[] ybrvalue = new float[3];

            ybrvalue[0] = 0.299f * rgbvalue[0] + 0.587f * rgbvalue[1] + 0.114f * rgbvalue[2];
            ybrvalue[1] = 0.5f - 0.16870f * rgbvalue[0] - 0.3313f * rgbvalue[1] + 0.5f * rgbvalue[2];
            ybrvalue[2] = 0.5f + 0.5f * rgbvalue[0] - 0.4187f * rgbvalue[1] - 0.0813f * rgbvalue[2];

            if (ybrvalue[0] < 0) ybrvalue[0] = 0;
            if (ybrvalue[1] < 0) ybrvalue[1] = 0;
            if (ybrvalue[2] < 0) ybrvalue[2] = 0;
            if (ybrvalue[0] > 1) ybrvalue[0] = 1;
            if (ybrvalue[1] > 1) ybrvalue[1] = 1;
            if (ybrvalue[2] > 1) ybrvalue[2] = 1;

            return ybrvalue;
        }

        @Override
        public final String getName(int idx) {
            switch (idx) {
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
        public final float[] toRGB(float[] ybrvalue) {
            final float[] rgbvalue = new float[3];

            // The constant terms fold in the 0.5 chroma offset: 1.40199·0.5=0.700995,
            // 0.34411·0.5+0.7141·0.5=0.529105 and 1.77198·0.5=0.88599.
            rgbvalue[0] = ybrvalue[0] + 1.40199f * ybrvalue[2] - 0.700995f;
            rgbvalue[1] = ybrvalue[0] - 0.34411f * ybrvalue[1] - 0.7141f * ybrvalue[2] + 0.529105f;
            rgbvalue[2] = ybrvalue[0] + 1.77198f * ybrvalue[1] - 0.88599f;

            if (rgbvalue[0]  < 0) rgbvalue[0] = 0;
            if (rgbvalue[1]  < 0) rgbvalue[1] = 0;
            if (rgbvalue[2]  < 0) rgbvalue[2] = 0;
            if (rgbvalue[0]  > 1) rgbvalue[0] = 1;
            if (rgbvalue[1]  > 1) rgbvalue[1] = 1;
            if (rgbvalue[2]  > 1) rgbvalue[2] = 1;

            return rgbvalue;
        }
    }

    /**
     * Limited-range encoding: Y starts at 0.0625 and its weights sum to 0.8588, so black gives Y
     * 0.0625 and white gives 0.9213. Chroma is centred at 0.5.
     */
    static final class YbrPartial extends ColorSpace {
        YbrPartial() {
            super(ColorSpace.TYPE_YCbCr, 3);
        }

        @Override
        public final String toString() { return "YBR Partial"; }

        @Override
        public final float[] fromCIEXYZ(float[] colorvalue) {
            throw new RuntimeException("Unsupported");
        }

        @Override
        public final float[] fromRGB(float[] rgbvalue) {
            final float[] ybrvalue = new float[3];

            ybrvalue[0] = 0.0625f + 0.2568f * rgbvalue[0] + 0.5041f * rgbvalue[1] + 0.0979f * rgbvalue[2];
            ybrvalue[1] = 0.5f - 0.1482f * rgbvalue[0] - 0.2910f * rgbvalue[1] + 0.4392f * rgbvalue[2];
            ybrvalue[2] = 0.5f + 0.4392f * rgbvalue[0] - 0.3678f * rgbvalue[1] - 0.0714f * rgbvalue[2];

            if (ybrvalue[0] < 0) ybrvalue[0] = 0;
            if (ybrvalue[1] < 0) ybrvalue[1] = 0;
            if (ybrvalue[2] < 0) ybrvalue[2] = 0;
            if (ybrvalue[0] > 1) ybrvalue[0] = 1;
            if (ybrvalue[1] > 1) ybrvalue[1] = 1;
            if (ybrvalue[2] > 1) ybrvalue[2] = 1;

            return ybrvalue;
        }

        @Override
        public final String getName(int idx) {
            switch (idx) {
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
        public final float[] toRGB(float[] ybrvalue) {
            final float[] rgbvalue = new float[3];

            // 1.16442 is about 1/0.8588 and undoes the luma scale. Each constant folds in both
            // offsets; for red, 1.16442·0.0625+1.5960·0.5−0.0001·0.5=0.8707262.
            rgbvalue[0] = 1.16442f * ybrvalue[0] - (1.0f * 0.0001f) * ybrvalue[1]
                + 1.5960f * ybrvalue[2] - 0.8707262f;
            rgbvalue[1] = 1.16442f * ybrvalue[0] - 0.39172f * ybrvalue[1]
                - 0.81301f * ybrvalue[2] + 0.52959f;
            rgbvalue[2] = 1.16442f * ybrvalue[0] + 2.01729f * ybrvalue[1]
                - (1.0f * 0.00014f) * ybrvalue[2] - 1.0813513f;

            if (rgbvalue[0]  < 0) rgbvalue[0] = 0;
            if (rgbvalue[1]  < 0) rgbvalue[1] = 0;
            if (rgbvalue[2]  < 0) rgbvalue[2] = 0;
            if (rgbvalue[0]  > 1) rgbvalue[0] = 1;
            if (rgbvalue[1]  > 1) rgbvalue[1] = 1;
            if (rgbvalue[2]  > 1) rgbvalue[2] = 1;

            return rgbvalue;
        }
    }

    /**
     * A one-component gray space whose toRGB reads its output from a lookup table. The table maps
     * a normalised input in 0 to 1 to an unsigned 16-bit output.
     */
    static final class PresentationLUT extends ColorSpace {
        private final short[] data;
        private final int in_len;

        private final int out_max;

        @Override
        public final String toString() { return "Presentation LUT"; }

        PresentationLUT(short[] data, int bits) {
            super(ColorSpace.TYPE_GRAY, 1);
            this.data = data;
            // Outputs are divided by the largest value the descriptor's bit depth allows, for
            // example 4095 for 12 bits.
            this.out_max = (1 << bits) - 1;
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
        public final float[] toRGB(float[] flt) {
            // The input is scaled by the table length and clamped to the last entry. With 4096
            // entries, 0.5 gives index 2048 and 1.0 gives 4096, which is clamped to 4095.
            int idx = (int)(flt[0]*this.in_len);

            if (idx >= in_len) idx = in_len - 1;

            // The entry is masked to unsigned before dividing. Entries above out_max would exceed
            // 1, so they are capped on the next line.
            float v =
                (float)(this.data[idx]&0xffff)/(float)this.out_max;

            if (v > 1.0f) v = 1.0f;

            return new float[] { v, v, v };
        }
    }

    /**
     * Inverted gray, in which 0 is white. The CIEXYZ conversions flip the value and delegate to
     * the built-in gray space; the RGB ones compute the inversion directly.
     */
    static final class Monochrome1 extends ColorSpace {
        @Override
        public final String toString() { return "Monochrome 1"; }

        /**
         * One built-in CS_GRAY instance, shared by all Monochrome1 objects, is used for the CIEXYZ
         * round trips.
         */
        private static ColorSpace gray = getInstance(ColorSpace.CS_GRAY);

        Monochrome1() {
            super(ColorSpace.TYPE_GRAY, 1);
        }

        @Override
        public final float[] fromCIEXYZ(float[] colorvalue) {
            final float[] arr = gray.fromCIEXYZ(colorvalue);

            arr[0] = 1.0f - arr[0];

            return arr;
        }

        @Override
        public final float[] fromRGB(float[] rgbvalue) {
            // Inverts the channel average. White (1,1,1) gives 0 and black gives 3/3=1. Sums
            // outside 0 to 3 clamp to 0 or 1.
            float r = 3.0f - (rgbvalue[0] + rgbvalue[1] + rgbvalue[2]);

            if (r > 3) r = 1;
            else if (r < 0) r = 0;
            else r = r / 3.0f;

            return new float[] { r };
        }

        @Override
        public final String getName(int idx) {
            return "Gray";
        }

        @Override
        public final float[] toCIEXYZ(float[] colorvalue) {
            final float[] inverted = { 1.0f - colorvalue[0] };

            return gray.toCIEXYZ(inverted);
        }

        @Override
        public final float[] toRGB(float[] flt) {
            final float r = 1.0f - flt[0];

            return new float[] { r, r, r };
        }
    }
}
