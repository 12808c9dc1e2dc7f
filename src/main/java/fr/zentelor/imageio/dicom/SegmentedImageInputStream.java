/*
 * Presents segments firstIndex through lastIndex, inclusive, of a shared list as one contiguous
 * stream whose position 0 is the start of the first segment. Each StreamSegment gives an
 * underlying input, an offset into it and a length. read maps streamPos into the cached segment
 * and moves to the next one at its end, while seek finds the segment holding a position by summing
 * lengths from the first.
 */
package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.stream.ImageInputStreamImpl;

final class SegmentedImageInputStream extends ImageInputStreamImpl {

	private final ArrayList segments;
	private final int firstIndex, lastIndex;
	/**
	 * Computed on the first length call and cached, so the segment lengths must not change
	 * afterwards.
	 */
	private long totalLength = -1;

	// Segment cache for seek() and read()
	private int segmentIndex;
	private StreamSegment segment;
	private long segmentStart;

	SegmentedImageInputStream(final ArrayList segments, final int firstIndex, final int lastIndex) {
		super();
		this.segments = segments;
		this.firstIndex = firstIndex;
		this.lastIndex = lastIndex;
		segmentIndex = firstIndex;
		segmentStart = 0;
		segment = segmentAt(firstIndex);
	}

	private StreamSegment segmentAt(final int i) {
		return (StreamSegment) segments.get(i);
	}

	@Override
	public final int read(final byte[] b, final int off, int len) throws IOException {
		bitOffset = 0;
		if (segment == null) {
			return -1;
		}
		// At the end of the current segment, reading moves to the next one, which starts at the
		// current position. Example: with lengths 10 and 5, position 10 moves to segment 2 with
		// segmentStart 10.
		if (streamPos == segmentStart + segment.length) {
			if (segmentIndex == lastIndex) {
				return -1;
			}
			segmentIndex++;
			segment = segmentAt(segmentIndex);
			segmentStart = streamPos;
		}
		segment.input.seek(streamPos - segmentStart + segment.offset);
		// Reads are clipped to the current segment, so one call never spans two and may return
		// fewer bytes than asked.
		if (streamPos + len > segmentStart + segment.length) {
			len = (int) ((segmentStart + segment.length) - streamPos);
		}
		segment.input.readFully(b, off, len);
		streamPos += len;
		return len;
	}

	private final byte[] singleByte = new byte[1];

	@Override
	public final int read() throws IOException {
		final int n;

		if ((n = read(singleByte, 0, 1)) < 0) {
			return n;
		}
		return singleByte[0] & 0xff;
	}

	@Override
	public final void seek(final long pos) throws IOException {
		if (pos < 0) {
			throw new IndexOutOfBoundsException("negative seek position");
		}
		// Past the total length no segment matches, segment stays null and read returns -1.
		if (segment == null || pos < segmentStart || pos >= segmentStart + segment.length) {
			segment = null;
			segmentIndex = -1;
			segmentStart = 0;
			long segStart = 0;
			for (int i = firstIndex; i <= lastIndex; i++) {
				final StreamSegment s = segmentAt(i);

				if (pos >= segStart && pos < segStart + s.length) {
					segment = s;
					segmentIndex = i;
					segmentStart = segStart;
					break;
				}
				segStart += s.length;
			}
		}
		streamPos = pos;
	}

	@Override
	public final long length() {
		if (totalLength == -1) {
			totalLength = 0;
			for (int i = firstIndex; i <= lastIndex; i++) {
				totalLength += segmentAt(i).length;
			}
		}
		return totalLength;
	}

	final int getSegmentIndex() {
		return segmentIndex;
	}
}
