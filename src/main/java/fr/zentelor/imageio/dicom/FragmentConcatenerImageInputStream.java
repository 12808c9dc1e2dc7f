/*
 * Presents the fragments of an encapsulated item sequence in the source stream as one contiguous
 * stream, parsing items lazily as reads or seeks reach them. Each Fragment maps a position in this
 * stream to a position in the source, and current_fragment and current_fragment_end track the
 * fragment the source is positioned in; -1 marks that the delimitation item was reached.
 */
package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageInputStreamImpl;

/** 
 * A stream which concatenates scattered segments in a fragmented pixel area.
 */
class FragmentConcatenerImageInputStream extends ImageInputStreamImpl {

	private final ArrayList fragments;
	private final ImageInputStream source;
	private int current_fragment;

	/**
	 * this_offset is where the fragment starts in this stream; source_offset is where its bytes
	 * begin in source.
	 */
	private final class Fragment {
		long this_offset;
		long source_offset;
		long length;
	}

	private long current_fragment_end=0;

	FragmentConcatenerImageInputStream(ImageInputStream iis) {
		fragments=new ArrayList();
		source=iis;
	}

	/**
	 * Reads item headers from the source's current position, skips zero-length items and reads
	 * each length as unsigned 32 bits. It returns true at the sequence delimiter and otherwise
	 * appends a fragment that starts at streamPos.
	 */
	private boolean addFragment() throws IOException {
		final Fragment fragment=new Fragment();
		do {
			final int tag = Tag.create(source.readUnsignedShort(), source.readUnsignedShort());
			// sequence delimitation item
			if(tag == 0xFFFEE0DD) {
				current_fragment=-1;
				return true;
			}
			// item
			else if(tag != 0xFFFEE000)
				throw new DicomException("ProtocoleViolation", "Item expected");
			fragment.length=source.readInt() & 0x00000000ffffffffL;
		} while (fragment.length==0);
		fragment.source_offset=source.getStreamPosition(); // optimizable by incrementing incrementally
		fragment.this_offset=streamPos;
		current_fragment=fragments.size();
		fragments.add(fragment);
		current_fragment_end=streamPos+fragment.length;
		return false;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		bitOffset = 0;
		if(current_fragment==-1)
			return -1;
		// A read never crosses a fragment boundary: with fragments of 10 and 6 bytes, read(b,0,16)
		// from position 0 returns 10, and the next call returns 6.
		if(streamPos==current_fragment_end) {
			if(current_fragment<fragments.size()-1) {
				current_fragment++;
				final Fragment fragment=(Fragment)fragments.get(current_fragment);
				source.seek(fragment.source_offset);
				current_fragment_end=streamPos+fragment.length;
			}
			else if(addFragment())
				return -1;
		}
		if(streamPos+len>current_fragment_end)
			len=(int)(current_fragment_end-streamPos);
		source.readFully(b,off,len);
		streamPos+=len;
		return len;
	}

	private final byte[] oneByteBuf = new byte[1];

	public int read() throws IOException {
		int nrd=read(oneByteBuf, 0, 1);
		return (nrd<0 ? nrd : oneByteBuf[0]&0xff);
	}

	public void seek(long pos) throws IOException {
		if(pos<0)
			throw new IndexOutOfBoundsException("negative seek position");
		// The first seek parses the first fragment, which needs the source positioned at the first
		// item; an empty sequence ends the stream.
		if(current_fragment_end==0 && addFragment()) {
			streamPos=pos;
			current_fragment=-1;
			return;
		}
		int idx;
		for(idx=0; idx < fragments.size(); idx++) {
			Fragment fragment=(Fragment)fragments.get(idx);
			if(pos >= fragment.this_offset && pos < fragment.this_offset+fragment.length) {
				source.seek(fragment.source_offset+(pos-fragment.this_offset));
				streamPos=pos;
				current_fragment=idx;
				current_fragment_end=fragment.this_offset+fragment.length;
				return;
			}
		}
		// Past the known fragments, items are parsed from the end of the last one until pos is
		// covered or the delimiter ends the stream.
		while(true) {
			Fragment fragment=(Fragment)fragments.get(fragments.size()-1);
			source.seek(fragment.source_offset+fragment.length);
			streamPos=fragment.this_offset+fragment.length;
			if(addFragment()) {
				current_fragment=-1;
				return;
			}
			if(pos<current_fragment_end) {
				Fragment added=(Fragment)fragments.get(current_fragment);
				source.seek(added.source_offset+(pos-added.this_offset));
				streamPos=pos;
				return;
			}
		}
	}
}
