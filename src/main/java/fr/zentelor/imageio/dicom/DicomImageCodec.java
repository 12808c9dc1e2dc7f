/*
 * Parses ISO base media (MP4) box trees to describe an embedded H.264 video track, and moves pixel
 * samples between DICOM-style streams and rasters built on a ComponentSampleModel: rescaling,
 * min/max scans, lookup tables, sign extension, region and subsampled reading, and writing.
 * readPixels reads raw rows at offsets from the frame start and runs each read through
 * applyMaskBytes or applyMaskShorts to keep the stored bits. writeRaster asks computeSourceRegion
 * for the clipped region and output size, then writes rows in interleaved or planar order. The
 * instance side holds a Server and calling and called application titles, offers transfer syntax
 * lists per SOP class and leaves negotiation to subclasses. checkStatus turns a response command's
 * status into an exception or a reported warning.
 */
package fr.zentelor.imageio.dicom;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.ComponentSampleModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferFloat;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.nio.ByteOrder;
import java.util.Collection;

import javax.imageio.IIOImage;
import javax.imageio.ImageWriteParam;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

abstract class DicomImageCodec {
  // A box of an ISO base media (MP4) file: 32-bit size, four-character type, optional 64-bit size
  static final class Atom {
    /**
     * Four-character box type, built from the raw bytes with the platform default charset; the
     * parser compares it against codes such as moov, trak and stsd.
     */
    final String type;
    /**
     * Shared with the parent box and with every child box: a box has no read position of its own,
     * so reading any box moves the stream for all of them.
     */
    private ImageInputStream stream;
    /**
     * Absolute stream offset one past the last byte of the box; both nextChild and skip rely on
     * it.
     */
    private long end;

    /**
     * Reads the header at the current position and leaves the stream on the first payload byte. A
     * 32-bit size of 1 means a 64-bit size follows the type, giving a 16-byte header instead of 8;
     * a size of 0 means the box runs to the end of the stream.
     */
    Atom(ImageInputStream stream) throws IOException {
      long start = stream.getStreamPosition();
      this.stream = stream;
      long size = stream.readUnsignedInt();
      this.type = readFourCC(stream);
      if (size == 1) {
        size = stream.readLong();
      } else if (size == 0) {
        // When the stream length is unknown, length() returns -1, the size turns negative and the
        // check below rejects it.
        size = stream.length() - start;
      }
      long headerSize = stream.getStreamPosition() - start;
      // Rejects a size smaller than the header just read, which would put end before the payload,
      // and a size whose end would overflow a long.
      if (size < headerSize || size > Long.MAX_VALUE - start) {
        throw new IOException("Invalid atom size " + size);
      }
      this.end = start + size;
    }

    /**
     * Returns the next box inside this one, or null once the stream reaches end. The caller must
     * leave the stream just after the previous child, normally by calling skip on it, and must
     * already have read any fixed fields that come before the children.
     */
    final Atom nextChild() throws IOException {
      if (stream.getStreamPosition() >= end) {
        return null;
      }
      return new Atom(stream);
    }

    /**
     * Jumps to the end of the box however much of it has been read, so a partly parsed payload
     * never misaligns the next sibling.
     */
    final void skip() throws IOException {
      stream.seek(end);
    }
  }

  /**
   * Reads four bytes as a box or handler type, using the platform default charset.
   */
  private static String readFourCC(ImageInputStream stream) throws IOException {
    byte[] id = new byte[4];
    stream.read(id);
    return new String(id);
  }

  // Reads size, frame timing and H.264 profile/level of the first video track of an MP4 file
  static ReadState readVideoInfo(ImageInputStream stream) {
    // Box fields are big-endian; the caller restores its stream's position and byte order.
    stream.setByteOrder(ByteOrder.BIG_ENDIAN);
    // Any IOException, including running past the end while searching for moov, ends in a null
    // result rather than a thrown error.
    try {
      Atom box = new Atom(stream);
      // A file that does not start with an ftyp box is not accepted.
      if (!box.type.equals("ftyp")) {
        return null;
      }
      box.skip();
      Atom moov;
      // Skips top-level boxes until moov; when there is none, reading past the end throws and the
      // method returns null.
      while (!(moov = new Atom(stream)).type.equals("moov")) {
        moov.skip();
      }
      // Each child of moov is examined in turn. A trak is either rejected by its handler and
      // skipped whole, or produces the result.
      parse_trak:
      while ((box = moov.nextChild()) != null) {
        if (box.type.equals("trak")) {
          Atom mdia;
          // Finds mdia among the trak's children; a trak without one makes the whole call return
          // null.
          do {
            if ((mdia = box.nextChild()) == null) {
              return null;
            }
            if (mdia.type.equals("mdia")) {
              break;
            }
            mdia.skip();
          } while (true);
          // Each value stays 0 when its box is absent, and ReadState is still built from it.
          int profile = 0, level = 0;
          int width = 0, height = 0;
          long length = 0, timescale = 0, size = 0;
          Atom child;
          while ((child = mdia.nextChild()) != null) {
            // The hdlr payload has 4 bytes of version and flags and 4 pre_defined bytes before the
            // handler type. A track whose handler is not vide is skipped whole, and the next trak
            // is tried.
            if (child.type.equals("hdlr")) {
              stream.skipBytes(8);
              if (!readFourCC(stream).equals("vide")) {
                box.skip();
                continue parse_trak;
              }
              child.skip();
            } else if (child.type.equals("mdhd")) {
              byte version = stream.readByte();
              stream.skipBytes(3);
              if (version == 1) {
                stream.skipBytes(16);
                timescale = stream.readUnsignedInt();
                length = stream.readLong();
              } else {
                stream.skipBytes(8);
                timescale = stream.readUnsignedInt();
                length = stream.readUnsignedInt();
              }
              child.skip();
            } else if (child.type.equals("minf")) {
              // Finds stbl inside minf; a minf without one makes the call return null.
              Atom stbl;
              do {
                if ((stbl = child.nextChild()) == null) {
                  return null;
                }
                if (stbl.type.equals("stbl")) {
                  break;
                }
                stbl.skip();
              } while (true);
              Atom descr;
              while ((descr = stbl.nextChild()) != null) {
                // Skips version and flags and reads the entry count only to move past it, then
                // opens the first sample entry.
                if (descr.type.equals("stsd")) {
                  stream.skipBytes(4);
                  stream.readUnsignedInt();
                  Atom entry = descr.nextChild();
                  // An stsd with no entry ends the stbl scan, so a later stsz is not read either
                  // and the frame count stays 0; child.skip() below still realigns the stream.
                  if (entry == null) {
                    break;
                  }
                  // In a visual sample entry, 6 reserved bytes, the data reference index and 16
                  // pre-defined or reserved bytes come before width and height.
                  stream.skipBytes(24);
                  width = stream.readUnsignedShort();
                  height = stream.readUnsignedShort();
                  if (entry.type.equals("avc1") || entry.type.equals("avc2")) {
                    // Skips the resolutions, reserved field, frame count, 32-byte compressor name,
                    // depth and pre_defined (50 bytes in all) to reach the first child box, which
                    // is read only if it is avcC.
                    stream.skipBytes(50);
                    Atom avc;
                    if ((avc = entry.nextChild()) != null && avc.type.equals("avcC")) {
                      // avcC begins with the configuration version, profile, profile compatibility
                      // and level bytes; only profile and level are kept.
                      stream.skipBytes(1);
                      profile = stream.readUnsignedByte();
                      stream.skipBytes(1);
                      level = stream.readUnsignedByte();
                    }
                  }
                } else if (descr.type.equals("stsz") || descr.type.equals("stz2")) {
                  // Both stsz and stz2 have 8 bytes before the 32-bit sample count (version and
                  // flags plus the sample size, or reserved bits and the field size). The count is
                  // taken as the number of frames.
                  stream.skipBytes(8);
                  size = stream.readUnsignedInt();
                }
                // Seeks past the whole description box, even when stsd parsing stopped inside a
                // sample entry or its avcC child.
                descr.skip();
              }
              child.skip();
            } else {
              child.skip();
            }
          }
          // count receives the width, index the height and offset the frame count. ratio is
          // milliseconds per frame: timescale 90000, duration 900000 and 250 frames give 1000 *
          // 900000 / (90000 * 250) = 40.
          ReadState ret = new ReadState();
          ret.count = width;
          ret.index = height;
          ret.offset = size;
          ret.ratio = 1000d * length / (timescale * size);
          // These two profile values, with a level up to 42, select the stereo syntax before any
          // other rule is tried.
          if (profile == 118 || profile == 128) {
            if (level <= 42) {
              ret.handler = TransferSyntax.MPEG4_STEREO_HIGH_PROFILE_42;
              return ret;
            }
          }
          if (profile <= 100) {
            if (level <= 41) {
              // Frames per 1000 seconds in integer arithmetic. 250 frames over 900000 ticks at
              // 90000 per second give 1000 * 90000 * 250 / 900000 = 25000, which matches the 25000
              // test below. The value is 0 when the duration is 0.
              long framerate = length == 0 ? 0 : 1000L * timescale * size / length;
              // Only 1920x1080 at its four listed rates and 1280x720 at its four listed rates
              // select the Blu-ray syntax. Any other size or rate with the same profile and level
              // falls through to MPEG4_HIGH_PROFILE_41.
              if (height == 1080 && width == 1920 && (framerate == 25000 || framerate == 29970 || framerate == 24000 || framerate == 23976) || height == 720 && width == 1280 && (framerate == 50000 || framerate == 59940 || framerate == 24000 || framerate == 23976)) {
                ret.handler = TransferSyntax.MPEG4_BLURAY_HIGH_PROFILE_41;
                return ret;
              }
              ret.handler = TransferSyntax.MPEG4_HIGH_PROFILE_41;
              return ret;
            } else if (level <= 42) {
              ret.handler = TransferSyntax.MPEG4_HIGH_PROFILE_42_2D;
              return ret;
            }
          }
          // When profile and level match no rule, the track info is still returned, with handler
          // left at ReadState's default.
          return ret;
        } else {
          box.skip();
        }
      }
    } catch (IOException e) {}
    // Reached on any IOException, or when moov holds no trak that gets as far as building a
    // result.
    return null;
  }

