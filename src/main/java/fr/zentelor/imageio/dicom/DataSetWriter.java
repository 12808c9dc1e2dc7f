/*
 * Serializes a DataSet's elements to an ImageOutputStream, using the byte order and VR mode of a
 * TransferSyntax. writeDataSet first handles pixel data stored in a different syntax: when
 * allowed, it decodes that data into IIOImage frames so it can be re-encoded, and it lets an
 * encapsulated target syntax adjust the data set. It then builds one instance and calls
 * writeElements. writeElements writes each element's tag, resolves pseudo-VRs and writes the
 * explicit VR if needed. Raw byte[], StreamSegment and PixelDataElement values are written inline,
 * and everything else goes to a ValueWriter looked up by VR in a static table. These writers all
 * use the instance's output, syntax, data set and charset, and the SQ writer recurses into nested
 * items through DataSet.writeElements.
 */
package fr.zentelor.imageio.dicom;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Locale;

import javax.imageio.IIOImage;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.FileImageOutputStream;
import javax.imageio.stream.ImageOutputStream;

/**
 * One instance exists per data set or nested item being written, created only by writeDataSet. The
 * static ValueWriter implementations read its fields directly.
 */
final class DataSetWriter extends DicomValueCodec {

  private final ImageOutputStream output;
  private final TransferSyntax syntax;
  private final DataSet dataSet;
  /**
   * Supplies per-frame ImageWriteParams to the pixel data writers and a warning listener for
   * SpecificCharacterSet; it is null-checked only before that warning.
   */
  private final DicomWriter writer;
  /**
   * When false, elements whose element number is 0000 are skipped. The value is passed down
   * unchanged to nested sequence items.
   */
  private final boolean includeGroupLength;

  /**
   * temporalRanges goes to the superclass; the DA, DT and TM writers read it back to decide
   * whether TemporalRange or free-text values are accepted.
   */
  private DataSetWriter(ImageOutputStream output, TransferSyntax syntax,
      DataSet dataSet, boolean temporalRanges, DicomWriter writer,
      boolean includeGroupLength) {
    super(temporalRanges);
    this.output = output;
    this.syntax = syntax;
    this.dataSet = dataSet;
    this.writer = writer;
    this.includeGroupLength = includeGroupLength;
  }

  /**
   * endianFixed allows native pixel data in another syntax to be decoded and re-encoded.
   * Encapsulated pixel data in another syntax is always decoded, because writeElements rejects
   * fragments whose syntax differs from the target.
   */
  static void writeDataSet(ImageOutputStream output, TransferSyntax syntax,
      DataSet dataSet, boolean temporalRanges, DicomWriter writer,
      boolean includeGroupLength, boolean endianFixed) throws DicomException,
      IOException {

    /* re-encode pixel data if needed */
    Object pixelData;
    // Pixel data is fetched once. When it is absent, both the re-decoding step and the
    // adjustDataSet step are skipped.
    if ((pixelData = dataSet.getObject(Tag.PixelData)) != null) {
      if (pixelData instanceof PixelDataElement) {
        PixelDataElement oldData;
        // Example: fragments stored in one encapsulated syntax but written with another are
        // decoded. Native data in another syntax with endianFixed false is left as a
        // PixelDataElement and copied raw.
        if ((oldData = (PixelDataElement) pixelData).syntax != syntax
            && (endianFixed || oldData.syntax instanceof TransferSyntax.EncapsulatedTransferSyntax)) {
          // The data set's own pixel data is read back through a DicomReader wrapped around it,
          // with stored values requested in the read param.
          DicomReader reader = new DicomReader(DicomReaderSpi.INSTANCE);
          reader.setInput(new DicomState(dataSet, null, null));
          DicomReadParam param = new DicomReadParam();
          param.setReadStoredValues(true);
          // Every frame is decoded into a RenderedImage and wrapped in an IIOImage with no
          // thumbnails or metadata.
          int nimg = reader.getNumImages(true);
          ArrayList list = new ArrayList(nimg);
          for (int img = 0; img < nimg; img++) {
            RenderedImage im = reader.readAsRenderedImage(img, param);
            // Only the first frame's sample and color models are applied to the data set, so the
            // image attributes describe frame 0.
            if (img == 0)
              dataSet.applyImageModel(im.getSampleModel(), im.getColorModel(),
                  null);
            list.add(new IIOImage(im, null, null));
          }
          // Replacing the value with a list of IIOImages routes PixelData to the OB/OW ValueWriter
          // later, instead of the PixelDataElement branch of writeElements.
          dataSet.putElement(Tag.PixelData, list);
        }
      }
      // This runs whenever pixel data exists and the target is encapsulated, unless the data set
      // is flagged endianFixed, so the syntax can adjust attributes before anything is written.
      if (syntax instanceof TransferSyntax.EncapsulatedTransferSyntax
          && !dataSet.endianFixed)
        ((TransferSyntax.EncapsulatedTransferSyntax) syntax).adjustDataSet(
            dataSet, writer);
    }

    (new DataSetWriter(output, syntax, dataSet, temporalRanges, writer,
        includeGroupLength)).writeElements();
  }

