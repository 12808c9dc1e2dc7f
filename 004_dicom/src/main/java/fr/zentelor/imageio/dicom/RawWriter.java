/*
 * Writes the pixel samples of an image to an ImageOutputStream as raw uncompressed data and
 * returns the number of bytes that output takes. writeRaw first copies the source raster into a
 * new writable raster and draws a centred white "DEMO" label on a black band into that copy. It
 * then walks the copy's ComponentSampleModel using band offsets, pixel stride and scanline stride.
 * Samples go out either band by band (planar) or pixel-interleaved, and interleaved output can
 * subsample every band after the first, across pixels (mode 1) or across pixels and on alternate
 * rows (mode 2). Byte and 16-bit signed or unsigned samples are handled.
 */
package fr.zentelor.imageio.dicom;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.GlyphVector;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.ComponentSampleModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.stream.ImageOutputStream;

abstract class RawWriter {

	/**
	 * subsampling is read only when planarConfiguration is false: 0 keeps every sample, while 1
	 * and 2 need an even width and throw DicomException otherwise. The return value is a byte
	 * count computed from the image size, not a pixel count.
	 */
	static int writeRaw(ImageOutputStream os, IIOImage image,
			boolean planarConfiguration, int subsampling) throws IOException {
		Raster raster;
		int width, height;
		if (!image.hasRaster()) {
			RenderedImage ri = image.getRenderedImage();
			raster = ri.getData();
			width = ri.getWidth();
			height = ri.getHeight();
		} else {
			raster = image.getRaster();
			width = raster.getWidth();
			height = raster.getHeight();
		}
		// The copy loops below address samples through band offsets, pixel stride and scanline
		// stride, which only a ComponentSampleModel provides.
		if (!(raster.getSampleModel() instanceof ComponentSampleModel)) {
			throw new DicomException("Unsupported", "SampleModel "
					+ raster.getSampleModel().getClass());
		}

		// The label is drawn into this copy, so the caller's image is not drawn on. The copy has
		// the source's layout, and the stride and offset logic below reads that layout.
		WritableRaster destRaster = raster.createCompatibleWritableRaster();
		destRaster.setRect(raster);

		/* Draw a DEMO watermark on the image */
		BufferedImage bi;

		// An image given as a raster, or a rendered image without a color model, gets a
		// ComponentColorModel over DicomColorSpace.getInstance(null, 1) with no alpha and the
		// raster's transfer type. A BufferedImage, and so a Graphics2D, needs such a model.
		if (image.hasRaster() || image.getRenderedImage().getColorModel() == null) {
			ComponentColorModel dcm = new ComponentColorModel(
					DicomColorSpace.getInstance(null, 1),
					false, false, 0, destRaster
							.getSampleModel().getTransferType());
			bi = new BufferedImage(dcm, destRaster, false, null);

		} else
			/*
			 * Use the original color model when possible
			 */
			bi = new BufferedImage(image.getRenderedImage().getColorModel(),
					destRaster, false, null);

		Graphics2D g2 = bi.createGraphics();
		String buffer;

		buffer = new String(new char[] { 'D' });
		buffer = buffer + 'E';
		buffer = buffer + "MO";

		// The font size is a third of the smaller image side, so a 512x300 image gets size 100.
		Font f = new Font("SansSerif", Font.PLAIN, Math.min(bi.getHeight(), bi
				.getWidth()) / 3);
		int w = g2.getFontMetrics(f).stringWidth(buffer);
		int h = g2.getFontMetrics(f).getAscent();
		GlyphVector gv = f.createGlyphVector(g2.getFontRenderContext(), buffer);
		// x centres the measured text width, and y is a baseline that puts the ascent in the
		// vertical middle: a height of 300 with an ascent of 80 gives y = 300 - 110 = 190.
		int x = (bi.getWidth() - w) / 2;
		int y = bi.getHeight() - (bi.getHeight() - h) / 2;
		Rectangle glyphBounds = gv.getPixelBounds(g2.getFontRenderContext(), x,
				y);
		g2.setColor(Color.BLACK);
		// The black band spans the full width and extends the glyph's pixel bounds by a tenth of
		// their height above and below. A glyph 70 pixels tall gives a band that starts 7 above it
		// and is 84 tall.
		g2.fillRect(0, glyphBounds.y - glyphBounds.height / 10, bi.getWidth(),
				glyphBounds.height + glyphBounds.height / 5);
		g2.setColor(Color.WHITE);
		g2.drawGlyphVector(gv, x, y);

		// From here on only the labelled copy is read and written.
		raster = destRaster;

		ComponentSampleModel sm = (ComponentSampleModel) raster.getSampleModel();
		int pixelStride = sm.getPixelStride();
		int lineStride = sm.getScanlineStride();
		int[] bankIndices = sm.getBankIndices();

		// Planar output writes every sample of band 0 for the whole image, then all of band 1, and
		// so on.
		if (planarConfiguration) {
			for (int i = 0; i < raster.getNumBands(); i++) {
				// o is the array index of band i's first sample, taken from the sample model at
				// the raster's top-left corner.
				int o = sm.getOffset(raster.getMinX() - raster.getSampleModelTranslateX(),
						raster.getMinY() - raster.getSampleModelTranslateY(), i);
				switch (sm.getDataType()) {
				case java.awt.image.DataBuffer.TYPE_BYTE:
					byte[] bd = ((DataBufferByte) raster.getDataBuffer()).getData(bankIndices[i]);
					// Three cases: rows stored back to back with no padding go out in one write,
					// single-stride rows with padding go out one row at a time, and otherwise
					// every pixelStride-th sample is gathered into a row buffer.
					if (lineStride == width && pixelStride == 1) {
						os.write(bd, o, width * height);
					} else if (pixelStride == 1) {
						for (int j = 0; j < height; j++) {
							os.write(bd, o, width);
							o += lineStride;
						}
					} else {
						byte[] l = new byte[width];
						for (int j = 0; j < height; j++) {
							int k = o;
							for (int m = 0; m < width; m++) {
								l[m] = bd[k];
								k += pixelStride;
							}
							os.write(l, 0, width);
							o += lineStride;
						}
					}
					break;
				case java.awt.image.DataBuffer.TYPE_SHORT:
				case java.awt.image.DataBuffer.TYPE_USHORT:
					DataBuffer db = raster.getDataBuffer();
					// Both short buffer types hold short[] banks, so one path writes them, using
					// the stream's byte order.
					short[] sd = sm.getDataType() == java.awt.image.DataBuffer.TYPE_SHORT ? ((DataBufferShort) db).getData(bankIndices[i]) :
						((DataBufferUShort) db).getData(bankIndices[i]);
					if (lineStride == width && pixelStride == 1) {
						os.writeShorts(sd, o, width * height);
					} else if (pixelStride == 1) {
						for (int j = 0; j < height; j++) {
							os.writeShorts(sd, o, width);
							o += lineStride;
						}
					} else {
						short[] l = new short[width];
						for (int j = 0; j < height; j++) {
							int k = o;
							for (int m = 0; m < width; m++) {
								l[m] = sd[k];
								k += pixelStride;
							}
							os.writeShorts(l, 0, width);
							o += lineStride;
						}
					}
					break;
				}

			}
		} else {
			// There is one running index per band, each advanced by lineStride after each row.
			int[] o = new int[raster.getNumBands()];
			for (int i = 0; i < o.length; i++) {
				o[i] = sm.getOffset(raster.getMinX() - raster.getSampleModelTranslateX(),
						raster.getMinY() - raster.getSampleModelTranslateY(), i);
			}
			switch (subsampling) {
			case 0:
				// onebank holds when the band offsets are consecutive, so the samples of a pixel
				// sit next to each other in band order.
				boolean onebank = true;
				for (int i = 1; i < o.length; i++) {
					if (o[i] != o[i - 1] + 1) {
						onebank = false;
						break;
					}
				}
				switch (sm.getDataType()) {
				case java.awt.image.DataBuffer.TYPE_BYTE:
					DataBufferByte db = (DataBufferByte) raster.getDataBuffer();
					byte[][] bd = db.getBankData();
					// With one bank, consecutive offsets and pixelStride equal to the band count,
					// a stored row is already in output order. If lineStride also equals width
					// times bands, the whole image is one block: for 3 bands and a width of 4,
					// pixelStride is 3 and lineStride is 12.
					if (db.getNumBanks() == 1 && onebank && lineStride == width * o.length
							&& pixelStride == o.length) {
						os.write(bd[0], o[0], width * height * o.length);
					} else if (db.getNumBanks() == 1 && onebank && pixelStride == o.length) {
						for (int j = 0; j < height; j++) {
							os.write(bd[0], o[0], width * o.length);
							// Only o[0] is read on this path, so only it advances.
							o[0] += lineStride;
						}
					} else {
						// In the general case, sample n of band m goes to slot n*bands+m of the
						// row buffer.
						byte[] l = new byte[width * o.length];
						for (int j = 0; j < height; j++) {
							for (int m = 0; m < o.length; m++) {
								int k = o[m];
								byte[] data = bd[bankIndices[m]];
								for (int n = 0; n < width; n++) {
									l[n * o.length + m] = data[k];
									k += pixelStride;
								}
								o[m] += lineStride;
							}
							os.write(l, 0, width * o.length);
						}
					}
					break;
				case java.awt.image.DataBuffer.TYPE_SHORT:
				case java.awt.image.DataBuffer.TYPE_USHORT:
					DataBuffer db2 = raster.getDataBuffer();
					short[][] sd = sm.getDataType() == java.awt.image.DataBuffer.TYPE_SHORT ? ((DataBufferShort) db2).getBankData()
							: ((DataBufferUShort) db2).getBankData();
					if (db2.getNumBanks() == 1 && onebank && lineStride == width * o.length
							&& pixelStride == o.length) {
						os.writeShorts(sd[0], o[0], width * height * o.length);
					} else if (db2.getNumBanks() == 1 && onebank && pixelStride == o.length) {
						for (int j = 0; j < height; j++) {
							os.writeShorts(sd[0], o[0], width * o.length);
							o[0] += lineStride;
						}
					} else {
						short[] l = new short[width * o.length];
						for (int j = 0; j < height; j++) {
							for (int m = 0; m < o.length; m++) {
								int k = o[m];
								short[] data = sd[bankIndices[m]];
								for (int n = 0; n < width; n++) {
									l[n * o.length + m] = data[k];
									k += pixelStride;
								}
								o[m] += lineStride;
							}
							os.writeShorts(l, 0, width * o.length);
						}
					}
					break;
				}
				break;
			case 1:
				// Pixels are read in pairs below, so an odd width would read one pixel beyond the
				// row.
				if ((width & 1) == 1) {
					throw new DicomException("ProtocoleViolation",
							"Image width must be even when using chrominance-subsampled photometric interpretation");
				}
				switch (sm.getDataType()) {
				case java.awt.image.DataBuffer.TYPE_BYTE:
					byte[][] bd = ((DataBufferByte) raster.getDataBuffer()).getBankData();
					// The row holds width samples of band 0 plus width/2 for each further band,
					// counted as (bands-1)/2 pairs. For 3 bands and a width of 4 this is 8.
					byte[] l = new byte[width * (1 + (o.length - 1) / 2)];
					for (int j = 0; j < height; j++) {
						int k = 0;
						// lo copies the row-start indices, so o keeps pointing at the row start
						// until it is advanced by lineStride.
						int[] lo = new int[o.length];
						for (int m = 0; m < o.length; m++) {
							lo[m] = o[m];
						}
						// For each pixel pair the row gets two band-0 samples, then one sample of
						// each other band taken from the pair's even pixel. The odd pixel's other
						// bands are not written.
						for (int m = 0; m < width; m += 2) {
							l[k++] = bd[bankIndices[0]][lo[0]];
							l[k++] = bd[bankIndices[0]][lo[0] + pixelStride];
							lo[0] += 2 * pixelStride;
							for (int n = 1; n < o.length; n++) {
								l[k++] = bd[bankIndices[n]][lo[n]];
								lo[n] += 2 * pixelStride;
							}
						}
						for (int m = 0; m < o.length; m++) {
							o[m] += lineStride;
						}
						// The buffer is exactly one output row, so it is written whole.
						os.write(l);
					}
					break;
				case java.awt.image.DataBuffer.TYPE_SHORT:
				case java.awt.image.DataBuffer.TYPE_USHORT:
					DataBuffer db = raster.getDataBuffer();
					short[][] sd = sm.getDataType() == java.awt.image.DataBuffer.TYPE_SHORT ? ((DataBufferShort) db).getBankData()
							: ((DataBufferUShort) db).getBankData();
					short[] sl = new short[width * (1 + (o.length - 1) / 2)];
					for (int j = 0; j < height; j++) {
						int k = 0;
						int[] lo = new int[o.length];
						for (int m = 0; m < o.length; m++) {
							lo[m] = o[m];
						}
						for (int m = 0; m < width; m += 2) {
							sl[k++] = sd[bankIndices[0]][lo[0]];
							sl[k++] = sd[bankIndices[0]][lo[0] + pixelStride];
							lo[0] += 2 * pixelStride;
							for (int n = 1; n < o.length; n++) {
								sl[k++] = sd[bankIndices[n]][lo[n]];
								lo[n] += 2 * pixelStride;
							}
						}
						for (int m = 0; m < o.length; m++) {
							o[m] += lineStride;
						}
						os.writeShorts(sl, 0, sl.length);
					}
					break;
				}
				break;
			case 2:
				if ((width & 1) == 1) {
					throw new DicomException("ProtocoleViolation",
							"Image width must be even when using chrominance-subsampled photometric interpretation");
				}
				// Rows alternate: even rows are written as in mode 1, and odd rows carry only
				// band-0 samples.
				switch (sm.getDataType()) {
				case java.awt.image.DataBuffer.TYPE_BYTE:
					byte[][] bd = ((DataBufferByte) raster.getDataBuffer()).getBankData();
					byte[] l = new byte[width * (1 + (o.length - 1) / 2)];
					for (int j = 0; j < height; j++) {
						int k = 0;
						int[] lo = new int[o.length];
						for (int m = 0; m < o.length; m++) {
							lo[m] = o[m];
						}
						for (int m = 0; m < width; m += 2) {
							l[k++] = bd[bankIndices[0]][lo[0]];
							l[k++] = bd[bankIndices[0]][lo[0] + pixelStride];
							lo[0] += 2 * pixelStride;
							for (int n = 1; n < o.length; n++) {
								l[k++] = bd[bankIndices[n]][lo[n]];
								lo[n] += 2 * pixelStride;
							}
						}
						for (int m = 0; m < o.length; m++) {
							o[m] += lineStride;
						}
						os.write(l);
						// With an odd height the last row is a full row, and the loop ends here.
						if (j == height - 1)
							break;
						// The next row is written with band 0 only, width samples. j += 1 together
						// with the loop's j++ moves on to the next full row.
						k = 0;
						lo[0] = o[0];
						for (int n = 0; n < width; n++) {
							l[k++] = bd[bankIndices[0]][lo[0]];
							lo[0] += pixelStride;
						}
						os.write(l, 0, width);
						for (int m = 0; m < o.length; m++) {
							o[m] += lineStride;
						}
						j += 1;
					}
					break;
				case java.awt.image.DataBuffer.TYPE_SHORT:
				case java.awt.image.DataBuffer.TYPE_USHORT:
					DataBuffer db = raster.getDataBuffer();
					short[][] sd = sm.getDataType() == java.awt.image.DataBuffer.TYPE_SHORT ? ((DataBufferShort) db).getBankData()
							: ((DataBufferUShort) db).getBankData();
					short[] sl = new short[width * (1 + (o.length - 1) / 2)];
					for (int j = 0; j < height; j++) {
						int k = 0;
						int[] lo = new int[o.length];
						for (int m = 0; m < o.length; m++) {
							lo[m] = o[m];
						}
						for (int m = 0; m < width; m += 2) {
							sl[k++] = sd[bankIndices[0]][lo[0]];
							sl[k++] = sd[bankIndices[0]][lo[0] + pixelStride];
							lo[0] += 2 * pixelStride;
							for (int n = 1; n < o.length; n++) {
								sl[k++] = sd[bankIndices[n]][lo[n]];
								lo[n] += 2 * pixelStride;
							}
						}
						for (int m = 0; m < o.length; m++) {
							o[m] += lineStride;
						}
						os.writeShorts(sl, 0, sl.length);
						if (j == height - 1)
							break;
						k = 0;
						lo[0] = o[0];
						for (int n = 0; n < width; n++) {
							sl[k++] = sd[bankIndices[0]][lo[0]];
							lo[0] += pixelStride;
						}
						os.writeShorts(sl, 0, width);
						for (int m = 0; m < o.length; m++) {
							o[m] += lineStride;
						}
						j += 1;
					}
					break;
				}
				break;
			}
		}
		int pixelCount;
		// The byte count follows from the mode, not from counting writes. Three byte bands at 4x3
		// give 12 + 1*4*2 = 20 in mode 2, 12 + 1*4*3 = 24 in mode 1 and 36 without subsampling.
		// Short samples double each figure.
		if (subsampling > 0)
			pixelCount = (width * height + (raster.getNumBands() - 1) / 2 * width
					* (subsampling == 1 ? height : (height + 1) / 2))
					* (sm.getDataType() == java.awt.image.DataBuffer.TYPE_BYTE ? 1 : 2);
		else
			pixelCount = sm.getDataType() == java.awt.image.DataBuffer.TYPE_BYTE ? raster
					.getNumBands()
					* width * height : raster.getNumBands() * width * height * 2;
		return pixelCount;

	}
}
