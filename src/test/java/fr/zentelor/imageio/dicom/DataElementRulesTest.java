package fr.zentelor.imageio.dicom;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.stream.ImageOutputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import fr.zentelor.imageio.TestLicence;

/** Value rules of the data set writer and reader: person names, partial date-times, long LUTs. */
class DataElementRulesTest {

	@BeforeEach
	void licence() {
		TestLicence.set(true);
	}

	@Test
	void valuesSurviveAWriteAndARead() throws IOException {
		DicomMetadata metadata = new DicomMetadata();
		DataSet ds = metadata.getDataSet();
		PersonName name = new PersonName();
		name.add(new String[] { "Doe", null, "Q", null, null });
		ds.set(0x00100010, name);
		short[] lut = new short[32768];
		for (int i = 0; i < lut.length; i++)
			lut[i] = (short) i;
		ds.set(0x00283006, lut); // LUT Data, pseudo VR ws

		DicomWriter writer = (DicomWriter) ImageIO.getImageWritersByFormatName("dicom").next();
		writer.setTransferSyntax("1.2.840.10008.1.2.1");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
			writer.setOutput(ios);
			writer.write(metadata, new IIOImage(DicomCompressedReadTest.image(8, 1, 1), null, null), null);
		}
		DataSet back = DicomImageReadTest.reader(out.toByteArray()).getDicomMetadata().getDataSet();
		String[] components = ((PersonName) back.getObject(0x00100010)).get(0);
		assertEquals("Doe", components[0]);
		assertTrue(components[1] == null || components[1].isEmpty(), "a null component is written empty");
		assertEquals("Q", components[2]);
		// 65536 bytes do not fit the 2-byte length of US: written as OW, read back whole
		Object lutBack = back.getObject(0x00283006);
		assertEquals(32768, java.lang.reflect.Array.getLength(lutBack), String.valueOf(lutBack));
		assertEquals(32767, ((Number) java.lang.reflect.Array.get(lutBack, 32767)).intValue());

		// a date-time with the year only reads as the first of January
		byte[] partial = DicomBytes.file(DicomImageReadTest.SC, "1.2.3.5", "1.2.840.10008.1.2.1",
				new DicomBytes(true, false).string(0x0008002A, "DT", "2023").bytes());
		assertEquals(LocalDateTime.of(2023, 1, 1, 0, 0),
				DicomImageReadTest.reader(partial).getDicomMetadata().getDataSet().getLocalDateTime(0x0008002A));
	}
}
