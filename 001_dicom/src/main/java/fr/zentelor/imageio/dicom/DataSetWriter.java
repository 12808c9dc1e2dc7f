/*
 * Serializes a DataSet's elements into an ImageOutputStream, using the byte order and the explicit
 * or implicit VR form given by a TransferSyntax. write() sets the byte order, records where the
 * dataset starts, and then writes each element in iteration order: first the tag, then (in
 * explicit VR) the two-letter VR, then a length and a value. The value comes from a static table
 * of ValueWriter instances keyed by VR code. Ambiguous VR codes are resolved from other elements
 * of the same DataSet. The text writers share helpers that join, truncate, pad and encode values.
 * Pixel data is written either raw or compressed through an ImageIO writer, and sequences recurse
 * through DataSet.write.
 */
package fr.zentelor.imageio.dicom;

import com.sun.media.imageio.plugins.jpeg2000.J2KImageWriteParam;

import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.ByteOrder;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;

import javax.imageio.IIOImage;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.FileImageOutputStream;
import javax.imageio.stream.ImageOutputStream;

class DataSetWriter extends DataSetReaderWriter {
	/**
	 * Destination of every byte; write() sets its byte order from TS, and all ValueWriter
	 * instances write into it directly through the dsw reference.
	 */
	private final ImageOutputStream os;

	private final TransferSyntax TS;

	private final DataSet ds;

	/**
	 * Source of the JPEG quality, the JPEG 2000 encoding rate and the warning logger; the Specific
	 * Character Set check tests it for null before logging.
	 */
	private final DicomWriter writer;

	/**
	 * When false, write(DataElement) drops every element whose element number is 0000, so group
	 * length elements are left out of the output.
	 */
	private final boolean writeGroupLength;

	DataSetWriter(ImageOutputStream os, TransferSyntax TS, DataSet ds, boolean isFind, DicomWriter writer, boolean writeGroupLength) {
		super(isFind);
		this.os = os;
		this.TS = TS;
		this.ds = ds;
		this.writer = writer;
		this.writeGroupLength = writeGroupLength;
	}

