/*
 * Reads a small CT-like file and a few variants to check the reader's metadata views and VOI
 * display views. Stream metadata is checked as the native tree, as the standard ImageIO tree with
 * pixel spacing and compression, and through DicomMetadata's identifiers and data set. The VOI
 * cases read the same frame with different DicomReadParam choices (a window by index, a VOI LUT by
 * index, stored values) and switch an image already rendered to another window. They also cover a
 * threshold window of width 1, a signed LUT whose first mapped value is below zero, and a window
 * derived through a Modality LUT. Gray levels are taken from the low byte of the RGB value.
 */
package fr.zentelor.imageio.dicom;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataFormatImpl;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Node;

import fr.zentelor.imageio.TestLicence;

/** Metadata and VOI views. */
class DicomMetadataVoiTest {

	/**
	 * CT Image Storage SOP class UID.
	 */
	static final String CT = "1.2.840.10008.5.1.4.1.1.2";

	@BeforeEach
	void licence() {
		TestLicence.set(true);
	}

	/** 4 x 2 CT-like image, 12 bits stored, rescale -1024, two windows and one VOI LUT. */
	static byte[] ct() {
		// Holds 256 little-endian words, with entry i set to 255 - i, so the table runs from 255
		// down to 0.
		byte[] lutData = new byte[512];
		ByteBuffer lut = ByteBuffer.wrap(lutData).order(ByteOrder.LITTLE_ENDIAN);
		for (int i = 0; i < 256; i++)
			lut.putShort((short) (255 - i));
		// LUT descriptor: 256 entries, first mapped value 0, 8 bits per entry.
		byte[] lutItem = new DicomBytes(true, false).us(0x00283002, 256, 0, 8).element(0x00283006, "OW", lutData).bytes();
		// Stored 12-bit values become value - 1024 after rescale. The two windows have centres 40
		// and 400 with widths 400 and 2000, and pixel spacing is 0.8 between rows and 0.2 between
		// columns.
		byte[] ds = new DicomBytes(true, false).string(0x00080016, "UI", CT).string(0x00080018, "UI", "1.2.3.77")
				.string(0x00100010, "PN", "Doe^John").image(2, 4, 1, "MONOCHROME2", 16, 12, 0)
				.string(0x00281050, "DS", "40\\400").string(0x00281051, "DS", "400\\2000")
				.string(0x00280030, "DS", "0.8\\0.2").string(0x00281052, "DS", "-1024").string(0x00281053, "DS", "1")
				.sequence(0x00283010, lutItem).pixels(16, new int[] { 0, 1024, 1264, 2000, 900, 1100, 1200, 4095 }).bytes();
		return DicomBytes.file(CT, "1.2.3.77", "1.2.840.10008.1.2.1", ds);
	}

