package fr.zentelor.imageio.jpeg;

import java.io.IOException;

import javax.imageio.IIOException;

/**
 * Huffman table of a DHT segment (T.81 B.2.4.2): BITS holds the number of codes of each length 1
 * to 16 and HUFFVAL the values in code order. Decoding follows T.81 F.2.2.3 and the optimized
 * tables built for writing follow T.81 K.2, with code lengths limited to 16 bits.
 */
class HuffmanTable {
	int Tc, Th;
	final int[] BITS = new int[17];
	byte[] HUFFVAL;
	private final int[] MINCODE = new int[17], MAXCODE = new int[18], VALPTR = new int[17];
	// Code and size of each value, for encoding
	private final int[] EHUFCO = new int[256], EHUFSI = new int[256];

	HuffmanTable(JPEGStreamReader in) throws IOException {
		int v = in.readUnsignedByte();
		Tc = v >> 4;
		Th = v & 0xF;
		int count = 0;
		for (int i = 1; i <= 16; i++)
			count += BITS[i] = in.readUnsignedByte();
		if (count > 256)
			throw new IIOException("Invalid Huffman table");
		HUFFVAL = new byte[count];
		in.readFully(HUFFVAL);
		build();
	}

	private HuffmanTable(int[] bits, byte[] huffval) {
		System.arraycopy(bits, 0, BITS, 0, 17);
		HUFFVAL = huffval;
		build();
	}

	/**
	 * Generates the code table (T.81 C.2) and the decoder tables (T.81 F.2.2.3).
	 */
	private void build() {
		int code = 0, k = 0;
		for (int l = 1; l <= 16; l++) {
			VALPTR[l] = k;
			MINCODE[l] = code;
			for (int i = 0; i < BITS[l]; i++, k++, code++) {
				EHUFCO[HUFFVAL[k] & 0xFF] = code;
				EHUFSI[HUFFVAL[k] & 0xFF] = l;
			}
			MAXCODE[l] = BITS[l] == 0 ? -1 : code - 1;
			code <<= 1;
		}
		MAXCODE[17] = Integer.MAX_VALUE;
	}

	byte decode(JPEGStreamReader in) throws IOException {
		int i = 1;
		int code = in.readBit();
		while (code > MAXCODE[i]) {
			if (++i > 16)
				throw new IIOException("Invalid Huffman code at pos " + in.getStreamPosition());
			code = (code << 1) | in.readBit();
		}
		return HUFFVAL[VALPTR[i] + code - MINCODE[i]];
	}

	void encode(JPEGStreamWriter out, byte value) throws IOException {
		int size = EHUFSI[value & 0xFF];
		if (size == 0)
			throw new IIOException("No Huffman code for " + value);
		out.writeBits((short) EHUFCO[value & 0xFF], size);
	}

	void write(JPEGStreamWriter out) throws IOException {
		out.writeMarker(Marker.DHT);
		out.writeShort(2 + 1 + 16 + HUFFVAL.length);
		out.writeByte((Tc << 4) | Th);
		for (int i = 1; i <= 16; i++)
			out.writeByte(BITS[i]);
		for (byte b : HUFFVAL)
			out.writeByte(b);
	}

	/**
	 * Lossless difference category (T.81 H.1.2.2): the number of bits of |diff|, 16 for -32768.
	 */
	static byte getCategory(short diff) {
		int v = diff < 0 ? -diff : diff;
		byte category = 0;
		while (v > 0) {
			category++;
			v >>= 1;
		}
		return category;
	}

	/**
	 * Builds a table fitted to the categories of the given differences (T.81 K.2).
	 */
	static HuffmanTable createOptimized(short[][][] differences) {
		int[] freq = new int[258];
		for (short[][] plane : differences)
			for (short[] row : plane)
				for (short d : row)
					freq[getCategory(d)]++;
		// Reserved symbol, so that no code is all 1 bits
		freq[256] = 1;
		int[] codesize = new int[258], others = new int[258];
		java.util.Arrays.fill(others, -1);
		while (true) {
			int v1 = -1, v2 = -1;
			for (int i = 0; i < 257; i++)
				if (freq[i] > 0 && (v1 < 0 || freq[i] <= freq[v1]))
					v1 = i;
			for (int i = 0; i < 257; i++)
				if (freq[i] > 0 && i != v1 && (v2 < 0 || freq[i] <= freq[v2]))
					v2 = i;
			if (v2 < 0)
				break;
			freq[v1] += freq[v2];
			freq[v2] = 0;
			codesize[v1]++;
			while (others[v1] >= 0) {
				v1 = others[v1];
				codesize[v1]++;
			}
			others[v1] = v2;
			codesize[v2]++;
			while (others[v2] >= 0) {
				v2 = others[v2];
				codesize[v2]++;
			}
		}
		int[] bits = new int[33];
		for (int i = 0; i < 257; i++)
			if (codesize[i] > 0)
				bits[codesize[i]]++;
		// Adjust_BITS: limits the code lengths to 16
		for (int i = 32; i > 16; i--)
			while (bits[i] > 0) {
				int j = i - 2;
				while (bits[j] == 0)
					j--;
				bits[i] -= 2;
				bits[i - 1]++;
				bits[j + 1] += 2;
				bits[j]--;
			}
		int i = 16;
		while (bits[i] == 0)
			i--;
		bits[i]--;
		// Sort_input: values by increasing code size, the reserved one left out
		int count = 0;
		byte[] huffval = new byte[257];
		for (int size = 1; size <= 32; size++)
			for (int v = 0; v < 256; v++)
				if (codesize[v] == size)
					huffval[count++] = (byte) v;
		return new HuffmanTable(bits, java.util.Arrays.copyOf(huffval, count));
	}
}
