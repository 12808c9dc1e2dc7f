/*
 * Serves an in-memory byte array as an ImageInputStream, reading from the inherited stream
 * position and returning -1 at the array end.
 */
package fr.zentelor.imageio.dicom;

import javax.imageio.stream.ImageInputStreamImpl;

/**
 * An ImageInputStream wrapping a simple byte array.
 */
final class DicomByteArrayInputStream extends ImageInputStreamImpl {
	private byte[] b;

	DicomByteArrayInputStream(final byte[] b) {
		this.b = b;
	}

	@Override
	public final int read(byte[] buf, int off, int len) {
		bitOffset = 0;
		if (streamPos >= b.length)
			return -1;
		// Clamps a read past the end: with 10 bytes, position 8 and len 5, it copies and returns
		// 2.
		if (streamPos + len > b.length)
			len = b.length - (int) streamPos;
		System.arraycopy(b, (int) streamPos, buf, off, len);
		streamPos += len;
		return len;
	}

	@Override
	public final int read() {
		bitOffset = 0;
		if (streamPos >= b.length)
			return -1;
		return b[(int) streamPos++] & 0xff;
	}

}
