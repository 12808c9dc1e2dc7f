/*
 * Round-trips images through the Lossless JPEG writer and reader registered with ImageIO. image()
 * makes seeded noisy test images, write() encodes one with a given param, and assertSamples()
 * compares rasters band by band; Jpeg2000Test uses it too. The tests cover every predictor with
 * interleaved and separate bands, reads with region, subsampling, offset and band mapping, a
 * truncated header, and the refusal to make readers or writers when the licence is off.
 */
package fr.zentelor.imageio.jpeg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Random;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import fr.zentelor.imageio.TestLicence;

/**
 * Licence state is static, so it is set on before each test and again after each one.
 */
class LosslessJpegTest {

	/**
	 * The codecs need the licence on before a reader or writer is asked for.
	 */
	@BeforeEach
	void licence() {
		TestLicence.set(true);
	}

	/**
	 * withoutLicenceNoReaderOrWriterIsMade turns the licence off; setting it back here keeps later
	 * tests from seeing it off.
	 */
	@AfterEach
	void keepLicence() {
		TestLicence.set(true);
	}

	/**
	 * 37 x 23 so that neither side is even, with a fixed seed so every run encodes the same
	 * samples. Each sample is a ramp plus noise from 0 to 8, wrapped into 0 to max.
	 */
	static BufferedImage image(int type, int max, long seed) {
		BufferedImage img = new BufferedImage(37, 23, type);
		WritableRaster r = img.getRaster();
		// Seeded, so the noise and any failure repeat from run to run.
		Random rnd = new Random(seed);
		// For example, at x = 1, y = 2, band 1 with noise 4, the sample is 7 + 26 + 50 + 4 = 87.
		for (int y = 0; y < r.getHeight(); y++)
			for (int x = 0; x < r.getWidth(); x++)
				for (int b = 0; b < r.getNumBands(); b++)
					r.setSample(x, y, b, (x * 7 + y * 13 + b * 50 + rnd.nextInt(9)) % (max + 1));
		// extreme values, so that 16-bit differences reach the longest codes
		r.setSample(0, 0, 0, max);
		// max next to 0 in band 0 makes the largest possible difference between neighbours.
		r.setSample(1, 0, 0, 0);
		return img;
	}

