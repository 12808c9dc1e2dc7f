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

class Jpeg2000Test {

	static final String J2K = "JPEG 2000 codestream", JP2 = "JPEG 2000";

	@BeforeEach
	void licence() {
		TestLicence.set(true);
	}

	static BufferedImage smooth(int type, int max) {
		BufferedImage img = new BufferedImage(64, 48, type);
		for (int y = 0; y < 48; y++)
			for (int x = 0; x < 64; x++)
				for (int b = 0; b < img.getRaster().getNumBands(); b++)
					img.getRaster().setSample(x, y, b, (int) ((long) max * ((x + 2 * y + 20 * b) % 96) / 95));
		return img;
	}

	static byte[] write(String format, BufferedImage img, ImageWriteParam param) throws IOException {
		ImageWriter writer = ImageIO.getImageWritersByFormatName(format).next();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
			writer.setOutput(ios);
			writer.write(null, new IIOImage(img, null, null), param);
		}
		return out.toByteArray();
	}

	static ImageReader reader(byte[] data) throws IOException {
		ImageInputStream iis = ImageIO.createImageInputStream(new ByteArrayInputStream(data));
		ImageReader reader = ImageIO.getImageReaders(iis).next();
		reader.setInput(iis);
		return reader;
	}

	@Test
	void reversibleRoundTripForCodestreamAndJp2() throws IOException {
		for (String format : new String[] { J2K, JP2 })
			for (BufferedImage img : new BufferedImage[] { smooth(BufferedImage.TYPE_USHORT_GRAY, 65535),
					smooth(BufferedImage.TYPE_3BYTE_BGR, 255) }) {
				byte[] data = write(format, img, null);
				if (format == J2K)
					assertArrayEquals(new byte[] { (byte) 0xFF, 0x4F, (byte) 0xFF, 0x51 }, Arrays.copyOf(data, 4));
				else
					assertArrayEquals(JP2ReaderSpi.SIGNATURE, Arrays.copyOf(data, 12));
				BufferedImage back = ImageIO.read(new ByteArrayInputStream(data));
				assertNotNull(back, format);
				assertSamples(img.getRaster(), back.getRaster());
			}
	}

	@Test
	void irreversibleLowBitRateIsCloseAndSmaller() throws IOException {
		BufferedImage img = smooth(BufferedImage.TYPE_3BYTE_BGR, 255);
		byte[] lossless = write(J2K, img, null);
		JPEG2000WriteParam param = new JPEG2000WriteParam();
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionType("irreversible");
		param.setCompressionQuality(0.2f);
		byte[] lossy = write(J2K, img, param);
		// the bit rate is the share of the raw size, 64 x 48 x 3 bytes
		assertTrue(lossy.length < lossless.length && lossy.length < 9216 * 0.2 * 1.1, lossy.length + " vs " + lossless.length);
		Raster back = ImageIO.read(new ByteArrayInputStream(lossy)).getRaster();
		long err = 0;
		for (int b = 0; b < 3; b++)
			for (int y = 0; y < 48; y++)
				for (int x = 0; x < 64; x++)
					err += Math.abs(back.getSample(x, y, b) - img.getRaster().getSample(x, y, b));
		assertTrue(err / (3.0 * 64 * 48) < 6, "mean error " + err / (3.0 * 64 * 48));
	}

	@Test
	void readsReducedRegionSubsampledAndChosenBands() throws IOException {
		BufferedImage img = smooth(BufferedImage.TYPE_3BYTE_BGR, 255);
		byte[] data = write(JP2, img, null);
		Raster src = img.getRaster();

		JPEG2000ReadParam reduced = new JPEG2000ReadParam();
		reduced.setReduceFactor(1);
		BufferedImage half = reader(data).read(0, reduced);
		assertEquals(32, half.getWidth());
		assertEquals(24, half.getHeight());

		JPEG2000ReadParam param = new JPEG2000ReadParam();
		param.setSourceRegion(new Rectangle(5, 3, 21, 17));
		param.setSourceSubsampling(2, 4, 0, 0);
		param.setSourceBands(new int[] { 2 });
		param.setDestinationBands(new int[] { 0 });
		param.setDestinationType(javax.imageio.ImageTypeSpecifier.createGrayscale(8, java.awt.image.DataBuffer.TYPE_BYTE, false));
		BufferedImage part = reader(data).read(0, param);
		assertEquals(11, part.getWidth());
		assertEquals(5, part.getHeight());
		for (int y = 0; y < 5; y++)
			for (int x = 0; x < 11; x++)
				assertEquals(src.getSample(5 + 2 * x, 3 + 4 * y, 2), part.getRaster().getSample(x, y, 0));
	}

	@Test
	void truncatedCodestreamIsAnIIOException() throws IOException {
		byte[] data = write(J2K, smooth(BufferedImage.TYPE_USHORT_GRAY, 65535), null);
		ImageReader reader = reader(Arrays.copyOf(data, data.length / 2));
		assertThrows(IIOException.class, () -> reader.read(0));
	}
}
