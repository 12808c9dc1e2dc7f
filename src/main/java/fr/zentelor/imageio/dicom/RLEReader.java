/*
 * Decodes RLE-compressed DICOM pixel data from an image stream into a raster's data buffer. A
 * read-ahead buffer (buf, pos, len) feeds nextByte, and seek empties it so that the next byte
 * comes from the new stream position. readRLEImage reads the segment header at the stream position
 * on entry, seeks to each segment and unpacks its PackBits runs into every nBands-th buffer
 * element. Each 16-bit sample is built from two segments per band: high bytes first, then low
 * bytes.
 */
package fr.zentelor.imageio.dicom;

import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteOrder;

import javax.imageio.stream.ImageInputStream;

final class RLEReader {
  /**
   * Read-ahead buffer; pos is the next unread index and len the count of valid bytes, so pos>=len
   * means empty.
   */
  private final byte[] buf = new byte[16384];
  int pos, len;
  
  private final byte nextByte(ImageInputStream in) throws IOException {
    // Loops instead of testing once, so a read that returns 0 bytes just retries; only a negative
    // count (end of stream) raises EOFException.
    while (pos>=len) {
      len = in.read(buf, 0, buf.length);
      if (len<0)
        throw new EOFException();
      pos = 0;
    }
    return buf[pos++];
  }

  private final void seek(ImageInputStream in, long offs) throws IOException {
    // Setting len to 0 discards bytes buffered from the old position, forcing nextByte to refill
    // after the seek.
    len = 0;
    in.seek(offs);
  }
    
