/*
 * Builds small DICOM Part 10 files in memory with DicomBytes, in each native transfer syntax and
 * sample layout, and checks that the reader returns the same samples through ImageIO.read,
 * readRaster or readAsRenderedImage. The file helper lays out the image attributes and pixel data
 * and deflates the data set for the deflated syntax; DicomBytes.file then wraps the result. The
 * reader helper finds the registered reader for the bytes and gives it its input. Other cases
 * cover choosing one frame with a source region and subsampling, signed stored values, skipping a
 * sequence coded as UN of undefined length, and refusing a file whose prefix is broken.
 */
package fr.zentelor.imageio.dicom;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import javax.imageio.IIOException;
import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.stream.ImageInputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import fr.zentelor.imageio.TestLicence;

/** Native transfer syntaxes, frames, regions, and the refusals. */
class DicomImageReadTest {

	/**
	 * Secondary Capture SOP class UID, used for every generated file.
	 */
	static final String SC = "1.2.840.10008.5.1.4.1.1.7";

	@BeforeEach
	void licence() {
		TestLicence.set(true);
	}

	/**
	 * Takes the first reader ImageIO offers for the stream and casts it, so the DICOM reader must
	 * be the one found for these bytes. The one-argument setInput does not restrict the stream to
	 * forward seeking, so frames can be read in any order.
	 */
	static DicomReader reader(byte[] file) throws IOException {
		ImageInputStream iis = ImageIO.createImageInputStream(new ByteArrayInputStream(file));
		DicomReader reader = (DicomReader) ImageIO.getImageReaders(iis).next();
		reader.setInput(iis);
		return reader;
	}

	/**
	 * Gives fixed test values in 0..max that differ with the seed. The products are taken in long
	 * so that a large i or seed cannot overflow int. For example, seed 0 and max 255 give 0, 239
	 * and 222 for i = 0, 1 and 2.
	 */
	static int[] samples(int n, int max, int seed) {
		int[] s = new int[n];
		for (int i = 0; i < n; i++)
			s[i] = (int) (((long) i * 7919 + seed * 104729L) % (max + 1));
		return s;
	}

	/** A file of one syntax; samples are given in file order (interleaved or planar). */
	static byte[] file(String syntax, boolean explicit, boolean bigEndian, int rows, int cols, int spp, int planar,
			int bits, int frames, int[] stored) throws IOException {
		DicomBytes d = new DicomBytes(explicit, bigEndian).string(0x00080016, "UI", SC).string(0x00080018, "UI", "1.2.3.9");
		// Number of Frames is written only for multi-frame files, so a single frame relies on its
		// absence.
		if (frames > 1)
			d.string(0x00280008, "IS", Integer.toString(frames));
		// Three samples are declared RGB and any other count MONOCHROME2. Planar Configuration is
		// only added for more than one sample.
		d.us(0x00280002, spp).string(0x00280004, "CS", spp == 3 ? "RGB" : "MONOCHROME2");
		if (spp > 1)
			d.us(0x00280006, planar);
		// Bits allocated and stored are equal, the high bit is bits - 1 and Pixel Representation
		// is 0, so samples are unsigned and fill the word, for example 0..65535 at 16 bits.
		d.us(0x00280010, rows).us(0x00280011, cols).us(0x00280100, bits).us(0x00280101, bits).us(0x00280102, bits - 1)
				.us(0x00280103, 0).pixels(bits, stored);
		byte[] ds = d.bytes();
		// Only the data set is compressed, as raw deflate without a zlib header (nowrap true),
		// before DicomBytes.file wraps it.
		if (syntax.equals("1.2.840.10008.1.2.1.99")) {
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			// Closing the stream finishes the deflater, so z holds the complete compressed data
			// before toByteArray is called.
			try (DeflaterOutputStream out = new DeflaterOutputStream(z, new Deflater(Deflater.DEFAULT_COMPRESSION, true))) {
				out.write(ds);
			}
			ds = z.toByteArray();
		}
		return DicomBytes.file(SC, "1.2.3.9", syntax, ds);
	}

	/**
	 * Passing null lets the raster allocate the array. Samples come back pixel by pixel with bands
	 * interleaved, which is why planar files are compared against the interleaved order.
	 */
	static int[] pixels(Raster r) {
		return r.getPixels(r.getMinX(), r.getMinY(), r.getWidth(), r.getHeight(), (int[]) null);
	}

