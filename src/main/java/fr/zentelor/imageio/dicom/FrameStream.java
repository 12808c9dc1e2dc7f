package fr.zentelor.imageio.dicom;

import java.io.IOException;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageInputStreamImpl;

/**
 * The bytes [offset, offset + length) of a stream that others share, shown from position 0. The
 * shared stream is sought before each read.
 */
final class FrameStream extends ImageInputStreamImpl {
	private final ImageInputStream in;
	private final long offset, length;

	FrameStream(ImageInputStream in, long offset, long length) {
		this.in = in;
		this.offset = offset;
		this.length = length;
	}

	@Override
	public int read() throws IOException {
		if (streamPos >= length)
			return -1;
		bitOffset = 0;
		in.seek(offset + streamPos);
		int b = in.read();
		if (b >= 0)
			streamPos++;
		return b;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (streamPos >= length)
			return -1;
		bitOffset = 0;
		in.seek(offset + streamPos);
		int n = in.read(b, off, (int) Math.min(len, length - streamPos));
		if (n > 0)
			streamPos += n;
		return n;
	}

	@Override
	public long length() {
		return length;
	}
}