	/**
	 * Uses the first Lossless JPEG writer found; a null param passes through to the writer's
	 * defaults.
	 */
	static byte[] write(BufferedImage img, JPEGLosslessWriteParam param) throws IOException {
		ImageWriter writer = ImageIO.getImageWritersByFormatName("Lossless JPEG").next();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Closing the image stream flushes it, so out holds every byte before toByteArray.
		try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
			writer.setOutput(ios);
			writer.write(null, new IIOImage(img, null, null), param);
		}
		return out.toByteArray();
	}

	/**
	 * Compares size, band count and every band's samples. expected is read from (0, 0), while
	 * actual is read from its own minimum x and y, so a read result placed at another origin still
	 * lines up.
	 */
	static void assertSamples(Raster expected, Raster actual) {
		assertEquals(expected.getWidth(), actual.getWidth());
		assertEquals(expected.getHeight(), actual.getHeight());
		assertEquals(expected.getNumBands(), actual.getNumBands());
		// The failure message names the band that differs.
		for (int b = 0; b < expected.getNumBands(); b++)
			assertArrayEquals(expected.getSamples(0, 0, expected.getWidth(), expected.getHeight(), b, (int[]) null),
					actual.getSamples(actual.getMinX(), actual.getMinY(), actual.getWidth(), actual.getHeight(), b,
							(int[]) null), "band " + b);
	}

	/**
	 * Three images, seven predictors and two band layouts give 42 lossless round trips, each of
	 * which must match exactly.
	 */
	@Test
	void writesAndReadsBackGray8Gray16AndRgbWithEachPredictor() throws IOException {
		// 8-bit gray, 16-bit gray and 8-bit three-band colour, each with its own seed.
		BufferedImage[] images = { image(BufferedImage.TYPE_BYTE_GRAY, 255, 1),
				image(BufferedImage.TYPE_USHORT_GRAY, 65535, 2), image(BufferedImage.TYPE_3BYTE_BGR, 255, 3) };
		// Predictors 1 to 7 are each tried, with bands both interleaved and not.
		for (BufferedImage img : images)
			for (int predictor = 1; predictor <= 7; predictor++)
				for (boolean interleaved : new boolean[] { false, true }) {
					JPEGLosslessWriteParam param = new JPEGLosslessWriteParam();
					param.setPredictor(predictor);
					param.setBandsInterleaved(interleaved);
					// Read back through ImageIO.read, so the reader is chosen from the data's
					// content.
					BufferedImage back = ImageIO.read(new ByteArrayInputStream(write(img, param)));
					assertNotNull(back, "no reader found");
					assertSamples(img.getRaster(), back.getRaster());
				}
	}

	/**
	 * The reader found for lossless data must be JPEGLosslessReader, and must honour region,
	 * subsampling, destination offset and band mapping together.
	 */
	@Test
	void readsRegionWithSubsamplingAndDestinationOffset() throws IOException {
		BufferedImage img = image(BufferedImage.TYPE_3BYTE_BGR, 255, 4);
		// Written with default settings, one image of three bands.
		byte[] data = write(img, new JPEGLosslessWriteParam());
		try (ImageInputStream iis = ImageIO.createImageInputStream(new ByteArrayInputStream(data))) {
			Iterator<ImageReader> readers = ImageIO.getImageReaders(iis);
			ImageReader reader = readers.next();
			// Content sniffing must pick this reader.
			assertTrue(reader instanceof JPEGLosslessReader);
			reader.setInput(iis);
			ImageReadParam param = reader.getDefaultReadParam();
			// Region columns 3 to 22 and rows 2 to 16.
			param.setSourceRegion(new Rectangle(3, 2, 20, 15));
			// Every 2nd column and every 3rd row: 20 columns give 10, and 15 rows give 5.
			param.setSourceSubsampling(2, 3, 0, 0);
			// The destination starts at (4, 5), so the image is made that much larger.
			param.setDestinationOffset(new Point(4, 5));
			// Source band 2 goes to destination band 1, band 0 to band 2, and band 1 to band 0.
			param.setSourceBands(new int[] { 2, 0, 1 });
			param.setDestinationBands(new int[] { 1, 2, 0 });
			BufferedImage out = reader.read(0, param);
			// Offset plus subsampled size: 4 + 10 wide and 5 + 5 high.
			assertEquals(4 + 10, out.getWidth());
			assertEquals(5 + 5, out.getHeight());
			Raster src = img.getRaster(), dst = out.getRaster();
			for (int y = 0; y < 5; y++)
				for (int x = 0; x < 10; x++) {
					// Pixel (x, y) of the read area comes from (3 + 2x, 2 + 3y); for example, x =
					// 9, y = 4 reads source (21, 14).
					assertEquals(src.getSample(3 + 2 * x, 2 + 3 * y, 2), dst.getSample(4 + x, 5 + y, 1));
					assertEquals(src.getSample(3 + 2 * x, 2 + 3 * y, 0), dst.getSample(4 + x, 5 + y, 2));
					assertEquals(src.getSample(3 + 2 * x, 2 + 3 * y, 1), dst.getSample(4 + x, 5 + y, 0));
				}
		}
	}

	/**
	 * A header cut after 12 bytes must fail on the first getWidth and again on the second, not
	 * only once.
	 */
	@Test
	void aTruncatedHeaderIsReportedAtEachCall() throws IOException {
		byte[] data = write(image(BufferedImage.TYPE_BYTE_GRAY, 255, 5), new JPEGLosslessWriteParam());
		ImageReader reader = ImageIO.getImageReadersByFormatName("Lossless JPEG").next();
		// The reader is found by format name, because 12 bytes may not be enough for content
		// sniffing.
		reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(java.util.Arrays.copyOf(data, 12))));
		// First call: the header cannot be parsed.
		assertThrows(IOException.class, () -> reader.getWidth(0));
		// Second call on the same reader must throw again rather than return a value.
		assertThrows(IOException.class, () -> reader.getWidth(0));
	}

	/**
	 * With the licence off, asking ImageIO for a Lossless JPEG writer or reader must fail with an
	 * Error reading Invalid Licence Key.
	 */
	@Test
	void withoutLicenceNoReaderOrWriterIsMade() throws IOException {
		// Encoded while the licence is still on, so there is valid data to offer the readers.
		byte[] data = write(image(BufferedImage.TYPE_BYTE_GRAY, 255, 5), new JPEGLosslessWriteParam());
		// The AfterEach method turns it back on for later tests.
		TestLicence.set(false);
		// The Error comes out of the iterator's next, when the writer is made.
		Error e = assertThrows(Error.class, () -> ImageIO.getImageWritersByFormatName("Lossless JPEG").next());
		assertEquals("Invalid Licence Key", e.getMessage());
		try (ImageInputStream iis = ImageIO.createImageInputStream(new ByteArrayInputStream(data))) {
			// Same for readers picked from the data's content.
			e = assertThrows(Error.class, () -> ImageIO.getImageReaders(iis).next());
			assertEquals("Invalid Licence Key", e.getMessage());
		}
	}
}
