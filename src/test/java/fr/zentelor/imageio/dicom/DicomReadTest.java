/*
 * Checks two conditions around loading the plugin: a reader refuses its input once the licence
 * flag is cleared, and the tag dictionary still initialises from a jar that has none of the .ser
 * files found among the compiled classes. gray16 builds a minimal unsigned 16-bit grey Secondary
 * Capture file in explicit VR little endian for the first check.
 */
package fr.zentelor.imageio.dicom;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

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
		// The reader is created while the licence is still set, so only setInput is expected to
		// fail.
		DicomReader reader = (DicomReader) new DicomReaderSpi().createReaderInstance();
		TestLicence.set(false);
		try (ImageInputStream iis = ImageIO.createImageInputStream(new ByteArrayInputStream(gray16(2, 2, new int[4])))) {
			Error e = assertThrows(Error.class, () -> reader.setInput(iis));
			assertEquals("License key not set", e.getMessage());
		} finally {
			// Restored in finally so that later tests are not left without the licence.
			TestLicence.set(true);
		}
	}

	@Test
	void theDictionaryLoadsFromAJarWithoutItsSerializedCopies(@TempDir Path dir) throws Exception {
		// Directory or jar that holds the compiled Dictionary class.
		Path classes = Path.of(Dictionary.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Path jar = dir.resolve("dicom.jar");
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar)); Stream<Path> files = Files.walk(classes)) {
			// Copies every regular file except those ending in .ser, naming jar entries with /
			// whatever the platform separator is.
			for (Path file : (Iterable<Path>) files.filter(f -> Files.isRegularFile(f) && !f.toString().endsWith(".ser"))::iterator) {
				out.putNextEntry(new JarEntry(classes.relativize(file).toString().replace(File.separatorChar, '/')));
				Files.copy(file, out);
			}
		}
		// The parent is the platform loader, so Dictionary and its resources come only from the
		// new jar and not from the test class path. Passing true to forName runs its static
		// initialiser.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { jar.toUri().toURL() }, ClassLoader.getPlatformClassLoader())) {
			Class<?> dictionary = Class.forName(Dictionary.class.getName(), true, loader);
			assertEquals("PatientName", dictionary.getMethod("getKeyword", int.class).invoke(null, 0x00100010));
		}
	}
}
