/*
 * Write parameters that mark compression as supported and hold JFIF and Adobe segment choices,
 * each starting at SEGMENT_AUTO (-1); the setters store any int without checking it against the
 * three constants.
 */
package fr.zentelor.imageio.jpeg;

import javax.imageio.ImageWriteParam;

public class JPEGWriteParam extends ImageWriteParam {

	public static final int SEGMENT_AUTO = -1, SEGMENT_OMIT = 0, SEGMENT_EMIT = 1;
	
	int jfif = -1;
	int adobe = -1;

	public JPEGWriteParam() {
		canWriteCompressed = true;
	}

	public int getWriteJFIF() {
		return jfif;
	}

	public void setWriteJFIF(int jfif) {
		this.jfif = jfif;
	}

	public int getWriteAdobe() {
		return adobe;
	}

	public void setWriteAdobe(int adobe) {
		this.adobe = adobe;
	}
}
