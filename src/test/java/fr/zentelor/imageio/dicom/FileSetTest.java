/*
 * Writes three single images with chosen patient, study and series identifiers, gathers them into
 * a DICOMDIR file set, then reads the set back and walks its patient, study, series and image
 * records. write sets the identifiers on a new DicomMetadata, writes it in explicit VR little
 * endian and returns the metadata as read from the file, which carries the UIDs the writer added.
 * A second case checks that an ordinary image file is refused as a file set.
 */
package fr.zentelor.imageio.dicom;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.stream.FileImageOutputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.zentelor.imageio.TestLicence;

/** DICOMDIR file sets. */
class FileSetTest {

	@BeforeEach
	void licence() {
		TestLicence.set(true);
	}

	/**
	 * Patient ID and Patient's Name both take the patient string, and the instance number is also
	 * passed to the image helper.
	 */
	static DicomMetadata write(File f, String patient, String study, String series, int number) throws IOException {
		DicomMetadata metadata = new DicomMetadata();
		DataSet ds = metadata.getDataSet();
		ds.set(0x00100020, patient);
		ds.set(0x00100010, new PersonName(patient));
		ds.set(0x0020000D, study);
		ds.set(0x0020000E, series);
		ds.set(0x00080060, "OT");
		ds.set(0x00200013, Integer.valueOf(number));
		DicomWriter writer = (DicomWriter) ImageIO.getImageWritersByFormatName("dicom").next();
		writer.setTransferSyntax("1.2.840.10008.1.2.1");
		try (FileImageOutputStream out = new FileImageOutputStream(f)) {
			writer.setOutput(out);
			writer.write(metadata, new IIOImage(DicomCompressedReadTest.image(8, 1, number), null, null), null);
		}
		// The file is read back because the SOP Class and Instance UIDs are supplied by the
		// writer, not set above.
		return DicomImageReadTest.reader(java.nio.file.Files.readAllBytes(f.toPath())).getDicomMetadata();
	}

	@Test
	void aFileSetIsWrittenAndReadBack(@TempDir Path dir) throws IOException {
		File images = dir.resolve("IMAGES").toFile();
		assertTrue(images.mkdir());
		File a = new File(images, "IMG1"), b = new File(images, "IMG2"), c = new File(images, "IMG3");
		// Files a and b share a patient and study but not a series, while c has its own patient.
		// This gives two patients, with PAT1 holding one study of two series.
		DicomMetadata ma = write(a, "PAT1", "1.2.3.1", "1.2.3.1.1", 1);
		write(b, "PAT1", "1.2.3.1", "1.2.3.1.2", 2);
		DicomMetadata mc = write(c, "PAT2", "1.2.3.2", "1.2.3.2.1", 3);

		FileSet set = new FileSet("TESTSET");
		DicomReader reader = new DicomReader();
		for (File f : new File[] { a, b, c })
			set.add(f, reader);
		// Writes DICOMDIR into dir, which already contains the image files under IMAGES.
		set.write(dir.toFile());

		FileSet back = new FileSet(dir.resolve("DICOMDIR").toFile(), new DicomReader());
		FileSet.Directory patients = back.getRootDirectory();
		assertEquals(2, patients.size());
		// The test relies on get(0) being PAT1 and get(1) being PAT2, the order in which the files
		// were added.
		FileSet.Record pat1 = patients.get(0);
		assertEquals("PATIENT", pat1.getType());
		FileSet.Directory studies = pat1.getLowerLevelDirectory();
		assertEquals(1, studies.size());
		assertEquals("STUDY", studies.get(0).getType());
		FileSet.Directory series = studies.get(0).getLowerLevelDirectory();
		assertEquals(2, series.size());
		assertEquals("SERIES", series.get(0).getType());
		FileSet.Record image = series.get(0).getLowerLevelDirectory().get(0);
		assertEquals("IMAGE", image.getType());
		// The record's file path is relative to the DICOMDIR folder, so it is resolved against dir
		// before comparison.
		assertEquals(a.getCanonicalFile(), new File(dir.toFile(), image.getFile().getPath()).getCanonicalFile());
		assertEquals(ma.getSOPClass(), image.getSOPClass());
		assertEquals(ma.getSOPInstance(), image.getSOPInstance());
		assertEquals("1.2.840.10008.1.2.1", image.getTransferSyntax());

		FileSet.Record image3 = patients.get(1).getLowerLevelDirectory().get(0).getLowerLevelDirectory().get(0)
				.getLowerLevelDirectory().get(0);
		assertEquals(mc.getSOPInstance(), image3.getSOPInstance());
	}

	@Test
	void anotherObjectIsNotADirectory(@TempDir Path dir) throws IOException {
		File f = dir.resolve("IMG").toFile();
		write(f, "PAT1", "1.2.3.1", "1.2.3.1.1", 1);
		// An ordinary image object is not a directory, so the constructor throws DicomException.
		assertThrows(DicomException.class, () -> new FileSet(f, new DicomReader()));
	}
}
