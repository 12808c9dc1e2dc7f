package fr.zentelor.imageio.dicom;

import javax.imageio.stream.ImageInputStream;

/**
 * Pixel data held undecoded in a single fragment, which can be broken into frames
 */

final class FrameSource extends PixelDataElement {

	FrameSource(TransferSyntax x, String vr, int n) {
		// The undecoded data is kept as a single fragment, hence the count of 1.
		super(n, x, vr, 1);
	}

	//break up a multi-frame image into individual frames
	@Override
	final ImageInputStream getFrameStream(int frame) {
		if (syntax instanceof TransferSyntax.MpegTransferSyntax && frame > 0)
			throw new IllegalArgumentException("Cannot separate frames from a video encoded stream");
		StreamSegment segment = getFragment(0);
		if (syntax instanceof TransferSyntax.EncapsulatedTransferSyntax) {
			// Encapsulated data is not split here; every frame number gets the whole fragment.
			return new FrameStream(segment.input,segment.offset,segment.length);
		} else {
			// Native data is split evenly, for example 3000 bytes over 3 frames gives frame 2 at
			// offset + 2000 with 1000 bytes.
			return new FrameStream(segment.input,segment.offset + frame * segment.length / frameCount,segment.length / frameCount);
		}
	}

}
