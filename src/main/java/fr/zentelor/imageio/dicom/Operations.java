/*
 * Performs per-pixel arithmetic on band 0 of rasters whose sample model is a ComponentSampleModel.
 * It covers linear rescaling into a chosen destination data type with clamping, minimum and
 * maximum scans for integer and float samples, table lookup into a new byte or unsigned short
 * raster, and in-place sign extension of short samples. Every method indexes the bank array
 * directly. It starts at the band offset, steps by the pixel stride along a row and by the
 * scanline stride between rows. The cast of the sample model throws ClassCastException for other
 * sample models. The methods are static and share no state, so they can be called in any order.
 */
package fr.zentelor.imageio.dicom;

import java.awt.Point;
import java.awt.image.ComponentSampleModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferFloat;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Raster operations on single-band component rasters.
 */
abstract class Operations {

	/**
	 * Rescale pixel values, rescaled = scale * unscaled + shift.
	 */
	static void rescale (
	Raster src, WritableRaster dest, float scale, float shift) {
		// Source
		ComponentSampleModel smm =
		(ComponentSampleModel) src.getSampleModel ();
		// Destination
		ComponentSampleModel dmm =
		(ComponentSampleModel) dest.getSampleModel ();
		// Only band 0 is read and written; other bands are ignored. sbo and dbo start as the index
		// of the first sample, then serve as row cursors that advance by one scanline stride per
		// row.
		int sbo = smm.getBandOffsets()[0];
		int dbo = dmm.getBandOffsets()[0];

		int sbn = smm.getBankIndices()[0];
		int dbn = dmm.getBankIndices()[0];

		// Pixel stride is the index distance between neighbouring samples in a row; for a
		// three-band pixel-interleaved raster it is 3, so p visits sbo, sbo+3, sbo+6 and so on.
		int svps = smm.getPixelStride ();
		int dvps = dmm.getPixelStride ();

		int shps = smm.getScanlineStride ();
		int dhps = dmm.getScanlineStride ();

		// These types choose a branch of the nested switches below. A source other than byte,
		// unsigned short or short, or a destination type missing from the inner switch, matches no
		// case and leaves dest unchanged.
		int sdt = smm.getDataType ();
		int ddt = dmm.getDataType ();

		// Width and height come from the source sample model only, so dest must hold at least w by
		// h samples at its own strides and offset.
		int w = smm.getWidth ();
		int h = smm.getHeight ();

		int x, y, p, q;

		float rescaled;

		switch (sdt) {
			case DataBuffer.TYPE_BYTE: // 8 bits, unsigned
				byte[] sbb = ((DataBufferByte) src.getDataBuffer()).getData (sbn);
				switch (ddt) {
					case DataBuffer.TYPE_BYTE: // 8 bits, unsigned
						byte[] dbb = ((DataBufferByte) dest.getDataBuffer()).getData(dbn);
						for (y = 0; y < h; ++y, sbo+=shps, dbo+=dhps) {
							for (x = 0, p = sbo, q = dbo; x < w; ++x, p+=svps, q+=dvps) {
								// Masking with 0xFF reads the signed Java byte as 0..255, so a
								// stored -1 is scaled as 255.
								rescaled = (sbb[p] & 0xFF) * scale + shift;
								// Clamp to 0..255 before the cast, which truncates toward zero:
								// with scale 2 and shift 10, source 200 gives 410 and is stored as
								// 255, and source 3 gives 16.
								dbb[q] = (byte) (rescaled < 0 ? 0 : (rescaled > 255 ? 255 : rescaled));
							}
						}
						break;
					case DataBuffer.TYPE_USHORT: // 16 bits, unsigned
						short[] dus = ((DataBufferUShort) dest.getDataBuffer()).getData(dbn);
						for (y = 0; y < h; ++y, sbo+=shps, dbo+=dhps) {
							for (x = 0, p = sbo, q = dbo; x < w; ++x, p+=svps, q+=dvps) {
								rescaled = (sbb[p] & 0xFF) * scale + shift;
								// After clamping to 0..65535 the float narrows through int to
								// short, keeping the 16-bit pattern: 40000 is stored as -25536 and
								// reads back as 40000 when masked with 0xFFFF.
								dus[q] = (short) (rescaled < 0 ? 0 : (rescaled > 65535 ? 65535 : rescaled));
							}
						}
						break;
					case DataBuffer.TYPE_SHORT: // 16 bits, signed
						short[] dss = ((DataBufferShort) dest.getDataBuffer()).getData(dbn);
						for (y = 0; y < h; ++y, sbo+=shps, dbo+=dhps) {
							for (x = 0, p = sbo, q = dbo; x < w; ++x, p+=svps, q+=dvps) {
								rescaled = (sbb[p] & 0xFF) * scale + shift;
								// The signed short range is -32768..32767; with scale 1 and shift
								// -1024, source 0 gives -1024 and source 255 gives -769.
								dss[q] = (short) (rescaled < Short.MIN_VALUE ? Short.MIN_VALUE : (rescaled > Short.MAX_VALUE ? Short.MAX_VALUE : rescaled));
							}
						}
						break;
					case DataBuffer.TYPE_INT: // 32 bits, signed
						int[] dis = ((DataBufferInt) dest.getDataBuffer()).getData(dbn);
						for (y = 0; y < h; ++y, sbo+=shps, dbo+=dhps) {
							for (x = 0, p = sbo, q = dbo; x < w; ++x, p+=svps, q+=dvps) {
								rescaled = (sbb[p] & 0xFF) * scale + shift;
								// No explicit clamp here: Java's float-to-int conversion truncates
								// toward zero, saturates at Integer.MIN_VALUE and
								// Integer.MAX_VALUE, and turns NaN into 0.
								dis[q] = (int) rescaled;
							}
						}
						break;
					case DataBuffer.TYPE_FLOAT: // 32 bits, signed IEEE floating point
						float[] dfs = ((DataBufferFloat) dest.getDataBuffer()).getData(dbn);
						for (y = 0; y < h; ++y, sbo+=shps, dbo+=dhps) {
							for (x = 0, p = sbo, q = dbo; x < w; ++x, p+=svps, q+=dvps) {
								rescaled = (sbb[p] & 0xFF) * scale + shift;
								// Float destinations keep the result unrounded, including negative
								// and fractional values.
								dfs[q] = rescaled;
							}
						}
						break;
				} // switch (dst data type)
				break;
			case DataBuffer.TYPE_USHORT: // 16 bits, unsigned
				short[] sus = ((DataBufferUShort) src.getDataBuffer()).getData (sbn);
				switch (ddt) {
					case DataBuffer.TYPE_BYTE: // 8 bits, unsigned
						byte[] dbb = ((DataBufferByte) dest.getDataBuffer()).getData(dbn);
						for (y = 0; y < h; ++y, sbo+=shps, dbo+=dhps) {
							for (x = 0, p = sbo, q = dbo; x < w; ++x, p+=svps, q+=dvps) {
								// Masking with 0xFFFF reads the short as unsigned 0..65535, so a
								// stored -25536 is scaled as 40000.
								rescaled = (sus[p] & 0xFFFF) * scale + shift;
								dbb[q] = (byte) (rescaled < 0 ? 0 : (rescaled > 255 ? 255 : rescaled));
							}
						}
						break;
					case DataBuffer.TYPE_USHORT: // 16 bits, unsigned
						short[] dus = ((DataBufferUShort) dest.getDataBuffer()).getData(dbn);
						for (y = 0; y < h; ++y, sbo+=shps, dbo+=dhps) {
							for (x = 0, p = sbo, q = dbo; x < w; ++x, p+=svps, q+=dvps) {
								rescaled = (sus[p] & 0xFFFF) * scale + shift;
								dus[q] = (short) (rescaled < 0 ? 0 : (rescaled > 65535 ? 65535 : rescaled));
							}
						}
						break;
					case DataBuffer.TYPE_SHORT: // 16 bits, signed
						short[] dss = ((DataBufferShort) dest.getDataBuffer()).getData(dbn);
						for (y = 0; y < h; ++y, sbo+=shps, dbo+=dhps) {
							for (x = 0, p = sbo, q = dbo; x < w; ++x, p+=svps, q+=dvps) {
								rescaled = (sus[p] & 0xFFFF) * scale + shift;
								dss[q] = (short) (rescaled < Short.MIN_VALUE ? Short.MIN_VALUE : (rescaled > Short.MAX_VALUE ? Short.MAX_VALUE : rescaled));
							}
						}
						break;
					case DataBuffer.TYPE_INT: // 32 bits, signed
						int[] dis = ((DataBufferInt) dest.getDataBuffer()).getData(dbn);
						for (y = 0; y < h; ++y, sbo+=shps, dbo+=dhps) {
							for (x = 0, p = sbo, q = dbo; x < w; ++x, p+=svps, q+=dvps) {
								rescaled = (sus[p] & 0xFFFF) * scale + shift;
								dis[q] = (int) rescaled;
							}
						}
						break;
					case DataBuffer.TYPE_FLOAT: // 32 bits, signed IEEE floating point
						float[] dfs = ((DataBufferFloat) dest.getDataBuffer()).getData(dbn);
						for (y = 0; y < h; ++y, sbo+=shps, dbo+=dhps) {
							for (x = 0, p = sbo, q = dbo; x < w; ++x, p+=svps, q+=dvps) {
								rescaled = (sus[p] & 0xFFFF) * scale + shift;
								dfs[q] = rescaled;
							}
						}
						break;
				} // switch (dst data type)
				break;
			case DataBuffer.TYPE_SHORT: // 16 bits, signed
				short[] sss = ((DataBufferShort) src.getDataBuffer()).getData (sbn);
				switch (ddt) {
					case DataBuffer.TYPE_BYTE: // 8 bits, unsigned
						byte[] dbb = ((DataBufferByte) dest.getDataBuffer()).getData(dbn);
						for (y = 0; y < h; ++y, sbo+=shps, dbo+=dhps) {
							for (x = 0, p = sbo, q = dbo; x < w; ++x, p+=svps, q+=dvps) {
								// Signed shorts widen to int with their sign; with scale 1 and
								// shift 0, source -100 is clamped to 0 in a byte destination but
								// kept as -100 in short, int or float ones.
								rescaled = sss[p] * scale + shift;
								dbb[q] = (byte) (rescaled < 0 ? 0 : (rescaled > 255 ? 255 : rescaled));
							}
						}
						break;
					case DataBuffer.TYPE_USHORT: // 16 bits, unsigned
						short[] dus = ((DataBufferUShort) dest.getDataBuffer()).getData(dbn);
						for (y = 0; y < h; ++y, sbo+=shps, dbo+=dhps) {
							for (x = 0, p = sbo, q = dbo; x < w; ++x, p+=svps, q+=dvps) {
								rescaled = sss[p] * scale + shift;
								dus[q] = (short) (rescaled < 0 ? 0 : (rescaled > 65535 ? 65535 : rescaled));
							}
						}
						break;
					case DataBuffer.TYPE_SHORT: // 16 bits, signed
						short[] dss = ((DataBufferShort) dest.getDataBuffer()).getData(dbn);
						for (y = 0; y < h; ++y, sbo+=shps, dbo+=dhps) {
							for (x = 0, p = sbo, q = dbo; x < w; ++x, p+=svps, q+=dvps) {
								rescaled = sss[p] * scale + shift;
								dss[q] = (short) (rescaled < Short.MIN_VALUE ? Short.MIN_VALUE : (rescaled > Short.MAX_VALUE ? Short.MAX_VALUE : rescaled));
							}
						}
						break;
					case DataBuffer.TYPE_INT: // 32 bits, signed
						int[] dis = ((DataBufferInt) dest.getDataBuffer()).getData(dbn);
						for (y = 0; y < h; ++y, sbo+=shps, dbo+=dhps) {
							for (x = 0, p = sbo, q = dbo; x < w; ++x, p+=svps, q+=dvps) {
								rescaled = sss[p] * scale + shift;
								dis[q] = (int) rescaled;
							}
						}
						break;
					case DataBuffer.TYPE_FLOAT: // 32 bits, signed IEEE floating point
						float[] dfs = ((DataBufferFloat) dest.getDataBuffer()).getData(dbn);
						for (y = 0; y < h; ++y, sbo+=shps, dbo+=dhps) {
							for (x = 0, p = sbo, q = dbo; x < w; ++x, p+=svps, q+=dvps) {
								rescaled = sss[p] * scale + shift;
								dfs[q] = rescaled;
							}
						}
						break;
				} // switch (dst data type)
				break;
		} // switch (src data type)
	} // rescale()