  /**
   * The byte order is set on the shared stream before any element, and dataSet.offset records the
   * stream position where this data set's first element begins.
   */
  private void writeElements() throws DicomException, IOException {
    output.setByteOrder(syntax.bigEndian ? ByteOrder.BIG_ENDIAN
        : ByteOrder.LITTLE_ENDIAN);
    dataSet.offset = output.getStreamPosition();
    for (DataElement elm : dataSet.elements.values()) {
      // A group length tag has 0 in its low 16 bits, e.g. 0x00080000, and is dropped unless
      // includeGroupLength is set. The tag is written before the VR is checked, so an unknown tag
      // still leaves 4 bytes on the stream before the exception.
      if ((elm.tag & 0xFFFF) == 0 && !includeGroupLength)
        continue;
      writeTag(output, elm.tag);
      Attribute att = elm.getAttribute();
      int tag = elm.tag;
      // A tag with no attribute definition has a null VR. That is fatal in explicit VR and for any
      // value sent to a ValueWriter. Raw byte[], StreamSegment and PixelDataElement values are
      // still written in implicit VR.
      String vr = att == null ? null : att.VR;
      Object val = elm.value;
      // Overlay example: tag 0x5002200C masked with ~0xFF0000 gives 0x5000200C, so the sample
      // format is read from 0x50022002, where 0 selects OW. For 0x50043000, the code is read from
      // 0x50040103.
      if (vr != null) {
        // Pseudo-VRs are resolved here before anything is written. "up" becomes UL and "xs"
        // follows PixelRepresentation. For "ox" in explicit VR, PixelData is OW only when
        // BitsAllocated > 8 and the syntax is not encapsulated, otherwise OB. In implicit VR the
        // listed tags become OW. "ws" switches to OW only for explicit VR arrays of 32768 entries
        // or more, whose 65536 bytes or more need the 4-byte length of OW.
        if (vr.equals("up"))
          vr = "UL";
        else if (vr.equals("xs"))
          vr = dataSet.getInt(Tag.PixelRepresentation) == 0 ? "US" : "SS";
        else if (vr.equals("ox")) {
          // repeating group (50xx,200C), sample format in (50xx,2002)
          if ((tag & ~0xFF0000) == 0x5000200C)
            vr = dataSet.getInt((tag & ~0xFFFF) | 0x2002) == 0 ? "OW"
                : "OB";
          else if (syntax.explicitVr)
            vr = tag == Tag.PixelData ? dataSet.getInt(Tag.BitsAllocated) > 8
                && !(syntax instanceof TransferSyntax.EncapsulatedTransferSyntax) ? "OW"
                : "OB"
                : "OW";
          else if (tag == Tag.PixelData || (tag & ~0xFF0000) == 0x60003000
              || tag == 0x54001010
              || (tag >= 0x00281201 && tag <= 0x00281203)
              || (tag >= 0x00281221 && tag <= 0x00281223))
            vr = "OW";
          // repeating group (50xx,3000), value representation code in (50xx,0103)
          else if ((tag & ~0xFF0000) == 0x50003000)
            switch (dataSet.getInt((tag & ~0xFFFF) | 0x0103)) {
            // Codes 1 to 4 select SS, FL, FD and SL in turn. Any other value falls to US.
            case 1:
              vr = "SS";
              break;
            case 2:
              vr = "FL";
              break;
            case 3:
              vr = "FD";
              break;
            case 4:
              vr = "SL";
              break;
            default:
              vr = "US";
            }
          else
            vr = "OB";
        } else if (vr.equals("ws"))
          vr = val != null && val.getClass().isArray() && syntax.explicitVr
              && Array.getLength(val) >= 32768 ? "OW" : "US";
      }
      // In explicit VR the two VR characters follow the tag; writeBytes writes only the low byte
      // of each char.
      if (syntax.explicitVr)
        if (vr == null)
          throw new DicomException("Unsupported", "Unknown tag "
              + Tag.toString(tag));
        else
          output.writeBytes(vr);
      // In explicit VR the listed long-form VRs get 2 zero reserved bytes plus a 4-byte length,
      // and other VRs get a 2-byte length. Implicit VR always uses a 4-byte length.
      if (val instanceof byte[]) {
        byte[] b = (byte[]) val;
        if (syntax.explicitVr) {
          if (vr.equals("OB") || vr.equals("UT") || vr.equals("OL")
              || vr.equals("OW") || vr.equals("OF") || vr.equals("OD")
              || vr.equals("SQ") || vr.equals("UN") || vr.equals("UC")
              || vr.equals("UR")) {
            output.writeShort(0);
            output.writeInt(b.length);
          } else
            output.writeShort(b.length);
        } else
          output.writeInt(b.length);
        output.write(b);
      } else if (val instanceof StreamSegment) {
        // A StreamSegment always gets the long form, whatever its VR: 2 zero bytes in explicit VR,
        // then a 4-byte length. An odd length such as 7 is written as 8, followed by a trailing
        // zero byte.
        StreamSegment data = (StreamSegment) val;
        if (syntax.explicitVr)
          output.writeShort(0);
        long len = data.length;
        if ((len & 1L) == 1L) {
          output.writeInt((int) len + 1);
          data.writeTo(output);
          output.writeByte(0);
        } else {
          output.writeInt((int) len);
          data.writeTo(output);
        }
      } else if (val instanceof PixelDataElement) {
        PixelDataElement data = (PixelDataElement) val;
        if (syntax.explicitVr)
          output.writeShort(0);
        // Fragments stored in a different encapsulated syntax cannot be reused. writeDataSet
        // decodes such data beforehand only for the top-level PixelData tag.
        if (data.syntax != syntax
            && data.syntax instanceof TransferSyntax.EncapsulatedTransferSyntax)
          throw new DicomException("ApplicationError", Tag.toString(tag)
              + " : pixel data and dataset transfer syntaxes do not match");
        else if (data.syntax instanceof TransferSyntax.EncapsulatedTransferSyntax) {
          // The encapsulated form has an undefined length (-1), then a Basic Offset Table item,
          // then one Item per fragment, then a sequence delimiter with length 0.
          int i;
          output.writeInt(-1);
          writeTag(output, Tag.Item);
          // The offset table is filled only for more than one frame when every frame's fragments
          // are present; otherwise an empty table of length 0 is written.
          if (data.frameCount > 1 && data instanceof MultiStreamPixelData
              && ((MultiStreamPixelData) data).allFramesPresent()) {
            // The table holds one 4-byte offset per frame, and the first is 0. Each next offset
            // adds, for every fragment of the previous frame, its even-rounded length plus 8 bytes
            // of item header. Example: fragments of 1001 and 500 bytes in frame 0 give
            // 1002+8+500+8 = 1518 for frame 1.
            output.writeInt(4 * data.frameCount);
            int curf = 0;
            long ofs = 0;
            output.writeInt(0);
            MultiStreamPixelData mpsd = (MultiStreamPixelData) data;
            // Frame f owns fragments from getFragmentIndex(f) up to, but not including,
            // getFragmentIndex(f+1). The last frame needs no end index because no offset follows
            // it.
            while (curf < mpsd.frameCount - 1) {
              int endf;
              i = mpsd.getFragmentIndex(curf);
              endf = mpsd.getFragmentIndex(curf + 1);
              while (i < endf) {
                long len = mpsd.getFragment(i).length;
                ofs += len + (len & 1L) + 8;
                i++;
              }
              curf++;
              output.writeInt((int) ofs);
            }
          } else
            output.writeInt(0);
          // Each fragment becomes its own Item, and an odd one gets one zero byte. The item length
          // includes that pad byte, e.g. 1001 becomes 1002.
          for (i = 0; i < data.fragments.size(); i++) {
            writeTag(output, Tag.Item);
            long len = data.getFragment(i).length;
            output.writeInt((int) (len + (len & 1)));
            data.getFragment(i).writeTo(output);
            if ((len & 1L) == 1L)
              output.writeByte(0);
          }
          writeTag(output, Tag.SequenceDelimitationItem);
          output.writeInt(0);
        } else {
          // Native data concatenates all fragments into one value whose length is their sum
          // rounded up to even, with one trailing zero byte when the sum is odd.
          long len = 0;
          for (int i = 0; i < data.fragments.size(); i++)
            len += data.getFragment(i).length;
          output.writeInt((int) (len + (len & 1)));
          for (int i = 0; i < data.fragments.size(); i++)
            data.getFragment(i).writeTo(output);
          if ((len & 1L) == 1L)
            output.writeByte(0);
        }
      } else {
        // A non-null SpecificCharacterSet replaces defaultCharset with the mapped charset name, so
        // toBytes encodes elements written after it in this pass with that charset. An unmapped
        // value aborts the write, and a null value only triggers a warning.
        if (tag == Tag.SpecificCharacterSet)
          if (val == null) {
            if (writer != null)
              writer.warningListener.reportViolation("ProtocoleViolation",
                  "Attribute SpecificCharacterSet cannot be null");
          } else if ((defaultCharset = (String) charsetNames.get(val)) == null)
            throw new DicomException("Unsupported", "Character set '" + val
                + "'");
        if (vr == null)
          throw new DicomException("Unsupported", "Unknown tag "
              + Tag.toString(tag));
        // The ValueWriter writes the length field itself, including the 2 reserved bytes for
        // long-form VRs, and then the value.
        ValueWriter vw = valueWriters.get(vr);
        if (vw == null)
          throw new DicomException("ProtocoleViolation", "Unknown VR '" + vr
              + "'");
        vw.write(this, tag, val);
      }
    }
  }

