/*
 * Discards written bytes and only counts them, so writing data into it measures its length; the
 * count doubles as the stream position.
 */
package fr.zentelor.imageio.dicom;

import javax.imageio.stream.ImageOutputStreamImpl;

/**
 * An ImageOutputStream that keeps count of the number of written bytes
 */
final class DicomCountingOutputStream extends ImageOutputStreamImpl {
	int count;

	DicomCountingOutputStream() {
	}

	@Override
	public final void write(byte[] b, int off, int len) {
		count += len;
	}

	@Override
	public final void write(int b) {
		count += 1;
	}

	@Override
	public final int read(byte[] b, int off, int len) {
		throw new Error("Unsupported, write-only stream");
	}

	@Override
	public final int read() {
		throw new Error("Unsupported, write-only stream");
	}

	/**
	 * Seeking is rejected because no bytes are kept; the position only grows through writes.
	 */
	@Override
	public final void seek(long pos) {
		throw new Error("Unsupported seek");
	}

	@Override
	public final long getStreamPosition() {
		return count;
	}

}
