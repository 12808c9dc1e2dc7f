/*
 * Builds DICOM byte streams element by element, so that tests can feed the reader files made
 * without the project's writer. Each instance appends to its own buffer, using the byte order and
 * VR mode given at construction. element writes a header and a value, and most of the other
 * helpers build on it. encapsulated writes its header and items directly, and the static file
 * wraps finished data set bytes in a Part 10 file with file meta information.
 */
package fr.zentelor.imageio.dicom;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Writes DICOM files byte by byte for the tests, in explicit VR little endian unless told
 * otherwise, so that reading is tested apart from the project's writer.
 */
final class DicomBytes {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final boolean explicit, bigEndian;

	DicomBytes(boolean explicit, boolean bigEndian) {
		this.explicit = explicit;
		this.bigEndian = bigEndian;
	}

	/** A Part 10 file: preamble, DICM, file meta information, then the data set bytes. */
	static byte[] file(String sopClass, String sopInstance, String syntax, byte[] dataSet) {
		// File meta information is always explicit VR little endian, whatever syntax the data set
		// bytes use.
		DicomBytes meta = new DicomBytes(true, false);
		// The two bytes 0, 1 form the file meta information version.
		meta.element(0x00020001, "OB", new byte[] { 0, 1 });
		meta.string(0x00020002, "UI", sopClass);
		meta.string(0x00020003, "UI", sopInstance);
		meta.string(0x00020010, "UI", syntax);
		byte[] metaBytes = meta.bytes();
		// The group length (0002,0000) counts the meta elements that follow it. It is therefore
		// computed from metaBytes and written into its own buffer, which goes first.
		DicomBytes group = new DicomBytes(true, false);
		group.element(0x00020000, "UL", ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(metaBytes.length).array());
		ByteArrayOutputStream f = new ByteArrayOutputStream();
		// 128 zero bytes of preamble come first, then the DICM prefix.
		f.write(new byte[128], 0, 128);
		f.writeBytes("DICM".getBytes(StandardCharsets.US_ASCII));
		f.writeBytes(group.bytes());
		f.writeBytes(metaBytes);
		f.writeBytes(dataSet);
		return f.toByteArray();
	}

	DicomBytes element(int tag, String vr, byte[] value) {
		// The 12-byte buffer fits the largest header: tag 4, VR 2, reserved 2 and length 4 bytes.
		// Implicit VR uses 8 of them, and only the bytes up to position are copied out.
		ByteBuffer b = ByteBuffer.allocate(12).order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		b.putShort((short) (tag >>> 16)).putShort((short) tag);
		// Implicit VR follows the tag directly with a 4-byte length and writes no VR.
		if (!explicit)
			b.putInt(value.length);
		else {
			b.put(vr.getBytes(StandardCharsets.US_ASCII));
			// These VRs take two reserved zero bytes and a 4-byte length; every other VR takes a
			// 2-byte length.
			if (vr.equals("OB") || vr.equals("OW") || vr.equals("SQ") || vr.equals("UN") || vr.equals("UT"))
				b.putShort((short) 0).putInt(value.length);
			else
				b.putShort((short) value.length);
		}
		out.write(b.array(), 0, b.position());
		out.writeBytes(value);
		return this;
	}

	DicomBytes string(int tag, String vr, String value) {
		byte[] s = value.getBytes(StandardCharsets.US_ASCII);
		// Values are padded to even length: (s.length + 1) & ~1 turns 5 into 6 and leaves 4 as 4.
		byte[] v = new byte[(s.length + 1) & ~1];
		System.arraycopy(s, 0, v, 0, s.length);
		// UIDs are padded with a zero byte, other strings with a space.
		if (v.length > s.length)
			v[s.length] = vr.equals("UI") ? 0 : (byte) ' ';
		return element(tag, vr, v);
	}

	DicomBytes us(int tag, int... values) {
		// Each value is cut to 16 bits in the instance's byte order, so 512 becomes 00 02 in
		// little endian.
		ByteBuffer b = ByteBuffer.allocate(2 * values.length).order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		for (int v : values)
			b.putShort((short) v);
		return element(tag, "US", b.array());
	}

	/** Native pixel data: 8-bit samples as OB, wider ones as 16-bit words of OW. */
	DicomBytes pixels(int bitsAllocated, int[] samples) {
		// 8-bit samples are truncated to bytes and padded with a zero to even length.
		// bitsAllocated is only compared with 8, so any other value takes the 16-bit path.
		if (bitsAllocated == 8) {
			byte[] v = new byte[(samples.length + 1) & ~1];
			for (int i = 0; i < samples.length; i++)
				v[i] = (byte) samples[i];
			return element(0x7FE00010, "OB", v);
		}
		ByteBuffer b = ByteBuffer.allocate(2 * samples.length).order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		for (int v : samples)
			b.putShort((short) v);
		return element(0x7FE00010, "OW", b.array());
	}

	/** The image module of a native image. */
	DicomBytes image(int rows, int columns, int samplesPerPixel, String photometric, int bitsAllocated, int bitsStored,
			int signed) {
		us(0x00280002, samplesPerPixel);
		string(0x00280004, "CS", photometric);
		// Planar configuration is written only when there is more than one sample per pixel, with
		// 0 (interleaved) as its value.
		if (samplesPerPixel > 1)
			us(0x00280006, 0);
		us(0x00280010, rows);
		us(0x00280011, columns);
		us(0x00280100, bitsAllocated);
		us(0x00280101, bitsStored);
		// The high bit is bitsStored - 1, so 12 stored bits give 11.
		us(0x00280102, bitsStored - 1);
		return us(0x00280103, signed);
	}

	/** Encapsulated pixel data: an empty offset table, then one item per fragment. */
	DicomBytes encapsulated(byte[]... fragments) {
		// The pixel data header is always explicit VR little endian with undefined length (-1,
		// that is FFFFFFFF), whatever this instance's settings.
		ByteBuffer b = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
		b.putShort((short) 0x7FE0).putShort((short) 0x0010).put("OB".getBytes(StandardCharsets.US_ASCII))
				.putShort((short) 0).putInt(-1);
		out.writeBytes(b.array());
		// The first item is an empty basic offset table. Fragments of odd length get a zero byte
		// that makes them even.
		item(0xE000, new byte[0]);
		for (byte[] f : fragments)
			item(0xE000, f.length % 2 == 0 ? f : java.util.Arrays.copyOf(f, f.length + 1));
		// A sequence delimitation item closes the undefined length.
		return item(0xE0DD, new byte[0]);
	}

	/** A sequence of defined length, each item given as its encoded elements. */
	DicomBytes sequence(int tag, byte[]... items) {
		// Items are built in a separate buffer with the same settings, so the SQ element's defined
		// length is known before its header is written.
		DicomBytes seq = new DicomBytes(explicit, bigEndian);
		for (byte[] item : items)
			seq.item(0xE000, item);
		return element(tag, "SQ", seq.bytes());
	}

	private DicomBytes item(int element, byte[] value) {
		// Item headers are always little endian, even when the instance is big endian.
		ByteBuffer b = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
		b.putShort((short) 0xFFFE).putShort((short) element).putInt(value.length);
		out.writeBytes(b.array());
		out.writeBytes(value);
		return this;
	}

	byte[] bytes() {
		return out.toByteArray();
	}
}
