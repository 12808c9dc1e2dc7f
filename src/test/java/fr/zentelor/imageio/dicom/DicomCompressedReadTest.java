/*
 * Tests reading encapsulated DICOM pixel data through the codec providers registered with image
 * I/O. image draws a deterministic pattern, encode compresses it with a named writer, rle builds
 * RLE data by hand, and file wraps the result in a Part 10 file through DicomBytes. read or a
 * DicomReader then decodes the file, and assertClose compares the rasters. Lossless cases are
 * compared with the source image; lossy ones are compared with what the codec's own reader gives
 * for the same bytes.
 */
package fr.zentelor.imageio.dicom;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.IIOException;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.zentelor.imageio.TestLicence;

/** Encapsulated transfer syntaxes, read through the providers. */
class DicomCompressedReadTest {

	@BeforeEach
	void licence() {
		TestLicence.set(true);
	}

	static BufferedImage image(int bits, int bands, int seed) {
		// Up to 8 bits use a byte buffer and more bits use unsigned short, so 12-bit and 16-bit
		// images share TYPE_USHORT.
		int dataType = bits <= 8 ? DataBuffer.TYPE_BYTE : DataBuffer.TYPE_USHORT;
		int[] sizes = new int[bands];
		Arrays.fill(sizes, bits);
		ColorModel cm = new ComponentColorModel(java.awt.color.ColorSpace.getInstance(
				bands == 1 ? java.awt.color.ColorSpace.CS_GRAY : java.awt.color.ColorSpace.CS_sRGB), sizes, false, false,
				ComponentColorModel.OPAQUE, dataType);
		// Every image is 24 by 16, which the reduce factor test depends on for its expected size.
		WritableRaster r = cm.createCompatibleWritableRaster(24, 16);
		// The pattern cycles through 97 levels scaled to the full range. At 8 bits with x = 1, y =
		// 0, b = 0 and seed 1, (9 + 17) % 97 = 26, and 26 × 255 / 96 = 69. Different seeds shift
		// the pattern, so frames differ.
		for (int y = 0; y < 16; y++)
			for (int x = 0; x < 24; x++)
				for (int b = 0; b < bands; b++)
					r.setSample(x, y, b, ((x * 9 + y * 5 + b * 40 + seed * 17) % 97) * ((1 << bits) - 1) / 96);
		return new BufferedImage(cm, r, false, null);
	}