	@Test
	void readsEachNativeSyntaxDepthAndLayout() throws IOException {
		String[][] syntaxes = { { "1.2.840.10008.1.2", "implicit" }, { "1.2.840.10008.1.2.1", "explicit" },
				{ "1.2.840.10008.1.2.2", "big" }, { "1.2.840.10008.1.2.1.99", "deflated" } };
		// Runs each syntax with 8 and 16 bits, one or three samples, and both planar
		// configurations for colour. Since 16-bit colour is skipped, each syntax yields four
		// files.
		for (String[] ts : syntaxes)
			for (int bits : new int[] { 8, 16 })
				for (int spp : new int[] { 1, 3 })
					for (int planar = 0; planar < (spp == 3 ? 2 : 1); planar++) {
						if (spp == 3 && bits == 16)
							continue;
						int rows = 6, cols = 5, n = rows * cols;
						// The seed changes with depth and sample count, so each combination gets
						// different values, and max covers the full range, 255 or 65535.
						int[] interleaved = samples(n * spp, (1 << bits) - 1, bits + spp);
						int[] stored = interleaved;
						// Planar configuration 1 stores all first-band samples, then all
						// second-band, then all third-band. With n = 30, band 2 of pixel 1 moves
						// from interleaved index 5 to stored index 61.
						if (planar == 1) {
							stored = new int[n * 3];
							for (int i = 0; i < n; i++)
								for (int b = 0; b < 3; b++)
									stored[b * n + i] = interleaved[i * 3 + b];
						}
						// The explicit flag is true for every syntax except implicit, and the
						// big-endian flag only for big; the deflated entry is written as explicit
						// little endian.
						byte[] f = file(ts[0], !ts[1].equals("implicit"), ts[1].equals("big"), rows, cols, spp, planar, bits, 1,
								stored);
						BufferedImage img = ImageIO.read(new ByteArrayInputStream(f));
						String what = ts[1] + " " + bits + " bits, " + spp + " samples, planar " + planar;
						assertNotNull(img, what);
						assertArrayEquals(interleaved, pixels(img.getRaster()), what);
					}
		// 8-bit samples in big endian OW words: each word's two bytes are swapped
		byte[] ds = new DicomBytes(true, true).string(0x00080016, "UI", SC).string(0x00080018, "UI", "1.2.3.5")
				.image(2, 3, 1, "MONOCHROME2", 8, 8, 0).element(0x7FE00010, "OW", new byte[] { 27, 44, (byte) 249, 10, 90, 3 })
				.bytes();
		BufferedImage img = ImageIO.read(new ByteArrayInputStream(DicomBytes.file(SC, "1.2.3.5", "1.2.840.10008.1.2.2", ds)));
		// Each byte pair is one word, so 27, 44 yields pixel 44 and then pixel 27, and so on for
		// the next two pairs.
		assertArrayEquals(new int[] { 44, 27, 10, 249, 3, 90 }, pixels(img.getRaster()), "big endian OW, 8 bits");
		// The last image argument is 1 here, making the samples signed. Bytes -1, -128 then come
		// back as -128, -1, so the swap happens before the sign is applied.
		ds = new DicomBytes(true, true).string(0x00080016, "UI", SC).string(0x00080018, "UI", "1.2.3.5")
				.image(2, 3, 1, "MONOCHROME2", 8, 8, 1).element(0x7FE00010, "OW", new byte[] { -1, -128, 1, 0, -50, 127 })
				.bytes();
		assertArrayEquals(new int[] { -128, -1, 0, 1, 127, -50 },
				pixels(reader(DicomBytes.file(SC, "1.2.3.5", "1.2.840.10008.1.2.2", ds)).readRaster(0, null)),
				"big endian OW, signed 8 bits");
	}

	@Test
	void readsOneFrameOfThreeWithRegionAndSubsampling() throws IOException {
		// Three 16-bit frames of 8 rows by 9 columns are filled from one array, so frame k is
		// all[k*n] up to all[(k+1)*n - 1].
		int rows = 8, cols = 9, n = rows * cols;
		int[] all = samples(3 * n, 65535, 3);
		DicomReader reader = reader(file("1.2.840.10008.1.2.1", true, false, rows, cols, 1, 0, 16, 3, all));
		// Passing true lets the reader search the stream to count the frames.
		assertEquals(3, reader.getNumImages(true));
		assertArrayEquals(Arrays.copyOfRange(all, 2 * n, 3 * n), pixels(reader.read(2, null).getRaster()));

		ImageReadParam param = reader.getDefaultReadParam();
		// The region covers columns 1..7 and rows 2..6. Taking every third column and every second
		// row gives ceil(7/3) = 3 by ceil(5/2) = 3 samples.
		param.setSourceRegion(new Rectangle(1, 2, 7, 5));
		param.setSourceSubsampling(3, 2, 0, 0);
		Raster part = reader.readRaster(1, param);
		assertEquals(3, part.getWidth());
		assertEquals(3, part.getHeight());
		// Result sample (x, y) comes from column 1 + 3x and row 2 + 2y of frame 1. For example, x
		// = y = 2 reads all[72 + 6 * 9 + 7] = all[133].
		for (int y = 0; y < 3; y++)
			for (int x = 0; x < 3; x++)
				assertEquals(all[n + (2 + 2 * y) * cols + 1 + 3 * x], part.getSample(part.getMinX() + x, part.getMinY() + y, 0));

		// getData copies the rendered frame 0 into a raster so it can be compared with the first n
		// values.
		RenderedImage rendered = reader.readAsRenderedImage(0, null);
		assertArrayEquals(Arrays.copyOfRange(all, 0, n), pixels(rendered.getData()));
	}

