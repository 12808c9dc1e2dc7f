/*
 * Records, for pixel data split into fragments, which fragment starts each frame, and hands out a
 * stream per frame. Only frame 0 starts linked; linkFrames maps one fragment per frame, and
 * getFrameStream uses the map to read either one fragment or a run of consecutive ones.
 */
package fr.zentelor.imageio.dicom;

import javax.imageio.stream.ImageInputStream;

final class MultiStreamPixelData extends PixelDataElement {
	/**
	 * Contains the index of the fragment that contains each frame or -1 if the frame is not present.
	 * The length of the array is the number of frames.
	 */
	final int[] frameFragments;

	/**
	 * frames must be at least 1, since frame 0 is linked to fragment 0 unconditionally.
	 */
	MultiStreamPixelData(TransferSyntax ts, String vr, int frames) {
		super(frames, ts, vr, frames);
		this.frameFragments = new int[frames];
		frameFragments[0] = 0;
		for (int i = 1; i < frames; i++) {
			frameFragments[i] = -1;
		}
	}

	@Override
	final ImageInputStream getFrameStream(int index) {
		if (index >= 0 && index < frameFragments.length) {
		    int fragment = this.frameFragments[index];
		    if (fragment >= 0) {
		        // A frame fits one fragment when that fragment is the last or the next frame
		        // starts right after it.
		        if (fragment == fragments.size() - 1 || index < frameFragments.length - 1 && frameFragments[index+1] == fragment+1) {
					StreamSegment ps = getFragment(fragment);
					return new FrameStream(ps.input, ps.offset, ps.length);
		        }
				// Otherwise the frame spans up to the fragment before the next frame's start, or
				// to the last fragment when the next frame is unlinked or absent. Example: frames
				// starting at fragments 0 and 3 give frame 0 fragments 0..2.
				return new SegmentedImageInputStream(
				        fragments, 
				        fragment, 
				        index < frameFragments.length - 1 && frameFragments[index+1] > fragment ? frameFragments[index+1] - 1 : fragments.size() - 1);
			}
			throw new IllegalArgumentException("Cannot seek to frame " + index);
		}
		throw new IllegalArgumentException("No such frame");
	}
	
	final boolean isFrameAvailable(int index) {
		if (index >= 0 && index < frameFragments.length) {
		    return this.frameFragments[index] >= 0;
		}
		throw new IllegalArgumentException("No such frame");
	}
	
	final int getFragmentIndex(int index) {
		if (index >= 0 && index < frameFragments.length) {
			return this.frameFragments[index];
		}
		throw new IllegalArgumentException("No such frame");
	}
	
	/**
	 * Requires exactly one fragment per frame.
	 */
	final void linkFrames() throws DicomException {
		if (this.frameCount != this.fragments.size()) {
			throw new DicomException("ApplicationError", "The number of fragments does not match the number of frames");
		}
		for (int i = 0; i < frameCount; i++) {
			this.frameFragments[i] = i;
		}
	}
	
	final boolean allFramesPresent() {
		for (int i = 0; i < frameCount; i++) {
			if (frameFragments[i] < 0) {
				return false;
			}
		}
		return true;
	}
}