  /**
   * Writes slope * sample + intercept from the first band of src into the first band of dst, for
   * every pixel of src's sample model width and height. Byte and ushort sources are read unsigned
   * through masks. Byte and ushort targets round by adding 0.5 and clamp to 0..255 or 0..65535;
   * short and int targets round half away from zero; float targets keep the fraction. A source or
   * target type outside these cases leaves dst unchanged.
   */
  static void rescaleRaster(Raster src, WritableRaster dst, double slope, double intercept) {
    ComponentSampleModel srcModel = (ComponentSampleModel) src.getSampleModel(),
        dstModel = (ComponentSampleModel) dst.getSampleModel();
    // band and dstBand start at the first band's offset and then act as each row's start index.
    // Each moves by its own raster's scanline stride, so rasters with different layouts line up
    // pixel for pixel.
    int band = srcModel.getBandOffsets()[0], dstBand = dstModel.getBandOffsets()[0];
    int bank = srcModel.getBankIndices()[0], dstBank = dstModel.getBankIndices()[0];
    int pixelStride = srcModel.getPixelStride(), dstPixelStride = dstModel.getPixelStride();
    int scanlineStride = srcModel.getScanlineStride(), dstScanlineStride = dstModel.getScanlineStride();
    int srcType = srcModel.getDataType(), dstType = dstModel.getDataType();
    int width = srcModel.getWidth(), height = srcModel.getHeight();
    switch (srcType) {
      case DataBuffer.TYPE_BYTE:
        byte[] srcByte = ((DataBufferByte) src.getDataBuffer()).getData(bank);
        switch (dstType) {
          case DataBuffer.TYPE_BYTE:
            byte[] dstByte = ((DataBufferByte) dst.getDataBuffer()).getData(dstBank);
            for (int j = 0; j < height; ++j) {
              // i walks a source row in pixel strides while k walks the matching destination row,
              // so dst must be at least as wide and as tall as src.
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, k += dstPixelStride) {
                // Example: sample 200 with slope 1.5 and intercept -10 gives 290.5, which becomes
                // 291 after adding 0.5 and truncating, then clamps to 255.
                int v = (int) ((srcByte[i] & 0xff) * slope + intercept + .5);
                dstByte[k] = (byte) (v < 0 ? 0 : v > 255 ? 255 : v);
              }
              band += scanlineStride;
              dstBand += dstScanlineStride;
            }
            break;
          case DataBuffer.TYPE_USHORT:
            short[] dstShort = ((DataBufferUShort) dst.getDataBuffer()).getData(dstBank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, k += dstPixelStride) {
                // An unsigned byte widened into 16 bits can only leave range through slope and
                // intercept, and the clamp catches that.
                int v = (int) ((srcByte[i] & 0xff) * slope + intercept + .5);
                dstShort[k] = (short) (v < 0 ? 0 : v > 65535 ? 65535 : v);
              }
              band += scanlineStride;
              dstBand += dstScanlineStride;
            }
            break;
          case DataBuffer.TYPE_SHORT:
            dstShort = ((DataBufferShort) dst.getDataBuffer()).getData(dstBank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, k += dstPixelStride) {
                // Rounding half away from zero: -2.5 becomes -3.0 and is cast to -3, while 2.5
                // becomes 3.
                double v = (srcByte[i] & 0xff) * slope + intercept;
                int w = (int) (v > 0 ? v + .5 : v - .5);
                dstShort[k] = (short) (w < -32768 ? -32768 : w > 32767 ? 32767 : w);
              }
              band += scanlineStride;
              dstBand += dstScanlineStride;
            }
            break;
          case DataBuffer.TYPE_INT:
            int[] dstInt = ((DataBufferInt) dst.getDataBuffer()).getData(dstBank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, k += dstPixelStride) {
                double v = (srcByte[i] & 0xff) * slope + intercept;
                // There is no explicit clamp: a Java cast of a double to int saturates at
                // Integer.MIN_VALUE and Integer.MAX_VALUE.
                dstInt[k] = (int) (v > 0 ? v + .5 : v - .5);
              }
              band += scanlineStride;
              dstBand += dstScanlineStride;
            }
            break;
          case DataBuffer.TYPE_FLOAT:
            float[] dstFloat = ((DataBufferFloat) dst.getDataBuffer()).getData(dstBank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, k += dstPixelStride) {
                double v = (srcByte[i] & 0xff) * slope + intercept;
                // Float targets keep the fraction, so no rounding is applied.
                dstFloat[k] = (float) v;
              }
              band += scanlineStride;
              dstBand += dstScanlineStride;
            }
            break;
        }
        return;
      case DataBuffer.TYPE_USHORT:
        short[] srcShort = ((DataBufferUShort) src.getDataBuffer()).getData(bank);
        switch (dstType) {
          case DataBuffer.TYPE_BYTE:
            byte[] dstByte = ((DataBufferByte) dst.getDataBuffer()).getData(dstBank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, k += dstPixelStride) {
                // & 0xffff reads the short as unsigned, so 0xFFFF is 65535, not -1.
                int v = (int) ((srcShort[i] & 0xffff) * slope + intercept + .5);
                dstByte[k] = (byte) (v < 0 ? 0 : v > 255 ? 255 : v);
              }
              band += scanlineStride;
              dstBand += dstScanlineStride;
            }
            break;
          case DataBuffer.TYPE_USHORT:
            short[] dstShort = ((DataBufferUShort) dst.getDataBuffer()).getData(dstBank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, k += dstPixelStride) {
                int v = (int) ((srcShort[i] & 0xffff) * slope + intercept + .5);
                dstShort[k] = (short) (v < 0 ? 0 : v > 65535 ? 65535 : v);
              }
              band += scanlineStride;
              dstBand += dstScanlineStride;
            }
            break;
          case DataBuffer.TYPE_SHORT:
            dstShort = ((DataBufferShort) dst.getDataBuffer()).getData(dstBank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, k += dstPixelStride) {
                double v = (srcShort[i] & 0xffff) * slope + intercept;
                int w = (int) (v > 0 ? v + .5 : v - .5);
                dstShort[k] = (short) (w < -32768 ? -32768 : w > 32767 ? 32767 : w);
              }
              band += scanlineStride;
              dstBand += dstScanlineStride;
            }
            break;
          case DataBuffer.TYPE_INT:
            int[] dstInt = ((DataBufferInt) dst.getDataBuffer()).getData(dstBank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, k += dstPixelStride) {
                double v = (srcShort[i] & 0xffff) * slope + intercept;
                dstInt[k] = (int) (v > 0 ? v + .5 : v - .5);
              }
              band += scanlineStride;
              dstBand += dstScanlineStride;
            }
            break;
          case DataBuffer.TYPE_FLOAT:
            float[] dstFloat = ((DataBufferFloat) dst.getDataBuffer()).getData(dstBank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, k += dstPixelStride) {
                double v = (srcShort[i] & 0xffff) * slope + intercept;
                dstFloat[k] = (float) v;
              }
              band += scanlineStride;
              dstBand += dstScanlineStride;
            }
            break;
        }
        return;
      case DataBuffer.TYPE_SHORT:
        srcShort = ((DataBufferShort) src.getDataBuffer()).getData(bank);
        switch (dstType) {
          case DataBuffer.TYPE_BYTE:
            byte[] dstByte = ((DataBufferByte) dst.getDataBuffer()).getData(dstBank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, k += dstPixelStride) {
                // A signed short source is used as is: -1000 with slope 1 and intercept 0 gives
                // (int) -999.5 = -999, which then clamps to 0.
                int v = (int) (srcShort[i] * slope + intercept + .5);
                dstByte[k] = (byte) (v < 0 ? 0 : v > 255 ? 255 : v);
              }
              band += scanlineStride;
              dstBand += dstScanlineStride;
            }
            break;
          case DataBuffer.TYPE_USHORT:
            short[] dstShort = ((DataBufferUShort) dst.getDataBuffer()).getData(dstBank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, k += dstPixelStride) {
                int v = (int) (srcShort[i] * slope + intercept + .5);
                dstShort[k] = (short) (v < 0 ? 0 : v > 65535 ? 65535 : v);
              }
              band += scanlineStride;
              dstBand += dstScanlineStride;
            }
            break;
          case DataBuffer.TYPE_SHORT:
            dstShort = ((DataBufferShort) dst.getDataBuffer()).getData(dstBank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, k += dstPixelStride) {
                double v = srcShort[i] * slope + intercept;
                int w = (int) (v > 0 ? v + .5 : v - .5);
                dstShort[k] = (short) (w < -32768 ? -32768 : w > 32767 ? 32767 : w);
              }
              band += scanlineStride;
              dstBand += dstScanlineStride;
            }
            break;
          case DataBuffer.TYPE_INT:
            int[] dstInt = ((DataBufferInt) dst.getDataBuffer()).getData(dstBank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, k += dstPixelStride) {
                double v = srcShort[i] * slope + intercept;
                dstInt[k] = (int) (v > 0 ? v + .5 : v - .5);
              }
              band += scanlineStride;
              dstBand += dstScanlineStride;
            }
            break;
          case DataBuffer.TYPE_FLOAT:
            float[] dstFloat = ((DataBufferFloat) dst.getDataBuffer()).getData(dstBank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, k += dstPixelStride) {
                double v = srcShort[i] * slope + intercept;
                dstFloat[k] = (float) v;
              }
              band += scanlineStride;
              dstBand += dstScanlineStride;
            }
            break;
        }
        return;
      case DataBuffer.TYPE_INT:
        int[] srcInt = ((DataBufferInt) src.getDataBuffer()).getData(bank);
        switch (dstType) {
          case DataBuffer.TYPE_BYTE:
            byte[] dstByte = ((DataBufferByte) dst.getDataBuffer()).getData(dstBank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, k += dstPixelStride) {
                // Adding 0.5 and truncating rounds positive results to the nearest integer;
                // negative results end at 0 through the clamp either way.
                int v = (int) (srcInt[i] * slope + intercept + .5);
                dstByte[k] = (byte) (v < 0 ? 0 : v > 255 ? 255 : v);
              }
              band += scanlineStride;
              dstBand += dstScanlineStride;
            }
            break;
          case DataBuffer.TYPE_USHORT:
            short[] dstShort = ((DataBufferUShort) dst.getDataBuffer()).getData(dstBank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, k += dstPixelStride) {
                int v = (int) (srcInt[i] * slope + intercept + .5);
                dstShort[k] = (short) (v < 0 ? 0 : v > 65535 ? 65535 : v);
              }
              band += scanlineStride;
              dstBand += dstScanlineStride;
            }
            break;
          case DataBuffer.TYPE_SHORT:
            dstShort = ((DataBufferShort) dst.getDataBuffer()).getData(dstBank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, k += dstPixelStride) {
                double v = srcInt[i] * slope + intercept;
                int w = (int) (v > 0 ? v + .5 : v - .5);
                dstShort[k] = (short) (w < -32768 ? -32768 : w > 32767 ? 32767 : w);
              }
              band += scanlineStride;
              dstBand += dstScanlineStride;
            }
            break;
          case DataBuffer.TYPE_INT:
            int[] dstInt = ((DataBufferInt) dst.getDataBuffer()).getData(dstBank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, k += dstPixelStride) {
                double v = srcInt[i] * slope + intercept;
                dstInt[k] = (int) (v > 0 ? v + .5 : v - .5);
              }
              band += scanlineStride;
              dstBand += dstScanlineStride;
            }
            break;
          case DataBuffer.TYPE_FLOAT:
            float[] dstFloat = ((DataBufferFloat) dst.getDataBuffer()).getData(dstBank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, k += dstPixelStride) {
                double v = srcInt[i] * slope + intercept;
                dstFloat[k] = (float) v;
              }
              band += scanlineStride;
              dstBand += dstScanlineStride;
            }
            break;
        }
        return;
      case DataBuffer.TYPE_FLOAT:
        float[] srcFloat = ((DataBufferFloat) src.getDataBuffer()).getData(bank);
        switch (dstType) {
          case DataBuffer.TYPE_BYTE:
            byte[] dstByte = ((DataBufferByte) dst.getDataBuffer()).getData(dstBank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, k += dstPixelStride) {
                // A float sample beyond the int range saturates in the cast before the clamp to
                // 0..255.
                int v = (int) (srcFloat[i] * slope + intercept + .5);
                dstByte[k] = (byte) (v < 0 ? 0 : v > 255 ? 255 : v);
              }
              band += scanlineStride;
              dstBand += dstScanlineStride;
            }
            break;
          case DataBuffer.TYPE_USHORT:
            short[] dstShort = ((DataBufferUShort) dst.getDataBuffer()).getData(dstBank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, k += dstPixelStride) {
                int v = (int) (srcFloat[i] * slope + intercept + .5);
                dstShort[k] = (short) (v < 0 ? 0 : v > 65535 ? 65535 : v);
              }
              band += scanlineStride;
              dstBand += dstScanlineStride;
            }
            break;
          case DataBuffer.TYPE_SHORT:
            dstShort = ((DataBufferShort) dst.getDataBuffer()).getData(dstBank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, k += dstPixelStride) {
                double v = srcFloat[i] * slope + intercept;
                int w = (int) (v > 0 ? v + .5 : v - .5);
                dstShort[k] = (short) (w < -32768 ? -32768 : w > 32767 ? 32767 : w);
              }
              band += scanlineStride;
              dstBand += dstScanlineStride;
            }
            break;
          case DataBuffer.TYPE_INT:
            int[] dstInt = ((DataBufferInt) dst.getDataBuffer()).getData(dstBank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, k += dstPixelStride) {
                double v = srcFloat[i] * slope + intercept;
                dstInt[k] = (int) (v > 0 ? v + .5 : v - .5);
              }
              band += scanlineStride;
              dstBand += dstScanlineStride;
            }
            break;
          case DataBuffer.TYPE_FLOAT:
            float[] dstFloat = ((DataBufferFloat) dst.getDataBuffer()).getData(dstBank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, k += dstPixelStride) {
                double v = srcFloat[i] * slope + intercept;
                dstFloat[k] = (float) v;
              }
              band += scanlineStride;
              dstBand += dstScanlineStride;
            }
            break;
        }
        return;
    }
  }

  /**
   * Scans the first band only, row by row with the sample model's strides, and returns {min, max}.
   * Byte and ushort samples are compared unsigned, short and int samples signed. An empty raster,
   * or one of float or double type, returns the untouched sentinels {Integer.MAX_VALUE,
   * Integer.MIN_VALUE}, so the result then has min greater than max.
   */
  static int[] findMinMax(Raster raster) {
    ComponentSampleModel sm = (ComponentSampleModel) raster.getSampleModel();
    int band = sm.getBandOffsets()[0];
    int bank = sm.getBankIndices()[0];
    int pixelStride = sm.getPixelStride();
    int scanlineStride = sm.getScanlineStride();
    int dataType = sm.getDataType();
    int width = sm.getWidth(), height = sm.getHeight();
    int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
    switch (dataType) {
      case DataBuffer.TYPE_BYTE:
        byte[] byteData = ((DataBufferByte) raster.getDataBuffer()).getData(bank);
        for (int j = 0; j < height; ++j) {
          for (int i = band; i < band + width * pixelStride; i += pixelStride) {
            int v = byteData[i] & 0xff;
            if (v < min) {
              min = v;
            }
            if (v > max) {
              max = v;
            }
          }
          // Moves to the next row start; within a row, i covers width samples spaced by
          // pixelStride.
          band += scanlineStride;
        }
        break;
      case DataBuffer.TYPE_USHORT:
        short[] shortData = ((DataBufferUShort) raster.getDataBuffer()).getData(bank);
        for (int j = 0; j < height; ++j) {
          for (int i = band; i < band + width * pixelStride; i += pixelStride) {
            int v = shortData[i] & 0xffff;
            if (v < min) {
              min = v;
            }
            if (v > max) {
              max = v;
            }
          }
          band += scanlineStride;
        }
        break;
      case DataBuffer.TYPE_SHORT:
        shortData = ((DataBufferShort) raster.getDataBuffer()).getData(bank);
        for (int j = 0; j < height; ++j) {
          for (int i = band; i < band + width * pixelStride; i += pixelStride) {
            // Kept signed, so 0xFFFF counts as -1 here, unlike in the ushort case above.
            short v = shortData[i];
            if (v < min) {
              min = v;
            }
            if (v > max) {
              max = v;
            }
          }
          band += scanlineStride;
        }
        break;
      case DataBuffer.TYPE_INT:
        int[] intData = ((DataBufferInt) raster.getDataBuffer()).getData(bank);
        for (int j = 0; j < height; ++j) {
          for (int i = band; i < band + width * pixelStride; i += pixelStride) {
            int v = intData[i];
            if (v < min) {
              min = v;
            }
            if (v > max) {
              max = v;
            }
          }
          band += scanlineStride;
        }
        break;
    }
    return new int[]{min, max};
  }

  /**
   * Float counterpart of findMinMax, for rasters backed by DataBufferFloat. Every comparison with
   * NaN is false, so NaN samples never change the result; with no samples the result stays
   * {Float.MAX_VALUE, -Float.MAX_VALUE}.
   */
  static float[] findFloatMinMax(Raster raster) {
    ComponentSampleModel sm = (ComponentSampleModel) raster.getSampleModel();
    int band = sm.getBandOffsets()[0];
    int bank = sm.getBankIndices()[0];
    int pixelStride = sm.getPixelStride();
    int scanlineStride = sm.getScanlineStride();
    int width = sm.getWidth(), height = sm.getHeight();
    // -Float.MAX_VALUE is the lowest float; Float.MIN_VALUE would be the smallest positive one.
    float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
    float[] data = ((DataBufferFloat) raster.getDataBuffer()).getData(bank);
    for (int j = 0; j < height; ++j) {
      for (int i = band; i < band + width * pixelStride; i += pixelStride) {
        float v = data[i];
        if (v < min) {
          min = v;
        }
        if (v > max) {
          max = v;
        }
      }
      band += scanlineStride;
    }
    return new float[]{min, max};
  }

  // Maps each sample (minus offset, clamped to the table) through the lookup table into dst
  static void applyLut(Raster src, WritableRaster dst, int offset, Object lut) {
    ComponentSampleModel sm = (ComponentSampleModel) src.getSampleModel();
    // dstBand starts at 0 and grows by width per row, and dst is written through bank 0 without
    // its sample model. dst must therefore be packed with one sample per pixel and no row padding,
    // while src may use any strides.
    int band = sm.getBandOffsets()[0], dstBand = 0;
    int bank = sm.getBankIndices()[0];
    int pixelStride = sm.getPixelStride();
    int scanlineStride = sm.getScanlineStride();
    // The destination transfer type picks the table form: byte[] for a byte raster, and short[] or
    // Number[] (through toShortArray) for ushort and short rasters. Any other destination or
    // source type writes nothing.
    int srcType = sm.getDataType(), dstType = dst.getTransferType();
    int width = sm.getWidth(), height = sm.getHeight();
    switch (dstType) {
      case DataBuffer.TYPE_BYTE:
        byte[] bytes = (byte[]) lut;
        int max = bytes.length - 1;
        byte[] byteData = ((DataBufferByte) dst.getDataBuffer()).getData(0);
        switch (srcType) {
          case DataBuffer.TYPE_BYTE:
            byte[] src8 = ((DataBufferByte) src.getDataBuffer()).getData(bank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, ++k) {
                // Example: offset 1024 maps sample 1000 to -24, which clamps to entry 0; with a
                // 4096-entry table, sample 6000 gives 4976, which clamps to entry 4095.
                int v = (src8[i] & 0xff) - offset;
                if (v < 0) {
                  v = 0;
                }
                if (v > max) {
                  v = max;
                }
                byteData[k] = bytes[v];
              }
              band += scanlineStride;
              dstBand += width;
            }
            break;
          case DataBuffer.TYPE_USHORT:
            short[] src16 = ((DataBufferUShort) src.getDataBuffer()).getData(bank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, ++k) {
                int v = (src16[i] & 0xffff) - offset;
                if (v < 0) {
                  v = 0;
                }
                if (v > max) {
                  v = max;
                }
                byteData[k] = bytes[v];
              }
              band += scanlineStride;
              dstBand += width;
            }
            break;
          case DataBuffer.TYPE_SHORT:
            src16 = ((DataBufferShort) src.getDataBuffer()).getData(bank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, ++k) {
                // Signed short samples are not masked, so -50 with offset -100 picks entry 50.
                int v = src16[i] - offset;
                if (v < 0) {
                  v = 0;
                }
                if (v > max) {
                  v = max;
                }
                byteData[k] = bytes[v];
              }
              band += scanlineStride;
              dstBand += width;
            }
            break;
        }
        return;
      case DataBuffer.TYPE_USHORT:
      case DataBuffer.TYPE_SHORT:
        // A Number[] table is converted anew on every call; a short[] table is used directly.
        short[] shorts = toShortArray(lut);
        max = shorts.length - 1;
        // Signed and unsigned short buffers share one loop; table values are stored as raw 16-bit
        // patterns in both.
        short[] shortData = dstType == DataBuffer.TYPE_SHORT ? ((DataBufferShort) dst.getDataBuffer()).getData(0) : ((DataBufferUShort) dst.getDataBuffer()).getData(0);
        switch (srcType) {
          case DataBuffer.TYPE_BYTE:
            byte[] src8 = ((DataBufferByte) src.getDataBuffer()).getData(bank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, ++k) {
                int v = (src8[i] & 0xff) - offset;
                if (v < 0) {
                  v = 0;
                }
                if (v > max) {
                  v = max;
                }
                shortData[k] = shorts[v];
              }
              band += scanlineStride;
              dstBand += width;
            }
            break;
          case DataBuffer.TYPE_USHORT:
            short[] src16 = ((DataBufferUShort) src.getDataBuffer()).getData(bank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, ++k) {
                int v = (src16[i] & 0xffff) - offset;
                if (v < 0) {
                  v = 0;
                }
                if (v > max) {
                  v = max;
                }
                shortData[k] = shorts[v];
              }
              band += scanlineStride;
              dstBand += width;
            }
            break;
          case DataBuffer.TYPE_SHORT:
            src16 = ((DataBufferShort) src.getDataBuffer()).getData(bank);
            for (int j = 0; j < height; ++j) {
              for (int i = band, k = dstBand; i < band + width * pixelStride; i += pixelStride, ++k) {
                int v = src16[i] - offset;
                if (v < 0) {
                  v = 0;
                }
                if (v > max) {
                  v = max;
                }
                shortData[k] = shorts[v];
              }
              band += scanlineStride;
              dstBand += width;
            }
            break;
        }
        return;
    }
  }

  // Extends the sign bit of size-bit samples to the full 16 bits
  static void signExtend(WritableRaster dst, int size) {
    ComponentSampleModel sm = (ComponentSampleModel) dst.getSampleModel();
    int band = sm.getBandOffsets()[0];
    int bank = sm.getBankIndices()[0];
    int pixelStride = sm.getPixelStride();
    int scanlineStride = sm.getScanlineStride();
    int dataType = sm.getDataType();
    int width = sm.getWidth(), height = sm.getHeight();
    // The raster must be backed by a DataBufferShort.
    short[] shortData = ((DataBufferShort) dst.getDataBuffer()).getData(bank);
    // Example: size 12 gives highBit 0x0800 and mask 0xF000, so 0x0FFF becomes 0xFFFF (-1) while
    // 0x07FF is unchanged. With size 16 the mask is 0 and nothing changes.
    short highBit = (short) (1 << size - 1);
    short mask = (short) (0xffff ^ ((1 << size) - 1));
    for (int j = 0; j < height; ++j) {
      for (int i = band; i < band + width * pixelStride; i += pixelStride) {
        // Only samples whose stored sign bit is set get the upper bits; the others keep their
        // upper bits unchanged, so those bits must already be clear.
        if ((shortData[i] & highBit) != 0) {
          shortData[i] |= mask;
        }
      }
      band += scanlineStride;
    }
  }

  /**
   * Reads one frame region from stream into raster. The stream must sit on the frame's first
   * sample. width and height describe the whole source frame, srcBounds the area read from it and
   * dstBounds where it goes in the raster; srcBands[i] is stored into dstBands[i], and xSub and
   * ySub keep every n-th column and row. The source is read interleaved or as planes of width *
   * height per band, following the raster's sample model. Each read passes through applyMaskBytes
   * or applyMaskShorts.
   */
  static void readPixels(ImageInputStream stream, Raster raster, boolean bigEndian, int bitsAllocated, int bitsStored, int shift, boolean pixelSignedness, boolean sign, int width, int height, Rectangle srcBounds, Rectangle dstBounds, int[] srcBands, int[] dstBands, int xSub, int ySub) throws IOException {
    DataBuffer db = raster.getDataBuffer();
    int dbSize = db.getSize();
    ComponentSampleModel csm = (ComponentSampleModel) raster.getSampleModel();
    int dstBands2 = csm.getNumBands();
    boolean isInterleaved = csm instanceof PixelInterleavedSampleModel;
    int rasterWidth = raster.getWidth(), rasterHeight = raster.getHeight();
    // Raster offsets are counted from the sample model translation, not from the raster's minX and
    // minY.
    int xDstOffset = dstBounds.x - raster.getSampleModelTranslateX();
    int yDstOffset = dstBounds.y - raster.getSampleModelTranslateY();
    // True only when every raster band is read and srcBands matches dstBands position by position,
    // so samples can be copied in stored order without remapping.
    boolean fixedBandOffsets = true;
    if (srcBands.length == dstBands2) {
      for (int i = 0; i < dstBands2; ++i) {
        if (srcBands[i] != dstBands[i]) {
          fixedBandOffsets = false;
          break;
        }
      }
    } else {
      fixedBandOffsets = false;
    }
    // For example, bitsStored 12 gives mask 0xFFF.
    int mask = (1 << bitsStored) - 1;
    // For signed data this holds every bit from the stored sign bit upward: 12 stored bits give
    // 0xFFFFF800. The mask helpers test the masked value against it and OR it in, so 0x800 becomes
    // -2048 in a short.
    int highBit = sign ? (0xffffffff ^ (mask >> 1)) : 0;
    // Every seek below is relative to this frame start, so rows can be read in any order and bands
    // from separate planes.
    long pos0 = stream.getStreamPosition();
    int scanlineStride = csm.getScanlineStride();
    // The byte order governs the readFully calls on short arrays; single-byte reads do not depend
    // on it.
    stream.setByteOrder(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
    if (db instanceof DataBufferByte) {
      DataBufferByte bdb = (DataBufferByte) db;
      if (bitsAllocated == 8) {
        // Whole frame into a buffer of exactly matching size, with no remapping or subsampling:
        // each bank is read in one piece, which for a banded raster follows the planar source.
        // Big endian words of 8-bit samples (OW) need the byte swap of the next branch.
        if (!(bigEndian && pixelSignedness) && raster.getBounds().equals(dstBounds) && width == srcBounds.width && height == srcBounds.height && dbSize * bdb.getNumBanks() == width * height * dstBands2 && fixedBandOffsets && xSub == 1 && ySub == 1) {
          for (int i = 0; i < db.getNumBanks(); ++i) {
            byte[] data = bdb.getData(i);
            stream.readFully(data, 0, dbSize);
            applyMaskBytes(data, 0, dbSize, shift, mask, highBit);
          }
        } else if ((bigEndian && pixelSignedness) || (!fixedBandOffsets && isInterleaved) || xSub != 1) {
          if (isInterleaved) {
            byte[] data = bdb.getData(csm.getBankIndices()[0]);
            int offset = csm.getOffset(xDstOffset, yDstOffset);
            // Two spare samples leave room for the even-aligned start and for rounding the read
            // length up to an even count.
            byte[] buf = new byte[(srcBounds.width + 2) * dstBands2];
            for (int y = srcBounds.y; y < srcBounds.y + srcBounds.height; y += ySub) {
              int index = (y * width + srcBounds.x) * dstBands2;
              // Reads start on an even byte so that swapped pairs stay together: index 5 seeks to
              // 4, and the row then begins at buf[1].
              stream.seek(pos0 + index - (index % 2));
              int bufLength = srcBounds.width * dstBands2 + (index % 2);
              // The read length is rounded up to an even count; for example, a 7-byte row at an
              // odd start reads 8 bytes.
              stream.readFully(buf, 0, bufLength + (bufLength % 2));
              // 8-bit samples stored in byte-swapped 16-bit words
              if (bigEndian && pixelSignedness) {
                for (int i = 0; i < (bufLength + 1) / 2; ++i) {
                  byte tmp = buf[i << 1];
                  buf[i << 1] = buf[(i << 1) + 1];
                  buf[(i << 1) + 1] = tmp;
                }
              }

              // Masking skips the leading alignment byte and covers exactly the region's samples.
              applyMaskBytes(buf, index % 2, srcBounds.width * dstBands2, shift, mask, highBit);
              // With fixed bands and no subsampling the row is copied as is. Otherwise each mapped
              // band is scattered to its offset within the destination pixel, and destination
              // pixel i takes source pixel i * xSub.
              if (fixedBandOffsets && xSub == 1) {
                System.arraycopy(buf, (index % 2), data, offset, dstBounds.width * dstBands2);
              } else {
                int[] bandOffsets = csm.getBandOffsets();
                for (int dstBand = 0; dstBand < srcBands.length; ++dstBand) {
                  int xSubOffset = bandOffsets[dstBands[dstBand]] - bandOffsets[0];
                  int band = srcBands[dstBand];
                  for (int i = 0; i < dstBounds.width; ++i) {
                    data[offset + xSubOffset + dstBands2 * i] = buf[(index % 2) + band + dstBands2 * i * xSub];
                  }
                }
              }
              offset += scanlineStride;
            }
          } else {
            // Banded raster: each source band is its own plane of width * height bytes, read row
            // by row into the bank of its mapped destination band.
            for (int dstBand = 0; dstBand < srcBands.length; ++dstBand) {
              byte[] data = bdb.getData(csm.getBankIndices()[dstBands[dstBand]]);
              int offset = csm.getOffset(xDstOffset, yDstOffset, dstBands[dstBand]);
              byte[] buf = new byte[srcBounds.width + 2];
              for (int y = srcBounds.y; y < srcBounds.y + srcBounds.height; y += ySub) {
                int index = srcBands[dstBand] * width * height + y * width + srcBounds.x;
                stream.seek(pos0 + index - (index % 2));
                int bufLength = srcBounds.width + (index % 2);
                stream.readFully(buf, 0, bufLength + (bufLength % 2));
                if (bigEndian && pixelSignedness) {
                  for (int i = 0; i < (bufLength + 1) / 2; ++i) {
                    byte tmp = buf[i << 1];
                    buf[i << 1] = buf[(i << 1) + 1];
                    buf[(i << 1) + 1] = tmp;
                  }
                }
                if (xSub == 1) {
                  System.arraycopy(buf, (index % 2), data, offset, dstBounds.width);
                } else {
                  for (int i = 0; i < dstBounds.width; ++i) {
                    data[offset + i] = buf[(index % 2) + i * xSub];
                  }
                }
                // Masking here runs on the destination after the copy and covers only the
                // dstBounds.width samples kept.
                applyMaskBytes(data, offset, dstBounds.width, shift, mask, highBit);
                offset += scanlineStride;
              }
            }
          }
        } else {
          // On this path there is no swap and no column subsampling, and an interleaved raster
          // also has fixed band order, so rows are read straight into the raster; ySub still skips
          // rows.
          if (isInterleaved) {
            byte[] data = bdb.getData(csm.getBankIndices()[0]);
            int offset = csm.getOffset(xDstOffset, yDstOffset);
            for (int y = srcBounds.y; y < srcBounds.y + srcBounds.height; y += ySub) {
              int index = (y * width + srcBounds.x) * dstBands2;
              stream.seek(pos0 + index);
              stream.readFully(data, offset, srcBounds.width * dstBands2);
              applyMaskBytes(data, offset, srcBounds.width * dstBands2, shift, mask, highBit);
              offset += scanlineStride;
            }
          } else {
            for (int dstBand = 0; dstBand < srcBands.length; ++dstBand) {
              byte[] data = bdb.getData(csm.getBankIndices()[dstBands[dstBand]]);
              int offset = csm.getOffset(xDstOffset, yDstOffset, dstBands[dstBand]);
              // Byte offset from the frame start to this band's source plane.
              int bandOffset = srcBands[dstBand] * width * height;
              for (int y = srcBounds.y; y < srcBounds.y + srcBounds.height; y += ySub) {
                stream.seek(pos0 + bandOffset + y * width + srcBounds.x);
                stream.readFully(data, offset, srcBounds.width);
                applyMaskBytes(data, offset, srcBounds.width, shift, mask, highBit);
                offset += scanlineStride;
              }
            }
          }
        }
      } else {
        // Stored words of 16 bits into a byte raster: each word is read in the stream byte order,
        // masked, then cut to its low 8 bits.
        if (isInterleaved) {
          byte[] data = bdb.getData(csm.getBankIndices()[0]);
          int offset = csm.getOffset(xDstOffset, yDstOffset);
          short[] buf = new short[srcBounds.width * dstBands2];
          for (int y = srcBounds.y; y < srcBounds.y + srcBounds.height; y += ySub) {
            int index = (y * width + srcBounds.x) * dstBands2;
            // Sample indices become byte offsets by doubling (<< 1).
            stream.seek(pos0 + (index << 1));
            stream.readFully(buf, 0, buf.length);
            applyMaskShorts(buf, 0, buf.length, shift, mask, highBit);
            if (fixedBandOffsets && xSub == 1) {
              for (int i = 0; i < buf.length; ++i) {
                // The (byte) cast keeps only the low 8 bits of the masked word.
                data[offset + i] = (byte) buf[i];
              }
            } else {
              int[] bandOffsets = csm.getBandOffsets();
              for (int dstBand = 0; dstBand < srcBands.length; ++dstBand) {
                int xSubOffset = bandOffsets[dstBands[dstBand]] - bandOffsets[0];
                int band = srcBands[dstBand];
                for (int i = 0; i < dstBounds.width; ++i) {
                  data[offset + xSubOffset + dstBands2 * i] = (byte) buf[band + dstBands2 * i * xSub];
                }
              }
            }
            offset += scanlineStride;
          }
        } else {
          for (int dstBand = 0; dstBand < srcBands.length; ++dstBand) {
            byte[] data = bdb.getData(csm.getBankIndices()[dstBands[dstBand]]);
            int offset = csm.getOffset(xDstOffset, yDstOffset, dstBands[dstBand]);
            short[] buf = new short[srcBounds.width];
            int bandOffset = srcBands[dstBand] * width * height;
            for (int y = srcBounds.y; y < srcBounds.y + srcBounds.height; y += ySub) {
              stream.seek(pos0 + ((bandOffset + y * width + srcBounds.x) << 1));
              stream.readFully(buf, 0, buf.length);
              applyMaskShorts(buf, 0, buf.length, shift, mask, highBit);
              for (int i = 0; i < dstBounds.width; ++i) {
                data[offset + i] = (byte) buf[i * xSub];
              }
              offset += scanlineStride;
            }
          }
        }
      }
    } else if (bitsAllocated == 8) {
      // 8-bit samples in a short raster, as signed 8-bit data gives: one byte each, widened, then
      // masked and sign-extended like 16-bit words. In big endian words (OW) each byte stands at the
      // other offset of its pair.
      int swap = bigEndian && pixelSignedness ? 1 : 0;
      // A one-element array, so that a single sample can pass through applyMaskShorts.
      short[] sample = new short[1];
      for (int y = 0; y < dstBounds.height; ++y) {
        for (int x = 0; x < dstBounds.width; ++x) {
          int sx = srcBounds.x + x * xSub, sy = srcBounds.y + y * ySub;
          for (int b = 0; b < srcBands.length; ++b) {
            // The interleaved source offset is (row * width + column) * bands + band, the planar
            // one is band plane + row * width + column, both in long arithmetic. XOR with swap
            // turns offset 6 into 7 and 7 into 6 for byte-swapped words.
            stream.seek(pos0 + ((isInterleaved ? ((long) sy * width + sx) * dstBands2 + srcBands[b]
                : (long) srcBands[b] * width * height + (long) sy * width + sx) ^ swap));
            // Read unsigned, so a stored byte 0xFF is 255 before masking.
            sample[0] = (short) stream.readUnsignedByte();
            applyMaskShorts(sample, 0, 1, shift, mask, highBit);
            ((WritableRaster) raster).setSample(dstBounds.x + x, dstBounds.y + y, dstBands[b], sample[0]);
          }
        }
      }
    } else {
      // Any other raster here is backed by short or ushort banks, and both are handled through
      // their short[][] bank arrays.
      short[][] bankData = db instanceof DataBufferShort ? ((DataBufferShort) db).getBankData() : ((DataBufferUShort) db).getBankData();
      // Fast path: the raster holds exactly the full frame with matching bands and no subsampling,
      // so one read fills each bank.
      if (raster.getBounds().equals(dstBounds) && width == srcBounds.width && height == srcBounds.height && dbSize * bankData.length == width * height * dstBands2 && fixedBandOffsets && xSub == 1 && ySub == 1) {
        for (int i = 0; i < bankData.length; ++i) {
          stream.readFully(bankData[i], 0, dbSize);
          applyMaskShorts(bankData[i], 0, dbSize, shift, mask, highBit);
        }
      } else if (isInterleaved && fixedBandOffsets && xSub == 1) {
        short[] data = bankData[csm.getBankIndices()[0]];
        int offset = csm.getOffset(xDstOffset, yDstOffset);
        for (int y = srcBounds.y; y < srcBounds.y + srcBounds.height; y += ySub) {
          int index = (y * width + srcBounds.x) * dstBands2;
          stream.seek(pos0 + (index << 1));
          stream.readFully(data, offset, dstBounds.width * dstBands2);
          applyMaskShorts(data, offset, dstBounds.width * dstBands2, shift, mask, highBit);
          offset += scanlineStride;
        }
      } else if (isInterleaved) {
        short[] data = bankData[csm.getBankIndices()[0]];
        int offset = csm.getOffset(xDstOffset, yDstOffset);
        int[] bandOffsets = csm.getBandOffsets();
        short[] buf = new short[srcBounds.width * dstBands2];
        for (int y = srcBounds.y; y < srcBounds.y + srcBounds.height; y += ySub) {
          int index = (y * width + srcBounds.x) * dstBands2;
          stream.seek(pos0 + (index << 1));
          stream.readFully(buf, 0, srcBounds.width * dstBands2);
          applyMaskShorts(buf, 0, srcBounds.width * dstBands2, shift, mask, highBit);
          for (int dstBand = 0; dstBand < srcBands.length; ++dstBand) {
            int xSubOffset = bandOffsets[dstBands[dstBand]] - bandOffsets[0];
            int band = srcBands[dstBand];
            for (int i = 0; i < dstBounds.width; ++i) {
              data[offset + xSubOffset + dstBands2 * i] = buf[band + dstBands2 * i * xSub];
            }
          }
          offset += scanlineStride;
        }
      } else if (xSub == 1) {
        for (int dstBand = 0; dstBand < srcBands.length; ++dstBand) {
          short[] data = bankData[csm.getBankIndices()[dstBands[dstBand]]];
          int offset = csm.getOffset(xDstOffset, yDstOffset, dstBands[dstBand]);
          int bandOffset = srcBands[dstBand] * width * height;
          for (int y = srcBounds.y; y < srcBounds.y + srcBounds.height; y += ySub) {
            // The plane start and the position inside the plane are both doubled into byte
            // offsets.
            stream.seek(pos0 + (bandOffset << 1) + ((y * width + srcBounds.x) << 1));
            stream.readFully(data, offset, srcBounds.width);
            applyMaskShorts(data, offset, srcBounds.width, shift, mask, highBit);
            offset += scanlineStride;
          }
        }
      } else {
        short[] buf = new short[srcBounds.width];
        for (int dstBand = 0; dstBand < srcBands.length; ++dstBand) {
          short[] data = bankData[csm.getBankIndices()[dstBands[dstBand]]];
          int offset = csm.getOffset(xDstOffset, yDstOffset, dstBands[dstBand]);
          int bandOffset = srcBands[dstBand] * width * height;
          for (int y = srcBounds.y; y < srcBounds.y + srcBounds.height; y += ySub) {
            stream.seek(pos0 + (bandOffset << 1) + ((y * width + srcBounds.x) << 1));
            stream.readFully(buf, 0, buf.length);
            applyMaskShorts(buf, 0, buf.length, shift, mask, highBit);
            for (int i = 0; i < dstBounds.width; ++i) {
              data[offset + i] = buf[i * xSub];
            }
            offset += scanlineStride;
          }
        }
      }
    }
  }

  // Shifts and masks stored bits, then sign-extends them when highBit is set
  private static void applyMaskBytes(byte[] data, int offset, int length, int shift, int mask, int highBit) {
    // With all 8 bits stored, samples are left exactly as read and no shift is applied.
    if (mask == 0xff) {
      return;
    }
    if (highBit == 0) {
      if (shift >= 0) {
        // Example: shift 2 with 6 stored bits (mask 0x3F) turns 0xB4 into 0x2D; the mask removes
        // the sign bits that >> brings into a negative byte.
        for (int i = offset; i < length + offset; i++) {
          data[i] = (byte) ((data[i] >> shift) & mask);
        }
      } else {
        // A negative shift means no shifting, only masking.
        for (int i = offset; i < length + offset; i++) {
          data[i] &= mask;
        }
      }
    } else {
      if (shift >= 0) {
        for (int i = offset; i < length + offset; i++) {
          byte val = (byte) ((data[i] >> shift) & mask);
          // Only the stored sign bit can match, because masking cleared every bit above it; the OR
          // then sets that bit and all the bits above it.
          if ((val & highBit) != 0) {
            val |= highBit;
          }
          data[i] = val;
        }
      } else {
        for (int i = offset; i < length + offset; i++) {
          byte val = (byte) (data[i] & mask);
          if ((val & highBit) != 0) {
            val |= highBit;
          }
          data[i] = val;
        }
      }
    }
  }

  /**
   * Does for 16-bit words what applyMaskBytes does for bytes. Example: with 12 stored bits, shift
   * 0 and sign, 0xF800 masks to 0x0800; its bit 11 matches highBit 0xFFFFF800, so the OR gives
   * 0xF800 again, read as -2048, while 0x07FF stays 2047.
   */
  private static void applyMaskShorts(short[] data, int offset, int length, int shift, int mask, int highBit) {
    // With all 16 bits stored there is nothing to strip, and no shift is applied.
    if (mask == 0xffff) {
      return;
    }
    if (highBit == 0) {
      if (shift >= 0) {
        for (int i = offset; i < length + offset; i++) {
          // Example: shift 4 with mask 0xFFF turns 0x1230 into 0x123.
          data[i] = (short) ((data[i] >> shift) & mask);
        }
      } else {
        for (int i = offset; i < length + offset; i++) {
          data[i] &= mask;
        }
      }
    } else {
      if (shift >= 0) {
        for (int i = offset; i < length + offset; i++) {
          short val = (short) ((data[i] >> shift) & mask);
          if ((val & highBit) != 0) {
            val |= highBit;
          }
          data[i] = val;
        }
      } else {
        for (int i = offset; i < length + offset; i++) {
          short val = (short) (data[i] & mask);
          if ((val & highBit) != 0) {
            val |= highBit;
          }
          data[i] = val;
        }
      }
    }
  }

  /**
   * Writes the samples of the image's source region, subsampled as param asks, to stream:
   * pixel-interleaved, or one whole band after another when isPlanar is set, as bytes or as 16-bit
   * words in the stream's byte order. Row starts come from the sample model, so padding,
   * translation and several banks are handled. Contiguous layouts are written in bulk, others
   * through a gathered scanline. Returns the bytes written.
   */
  static int writeRaster(ImageOutputStream stream, IIOImage image, boolean isPlanar, ImageWriteParam param) throws IOException {
    Raster input;
    int srcWidth, srcHeight;
    if (!image.hasRaster()) {
      RenderedImage rimage = image.getRenderedImage();
      // A RenderedImage is gathered into one Raster, so the sample model arithmetic below works on
      // a single data buffer.
      input = rimage.getData();
      srcWidth = rimage.getWidth();
      srcHeight = rimage.getHeight();
    } else {
      input = image.getRaster();
      srcWidth = input.getWidth();
      srcHeight = input.getHeight();
    }
    SampleModel sm = input.getSampleModel();
    if (!(sm instanceof ComponentSampleModel)) {
      // The strides, band offsets and bank indices used below all require a ComponentSampleModel.
      throw new DicomException("Unsupported", "SampleModel " + sm.getClass());
    }
    Rectangle srcBounds = new Rectangle();
    Dimension size = new Dimension();
    // srcBounds receives the clipped region from its first to its last sampled pixel, and size
    // receives the output width and height.
    computeSourceRegion(image, param, srcBounds, size);
    int xSub, ySub;
    if (param == null) {
      ySub = xSub = 1;
    } else {
      xSub = param.getSourceXSubsampling();
      ySub = param.getSourceYSubsampling();
    }
    ComponentSampleModel csm = (ComponentSampleModel) input.getSampleModel();
    int pixelStride = csm.getPixelStride();
    int scanlineStride = csm.getScanlineStride();
    int[] bandOffsets;
    int[] bankIndices = csm.getBankIndices();
    if (!isPlanar) {
      int numBands = input.getNumBands();
      bandOffsets = new int[numBands];
      for (int i = 0; i < numBands; ++i) {
        // Index of band i's sample at the region's origin. These indices then act as running row
        // pointers, advanced by scanlineStride * ySub for each output row.
        bandOffsets[i] = csm.getOffset(srcBounds.x - input.getSampleModelTranslateX(), srcBounds.y - input.getSampleModelTranslateY(), i);
      }
      // The bands are contiguous when each one follows the previous at the next index, as offsets
      // 0, 1 and 2 do for an RGB pixel.
      boolean contiguous = true;
      for (int i = 1; i < numBands; ++i) {
        if (bandOffsets[i] != bandOffsets[i - 1] + 1) {
          contiguous = false;
          break;
        }
      }
      switch (csm.getDataType()) {
        case DataBuffer.TYPE_BYTE:
          DataBufferByte db = (DataBufferByte) input.getDataBuffer();
          byte[][] data = db.getBankData();
          // Region rows lie back to back, with no padding and no subsampling, so the whole region
          // goes out in one write.
          if (db.getNumBanks() == 1 && contiguous && scanlineStride == srcBounds.width * numBands && pixelStride == numBands && xSub == 1 && ySub == 1) {
            stream.write(data[0], bandOffsets[0], srcWidth * srcBounds.height * numBands);
          } else if (db.getNumBanks() == 1 && contiguous && pixelStride == numBands && xSub == 1) {
            for (int y = 0; y < srcBounds.height; y += ySub) {
              stream.write(data[0], bandOffsets[0], srcBounds.width * numBands);
              bandOffsets[0] += scanlineStride * ySub;
            }
          } else {
            // General case: the samples of each band are gathered into a scanline of size.width
            // pixels. With xSub 2 and a region width of 5, size.width is 3, and x = 0, 2, 4 fill
            // output columns 0, 1, 2.
            byte[] scanline = new byte[size.width * numBands];
            for (int y = 0; y < srcBounds.height; y += ySub) {
              for (int b = 0; b < numBands; ++b) {
                int index = bandOffsets[b];
                byte[] bankData = data[bankIndices[b]];
                for (int x = 0; x < srcBounds.width; x += xSub) {
                  scanline[(x / xSub) * numBands + b] = bankData[index];
                  index += pixelStride * xSub;
                }
                // Each band pointer moves to the next kept row on its own, since bands may sit in
                // different banks.
                bandOffsets[b] += scanlineStride * ySub;
              }
              stream.write(scanline, 0, scanline.length);
            }
          }
          break;
        case DataBuffer.TYPE_USHORT:
        case DataBuffer.TYPE_SHORT:
          DataBuffer dbs = input.getDataBuffer();
          // Signed and unsigned short buffers are written the same way, as raw 16-bit words.
          short[][] sdata = csm.getDataType() == DataBuffer.TYPE_SHORT ? ((DataBufferShort) dbs).getBankData() : ((DataBufferUShort) dbs).getBankData();
          if (dbs.getNumBanks() == 1 && contiguous && scanlineStride == srcBounds.width * numBands && pixelStride == numBands && xSub == 1 && ySub == 1) {
            stream.writeShorts(sdata[0], bandOffsets[0], srcWidth * srcBounds.height * numBands);
          } else if (dbs.getNumBanks() == 1 && contiguous && pixelStride == numBands && xSub == 1) {
            for (int y = 0; y < srcBounds.height; y += ySub) {
              stream.writeShorts(sdata[0], bandOffsets[0], srcBounds.width * numBands);
              bandOffsets[0] += scanlineStride * ySub;
            }
          } else {
            short[] scanline = new short[size.width * numBands];
            for (int y = 0; y < srcBounds.height; y += ySub) {
              for (int b = 0; b < numBands; ++b) {
                int index = bandOffsets[b];
                short[] bankData = sdata[bankIndices[b]];
                for (int x = 0; x < srcBounds.width; x += xSub) {
                  scanline[(x / xSub) * numBands + b] = bankData[index];
                  index += pixelStride * xSub;
                }
                bandOffsets[b] += scanlineStride * ySub;
              }
              stream.writeShorts(scanline, 0, scanline.length);
            }
          }
          break;
      }
    } else {
      // Planar output: every row of band 0, then every row of band 1, and so on, each band taken
      // from its own bank and offset.
      for (int b = 0; b < input.getNumBands(); ++b) {
        int bandOffset = csm.getOffset(srcBounds.x - input.getSampleModelTranslateX(), srcBounds.y - input.getSampleModelTranslateY(), b);
        switch (csm.getDataType()) {
          case DataBuffer.TYPE_BYTE:
            byte[] data = ((DataBufferByte) input.getDataBuffer()).getData(bankIndices[b]);
            // A band's rows form one contiguous run only when scanlines have no padding, samples
            // are adjacent and nothing is subsampled.
            if (scanlineStride == srcBounds.width && pixelStride == 1 && xSub == 1 && ySub == 1) {
              stream.write(data, bandOffset, srcWidth * srcBounds.height);
            } else if (pixelStride == 1 && xSub == 1) {
              for (int y = 0; y < srcBounds.height; y += ySub) {
                stream.write(data, bandOffset, srcBounds.width);
                bandOffset += scanlineStride * ySub;
              }
            } else {
              byte[] scanline = new byte[size.width];
              for (int y = 0; y < srcBounds.height; y += ySub) {
                int index = bandOffset;
                int k = 0;
                for (int x = 0; x < srcBounds.width; x += xSub) {
                  scanline[k++] = data[index];
                  index += pixelStride * xSub;
                }
                stream.write(scanline, 0, scanline.length);
                bandOffset += scanlineStride * ySub;
              }
            }
            break;
          case DataBuffer.TYPE_USHORT:
          case DataBuffer.TYPE_SHORT:
            DataBuffer dbs = input.getDataBuffer();
            short[] sdata = csm.getDataType() == DataBuffer.TYPE_SHORT ? ((DataBufferShort) dbs).getData(bankIndices[b]) : ((DataBufferUShort) dbs).getData(bankIndices[b]);
            if (scanlineStride == srcBounds.width && pixelStride == 1 && xSub == 1 && ySub == 1) {
              stream.writeShorts(sdata, bandOffset, srcWidth * srcBounds.height);
            } else if (pixelStride == 1 && xSub == 1) {
              for (int y = 0; y < srcBounds.height; y += ySub) {
                stream.writeShorts(sdata, bandOffset, srcBounds.width);
                bandOffset += scanlineStride * ySub;
              }
            } else {
              short[] scanline = new short[size.width];
              for (int y = 0; y < srcBounds.height; y += ySub) {
                int index = bandOffset;
                int k = 0;
                for (int x = 0; x < srcBounds.width; x += xSub) {
                  scanline[k++] = sdata[index];
                  index += pixelStride * xSub;
                }
                stream.writeShorts(scanline, 0, scanline.length);
                bandOffset += scanlineStride * ySub;
              }
            }
            break;
        }
      }
    }
    // The count comes from the output size, not from what was read: 3 bands of 100 x 50 give 15000
    // bytes, or 30000 for 16-bit data.
    if (csm.getDataType() == DataBuffer.TYPE_BYTE) {
      return input.getNumBands() * size.width * size.height;
    } else {
      return input.getNumBands() * size.width * size.height * 2;
    }
  }

  /**
   * Server this codec belongs to, set once by the constructor.
   */
  public final Server server;
  /**
   * Calling and called application titles, set through setApplicationTitles; null when none were
   * given.
   */
  String[] callingTitles;
  String[] calledTitles;

  DicomImageCodec(Server server) {
    this.server = server;
  }

  abstract boolean negotiate(Association af, FragmentAssembler reassembler) throws IOException;

  abstract boolean isSupportedSyntax(String transferSyntaxUID);

  abstract boolean isSupportedAbstractSyntax(String sopClassUID);

  /**
   * SOP classes accepted by SopClassRegistry are offered every transfer syntax, encapsulated ones
   * included; any other class gets only the non-encapsulated syntaxes.
   */
  TransferSyntax[] selectProfiles(String sopClassUID) {
    if (SopClassRegistry.isAcceptedSop(sopClassUID)) {
      return TransferSyntax.ALL_SYNTAXES;
    } else {
      return TransferSyntax.NON_ENCAPSULATED_SYNTAXES;
    }
  }

  /**
   * Returns the uncompressed syntaxes for every SOP class; the argument is not used here, and
   * subclasses may override the method per class.
   */
  TransferSyntax[] getDefaultProfiles(String sopClassUID) {
    return TransferSyntax.UNCOMPRESSED_SYNTAXES;
  }

  abstract int[] getContextIds();

  /**
   * The arrays are cloned, so later changes to the caller's arrays do not reach this codec; null
   * clears that side.
   */
  public void setApplicationTitles(String[] callingTitles, String[] calledTitles) {
    this.callingTitles = callingTitles == null ? null : callingTitles.clone();
    this.calledTitles  = calledTitles == null ? null : calledTitles.clone();
  }

  /**
   * Single-title form: each non-null title becomes a one-element array, and null clears that side.
   */
  public void setApplicationTitles(String callingTitle, String calledTitle) {
    this.callingTitles = callingTitle == null ? null : new String[] {callingTitle};
    this.calledTitles  = calledTitle == null ? null : new String[] {calledTitle};
  }

  /**
   * Unwraps nested collections by taking the first element at each level, then returns the sample
   * model of the IIOImage found, from its raster when it has one. An empty collection makes
   * iterator().next() throw NoSuchElementException, and a final element that is not an IIOImage
   * throws ClassCastException.
   */
  static SampleModel getSampleModel2(Object obj) {
    while (obj instanceof Collection) {
      obj = ((Collection<?>) obj).iterator().next();
    }
    IIOImage image = (IIOImage) obj;
    if (image.hasRaster()) {
      return image.getRaster().getSampleModel();
    } else {
      return image.getRenderedImage().getSampleModel();
    }
  }

  /**
   * A short[] is returned as the same array, not copied. A Number[] is converted with shortValue,
   * which keeps the low 16 bits, so 70000 becomes 4464. Anything else, null included, gives null.
   */
  static short[] toShortArray(Object obj) {
    if (obj instanceof short[]) {
      return (short[]) obj;
    } else if (!(obj instanceof Number[])) {
      return null;
    }
    Number[] numbers = (Number[]) obj;
    short[] ret = new short[numbers.length];
    for (int i = 0; i < ret.length; ++i) {
      ret[i] = numbers[i].shortValue();
    }
    return ret;
  }

  /**
   * Turns the Status of a response command into an exception. Status 0 returns at once. The two
   * warning codes that have a case report a violation to pl when pl is not null and then return
   * normally. Every other status, unlisted ones included, throws a DicomException whose message
   * draws on the comment, class, instance and attribute list read from cmd.
   */
  static void checkStatus(DataSet cmd, ProtocolListener pl) throws DicomException {
    int status = cmd.getInt(0x0900); // Status
    if (status == 0) {
      return;
    }
    String errorComment = cmd.getString(0x0902); // Error Comment
    if (errorComment == null) {
      // Fallback text used when the command carries no error comment.
      errorComment = "No additionnal message";
    }
    String iuid = cmd.getString(0x1000); // Affected SOP Instance UID
    String instanceStr = iuid == null ? "SOP instance not specified" : "SOP instance " + iuid;
    String uid = cmd.getString(0x0002); // Affected SOP Class UID
    String classStr = uid == null ? "SOP class not specified" : "SOP class " + uid;
    // Built for every non-zero status before the switch, although only some messages use it.
    String attrListStr = "Attribute list: " + Tag.describeValue(cmd.get(0x1005)); // Attribute Identifier List
    Object errorCode;
    switch (status) {
      case 0x0210:
        throw new DicomException("ServiceError", "Duplicate invocation");
      case 0x0211:
        throw new DicomException("ServiceError", "Unrecognized operation");
      case 0x0212:
        throw new DicomException("ServiceError", "Mistyped argument");
      case 0x0213:
        throw new DicomException("ServiceError", "Resource limitation");
      case 0x0118:
        throw new DicomException("ServiceError", "No such SOP class (" + classStr + ")");
      case 0x0119:
        String requestedClass = cmd.getString(0x0003); // Requested SOP Class UID
        String requestedInstance = cmd.getString(0x1001); // Requested SOP Instance UID
        // The requested class and instance are named only when both are present.
        throw new DicomException("ServiceError", "Class-instance conflict" + ((requestedClass == null || requestedInstance == null) ? "" : (" (" + requestedInstance + " not an instance of " + requestedClass + ")")));
      case 0x0120:
        throw new DicomException("ServiceError", "Missing attribute (" + attrListStr + ")");
      case 0x0121:
        throw new DicomException("ServiceError", "Missing attribute value");
      case 0x0106:
        throw new DicomException("ServiceError", "Invalid attribute value");
      case 0x0107:
        if (pl != null) {
          pl.reportViolation("ServiceWarning", "attribute list error (" + attrListStr + ")");
        }
        return;
      case 0x0105:
        throw new DicomException("ServiceError", "No such attribute (" + attrListStr + ")");
      case 0x0110:
        errorCode = cmd.getObject(0x0903); // Error ID
        // The error ID is appended only when the command carries one.
        throw new DicomException("ServiceError", "Processing failure (" + errorComment + ", " + classStr + ", " + instanceStr + (errorCode == null ? ")" : (", error code " + errorCode + ")")));
      case 0x0111:
        throw new DicomException("ServiceError", "Duplicate SOP instance (" + instanceStr + ")");
      case 0x0112:
        throw new DicomException("ServiceError", "No such object instance (" + instanceStr + ")");
      case 0x0117:
        throw new DicomException("ServiceError", "Invalid object instance (" + instanceStr + ")");
      case 0x0113:
        throw new DicomException("ServiceError", "No such event type (" + classStr + ")");
      case 0x0114:
        throw new DicomException("ServiceError", "No such argument (" + classStr + ")");
      case 0x0115:
        throw new DicomException("ServiceError", "Invalid argument value (" + instanceStr + ", " + classStr + ")");
      case 0x0116:
        if (pl != null) {
          pl.reportViolation("ServiceWarning", "attribute value out of range");
        }
        return;
      case 0x0123:
        throw new DicomException("ServiceError", "No such action type (" + classStr + ")");
      case 0x0122:
        throw new DicomException("ServiceRefused", "SOP class not supported (" + errorComment + ')');
      case 0xFE00:
        throw new DicomException("ServiceError", "Canceled");
    }
    // Unknown codes are shown by Integer.toHexString in lowercase hex without leading zeros, so
    // 0xC001 appears as c001.
    throw new DicomException("ServiceError", "Unknown status code " + Integer.toHexString(status));
  }

  /**
   * Fills srcRegion and destSize from the image bounds and from param's source region, subsampling
   * offsets and factors. With no param, the whole image is used at full size. Otherwise the region
   * is shifted by the subsampling offsets and clipped to the image. destSize then gets ceil(width
   * / xSub) by ceil(height / ySub), and srcRegion's width and height span from the first to the
   * last sampled pixel.
   */
  static void computeSourceRegion(IIOImage image, ImageWriteParam param, Rectangle srcRegion, Dimension destSize) {
    int minX, minY, srcWidth, srcHeight;
    if (image.hasRaster()) {
      Raster raster = image.getRaster();
      minX = raster.getMinX();
      minY = raster.getMinY();
      srcWidth = raster.getWidth();
      srcHeight = raster.getHeight();
    } else {
      RenderedImage rimage = image.getRenderedImage();
      minX = rimage.getMinX();
      minY = rimage.getMinY();
      srcWidth = rimage.getWidth();
      srcHeight = rimage.getHeight();
    }
    if (param == null) {
      srcRegion.x = minX;
      srcRegion.y = minY;
      srcRegion.width = destSize.width = srcWidth;
      srcRegion.height = destSize.height = srcHeight;
      return;
    }
    // The rectangle obtained from param is shifted and clipped in place below.
    Rectangle sourceRegion = param.getSourceRegion();
    if (sourceRegion != null) {
      // The subsampling offset moves the start forward and shortens the region by the same amount.
      sourceRegion.x += param.getSubsamplingXOffset();
      sourceRegion.width -= param.getSubsamplingXOffset();
      sourceRegion.y += param.getSubsamplingYOffset();
      sourceRegion.height -= param.getSubsamplingYOffset();
      // Clips the right and bottom edges to the image first, then the left and top edges to minX
      // and minY.
      if (minX + srcWidth < sourceRegion.x + sourceRegion.width) {
        sourceRegion.width = minX + srcWidth - sourceRegion.x;
      }
      if (minY + srcHeight < sourceRegion.y + sourceRegion.height) {
        sourceRegion.height = minY + srcHeight - sourceRegion.y;
      }
      if (minX > sourceRegion.x) {
        sourceRegion.width -= minX - sourceRegion.x;
        sourceRegion.x = minX;
      }
      if (minY > sourceRegion.y) {
        sourceRegion.height -= minY - sourceRegion.y;
        sourceRegion.y = minY;
      }
    } else {
      // With no region in param, the whole image is used minus the subsampling offsets.
      sourceRegion = new Rectangle(minX + param.getSubsamplingXOffset(), minY + param.getSubsamplingYOffset(), srcWidth - param.getSubsamplingXOffset(), srcHeight - param.getSubsamplingYOffset());
    }
    int xSub = param.getSourceXSubsampling();
    int ySub = param.getSourceYSubsampling();
    srcRegion.x = sourceRegion.x;
    srcRegion.y = sourceRegion.y;
    // Example: width 10 with xSub 3 gives 4 output columns, sampled at 0, 3, 6 and 9.
    destSize.width = (sourceRegion.width + xSub - 1) / xSub;
    destSize.height = (sourceRegion.height + ySub - 1) / ySub;
    // Span up to the last sampled pixel: (4 - 1) * 3 + 1 = 10 for the example above. A width of 11
    // gives the same 4 columns and span 10, so a loop stepping by xSub over this width makes
    // exactly destSize steps.
    srcRegion.width = (destSize.width - 1) * xSub + 1;
    srcRegion.height = (destSize.height - 1) * ySub + 1;
  }

  /**
   * For a ComponentColorModel, returns the bits of component 0, such as 8 for 8-bit RGB; for any
   * other color model, the bits of a whole pixel, such as 24 for packed 24-bit RGB.
   */
  static int getBitDepth(ColorModel cm) {
    if (cm instanceof ComponentColorModel) {
      return cm.getComponentSize(0);
    } else {
      return cm.getPixelSize();
    }
  }
}
