/*
 * Round-trips images through the JPEG 2000 writers, both the bare codestream and the JP2 file
 * format, and reads them back through ImageIO. smooth() makes the test images, write() encodes one
 * with a chosen format and param, and reader() picks a reader by the data's content. The tests
 * check lossless round trips and format signatures, the size and error of irreversible coding, and
 * reads with reduce factor, region, subsampling and band choice. They also check components
 * subsampled inside the codestream, colour space and alpha handling, and that truncated data
 * fails.
 */
package fr.zentelor.imageio.jpeg;

import static fr.zentelor.imageio.jpeg.LosslessJpegTest.assertSamples;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.IIOException;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import fr.zentelor.imageio.TestLicence;

/**
 * Comparisons go through LosslessJpegTest.assertSamples, which checks size, band count and every
 * sample per band.
 */
class Jpeg2000Test {

	/**
	 * Format names passed to ImageIO to find the codestream writer and the JP2 writer.
	 */
	static final String J2K = "JPEG 2000 codestream", JP2 = "JPEG 2000";

	/**
	 * The codecs need the licence on before any reader or writer is asked for.
	 */
	@BeforeEach
	void licence() {
		TestLicence.set(true);
	}

	/**
	 * Ramp of period 96 along x + 2y, shifted by 20 per band and scaled so that index 95 gives
	 * max. For example, with max 255, x = 10, y = 5 and b = 1, the index is 40 and the sample is
	 * 255 * 40 / 95 = 107.
	 */
	static BufferedImage smooth(int type, int max) {
		BufferedImage img = new BufferedImage(64, 48, type);
		// The size is fixed at 64 x 48, which the region and size checks in the tests depend on.
		for (int y = 0; y < 48; y++)
			for (int x = 0; x < 64; x++)
				for (int b = 0; b < img.getRaster().getNumBands(); b++)
					img.getRaster().setSample(x, y, b, (int) ((long) max * ((x + 2 * y + 20 * b) % 96) / 95));
		return img;
	}

