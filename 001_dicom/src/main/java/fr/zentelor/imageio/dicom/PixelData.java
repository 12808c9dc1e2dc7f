/*
 * Records where a pixel data element lies in an image input stream, together with its transfer
 * syntax and VR; toString describes its byte order, encoding, word size and extent.
 */
package fr.zentelor.imageio.dicom;

import javax.imageio.stream.ImageInputStream;

final class PixelData extends StreamPart
{
    final String VR;
    final TransferSyntax TS;

    PixelData(TransferSyntax ts, long pos, long l, String vr, ImageInputStream iis)
    {
        super(iis, pos, l);
	TS = ts;
	VR = vr;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer("<Pixel data encoded in ");
        sb.append(TS.bigEndian ? "big endian " : "little endian ");
        sb.append(TS.encapsulated ? "encapsulated " : "native ");
        sb.append(VR.equals("OB") ? "byte " : "word ");
        sb.append("stream, offset ");
        sb.append(pos);
	// The length is left out when it is 0xFFFFFFFF, the DICOM undefined-length value.
	if (l != 0xFFFFFFFFL)
	{ 
          sb.append(", length ");
          sb.append(l);
	}
	sb.append('>');
	return new String(sb);
    }
}