  /**
   * Returns the param for that frame index, or null when the list has no entry for it; callers
   * pass the null on unchanged.
   */
  private final static ImageWriteParam getWriteParam(ArrayList<ImageWriteParam> params,
      int imageNum) {
    return params.size() > imageNum ? (ImageWriteParam) params.get(imageNum) : null;
  }

  /**
   * Appends one value and space-fills it up to padding characters; a null value adds nothing, not
   * even padding. With intFormat, Numbers are truncated by intValue and other objects are parsed,
   * and a result longer than maxLength throws. Otherwise Numbers go through formatNumber, and
   * other text is cut to maxLength, e.g. a 20-character CS keeps its first 16.
   */
  private static void appendValue(StringBuffer b, Object val, int padding,
      int maxLength, boolean intFormat) throws DicomException {
    if (val == null)
      return;
    String sval;
    if (intFormat) {
      int ival;
      if (val instanceof Number)
        ival = ((Number) val).intValue();
      else
        try {
          ival = Integer.parseInt(val.toString());
        } catch (NumberFormatException e) {
          throw new DicomException("ProtocoleViolation", "Value " + val
              + " is not an integer");
        }
      if ((sval = Integer.toString(ival)).length() > maxLength)
        throw new DicomException("ProtocoleViolation", "Value " + sval
            + " is too large");
    } else if (val instanceof Number)
      sval = formatNumber((Number) val, maxLength);
    else if ((sval = val.toString()).length() > maxLength)
      sval = sval.substring(0, maxLength);
    b.append(sval);
    int len = sval.length();
    while (len < padding) {
      b.append(' ');
      len++;
    }
  }

  /**
   * Joins the elements with sep and applies padding to each element. A null element leaves an
   * empty slot, e.g. {"A", null, "B"} gives A\\B, and an empty array gives an empty string.
   */
  private final static String formatArray(Object a, String sep, int padding,
      int maxLength, boolean intFormat) throws DicomException {
    if (Array.getLength(a) == 0)
      return "";
    int i = 0;
    StringBuffer b = new StringBuffer();
    for (i = 0; i < Array.getLength(a); i++) {
      if (i > 0)
        b.append(sep);
      appendValue(b, Array.get(a, i), padding, maxLength, intFormat);
    }
    return new String(b);
  }

  /**
   * Formats with no fraction digits first to measure the integer part, and throws if even that
   * exceeds maxLength. When at least two characters remain, it reformats with maxLength - len - 1
   * fraction digits, one character going to the point. Magnitudes in [0.01, 1000) use plain
   * notation, other values scientific, and zero or negative zero gives "0".
   */
  private static String formatNumber(Number val, int maxLength)
      throws DicomException {
    double val2;
    if ((val2 = val.doubleValue()) == 0.0)
      return "0";
    String sval;
    if (val2 >= 1.0E-2 && val2 < 1000.0 || val2 <= -1.0E-2 && val2 > -1000.0) {
      // The static formats are shared and changed on every call, so each use holds that format's
      // lock.
      synchronized (plainFormat) {
        plainFormat.setMaximumFractionDigits(0);
        int len;
        if ((len = (sval = plainFormat.format(val2)).length()) > maxLength)
          throw new DicomException("ProtocoleViolation", "Value " + val
              + " is too large");
        // Example with maxLength 16: 3.14159 first gives "3", so 14 fraction digits are allowed
        // and the output is "3.14159". In scientific form, 123456 first gives "1E5", then
        // "1.23456E5".
        if (len < maxLength - 1) {
          plainFormat.setMaximumFractionDigits(maxLength - len - 1);
          sval = plainFormat.format(val2);
        }
      }
    } else {
      synchronized (scientificFormat) {
        scientificFormat.setMaximumFractionDigits(0);
        int len;
        if ((len = (sval = scientificFormat.format(val2)).length()) > maxLength)
          throw new DicomException("ProtocoleViolation", "Value " + val
              + " is too large");
        if (len < maxLength - 1) {
          scientificFormat.setMaximumFractionDigits(maxLength - len - 1);
          sval = scientificFormat.format(val2);
        }
      }
    }
    return sval;
  }

  /**
   * Builds single-byte text for writeBytes, counting length in chars. Arrays are joined with
   * backslashes, and an odd total gets extraByte: a space for most VRs, a zero char for UI.
   * Example: UI "1.2.3" has 5 chars and becomes 6 ending in a zero. Null gives an empty value.
   */
  private static String formatString(Object val, int padding, int maxLength,
      char extraByte, boolean intFormat) throws DicomException {
    if (val == null)
      return "";
    String sval;
    if (val.getClass().isArray()) {
      if (((sval = formatArray(val, "\\", padding, maxLength, intFormat))
          .length() & 1) == 1)
        sval += extraByte;
    } else {
      StringBuffer b = new StringBuffer();
      appendValue(b, val, padding, maxLength, intFormat);
      if ((b.length() & 1) == 1)
        b.append(extraByte);
      sval = new String(b);
    }
    return sval;
  }

  /**
   * Encodes text in defaultCharset, so the even-length rule applies to the byte count rather than
   * the char count. For a single value that fills maxLength and encodes to an odd count, it
   * retries once at maxLength - 1 characters and keeps that result if even. Example: 64 chars with
   * one two-byte character give 65 bytes; 63 chars giving 64 bytes are kept. Otherwise one space
   * byte is added.
   */
  private byte[] toBytes(Object val, int maxLength) throws DicomException {
    if (val == null)
      return EMPTY_BYTES;
    byte[] b;
    try {
      if (val.getClass().isArray()) {
        if ((b = formatArray(val, "\\", 0, maxLength, false)
            .getBytes(defaultCharset)).length % 2 == 1)
          b = padWithSpace(b);
      } else {
        StringBuffer s = new StringBuffer();
        appendValue(s, val, 0, maxLength, false);
        if ((b = new String(s).getBytes(defaultCharset)).length % 2 == 1) {
          if (s.length() == maxLength) {
            s.setLength(0);
            appendValue(s, val, 0, maxLength - 1, false);
            if ((b = new String(s).getBytes(defaultCharset)).length % 2 == 0)
              return b;
          }
          b = padWithSpace(b);
        }
      }
    } catch (UnsupportedEncodingException e) {
      throw new DicomException("Unsupported", "Character set '" + defaultCharset
          + "'");
    }
    return b;
  }

