package fr.zentelor.imageio.dicom;

import java.io.IOException;

import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.ImageOutputStreamImpl;

/**
 * Removes a leading JPEG APP0 segment from a JPEG byte stream
 */
 
final class JpegAppSkipStream extends ImageOutputStreamImpl {
	
	private ImageOutputStream output;
	
	/**
	 * Holds the SOI marker, the following marker and its two length bytes; nothing reaches the
	 * output until all 6 have arrived.
	 */
	private byte[] header = new byte[6];
	private boolean hasAppSegment;
	private int appLength;
	
	JpegAppSkipStream(ImageOutputStream o) { output = o; }
	
	@Override
	public final void write(byte b[], int offset, int length) throws IOException {
		if (length == 0) return;
		int to = offset + length;
		int n = offset;
	  //read the beginning of the header
		if (streamPos < header.length) {
			while (n < to && streamPos < header.length)
				header[(int)streamPos++] = b[n++];
		//have we got it all yet?
			if (streamPos < header.length)
				return;
		//is this really a JPEG stream?
			if (header[0] != (byte)0xFF || header[1] != (byte)0xD8)
				throw new IOException("JPEG stream being written does not start with SOI");
		//is there an APP0 segment?
			if (header[2] == (byte)0xFF && header[3] == (byte)0xE0) {
				// The APP0 length is big-endian and counts its own 2 bytes but not the marker, so
				// the segment ends at appLength + 4 counting SOI. For example, length 16 drops
				// bytes 2 to 19.
				appLength = (int)(((header[4]&0x00FF)<<8) | (header[5]&0x00FF));
				// Only SOI is passed on; the APP0 marker and length bytes are dropped along with
				// the segment body.
				output.write(header,0,2);
				hasAppSegment = true;
			} else {
			//write the whole header out to the real stream
				output.write(header,0,header.length);
				hasAppSegment = false;
			}
		}
	//are we writing an app segment that should be stripped?
		if (hasAppSegment && streamPos < appLength + 4) {
		//is it the last bytes of the app segment?
			if (streamPos + to - n > appLength + 4)
			//write what follows the app segment only
				output.write(b,(int)(n+(appLength+4-streamPos)),to-(int)(n+(appLength+4-streamPos)));
		} else
		//write the block out directly
			output.write(b,n,to-n);
		// streamPos counts bytes received, not bytes written to the output, so it can be compared
		// with appLength + 4.
		this.streamPos += to - n;
	}

	private final byte singleByte [] = new byte[1];

	@Override
	public final void write(int b) throws IOException {
		singleByte[0] = (byte) b;
		write(singleByte, 0, 1);
	}

	@Override
	public final void seek(long pos) { throw new Error("Unsupported seek"); }

	@Override
	public final int read(byte b[], int offset, int length) { throw new Error("Unsupported read"); }

	@Override
	public final int read() { throw new Error("Unsupported read"); }

}
