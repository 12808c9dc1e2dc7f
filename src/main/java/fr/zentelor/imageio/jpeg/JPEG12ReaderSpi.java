package fr.zentelor.imageio.jpeg;

import java.util.Locale;

import javax.imageio.ImageReader;

/**
 * Provider of the "12-bit JPEG" reader: a JPEG stream whose frame header has 12-bit precision.
 */
public class JPEG12ReaderSpi extends FrameCodecReaderSpi {

	public JPEG12ReaderSpi() {
		super(new String[] { "12-bit JPEG" }, "fr.zentelor.imageio.jpeg.JPEG12Reader",
				"fr.zentelor.imageio.jpeg.JPEG12WriterSpi");
	}

	boolean accepts(int marker, int precision) {
		return precision == 12 && (marker == Marker.SOF1 || marker == 0xC0 || marker == Marker.SOF2);
	}

	public String getDescription(Locale locale) {
		return "12-bit JPEG reader";
	}

	public ImageReader createReaderInstance(Object extension) {
		return new JPEG12Reader(this);
	}
}
