/*
 * An image input stream that reads from a byte array in memory using its own read position, with
 * no seeking allowed.
 */
package fr.zentelor.imageio.dicom;

import javax.imageio.stream.ImageInputStreamImpl;

final class ByteArrayImageInputStream extends ImageInputStreamImpl {

	final byte[] buf;

	int pos;

	ByteArrayImageInputStream(byte[] buf) {
		this.buf = buf;
	}

	/**
	 * Limits len to the bytes left: with 10 bytes, pos 8 and len 5, two bytes are copied and 2 is
	 * returned.
	 */
	public int read(byte[] dest, int off, int len) {
		bitOffset = 0;
		if (pos >= buf.length)
			return -1;
		if (pos + len > buf.length)
			len = buf.length - pos;
		System.arraycopy(buf, pos, dest, off, len);
		pos += len;
		return len;
	}

	public int read() {
		bitOffset = 0;
		if (pos >= buf.length)
			return -1;
		return buf[pos++] & 0xff;
	}

	/**
	 * Seeking is refused, so only sequential reads work.
	 */
	public void seek(long position) {
		throw new Error("Unsupported seek");
	}
}
