/*
 * Stores the transfer syntax, VR and frame count of the pixel data, plus a list of stream
 * segments, each a position and a length within an image input stream. Subclasses turn a frame
 * index into a stream over those segments.
 */
package fr.zentelor.imageio.dicom;

import java.util.ArrayList;

import javax.imageio.stream.ImageInputStream;

/**
 *  Base class for classes encapsulating the bytes of the Pixel Data element.
 *  Subclasses decode the bytes as individual frames.
 */
abstract class PixelDataElement
{
    final TransferSyntax syntax ;
    final String vr ;
    final int frameCount ;

    final ArrayList<StreamSegment> fragments ;

    PixelDataElement(int frameCount, TransferSyntax syntax, String vr, int numberOfFragments)
    {
        this.syntax = syntax ;
        this.vr = vr ;
        this.frameCount = frameCount ;
        // numberOfFragments only sets the initial capacity; segments are appended later by
        // addFragment in call order.
        fragments = new ArrayList<StreamSegment>(numberOfFragments) ;
    }

    final void addFragment(ImageInputStream stream, long position, long length)
    {
        fragments.add(new StreamSegment(stream, position, length)) ;
    }

    final StreamSegment getFragment(int index)
    {
        return fragments.get(index) ;
    }

    abstract ImageInputStream getFrameStream(int frameIndex) ;

    @Override
    public String toString()
    {
        StringBuffer s = new StringBuffer("<Pixel data encoded as a ") ;
        s.append(syntax.bigEndian ? "big endian " : "little endian ") ;
        s.append((syntax instanceof TransferSyntax.EncapsulatedTransferSyntax) ? "encapsulated " : "native ") ;
        // Any VR other than OB is reported as word data.
        s.append(vr.equals("OB") ? "byte " : "word ") ;
        s.append("stream>") ;
        return new String(s) ;
    }
}
