/*
 * Declares the JPEG-LS writer to the image I/O registry, paired with the JPEG-LS reader provider.
 * The base provider receives the value 16 where the 12-bit JPEG provider passes 12.
 */
package fr.zentelor.imageio.jpeg;

import java.util.Locale;

import javax.imageio.ImageWriter;

/**
 * Provider of the "JPEG-LS" writer.
 */
public class JPEGLSWriterSpi extends FrameCodecWriterSpi {

	public JPEGLSWriterSpi() {
		super(new String[] { "JPEG-LS" }, "fr.zentelor.imageio.jpeg.JPEGLSWriter",
				"fr.zentelor.imageio.jpeg.JPEGLSReaderSpi", 16);
	}

	public String getDescription(Locale locale) {
		return "JPEG-LS writer";
	}

	public ImageWriter createWriterInstance(Object extension) {
		return new JPEGLSWriter(this);
	}
}
