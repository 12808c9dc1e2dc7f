/*
 * Writes images with DicomWriter and reads them back with DicomReader to check the transfer syntax
 * used, the identifiers the writer adds, and the samples within the allowance passed to
 * assertClose for each case. write picks the syntax through the write param's explicit compression
 * type, or passes no param when the syntax is null. Other cases build a multi-frame object through
 * the sequence calls and transcode a read DicomMetadata by setting a transfer syntax on the
 * writer. Further cases write only a source region or a single band, keep each value of a
 * multi-valued person name, and refuse a grey-and-alpha image.
 */
package fr.zentelor.imageio.dicom;

import static fr.zentelor.imageio.dicom.DicomCompressedReadTest.assertClose;
import static fr.zentelor.imageio.dicom.DicomCompressedReadTest.image;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.stream.ImageOutputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.zentelor.imageio.TestLicence;

/** Writing DICOM files. */
class DicomWriteTest {

	@BeforeEach
	void licence() {
		TestLicence.set(true);
	}

	/**
	 * A null syntax passes a null param so the writer uses its defaults. Otherwise MODE_EXPLICIT
	 * must be set first, because ImageWriteParam rejects setCompressionType in any other mode.
	 */
	static byte[] write(BufferedImage img, String syntax) throws IOException {
		DicomWriter writer = (DicomWriter) ImageIO.getImageWritersByFormatName("dicom").next();
		DicomWriteParam param = null;
		if (syntax != null) {
			param = (DicomWriteParam) writer.getDefaultWriteParam();
			param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			param.setCompressionType(syntax);
		}
		// The output stream is closed before toByteArray, so its buffered bytes have reached out.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
			writer.setOutput(ios);
			writer.write(null, new IIOImage(img, null, null), param);
		}
		return out.toByteArray();
	}

	@Test
	void plainImagesBecomeSecondaryCapture(@TempDir Path dir) throws IOException {
		// One image per pass, with 8-bit grey, 16-bit grey and 8-bit three-band variants, and each
		// pass overwrites the same file.
		for (BufferedImage img : new BufferedImage[] { image(8, 1, 1), image(16, 1, 2), image(8, 3, 3) }) {
			File f = dir.resolve("sc.dcm").toFile();
			assertTrue(ImageIO.write(img, "dicom", f));
			DicomReader reader = DicomImageReadTest.reader(java.nio.file.Files.readAllBytes(f.toPath()));
			DicomMetadata metadata = reader.getDicomMetadata();
			// Secondary Capture, or one of its multi-frame kinds for gray words and true colour
			assertTrue(metadata.getSOPClass().startsWith("1.2.840.10008.5.1.4.1.1.7"), metadata.getSOPClass());
			// 2.25. is the UUID-derived UID root, so the writer gives each new instance a
			// UUID-based UID.
			assertTrue(metadata.getSOPInstance().startsWith("2.25."));
			assertTrue(metadata.getDataSet().has(0x0020000D), "Study Instance UID");
			// Patient's Name is type 2, so it must be present even when it has no value.
			assertTrue(metadata.getDataSet().has(0x00100010), "Patient's Name, type 2");
			// An allowance of 0 means the default syntax must return every sample exactly.
			assertClose(img.getRaster(), reader.read(0, null).getRaster(), 0, "samples");
		}
		// the file that the README's example reads
		assertTrue(ImageIO.write(image(8, 1, 1), "dicom", new File("target/sample.dcm")));
	}

	@Test
	void writesEachTransferSyntax() throws IOException {
		// The second column is the allowance passed to assertClose. Only the baseline JPEG syntax
		// 4.50 may differ, by up to 8; every other syntax must return the samples exactly.
		String[][] syntaxes = { { "1.2.840.10008.1.2.1", "0" }, { "1.2.840.10008.1.2.2", "0" },
				{ "1.2.840.10008.1.2.1.99", "0" }, { "1.2.840.10008.1.2.4.50", "8" }, { "1.2.840.10008.1.2.4.70", "0" },
				{ "1.2.840.10008.1.2.4.80", "0" }, { "1.2.840.10008.1.2.4.90", "0" } };
		BufferedImage img = image(8, 1, 4);
		for (String[] ts : syntaxes) {
			byte[] data = write(img, ts[0]);
			DicomReader reader = DicomImageReadTest.reader(data);
			assertEquals(ts[0], reader.getTransferSyntax());
			assertClose(img.getRaster(), reader.read(0, null).getRaster(), Integer.parseInt(ts[1]), ts[0]);
		}
		// A 12-bit image goes through the extended JPEG syntax 4.51 and is allowed to differ by up
		// to 60.
		BufferedImage twelve = image(12, 1, 5);
		DicomReader reader = DicomImageReadTest.reader(write(twelve, "1.2.840.10008.1.2.4.51"));
		assertEquals("1.2.840.10008.1.2.4.51", reader.getTransferSyntax());
		assertClose(twelve.getRaster(), reader.read(0, null).getRaster(), 60, "12-bit JPEG");
	}

	@Test
	void aSequenceOfThreeImagesIsOneMultiFrameObject() throws IOException {
		// Three 16-bit grey images with different seeds become frames 0 to 2 of one object.
		BufferedImage[] frames = { image(16, 1, 6), image(16, 1, 7), image(16, 1, 8) };
		DicomWriter writer = (DicomWriter) ImageIO.getImageWritersByFormatName("dicom").next();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
			writer.setOutput(ios);
			// Calls prepareWriteSequence, then writeToSequence once per frame, then
			// endWriteSequence; the reader afterwards finds one object with three frames.
			writer.prepareWriteSequence(null);
			for (BufferedImage f : frames)
				writer.writeToSequence(new IIOImage(f, null, null), null);
			writer.endWriteSequence();
		}
		DicomReader reader = DicomImageReadTest.reader(out.toByteArray());
		assertEquals(3, reader.getNumImages(true));
		for (int i = 0; i < 3; i++)
			assertClose(frames[i].getRaster(), reader.read(i, null).getRaster(), 0, "frame " + i);
	}

	@Test
	void transcodesWithAnotherSyntax() throws IOException {
		BufferedImage img = image(16, 1, 9);
		DicomReader reader = DicomImageReadTest.reader(write(img, "1.2.840.10008.1.2.1"));
		DicomWriter writer = (DicomWriter) ImageIO.getImageWritersByFormatName("dicom").next();
		// The syntax set on the writer applies to write(DicomMetadata), which takes no param. Here
		// it is JPEG-LS lossless, so the samples must come back exactly.
		writer.setTransferSyntax("1.2.840.10008.1.2.4.80");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
			writer.setOutput(ios);
			writer.write(reader.getDicomMetadata());
		}
		DicomReader back = DicomImageReadTest.reader(out.toByteArray());
		assertEquals("1.2.840.10008.1.2.4.80", back.getTransferSyntax());
		// Transcoding keeps the source's SOP Instance UID.
		assertEquals(reader.getDicomMetadata().getSOPInstance(), back.getDicomMetadata().getSOPInstance());
		assertClose(img.getRaster(), back.read(0, null).getRaster(), 0, "transcoded");

		// a CT of signed 12-bit samples, as 12-bit JPEG
		int[] ct = new int[16 * 24];
		// Values run from -1000 up to -1000 + 23 * 40 + 15 * 30 = 370, inside the signed 12-bit
		// range -2048..2047.
		for (int i = 0; i < ct.length; i++)
			ct[i] = -1000 + i % 24 * 40 + i / 24 * 30;
		byte[] ds = new DicomBytes(true, false).string(0x00080016, "UI", "1.2.840.10008.5.1.4.1.1.2")
				.string(0x00080018, "UI", "1.2.3.12").image(16, 24, 1, "MONOCHROME2", 16, 12, 1).pixels(16, ct).bytes();
		reader = DicomImageReadTest.reader(DicomBytes.file("1.2.840.10008.5.1.4.1.1.2", "1.2.3.12", "1.2.840.10008.1.2.1", ds));
		// The same writer is reused with a new syntax, and out.reset drops the bytes of the first
		// file.
		writer.setTransferSyntax("1.2.840.10008.1.2.4.51");
		out.reset();
		try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
			writer.setOutput(ios);
			writer.write(reader.getDicomMetadata());
		}
		back = DicomImageReadTest.reader(out.toByteArray());
		assertEquals("1.2.840.10008.1.2.4.51", back.getTransferSyntax());
		// Both sides are read with readRaster, so signed stored values are compared rather than
		// renderings.
		assertClose(reader.readRaster(0, null), back.readRaster(0, null), 20, "signed 12-bit JPEG");
	}

	@Test
	void writesTheSourceRegionOnly() throws IOException {
		BufferedImage img = image(8, 3, 10);
		DicomWriter writer = (DicomWriter) ImageIO.getImageWritersByFormatName("dicom").next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		// A 10 by 7 region at (5, 3) of the 24 by 16 image. The file holds only that region, hence
		// the comparison with a child raster translated to (0, 0).
		param.setSourceRegion(new Rectangle(5, 3, 10, 7));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
			writer.setOutput(ios);
			writer.write(null, new IIOImage(img, null, null), param);
		}
		BufferedImage back = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
		assertClose(img.getRaster().createChild(5, 3, 10, 7, 0, 0, null), back.getRaster(), 0, "region");

		// source bands alone: the green band is written as a grey image
		param = writer.getDefaultWriteParam();
		// A fresh default param selects band 1 only, so the region from the first write is not
		// kept.
		param.setSourceBands(new int[] { 1 });
		out.reset();
		try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
			writer.setOutput(ios);
			writer.write(null, new IIOImage(img, null, null), param);
		}
		back = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
		assertClose(img.getRaster().createChild(0, 0, 24, 16, 0, 0, new int[] { 1 }), back.getRaster(), 0, "band");
	}

	@Test
	void rewritesEachValueOfAMultiValuedPersonName() throws IOException {
		// two names of 35 characters each: each value is within the 64-character limit, not both
		String names = "FIRSTFAMILYNAME^FIRSTGIVEN^MIDDLEAA\\SECONDFAMILYNAME^SECONDGIVEN^MIDDLE";
		// The name element is (0008,1060), of VR PN: 35 + 1 + 35 = 71 characters once the values
		// are joined by the backslash.
		byte[] ds = new DicomBytes(true, false).string(0x00080016, "UI", "1.2.840.10008.5.1.4.1.1.7")
				.string(0x00080018, "UI", "1.2.3.13").string(0x00081060, "PN", names).image(2, 2, 1, "MONOCHROME2", 8, 8, 0)
				.pixels(8, new int[] { 1, 2, 3, 4 }).bytes();
		DicomReader reader = DicomImageReadTest.reader(DicomBytes.file("1.2.840.10008.5.1.4.1.1.7", "1.2.3.13",
				"1.2.840.10008.1.2.1", ds));
		DicomWriter writer = (DicomWriter) ImageIO.getImageWritersByFormatName("dicom").next();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
			writer.setOutput(ios);
			writer.write(reader.getDicomMetadata());
		}
		DicomReader back = DicomImageReadTest.reader(out.toByteArray());
		// getObject returns the values as an array, so each name is compared separately.
		assertArrayEquals((Object[]) reader.getDicomMetadata().getDataSet().getObject(0x00081060),
				(Object[]) back.getDicomMetadata().getDataSet().getObject(0x00081060));
	}

	@Test
	void refusesAnImageItCannotEncode() throws IOException {
		// grey and alpha: no photometric interpretation has two samples
		java.awt.image.ColorModel grayAlpha = new java.awt.image.ComponentColorModel(
				java.awt.color.ColorSpace.getInstance(java.awt.color.ColorSpace.CS_GRAY), true, false,
				java.awt.Transparency.TRANSLUCENT, java.awt.image.DataBuffer.TYPE_BYTE);
		BufferedImage twoBands = new BufferedImage(grayAlpha, grayAlpha.createCompatibleWritableRaster(24, 16), false, null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DicomWriter writer = (DicomWriter) ImageIO.getImageWritersByFormatName("dicom").next();
		try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
			writer.setOutput(ios);
			// The refusal arrives from write as an IOException, after setOutput has succeeded.
			assertThrows(IOException.class, () -> writer.write(null, new IIOImage(twoBands, null, null), null));
		}
	}
}