  /**
   * Copies the bytes into an array one longer and ends it with the first byte of a space in
   * defaultCharset.
   */
  private byte[] padWithSpace(byte[] b) throws UnsupportedEncodingException {
    byte[] nb = new byte[b.length + 1];
    for (int i = b.length - 1; i >= 0; i--)
      nb[i] = b[i];
    nb[b.length] = Character.toString(' ').getBytes(defaultCharset)[0];
    return nb;
  }

  /**
   * Writes one compressed frame as an Item: the tag, a 4-byte length, then the ImageWriter's
   * output padded to even. The length is known only after encoding, so a seekable stream (file or
   * cached) has the length patched in place. Any other stream gets the frame through a temp file
   * that is then copied over.
   */
  private static void writeImage(ImageOutputStream output, IIOImage data,
      ImageWriter writer, ImageWriteParam param, boolean fixJpegApp)
      throws IOException {
    writeTag(output, Tag.Item);
    if (!(output instanceof FileImageOutputStream) && !output.isCached()) {
      // The temp file is closed and deleted in the finally blocks even when encoding or copying
      // throws.
      final File tf = File.createTempFile("dcm", null);
      FileImageOutputStream temp = null;
      try {
        temp = new FileImageOutputStream(tf);
        writer.setOutput(fixJpegApp ? (Object) new JpegAppSkipStream(temp)
            : temp);
        writer.write(null, data, param);
        writer.setOutput(null);
        // The length is the temp position after encoding. For example, 3001 bytes become 3002
        // after a zero pad, and the loop copies back exactly that many.
        int len = (int) temp.getStreamPosition();
        if ((len & 1) == 1) {
          temp.writeByte(0);
          len++;
        }
        output.writeInt(len);
        temp.seek(0L);
        final byte[] tbuf = new byte[16 * 1024];
        while (len > 0) {
          int l = temp.read(tbuf);
          output.write(tbuf, 0, l);
          len -= l;
        }
      } finally {
        try {
          if (temp != null)
            temp.close();
        } finally {
          tf.delete();
        }
      }
    } else {
      // p0 is the position of the length placeholder. The byte order is restored after encoding,
      // so later DICOM fields keep the syntax's order even if the image writer changed it on the
      // shared stream.
      final long p0 = output.getStreamPosition();
      final ByteOrder bo = output.getByteOrder();
      output.writeInt(0);
      writer.setOutput(fixJpegApp ? (Object) new JpegAppSkipStream(output)
          : output);
      writer.write(null, data, param);
      writer.setOutput(null);
      output.setByteOrder(bo);
      long p1 = output.getStreamPosition();
      // p1 - p0 includes the 4 length bytes, so its parity equals the frame's. Example: p0=100 and
      // p1=1105 mean 1001 bytes, padded to 1002 with p1 set to 1106, and the stored length is
      // 1106-100-4 = 1002.
      if ((p1 - p0 & 1L) == 1L) {
        output.writeByte(0);
        p1++;
      }
      output.seek(p0);
      output.writeInt((int) (p1 - p0 - 4L));
      output.seek(p1);
    }
  }

  /**
   * The frame count nd multiplies the collection sizes met while walking down to the first
   * IIOImage, e.g. a list of 10 images gives nd=10. Size and sample model come from that first
   * image with frame 0's param.
   */
  private static void writePixelData(ImageOutputStream output, Object val,
      boolean offsetFilling, ArrayList<ImageWriteParam> params) throws DicomException, IOException {
    int nd = 1, nimg;
    Object obj = val;
    while (true)
      if (obj instanceof Collection) {
        nd *= ((Collection) obj).size();
        obj = ((Collection) obj).iterator().next();
      } else {
        if (!(obj instanceof IIOImage))
          throw new DicomException("ProtocoleViolation", "Invalid image data");
        break;
      }
    IIOImage img = (IIOImage) obj;
    Rectangle r = new Rectangle();
    Dimension d = new Dimension();
    DicomImageCodec.computeSourceRegion(img, getWriteParam(params, 0), r, d);
    SampleModel sm = img.hasRaster() ? img.getRaster().getSampleModel()
        : img.getRenderedImage().getSampleModel();
    // Length = nd × width × height × bands, doubled for DataBuffer types 1 and 2 (unsigned and
    // signed short) and unchanged for 0 (byte). Any other type is rejected. Example: 2 frames of
    // 512×512, 1 band, ushort gives 1048576.
    int len = nd * (d.width * d.height * sm.getNumBands()), bdiv;
    switch (bdiv = sm.getDataType()) {
    case 0:
      break;
    case 2:
    case 1:
      len <<= 1;
      break;
    default:
      throw new DicomException("ProtocoleViolation", "Invalid pixel type");
    }
    output.writeInt((len & 1) == 1 ? len + 1 : len);
    nimg = 0;
    // Only the top level of val is iterated, and frame k gets param k. writeRaster returns the
    // bytes it wrote, and these are summed into nimg.
    if (val instanceof Collection) {
      int frameNum = 0;
      for (Object d2 : (Collection) val) {
        nimg += DicomImageCodec.writeRaster(output, (IIOImage) d2,
            offsetFilling, getWriteParam(params, frameNum++));
      }
    } else
      nimg += DicomImageCodec.writeRaster(output, (IIOImage) val,
          offsetFilling, getWriteParam(params, 0));

    // The sum must equal the precomputed length, so every frame has to match the first frame's
    // size and type. An odd length gets one zero byte, matching the rounded length field.
    if (nimg != len)
      throw new DicomException("ProtocoleViolation", "Not consistent image size");
    if ((len & 1) == 1)
      output.write(0);
  }

  /**
   * Returned by toBytes for a null value, giving a zero-length element.
   */
  private final static byte[] EMPTY_BYTES = new byte[0];

  /**
   * Writes the length field and value of one element whose tag, and in explicit VR its VR, are
   * already on the stream. valueWriters holds one entry per VR code.
   */
  static interface ValueWriter {
    public void write(DataSetWriter writer, int tag, Object value)
        throws DicomException, IOException;
  }

  /**
   * This is the short-form length: 2 bytes in explicit VR, 4 in implicit. Long-form VRs write
   * their reserved bytes and 4-byte length themselves instead.
   */
  private static void writeLength(DataSetWriter writer, int len)
      throws IOException {
    if (writer.syntax.explicitVr)
      writer.output.writeShort(len);
    else
      writer.output.writeInt(len);
  }

  /**
   * Always throws. Callers continue as if it returned, but control never gets past the call.
   */
  private static void reportArrayValueError(int tag, String type, Object val,
      String msg) throws DicomException {
    throw new DicomException("ProtocoleViolation", "Incorrect value for "
        + Tag.toString(tag) + " : " + msg + " "
        + (val == null ? "null" : val.getClass().toString())
        + " while VR is " + type);
  }