	/**
	 * Finds the minimum and maximum pixel values for pixels in a raster.
	 * @param raster region for processing in source raster
	 * @return an array of min and max pixel values
	 */
	static int[] minmax (Raster raster) {
		// Source
		ComponentSampleModel smm =
		(ComponentSampleModel) raster.getSampleModel ();
		// Same walk as rescale, over one raster, reading band 0 only.
		int sbo = smm.getBandOffsets()[0];
		int sbn = smm.getBankIndices()[0];
		int svps = smm.getPixelStride ();
		int shps = smm.getScanlineStride ();
		int sdt = smm.getDataType ();
		int w = smm.getWidth ();
		int h = smm.getHeight ();

		// Starting at the opposite extremes lets the first sample set both values. With no pixels,
		// or a data type outside the four cases below such as float, the result stays
		// {Integer.MAX_VALUE, Integer.MIN_VALUE}.
		int minval = Integer.MAX_VALUE;
		int maxval = Integer.MIN_VALUE;

		int x, y, p;
		int pixVal;

		switch (sdt) {
			case DataBuffer.TYPE_BYTE: // 8 bits, unsigned
				byte[] bs = ((DataBufferByte) raster.getDataBuffer()).getData (sbn);
				for (y = 0; y < h; ++y, sbo+=shps) {
					for (x = 0, p = sbo; x < w; ++x, p+=svps) {
						// Unsigned read; samples 3, 250 and 17 give {3, 250}.
						pixVal = bs[p] & 0xFF;
						if (pixVal < minval) minval = pixVal;
						if (pixVal > maxval) maxval = pixVal;
					}
				}
				break;
			case DataBuffer.TYPE_USHORT: // 16 bits, unsigned
				short[] us = ((DataBufferUShort) raster.getDataBuffer()).getData (sbn);
				for (y = 0; y < h; ++y, sbo+=shps) {
					for (x = 0, p = sbo; x < w; ++x, p+=svps) {
						pixVal = us[p] & 0xFFFF;
						if (pixVal < minval) minval = pixVal;
						if (pixVal > maxval) maxval = pixVal;
					}
				}
				break;
			case DataBuffer.TYPE_SHORT: // 16 bits, signed
				short[] ss = ((DataBufferShort) raster.getDataBuffer()).getData (sbn);
				for (y = 0; y < h; ++y, sbo+=shps) {
					for (x = 0, p = sbo; x < w; ++x, p+=svps) {
						// Signed samples keep their sign, so -5 and 100 give {-5, 100}.
						pixVal = ss[p];
						if (pixVal < minval) minval = pixVal;
						if (pixVal > maxval) maxval = pixVal;
					}
				}
				break;
			case DataBuffer.TYPE_INT: // 32 bits, signed
				int[] is = ((DataBufferInt) raster.getDataBuffer()).getData (sbn);
				for (y = 0; y < h; ++y, sbo+=shps) {
					for (x = 0, p = sbo; x < w; ++x, p+=svps) {
						pixVal = is[p];
						if (pixVal < minval) minval = pixVal;
						if (pixVal > maxval) maxval = pixVal;
					}
				}
				break;
		} // switch (src data type)
		// Index 0 holds the minimum and index 1 the maximum.
		return new int[] {minval, maxval};
	} // minmax()

