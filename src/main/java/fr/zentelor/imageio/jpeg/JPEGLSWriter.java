package fr.zentelor.imageio.jpeg;

import java.io.IOException;

import javax.imageio.ImageWriteParam;
import javax.imageio.spi.ImageWriterSpi;

/**
 * Writer for JPEG-LS (T.87), encoded in native code. A compression quality of 1.0 is lossless;
 * below it the allowed sample error NEAR is (1 - quality) x 10, rounded.
 */
class JPEGLSWriter extends FrameCodecWriter {

	static {
		Plugin.loadLibrary();
	}

	private native byte[] encode(short[] samples, int width, int height, int bands, int precision, int near,
			int interleaving) throws IOException;

	JPEGLSWriter(ImageWriterSpi originatingProvider) {
		super(originatingProvider);
	}

	byte[] encodeSamples(short[] samples, int width, int height, int bands, int precision, ImageWriteParam param)
			throws IOException {
		int near = 0, interleaving = 0;
		if (param.getCompressionMode() == ImageWriteParam.MODE_EXPLICIT)
			near = Math.round((1 - param.getCompressionQuality()) * 10);
		if (param instanceof JPEGLSWriteParam)
			interleaving = bands == 1 ? 0 : ((JPEGLSWriteParam) param).getInterleaving();
		return encode(samples, width, height, bands, Math.max(2, precision), near, interleaving);
	}

	public ImageWriteParam getDefaultWriteParam() {
		return new JPEGLSWriteParam();
	}
}