  /**
   * Always throws, naming the tag, the value's class (or null) and the expected VR type.
   */
  private static void reportValueError(int tag, String type, Object val)
      throws DicomException {
    throw new DicomException("ProtocoleViolation", "Incorrect value for "
        + Tag.toString(tag) + " : "
        + (val == null ? "null" : val.getClass().toString())
        + " while VR is " + type);
  }

  /**
   * Writes the group number, then the element number, each as 2 bytes in the stream's current byte
   * order.
   */
  private static void writeTag(ImageOutputStream output, int v)
      throws IOException {
    output.writeShort(Tag.getGroupNumber(v));
    output.writeShort(Tag.getElementNumber(v));
  }

  /**
   * US-locale formats keep '.' as the decimal point. formatNumber changes their fraction-digit
   * setting under each format's own lock.
   */
  private static DecimalFormat scientificFormat;
  private static DecimalFormat plainFormat;

  /**
   * Maps each VR code to its writer; it is filled once in the static initializer. Some VRs share
   * an instance: SS uses US, UL uses SL and OW uses OB.
   */
  private static Hashtable<String, ValueWriter> valueWriters;

  static {

    /* prepare DecimalFormats */
    (scientificFormat = (DecimalFormat) NumberFormat
        .getInstance(Locale.US)).applyPattern("0.#E0");
    (plainFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US))
        .applyPattern("#.#");

    (valueWriters = new Hashtable<String, ValueWriter>()).put("DA",
        new ValueWriter() {
          // Accepts a TemporalAccessor, or an array of them where null entries become empty
          // values; both are padded to even with a space. When temporalRanges is on, a
          // TemporalRange or any other value written as free text up to 256 chars is also
          // accepted. Anything else throws.
          public void write(DataSetWriter writer, int tag, Object val)
              throws DicomException, IOException {
            String sval;
            if (val == null)
              writeLength(writer, 0);
            else {
              if (val instanceof TemporalAccessor) {
                if (((sval = writer.dateFormatter
                    .format((TemporalAccessor) val)).length() & 1) == 1)
                  sval += ' '; // pad
                writeLength(writer, sval.length());
                writer.output.writeBytes(sval);
              } else if (val instanceof TemporalAccessor[]) {
                TemporalAccessor[] d;
                if ((d = (TemporalAccessor[]) val).length == 0)
                  writeLength(writer, 0);
                else {
                  StringBuffer sb = new StringBuffer();
                  for (int n = 0; n < d.length; n++) {
                    if (n > 0) sb.append("\\");
                    if (d[n] != null)
                      sb.append(writer.dateFormatter.format(d[n]));
                  }
                  if ((sb.length() & 1) == 1) sb.append(' '); // pad
                  writeLength(writer, sb.length());
                  writer.output.writeBytes(new String(sb));
                }
              } else if (writer.temporalRanges) {
                if (val instanceof TemporalRange) {
                  sval = ((TemporalRange) val)
                      .format(writer.dateFormatter);
                  writeLength(writer, sval.length());
                  writer.output.writeBytes(sval);
                } else {
                  // Free-text values such as a prebuilt range string go through formatString,
                  // which makes the length even.
                  sval = formatString(val, 0, 256, ' ', false);
                  writeLength(writer, sval.length());
                  writer.output.writeBytes(sval);
                }
              } else
                reportValueError(tag, "date", val);
            }
          }
        });

    // Each decimal string is limited to 16 characters. For example, 12.5 first formats as "12",
    // which leaves 13 fraction digits, and it is written as "12.5" with no pad needed.
    valueWriters.put("DS", new ValueWriter() {
      public void write(DataSetWriter writer, int tag, Object val)
          throws DicomException, IOException {
        String sval = formatString(val, 0, 16, ' ', false);
        writeLength(writer, sval.length());
        writer.output.writeBytes(sval);
      }
    });

    // Same rules as DA, formatted with dateTimeFormatter.
    valueWriters.put("DT", new ValueWriter() {
      public void write(DataSetWriter writer, int tag, Object val)
          throws DicomException, IOException {
        String sval;
        if (val == null)
          writeLength(writer, 0);
        else {
          if (val instanceof TemporalAccessor) {
            if (((sval = writer.dateTimeFormatter
                .format((TemporalAccessor) val)).length() & 1) == 1)
              sval += ' '; // pad
            writeLength(writer, sval.length());
            writer.output.writeBytes(sval);
          } else if (val instanceof TemporalAccessor[]) {
            TemporalAccessor[] d;
            if ((d = (TemporalAccessor[]) val).length == 0)
              writeLength(writer, 0);
            else {
              StringBuffer sb = new StringBuffer();
              for (int n = 0; n < d.length; n++) {
                if (n > 0) sb.append("\\");
                if (d[n] != null)
                  sb.append(writer.dateTimeFormatter.format(d[n]));
              }
              if ((sb.length() & 1) == 1) sb.append(' '); // pad
              writeLength(writer, sb.length());
              writer.output.writeBytes(new String(sb));
            }
          } else if (writer.temporalRanges) {
            if (val instanceof TemporalRange) {
              sval = ((TemporalRange) val)
                  .format(writer.dateTimeFormatter);
              writeLength(writer, sval.length());
              writer.output.writeBytes(sval);
            } else {
              sval = formatString(val, 0, 256, ' ', false);
              writeLength(writer, sval.length());
              writer.output.writeBytes(sval);
            }
          } else
            reportValueError(tag, "date time", val);
        }
      }
    });

    // UIDs are limited to 64 characters, and an odd length is padded with a zero byte rather than
    // a space.
    valueWriters.put("UI", new ValueWriter() {
      public void write(DataSetWriter writer, int tag, Object val)
          throws DicomException, IOException {
        String sval = formatString(val, 0, 64, (char) 0, false);
        writeLength(writer, sval.length());
        writer.output.writeBytes(sval);
      }
    });

    // PersonName values are encoded to text first, and null array slots stay null so they become
    // empty values. The text then goes through toBytes, so the current charset and the
    // 64-character limit apply.
    valueWriters.put("PN", new ValueWriter() {
      public void write(DataSetWriter writer, int tag, Object val)
          throws DicomException, IOException {

        if (val == null)
          writeLength(writer, 0);
        else {
          if (val instanceof PersonName) {
            StringBuffer str = new StringBuffer();
            ((PersonName) val).encode(str);
            val = str;
          } else if (val instanceof PersonName[]) {
            PersonName[] names = (PersonName[]) val;
            String[] strs = new String[names.length];
            for (int i = 0; i < names.length; i++) {
              if (names[i] != null) {
                StringBuffer str = new StringBuffer();
                names[i].encode(str);
                strs[i] = new String(str);
              }
            }
            val = strs;
          }
          byte[] b = writer.toBytes(val, 64);
          writeLength(writer, b.length);
          writer.output.write(b);
        }
      }
    });

