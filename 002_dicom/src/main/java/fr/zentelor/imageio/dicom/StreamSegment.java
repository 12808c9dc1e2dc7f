package fr.zentelor.imageio.dicom;

import java.io.DataOutput;
import java.io.IOException;

import javax.imageio.stream.ImageInputStream;

/**
 * A contiguous range of bytes in an image input stream.
 */
final class StreamSegment {
	/** The byte offset of this segment in the source stream */
	final long offset;
	/** The length of the segment. */
	final long length;
	/** The stream holding the segment contents. */
	final transient ImageInputStream stream;

	/**
	 * The stream is shared with other readers, so writeTo always seeks to offset before copying
	 * rather than relying on the current position.
	 */
	StreamSegment(ImageInputStream in, long offset, long length) {
		this.offset = offset;
		this.length = length;
		stream = in;
	}

	/**
	 * Writes all data in this segment into out.
	 */
	final void writeTo(DataOutput out) throws IOException {
		// Copies in chunks of at most 2048 bytes; a 5000-byte segment is copied as 2048, 2048 and
		// 904 bytes.
		byte[] buf = new byte[2048];
		stream.seek(offset);
		for (long count = 0; count < length;) {
			int rs = ((length - count > 2048) ? 2048 : (int)(length - count));
			stream.readFully(buf, 0, rs);
			out.write(buf, 0, rs);
			count += rs;
		}
	}
}
