package fr.zentelor.imageio.dicom;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import fr.zentelor.imageio.TestLicence;

class DicomReadTest {

	static final String SC = "1.2.840.10008.5.1.4.1.1.7", EXPLICIT_LE = "1.2.840.10008.1.2.1";

	@BeforeEach
	void licence() {
		TestLicence.set(true);
	}

	static byte[] gray16(int rows, int columns, int[] samples) {
		byte[] ds = new DicomBytes(true, false).string(0x00080016, "UI", SC).string(0x00080018, "UI", "1.2.3.4")
				.image(rows, columns, 1, "MONOCHROME2", 16, 16, 0).pixels(16, samples).bytes();
		return DicomBytes.file(SC, "1.2.3.4", EXPLICIT_LE, ds);
	}

	@Test
	void withoutLicenceSetInputRefuses() throws IOException {
		DicomReader reader = (DicomReader) new DicomReaderSpi().createReaderInstance();
		TestLicence.set(false);
		try (ImageInputStream iis = ImageIO.createImageInputStream(new ByteArrayInputStream(gray16(2, 2, new int[4])))) {
			Error e = assertThrows(Error.class, () -> reader.setInput(iis));
			assertEquals("License key not set", e.getMessage());
		} finally {
			TestLicence.set(true);
		}
	}

}