	/**
	 * Finds the minimum and maximum pixel values for pixels in a raster for
	 * float type.
	 * @param raster region for processing in source raster
	 * @return an array of min and max pixel values
	 */
	static float[] minmaxfloat (Raster raster) {
		// Source
		ComponentSampleModel smm =
		(ComponentSampleModel) raster.getSampleModel ();
		int sbo = smm.getBandOffsets()[0];
		int sbn = smm.getBankIndices()[0];
		int svps = smm.getPixelStride ();
		int shps = smm.getScanlineStride ();
		int w = smm.getWidth ();
		int h = smm.getHeight ();

		// -Float.MAX_VALUE is the lowest finite float; Float.MIN_VALUE would be wrong as a start
		// because it is the smallest positive value.
		float minval = Float.MAX_VALUE;
		float maxval = -Float.MAX_VALUE;

		int x, y, p;
		float pixVal;

		// The data type is not checked; the buffer must be a DataBufferFloat or this cast throws
		// ClassCastException.
		float[] is = ((DataBufferFloat) raster.getDataBuffer()).getData (sbn);
		for (y = 0; y < h; ++y, sbo+=shps) {
			for (x = 0, p = sbo; x < w; ++x, p+=svps) {
				pixVal = is[p];
				// Any comparison with NaN is false, so NaN samples never change minval or maxval.
				if (pixVal < minval) minval = pixVal;
				if (pixVal > maxval) maxval = pixVal;
			}
		}
		// With no pixels the result stays {Float.MAX_VALUE, -Float.MAX_VALUE}.
		return new float[] {minval, maxval};
	} // minmaxfloat()

