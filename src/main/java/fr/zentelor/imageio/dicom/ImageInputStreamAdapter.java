/*
 * Lets code that expects an InputStream read from an ImageInputStream by forwarding every call,
 * including close, mark and reset, to the wrapped stream.
 */
package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.stream.ImageInputStream;

/**
 * ImageInputStream to InputStream adapter.
 */
final class ImageInputStreamAdapter extends InputStream {
	private ImageInputStream stream;

	ImageInputStreamAdapter(ImageInputStream input) {
		this.stream = input;
	}
	
	@Override
	public final int read() throws IOException {
		return this.stream.read();
	}

	@Override
	public final int read(byte[] array) throws IOException {
		return this.stream.read(array, 0, array.length);
	}

	@Override
	public final int read(byte[] array, int offset, int length) throws IOException {
		return this.stream.read(array, offset, length);
	}

	@Override
	public final long skip(long amount) throws IOException {
		return this.stream.skipBytes(amount);
	}

	/**
	 * Bytes left before the stream end, capped at Integer.MAX_VALUE.
	 */
	@Override
	public final int available() throws IOException {
		// ImageInputStream.length() returns -1 when the length is unknown, which makes l negative
		// and yields 0.
		long l = this.stream.length() - this.stream.getStreamPosition();
		if (l < 0) {
			return 0;
		}
		if (l > 0x7fffffff) {
			return 0x7fffffff;
		}
		return (int)l;
	}

	@Override
	public final void close() throws IOException {
		// Closing the adapter also closes the wrapped ImageInputStream.
		this.stream.close();
	}
	
	@Override
	public final void mark(int readlimit) {
		// readlimit is ignored. ImageInputStream marks are kept on a stack, so each mark should be
		// matched by one reset.
		this.stream.mark();
	}
	
	@Override
	public final void reset() throws IOException {
		this.stream.reset();
	}

	@Override
	public final boolean markSupported() {
		// Always true, because every mark is delegated to the wrapped stream.
		return true;
	}
}