    // Padding 4 and maxLength 4 fix every age value at 4 characters, e.g. "30Y" becomes "30Y " and
    // longer text is cut.
    valueWriters.put("AS", new ValueWriter() {
      public void write(DataSetWriter writer, int tag, Object val)
          throws DicomException, IOException {
        String sval = formatString(val, 4, 4, ' ', false);
        writeLength(writer, sval.length());
        writer.output.writeBytes(sval);
      }
    });
    // Same rules as DA, formatted with timeFormatter.
    valueWriters.put("TM", new ValueWriter() {
      public void write(DataSetWriter writer, int tag, Object val)
          throws DicomException, IOException {
        String sval;
        if (val == null)
          writeLength(writer, 0);
        else {
          if (val instanceof TemporalAccessor) {
            if (((sval = writer.timeFormatter
                .format((TemporalAccessor) val)).length() & 1) == 1)
              sval += ' '; // pad
            writeLength(writer, sval.length());
            writer.output.writeBytes(sval);
          } else if (val instanceof TemporalAccessor[]) {
            TemporalAccessor[] d;
            if ((d = (TemporalAccessor[]) val).length == 0)
              writeLength(writer, 0);
            else {
              StringBuffer sb = new StringBuffer();
              for (int n = 0; n < d.length; n++) {
                if (n > 0) sb.append("\\");
                if (d[n] != null)
                  sb.append(writer.timeFormatter.format(d[n]));
              }
              if ((sb.length() & 1) == 1) sb.append(' '); // pad
              writeLength(writer, sb.length());
              writer.output.writeBytes(new String(sb));
            }
          } else if (writer.temporalRanges) {
            if (val instanceof TemporalRange) {
              sval = ((TemporalRange) val)
                  .format(writer.timeFormatter);
              writeLength(writer, sval.length());
              writer.output.writeBytes(sval);
            } else {
              sval = formatString(val, 0, 256, ' ', false);
              writeLength(writer, sval.length());
              writer.output.writeBytes(sval);
            }
          } else
            reportValueError(tag, "time", val);
        }
      }
    });