	/**
	 * Must run before anything is written, because every multi-byte writeShort, writeInt,
	 * writeFloat and writeDouble on os follows the order set here.
	 */
	private void initByteOrder() {
		this.os.setByteOrder(TS.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
	}

	void write() throws DicomException, IOException {
		initByteOrder();
		// Stores the stream position before the first tag, so the DataSet knows where its encoding
		// begins.
		this.ds.offset = this.os.getStreamPosition();
		// Elements are written in the DataSet's iteration order, which also controls when a
		// Specific Character Set element changes the encoding used by the elements that follow it.
		for (Iterator<DataElement> it = this.ds.values().iterator(); it.hasNext();)
			write(it.next());
	}

	/**
	 * Formats one value into strbuff and pads it with spaces up to minMult characters. A null
	 * value adds nothing. Integers must fit in maxSize characters or an exception is thrown. Other
	 * strings are cut to maxSize characters. Non-integer Numbers go through numToString.
	 */
	private static void appendValue(StringBuffer strbuff, Object value, int minMult, int maxSize, boolean isInteger) throws DicomException {
		if (value == null)
			return;
		String s;
		if (isInteger) {
			int n;
			if (value instanceof Number)
				n = ((Number)value).intValue();
			else
				try {
					// Non-numeric objects in integer mode are parsed from their toString form, so
					// "42" is accepted and "4.2" throws a DicomException.
					n = Integer.parseInt(value.toString());
				}
				catch (NumberFormatException e) {
					throw new DicomException("ProtocoleViolation", "Value "+value+" is not an integer");
				}
			// intValue truncates fractions, so for IS a Double 3.7 becomes "3", and with maxSize
			// 12 a value such as -12345678901 could not reach here because intValue would already
			// have wrapped it.
			s = Integer.toString(n);
			if (s.length() > maxSize)
				throw new DicomException("ProtocoleViolation", "Value "+s+" is too large");
		}
		else
			if (value instanceof Number)
				s = numToString((Number)value, maxSize);
			else {
				// Plain strings are silently truncated rather than rejected, so a 20-character CS
				// value keeps only its first 16 characters.
				s = value.toString();
				if (s.length() > maxSize)
					s = s.substring(0, maxSize);
			}
		strbuff.append(s);
		// Pads short values with spaces; for AS with minMult 4, "5Y" becomes "5Y  ".
		for (int n1 = s.length(); n1 < minMult; n1++)
			strbuff.append(' ');
	}

	/**
	 * Formats each array element with appendValue and joins them with the delimiter; primitive and
	 * object arrays both work through java.lang.reflect.Array, and an empty array gives "".
	 */
	private static String join(Object array, String delimiter, int multMin, int size, boolean isInteger) throws DicomException {
		if (Array.getLength(array) == 0)
			return "";
		StringBuffer strbuff = new StringBuffer();
		for (int i = 0; i < Array.getLength(array); i++) {
			if (i > 0)
				strbuff.append(delimiter);
			appendValue(strbuff, Array.get(array, i), multMin, size, isInteger);
		}
		return new String(strbuff);
	}

	private static DecimalFormat expFormat;

	private static DecimalFormat fixFormat;

	/**
	 * Locale.US keeps '.' as the decimal separator whatever the default locale, so the text stays
	 * valid for the decimal VRs.
	 */
	private static DecimalFormat initFormat(String s) {
		DecimalFormat decimalformat = (DecimalFormat)NumberFormat.getInstance(Locale.US);
		decimalformat.applyPattern(s);
		return decimalformat;
	}

	static {
		expFormat = initFormat("0.#E0");
		fixFormat = initFormat("#.#");
	}

	/**
	 * Converts a non-zero number to text of at most maxSize characters. It formats once with no
	 * fraction digits to measure the integer part, then reformats with the fraction digits that
	 * still fit. A result that is too long even without fraction digits throws an exception.
	 */
	private static String numToString(Number number, int maxSize) throws DicomException {
		String s;
		double d = number.doubleValue();
		if (d == 0D)
			return "0";
		// Magnitudes from 0.01 up to, but not including, 1000 use plain notation; everything else,
		// such as 12345 or 0.001, uses scientific notation.
		if (d >= 0.01D && d < 1000D || d <= -0.01D && d > -1000D) {
			// The two DecimalFormat instances are static and shared, and their fraction-digit
			// setting is changed on every call, so each use is locked to keep other threads from
			// seeing a half-set state.
			synchronized (fixFormat) {
				fixFormat.setMaximumFractionDigits(0);
				s = fixFormat.format(d);
				int len = s.length();
				if (len > maxSize)
					throw new DicomException("ProtocoleViolation", "Value "+number+" is too large");
				// One character is kept for the decimal point. For 3.14159 with maxSize 16, the
				// first pass gives "3" (length 1), so 14 fraction digits are allowed and the
				// result is "3.14159".
				if (len < maxSize-1) {
					fixFormat.setMaximumFractionDigits(maxSize-len-1);
					s = fixFormat.format(d);
				}
			}
		}
		else 
			synchronized (expFormat) {
				// For 12345.0 with maxSize 16, the first pass gives "1E4" (length 3), so 12
				// fraction digits are allowed and the result is "1.2345E4".
				expFormat.setMaximumFractionDigits(0);
				s = expFormat.format(d);
				int len = s.length();
				if (len > maxSize)
					throw new DicomException("ProtocoleViolation", "Value "+number+" is too large");
				if (len < maxSize-1) {
					expFormat.setMaximumFractionDigits(maxSize-len-1);
					s = expFormat.format(d);
				}
			}
		return s;
	}

	/**
	 * Builds a single-byte text value: an array is joined with backslashes, a scalar goes through
	 * appendValue, and an odd total length gets one padding character, so values always have even
	 * length. For example, {"A","B"} gives "A\B" followed by a space.
	 */
	private static String buildStringValue(Object value, int minMult, int maxSize, char padding, boolean isInteger) throws DicomException {
		if (value == null)
			return "";
		if (value.getClass().isArray()) {
			String s = join(value, "\\", minMult, maxSize, isInteger);
			return (s.length()&1) == 1 ? s+padding : s;
		}
		StringBuffer strBuff = new StringBuffer();
		appendValue(strBuff, value, minMult, maxSize, isInteger);
		if ((strBuff.length()&1) == 1)
			strBuff.append(padding);
		return new String(strBuff);
	}

	/**
	 * Same as buildStringValue, but it returns bytes in the current character set enc, and the
	 * even-length check is applied to the byte count rather than the character count.
	 */
	private byte[] buildEncodedStringValue(Object value, int minMult, int maxSize, char padding, boolean isInteger) throws DicomException {
		if (value == null)
			return BYTE0;
		try {
			byte[] values;
			if (value.getClass().isArray()) {
				String s = join(value, "\\", minMult, maxSize, isInteger);
				values = s.getBytes(enc);
				if ((values.length&1) == 1)
					values = bytePad(values, padding);
				return values;
			}
			StringBuffer strBuff = new StringBuffer();
			appendValue(strBuff, value, minMult, maxSize, isInteger);
			values = new String(strBuff).getBytes(enc);
			if ((values.length&1) == 1) {
				if (strBuff.length() == maxSize) {
					// Buffer has exact maxSize chars but 
					// after encoding it has odd size => 
					// last char is probably multibyte
					strBuff.setLength(0);
					// Retries with one character fewer. For example, with SH (maxSize 16), 16
					// characters whose first one takes two bytes in enc encode to 17 bytes; 15
					// characters then encode to 16 bytes, which are returned without padding.
					appendValue(strBuff, value, minMult, maxSize-1, isInteger);
					values = new String(strBuff).getBytes(enc);
					if ((values.length&1) == 0)
						return values;
				}
				values = bytePad(values, padding);
			}
			return values;
		}
		catch (UnsupportedEncodingException e) {
			throw new DicomException("Unsupported", "Character set '"+enc+"'");
		}
	}

	/**
	 * Copies the bytes and appends only the first byte of the padding character's encoding in enc,
	 * making the length even.
	 */
	private byte[] bytePad(byte[] bytes, char padding) throws UnsupportedEncodingException {
		byte[] values = new byte[bytes.length+1];
		for (int i = bytes.length-1; i >= 0; i--)
			values[i] = bytes[i];
		values[bytes.length] = Character.toString(padding).getBytes(enc)[0];
		return values;
	}

	private static final byte[] BYTE0 = new byte[0];

	/**
	 * Each implementation writes an element's length and value after its tag and, in explicit VR,
	 * its VR code have already been written. Long-form VRs also write their own two reserved zero
	 * bytes.
	 */
	interface ValueWriter {
		public void write(DataSetWriter dsw, int tag, Object value) throws DicomException, IOException;
	}

	/**
	 * Flattens nested Collections depth-first and sums the byte counts that RawWriter.writeRaw
	 * reports for each IIOImage; writeImageData compares this sum with the length it has already
	 * declared.
	 */
	private static int writeData(ImageOutputStream os, Object inputData, boolean planarConfig, int rle) throws IOException {
		if (inputData instanceof Collection) {
			int bytes = 0;
			for (Iterator it = ((Collection)inputData).iterator(); it.hasNext();)
				bytes += writeData(os, it.next(), planarConfig, rle);
			return bytes;
		}
		return RawWriter.writeRaw(os, (IIOImage)inputData, planarConfig, rle);
	}

	/**
	 * Writes one fragment: the tag -73728, a 4-byte length, then the image bytes encoded by the
	 * ImageIO writer, padded to even length. hasSOF wraps the target in JPEGFilterOutputStream.
	 */
	private static void writeEncapsulatedImage(ImageOutputStream os, IIOImage iioimage, ImageWriter writer, ImageWriteParam param, boolean hasSOF) throws IOException {
		writeTag(os, -73728);
		if (os instanceof FileImageOutputStream || os.isCached()) {
			// We can use markers to move the stream pointer
			long off = os.getStreamPosition();
			ByteOrder bo = os.getByteOrder();
			// Placeholder for the length, filled in once the encoded size is known.
			os.writeInt(0);
			writer.setOutput(hasSOF ? new JPEGFilterOutputStream(os) : os);
			writer.write(null, iioimage, param);
			writer.setOutput(null);
			// Restores the byte order saved before encoding, because the ImageIO writer may change
			// it on the shared stream and later elements need the transfer syntax order.
			os.setByteOrder(bo);
			long offEnd = os.getStreamPosition();
			// For example, with off=100 and 1001 encoded bytes, offEnd is 1105 and the difference
			// of 1005 is odd, so one zero byte is added; the length then written is 1106-100-4 =
			// 1002.
			if (((offEnd-off)&1l) == 1l) {
				os.writeByte(0);
				offEnd++;
			}
			os.seek(off);
			os.writeInt((int)(offEnd-off-4l));
			os.seek(offEnd);
		} else {
			// Stream cannot seek back: encode the image into a temp file first
			File tmp = File.createTempFile("dcm", null);
			ImageOutputStream ios = null;
			try {
				ios = new FileImageOutputStream(tmp);
				writer.setOutput(hasSOF ? new JPEGFilterOutputStream(ios) : ios);
				writer.write(null, iioimage, param);
				writer.setOutput(null);
				// The temp file's final position is the encoded size, and it is known before
				// anything is written to os, so no seek back on os is needed.
				int bytes = (int)ios.getStreamPosition();
				if ((bytes&1) == 1) {
					ios.writeByte(0);
					bytes++;
				}
				os.writeInt(bytes);
				ios.seek(0);
				byte[] buf = new byte[1024];
				int len;
				// Copies the temp file to os in 1024-byte chunks until the counted bytes,
				// including the pad byte, have been sent.
				while (bytes > 0) {
					len = ios.read(buf);
					os.write(buf, 0, len);
					bytes -= len;
				}
			}
			finally {
				try {
					if (ios != null)
						ios.close();
				}
				finally {
					// The temp file is deleted even if encoding or copying throws, after the
					// stream on it is closed.
					tmp.delete();
				}
			}
		}
	}

	/**
	 * Writes native, uncompressed pixel data. It declares the expected byte length from the first
	 * image's size, the number of bands and the sample type, multiplied by the sizes of all nested
	 * collections. It then writes the images and checks that the byte count written matches. This
	 * relies on every image having the first one's layout.
	 */
	private static void writeImageData(ImageOutputStream os, Object inputData, boolean planarConfig, int rle) throws DicomException, IOException {
		Object data = inputData;
		int dataLen, nbVerticalFrames = 1;
		// For a list of 3 lists of 2 images, nbVerticalFrames becomes 3*2 = 6, and only the first
		// image of each level is looked at.
		while (data instanceof Collection) {
			nbVerticalFrames *= ((Collection)data).size();
			data = ((Collection)data).iterator().next();
		}
		if (data instanceof IIOImage) {
			IIOImage iioimage = (IIOImage)data;
			SampleModel sm;
			int nbSamples;
			if (iioimage.hasRaster()) {
				Raster r = iioimage.getRaster();
				sm = r.getSampleModel();
				// When rle is non-zero, fewer samples per pixel are counted. For 3 bands, rle 1
				// gives 1+2/2 = 2 and rle 2 gives 1+2/4 = 1. For two 4x4 byte frames with 3 bands
				// and rle 0, nbSamples is 2*16*3 = 96.
				nbSamples = nbVerticalFrames*(r.getHeight()*r.getWidth()*
						(rle > 0 ? 1+(sm.getNumBands()-1)/(2*rle) : sm.getNumBands()));
			}
			else {
				RenderedImage ri = iioimage.getRenderedImage();
				sm = ri.getSampleModel();
				nbSamples = nbVerticalFrames*(ri.getHeight()*ri.getWidth()*
						(rle > 0 ? 1+(sm.getNumBands()-1)/(2*rle) : sm.getNumBands()));
			}
			switch (sm.getDataType()) {
			case DataBuffer.TYPE_USHORT:
			case DataBuffer.TYPE_SHORT:
				dataLen = nbSamples*2;
				break;
			case DataBuffer.TYPE_BYTE:
				dataLen = nbSamples;
				break;
			default:
				throw new DicomException("ProtocoleViolation", "Invalid pixel type");
			}
		}
		else
			throw new DicomException("ProtocoleViolation", "Invalid image data");
		// The declared length is rounded up to even, and the matching zero byte is written after
		// the data.
		os.writeInt((dataLen&1) == 1 ? dataLen+1 : dataLen);
		// The length is already on the stream when this check runs, so a mismatch throws after
		// partial output has been written.
		if (writeData(os, inputData, planarConfig, rle) != dataLen)
			throw new DicomException("ProtocoleViolation", "Not consistent image size");
		if ((dataLen&1) == 1)
			os.write(0);
	}

	/**
	 * Maps each two-letter VR code to its ValueWriter; it is filled once in the static block below
	 * and read by write(int, String, Object).
	 */
	private static final Hashtable writers;
	static {
		writers = new Hashtable();
		// ASCII text of up to 16 characters, padded with a space; writeBytes writes the low byte
		// of each char.
		writers.put("AE", new ValueWriter() {
			public void write(DataSetWriter dsw, int tag, Object value) throws IOException, DicomException {
				String s = buildStringValue(value, 0, 16, ' ', false);
				writeLen(dsw, s.length());
				dsw.os.writeBytes(s);
			}
		});
		// minMult and maxSize are both 4, so every value is exactly four characters after padding
		// or truncation.
		writers.put("AS", new ValueWriter() {
			public void write(DataSetWriter dsw, int tag, Object value) throws IOException, DicomException {
				String s = buildStringValue(value, 4, 4, ' ', false);
				writeLen(dsw, s.length());
				dsw.os.writeBytes(s);
			}
		});
		// Each tag value takes 4 bytes, written as group and then element by writeTag, so an array
		// of n tags declares 4*n bytes.
		writers.put("AT", new ValueWriter() {
			public void write(DataSetWriter dsw, int tag, Object value) throws IOException, DicomException {
				if (value == null) {
					writeLen(dsw, 0);
				}
				else if (value instanceof Integer) {
					writeLen(dsw, 4);
					writeTag(dsw.os, ((Integer)value).intValue());
				}
				else if (value.getClass().isArray()) {
					writeLen(dsw, 4*Array.getLength(value));
					for (int i = 0; i < Array.getLength(value); i++) {
						Object val = Array.get(value, i);
						if (!(val instanceof Number))
							throw new DicomException("ProtocoleViolation", "Incorrect value type for AT VR");
						writeTag(dsw.os, ((Number)val).intValue());
					}
				}
				else
					throw new DicomException("ProtocoleViolation", "Incorrect value type for VR AT");
			}
		});
		writers.put("CS", new ValueWriter() {
			public void write(DataSetWriter dsw, int tag, Object value) throws IOException, DicomException {
				String s = buildStringValue(value, 0, 16, ' ', false);
				writeLen(dsw, s.length());
				dsw.os.writeBytes(s);
			}
		});
		// Dates are formatted with the shared dicom3DA format. In query mode (isFind), a DateRange
		// or any other value rendered as text up to 256 characters is also accepted; outside query
		// mode, other types throw.
		writers.put("DA", new ValueWriter() {
			public void write(DataSetWriter dsw, int tag, Object value) throws IOException, DicomException {
				if (value == null) {
					writeLen(dsw, 0);
				}
				else if (value instanceof Date) {
					// The declared length is the fixed value 8, so this relies on dicom3DA always
					// producing exactly eight characters.
					String s = dsw.formats.dicom3DA.format((Date)value);
					writeLen(dsw, 8);
					dsw.os.writeBytes(s);
				}
				else if (value instanceof Date[]) {
					Date[] dates = (Date[])value;
					if (dates.length == 0)
						writeLen(dsw, 0);
					else {
						StringBuffer strbuff = new StringBuffer(dsw.formats.dicom3DA.format(dates[0]));
						for (int i = 1; i < dates.length; i++) {
							strbuff.append("\\");
							strbuff.append(dsw.formats.dicom3DA.format(dates[i]));
						}
						if ((strbuff.length()&1) == 1)
							strbuff.append(' ');
						writeLen(dsw, strbuff.length());
						dsw.os.writeBytes(new String(strbuff));
					}
				}
				else if (dsw.isFind)
					if (value instanceof DateRange) {
						String s = ((DateRange)value).format(dsw.formats.dicom3DA);
						writeLen(dsw, s.length());
						dsw.os.writeBytes(s);
					}
					else {
						String s = buildStringValue(value, 0, 256, ' ', false);
						writeLen(dsw, s.length());
						dsw.os.writeBytes(s);
					}
				else
					throw new DicomException("ProtocoleViolation", "Incorrect value type for VR DA");
			}
		});
		// The decimal string goes through numToString when the value is a Number, giving at most
		// 16 characters.
		writers.put("DS", new ValueWriter() {
			public void write(DataSetWriter dsw, int tag, Object value) throws IOException, DicomException {
				String s = buildStringValue(value, 0, 16, ' ', false);
				writeLen(dsw, s.length());
				dsw.os.writeBytes(s);
			}
		});
		// Unlike DA and TM, each single date is measured after formatting and padded with a space
		// to even length, because formatDT output can vary in length.
		writers.put("DT", new ValueWriter() {
			public void write(DataSetWriter dsw, int tag, Object value) throws IOException, DicomException {
				if (value == null) {
					writeLen(dsw, 0);
				}
				else if (value instanceof Date) {
					String s = dsw.formats.formatDT((Date)value);
					if ((s.length()&1) == 1)
						s += ' ';
					writeLen(dsw, s.length());
					dsw.os.writeBytes(s);
				}
				else if (value instanceof Date[]) {
					Date[] dates = (Date[])value;
					if (dates.length == 0)
						writeLen(dsw, 0);
					else {
						StringBuffer strbuff = new StringBuffer(dsw.formats.formatDT(dates[0]));
						for (int i = 1; i < dates.length; i++) {
							strbuff.append("\\");
							strbuff.append(dsw.formats.formatDT(dates[i]));
						}
						if ((strbuff.length()&1) == 1)
							strbuff.append(' ');
						writeLen(dsw, strbuff.length());
						dsw.os.writeBytes(new String(strbuff));
					}
				}
				else if (dsw.isFind)
					if (value instanceof DateRange) {
						DateRange range = (DateRange)value;
						DateFormat fmter;
						// The range is formatted with the floating variant only when its first
						// date is a FloatingDate; the second date is not checked.
						if (range.getDate1() instanceof FloatingDate)
							fmter = dsw.formats.DTWriteFloating;
						else
							fmter = dsw.formats.DTWrite;
						String s = range.format(fmter);
						writeLen(dsw, s.length());
						dsw.os.writeBytes(s);
					}
					else {
						String s = buildStringValue(value, 0, 256, ' ', false);
						writeLen(dsw, s.length());
						dsw.os.writeBytes(s);
					}
				else
					throw new DicomException("ProtocoleViolation", "Incorrect value type for VR DT");
			}
		});
		// The same scheme is used by FD, the 32-bit integer writer and the 16-bit integer writer:
		// null gives length 0, a Number gives one value, and an array gives one value per element,
		// each of which must be a Number.
		writers.put("FL", new ValueWriter() {
			public void write(DataSetWriter dsw, int tag, Object value) throws IOException, DicomException {
				if (value == null) {
					writeLen(dsw, 0);
				}
				else if (value instanceof Number) {
					writeLen(dsw, 4);
					dsw.os.writeFloat(((Number)value).floatValue());
				}
				else if (value.getClass().isArray()) {
					writeLen(dsw, 4*Array.getLength(value));
					for (int i = 0; i < Array.getLength(value); i++) {
						Object val = Array.get(value, i);
						if (!(val instanceof Number))
							throw new DicomException("ProtocoleViolation", "Incorrect value type for FL VR");
						dsw.os.writeFloat(((Number)val).floatValue());
					}
				}
				else
					throw new DicomException("ProtocoleViolation", "Incorrect value type for FL VR");
			}
		});
		writers.put("FD", new ValueWriter() {
			public void write(DataSetWriter dsw, int tag, Object value) throws IOException, DicomException {
				if (value == null) {
					writeLen(dsw, 0);
				}
				else if (value instanceof Number) {
					writeLen(dsw, 8);
					dsw.os.writeDouble(((Number)value).doubleValue());
				}
				else if (value.getClass().isArray()) {
					writeLen(dsw, 8*Array.getLength(value));
					for (int i = 0; i < Array.getLength(value); i++) {
						Object val = Array.get(value, i);
						if (!(val instanceof Number))
							throw new DicomException("ProtocoleViolation", "Incorrect value type for FD VR");
						dsw.os.writeDouble(((Number)val).doubleValue());
					}
				}
				else
					throw new DicomException("ProtocoleViolation", "Incorrect value type for VR FD");
			}
		});
		// Integer mode rejects non-numeric text and fails on values longer than 12 characters
		// instead of truncating them.
		writers.put("IS", new ValueWriter() {
			public void write(DataSetWriter dsw, int tag, Object value) throws IOException, DicomException {
				String s = buildStringValue(value, 0, 12, ' ', true);
				writeLen(dsw, s.length());
				dsw.os.writeBytes(s);
			}
		});
		// Encoded through enc, so with a multibyte character set the 64-character limit can
		// produce more than 64 bytes.
		writers.put("LO", new ValueWriter() {
			public void write(DataSetWriter dsw, int tag, Object value) throws IOException, DicomException {
				byte[] s = dsw.buildEncodedStringValue(value, 0, 64, ' ', false);
				writeLen(dsw, s.length);
				dsw.os.write(s);
			}
		});
		writers.put("LT", new ValueWriter() {
			public void write(DataSetWriter dsw, int tag, Object value) throws IOException, DicomException {
				byte[] s = dsw.buildEncodedStringValue(value, 0, 10240, ' ', false);
				writeLen(dsw, s.length);
				dsw.os.write(s);
			}
		});
		// Shared by OB and OW. It always uses the long form: two reserved zero bytes in explicit
		// VR, then a 4-byte length. Byte arrays are padded with a zero byte, short arrays are
		// written in stream byte order, and images are written either encapsulated or native
		// depending on TS.
		ValueWriter otherBytesWriter = new ValueWriter() {
			public void write(DataSetWriter dsw, int tag, Object value) throws IOException, DicomException {
				if (dsw.TS.explicitVR)
					dsw.os.writeShort(0);
				if (value == null)
					dsw.os.writeInt(0);
				else if (value instanceof byte[]) {
					byte[] dat = (byte[])value;
					if ((dat.length&1) == 1) {
						dsw.os.writeInt(dat.length+1);
						dsw.os.write(dat);
						dsw.os.write(0);
					}
					else {
						dsw.os.writeInt(dat.length);
						dsw.os.write(dat);
					}
				}
				else if (value instanceof short[]) {
					short[] data = (short[])value;
					dsw.os.writeInt(2*data.length);
					for (int i = 0; i < data.length; i++)
						dsw.os.writeShort(data[i]);
				}
				else if (value instanceof Collection || value instanceof IIOImage) {
					// Only the transfer syntaxes tested below are given a compression type or
					// extra parameters; any other encapsulated syntax uses the writer's default
					// parameters in explicit mode.
					if (dsw.TS.encapsulated) {
						ImageWriter iw = dsw.TS.getWriter();
						ImageWriteParam param = iw.getDefaultWriteParam();
						param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
						boolean hasSOF = false;
						if (dsw.TS == TransferSyntax.JPEG_BASELINE_1) {
							param.setCompressionType("JPEG");
							param.setCompressionQuality(dsw.writer.getJPEGQuality());
							hasSOF = true;
						}
						else if (dsw.TS == TransferSyntax.JPEG_LOSSLESS_14SV1) {
							param.setCompressionType("JPEG-LOSSLESS");
							hasSOF = true;
						}
						else if (dsw.TS == TransferSyntax.JPEG_LS_LOSSLESS) {
							param.setCompressionType("JPEG-LS");
							hasSOF = true;
						}
						else if (dsw.TS == TransferSyntax.JPEG2000_LOSSLESS || dsw.TS == TransferSyntax.JPEG2000) {
							J2KImageWriteParam j2kparam = (J2KImageWriteParam)param;
							j2kparam.setComponentTransformation(true);
							j2kparam.setWriteCodeStreamOnly(true);
							if (dsw.TS == TransferSyntax.JPEG2000_LOSSLESS) {
								j2kparam.setEncodingRate(Double.MAX_VALUE);
								j2kparam.setLossless(true);
								j2kparam.setFilter(J2KImageWriteParam.FILTER_53);
							}
							else {
								j2kparam.setLossless(false);
								j2kparam.setFilter(J2KImageWriteParam.FILTER_97);
								j2kparam.setEncodingRate(dsw.writer.getJPEG2000EncodingRate());
							}
						}
						// -1 marks an undefined length, which the closing tag -73507 ends.
						dsw.os.writeInt(-1);
						writeTag(dsw.os, -73728);
						if (value instanceof Collection) {
							Collection tiles = (Collection)value;
							long[] sizes = new long[tiles.size()];
							// The first fragment here is an offset table with one 4-byte entry per
							// tile; its space is skipped now and filled in after the tiles are
							// written.
							dsw.os.writeInt(4*sizes.length);
							long mark1 = dsw.os.getStreamPosition();
							dsw.os.skipBytes(4*sizes.length);
							int i = 0;
							for (Iterator it = tiles.iterator(); it.hasNext();) {
								sizes[i++] = dsw.os.getStreamPosition();
								writeEncapsulatedImage(dsw.os, (IIOImage)it.next(), iw, param, hasSOF);
							}
							long mark2 = dsw.os.getStreamPosition();
							dsw.os.seek(mark1);
							for (i = 0; i < sizes.length; i++)
								dsw.os.writeInt((int)(sizes[i]-sizes[0]));
							dsw.os.seek(mark2);
						} else {
							// A single image gets an empty offset table (length 0) ahead of its
							// one fragment.
							dsw.os.writeInt(0);
							writeEncapsulatedImage(dsw.os, (IIOImage)value, iw, param, hasSOF);
						}
						iw.dispose();
						// Disposes of the ImageIO writer, then closes the encapsulated sequence
						// with the tag -73507 and a zero length.
						writeTag(dsw.os, -73507);
						dsw.os.writeInt(0);
					}
					else {
						// (0028,0004) Photometric Interpretation
						String pm = (String)dsw.ds.findString(2621444);
						// The value passed to writeImageData's rle argument is taken from the
						// Photometric Interpretation suffix: 1 for "_422", 2 for "_420", and 0
						// otherwise or when the attribute is absent.
						int samplesPerPixel = 0;
						if (pm != null) {
							if (pm.endsWith("_422"))
								samplesPerPixel = 1;
							else if (pm.endsWith("_420"))
								samplesPerPixel = 2;
						}
						// (0028,0002) Samples per Pixel, (0028,0006) Planar Configuration
						writeImageData(dsw.os, value, 
								dsw.ds.findInt(2621442) == 1 || dsw.ds.findInt(2621446) != 0, samplesPerPixel);
					}
				}
				else
					throw new DicomException("ProtocoleViolation", "Incorrect value for VR Ox ("+value.getClass()+")");
			}
		};
		writers.put("OB", otherBytesWriter);
		writers.put("OW", otherBytesWriter);
		// Accepts only float[] values; each float takes 4 bytes in stream byte order after the
		// long-form length header.
		writers.put("OF", new ValueWriter() {
			public void write(DataSetWriter dsw, int tag, Object value) throws IOException, DicomException {
				if (dsw.TS.explicitVR)
					dsw.os.writeShort(0);
				if (value == null)
					dsw.os.writeInt(0);
				else if (value instanceof float[]) {
					float[] data = (float[])value;
					dsw.os.writeInt(4*data.length);
					for (int i = 0; i < data.length; i++)
						dsw.os.writeFloat(data[i]);
				}
				else
					throw new DicomException("ProtocoleViolation", "Incorrect value for VR OF ("+value.getClass()+")");
			}
		});
		// PersonName objects encode themselves into a StringBuffer, and arrays of them are joined
		// with backslashes. Because the buffer is not an array, buildEncodedStringValue treats it
		// as one string.
		writers.put("PN", new ValueWriter() {
			public void write(DataSetWriter dsw, int tag, Object value) throws IOException, DicomException {
				if (value == null)
					writeLen(dsw, 0);
				else {
					Object v = value;
					if (value instanceof PersonName) {
						StringBuffer buff = new StringBuffer();
						((PersonName)value).encode(buff);
						v = buff;
					} else if (value instanceof PersonName[]) {
						StringBuffer buff = new StringBuffer();
						PersonName[] pnames = (PersonName[])value;
						for (int i = 0; i < pnames.length; i++) {
							if (i > 0)
								buff.append("\\");
							pnames[i].encode(buff);
						}
						v = buff;
					}
					// The 64-character limit applies to the whole joined text, so two 40-character
					// names joined as one 81-character string are cut to 64 characters.
					byte[] s = dsw.buildEncodedStringValue(v, 0, 64, ' ', false);
					writeLen(dsw, s.length);
					dsw.os.write(s);
				}
			}
		});
		writers.put("SH", new ValueWriter() {
			public void write(DataSetWriter dsw, int tag, Object value) throws IOException, DicomException {
				byte[] s = dsw.buildEncodedStringValue(value, 0, 16, ' ', false);
				writeLen(dsw, s.length);
				dsw.os.write(s);
			}
		});
		// A single DataSet is treated as a one-item sequence. The sequence and each item use
		// undefined length (-1), each item is closed with the tag -73715 and a zero length, and
		// the sequence is closed with -73507.
		writers.put("SQ", new ValueWriter() {
			public void write(DataSetWriter dsw, int tag, Object value) throws IOException, DicomException {
				if (dsw.TS.explicitVR)
					dsw.os.writeShort(0);
				if (value == null)
					dsw.os.writeInt(0);
				else {
					if (value instanceof DataSet) {
						Object v = value;
						// Wrapping the DataSet lets the loop below handle both the single and the
						// Collection form.
						value = new ArrayList(1);
						((ArrayList)value).add(v);
					}
					else if (!(value instanceof Collection))
						throw new DicomException("ProtocoleViolation", "Incorrect value type for VR SQ");
					dsw.os.writeInt(-1);
					Collection col = (Collection)value;
					for (Iterator it = col.iterator(); it.hasNext();) {
						writeTag(dsw.os, -73728);
						dsw.os.writeInt(-1);
						Object obj = it.next();
						if (!(obj instanceof DataSet))
							throw new DicomException("ProtocoleViolation", "Incorrect value type for VR SQ");
						((DataSet)obj).write(dsw.os, dsw.TS, dsw.isFind, dsw.writer, dsw.writeGroupLength);
						// Each item's contents are written by DataSet.write with this writer's
						// stream, transfer syntax, query flag, DicomWriter and group-length
						// setting.
						writeTag(dsw.os, -73715);
						dsw.os.writeInt(0);
					}
					writeTag(dsw.os, -73507);
					dsw.os.writeInt(0);
				}
			}
		});
		writers.put("ST", new ValueWriter() {
			public void write(DataSetWriter dsw, int tag, Object value) throws IOException, DicomException {
				byte[] s = dsw.buildEncodedStringValue(value, 0, 1024, ' ', false);
				writeLen(dsw, s.length);
				dsw.os.write(s);
			}
		});
		writers.put("TM", new ValueWriter() {
			public void write(DataSetWriter dsw, int tag, Object value) throws IOException, DicomException {
				if (value == null) {
					writeLen(dsw, 0);
				}
				else if (value instanceof Date) {
					String s = dsw.formats.dicom3TM.format((Date)value);
					writeLen(dsw, 10);
					dsw.os.writeBytes(s);
				}
				else if (value instanceof Date[]) {
					Date[] dates = (Date[])value;
					if  (dates.length == 0)
						writeLen(dsw, 0);
					else {
						StringBuffer strbuff = new StringBuffer(dsw.formats.dicom3TM.format(dates[0]));
						for (int i = 1; i < dates.length; i++) {
							strbuff.append("\\");
							strbuff.append(dsw.formats.dicom3TM.format(dates[i]));
						}
						if ((strbuff.length()&1) == 1)
							strbuff.append(' ');
						writeLen(dsw, strbuff.length());
						dsw.os.writeBytes(new String(strbuff));
					}
				}
				else if (dsw.isFind)
					if (value instanceof DateRange) {
						String s = ((DateRange)value).format(dsw.formats.dicom3TM);
						writeLen(dsw, s.length());
						dsw.os.writeBytes(s);
					}
					else {
						String s = buildStringValue(value, 0, 256, ' ', false);
						writeLen(dsw, s.length());
						dsw.os.writeBytes(s);
					}
				else
					throw new DicomException("ProtocoleViolation", "Incorrect value type for VR TM");
			}
		});
		// Padded with a NUL character instead of a space, so an odd-length identifier such as
		// "1.2.3" is written as six bytes ending in zero.
		writers.put("UI", new ValueWriter() {
			public void write(DataSetWriter dsw, int tag, Object value) throws IOException, DicomException {
				String s = buildStringValue(value, 0, 64, '\0', false);
				writeLen(dsw, s.length());
				dsw.os.writeBytes(s);
			}
		});
		// Shared by UL and SL; intValue keeps the low 32 bits of wider numbers.
		ValueWriter int32Writer = new ValueWriter() {
			public void write(DataSetWriter dsw, int tag, Object value) throws IOException, DicomException {
				if (value == null) {
					writeLen(dsw, 0);
				}
				else if (value instanceof Number) {
					writeLen(dsw, 4);
					dsw.os.writeInt(((Number)value).intValue());
				}
				else if (value.getClass().isArray()) {
					writeLen(dsw, 4*Array.getLength(value));
					for (int i = 0; i < Array.getLength(value); i++) {
						Object val = Array.get(value, i);
						if (!(val instanceof Number))
							throw new DicomException("ProtocoleViolation", "Incorrect value type for long VR");
						dsw.os.writeInt(((Number)val).intValue());
					}
				}
				else
					throw new DicomException("ProtocoleViolation", "Incorrect value type for integer VR");
			}
		};
		writers.put("UL", int32Writer);
		writers.put("SL", int32Writer);
		// Writes an empty value whatever the argument is: the long-form header with length 0.
		writers.put("UN", new ValueWriter() {
			public void write(DataSetWriter dsw, int tag, Object value) throws IOException, DicomException {
				if (dsw.TS.explicitVR)
					dsw.os.writeShort(0);
				dsw.os.writeInt(0);
			}
		});
		// Shared by US and SS. writeShort keeps only the low 16 bits, so 70000 is stored as 4464.
		ValueWriter int16Writer = new ValueWriter() {
			public void write(DataSetWriter dsw, int tag, Object value) throws IOException, DicomException {
				if (value == null) {
					writeLen(dsw, 0);
				}
				else if (value instanceof Number) {
					writeLen(dsw, 2);
					dsw.os.writeShort(((Number)value).intValue());
				}
				else if (value.getClass().isArray()) {
					writeLen(dsw, 2*Array.getLength(value));
					for (int i = 0; i < Array.getLength(value); i++) {
						Object val = Array.get(value, i);
						if (!(val instanceof Number))
							throw new DicomException("ProtocoleViolation", "Incorrect value type for short VR");
						dsw.os.writeShort(((Number)val).shortValue());
					}
				}
				else
					throw new DicomException("ProtocoleViolation", "Incorrect value type for short VR");
			}
		};
		writers.put("US", int16Writer);
		writers.put("SS", int16Writer);
		// Long-form header and no length limit. It uses the fast path below when enc is
		// ISO-8859-1; otherwise it uses the encoded path.
		writers.put("UT", new ValueWriter() {
			public void write(DataSetWriter dsw, int tag, Object value) throws IOException, DicomException {
				if (dsw.TS.explicitVR)
					dsw.os.writeShort(0);
				// Special case for ISO-8859-1 using faster writeBytes
				if (value == null) {
					dsw.os.writeInt(0);
				} else if ("ISO-8859-1".equals(dsw.enc)) {
					String s = value.toString();
					if ((s.length()&1) == 1) {
						dsw.os.writeInt(s.length()+1);
						dsw.os.writeBytes(s);
						dsw.os.write(' ');
					} else {
						dsw.os.writeInt(s.length());
						dsw.os.writeBytes(s);
					}
				} else {
					// Integer.MAX_VALUE as maxSize means the text is never truncated.
					byte[] s = dsw.buildEncodedStringValue(value, 0, Integer.MAX_VALUE, ' ', false);
					dsw.os.writeInt(s.length);
					dsw.os.write(s);
				}
			}
		});
	}

	/**
	 * Explicit VR uses a 2-byte length and implicit VR a 4-byte length; long-form VRs skip this
	 * and write their own headers.
	 */
	private static void writeLen(DataSetWriter dsw, int len) throws IOException {
		if (dsw.TS.explicitVR)
			dsw.os.writeShort(len);
		else
			dsw.os.writeInt(len);
	}

	/**
	 * Resolves the VR codes "up", "xs" and "ox" into concrete VRs using other elements of ds. For
	 * example, with a mask that clears bits 16 to 23, tag 0x5002200C matches 0x5000200C, and its
	 * VR is chosen from element 0x50022002. It then writes the VR in explicit mode, handles
	 * pre-encoded and pixel-data forms directly, updates the character set, and dispatches to the
	 * table.
	 */
	private void write(int tag, String vr, Object value) throws IOException, DicomException {
		// Tags: 0x7FE00010 Pixel Data, 0x00280100 Bits Allocated, 0x00280103 Pixel Representation
		if (vr != null)
			if (vr.equals("up"))
				vr = "UL";
			else if  (vr.equals("xs"))
				vr = ds.findInt(0x00280103) == 0 ? "US" : "SS";
			else if  (vr.equals("ox"))
				if ((tag&~0xFF0000) == 0x5000200C)
					vr = ds.findInt(tag&~0xFFFF|0x2002)==0 ? "OW" : "OB";
				else if (TS.explicitVR)
					if (tag == 0x7FE00010) {
						// In explicit VR, pixel data with 8 or fewer bits allocated, or any
						// encapsulated syntax, is written as OB; otherwise it is written as OW.
						if (ds.findInt(0x00280100) <= 8 || TS.encapsulated)
							vr = "OB";
						else
							vr = "OW";
					}
					else
						vr = "OW";
				else
					if (tag == 0x7FE00010 ||
							(tag&~0xFF0000) == 0x60003000 ||
							tag == 0x54001010 ||
							tag >= 0x281201 && tag <= 0x281203 ||
							tag >= 0x281221 && tag <= 0x281223)
						vr = "OW";
					else if ((tag&~0xFF0000) == 0x50003000)
						switch (ds.findInt(tag&~0xFFFF|0x103)) {
						// For tags matching 0x50003000 after masking, element 0x0103 of the same
						// group selects the VR; tag 0x50023000 reads 0x50020103, where 1 gives SS,
						// 2 gives FL, 3 gives FD, 4 gives SL, and anything else gives US.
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
		// In explicit VR every element needs a known VR because its two letters go on the stream;
		// implicit VR can still fail later at the check before dispatch.
		if (TS.explicitVR) {
			if (vr == null)
				throw new DicomException("Unsupported", "Unknown tag "+Tag.toString(tag));
			os.writeBytes(vr);
		}
		if (value instanceof byte[]) {
			// Pre-computed binary values
			byte[] buf = (byte[])value;
			// A byte[] value is written as-is. Its length is not padded here, so an odd-length
			// array produces an odd-length value.
			if (TS.explicitVR) {
				// These six VRs take the long form: two reserved zero bytes and a 4-byte length.
				// All other VRs take a 2-byte length.
				if  (vr.equals("OB") || vr.equals("UT") || vr.equals("OW") || vr.equals("OF") || vr.equals("SQ") || vr.equals("UN")) {
					os.writeShort(0);
					os.writeInt(buf.length);
				}
				else
					os.writeShort(buf.length);
			}
			else
				os.writeInt(buf.length);
			os.write(buf);
			return;
		}
		if (tag == 0x7FE00010) {
			// A StreamPart is a span of another stream: its length l is declared in the header and
			// its bytes are copied by sp.copy.
			if (value instanceof StreamPart) {
				StreamPart sp = (StreamPart)value;
				if (TS.explicitVR) {
					if  (vr.equals("OB") || vr.equals("UT") || vr.equals("OW") || vr.equals("OF") || vr.equals("SQ") || vr.equals("UN")) {
						os.writeShort(0);
						os.writeInt((int)sp.l);
					}
					else
						os.writeShort((int)sp.l);
				}
				else
					os.writeInt((int)sp.l);
				sp.copy(os);
				return;
			}
			// Each StreamPart becomes one fragment, tag -73728 plus its length, inside an
			// undefined-length value closed by -73507.
			if (value instanceof StreamPart[]) {
				if (TS.explicitVR)
					os.writeShort(0);
				os.writeInt(-1);
				StreamPart[] sps = (StreamPart[])value;
				for (int i = 0; i < sps.length; i++) {
					writeTag(os, -73728);
					os.writeInt((int)sps[i].l);
					sps[i].copy(os);
				}
				writeTag(os, -73507);
				os.writeInt(0);
				return;
			}
			// Each pre-encoded tile becomes one fragment with its own length. Like the
			// StreamPart[] form, this writes no separate offset-table fragment.
			if (value instanceof byte[][]) {
				// Encapsulated image
				if (TS.explicitVR)
					os.writeShort(0);
				os.writeInt(-1);
				byte[][] tiles = (byte[][])value;
				for (int i = 0; i < tiles.length; i++) {
					writeTag(os, -73728);
					os.writeInt(tiles[i].length);
					os.write(tiles[i]);
				}
				writeTag(os, -73507);
				os.writeInt(0);
				return;
			}
		}
		// (0008,0005) Specific Character Set
		if (tag == 0x00080005) {
			// A null Specific Character Set only produces a warning, and enc is left unchanged.
			if (value == null) {
				if (writer != null)
					writer.wl.warning("ProtocoleViolation", "Attribute SpecificCharacterSet cannot be null");
			} else {
				// Switching enc here, before dispatch, means this element and all later ones in
				// the iteration are encoded with the new Java charset; unknown DICOM terms throw
				// an exception.
				enc = (String)CHARSETS_DICOM_JAVA.get(value);
				if (enc == null)
					throw new DicomException("Unsupported", "Character set '"+value+"'");
			}
		}
		if (vr == null) {
			throw new DicomException("Unsupported", "Unknown tag "+Tag.toString(tag));
		}
		// This local writer shadows the DicomWriter field of the same name for the rest of the
		// method.
		ValueWriter writer = (ValueWriter)writers.get(vr);
		if (writer == null)
			throw new DicomException("ProtocoleViolation", "Unknown VR '"+vr+"'");
		writer.write(this, tag, value);
	}

	/**
	 * Writes group and element as two 16-bit values in the stream's current byte order.
	 */
	private static void writeTag(ImageOutputStream os, int tag) throws IOException {
		os.writeShort(Tag.getGroupNumber(tag));
		os.writeShort(Tag.getElementNumber(tag));
	}

	/**
	 * Writes one element: the tag here, then the VR, length and value through write(int, String,
	 * Object). A null Attribute gives a null VR, which write(int, String, Object) rejects unless
	 * the "ox" rules never apply and no VR is required.
	 */
	private void write(DataElement de) throws DicomException, IOException {
		// Element number 0 marks a group length element; these are dropped unless writeGroupLength
		// is set.
		if ((de.tag&0xFFFF) == 0 && !writeGroupLength)
			return;
		writeTag(os, de.tag);
		Attribute att = de.getAttribute();
		write(de.tag, att == null ? null : att.VR, de.value);
	}

}
