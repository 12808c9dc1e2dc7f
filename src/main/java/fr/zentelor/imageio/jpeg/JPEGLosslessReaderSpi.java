/*
 * Registers the lossless JPEG reader with Image I/O. It declares the format names, the jpg suffix,
 * ImageInputStream input and the paired writer provider. canDecodeInput accepts a stream only if
 * SOF3 appears after SOI with nothing but known segments before it, and createReaderInstance
 * returns a new reader for each call.
 */
package fr.zentelor.imageio.jpeg;

import java.io.IOException;
import java.util.Locale;

import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public final class JPEGLosslessReaderSpi
	extends PriorityReaderSpi {

	public JPEGLosslessReaderSpi() {
		vendorName = "zentelor, SARL";
		version = "1.00";
		names = new String[] { "JPEG-Lossless", "Lossless JPEG" };
		MIMETypes = new String[] { };
		pluginClassName = "fr.zentelor.imageio.jpeg.JPEGLosslessReader";
		suffixes = new String[] { "jpg" };
		supportsStandardStreamMetadataFormat = true;
		inputTypes = new Class[] { ImageInputStream.class };
		writerSpiNames = new String[] {
			"fr.zentelor.imageio.jpeg.JPEGLosslessWriterSpi"
		};

	}

	public String getDescription(Locale locale) {
		return "Lossless JPEG reader";
	}

	/**
	 * Markers allowed before SOF3; any other marker, such as another frame type, ends the probe
	 * with false.
	 */
	private static final boolean[] allowed = new boolean[256];

	static {
		allowed[0xC4] = true; /* DHT */
		allowed[0xCC] = true; /* DAC */
		for (int i = 0; i < 8; i++) {
			allowed[0xD0 + i] = true; /* RST0..RST7 */
		}
		allowed[0xD8] = true; /* SOI */
		allowed[0xD9] = true; /* EOI */
		allowed[0xDA] = true; /* SOS */
		allowed[0xDC] = true; /* DNL */
		allowed[0xDD] = true; /* DRI */
		for (int i = 0; i < 16; i++) {
			allowed[0xE0 + i] = true; /* APP0..APP15 */
		}
		allowed[0xFE] = true; /* COM */
	}

	public boolean canDecodeInput(Object input) throws IOException {
		if (!(input instanceof ImageInputStream)) {
			return false;
		}
		/* skip to the SOF3 marker */
		ImageInputStream iis = (ImageInputStream)input;
		// mark, with reset in the finally block, puts the stream back where it was even when the
		// probe returns early or throws.
		iis.mark();
		try {
			JPEGStreamReader ir = new JPEGStreamReader(iis, 1024);

			Marker marker = ir.readMarker();
			if (marker == null || marker.marker != 0xD8) {
				return false;
			}
			while (true) {
				marker = ir.readMarker();
				if (marker == null) {
					return false;
				}
				if (marker.marker == 0xC3) {
					return true;
				}
				// A marker that is allowed but whose segment cannot be skipped also ends the probe
				// with false.
				if (allowed[marker.marker] && ir.skipSegment()) {
					continue;
				}
				break;
			}
		} finally {
			iis.reset();
		}

		return false;
	}

	public ImageReader createReaderInstance(Object extension) {
		return new JPEGLosslessReader(this);
	}
}