	/**
	 * Returns the first direct child with that node name, or null when there is none; deeper
	 * descendants are not searched.
	 */
	static Node child(Node node, String name) {
		for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling())
			if (c.getNodeName().equals(name))
				return c;
		return null;
	}

	@Test
	void metadataTreesAndIdentifiers() throws IOException {
		DicomReader reader = DicomImageReadTest.reader(ct());
		IIOMetadata metadata = reader.getStreamMetadata();
		Node root = metadata.getAsTree("fr_zentelor_imageio_dicom_1.0");
		assertEquals("fr_zentelor_imageio_dicom_1.0", root.getNodeName());
		assertNotNull(child(root, "PatientName"));
		assertNotNull(child(root, "WindowCenter"));
		assertNotNull(child(root, "VOILUTSequence"));

		Node standard = metadata.getAsTree(IIOMetadataFormatImpl.standardMetadataFormatName);
		// Pixel Spacing 0.8 (between rows), 0.2 (between columns), neither exact in float
		Node dimension = child(standard, "Dimension");
		// The aspect ratio is horizontal over vertical spacing: 0.2 / 0.8 = 0.25.
		assertEquals("0.25", child(dimension, "PixelAspectRatio").getAttributes().getNamedItem("value").getNodeValue());
		assertEquals("0.2", child(dimension, "HorizontalPhysicalPixelSpacing").getAttributes().getNamedItem("value")
				.getNodeValue());
		assertEquals("0.8", child(dimension, "VerticalPhysicalPixelSpacing").getAttributes().getNamedItem("value")
				.getNodeValue());
		// Uncompressed pixel data leaves no Compression node.
		assertNull(child(standard, "Compression"), "native pixel data");
		BufferedImage img = DicomCompressedReadTest.image(8, 1, 1);
		// An RLE file built with the compressed-read test helpers, used here only for its
		// Compression node.
		Node rle = DicomImageReadTest.reader(DicomCompressedReadTest.file("1.2.840.10008.1.2.5", img, 1,
				DicomCompressedReadTest.rle(img))).getStreamMetadata().getAsTree(IIOMetadataFormatImpl.standardMetadataFormatName);
		assertEquals("RLE", child(child(rle, "Compression"), "CompressionTypeName").getAttributes().getNamedItem("value")
				.getNodeValue());

		DicomMetadata dicom = reader.getDicomMetadata();
		assertEquals(CT, dicom.getSOPClass());
		assertEquals("1.2.3.77", dicom.getSOPInstance());
		assertEquals("1.2.840.10008.1.2.1", reader.getTransferSyntax());
		// The stored value Doe^John comes back from getString as the given name followed by the
		// family name in upper case.
		assertEquals("John DOE", dicom.getDataSet().getString(0x00100010));
	}

	/**
	 * Low byte of the packed ARGB value (the blue channel), which equals the grey level in a grey
	 * rendering.
	 */
	static int gray(BufferedImage img, int x, int y) {
		return img.getRGB(x, y) & 0xFF;
	}

	@Test
	void voiViewsAreListedSelectedAndSwitched() throws IOException {
		DicomReader reader = DicomImageReadTest.reader(ct());
		List<ImageTypeSpecifier> types = new ArrayList<>();
		for (Iterator<ImageTypeSpecifier> it = reader.getImageTypes(0); it.hasNext();)
			types.add(it.next());
		assertEquals(3, types.size());
		DicomMetadata metadata = reader.getDicomMetadata();
		// Two windows come from the two-valued centre and width, and one table from the VOI LUT
		// Sequence item.
		assertEquals(2, metadata.getNumVOIViews(0, VOILUTType.WINDOW));
		assertEquals(1, metadata.getNumVOIViews(0, VOILUTType.TABLE));

		DicomReadParam narrow = new DicomReadParam();
		narrow.setVOILUT(VOILUTType.WINDOW, 0);
		BufferedImage first = reader.read(0, narrow);
		DicomReadParam wide = new DicomReadParam();
		wide.setVOILUT(VOILUTType.WINDOW, 1);
		BufferedImage second = reader.read(0, wide);
		// stored 1264 is 240 after rescale: the top of window 0, the middle of window 1
		assertEquals(255, gray(first, 2, 0));
		assertTrue(gray(second, 2, 0) > 60 && gray(second, 2, 0) < 230, "middle gray " + gray(second, 2, 0));
		// changeVOIView re-renders the window-0 image with window 1, and the result must match a
		// fresh read with window 1.
		BufferedImage switched = metadata.changeVOIView(first, 0, VOILUTType.WINDOW, 1);
		assertEquals(gray(second, 2, 0), gray(switched, 2, 0));

		DicomReadParam table = new DicomReadParam();
		table.setVOILUT(VOILUTType.TABLE, 0);
		// The rescaled values lie outside the table's 0..255 input. The -1024 at (0, 0) takes the
		// first entry, 255, and the 3071 at (3, 1) takes the last entry, 0.
		BufferedImage inverted = reader.read(0, table);
		assertTrue(gray(inverted, 0, 0) > gray(inverted, 3, 1), "the table inverts");

		// a signed image whose VOI LUT starts below zero: entries -512 to 511 give (v + 512) / 4
		byte[] signedLut = new byte[2048];
		ByteBuffer entries = ByteBuffer.wrap(signedLut).order(ByteOrder.LITTLE_ENDIAN);
		for (int i = 0; i < 1024; i++)
			entries.putShort((short) (i / 4));
		// LUT descriptor: 1024 entries, first mapped value -512, 8 bits per entry.
		byte[] signedItem = new DicomBytes(true, false).us(0x00283002, 1024, -512, 8).element(0x00283006, "OW", signedLut)
				.bytes();
		// 16 bits stored and signed, with no rescale or window attributes, so the table is applied
		// to the stored values; the same table param is reused below with a new reader.
		byte[] ds = new DicomBytes(true, false).string(0x00080016, "UI", CT).string(0x00080018, "UI", "1.2.3.78")
				.image(2, 4, 1, "MONOCHROME2", 16, 16, 1).sequence(0x00283010, signedItem)
				.pixels(16, new int[] { -600, -512, -400, -256, 0, 100, 511, 700 }).bytes();
		BufferedImage signed = DicomImageReadTest.reader(DicomBytes.file(CT, "1.2.3.78", "1.2.840.10008.1.2.1", ds))
				.read(0, table);
		int[] shown = new int[8];
		for (int i = 0; i < 8; i++)
			shown[i] = gray(signed, i % 4, i / 4);
		// Values below -512 take the first entry and values above 511 the last. So -600 gives 0,
		// -400 gives 112 / 4 = 28, 100 gives 612 / 4 = 153 and 700 gives 255.
		assertArrayEquals(new int[] { 0, 0, 28, 64, 128, 153, 255, 255 }, shown);

		DicomReadParam stored = new DicomReadParam();
		stored.setReadStoredValues(true);
		// Stored values skip both rescale and VOI and return the file's 12-bit numbers unchanged.
		BufferedImage raw = reader.read(0, stored);
		assertArrayEquals(new int[] { 0, 1024, 1264, 2000, 900, 1100, 1200, 4095 },
				raw.getRaster().getSamples(0, 0, 4, 2, 0, (int[]) null));
	}

	@Test
	void thresholdWindowAndWindowFromTheModalityLut() throws IOException {
		// width 1: values up to center - 0.5 are black, values above it white
		byte[] ds = new DicomBytes(true, false).string(0x00080016, "UI", CT).string(0x00080018, "UI", "1.2.3.79")
				.image(1, 4, 1, "MONOCHROME2", 16, 12, 0).string(0x00281050, "DS", "100").string(0x00281051, "DS", "1")
				.pixels(16, new int[] { 0, 99, 100, 4095 }).bytes();
		// With centre 100 and width 1, the values 0 and 99 come out black, while 100 and 4095 come
		// out white.
		BufferedImage threshold = ImageIO.read(new ByteArrayInputStream(DicomBytes.file(CT, "1.2.3.79", "1.2.840.10008.1.2.1", ds)));
		assertArrayEquals(new int[] { 0, 0, 255, 255 },
				new int[] { gray(threshold, 0, 0), gray(threshold, 1, 0), gray(threshold, 2, 0), gray(threshold, 3, 0) });

		// no window: one is derived from the pixel range through a Modality LUT whose data is US
		byte[] lutItem = new DicomBytes(true, false).us(0x00283002, 4, 0, 16).us(0x00283006, 0, 1000, 2000, 3000).bytes();
		// Smallest and Largest Image Pixel Value give the stored range 0 to 3. The four-entry
		// Modality LUT maps those values to 0, 1000, 2000 and 3000 before a window is derived.
		ds = new DicomBytes(true, false).string(0x00080016, "UI", CT).string(0x00080018, "UI", "1.2.3.80")
				.image(1, 4, 1, "MONOCHROME2", 16, 16, 0).us(0x00280106, 0).us(0x00280107, 3).sequence(0x00283000, lutItem)
				.pixels(16, new int[] { 0, 1, 2, 3 }).bytes();
		BufferedImage derived = ImageIO.read(new ByteArrayInputStream(DicomBytes.file(CT, "1.2.3.80", "1.2.840.10008.1.2.1", ds)));
		// Only the order of the grey levels is checked, since the file fixes no window to compute
		// exact levels from.
		assertTrue(gray(derived, 0, 0) < gray(derived, 1, 0) && gray(derived, 2, 0) < gray(derived, 3, 0));
	}
}