	/**
	 * The color look up operation on a raster.
	 * @param raster descriptor of a source region
	 * @param front offset in the array at which the values begin
	 * @param clut array of LUT values (byte[], or any type that
	 * Util.toShortArray converts)
	 * @return a new raster of looked-up values, or the source raster if the
	 * LUT type is not handled
	 */
	static WritableRaster lookup (Raster raster, int front, Object clut) {
		// Source
		ComponentSampleModel smm =
		(ComponentSampleModel) raster.getSampleModel ();
		int sbo = smm.getBandOffsets()[0];
		// The destination is a new, tightly packed raster, so its index starts at 0 and moves by 1
		// per pixel and by w per row, whatever the source strides are.
		int dbo = 0;

		int sbn = smm.getBankIndices()[0];

		int svps = smm.getPixelStride ();

		int shps = smm.getScanlineStride ();

		int sdt = smm.getDataType ();

		int w = smm.getWidth ();
		int h = smm.getHeight ();

		int x, y, p, q;

		int clutval;

		// A byte table gives a byte destination; any other table type is tried below as 16-bit
		// values.
		if (clut instanceof byte[]) {
			byte[] cls = (byte[]) clut;
			int clen = cls.length;

			// create byte destination data buffer
			PixelInterleavedSampleModel dest_psm = new PixelInterleavedSampleModel (
			DataBuffer.TYPE_BYTE, w, h, 1, w, new int[] {0});
			// The data buffer created here is newly allocated, so samples that are not written
			// stay 0.
			DataBufferByte db = (DataBufferByte) dest_psm.createDataBuffer();
			byte[] data = db.getData (0);
			// Placing the new raster at the source's minimum x and y keeps pixel coordinates the
			// same as in the source region.
			WritableRaster dest = Raster.createWritableRaster (
			dest_psm, db, new Point(raster.getMinX(), raster.getMinY()));

			switch (sdt) {
				case DataBuffer.TYPE_BYTE: // 8 bits, unsigned
					byte[] sbb = ((DataBufferByte) raster.getDataBuffer()).getData (sbn);
					for (y = 0; y < h; ++y, sbo+=shps, dbo+=w) {
						for (x = 0, p = sbo, q = dbo; x < w; ++x, p+=svps, ++q) {
							// front is the input value that maps to entry 0. The index is then
							// clamped to the table: with front 100 and 256 entries, input 50 uses
							// entry 0, input 150 uses entry 50, and input 400 uses entry 255.
							clutval = (sbb[p] & 0xFF) - front;
							if (clutval < 0) clutval = 0;
							if (clutval > clen - 1) clutval = clen - 1;
							data[q] = cls[clutval];
						}
					}
					break;
				case DataBuffer.TYPE_USHORT: // 16 bits, unsigned
					short[] sbs = ((DataBufferUShort) raster.getDataBuffer()).getData (sbn);
					for (y = 0; y < h; ++y, sbo+=shps, dbo+=w) {
						for (x = 0, p = sbo, q = dbo; x < w; ++x, p+=svps, ++q) {
							clutval = (sbs[p] & 0xFFFF) - front;
							if (clutval < 0) clutval = 0;
							if (clutval > clen - 1) clutval = clen - 1;
							data[q] = cls[clutval];
						}
					}
					break;
				case DataBuffer.TYPE_SHORT: // 16 bits, signed
					short[] sss = ((DataBufferShort) raster.getDataBuffer()).getData (sbn);
					for (y = 0; y < h; ++y, sbo+=shps, dbo+=w) {
						for (x = 0, p = sbo, q = dbo; x < w; ++x, p+=svps, ++q) {
							// Signed input takes part with its sign; with front -1024, input -1024
							// maps to entry 0.
							clutval = sss[p] - front;
							if (clutval < 0) clutval = 0;
							if (clutval > clen - 1) clutval = clen - 1;
							data[q] = cls[clutval];
						}
					}
					break;
			} // switch (src data type)
			return dest;
		} else {
			// A null result means the table type is not handled, and the source is returned as is
			// below.
			short[] cls = DicomImageCodec.toShortArray (clut);
			if (cls != null) {
				int clen = cls.length;

				// create unsigned short destination data buffer
				PixelInterleavedSampleModel dest_psm = new PixelInterleavedSampleModel (
				DataBuffer.TYPE_USHORT, w, h, 1, w, new int[] {0});
				DataBufferUShort db = (DataBufferUShort) dest_psm.createDataBuffer();
				// Pixel stride 1 and scanline stride w mean pixel (x, y) sits at index y*w + x in
				// this array.
				short[] data = db.getData (0);
				WritableRaster dest = Raster.createWritableRaster (
				dest_psm, db, new Point(raster.getMinX(), raster.getMinY()));

				switch (sdt) {
					case DataBuffer.TYPE_BYTE: // 8 bits, unsigned
						byte[] sbb = ((DataBufferByte) raster.getDataBuffer()).getData (sbn);
						for (y = 0; y < h; ++y, sbo+=shps, dbo+=w) {
							for (x = 0, p = sbo, q = dbo; x < w; ++x, p+=svps, ++q) {
								clutval = (sbb[p] & 0xFF) - front;
								if (clutval < 0) clutval = 0;
								if (clutval > clen - 1) clutval = clen - 1;
								// Table entries are copied as 16-bit patterns into an unsigned
								// short raster, so an entry of -1 reads back as 65535.
								data[q] = cls[clutval];
							}
						}
						break;
					case DataBuffer.TYPE_USHORT: // 16 bits, unsigned
						short[] sbs = ((DataBufferUShort) raster.getDataBuffer()).getData (sbn);
						for (y = 0; y < h; ++y, sbo+=shps, dbo+=w) {
							for (x = 0, p = sbo, q = dbo; x < w; ++x, p+=svps, ++q) {
								clutval = (sbs[p] & 0xFFFF) - front;
								if (clutval < 0) clutval = 0;
								if (clutval > clen - 1) clutval = clen - 1;
								data[q] = cls[clutval];
							}
						}
						break;
					case DataBuffer.TYPE_SHORT: // 16 bits, signed
						short[] sss = ((DataBufferShort) raster.getDataBuffer()).getData (sbn);
						for (y = 0; y < h; ++y, sbo+=shps, dbo+=w) {
							for (x = 0, p = sbo, q = dbo; x < w; ++x, p+=svps, ++q) {
								clutval = sss[p] - front;
								if (clutval < 0) clutval = 0;
								if (clutval > clen - 1) clutval = clen - 1;
								data[q] = cls[clutval];
							}
						}
						// A source type not listed leaves the destination all zeros.
						break;
				} // switch (src data type)
				return dest;
			} else { // as is
				// The source itself is returned, cast to WritableRaster; this throws
				// ClassCastException when it is a read-only Raster.
				return (WritableRaster) raster;
			}
		}
	} // lookup()