  void readRLEImage(ImageInputStream in, Raster r, int bitsAllocated, int planarConfiguration) throws IOException {
    // Segment offsets in the header are relative to the start of the RLE header, which is the
    // current position.
    long baseOffs = in.getStreamPosition();
    int width = r.getWidth();
    int height = r.getHeight();
    DataBuffer db = r.getDataBuffer();
    int nBands = r.getNumBands(); // Samples per pixel
    int off, rep, value, totalSize = db.getSize();
    // The RLE header is little-endian: a segment count followed by 15 offset slots.
    in.setByteOrder(ByteOrder.LITTLE_ENDIAN);
    // Read header
    int numberOfSegments = in.readInt();
    long[] segmentOffsets = new long[15];
    // Masking keeps offsets unsigned, so 0x80000000 becomes 2147483648 rather than a negative
    // number.
    for (int i=0; i<segmentOffsets.length; i++)
      segmentOffsets[i] = in.readInt() & 0xFFFFFFFFL;
    // 8 bits/pixel
    if (bitsAllocated==8) {
      if (numberOfSegments!=nBands) // 1 segment for each possible sample in the pixel
        throw new DicomException("ProtocoleViolation", "Invalid number of RLE bands");
      // For each segment
      for (int band=0; band<nBands; band++) {
        // Decode data (no inter-plane support)
        seek(in, baseOffs+segmentOffsets[band]);
        // In this branch each decoded byte is stored at two successive positions of the band
        // stride, off and off+nBands.
        if ((planarConfiguration==1)&&(band>0)) // I'm not too sure about the obsolete Planar Configuration
          for (off=band; off<totalSize;) {
            value = nextByte(in);
            if (value>=0) {
              // The off<totalSize test stops a run at the end of the buffer; any remaining bytes
              // of that run are not read.
              for (rep=value; rep>=0 && off<totalSize; rep--) {
                value = nextByte(in);
                db.setElem(off, value);
                off += nBands;
                if (off<totalSize)
                  db.setElem(off, value);
                off += nBands;
              }
            } else if (value!=-128) {
              rep = value;
              value = nextByte(in);
              for (; rep<=0 && off<totalSize; rep++) {
                db.setElem(off, value);
                off += nBands;
                if (off<totalSize)
                  db.setElem(off, value);
                off += nBands;
              }
            }
          }
        else
          for (off=band; off<totalSize;) {
            // Starting at off=band and stepping by nBands puts the segment's bytes in
            // pixel-interleaved order; with 3 bands, band 1 fills elements 1, 4, 7 and so on.
            value = nextByte(in);
            if (value>=0) // Copy the next value+1 bytes literally
              for (rep=value; rep>=0 && off<totalSize; rep--) {
                db.setElem(off, nextByte(in));
                off += nBands;
              }
            else if (value!=-128) // Repeat the next byte -value+1 times
              for (rep=value, value = nextByte(in); rep<=0 && off<totalSize; rep++) {
                // A header byte of -3 runs rep from -3 to 0, four iterations, so the next byte is
                // written 4 times; -128 matches neither branch and is skipped.
                db.setElem(off, value);
                off += nBands;
              }
          }
      }
    // 16 bits/pixel
    } else if (bitsAllocated==16) {
      if (numberOfSegments!=nBands*2) // Two 8 bits/pixel segments for each possible sample
        throw new DicomException("ProtocoleViolation", "Invalid number of RLE bands");
      // For each segment
      for (int band=0; band<nBands; band++) {
        // Decode data to 16 bits/pixel (no inter-plane support)
        if ((planarConfiguration==1)&&(band>0)) { // I'm not too sure about the obsolete Planar Configuration
          // The first segment of each pair holds the high byte of every sample, shifted into bits
          // 8 to 15.
          for (seek(in, baseOffs+segmentOffsets[band*2]), off=band; off<totalSize;) {
            value = nextByte(in);
            if (value>=0)
              for (rep=value; rep>=0 && off<totalSize; rep--) {
                // Masking with 0xFF stops sign extension, so the byte 0x80 gives 0x8000 rather
                // than a negative value.
                value = (nextByte(in) & 0xFF) << 8;
                db.setElem(off, value);
                off+=nBands;
                if (off<totalSize)
                  db.setElem(off, value);
                off+=nBands;
              }
            else if (value!=-128)
              for (rep=value, value = nextByte(in) & 0xFF; rep<=0 && off<totalSize; rep++) {
                db.setElem(off, value << 8);
                off += nBands;
                if (off<totalSize)
                  db.setElem(off, value << 8);
                off += nBands;
              }
          }
          // The second segment's low bytes are ORed into the high bytes already stored, so this
          // pass must come after the first.
          for (seek(in, baseOffs+segmentOffsets[band*2+1]), off=band; off<totalSize;) {
            value = nextByte(in);
            if (value>=0)
              for (rep=value; rep>=0 && off<totalSize; rep--) {
                value = db.getElem(off) | (nextByte(in) & 0xFF);
                db.setElem(off, value);
                off += nBands;
                if (off<totalSize)
                  db.setElem(off, value);
                off += nBands;
              }
            else if (value!=-128)
              for (rep=value, value = nextByte(in) & 0xFF; rep<=0 && off<totalSize; rep++) {
                int sample = db.getElem(off) | value;
                db.setElem(off, sample);
                off += nBands;
                if (off<totalSize)
                  db.setElem(off, sample);
                off += nBands;
              }
          }
        } else {
          for (seek(in, baseOffs+segmentOffsets[band*2]), off=band; off<totalSize;) {
            value = nextByte(in);
            if (value>=0)
              for (rep=value; rep>=0 && off<totalSize; rep--) {
                db.setElem(off, (nextByte(in) & 0xFF) << 8);
                off+=nBands;
              }
            else if (value!=-128)
              for (rep=value, value = nextByte(in) & 0xFF; rep<=0 && off<totalSize; rep++) {
                db.setElem(off, value << 8);
                off += nBands;
              }
          }
          // Low-byte pass; it depends on the high-byte pass having filled every element at this
          // stride.
          for (seek(in, baseOffs+segmentOffsets[band*2+1]), off=band; off<totalSize;) {
            value = nextByte(in);
            if (value>=0)
              for (rep=value; rep>=0 && off<totalSize; rep--) {
                // Example: a high byte 0x12 is stored as 0x1200, and ORing in a low byte 0x34
                // gives 0x1234.
                db.setElem(off, db.getElem(off) | (nextByte(in) & 0xFF));
                off += nBands;
              }
            else if (value!=-128)
              for (rep=value, value = nextByte(in) & 0xFF; rep<=0 && off<totalSize; rep++) {
                db.setElem(off, db.getElem(off) | value);
                off += nBands;
              }
          }
        }
      }
    }
  }
}
