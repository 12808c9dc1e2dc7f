/*
 * Forwards a JPEG stream written into it to another stream, holding back the first six bytes to
 * check the start-of-image marker and to drop a following APP0 segment. streamPos counts the bytes
 * received, not the bytes forwarded, and seeking and reading are unsupported.
 */
package fr.zentelor.imageio.dicom;

import java.io.IOException;

import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.ImageOutputStreamImpl;

/**
 * skips the APP0 header if present in an encapsulated JPEG
 */
class JPEGFilterOutputStream extends ImageOutputStreamImpl {
    ImageOutputStream os;
    private byte[] header;
    private int APP0len;
    private boolean APP0present;

    JPEGFilterOutputStream(ImageOutputStream os) {
        this.header = new byte[6];
        this.os = os;
    }

    public void write(byte b[], int off, int len) throws IOException {
        if(len==0)
            return;
        int off1 = off;
        int doff = off+len;
        // The header may arrive across several calls, and nothing is forwarded until six bytes are
        // held.
        if(streamPos < 6) {
            while(off1 < off+len && streamPos < 6) {
                header[(int)streamPos] = b[off1];
                streamPos++;
                off1++;
            }
            if(streamPos < 6)
                return;
            if(header[0]!=(byte)0xffL || header[1]!=(byte)0xd8L)
                throw new IOException("JPEG stream being written does not start with SOI");
            if(header[2]==(byte)0xffL && header[3]==(byte)0xe0L) {
                // The segment length is big-endian and includes its own two bytes, so with APP0len
                // 16, input positions 2 to 19 are dropped and forwarding resumes at 20, which is
                // APP0len + 4.
                APP0len = ((header[4]&0xff) << 8 | (header[5]&0xff));
                os.write(header, 0, 2);
                APP0present = true;
            }
            else {
                os.write(header, 0, 6);
                APP0present = false;
            }
        }
        if(APP0present) {
            if(streamPos >= APP0len + 4)
                os.write(b, off1, doff-off1);
            else if(streamPos+doff-off1 > APP0len + 4) {
                int off2 = (int)(off1 + (APP0len+4-streamPos));
                os.write(b, off2, doff-off2);
            }
        }
        else
            os.write(b, off1, doff-off1);
        streamPos += doff-off1;
    }

    private final byte[] singleByte = new byte[1];

    public void write(int b) throws IOException {
        singleByte[0]=(byte)b;
        write(singleByte,0,1);
    }

    public void seek(long pos) { throw new Error("Unsupported seek"); }
    public int read(byte b[], int off, int len) { throw new Error("Unsupported read"); }
    public int read() { throw new Error("Unsupported read"); }
}
