/*
 * Write options for the lossless JPEG writer: the predictor selection value, 1 by default, and
 * whether bands are interleaved in one scan, off by default. Compression is declared as supported.
 */
package fr.zentelor.imageio.jpeg;

import javax.imageio.ImageWriteParam;

public class JPEGLosslessWriteParam
	extends ImageWriteParam {
	int SV = 1;
	boolean interleaved = false;

	public JPEGLosslessWriteParam() {
		canWriteCompressed = true;
	}

	public int getPredictor() {
		return SV;
	}

	/**
	 * Predictor selection value (1-7).
	 */
	public void setPredictor(int SV) {
		// An out-of-range value throws and leaves the current predictor unchanged.
		if (SV < 1 || SV > 7) {
			throw new IllegalArgumentException("Predictor selection value must be between 1 and 7");
		}
		this.SV = SV;
	}

	public boolean areBandsInterleaved() {
		return interleaved;
	}

	/**
	 * If set, bands are interleaved in one scan.
	 */
	public void setBandsInterleaved(boolean interleaved) {
		this.interleaved = interleaved;
	}
}