	/**
	 * Sign-extends pixel values stored on bitsStored bits.
	 */
	static void propagateSign (WritableRaster raster, int bitsStored) {
		// Requires Raster type DataBufferShort
		// Source
		ComponentSampleModel smm =
		(ComponentSampleModel) raster.getSampleModel ();
		// Same band-0 walk as the other methods, but it writes back into the same array.
		int sbo = smm.getBandOffsets()[0];
		int sbn = smm.getBankIndices()[0];
		int svps = smm.getPixelStride ();
		int shps = smm.getScanlineStride ();
		int dt = smm.getDataType ();
		int w = smm.getWidth ();
		int h = smm.getHeight ();

		int x, y, p;
		int signBit, mask;

		short[] dbs = ((DataBufferShort) raster.getDataBuffer()).getData (sbn);
		// signBit has only the top stored bit set; for bitsStored 12 it is 0x800, that is 2048.
		signBit = (short) (1 << (bitsStored - 1));
		// mask has every bit above the stored bits set. For bitsStored 12, ~0xFFF narrows to short
		// 0xF000 (-4096) and widens back to int -4096. For bitsStored 16 the mask narrows to 0, so
		// samples stay unchanged.
		mask = (short) (0xFFFFFFFF ^ ((1 << bitsStored) - 1));
		for (y = 0; y < h; ++y, sbo+=shps) {
			for (x = 0, p = sbo; x < w; ++x, p+=svps) {
				// Only samples with the top stored bit set change. For bitsStored 12, 0x0FFF
				// becomes 0xFFFF (-1) and 0x0800 becomes 0xF800 (-2048), while 0x07FF stays 2047.
				// High bits already set in other samples are not cleared.
				if ((dbs[p] & signBit) != 0) dbs[p] |= mask;
			}
		}
	} // propagateSign()

} // class Operations
