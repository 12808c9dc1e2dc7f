/*
 * Decodes one DICOM RLE-compressed frame from an ImageInputStream into a pixel-interleaved Raster,
 * for 8-bit or 16-bit samples. decode reads the header at the current stream position, a segment
 * count and 15 unsigned segment offsets relative to that position. It then seeks to each segment
 * and expands its PackBits-style runs through readByte, which serves bytes from a 16 KiB internal
 * buffer that seek invalidates. When every band is read in place and the requested region is the
 * whole frame, a fast path writes each segment straight into the interleaved buffer. Otherwise
 * each decoded byte is tested against the source region and subsampling steps before it is stored.
 * For 16-bit data each band comes from two segments, high bytes first and low bytes second.
 */
package fr.zentelor.imageio.dicom;

import java.awt.Rectangle;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteOrder;

import javax.imageio.stream.ImageInputStream;

final class RleDecoder {
    /**
     * Read-ahead buffer reused for every segment; bytes from bufferPos up to bufferLen are still
     * unread.
     */
    private final byte[] buffer = new byte[0x4000];
    private int bufferPos;
    private int bufferLen;

    /** simple buffered reader */
    private final byte readByte(ImageInputStream stream)
        throws IOException
    {
        // A loop rather than an if because read may return 0 bytes; -1 means end of stream and
        // ends decoding with EOFException.
        while (this.bufferPos >= this.bufferLen) {
            this.bufferLen = stream.read(buffer, 0, buffer.length);
            if (this.bufferLen < 0)
                throw new EOFException();
            this.bufferPos = 0;
        }
        return buffer[this.bufferPos++];
    }

    private final void seek(ImageInputStream stream, long position)
        throws IOException
    {
        // The buffered bytes belong to the old position and must be dropped; bufferLen 0 forces
        // the next readByte to refill from the new one.
        this.bufferLen = 0;
        stream.seek(position);
    }

