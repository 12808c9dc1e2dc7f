package fr.zentelor.imageio.jpeg;

import javax.imageio.ImageWriteParam;

/**
 * Write parameters for JPEG-LS. The interleave mode is 0 (one scan per component), 1 (line) or 2
 * (sample). A compression quality of 1.0 is lossless; below it the allowed error NEAR grows as
 * the quality falls.
 */
public class JPEGLSWriteParam extends ImageWriteParam {
	int interleaving = 0;

	public JPEGLSWriteParam() {
		canWriteCompressed = true;
		compressionQuality = 1.0f;
	}

	public int getInterleaving() {
		return interleaving;
	}

	public void setInterleaving(int interleaving) {
		if (interleaving < 0 || interleaving > 2)
			throw new IllegalArgumentException("Interleave mode must be 0, 1 or 2");
		this.interleaving = interleaving;
	}

	@Override
	public boolean isCompressionLossless() {
		super.isCompressionLossless();
		return compressionQuality == 1.0f;
	}
}
