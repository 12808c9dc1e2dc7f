/*
 * Buffers JPEG output in a 20000-byte array, written to the ImageOutputStream when it fills and on
 * flush. On top of byte, short and marker writes it packs bit fields most significant first into
 * partialByte, adding a zero byte after each 0xFF it emits.
 */
package fr.zentelor.imageio.jpeg;

import java.io.IOException;

import javax.imageio.stream.ImageOutputStream;

final class JPEGStreamWriter {

	private final ImageOutputStream output;
	private final int BUF_LEN = 20000;
	private final byte[] buffer = new byte[BUF_LEN];
	int bufferPos = 0;

	JPEGStreamWriter(ImageOutputStream output) {
		this.output = output;
	}

	void writeMarker(int marker) throws IOException {
		// The code is prefixed with 0xFF; e.g. SOI 0xD8 is written as FF D8.
		writeShort(0xFF00 | marker);
	}

	void flush() throws IOException {
		output.write(buffer, 0, bufferPos);
		bufferPos = 0;
	}

	void writeShort(int src) throws IOException {
		buffer[bufferPos++] = (byte) (src >> 8);
		if (bufferPos == BUF_LEN)
			flush();
		buffer[bufferPos++] = (byte) src;
		if (bufferPos == BUF_LEN)
			flush();
	}

	void writeByte(int src) throws IOException {
		buffer[bufferPos++] = (byte) src;
		if (bufferPos == BUF_LEN)
			flush();
	}

	/**
	 * offset counts the bits already placed in partialByte, filled from its top bit down.
	 */
	int offset = 0;
	byte partialByte = 0;

	// Emits the low bitNum bits of src; each 0xFF byte written is followed by a stuffed 0x00
	void writeBits(short src, int bitNum) throws IOException {
		src = (short) (src & (short) ((1 << bitNum) - 1));
		while (bitNum > 0)
			if (bitNum + offset >= 8) {
				// Fills the free 8 - offset bits from the top of src; e.g. offset 5 and 6 bits
				// take 3 bits here, leaving 3 for the next byte.
				partialByte = (byte) (partialByte | ((src & 0xFFFF) >>> bitNum + offset - 8));
				writeByte(partialByte);
				if (partialByte == -1)
					writeByte(0);
				partialByte = 0;
				bitNum -= (8 - offset);
				offset = 0;
			} else {
				src = (short) (src << (8 - (offset + bitNum)));
				partialByte = (byte) (partialByte | src);
				offset += bitNum;
				bitNum = 0;
			}
	}

	void writeRemainingBits() throws IOException {
		// Pads with one bits; e.g. offset 3 adds five one bits.
		if (offset > 0)
			writeBits((short) 0xFF, 8 - offset);
	}
}