    // Code strings are limited to 16 characters, padded to even with a space.
    valueWriters.put("CS", new ValueWriter() {
      public void write(DataSetWriter writer, int tag, Object val)
          throws DicomException, IOException {
        String sval = formatString(val, 0, 16, ' ', false);
        writeLength(writer, sval.length());
        writer.output.writeBytes(sval);
      }
    });
    // Encoded through toBytes in the current charset, limited to 16 characters.
    valueWriters.put("SH", new ValueWriter() {
      public void write(DataSetWriter writer, int tag, Object val)
          throws DicomException, IOException {
        byte[] b = writer.toBytes(val, 16);
        writeLength(writer, b.length);
        writer.output.write(b);
      }
    });
    // Limited to 16 characters and written one byte per char.
    valueWriters.put("AE", new ValueWriter() {
      public void write(DataSetWriter writer, int tag, Object val)
          throws DicomException, IOException {
        String sval = formatString(val, 0, 16, ' ', false);
        writeLength(writer, sval.length());
        writer.output.writeBytes(sval);
      }
    });
    // intFormat is on, so Numbers are truncated to int, strings are parsed, and a result longer
    // than 12 characters is rejected.
    valueWriters.put("IS", new ValueWriter() {
      public void write(DataSetWriter writer, int tag, Object val)
          throws DicomException, IOException {
        String sval = formatString(val, 0, 12, ' ', true);
        writeLength(writer, sval.length());
        writer.output.writeBytes(sval);
      }
    });
    // Encoded through toBytes in the current charset, limited to 64 characters.
    valueWriters.put("LO", new ValueWriter() {
      public void write(DataSetWriter writer, int tag, Object val)
          throws DicomException, IOException {
        byte[] b = writer.toBytes(val, 64);
        writeLength(writer, b.length);
        writer.output.write(b);
      }
    });
    // Encoded through toBytes in the current charset, limited to 10240 characters.
    valueWriters.put("LT", new ValueWriter() {
      public void write(DataSetWriter writer, int tag, Object val)
          throws DicomException, IOException {
        byte[] b = writer.toBytes(val, 10240);
        writeLength(writer, b.length);
        writer.output.write(b);
      }
    });
    // A single Number is written as 2 bytes from intValue, and each array element from shortValue.
    // Writing the low 16 bits serves both US and SS, e.g. 65535 becomes FF FF.
    valueWriters.put("US", new ValueWriter() {
      public void write(DataSetWriter writer, int tag, Object val)
          throws DicomException, IOException {
        if (val == null)
          writeLength(writer, 0);
        else {
          if (val instanceof Number) {
            writeLength(writer, 2);
            writer.output.writeShort(((Number) val).intValue());
          } else if (val.getClass().isArray()) {
            writeLength(writer, 2 * Array.getLength(val));
            for (int i = 0; i < Array.getLength(val); i++) {
              Object obj = Array.get(val, i);
              if (!(obj instanceof Number))
                reportArrayValueError(tag, "short", obj, "array containing");
              writer.output.writeShort(((Number) obj).shortValue());
            }
          } else
            reportValueError(tag, "short", val);
        }
      };
    });
    valueWriters.put("SS", valueWriters.get("US"));
    // Writes 4 bytes per value from intValue; the same instance serves UL.
    valueWriters.put("SL", new ValueWriter() {
      public void write(DataSetWriter writer, int tag, Object val)
          throws DicomException, IOException {
        if (val == null)
          writeLength(writer, 0);
        else {
          if (val instanceof Number) {
            writeLength(writer, 4);
            writer.output.writeInt(((Number) val).intValue());
          } else if (val.getClass().isArray()) {
            writeLength(writer, 4 * Array.getLength(val));
            for (int i = 0; i < Array.getLength(val); i++) {
              Object obj = Array.get(val, i);
              if (!(obj instanceof Number))
                reportArrayValueError(tag, "long", obj, "array containing");
              writer.output.writeInt(((Number) obj).intValue());
            }
          } else
            reportValueError(tag, "long", val);
        }
      }
    });
    valueWriters.put("UL", valueWriters.get("SL"));
    // A single Number or each array element is written as a 4-byte float, and the length is 4
    // times the count.
    valueWriters.put("FL", new ValueWriter() {
      public void write(DataSetWriter writer, int tag, Object val)
          throws DicomException, IOException {
        if (val == null)
          writeLength(writer, 0);
        else {
          if (val instanceof Number) {
            writeLength(writer, 4);
            writer.output.writeFloat(((Number) val).floatValue());
          } else if (val.getClass().isArray()) {
            writeLength(writer, 4 * Array.getLength(val));
            for (int i = 0; i < Array.getLength(val); i++) {
              Object obj = Array.get(val, i);
              if (!(obj instanceof Number))
                reportArrayValueError(tag, "float", obj, "array containing");
              writer.output.writeFloat(((Number) obj).floatValue());
            }
          } else
            reportValueError(tag, "float", val);
        }
      }
    });
    // A single Number or each array element is written as an 8-byte double, and the length is 8
    // times the count.
    valueWriters.put("FD", new ValueWriter() {
      public void write(DataSetWriter writer, int tag, Object val)
          throws DicomException, IOException {
        if (val == null)
          writeLength(writer, 0);
        else {
          if (val instanceof Number) {
            writeLength(writer, 8);
            writer.output.writeDouble(((Number) val).doubleValue());
          } else if (val.getClass().isArray()) {
            writeLength(writer, 8 * Array.getLength(val));
            for (int i = 0; i < Array.getLength(val); i++) {
              Object obj = Array.get(val, i);
              if (!(obj instanceof Number))
                reportArrayValueError(tag, "double", obj, "array containing");
              writer.output.writeDouble(((Number) obj).doubleValue());
            }
          } else
            reportValueError(tag, "double", val);
        }
      }
    });
    // Long form: 2 reserved bytes in explicit VR and a 4-byte length. With ISO-8859-1 the text is
    // written one byte per char and padded with a space; other charsets go through toBytes with no
    // practical length cap.
    valueWriters.put("UT", new ValueWriter() {
      public void write(DataSetWriter writer, int tag, Object val)
          throws DicomException, IOException {
        if (writer.syntax.explicitVr)
          writer.output.writeShort(0);
        if (val == null)
          writer.output.writeInt(0);
        else if ("ISO-8859-1".equals(writer.defaultCharset)) {
          String str = val.toString();
          if ((str.length() & 1) == 1) {
            writer.output.writeInt(str.length() + 1);
            writer.output.writeBytes(str);
            writer.output.write(' ');
          } else {
            writer.output.writeInt(str.length());
            writer.output.writeBytes(str);
          }
        } else {
          byte[] b = writer.toBytes(val, Integer.MAX_VALUE);
          writer.output.writeInt(b.length);
          writer.output.write(b);
        }
      }
    });
    // Written one byte per char with a 4-byte length, and an odd length gets a trailing space.
    valueWriters.put("UR", new ValueWriter() {
      public void write(DataSetWriter writer, int tag, Object val)
          throws DicomException, IOException {
        if (writer.syntax.explicitVr)
          writer.output.writeShort(0);
        if (val == null)
          writer.output.writeInt(0);
        else {
          String str = val.toString();
          if ((str.length() & 1) == 1) {
            writer.output.writeInt(str.length() + 1);
            writer.output.writeBytes(str);
            writer.output.write(' ');
          } else {
            writer.output.writeInt(str.length());
            writer.output.writeBytes(str);
          }
        }
      }
    });
    // Arrays are joined with backslashes, and the result is padded to even with a space under a
    // 4-byte length.
    valueWriters.put("UC", new ValueWriter() {
      public void write(DataSetWriter writer, int tag, Object val)
          throws DicomException, IOException {
        if (writer.syntax.explicitVr)
          writer.output.writeShort(0);
        String sval = formatString(val, 0, Integer.MAX_VALUE, ' ', false);
        writer.output.writeInt(sval.length());
        writer.output.writeBytes(sval);
      }
    });
    // Encoded through toBytes in the current charset, limited to 1024 characters.
    valueWriters.put("ST", new ValueWriter() {
      public void write(DataSetWriter writer, int tag, Object val)
          throws DicomException, IOException {
        byte[] b = writer.toBytes(val, 1024);
        writeLength(writer, b.length);
        writer.output.write(b);
      }
    });
    // A single value must be an Integer, while array elements may be any Number. Each value is
    // written by writeTag as group then element, e.g. 0x00100010 becomes 0010 0010.
    valueWriters.put("AT", new ValueWriter() {
      public void write(DataSetWriter writer, int tag, Object val)
          throws DicomException, IOException {
        if (val == null)
          writeLength(writer, 0);
        else {
          if (val instanceof Integer) {
            writeLength(writer, 4);
            writeTag(writer.output, ((Integer) val).intValue());
          } else if (val.getClass().isArray()) {
            writeLength(writer, 4 * Array.getLength(val));
            for (int i = 0; i < Array.getLength(val); i++) {
              Object obj = Array.get(val, i);
              if (!(obj instanceof Number))
                reportArrayValueError(tag, "attribute tag", obj,
                    "array containing");
              writeTag(writer.output, ((Number) obj).intValue());
            }
          } else
            reportValueError(tag, "attribute tag", val);
        }
      }
    });
    // Serves OB and OW. byte[] is padded with a zero to even, short[] is written as 2-byte words,
    // an InputStream is copied, and a Collection or IIOImage is treated as pixel data.
    valueWriters.put("OB", new ValueWriter() {
      public void write(DataSetWriter writer, int tag, Object val)
          throws DicomException, IOException {
        if (writer.syntax.explicitVr)
          writer.output.writeShort(0);
        if (val == null)
          writer.output.writeInt(0);
        else if (val instanceof byte[]) {
          byte[] b = (byte[]) val;
          if ((b.length & 1) == 1) {
            writer.output.writeInt(b.length + 1);
            writer.output.write(b);
            writer.output.write(0);
          } else {
            writer.output.writeInt(b.length);
            writer.output.write(b);
          }
        } else if (val instanceof short[]) {
          short[] vals = (short[]) val;
          writer.output.writeInt(vals.length << 1);
          for (int i = 0; i < vals.length; i++)
            writer.output.writeShort(vals[i]);
        } else if (val instanceof InputStream) {
          InputStream i = (InputStream) val;
          // On a seekable stream it writes a placeholder length, copies the data, pads to even,
          // then seeks back to patch the length, as writeImage does.
          if (writer.output instanceof FileImageOutputStream
              || writer.output.isCached()) {
            long len;
            len = writer.output.getStreamPosition();
            writer.output.writeInt(0);
            final byte[] tbuf = new byte[8192];
            int l;
            while ((l = i.read(tbuf, 0, tbuf.length)) >= 0)
              writer.output.write(tbuf, 0, l);
            long len2;
            if (((len2 = writer.output.getStreamPosition()) - len & 1L) == 1L) {
              writer.output.writeByte(0);
              len2++;
            }
            writer.output.seek(len);
            writer.output.writeInt((int) (len2 - len - 4));
            writer.output.seek(len2);
          } else {
            // Otherwise the data is spooled to a temp file so its padded size is known before the
            // length field. The file is closed and deleted in the finally blocks.
            final byte[] tbuf = new byte[8192];
            final File tf = File.createTempFile("dcm", null);
            FileImageOutputStream temp = null;
            try {
              temp = new FileImageOutputStream(tf);
              int l;
              while ((l = i.read(tbuf, 0, tbuf.length)) >= 0)
                temp.write(tbuf, 0, l);
              if ((temp.getStreamPosition() & 1L) == 1L)
                temp.writeByte(0);
              writer.output.writeInt((int) temp.getStreamPosition());
              temp.seek(0L);
              while ((l = temp.read(tbuf)) >= 0)
                writer.output.write(tbuf, 0, l);
            } finally {
              try {
                if (temp != null)
                  temp.close();
              } finally {
                tf.delete();
              }
            }
          }
        } else if (val instanceof Collection || val instanceof IIOImage) {

          // One ImageWriter, chosen by the syntax for the data set's BitsStored, encodes every
          // frame and is disposed after the last one.
          if (writer.syntax instanceof TransferSyntax.EncapsulatedTransferSyntax) {
            TransferSyntax.EncapsulatedTransferSyntax syntax = (TransferSyntax.EncapsulatedTransferSyntax) writer.syntax;
            final int bitsStored = writer.dataSet
                .getInt(Tag.BitsStored);
            ImageWriter iw = syntax.createWriter(bitsStored);
            final boolean fixJpegApp = syntax
                .fixesJpegApp(bitsStored);

            writer.output.writeInt(-1);
            writeTag(writer.output, Tag.Item);
            if (val instanceof Collection) {
              // For several frames on a file stream, the offset table space is skipped first and
              // each frame's start position recorded. The table is then filled relative to the
              // first frame: starts at 2000, 5010 and 8020 give 0, 3010 and 6020.
              if (writer.output instanceof FileImageOutputStream
                  && val instanceof Collection
                  && ((Collection) val).size() > 1) {
                Collection<IIOImage> cimg = (Collection<IIOImage>) val;
                long[] ofs = new long[cimg.size()];
                writer.output.writeInt(ofs.length << 2);
                long bofs = writer.output.getStreamPosition();
                writer.output.skipBytes(ofs.length << 2);
                int frameNum = 0;
                for (Object obj : cimg) {
                  ImageWriteParam p = syntax.adjustWriteParam(getWriteParam(writer.writer.params,frameNum), iw, writer.dataSet);
                  ofs[frameNum++] = writer.output.getStreamPosition();
                  writeImage(writer.output, (IIOImage) obj, iw, p, fixJpegApp);
                }
                long eofs = writer.output.getStreamPosition();
                writer.output.seek(bofs);
                for (int i = 0; i < ofs.length; i++)
                  writer.output.writeInt((int) (ofs[i] - ofs[0]));
                writer.output.seek(eofs);
              } else {
                // Otherwise an empty offset table is written before the frames.
                writer.output.writeInt(0);
                Collection<IIOImage> cimg = (Collection<IIOImage>) val;
                int frameNum = 0;
                for (Object obj : cimg) {
                  ImageWriteParam p = syntax.adjustWriteParam(getWriteParam(writer.writer.params, frameNum++), iw, writer.dataSet);
                  writeImage(writer.output, (IIOImage) obj, iw, p, fixJpegApp);
                }
              }
            } else {
              writer.output.writeInt(0);
              writeImage(writer.output, (IIOImage) val, iw,
                  syntax.adjustWriteParam(getWriteParam(writer.writer.params, 0), iw, writer.dataSet), fixJpegApp);
            }
            iw.dispose();
            writeTag(writer.output, Tag.SequenceDelimitationItem);
            writer.output.writeInt(0);
          } else {

            // offsetFilling is true for single-sample data or when PlanarConfiguration is
            // non-zero, and is passed through to writeRaster.
            boolean offsetFilling = writer.dataSet
                .getInt(Tag.SamplesPerPixel) == 1
                || writer.dataSet
                    .getInt(Tag.PlanarConfiguration) != 0;
            writePixelData(writer.output, val, offsetFilling, writer.writer.params);
          }
        } else
          reportValueError(tag, "other byte/word string", val);
      }
    });
    // Only an int[] is accepted, with a length of 4 bytes per element.
    valueWriters.put("OL", new ValueWriter() {
      public void write(DataSetWriter writer, int tag, Object val)
          throws DicomException, IOException {
        if (writer.syntax.explicitVr)
          writer.output.writeShort(0);
        if (val == null)
          writer.output.writeInt(0);
        else if (val instanceof int[]) {
          int[] vals = (int[]) val;
          writer.output.writeInt(vals.length << 2);
          for (int i = 0; i < vals.length; i++)
            writer.output.writeInt(vals[i]);
        } else
          reportValueError(tag, "other long", val);
      }
    });
    valueWriters.put("OW", valueWriters.get("OB"));
    // Only a float[] is accepted, with a length of 4 bytes per element.
    valueWriters.put("OF", new ValueWriter() {
      public void write(DataSetWriter writer, int tag, Object val)
          throws DicomException, IOException {
        if (writer.syntax.explicitVr)
          writer.output.writeShort(0);
        if (val == null)
          writer.output.writeInt(0);
        else if (val instanceof float[]) {
          float[] vals = (float[]) val;
          writer.output.writeInt(vals.length << 2);
          for (int i = 0; i < vals.length; i++)
            writer.output.writeFloat(vals[i]);
        } else
          reportValueError(tag, "other float", val);
      }
    });
    // Only a double[] is accepted, with a length of 8 bytes per element.
    valueWriters.put("OD", new ValueWriter() {
      public void write(DataSetWriter writer, int tag, Object val)
          throws DicomException, IOException {
        if (writer.syntax.explicitVr)
          writer.output.writeShort(0);
        if (val == null)
          writer.output.writeInt(0);
        else if (val instanceof double[]) {
          double[] vals = (double[]) val;
          writer.output.writeInt(vals.length << 3);
          for (int i = 0; i < vals.length; i++)
            writer.output.writeDouble(vals[i]);
        } else
          reportValueError(tag, "other double", val);
      }
    });
    // A single DataSet is wrapped as a one-item list. The sequence and each item use undefined
    // length (-1) closed by delimitation items, so no sizes are computed. Each item is written by
    // DataSet.writeElements with this writer's syntax and settings.
    valueWriters.put("SQ", new ValueWriter() {
      public void write(DataSetWriter writer, int tag, Object val)
          throws DicomException, IOException {
        if (writer.syntax.explicitVr)
          writer.output.writeShort(0);
        if (val == null) {
          writer.output.writeInt(0);
          return;
        }
        if (val instanceof DataSet) {
          ArrayList<DataSet> coll = new ArrayList<DataSet>(1);
          coll.add((DataSet) val);
          val = coll;
        } else if (!(val instanceof Collection))
          reportValueError(tag, "sequence", val);
        writer.output.writeInt(-1);
        for (Object obj : ((Collection) val)) {
          writeTag(writer.output, Tag.Item);
          writer.output.writeInt(-1);
          if (!(obj instanceof DataSet))
            reportArrayValueError(tag, "sequence", obj,
                "collection containing");
          ((DataSet) obj).writeElements(writer.output, writer.syntax, writer.temporalRanges,
              writer.writer, writer.includeGroupLength, false);
          writeTag(writer.output, Tag.ItemDelimitationItem);
          writer.output.writeInt(0);
        }
        writeTag(writer.output, Tag.SequenceDelimitationItem);
        writer.output.writeInt(0);
      }
    });
    // Writes only a zero length, and the value itself is not written.
    valueWriters.put("UN", new ValueWriter() {
      public void write(DataSetWriter writer, int tag, Object val)
          throws DicomException, IOException {
        if (writer.syntax.explicitVr)
          writer.output.writeShort(0);
        writer.output.writeInt(0);
      }
    });
  }
}