	/**
	 * Uses the first writer registered for the format; a null param leaves the writer's defaults,
	 * which the tests rely on to be lossless.
	 */
	static byte[] write(String format, BufferedImage img, ImageWriteParam param) throws IOException {
		ImageWriter writer = ImageIO.getImageWritersByFormatName(format).next();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Closing the image stream flushes it into out, so the bytes are complete before
		// toByteArray.
		try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
			writer.setOutput(ios);
			writer.write(null, new IIOImage(img, null, null), param);
		}
		return out.toByteArray();
	}

	/**
	 * The reader is chosen from the data's content, not the format name, so this also checks that
	 * the data is recognised.
	 */
	static ImageReader reader(byte[] data) throws IOException {
		ImageInputStream iis = ImageIO.createImageInputStream(new ByteArrayInputStream(data));
		ImageReader reader = ImageIO.getImageReaders(iis).next();
		reader.setInput(iis);
		return reader;
	}

	/**
	 * Encodes a 16-bit gray and an 8-bit RGB image in both formats with default settings, and
	 * expects identical samples back.
	 */
	@Test
	void reversibleRoundTripForCodestreamAndJp2() throws IOException {
		// Identity comparison with J2K works below because format is always one of the two
		// constants.
		for (String format : new String[] { J2K, JP2 })
			for (BufferedImage img : new BufferedImage[] { smooth(BufferedImage.TYPE_USHORT_GRAY, 65535),
					smooth(BufferedImage.TYPE_3BYTE_BGR, 255) }) {
				byte[] data = write(format, img, null);
				// A codestream must open with the SOC and SIZ markers, FF4F then FF51; a JP2 file
				// with the first 12 bytes the reader SPI checks.
				if (format == J2K)
					assertArrayEquals(new byte[] { (byte) 0xFF, 0x4F, (byte) 0xFF, 0x51 }, Arrays.copyOf(data, 4));
				else
					assertArrayEquals(JP2ReaderSpi.SIGNATURE, Arrays.copyOf(data, 12));
				// ImageIO.read returns null when no reader recognises the data, which the next
				// line reports by format.
				BufferedImage back = ImageIO.read(new ByteArrayInputStream(data));
				assertNotNull(back, format);
				assertSamples(img.getRaster(), back.getRaster());
			}
	}

	/**
	 * Irreversible coding at quality 0.2 must be smaller than the lossless codestream and within
	 * 10% of 20% of the raw size, yet stay close in samples.
	 */
	@Test
	void irreversibleLowBitRateIsCloseAndSmaller() throws IOException {
		BufferedImage img = smooth(BufferedImage.TYPE_3BYTE_BGR, 255);
		// Lossless size from the default param, for comparison.
		byte[] lossless = write(J2K, img, null);
		JPEG2000WriteParam param = new JPEG2000WriteParam();
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionType("irreversible");
		// With irreversible coding this quality acts as a bit rate share: 0.2 of 9216 raw bytes
		// allows 2027 bytes once the 10% margin is added.
		param.setCompressionQuality(0.2f);
		byte[] lossy = write(J2K, img, param);
		// the bit rate is the share of the raw size, 64 x 48 x 3 bytes
		assertTrue(lossy.length < lossless.length && lossy.length < 9216 * 0.2 * 1.1, lossy.length + " vs " + lossless.length);
		// Decodes the lossy data with whatever reader ImageIO picks for it.
		Raster back = ImageIO.read(new ByteArrayInputStream(lossy)).getRaster();
		long err = 0;
		for (int b = 0; b < 3; b++)
			for (int y = 0; y < 48; y++)
				for (int x = 0; x < 64; x++)
					err += Math.abs(back.getSample(x, y, b) - img.getRaster().getSample(x, y, b));
		// Mean absolute error over all 9216 samples must stay below 6 grey levels out of 255.
		assertTrue(err / (3.0 * 64 * 48) < 6, "mean error " + err / (3.0 * 64 * 48));
	}

	/**
	 * Checks the reduce factor on its own and combined with a region, then a region with
	 * subsampling that takes a single band into an 8-bit gray destination.
	 */
	@Test
	void readsReducedRegionSubsampledAndChosenBands() throws IOException {
		BufferedImage img = smooth(BufferedImage.TYPE_3BYTE_BGR, 255);
		byte[] data = write(JP2, img, null);
		Raster src = img.getRaster();

		JPEG2000ReadParam reduced = new JPEG2000ReadParam();
		// Reduce factor 1 halves each dimension: 64 x 48 becomes 32 x 24.
		reduced.setReduceFactor(1);
		BufferedImage half = reader(data).read(0, reduced);
		assertEquals(32, half.getWidth());
		assertEquals(24, half.getHeight());
		// a region off the grid at reduce 1 that reaches the last column and row: full-resolution column 5
		// lies in column 2 of the half image, row 3 in row 1
		reduced.setSourceRegion(new Rectangle(5, 3, 59, 45));
		// The region ends at full-resolution column 63 and row 47, that is half column 31 and half
		// row 23, so the part is 30 x 23 from (2, 1).
		BufferedImage halfPart = reader(data).read(0, reduced);
		assertSamples(half.getRaster().createChild(2, 1, 30, 23, 0, 0, null), halfPart.getRaster());

		JPEG2000ReadParam param = new JPEG2000ReadParam();
		// A 21 x 17 region from (5, 3), taken every 2nd column and every 4th row.
		param.setSourceRegion(new Rectangle(5, 3, 21, 17));
		// The output size rounds up: 21 columns by 2 gives 11, and 17 rows by 4 gives 5.
		param.setSourceSubsampling(2, 4, 0, 0);
		// Source band 2 goes to band 0 of the destination type set two lines below.
		param.setSourceBands(new int[] { 2 });
		param.setDestinationBands(new int[] { 0 });
		// A single 8-bit gray destination matches the one band chosen.
		param.setDestinationType(javax.imageio.ImageTypeSpecifier.createGrayscale(8, java.awt.image.DataBuffer.TYPE_BYTE, false));
		BufferedImage part = reader(data).read(0, param);
		assertEquals(11, part.getWidth());
		assertEquals(5, part.getHeight());
		// Pixel (x, y) of the result must be band 2 at (5 + 2x, 3 + 4y); for example, (10, 4)
		// comes from (25, 19).
		for (int y = 0; y < 5; y++)
			for (int x = 0; x < 11; x++)
				assertEquals(src.getSample(5 + 2 * x, 3 + 4 * y, 2), part.getRaster().getSample(x, y, 0));
	}

	/** 15 x 11, 8-bit (x * 9 + y * 13 + c * 70) % 256, components 1 and 2 subsampled 2 x 2, reversible (OpenJPEG). */
	static final String SUBSAMPLED = "/0//UQAvAAAAAAAPAAAACwAAAAAAAAAAAAAADwAAAAsAAAAAAAAAAAADBwEBBwICBwIC/1IADAAAAAEAAQQEAAH/XAAHQEBISFD/"
			+ "ZAAlAAFDcmVhdGVkIGJ5IE9wZW5KUEVHIHZlcnNpb24gMi41LjD/kAAKAAAAAAC7AAH/k9+BUBIiTtTAUYHwxzuDhF7YBVfoR6ZDMf8h5ToX"
			+ "bWZEOE3jZhoDW4bj/4Iii9+AeCDvjvvAI3BwDHjE7pEWf9+AcBHoSW/PFmcnOl8Llp3Qx9oJH2gkPtBAeXLGT1/PLd9XDv9/w+oIn4BMfgCg"
			+ "E7Sa5gLPKkcbLOUbaEl7Ox0TypihRc/AMn4BsfgDgB0hJVpoKAQ8WvOvjw5H3uJI7dA7z0NPwfcNOMalzoX3/9k=";

	/**
	 * Decodes the SUBSAMPLED and ORIGIN codestreams and checks each reconstructed sample; it also
	 * checks a region taken at reduce factor 1 from SUBSAMPLED.
	 */
	@Test
	void readsComponentsSubsampledInTheCodestream() throws IOException {
		byte[] data = java.util.Base64.getDecoder().decode(SUBSAMPLED);
		Raster full = reader(data).read(0).getRaster();
		for (int y = 0; y < 11; y++)
			for (int x = 0; x < 15; x++)
				for (int c = 0; c < 3; c++) {
					// Component 0 is full size, and components 1 and 2 are subsampled by 2, so d
					// is their step.
					int d = c == 0 ? 1 : 2;
					// x / d * d rounds down to the component's grid, so each subsampled sample
					// repeats to its right and below. For example, at (7, 4) component 1 reads x
					// 6, giving (54 + 52 + 70) % 256 = 176.
					assertEquals((x / d * d * 9 + y / d * d * 13 + c * 70) % 256, full.getSample(x, y, c), x + "," + y + "," + c);
				}
		JPEG2000ReadParam param = new JPEG2000ReadParam();
		// At reduce factor 1 the full-size component is halved, and the reference for the region
		// check is this halved image.
		param.setReduceFactor(1);
		Raster half = reader(data).read(0, param).getRaster();
		// Region columns 3 to 13 and rows 1 to 9 fall on half columns 1 to 6 and half rows 0 to 4,
		// the 6 x 5 child from (1, 0).
		param.setSourceRegion(new Rectangle(3, 1, 11, 9));
		assertSamples(half.createChild(1, 0, 6, 5, 0, 0, null), reader(data).read(0, param).getRaster());

		// 5 x 4 at origin (1, 2), sample (i, j) of component c is (i * 20 + j * 30 + c * 70) % 256, components 1
		// and 2 subsampled 2 x 2 from (1, 1): the first column and row of the image take their first sample
		Raster origin = reader(java.util.Base64.getDecoder().decode(ORIGIN)).read(0).getRaster();
		// Image pixel (x, y) lies at canvas (x + 1, y + 2); for subsampled components, i and j
		// count that component's samples from the start of its grid.
		for (int y = 0; y < 4; y++)
			for (int x = 0; x < 5; x++)
				for (int c = 0; c < 3; c++) {
					// Traced: x = 0, 1, 2, 3, 4 gives i = 0, 0, 0, 1, 1, and y = 0, 1, 2, 3 gives
					// j = 0, 0, 1, 1, so the first column and row reuse sample 0.
					int i = c == 0 ? x : Math.max(0, (x + 1) / 2 - 1), j = c == 0 ? y : Math.max(0, (y + 2) / 2 - 1);
					assertEquals((i * 20 + j * 30 + c * 70) % 256, origin.getSample(x, y, c), x + "," + y + "," + c);
				}
	}

	/** The ORIGIN codestream described above (OpenJPEG, reversible). */
	static final String ORIGIN = "/0//UQAvAAAAAAAGAAAABgAAAAEAAAACAAAABgAAAAYAAAAAAAAAAAADBwEBBwICBwIC/1IADAAAAAEAAQQEAAH/XAAHQEBISFD/"
			+ "ZAAlAAFDcmVhdGVkIGJ5IE9wZW5KUEVHIHZlcnNpb24gMi41LjD/kAAKAAAAAABCAAH/k8+0FAeCHJ2nx9QEBz/H1AQEP8HzhYPnBgjzS2B/"
			+ "CzhJwfOCg+cEBX8Jv8HzgoPnBAV/Cb//2Q==";

	/**
	 * JP2 output must keep the written bands' colour space and alpha, must refuse a colour space
	 * it cannot express, and must accept a bare raster with one chosen band.
	 */
	@Test
	void jp2TakesTheColourSpaceAndAlphaOfTheBandsWritten() throws IOException {
		// Four 8-bit bands with alpha; the JP2 read back must report alpha and give the same
		// samples.
		BufferedImage rgba = smooth(BufferedImage.TYPE_4BYTE_ABGR, 255);
		BufferedImage back = ImageIO.read(new ByteArrayInputStream(write(JP2, rgba, null)));
		assertTrue(back.getColorModel().hasAlpha());
		assertSamples(rgba.getRaster(), back.getRaster());

		// a colour space that the JP2 writer cannot say
		java.awt.image.ColorModel linear = new java.awt.image.ComponentColorModel(
				java.awt.color.ColorSpace.getInstance(java.awt.color.ColorSpace.CS_LINEAR_RGB), false, false,
				java.awt.Transparency.OPAQUE, java.awt.image.DataBuffer.TYPE_BYTE);
		// The samples are ordinary RGB bytes; only the linear RGB colour model differs, and that
		// alone makes the JP2 write throw IIOException.
		BufferedImage linearImage = new BufferedImage(linear, smooth(BufferedImage.TYPE_3BYTE_BGR, 255).getRaster(), false, null);
		assertThrows(IIOException.class, () -> write(JP2, linearImage, null));

		// one band of a raster, which has no colour model
		Raster raster = smooth(BufferedImage.TYPE_3BYTE_BGR, 255).getRaster();
		// The codestream writer, given a Raster inside the IIOImage, so the write has no colour
		// model to go by.
		ImageWriter writer = ImageIO.getImageWritersByFormatName(J2K).next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		// Only band 1 of the three is written.
		param.setSourceBands(new int[] { 1 });
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
			writer.setOutput(ios);
			writer.write(null, new IIOImage(raster, null, null), param);
		}
		// The expected raster is band 1 alone, at origin (0, 0), so it lines up with the one-band
		// image read back.
		assertSamples(raster.createChild(0, 0, 64, 48, 0, 0, new int[] { 1 }),
				ImageIO.read(new ByteArrayInputStream(out.toByteArray())).getRaster());
	}

	/**
	 * Half of a valid 16-bit codestream must fail to decode with IIOException, not with some other
	 * exception or a partial image.
	 */
	@Test
	void truncatedCodestreamIsAnIIOException() throws IOException {
		// A 16-bit gray image at default settings, so the data runs past the header well before
		// the cut.
		byte[] data = write(J2K, smooth(BufferedImage.TYPE_USHORT_GRAY, 65535), null);
		// Keeps the first half of the bytes; the reader is still picked from the intact start of
		// the data.
		ImageReader reader = reader(Arrays.copyOf(data, data.length / 2));
		assertThrows(IIOException.class, () -> reader.read(0));
	}
}
