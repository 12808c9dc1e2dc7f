/*
 * Declares the 12-bit JPEG writer to the image I/O registry. The base provider receives the format
 * name, the writer class name, the matching reader provider name and the value 12.
 */
package fr.zentelor.imageio.jpeg;

import java.util.Locale;

import javax.imageio.ImageWriter;

/**
 * Provider of the "12-bit JPEG" writer.
 */
public class JPEG12WriterSpi extends FrameCodecWriterSpi {

	public JPEG12WriterSpi() {
		super(new String[] { "12-bit JPEG" }, "fr.zentelor.imageio.jpeg.JPEG12Writer",
				"fr.zentelor.imageio.jpeg.JPEG12ReaderSpi", 12);
	}

	public String getDescription(Locale locale) {
		return "12-bit JPEG writer";
	}

	public ImageWriter createWriterInstance(Object extension) {
		return new JPEG12Writer(this);
	}
}
