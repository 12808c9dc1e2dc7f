/*
 * Reads 12-bit JPEG through a native decoder, stopping at the same frame header markers that its
 * provider checks.
 */
package fr.zentelor.imageio.jpeg;

import java.io.IOException;

import javax.imageio.spi.ImageReaderSpi;

/**
 * Reader for 12-bit JPEG (T.81 extended process, SOF1), decoded in native code.
 */
class JPEG12Reader extends FrameCodecReader {

	static {
		// The native library is loaded before any decode call can run.
		Plugin.loadLibrary();
	}

	private native short[] decode(byte[] stream, int width, int height, int bands) throws IOException;

	JPEG12Reader(ImageReaderSpi originatingProvider) {
		super(originatingProvider);
	}

	short[] decodeSamples(byte[] stream, int width, int height, int bands) throws IOException {
		return decode(stream, width, height, bands);
	}

	boolean isFrameMarker(int marker) {
		return marker == Marker.SOF1 || marker == 0xC0 || marker == Marker.SOF2;
	}
}
