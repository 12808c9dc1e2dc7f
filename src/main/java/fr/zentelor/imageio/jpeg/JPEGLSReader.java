/*
 * Reads JPEG-LS frames by handing the compressed bytes and the image dimensions to a native
 * decoder, while the shared frame codec reader does the rest. isFrameMarker tells that reader
 * which frame header belongs to this codec.
 */
package fr.zentelor.imageio.jpeg;

import java.io.IOException;

import javax.imageio.spi.ImageReaderSpi;

/**
 * Reader for JPEG-LS (T.87, SOF55), decoded in native code.
 */
class JPEGLSReader extends FrameCodecReader {

	static {
		// The native library has to be present before decode can be called, so it is loaded when
		// the class initialises.
		Plugin.loadLibrary();
	}

	private native short[] decode(byte[] stream, int width, int height, int bands) throws IOException;

	JPEGLSReader(ImageReaderSpi originatingProvider) {
		super(originatingProvider);
	}

	short[] decodeSamples(byte[] stream, int width, int height, int bands) throws IOException {
		return decode(stream, width, height, bands);
	}

	boolean isFrameMarker(int marker) {
		return marker == Marker.SOF55;
	}
}
