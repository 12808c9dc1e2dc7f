/*
 * Buffered reader over an ImageInputStream for JPEG parsing. It offers marker-level reads
 * (markers, segment lengths, big-endian numbers, raw blocks) and bit-level reads of entropy data
 * that drop stuffed zero bytes. All reads share one buffer whose bufferPos..bufferLimit window
 * holds bytes taken from the stream but not yet consumed. The last marker read is kept so that
 * skipSegment and hasMoreParameters can measure against its length and start.
 */
package fr.zentelor.imageio.jpeg;

import java.io.EOFException;
import java.io.IOException;

import javax.imageio.IIOException;
import javax.imageio.stream.ImageInputStream;

final class JPEGStreamReader {

	/**
	 * These fields are package-visible; any code touching them must keep bufferPos at or below
	 * bufferLimit.
	 */
	final byte[] buffer;
	int bufferPos = 0, bufferLimit = 0;
	private final ImageInputStream input;
	private Marker lastMarker = null;

	JPEGStreamReader(ImageInputStream input, int bufferSize) {
		this.input = input;
		buffer = new byte[bufferSize];
	}

	long getStreamPosition() throws IOException {
		// The unconsumed window is subtracted; e.g. with the stream at 4096 and 100 unread bytes,
		// the result is 3996.
		return input.getStreamPosition() - (bufferLimit - bufferPos);
	}

	Marker readMarker() throws IOException {
		if (bufferPos == bufferLimit)
			fillBuf(2);
		// A byte other than 0xFF gives null, and that byte stays consumed.
		if (buffer[bufferPos++] != (byte) 0xFF)
			return null;
		if (bufferPos == bufferLimit)
			fillBuf(1);
		int markerCode = (buffer[bufferPos++] & 0xFF);
		// Fill bytes of 0xFF before the code are skipped.
		while (markerCode == 0xFF) {
			if (bufferPos == bufferLimit)
				fillBuf(1);
			markerCode = (buffer[bufferPos++] & 0xFF);
		}
		// A code of 0 after 0xFF is a stuffed byte, not a marker.
		if (markerCode <= 0)
			return null;

		int length = 0;
		if (!Marker.standalone[markerCode]) {
			// The length field counts its own two bytes; a stored length under 2 gives null.
			length = readUnsignedShort() - 2;
			if (length < 0)
				return null;
		}
		// startPosition is just after the length field, where the segment parameters begin.
		return lastMarker = new Marker(markerCode, length, getStreamPosition());
	}

	boolean skipSegment() throws IOException {
		if (lastMarker == null)
			return false;
		if (lastMarker.length == 0)
			return true;
		// Stays inside the buffer when it can; the excess is skipped in the stream, and false
		// means skipBytes fell short.
		bufferPos += lastMarker.length;
		if (bufferPos > bufferLimit) {
			boolean ok = input.skipBytes(bufferPos - bufferLimit) == bufferPos - bufferLimit;
			bufferPos = bufferLimit;
			return ok;
		}
		return true;
	}

	void skip(long length) throws IOException {
		bufferPos += length;
		if (bufferPos > bufferLimit) {
			// Unlike skipSegment, any part beyond the buffer is reached by seeking, and no success
			// flag is returned.
			input.seek(input.getStreamPosition() + (bufferPos - bufferLimit));
			bufferPos = bufferLimit;
		}
	}

	int readUnsignedShort() throws IOException {
		// The fast path needs more than two buffered bytes; with exactly two the slow path still
		// reads them.
		if (bufferLimit > bufferPos + 2) {
			bufferPos += 2;
			return (buffer[bufferPos - 2] & 0xFF) << 8 | (buffer[bufferPos - 1] & 0xFF);
		} else {
			// A refill restarts the buffer at 0, so the first byte is saved before a possible
			// second refill.
			if (bufferLimit == bufferPos)
				fillBuf(2);
			byte b1 = buffer[bufferPos++];
			if (bufferLimit == bufferPos)
				fillBuf(1);
			return (b1 & 0xFF) << 8 | (buffer[bufferPos++] & 0xFF);
		}
	}

	int readUnsignedByte() throws IOException {
		if (bufferLimit == bufferPos)
			fillBuf(1);
		return (buffer[bufferPos++] & 0xFF);
	}

	// Reads a byte of entropy-coded data; a 0xFF must be followed by a stuffed 0x00
	private int readUnsignedByteAndStuff() throws IOException {
		if (bufferLimit == bufferPos)
			fillBuf(1);
		int f = (buffer[bufferPos++] & 0xFF);
		if (f == 0xFF) {
			if (bufferLimit == bufferPos)
				fillBuf(1);
			// In entropy data only 0x00 may follow 0xFF; anything else is reported with the
			// current position.
			if (buffer[bufferPos++] != 0)
				throw new IIOException("Corrupted Stream at pos " + getStreamPosition());
		}
		return f;
	}

