/*
 * Round-trips synthetic images through the ImageIO writers and readers for the "12-bit JPEG" and
 * "JPEG-LS" format names, then checks the size, the precision and the sample error of what comes
 * back. The helpers build deterministic rasters, and read decodes a byte array with the first
 * reader registered for a name. A licence flag is set before every test. Damaged streams must
 * surface as IIOException, not as other runtime errors.
 */
package fr.zentelor.imageio.jpeg;

import static fr.zentelor.imageio.jpeg.Jpeg2000Test.write;
import static fr.zentelor.imageio.jpeg.LosslessJpegTest.assertSamples;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.IIOException;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriteParam;
import javax.imageio.stream.ImageInputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import fr.zentelor.imageio.TestLicence;

class NativeCodecsTest {

	@BeforeEach
	void licence() {
		// Setting the flag before each test means no test relies on another having run first.
		TestLicence.set(true);
	}

	static BufferedImage read(String format, byte[] data) throws IOException {
		// next() throws NoSuchElementException when no reader is registered for the name, so a
		// missing plugin fails loudly.
		ImageReader reader = ImageIO.getImageReadersByFormatName(format).next();
		try (ImageInputStream iis = ImageIO.createImageInputStream(new ByteArrayInputStream(data))) {
			reader.setInput(iis);
			return reader.read(0);
		}
	}

	/**
	 * A 40 x 32 single-band gray image with 12 significant bits stored in unsigned shorts; the
	 * modulo keeps samples within 0..4095, for example x=39, y=31 gives 3120+930=4050.
	 */
	static BufferedImage gray12() {
		ColorModel cm = new ComponentColorModel(java.awt.color.ColorSpace.getInstance(java.awt.color.ColorSpace.CS_GRAY),
				new int[] { 12 }, false, false, ComponentColorModel.OPAQUE, DataBuffer.TYPE_USHORT);
		WritableRaster r = cm.createCompatibleWritableRaster(40, 32);
		for (int y = 0; y < 32; y++)
			for (int x = 0; x < 40; x++)
				r.setSample(x, y, 0, (x * 80 + y * 30) % 4096);
		return new BufferedImage(cm, r, false, null);
	}

	/**
	 * A 33 x 21 image of the given type, where every band's pattern is reduced modulo max+1 so it
	 * fits the band's depth; b*1000 makes the bands differ and (x*y)%7 adds texture, for example
	 * x=1, y=1, b=0, max=255 gives 31+57+1=89.
	 */
	static BufferedImage image(int type, int max) {
		BufferedImage img = new BufferedImage(33, 21, type);
		for (int y = 0; y < 21; y++)
			for (int x = 0; x < 33; x++)
				for (int b = 0; b < img.getRaster().getNumBands(); b++)
					img.getRaster().setSample(x, y, b, (x * 31 + y * 57 + b * 1000 + (x * y) % 7) % (max + 1));
		return img;
	}

	@Test
	void twelveBitJpegReadsBackClose() throws IOException {
		BufferedImage img = gray12();
		byte[] data = write("12-bit JPEG", img, null);
		BufferedImage back = read("12-bit JPEG", data);
		assertEquals(40, back.getWidth());
		assertEquals(32, back.getHeight());
		assertEquals(12, back.getColorModel().getComponentSize(0));
		double err = 0;
		for (int y = 0; y < 32; y++)
			for (int x = 0; x < 40; x++)
				err += Math.abs(back.getRaster().getSample(x, y, 0) - img.getRaster().getSample(x, y, 0));
		// Lossy coding is allowed, but the mean absolute error per pixel must stay below 40 of a
		// 4095 range.
		assertTrue(err / (40 * 32) < 40, "mean error " + err / (40 * 32));
		// a 12-bit JPEG holds at most 12 bits
		assertFalse(ImageIO.write(image(BufferedImage.TYPE_USHORT_GRAY, 65535), "12-bit JPEG", new java.io.ByteArrayOutputStream()));
	}

	/** 16 x 8, 12-bit x * 80 + y * 100 + c * 1000, coded as RGB with an Adobe segment (DCMTK's IJG codec). */
	static final String RGB12 = "/9j/7gAOQWRvYmUAZAAAAAAA/9sAQwADAgIDAgIDAwMDBAMDBAUIBQUEBAUKBwcGCAwKDAwLCgsLDQ4SEA0OEQ4LCxAWEBETFBUV"
			+ "FQwPFxgWFBgSFBUU/8EAEQwACAAQA1IRAEcRAEIRAP/EABUAAQEAAAAAAAAAAAAAAAAAAAsM/8QAGxAAAQQDAAAAAAAAAAAAAAAACgAnNkRT"
			+ "YXH/2gAMA1IARwBCAAA/AIToSYHCGN/hqc0jpBJgcIY3+GpzSYQEmBwhjf4anNJqoSYHCGN/hqc0mqxJgcIY3+GpzSarEmBwhjf4anNL/9k=";

	@Test
	void twelveBitJpegFollowsTheStreamsColourTransform() throws IOException {
		// The decoded samples are compared against the formula in the constant's comment, so the
		// reader must undo the stream's colour transform itself.
		Raster back = read("12-bit JPEG", java.util.Base64.getDecoder().decode(RGB12)).getRaster();
		double err = 0;
		for (int y = 0; y < 8; y++)
			for (int x = 0; x < 16; x++)
				for (int c = 0; c < 3; c++)
					err += Math.abs(back.getSample(x, y, c) - (x * 80 + y * 100 + c * 1000));
		// 384 is 16 x 8 pixels times 3 components.
		assertTrue(err / 384 < 10, "mean error " + err / 384);
	}

	@Test
	void jpegLsIsLosslessAtQualityOne() throws IOException {
		BufferedImage[] images = { image(BufferedImage.TYPE_BYTE_GRAY, 255), image(BufferedImage.TYPE_USHORT_GRAY, 65535),
				image(BufferedImage.TYPE_3BYTE_BGR, 255) };
		for (BufferedImage img : images)
			for (int interleaving : new int[] { 0, 2 }) {
				JPEGLSWriteParam param = new JPEGLSWriteParam();
				param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
				// Quality 1.0 in explicit mode is what lets assertSamples expect the original
				// samples back.
				param.setCompressionQuality(1.0f);
				param.setInterleaving(interleaving);
				byte[] data = write("JPEG-LS", img, param);
				assertSamples(img.getRaster(), ImageIO.read(new ByteArrayInputStream(data)).getRaster());
			}
		// a RenderedImage need not have a colour model: the sample model gives the precision
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		assertTrue(ImageIO.write(new DummyRenderedImage(images[1].getRaster(), false), "JPEG-LS", out));
		assertSamples(images[1].getRaster(), ImageIO.read(new ByteArrayInputStream(out.toByteArray())).getRaster());
	}

	@Test
	void corruptStreamsAreIIOExceptions() throws IOException {
		byte[] ls = write("JPEG-LS", image(BufferedImage.TYPE_BYTE_GRAY, 255), null);
		// The middle of the stream becomes 0xFF bytes while the last two bytes stay as written.
		Arrays.fill(ls, ls.length / 2, ls.length - 2, (byte) 0xFF);
		assertThrows(IIOException.class, () -> read("JPEG-LS", ls));
		byte[] j12 = write("12-bit JPEG", gray12(), null);
		// Keeping only the first third cuts the coded data short.
		byte[] cut = Arrays.copyOf(j12, j12.length / 3);
		assertThrows(IIOException.class, () -> read("12-bit JPEG", cut));
	}
}