    final void decode(ImageInputStream stream,
                      Raster raster, int bitsStored,
                      int rowLength, int numRows,
                      Rectangle planeRealRegion, Rectangle planeRegion,
                      int[] bandsSrc, int[] bandsDst,
                      int stepX, int stepY)
        throws IOException
    {
        // Segment offsets in the header count from here, the first byte of the RLE header.
        final long offset = stream.getStreamPosition();
        final DataBuffer dataBuffer = raster.getDataBuffer();
        final int bands = raster.getNumBands();
        final int dataSize = dataBuffer.getSize();
        final PixelInterleavedSampleModel sampleModel
            = (PixelInterleavedSampleModel) raster.getSampleModel();
        final int bandStride = sampleModel.getScanlineStride();
        // Turns the destination region origin into sample-model coordinates, e.g. a raster
        // translated by 10 with a region starting at x 12 gives column 2 of the data buffer.
        final int xOffset =
            planeRegion.x - raster.getSampleModelTranslateX();
        final int yOffset =
            planeRegion.y - raster.getSampleModelTranslateY();
        // The fast path needs every raster band read into the same band number; e.g. bandsSrc
        // {0,1,2} with bandsDst {2,1,0} fails the test below.
        boolean fastMode = bandsSrc.length == bands;
        
        if (fastMode) {
            // If reading the whole image we can avoid testing
            // each byte of the image
            for (int i = 0; i < bands; i++)
                if (bandsSrc[i] != bandsDst[i]) {
                    fastMode = false;
                    break;
                }
        }

        // The header is little-endian; this byte order stays set on the stream after decode
        // returns.
        stream.setByteOrder(ByteOrder.LITTLE_ENDIAN);

        final int bandCount = stream.readInt();
        // The header always holds 15 offsets after the count, whatever the count says; only those
        // for requested segments are used later.
        final long[] bandOffsets = new long[15];

        for (int i = 0; i < bandOffsets.length; i++) {
            // Masking keeps offsets above 2^31 positive as unsigned 32-bit values.
            bandOffsets[i] = stream.readInt() & 0xFFFFFFFFL;
        }
        if (bitsStored == 8) {
            final byte[] buffer = ((DataBufferByte) dataBuffer).getData();

            // Fast path: whole frame, bands in place and a buffer holding exactly the frame, so
            // sample k of band i goes to index k * bands + i with no region test.
            if (rowLength == planeRegion.width
                && numRows == planeRegion.height
                && fastMode
                && dataSize == rowLength * numRows * bands)
            {
                // Every segment is consumed here, so the segment count must equal the band count
                // exactly.
                if (bandCount != bands)
                    throw new DicomException("ProtocoleViolation",
                                             "Invalid number of RLE bands");
                for (int i = 0; i < bands; i++) {
                    seek(stream, offset + bandOffsets[i]);
                    // ip starts at band i and steps by bands, filling that band's interleaved
                    // samples; runs that would pass the end of the buffer are cut off.
                    for (int ip = i, n; ip < dataSize;) {
                        n = readByte(stream);
                        // n from 0 to 127 copies the next n+1 bytes literally, e.g. n 2 copies
                        // three bytes; n from -127 to -1 repeats one byte 1-n times; -128 is
                        // skipped as a no-op.
                        if (n >= 0) {
                            while (n-- >= 0 && ip < dataSize) {
                                buffer[ip] = readByte(stream);
                                ip += bands;
                            }
                        } else if (n != (byte) 0x80) {
                            final byte b = readByte(stream);

                            // n counts up to 0 inclusive, so e.g. n -3 stores the byte four times.
                            while (n++ <= 0 && ip < dataSize) {
                                buffer[ip] = b;
                                ip += bands;
                            }
                        }
                    }
                }
            } else {
                // General path: each requested source band is decoded from its segment, keeping
                // only samples that fall in planeRealRegion on the step grid.
                for (int ip = 0, x, y, nx, ny, n, b; ip < bandsSrc.length;
                     ip++)
                {
                    // A source band must name a segment the header declares.
                    if (bandsSrc[ip] >= bandCount)
                        throw new DicomException("ProtocoleViolation",
                                                 "Invalid number of RLE bands");
                    seek(stream, offset + bandOffsets[bandsSrc[ip]]);
                    x = y = nx = ny = 0;
                    // b is the buffer index of the destination band's first sample in the region;
                    // later samples add nx * bands and ny * bandStride, which assumes a pixel
                    // stride equal to the band count.
                    b = sampleModel.getOffset(xOffset, yOffset,
                                              bandsDst[ip]);
                    // x, y track the position in the full decoded frame of rowLength columns while
                    // nx, ny count kept samples; the loop ends only when planeRegion is full or
                    // readByte reaches end of stream.
                    mainLoop:
                    while (true) {
                        n = readByte(stream);
                        if (n >= 0) {
                            while (n-- >= 0) {
                                final byte pixel = readByte(stream);

                                // A sample is kept when it lies inside the source region and on
                                // the step grid counted from its corner; e.g. region x 10 with
                                // stepX 3 keeps columns 10, 13 and 16.
                                if (planeRealRegion.contains(x, y)
                                    && (x - planeRealRegion.x) % stepX == 0
                                    && (y - planeRealRegion.y) % stepY == 0)
                                {
                                    buffer[b + nx * bands + ny * bandStride]
                                        = pixel;
                                    // Kept samples fill planeRegion row by row; once its height is
                                    // reached the rest of the segment is not read.
                                    if (++nx == planeRegion.width) {
                                        nx = 0;
                                        if (++ny == planeRegion.height)
                                            break mainLoop;
                                    }
                                }
                                // x wraps at rowLength so y follows decoded rows, independent of
                                // the region.
                                if (++x == rowLength) {
                                    x = 0; y++;
                                }
                            }
                        } else if (n != (byte) 0x80) {
                            final byte pixel = readByte(stream);

                            while (n++ <= 0) {
                                if (planeRealRegion.contains(x, y)
                                    && (x - planeRealRegion.x) % stepX == 0
                                    && (y - planeRealRegion.y) % stepY == 0)
                                {
                                    buffer[b + nx * bands + ny * bandStride]
                                        = pixel;
                                    if (++nx == planeRegion.width) {
                                        nx = 0;
                                        if (++ny == planeRegion.height)
                                            break mainLoop;
                                    }
                                }
                                if (++x == rowLength) {
                                    x = 0; y++;
                                }
                            }
                        }
                    }
                }
            }
        } else if (bitsStored == 16) {
            // 16-bit rasters may use signed or unsigned short buffers; both only hold the raw bits
            // written here.
            final short[] buffer = (dataBuffer instanceof DataBufferShort)
                ? ((DataBufferShort) dataBuffer).getData()
                : ((DataBufferUShort) dataBuffer).getData();
            
            if (rowLength == planeRegion.width
                 && numRows == planeRegion.height
                 && fastMode
                 && dataSize == rowLength * numRows * bands * 2)
            {
                // Two segments per band, high byte then low byte, so the count must be twice the
                // band count.
                if (bandCount != bands * 2)
                    throw new DicomException("ProtocoleViolation",
                                             "Invalid number of RLE bands");
                for (int i = 0; i < bands; i++) {
                    // Segment 2i holds band i's high bytes; each is shifted left 8 and assigned,
                    // which clears any earlier value of the sample.
                    seek(stream, offset + bandOffsets[i*2]);
                    for (int ip = i, n; ip < dataSize;) {
                        n = readByte(stream);
                        if (n >= 0) {
                            while (n-- >= 0 && ip < dataSize) {
                                buffer[ip] = (short)
                                    ((readByte(stream) & 0xFF) << 8);
                                ip += bands;
                            }
                        } else if (n != (byte) 0x80) {
                            final short s = (short)
                                ((readByte(stream) & 0xFF) << 8);

                            while (n++ <= 0 && ip < dataSize) {
                                buffer[ip] = s;
                                ip += bands;
                            }
                        }
                    }
                    // Segment 2i+1 holds the low bytes, OR-ed into the high bytes just written;
                    // this pass must come second because the high pass overwrites, e.g. 0x12 then
                    // 0x34 gives 0x1234.
                    seek(stream, offset + bandOffsets[i*2+1]);
                    for (int ip = i, n; ip < dataSize;) {
                        n = readByte(stream);
                        if (n >= 0) {
                            while (n-- >= 0 && ip < dataSize) {
                                buffer[ip] |= readByte(stream) & 0xFF;
                                ip += bands;
                            }
                        } else if (n != (byte) 0x80) {
                            final short s = (short) 
                                (readByte(stream) & 0xFF);

                            while (n++ <= 0 && ip < dataSize) {
                                buffer[ip] |= s;
                                ip += bands;
                            }
                        }
                    }
                }
            } else {
                for (int ip = 0, x, y, nx, ny, n, b; ip < bandsSrc.length;
                     ip++)
                {
                    // Source band s uses segments 2s and 2s+1, e.g. band 1 reads segments 2 and 3.
                    if (bandsSrc[ip] << 1 >= bandCount)
                        throw new DicomException("ProtocoleViolation",
                                                 "Invalid number of RLE bands");
                    seek(stream, offset + bandOffsets[bandsSrc[ip] << 1]);
                    x = y = nx = ny = 0;
                    b = sampleModel.getOffset(xOffset, yOffset,
                                              bandsDst[ip]);
                    mainLoop:
                    while (true) {
                        n = readByte(stream);
                        if (n >= 0) {
                            while (n-- >= 0) {
                                final byte pixel = readByte(stream);

                                if (planeRealRegion.contains(x, y)
                                    && (x - planeRealRegion.x) % stepX == 0
                                    && (y - planeRealRegion.y) % stepY == 0)
                                {
                                    // The high pass assigns, so the sample holds only its high
                                    // byte until the low pass below.
                                    buffer[b + nx * bands + ny * bandStride]
                                        = (short) ((pixel & 0xFF) << 8);
                                    if (++nx == planeRegion.width) {
                                        nx = 0;
                                        if (++ny == planeRegion.height)
                                            break mainLoop;
                                    }
                                }
                                if (++x == rowLength) {
                                    x = 0; y++;
                                }
                            }
                        } else if (n != (byte) 0x80) {
                            final short pixel = (short)
                                ((readByte(stream) & 0xFF) << 8);
                        
                            while (n++ <= 0) {
                                if (planeRealRegion.contains(x, y)
                                    && (x - planeRealRegion.x) % stepX == 0
                                    && (y - planeRealRegion.y) % stepY == 0)
                                {
                                    buffer[b + nx * bands + ny * bandStride]
                                        = pixel;
                                    if (++nx == planeRegion.width) {
                                        nx = 0;
                                        if (++ny == planeRegion.height)
                                            break mainLoop;
                                    }
                                }
                                if (++x == rowLength) {
                                    x = 0; y++;
                                }
                            }
                        }
                    }
                    // The low-byte segment is walked again from the frame origin with x, y, nx, ny
                    // and b reset, so it reaches exactly the samples the high pass filled.
                    seek(stream, offset + bandOffsets[(bandsSrc[ip] << 1) + 1]);
                    x = y = nx = ny = 0;
                    b = sampleModel.getOffset(xOffset, yOffset, bandsDst[ip]);
                    mainLoop:
                    while (true) {
                        n = readByte(stream);
                        if (n >= 0) {
                            while (n-- >= 0) {
                                final byte pixel = readByte(stream);

                                if (planeRealRegion.contains(x, y)
                                    && (x - planeRealRegion.x) % stepX == 0
                                    && (y - planeRealRegion.y) % stepY == 0)
                                {
                                    // Masking with 0xFF stops the signed byte from setting the
                                    // high bits when OR-ed, e.g. 0x1200 | 0x34 gives 0x1234.
                                    buffer[b + nx * bands + ny * bandStride] |=
                                        (pixel & 0xFF);
                                    if (++nx == planeRegion.width) {
                                        nx = 0;
                                        if (++ny == planeRegion.height)
                                            break mainLoop;
                                    }
                                }
                                if (++x == rowLength) {
                                    x = 0; y++;
                                }
                            }
                        } else if (n != (byte) 0x80) {
                            final short pixel = (short)
                                (readByte(stream) & 0x00FF);
                        
                            while (n++ <= 0) {
                                if (planeRealRegion.contains(x, y)
                                    && (x - planeRealRegion.x) % stepX == 0
                                    && (y - planeRealRegion.y) % stepY == 0)
                                {
                                    buffer[b + nx * bands + ny * bandStride]
                                        |= pixel;
                                    if (++nx == planeRegion.width) {
                                        nx = 0;
                                        if (++ny == planeRegion.height)
                                            break mainLoop;
                                    }
                                }
                                if (++x == rowLength) {
                                    x = 0; y++;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
