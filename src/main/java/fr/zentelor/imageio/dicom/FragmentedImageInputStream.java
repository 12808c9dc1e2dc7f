package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.stream.ImageInputStreamImpl;

/**
 * Presents a range of stream segments as a single read-only image input stream.
 */
final class FragmentedImageInputStream extends ImageInputStreamImpl {
	/** A list of stream segments. */
	private final ArrayList segments;
	/** The first segment to encapsulate. */
	private final int firstIndex;
	/** The last segment to encapsulate. */
	private final int lastIndex;
	/** The length of the stream encapsulated, -1 until computed. */
	private long length;
	/** The index of the segment currently seeked. */
	private int currentIndex;
	/** The segment currently seeked. */
	private StreamSegment currentSegment;
	/** The virtual offset at which the current segment starts. */
	private long segmentStart;

	FragmentedImageInputStream(ArrayList segs, int first, int last) {
		length = -1;
		segments = segs;
		firstIndex = first;
		lastIndex = last;
		currentIndex = first;
		segmentStart = 0;
		// The range first..last is inclusive, and first must be a valid index into segs.
		currentSegment = segmentAt(firstIndex);
	}

	private StreamSegment segmentAt(int index) {
		return (StreamSegment)segments.get(index);
	}

	@Override
	public final int read(byte[] data, int off, int len) throws IOException {
		bitOffset = 0;
		if (currentSegment == null) return -1;
		// At the end of the current segment, move to the next one; past the last segment the
		// stream reports end of file.
		if (streamPos == segmentStart + currentSegment.length) {
			if (currentIndex == lastIndex) {
				return -1;
			}
			++currentIndex;
			currentSegment = segmentAt(currentIndex);
			segmentStart = streamPos;
		}
		// Maps the virtual position into the source stream: with segmentStart 100, streamPos 130
		// and segment offset 5000 this seeks to 5030.
		currentSegment.input.seek(streamPos - segmentStart + currentSegment.offset);
		// A read never crosses a segment boundary, so it may return fewer bytes than asked.
		if (streamPos + len > segmentStart + currentSegment.length) {
			len = (int)((segmentStart + currentSegment.length) - streamPos);
		}
		currentSegment.input.readFully(data, off, len);
		streamPos += len;
		return len;
	}

	private final byte[] singleByte = new byte[1];

	@Override
	public final int read() throws IOException {
		int read;
		if ((read = read(singleByte, 0, 1)) < 0) return read;
		// Masked so a 0xFF byte returns 255 and is not mistaken for the end-of-file value -1.
		return singleByte[0] & 0xff;
	}

	@Override
	public final void seek(long pos) throws IOException {
		if (pos < 0) throw new IndexOutOfBoundsException("negative seek position");
		// A position inside the current segment keeps it; any other rescans from the first
		// segment. A position at or past the total length leaves no current segment, so the next
		// read returns -1.
		if (currentSegment == null
			|| pos < segmentStart 
			|| pos >= segmentStart + currentSegment.length) {
			currentSegment = null;
			currentIndex = -1;
			segmentStart = 0;
			long acc = 0;
			for (int i = firstIndex; i <= lastIndex; ++i) {
				StreamSegment s = segmentAt(i);
				if (pos >= acc && pos < acc + s.length) {
					currentSegment = s;
					currentIndex = i;
					segmentStart = acc;
					break;
				}
				acc += s.length;
			}
		}
		streamPos = pos;
	}

	@Override
	public final long length() {
		// Computed once and cached, so the segment list must not change afterwards.
		if (length == -1) {
			length = 0;
			for (int i = firstIndex; i <= lastIndex; ++i) {
				length += segmentAt(i).length;
			}
		}
		return length;
	}

	final int getCurrentIndex() {
		return currentIndex;
	}
}