	@Test
	void readsSigned8BitSamples() throws IOException {
		// These are signed 8-bit stored bytes: 0x80, 0xFF and 0x90 should read back as -128, -1
		// and -112 (144 - 256).
		int[] stored = { 0x00, 0x01, 0x7F, 0x80, 0xFF, 0x90 };
		byte[] ds = new DicomBytes(true, false).string(0x00080016, "UI", SC).string(0x00080018, "UI", "1.2.3.8")
				.image(2, 3, 1, "MONOCHROME2", 8, 8, 1).pixels(8, stored).bytes();
		DicomReadParam param = new DicomReadParam();
		// Requests the stored values rather than a rendering, so the raster holds the signed
		// samples unchanged.
		param.setReadStoredValues(true);
		Raster r = reader(DicomBytes.file(SC, "1.2.3.8", "1.2.840.10008.1.2.1", ds)).read(0, param).getRaster();
		// A block 3 wide and 2 high covers all six samples of the 2-row, 3-column image.
		assertArrayEquals(new int[] { 0, 1, 127, -128, -1, -112 }, r.getSamples(0, 0, 3, 2, 0, (int[]) null));
	}

	@Test
	void readsPastASequenceEncodedAsUnknownWithUndefinedLength() throws IOException {
		// (0040,0275) as UN of undefined length: one item in implicit VR little endian, then the
		// item and sequence delimiters
		ByteBuffer un = ByteBuffer.allocate(46).order(ByteOrder.LITTLE_ENDIAN);
		// The buffer is 46 bytes: 12 for this explicit UN header with its two reserved bytes and
		// undefined length -1, 8 for the item header, 10 for (0040,0009) with value AB, and 8 for
		// each of the two delimiters. Because the length is undefined, the reader has to walk the
		// item and reach the sequence delimiter to find what follows.
		un.putShort((short) 0x0040).putShort((short) 0x0275).put("UN".getBytes()).putShort((short) 0).putInt(-1);
		un.putShort((short) 0xFFFE).putShort((short) 0xE000).putInt(-1);
		un.putShort((short) 0x0040).putShort((short) 0x0009).putInt(2).put("AB".getBytes());
		un.putShort((short) 0xFFFE).putShort((short) 0xE00D).putInt(0);
		un.putShort((short) 0xFFFE).putShort((short) 0xE0DD).putInt(0);
		ByteArrayOutputStream ds = new ByteArrayOutputStream();
		// The data set is joined from three parts (identifiers, the UN element, then the image
		// attributes and pixels), so the pixel data lies behind the unknown sequence.
		ds.writeBytes(new DicomBytes(true, false).string(0x00080016, "UI", SC).string(0x00080018, "UI", "1.2.3.6").bytes());
		ds.writeBytes(un.array());
		ds.writeBytes(new DicomBytes(true, false).image(2, 3, 1, "MONOCHROME2", 8, 8, 0).pixels(8, new int[] { 1, 2, 3, 4, 5, 6 })
				.bytes());
		BufferedImage img = ImageIO.read(new ByteArrayInputStream(DicomBytes.file(SC, "1.2.3.6", "1.2.840.10008.1.2.1",
				ds.toByteArray())));
		assertArrayEquals(new int[] { 1, 2, 3, 4, 5, 6 }, pixels(img.getRaster()));
	}

	@Test
	void refusesAFileWithoutThePrefix() throws IOException {
		byte[] noPrefix = file("1.2.840.10008.1.2.1", true, false, 4, 4, 1, 0, 16, 1, samples(16, 65535, 1));
		// Byte 128 is the first byte of the four-byte prefix after the 128-byte preamble. Changing
		// that one byte is enough for the provider to decline the input.
		noPrefix[128] = 'X';
		try (ImageInputStream iis = ImageIO.createImageInputStream(new ByteArrayInputStream(noPrefix))) {
			assertFalse(new DicomReaderSpi().canDecodeInput(iis));
		}
	}
}
