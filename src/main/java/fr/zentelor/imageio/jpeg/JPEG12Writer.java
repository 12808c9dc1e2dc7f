package fr.zentelor.imageio.jpeg;

import java.io.IOException;

import javax.imageio.IIOException;
import javax.imageio.ImageWriteParam;
import javax.imageio.spi.ImageWriterSpi;

/**
 * Writer for 12-bit JPEG (T.81 extended process), encoded in native code. The compression quality
 * (0 to 1, default 0.75) sets the IJG quality; JFIF and Adobe segments are not written.
 */
class JPEG12Writer extends FrameCodecWriter {

	static {
		Plugin.loadLibrary();
	}

	private native byte[] encode(short[] samples, int width, int height, int bands, int quality) throws IOException;

	JPEG12Writer(ImageWriterSpi originatingProvider) {
		super(originatingProvider);
	}

	byte[] encodeSamples(short[] samples, int width, int height, int bands, int precision, ImageWriteParam param)
			throws IOException {
		float quality = param.getCompressionMode() == ImageWriteParam.MODE_EXPLICIT ? param.getCompressionQuality()
				: 0.75f;
		if (precision > 12)
			throw new IIOException("A 12-bit JPEG holds at most 12 bits, not " + precision);
		// signed samples go in as 12-bit two's complement, which the DICOM reader sign-extends
		for (int i = 0; i < samples.length; i++)
			samples[i] &= 0xFFF;
		return encode(samples, width, height, bands, Math.max(1, Math.round(quality * 100)));
	}

	public ImageWriteParam getDefaultWriteParam() {
		return new JPEGWriteParam();
	}
}