	static byte[] encode(String format, BufferedImage img) throws IOException {
		ImageWriter writer = ImageIO.getImageWritersByFormatName(format).next();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
			writer.setOutput(ios);
			// Null metadata and a null param make the writer use its defaults.
			writer.write(null, new IIOImage(img, null, null), null);
		}
		return out.toByteArray();
	}

	/** RLE (PS3.5 G): one segment per byte plane, most significant byte first, literal runs. */
	static byte[] rle(BufferedImage img) {
		Raster r = img.getRaster();
		// Samples over 8 bits get two byte planes. A 16-bit or 12-bit grey image therefore has 2
		// segments, and 8-bit RGB has 3.
		int bytes = r.getSampleModel().getSampleSize(0) > 8 ? 2 : 1, bands = r.getNumBands();
		ByteArrayOutputStream[] segments = new ByteArrayOutputStream[bands * bytes];
		for (int b = 0; b < bands; b++)
			for (int k = 0; k < bytes; k++) {
				ByteArrayOutputStream seg = segments[b * bytes + k] = new ByteArrayOutputStream();
				for (int y = 0; y < r.getHeight(); y++)
					for (int x0 = 0; x0 < r.getWidth(); x0 += 128) {
						// Each row is cut into literal runs of at most 128 bytes, each led by its
						// count minus one. A 24-sample row gives one run with header byte 23.
						int n = Math.min(128, r.getWidth() - x0);
						seg.write(n - 1);
						// The shift picks the byte plane: with two bytes, k = 0 takes bits 15 to 8
						// and k = 1 takes bits 7 to 0. write keeps only the low 8 bits of its
						// argument.
						for (int x = x0; x < x0 + n; x++)
							seg.write(r.getSample(x, y, b) >> (8 * (bytes - 1 - k)));
					}
				// Each segment is padded to even length, which keeps the next segment's offset
				// even.
				if (seg.size() % 2 == 1)
					seg.write(0);
			}
		// The 64-byte header holds the segment count and then the offsets, counted from the start
		// of the header, so the first segment starts at 64.
		java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(64).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		header.putInt(segments.length);
		int offset = 64;
		for (ByteArrayOutputStream seg : segments) {
			header.putInt(offset);
			offset += seg.size();
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(header.array());
		for (ByteArrayOutputStream seg : segments)
			out.writeBytes(seg.toByteArray());
		return out.toByteArray();
	}

	static byte[] file(String syntax, BufferedImage img, int frames, byte[]... fragments) {
		int bits = img.getColorModel().getComponentSize(0), bands = img.getRaster().getNumBands();
		// Bits allocated are 16 for any sample over 8 bits, so a 12-bit image stores 12 of 16
		// bits.
		int allocated = bits > 8 ? 16 : 8;
		DicomBytes d = new DicomBytes(true, false).string(0x00080016, "UI", DicomImageReadTest.SC)
				.string(0x00080018, "UI", "1.2.3.10");
		// Number of frames is written only when there is more than one frame.
		if (frames > 1)
			d.string(0x00280008, "IS", Integer.toString(frames));
		// JPEG baseline colour data is YCbCr, as the JDK's writer makes it
		d.us(0x00280002, bands).string(0x00280004, "CS",
				bands == 1 ? "MONOCHROME2" : syntax.endsWith(".4.50") ? "YBR_FULL_422" : "RGB");
		if (bands > 1)
			d.us(0x00280006, 0);
		// Rows take the image height and columns the width. Pixel representation 0 marks the
		// samples as unsigned.
		d.us(0x00280010, img.getHeight()).us(0x00280011, img.getWidth()).us(0x00280100, allocated)
				.us(0x00280101, bits).us(0x00280102, bits - 1).us(0x00280103, 0).encapsulated(fragments);
		return DicomBytes.file(DicomImageReadTest.SC, "1.2.3.10", syntax, d.bytes());
	}

	/** The mean absolute difference of the samples is at most tolerance (0: every sample equal). */
	static void assertClose(Raster expected, Raster actual, int tolerance, String what) {
		assertEquals(expected.getWidth(), actual.getWidth(), what);
		assertEquals(expected.getHeight(), actual.getHeight(), what);
		// The absolute differences are summed over every band and sample, then divided by their
		// count to give the mean.
		double error = 0;
		for (int b = 0; b < expected.getNumBands(); b++)
			for (int y = 0; y < expected.getHeight(); y++)
				for (int x = 0; x < expected.getWidth(); x++)
					error += Math.abs(expected.getSample(x, y, b) - actual.getSample(x, y, b));
		error /= expected.getWidth() * expected.getHeight() * expected.getNumBands();
		assertTrue(error <= tolerance, what + ": mean error " + error);
	}

	static BufferedImage read(byte[] file) throws IOException {
		// ImageIO.read picks a reader by probing the stream and returns null when none accepts it,
		// which assertNotNull below turns into a failure.
		return ImageIO.read(new ByteArrayInputStream(file));
	}

	@Test
	void readsRle() throws IOException {
		// Covers one byte plane, two byte planes and three bands, each compared exactly.
		for (BufferedImage img : new BufferedImage[] { image(8, 1, 1), image(16, 1, 2), image(8, 3, 3) })
			assertClose(img.getRaster(), read(file("1.2.840.10008.1.2.5", img, 1, rle(img))).getRaster(), 0, "RLE");
	}

	@Test
	void readsEachCodecThroughItsProvider() throws IOException {
		// lossy codecs are compared with what their own reader gives for the same bytes
		Object[][] cases = { { "1.2.840.10008.1.2.4.50", "JPEG", image(8, 3, 4), true },
				{ "1.2.840.10008.1.2.4.50", "JPEG", image(8, 1, 4), true },
				{ "1.2.840.10008.1.2.4.70", "Lossless JPEG", image(16, 1, 5), false },
				{ "1.2.840.10008.1.2.4.57", "Lossless JPEG", image(8, 3, 5), false },
				{ "1.2.840.10008.1.2.4.90", "JPEG 2000 codestream", image(12, 1, 6), false },
				{ "1.2.840.10008.1.2.4.80", "JPEG-LS", image(16, 1, 7), false },
				{ "1.2.840.10008.1.2.4.80", "JPEG-LS", image(8, 3, 7), false },
				{ "1.2.840.10008.1.2.4.51", "12-bit JPEG", image(12, 1, 8), true } };
		// Each row gives the transfer syntax, the writer format, the image, and whether the codec
		// is lossy.
		for (Object[] c : cases) {
			BufferedImage img = (BufferedImage) c[2];
			byte[] data = encode((String) c[1], img);
			BufferedImage back = read(file((String) c[0], img, 1, data));
			assertNotNull(back, (String) c[1]);
			// For lossy rows the expected raster is decoded by ImageIO from the codestream alone,
			// so only the DICOM path is under test.
			Raster expected = (Boolean) c[3] ? ImageIO.read(new ByteArrayInputStream(data)).getRaster() : img.getRaster();
			assertClose(expected, back.getRaster(), 0, (String) c[1]);
		}
	}

	@Test
	void aReduceFactorOfTheDicomParamHalvesAJpeg2000Image() throws IOException {
		BufferedImage img = image(12, 1, 13);
		DicomReader reader = DicomImageReadTest.reader(file("1.2.840.10008.1.2.4.90", img, 1,
				encode("JPEG 2000 codestream", img)));
		DicomReadParam param = new DicomReadParam();
		// Reduce factor 1 halves each dimension, rounding up, so the 24 by 16 image becomes 12 by
		// 8.
		param.JPEG2000_setReduceFactor(1);
		Raster half = reader.readRaster(0, param);
		assertEquals(12, half.getWidth());
		assertEquals(8, half.getHeight());
	}

	@Test
	void aCompressedStreamIsDetectedAndEncapsulated(@TempDir Path dir) throws IOException {
		BufferedImage img = image(8, 1, 14);
		byte[] jpeg = encode("JPEG", img);
		// a stream of known length, as the fragment needs
		Path file = Files.write(dir.resolve("image.jpg"), jpeg);
		DicomMetadata metadata = new DicomMetadata();
		// Pixel data is given as a stream rather than a raster, with no image.
		metadata.setPixelData(new FileImageInputStream(file.toFile()), null, true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DicomWriter writer = new DicomWriter();
		// With ORIGINAL as the transfer syntax, the test expects the written file to carry the
		// baseline JPEG syntax found in the stream.
		writer.setTransferSyntax("ORIGINAL");
		try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
			writer.setOutput(ios);
			writer.write(metadata);
		}
		DicomReader reader = DicomImageReadTest.reader(out.toByteArray());
		assertEquals("1.2.840.10008.1.2.4.50", reader.getTransferSyntax());
		assertClose(ImageIO.read(new ByteArrayInputStream(jpeg)).getRaster(), reader.read(0, null).getRaster(), 0,
				"encapsulated stream");
	}

	@Test
	void readsFramesSpanningSeveralFragmentsWithoutOffsetTable() throws IOException {
		BufferedImage[] frames = { image(16, 1, 9), image(16, 1, 10), image(16, 1, 11) };
		byte[][] fragments = new byte[6][];
		for (int i = 0; i < 3; i++) {
			byte[] data = encode("JPEG-LS", frames[i]);
			// / binds before &, so the split point is even. 101 bytes give 50 & ~1 = 50, and 103
			// bytes give 51 & ~1 = 50. This yields six fragments, two per frame.
			int half = data.length / 2 & ~1;
			fragments[2 * i] = Arrays.copyOf(data, half);
			fragments[2 * i + 1] = Arrays.copyOfRange(data, half, data.length);
		}
		// The empty offset table gives no frame positions. Frames are then read out of order, 2
		// before 1.
		DicomReader reader = DicomImageReadTest.reader(file("1.2.840.10008.1.2.4.80", frames[0], 3, fragments));
		// true allows the reader to search the stream, which gives 3 frames from the six
		// fragments.
		assertEquals(3, reader.getNumImages(true));
		assertClose(frames[2].getRaster(), reader.read(2, null).getRaster(), 0, "frame 2");
		assertClose(frames[1].getRaster(), reader.read(1, null).getRaster(), 0, "frame 1");
	}

	@Test
	void truncatedPixelDataIsAnIIOException() throws IOException {
		BufferedImage img = image(16, 1, 12);
		byte[] data = encode("JPEG-LS", img);
		// Only the first half of the codestream is wrapped, so decoding runs out of data, and an
		// IIOException is expected.
		DicomReader reader = DicomImageReadTest.reader(file("1.2.840.10008.1.2.4.80", img, 1, Arrays.copyOf(data, data.length / 2)));
		assertThrows(IIOException.class, () -> reader.read(0));
	}
}
