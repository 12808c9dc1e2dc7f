package fr.zentelor.imageio.jpeg;

import java.util.Locale;

import javax.imageio.ImageReader;

/**
 * Provider of the "JPEG-LS" reader: a JPEG stream with a SOF55 frame header.
 */
public class JPEGLSReaderSpi extends FrameCodecReaderSpi {

	public JPEGLSReaderSpi() {
		super(new String[] { "JPEG-LS" }, "fr.zentelor.imageio.jpeg.JPEGLSReader",
				"fr.zentelor.imageio.jpeg.JPEGLSWriterSpi");
	}

	boolean accepts(int marker, int precision) {
		return marker == Marker.SOF55;
	}

	public String getDescription(Locale locale) {
		return "JPEG-LS reader";
	}

	public ImageReader createReaderInstance(Object extension) {
		return new JPEGLSReader(this);
	}
}