	long readUnsignedInt() throws IOException {
		if (bufferLimit > bufferPos + 4) {
			bufferPos += 4;
			// Masking into a long gives an unsigned 32-bit value.
			return (long) ((buffer[bufferPos - 4] & 0xFF) << 24 | (buffer[bufferPos - 3] & 0xFF) << 16
					| (buffer[bufferPos - 2] & 0xFF) << 8 | (buffer[bufferPos - 1] & 0xFF))
					& 0xFFFFFFFFl;
		} else {
			if (bufferLimit == bufferPos)
				fillBuf(4);
			byte b1 = buffer[bufferPos++];

			if (bufferLimit == bufferPos)
				fillBuf(3);
			byte b2 = buffer[bufferPos++];

			if (bufferLimit == bufferPos)
				fillBuf(2);
			byte b3 = buffer[bufferPos++];

			if (bufferLimit == bufferPos)
				fillBuf(1);
			return (long) ((b1 & 0xFF) << 24 | (b2 & 0xFF) << 16 | (b3 & 0xFF) << 8 | (buffer[bufferPos++] & 0xFF))
					& 0xFFFFFFFFl;
		}
	}

	int readInt() throws IOException {
		if (bufferLimit > bufferPos + 4) {
			bufferPos += 4;
			return (buffer[bufferPos - 4] & 0xFF) << 24 | (buffer[bufferPos - 3] & 0xFF) << 16
					| (buffer[bufferPos - 2] & 0xFF) << 8 | (buffer[bufferPos - 1] & 0xFF);
		} else {
			if (bufferLimit == bufferPos)
				fillBuf(4);
			byte b1 = buffer[bufferPos++];

			if (bufferLimit == bufferPos)
				fillBuf(3);
			byte b2 = buffer[bufferPos++];

			if (bufferLimit == bufferPos)
				fillBuf(2);
			byte b3 = buffer[bufferPos++];

			if (bufferLimit == bufferPos)
				fillBuf(1);
			return (b1 & 0xFF) << 24 | (b2 & 0xFF) << 16 | (b3 & 0xFF) << 8 | (buffer[bufferPos++] & 0xFF);
		}
	}

	long readLong() throws IOException {
		// The low half is masked so that its sign cannot subtract from the high half.
		return ((long) readInt() << 32) + (readInt() & 0xFFFFFFFFl);
	}

	boolean hasMoreParameters() throws IOException {
		// True while the position is before the end of the last marker's segment; false when no
		// marker has been read.
		return lastMarker == null ? false : lastMarker.startPosition + lastMarker.length > getStreamPosition();
	}

	/**
	 * bitBuffer holds the current byte; bitCount is how many of its low bits are still unread,
	 * taken most significant first.
	 */
	int bitCount = 0, bitBuffer;

	int readBit() throws IOException {
		if (bitCount == 0) {
			bitBuffer = readUnsignedByteAndStuff();
			bitCount = 8;
		}
		return (bitBuffer >> --bitCount) & 0x01;
	}

	private static final int[] MASK = { 0, 0x01, 0x03, 0x07, 0x0F, 0x1F, 0x3F, 0x7F, 0xFF };

	/**
	 * Spans at most two more bytes, so count may be up to bitCount + 16; e.g. bitCount 3, count 12
	 * takes 3 bits, a full byte, then 1 bit, leaving bitCount 7.
	 */
	int readBits(int count) throws IOException {
		if (bitCount == 0) {
			bitBuffer = readUnsignedByteAndStuff();
			bitCount = 8;
		}
		if (count <= bitCount) {
			bitCount -= count;
			return (bitBuffer >> bitCount) & MASK[count];
		} else {
			count -= bitCount;
			int result = (bitBuffer & MASK[bitCount]) << count;
			bitBuffer = readUnsignedByteAndStuff();
			if (count <= 8) {
				bitCount = 8 - count;
				return result | (bitBuffer >> bitCount) & MASK[count];
			} else {
				count -= 8;
				result = result | (bitBuffer << count);
				bitBuffer = readUnsignedByteAndStuff();
				bitCount = 8 - count;
				return result | (bitBuffer >> bitCount) & MASK[count];
			}
		}
	}

	void readRemainingBits() {
		// Drops the unread bits of the current byte, so the next bit read starts on a fresh byte.
		bitCount = 0;
	}

	void readFully(byte buf[]) throws IOException {
		int n = bufferLimit - bufferPos;
		if (buf.length <= n) {
			System.arraycopy(buffer, bufferPos, buf, 0, buf.length);
			bufferPos += buf.length;
		} else {
			if (n > 0)
				System.arraycopy(buffer, bufferPos, buf, 0, n);
			// The rest goes straight from the stream into buf, leaving the buffer empty.
			input.readFully(buf, n, buf.length - n);
			bufferPos = bufferLimit;
		}
	}

	private void fillBuf(int size) throws IOException {
		// Unread bytes are discarded, so callers refill only an empty window; it loops until size
		// bytes arrive and throws EOFException if the stream ends first.
		bufferLimit = bufferPos = 0;
		while (bufferLimit < size) {
			int l = input.read(buffer, bufferLimit, buffer.length - bufferLimit);
			if (l == -1)
				throw new EOFException();
			bufferLimit += l;
		}
	}
}
