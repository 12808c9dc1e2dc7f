/*
 * Parses a DICOM data set from an ImageInputStream into DataSet objects holding DataElement
 * entries, following the transfer syntax for byte order, explicit or implicit VR, and deflate
 * compression. readDataSet or readGroup push a new DataSet onto the dss stack, set the byte order
 * and loop over readDataElement. That method reads the tag and VR and hands them to readValue,
 * which decodes the value length and dispatches by VR to a static table of ValueReader instances.
 * The SQ reader and Item elements call back into readDataElement and readDataSet, so nested
 * sequences recurse through the same path. Shared instance state includes the current tag ctag
 * used in warnings, the text encoding enc switched by a Specific Character Set element, and the
 * length bound that sequence reading narrows for a while. Many protocol violations go to the
 * warning listener and give null values instead of stopping the parse.
 */
package fr.zentelor.imageio.dicom;

import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.imageio.stream.ImageInputStream;

/**
 * Every read mutates instance fields (current tag, encoding, length bound, data set stack), so one
 * instance reads one stream at a time.
 */
class DataSetReader extends DataSetReaderWriter {

	/**
	 * Reads with implicit VR little endian and passes false to the superclass instead of the
	 * isFind argument.
	 */
	DataSetReader(ImageInputStream is, DicomWarningListener wl, RawValues rv, boolean isFind) {
		super(false);
		this.is = is;
		this.TS = TransferSyntax.IMPLICIT_LITTLEENDIAN;
		this.wl = wl;
		this.rv = rv;

		try {
			// The stream length bounds value lengths; an IOException here leaves length at its
			// initial value.
			length = is.length();
		} catch(IOException e) {
		}
		// A negative length means the stream size is unknown; Long.MAX_VALUE then makes the
		// end-of-stream length checks pass, and checkValueLength probes ahead instead.
		if (length < 0) length = Long.MAX_VALUE;
	}

	DataSetReader(ImageInputStream is, TransferSyntax ts, DicomWarningListener wl, RawValues rv, boolean isFind) throws IOException {
		super(isFind);
		// For the deflated syntax the stream is wrapped, so all later reads, seeks and the length
		// below apply to the inflated bytes.
		this.is = ts == TransferSyntax.DEFLATED_EXPLICIT_LITTLEENDIAN
			? new ZipImageInputStream(is)
			: is;
		this.TS = ts;
		this.wl = wl;
		this.rv = rv;

		try {
			length = this.is.length();
		} catch(IOException e) {
		}
		if (length < 0) length = Long.MAX_VALUE;
	}

	/**
	 * Turns the -1 end marker into EOFException so callers never treat it as a byte.
	 */
	private int read() throws IOException {
		int res = is.read();
		if (res == -1) throw new EOFException();
		return res;
	}

	private int read(byte[] data) throws IOException {
		// readFully either fills the whole array or throws, so the returned count always equals
		// data.length.
		is.readFully(data);
		return data.length;
	}

	/**
	 * Parses the 8-character form with dicom3DA and the 10-character form with compatDA; any other
	 * length, or text either format rejects, warns and returns null.
	 */
	private Day parseDA(String value) throws DicomException {
		int len = value.length();

		// Check that length is exactly 8 or 10.
		if ((len != 8) && (len != 10)) {
			warning(Dicom.PROTOCOLEVIOLATION, "DA VR value length");
			return null;
		}

		try {
			if (len == 8)
				return new Day(formats.dicom3DA.parse(value));
			else
				return new Day(formats.compatDA.parse(value));
		}
		catch(ParseException e) {
			warning(Dicom.PROTOCOLEVIOLATION, "DA VR value format");
			return null;
		}
	}

	/**
	 * A value over 16 characters only warns and is still parsed; text that is not a number warns
	 * and gives null. Example: "1.5E3" gives 1500.0.
	 */
	private Double parseDS(String value) throws DicomException {
		if (value.length() > 16)
			warning(Dicom.PROTOCOLEVIOLATION, "DS VR value length");
		try {
			return new Double(value);
		}
		catch(NumberFormatException e) {
			warning(Dicom.PROTOCOLEVIOLATION, "DS VR value format");
			return null;
		}
	}

	/**
	 * Splits off a zone offset, pads the date-time to the 18-character template and parses it;
	 * with an offset DTRead gets the padded text plus the offset, without one DTReadFloating's
	 * result is wrapped in FloatingDate.
	 */
	private Date parseDT(String in) throws DicomException {
		int pos = in.indexOf('+');
		// A '-' is looked for only when there is no '+', and the first '-' anywhere in the string
		// is taken as the start of the offset.
		if (pos < 0) pos = in.indexOf('-');
		String suffix = null;
		if (pos >= 0) {
			suffix = in.substring(pos);
			in = in.substring(0, pos);
		}

		int len = in.length();

		// Warn when length exceeds 21
		if (len > 21)
			warning(Dicom.PROTOCOLEVIOLATION, "DT VR value length");

		// Anything past 18 characters is dropped so the value never exceeds the padding template
		// length.
		if (len > 18) in = in.substring(0, 18);

		// Pad the value so it can be parsed with a strict format
		String head = "00000000000000.000";
		// Example: "2004" has length 4, so head.substring(4) appends "0000000000.000", giving
		// "20040000000000.000"; an 18-character input gets nothing appended.
		String normalised = in + head.substring(in.length());

		try {
			if (suffix == null)
				return new FloatingDate(formats.DTReadFloating.parse(normalised).getTime());
			else
				return formats.DTRead.parse(normalised + suffix);
		}
		catch(ParseException e) {
			warning(Dicom.PROTOCOLEVIOLATION, "DT VR value format");
			return null;
		}
	}

	/**
	 * A value over 12 characters only warns; text that new Integer rejects warns and gives null.
	 */
	private Integer parseIS(String value) throws DicomException {
		if (value.length() > 12)
			warning(Dicom.PROTOCOLEVIOLATION, "IS VR value length");
		try {
			return new Integer(value);
		}
		catch(NumberFormatException e) {
			warning(Dicom.PROTOCOLEVIOLATION, "IS VR value format");
			return null;
		}
	}

	/**
	 * Splits on '=' into component groups and each group on '^' into at most five components;
	 * missing components stay null and extra ones warn and are dropped. Example: "A^B" gives one
	 * group {"A", "B", null, null, null}.
	 */
	private PersonName parsePN(String value) throws DicomException {
		if (value.length() > 194)
			warning(Dicom.PROTOCOLEVIOLATION, "PN VR value length");

		// Blank or all-space input gives null rather than an empty PersonName.
		value = value.trim();
		if (value.length() == 0)
			return null;

		PersonName var = new PersonName();
		// String.split drops trailing empty strings, so "A^B=" yields a single group.
		String[] values = value.split("=");
		for (int i=0; i<values.length; i++) {
			String[] comp = values[i].split("\\^");
			String[] name = new String[5];
			for (int j=0; j<comp.length && j<name.length; j++)
				name[j] = comp[j];
			if (comp.length > 5)
				warning(Dicom.PROTOCOLEVIOLATION, "Too many components in PN");
			var.add(name);
		}
		return var;
	}

	/**
	 * Picks the format by whether the value contains ':', cuts it to the full format length or
	 * pads known partial lengths with zeros, then parses; a ParseException warns and gives null.
	 */
	private Time parseTM(String value) throws DicomException {
		if (value.length() > 16)
			warning(Dicom.PROTOCOLEVIOLATION, "TM VR value length");

		try {
			if (value.indexOf(':') < 0) {
				// No colon in value: DICOM 3 format
				if (value.length() > 10)
					value = value.substring(0, 10);
				else {
					// Pad to the full format length
					switch (value.length()) {
					case 2:
						value = value + "0000.000";
						break;
					case 4:
						value = value + "00.000";
						break;
					case 6:
						value = value + ".000";
						break;
					case 7:
						value = value + "000";
						break;
					case 8:
						value = value + "00";
						break;
					case 9:
						value = value + "0";
						break;
					}
				}
				return new Time(formats.dicom3TM.parse(value));
			}
			else {
				// 12 characters is the full HH:MM:SS.FFF form, so longer fractions are cut to
				// three digits.
				if (value.length() > 12)
					value = value.substring(0, 12);
				else {
					// Pad to the full format length
					switch (value.length()) {
					case 2:
						value = value + ":00:00.000";
						break;
					case 3:
						value = value + "00:00.000";
						break;
					case 5:
						value = value + ":00.000";
						break;
					case 6:
						value = value + "00.000";
						break;
					case 8:
						value = value + ".000";
						break;
					case 9:
						value = value + "000";
						break;
					case 10:
						value = value + "00";
						break;
					case 11:
						value = value + "0";
						break;
					}
				}
				return new Time(formats.compatTM.parse(value));
			}
		}
		catch(ParseException e) {
			warning(Dicom.PROTOCOLEVIOLATION, "TM VR value format");
			return null;
		}
	}

	/**
	 * Shared result for blank values, so no array is allocated for them.
	 */
	private final static String[] EMPTY_STRING_ARRAY = new String[0];

	/**
	 * Trims the whole string, then splits on the backslash value separator. Inner tokens keep
	 * their own spaces, and String.split drops trailing empty tokens.
	 */
	private static String[] vmSplit(String value) {
		value = value.trim();
		return value.length() == 0 ? EMPTY_STRING_ARRAY : value.split("\\\\");
	}

	/**
	 * Returns null for empty input, the lone string for one value, or the array for several. An
	 * input made only of backslashes splits to a zero-length array and also gives null.
	 */
	private static Object checkStringVM(String value) {
		if (value.length() == 0)
			return null;

		String[] vm = value.split("\\\\");
		if (vm.length == 0)
			return null;

		if (vm.length == 1)
			return vm[0];

		return vm;
	}


	/**
	 * Reads exactly length bytes and decodes them with enc; one trailing NUL pad byte is dropped,
	 * while space padding is left for the callers to trim.
	 */
	private String readString(long length, String enc) throws IOException, DicomException {
		// Returning early for zero also keeps data[length - 1] from indexing an empty array.
		if (length == 0) return "";
		// The int cast relies on length having been checked against Integer.MAX_VALUE before the
		// reader runs.
		byte[] data = new byte[(int)length];
		read(data);
		// Drop a trailing NUL padding byte
		if (data[(int)length - 1] == 0) length--;
		try {
			return new String(data, 0, (int)length, enc);
		}
		catch(UnsupportedEncodingException e) {
			// An unknown charset name becomes an UNSUPPORTED DicomException naming the current
			// element.
			throw new DicomException(Dicom.UNSUPPORTED, Tag.toString(ctag) + ": Character encoding");
		}
	}

	/**
	 * Uses the encoding chosen from Specific Character Set, for VRs whose text may use it.
	 */
	private String readString(long length) throws IOException, DicomException {
		return readString(length, enc);
	}

	/**
	 * Reused by every readVR call; its bytes are copied into a String before the next call.
	 */
	private final byte[] b = new byte[2];

	String readVR() throws IOException {
        read(b);
		// ISO-8859-1 maps each byte to exactly one char, so the VR is always two characters.
		return new String(b, "ISO-8859-1");
	}

	private final int readTag() throws IOException {
		// Java evaluates arguments left to right, so the first unsigned short read in the current
		// byte order is the group and the second the element.
		return Tag.create(is.readUnsignedShort(), is.readUnsignedShort());
	}

	/**
	 * Rejects lengths over Integer.MAX_VALUE, which the int casts in the readers need. When the
	 * stream length is unknown it also reads the last value byte, so a truncated value fails with
	 * EOFException before any buffer is allocated.
	 */
	private void checkValueLength(long length) throws IOException, DicomException {
		if (length > Integer.MAX_VALUE)
			throw new DicomException(Dicom.PROTOCOLEVIOLATION, Tag.toString(ctag) + ": Value length too large");
		if ((length > 0) && (this.length == Long.MAX_VALUE)) {
			// Stream length is unknown: make sure the value bytes are present
			is.mark();
			try {
				is.seek(getPos() + length - 1);
				if (is.read() == -1)
					throw new EOFException();
			}
			finally {
				is.reset();
			}
		}
	}

	/**
	 * Loops because skipBytes may skip fewer bytes than asked; when a call skips nothing, such as
	 * at end of stream, it returns the short count instead of throwing.
	 */
	private long skip(long delta) throws IOException {
		for (long sum=0;;) {
			if (sum >= delta)
				return sum;
			long val = is.skipBytes(delta - sum);
			if (val == 0)
				return sum;
			sum += val;
		}
	}

	/**
	 * Reads one value of a given VR; length is the decoded value length and ctag the element tag,
	 * which lets readers treat PixelData differently.
	 */
	interface ValueReader {
		Object read(DataSetReader xis, long length, int ctag) throws DicomException, IOException;
	}

	/**
	 * Maps VR codes to their readers; filled once by the static block below and only looked up
	 * afterwards.
	 */
	private static Hashtable<String, ValueReader> readers = new Hashtable<String, ValueReader>();
	static {
		readers.put("AE", new ValueReader() {
			public Object read(DataSetReader xis, long length, int ctag) throws DicomException, IOException {
				return checkStringVM(xis.readString(length, "ISO-8859-1").trim());
			}
		});
		readers.put("AS", new ValueReader() {
			public Object read(DataSetReader xis, long length, int ctag) throws DicomException, IOException {
				return checkStringVM(xis.readString(length, "ISO-8859-1"));
			}
		});
		readers.put("AT", new ValueReader() {
			public Object read(DataSetReader xis, long length, int ctag) throws DicomException, IOException {
				// A length that is not a multiple of 4 only warns here, unlike FL, SL and UL,
				// which return null. Example: length 8 yields two Integer tags.
				if ((length & 3) != 0)
					xis.warning(Dicom.PROTOCOLEVIOLATION, "AT VR value length");
				if (length == 4)
					// Effective tag value
					return new Integer(xis.readTag());
				int vm = (int)(length / 4);
				Integer[] result = new Integer[vm];
				for (int i=0; i<vm; i++)
					result[i] = new Integer(xis.readTag());

				return result;
			}
		});
		readers.put("CS", new ValueReader() {
			public Object read(DataSetReader xis, long length, int ctag) throws DicomException, IOException {
				return checkStringVM(xis.readString(length, "ISO-8859-1").trim());
			}
		});
		readers.put("DA", new ValueReader() {
			public Object read(DataSetReader xis, long length, int ctag) throws DicomException, IOException {
				// Values are ASCII, so ISO-8859-1 is used whatever the current character set.
				String[] vm = vmSplit(xis.readString(length, "ISO-8859-1"));
				int toks = vm.length;

				// No tokens?
				if (toks == 0) return null;

				// Only one token?
				if (toks == 1) {
					// When isFind is set, a single token holding '-' becomes a DayRange; an empty
					// side, as in "20040101-", stays null as an open bound.
					if (xis.isFind) {
						// The limit of 2 keeps any further dashes inside the second part.
						vm = vm[0].split("-", 2);
						if (vm.length == 2)
							return new DayRange(vm[0].length() == 0 ? null : xis.parseDA(vm[0]),
									vm[1].length() == 0 ? null : xis.parseDA(vm[1]));
					}
					return xis.parseDA(vm[0]);
				}

				// Multiple tokens
				Day[] values = new Day[toks];
				// An unparsable token leaves a null entry instead of failing the whole
				// multi-valued element.
				for (int i=0; i<toks; i++)
					values[i] = xis.parseDA(vm[i]);

				return values;
			}
		});
		readers.put("DS", new ValueReader() {
			public Object read(DataSetReader xis, long length, int ctag) throws DicomException, IOException {
				String[] vm = vmSplit(xis.readString(length, "ISO-8859-1"));
				int toks = vm.length;

				// No tokens?
				if (toks == 0) return null;

				// Only one token?
				if (toks == 1)
					return xis.parseDS(vm[0]);

				// Multiple tokens
				Double[] values = new Double[toks];
				for (int i=0; i<toks; i++)
					values[i] = xis.parseDS(vm[i]);

				return values;
			}
		});
		readers.put("DT", new ValueReader() {
			public Object read(DataSetReader xis, long length, int ctag) throws DicomException, IOException {
				String[] vm = vmSplit(xis.readString(length, "ISO-8859-1"));
				int toks = vm.length;

				// No tokens?
				if (toks == 0) return null;

				// Only one token?
				if (toks == 1) {
					// Same range handling as DA, producing a DateRange of parseDT results.
					if (xis.isFind) {
						vm = vm[0].split("-", 2);
						if (vm.length == 2)
							return new DateRange(vm[0].length() == 0 ? null : xis.parseDT(vm[0]),
									vm[1].length() == 0 ? null : xis.parseDT(vm[1]));
					}
					return xis.parseDT(vm[0]);
				}

				// Multiple tokens
				Date[] values = new Date[toks];
				for (int i=0; i<toks; i++)
					values[i] = xis.parseDT(vm[i]);

				return values;
			}
		});
		readers.put("FD", new ValueReader() {
			public Object read(DataSetReader xis, long length, int ctag) throws DicomException, IOException {
				// A length that is not a multiple of 8 warns and returns null.
				if ((length & 7) != 0) {
					xis.warning(Dicom.PROTOCOLEVIOLATION, "FD VR value length");
					return null;
				}

				if (length == 8)
					// Effective double value
					return new Double(Double.longBitsToDouble(xis.is.readLong()));

				int vm = (int)(length / 8);
				Double[] result = new Double[vm];
				for (int i=0; i<vm; i++)
					result[i] = new Double(Double.longBitsToDouble(xis.is.readLong()));

				return result;
			}
		});
		readers.put("FL", new ValueReader() {
			public Object read(DataSetReader xis, long length, int ctag) throws DicomException, IOException {
				// A length that is not a multiple of 4 warns and returns null; each float is
				// reinterpreted from a 32-bit int.
				if ((length & 3) != 0) {
					xis.warning(Dicom.PROTOCOLEVIOLATION, "FL VR value length");
					return null;
				}

				if (length == 4)
					// Effective float value
					return new Float(Float.intBitsToFloat(xis.is.readInt()));

				int vm = (int)(length / 4);
				Float[] result = new Float[vm];
				for (int i=0; i<vm; i++)
					result[i] = new Float(Float.intBitsToFloat(xis.is.readInt()));

				return result;
			}
		});
		readers.put("IS", new ValueReader() {
			public Object read(DataSetReader xis, long length, int ctag) throws DicomException, IOException {
				String[] vm = vmSplit(xis.readString(length, "ISO-8859-1"));
				int toks = vm.length;

				// No tokens?
				if (toks == 0) return null;

				// Only one token?
				if (toks == 1)
					return xis.parseIS(vm[0]);

				// Multiple tokens
				Integer[] values = new Integer[toks];
				for (int i=0; i<toks; i++)
					values[i] = xis.parseIS(vm[i]);

				return values;
			}
		});
		readers.put("LO", new ValueReader() {
			public Object read(DataSetReader xis, long length, int ctag) throws DicomException, IOException {
				// Decoded with the current character set encoding, unlike the ISO-8859-1 string
				// VRs.
				return checkStringVM(xis.readString(length).trim());
			}
		});
		readers.put("LT", new ValueReader() {
			public Object read(DataSetReader xis, long length, int ctag) throws DicomException, IOException {
				// Over 10240 bytes only warns; the text stays one trimmed string and is never
				// split on backslashes.
				if (length > 10240)
					xis.warning(Dicom.PROTOCOLEVIOLATION, "LT VR value length");
				return xis.readString(length).trim();
			}
		});
		readers.put("OB", new ValueReader() {
			public Object read(DataSetReader xis, long length, int ctag) throws DicomException, IOException {
				// PixelData is not loaded: a PixelData object records the transfer syntax, start
				// position, length and stream, and the reader then moves past the value.
				if (ctag == Tag.PixelData) {
					PixelData pixelData = new PixelData(xis.TS, xis.getPos(), length, "OB", xis.is);
					// 0xFFFFFFFF is the undefined-length marker; each Item tag is followed by a
					// 32-bit fragment length, which is masked to unsigned and skipped until the
					// Sequence Delimitation Item.
					if (length == 0xFFFFFFFFL) {
						int tag;
						for (;;) {
							if ((tag = xis.readTag()) == Tag.SequenceDelimitationItem) {
								// Skips the delimiter's own 4-byte length field.
								xis.skip(4);
								break;
							}
							else if (tag != Tag.Item)
								throw new DicomException(Dicom.PROTOCOLEVIOLATION, Tag.toString(ctag) + ": Expected Item or Sequence Delimitation Item");
							int len = xis.is.readInt();
							xis.skip(len & 0xFFFFFFFFL);
						}
					}
					else
						xis.skip(length);
					return pixelData;
				}
				else {
					// Other OB values are loaded whole as a byte array; readValue has already
					// passed the length through checkValueLength.
					byte[] data = new byte[(int)length];
					xis.is.readFully(data);
					return data;
				}
			}
		});
		readers.put("OF", new ValueReader() {
			public Object read(DataSetReader xis, long length, int ctag) throws DicomException, IOException {
				// Reads length / 4 floats in the stream byte order.
				float[] data = new float[(int)length / 4];
				xis.is.readFully(data, 0, data.length);
				return data;
			}
		});
		readers.put("OW", new ValueReader() {
			public Object read(DataSetReader xis, long length, int ctag) throws DicomException, IOException {
				// PixelData is recorded and skipped as for defined-length OB; other values become
				// length / 2 shorts.
				if (ctag == Tag.PixelData) {
					PixelData pixelData = new PixelData(xis.TS, xis.getPos(), length, "OW", xis.is);
					xis.skip(length);
					return pixelData;
				}
				else {
					short[] data = new short[(int)length / 2];
					xis.is.readFully(data, 0, data.length);
					return data;
				}
			}
		});
		readers.put("PN", new ValueReader() {
			public Object read(DataSetReader xis, long length, int ctag) throws DicomException, IOException {
				// Splits without trimming first; each token is trimmed in parsePN, and an empty
				// value reaches it as one empty token and gives null.
				String[] vm = xis.readString(length).split("\\\\");
				int toks = vm.length;

				if (toks == 0) return null;
				if (toks == 1)
					return xis.parsePN(vm[0]);

				// Multiple tokens
				PersonName[] values = new PersonName[toks];
				for (int i=0; i<toks; i++)
					values[i] = xis.parsePN(vm[i]);

				return values;
			}
		});
		readers.put("SH", new ValueReader() {
			public Object read(DataSetReader xis, long length, int ctag) throws DicomException, IOException {
				// Decoded with the current character set encoding, like LO.
				return checkStringVM(xis.readString(length).trim());
			}
		});
		readers.put("SL", new ValueReader() {
			public Object read(DataSetReader xis, long length, int ctag) throws DicomException, IOException {
				// A length that is not a multiple of 4 warns and returns null; values are signed
				// 32-bit.
				if ((length & 3) != 0) {
					xis.warning(Dicom.PROTOCOLEVIOLATION, "SL VR value length");
					return null;
				}

				if (length == 4)
					// Effective integer value
					return new Integer(xis.is.readInt());

				int vm = (int)(length / 4);
				Integer[] result = new Integer[vm];
				for (int i=0; i<vm; i++)
					result[i] = new Integer(xis.is.readInt());

				return result;
			}
		});
		readers.put("SQ", new ValueReader() {
			public Object read(DataSetReader xis, long length, int ctag) throws DicomException, IOException {
				// Reads Items until length bytes are consumed or a Sequence Delimitation Item
				// appears; each item's DataSet is collected in order.
				Vector<Object> seq = new Vector<Object>();
				long start = xis.getPos();
				long oldLength = xis.length;
				// Narrows the bound only when the sequence ends before the current one, so nested
				// length checks fail at the sequence end; finally restores the old bound.
				if (length < oldLength - start)
					xis.length = start + length;
				try {
					for(;;) {
						if (xis.getPos() - start >= length)
							break;
						DataElement de = xis.readDataElement();
						if (de.tag == Tag.SequenceDelimitationItem)
							break;
						if (de.tag != Tag.Item)
							throw new DicomException(Dicom.PROTOCOLEVIOLATION, Tag.toString(ctag) + ": Expected Sequence Item");

						seq.add(de.value);
					}
				}
				catch (DicomException e) {
					if (!Dicom.PROTOCOLEVIOLATION.equals(e.getMessage()))
						throw(e);
					xis.warning(Dicom.PROTOCOLEVIOLATION, e.getDetails() + " (trying to recover after sequence)");
					xis.is.seek(start + length);
				}
				finally {
					xis.length = oldLength;
				}
				// A sequence with no items is returned as null.
				return seq.size() > 0 ? seq : null;
			}
		});
		readers.put("SS", new ValueReader() {
			public Object read(DataSetReader xis, long length, int ctag) throws DicomException, IOException {
				// An odd length warns and returns null; values are signed 16-bit.
				if ((length & 1) != 0) {
					xis.warning(Dicom.PROTOCOLEVIOLATION, "SS VR value length");
					return null;
				}

				if (length == 2)
					// Effective short value
					return new Short(xis.is.readShort());

				int vm = (int)(length / 2);
				Short[] result = new Short[vm];
				for (int i=0; i<vm; i++)
					result[i] = new Short(xis.is.readShort());

				return result;
			}
		});
		readers.put("ST", new ValueReader() {
			public Object read(DataSetReader xis, long length, int ctag) throws DicomException, IOException {
				// Over 1024 bytes only warns; the text stays one trimmed string.
				if (length > 1024)
					xis.warning(Dicom.PROTOCOLEVIOLATION, "ST VR value length");
				return xis.readString(length).trim();
			}
		});
		readers.put("TM", new ValueReader() {
			public Object read(DataSetReader xis, long length, int ctag) throws DicomException, IOException {
				String[] vm = vmSplit(xis.readString(length, "ISO-8859-1"));
				int toks = vm.length;

				// No tokens?
				if (toks == 0) return null;

				// Only one token?
				if (toks == 1) {
					// Same range handling as DA, producing a TimeRange of parseTM results.
					if (xis.isFind) {
						vm = vm[0].split("-", 2);
						if (vm.length == 2)
							return new TimeRange(vm[0].length() == 0 ? null : xis.parseTM(vm[0]),
									vm[1].length() == 0 ? null : xis.parseTM(vm[1]));
					}
					return xis.parseTM(vm[0]);
				}

				// Multiple tokens
				Time[] values = new Time[toks];
				for (int i=0; i<toks; i++)
					values[i] = xis.parseTM(vm[i]);

				return values;
			}
		});
		readers.put("UI", new ValueReader() {
			public Object read(DataSetReader xis, long length, int ctag) throws DicomException, IOException {
				// UIDs are ASCII, so ISO-8859-1 is used; a single trailing NUL pad is dropped by
				// readString.
				return checkStringVM(xis.readString(length, "ISO-8859-1").trim());
			}
		});
		readers.put("UL", new ValueReader() {
			public Object read(DataSetReader xis, long length, int ctag) throws DicomException, IOException {
				if ((length & 3) != 0) {
					xis.warning(Dicom.PROTOCOLEVIOLATION, "UL VR value length");
					return null;
				}

				// Masking makes the 32-bit value unsigned: the bytes FF FF FF FF give 4294967295
				// instead of -1.
				if (length == 4)
					return new Long(xis.is.readInt() & 0xFFFFFFFFL);

				int vm = (int)(length / 4);
				Long[] result = new Long[vm];
				for (int i=0; i<vm; i++)
					result[i] = new Long(xis.is.readInt() & 0xFFFFFFFFL);

				return result;
			}
		});
		readers.put("UN", new ValueReader() {
			public Object read(DataSetReader xis, long length, int ctag) throws DicomException, IOException {
				// Unknown VR content is returned as raw bytes, never interpreted.
				byte[] data = new byte[(int)length];
				xis.read(data);
				return data;
			}
		});
		readers.put("US", new ValueReader() {
			public Object read(DataSetReader xis, long length, int ctag) throws DicomException, IOException {
				if ((length & 1) != 0) {
					xis.warning(Dicom.PROTOCOLEVIOLATION, "US VR value length");
					return null;
				}

				if (length == 2)
					// Effective integer value
					return new Integer(xis.is.readShort() & 0xFFFF);

				int vm = (int)(length / 2);
				Integer[] result = new Integer[vm];
				for (int i=0; i<vm; i++)
					result[i] = new Integer(xis.is.readShort() & 0xFFFF);

				return result;
			}
		});
		readers.put("UT", new ValueReader() {
			public Object read(DataSetReader xis, long length, int ctag) throws DicomException, IOException {
				// Reads the bytes directly instead of through readString, so a trailing NUL is
				// kept; only trailing spaces are stripped, and leading spaces and backslashes stay
				// as text.
				byte[] data = new byte[(int)length];
				xis.read(data);
				String ts = new String(data, 0, (int)length, xis.enc);
				int i;
				for (i=ts.length(); i > 0 && ts.charAt(i - 1) == ' '; i--);
				return i == ts.length() ? ts : ts.substring(0, i);
			}
		});
	}


	private static boolean canReadVR(String vr) {
		return readers.get(vr) != null;
	}

	/**
	 * Decodes the value length in the layout the transfer syntax and VR require, checks it against
	 * the stream bound, then either decodes the value through the readers table or, in raw modes,
	 * returns pixel data as StreamPart objects and other values as bytes.
	 */
	private Object readValue(int ctag, String vr) throws IOException, DicomException {
		this.ctag = ctag; // Store the tag for vr interpreters
		long length;

		if (TS.explicitVR) {
			// In explicit VR these VRs have two reserved bytes and a 32-bit length; every other VR
			// has a 16-bit length right after the VR.
			if (vr.equals("OB") || vr.equals("OW") || vr.equals("OF") ||
					vr.equals("SQ") || vr.equals("UN")) {
				skip(2);
				length = is.readInt() & 0xFFFFFFFFL;

				if ((length != 0xFFFFFFFFL) && ((length & 1) == 1))
					warning(Dicom.PROTOCOLEVIOLATION, "OB, OW, OF, SQ or UN value length is not even");

				// Fall back to a length stored in the reserved field
				if ((length != 0xFFFFFFFFL) && (length + getPos() > this.length)) {
					// Steps back 6 bytes (2 reserved plus 4 length) and reads the reserved field
					// as an unsigned 16-bit length, used only if it fits. Example: a length
					// running past the end with reserved bytes holding 0x0010 is replaced by 16.
					is.seek(getPos() - 6);
					long reserved = is.readShort() & 0xFFFFL;
					if ((reserved > 0) && (reserved + getPos() <= this.length)) {
						warning(Dicom.PROTOCOLEVIOLATION, "OB, OW, OF, SQ or UN value length in reserved field");
						length = reserved;
					}
				}
			}
			else if (vr.equals("UT")) {
				skip(2);
				length = is.readInt() & 0xFFFFFFFFL;

				if ((length & 1) == 1)
					warning(Dicom.PROTOCOLEVIOLATION, "UT value length is not even");

				// Fall back to a length stored in the reserved field
				if (length + getPos() > this.length) {
					is.seek(getPos() - 6);
					long reserved = is.readShort() & 0xFFFFL;
					if ((reserved > 0) && (reserved + getPos() <= this.length)) {
						warning(Dicom.PROTOCOLEVIOLATION, "UT value length in reserved field");
						length = reserved;
					}
				}
			}
			else {
				length = is.readShort() & 0xFFFFL;

				if ((length & 1) == 1)
					warning(Dicom.PROTOCOLEVIOLATION, "Value length is not even");
			}
		}
		else {
			// Implicit VR always has a 32-bit length straight after the tag.
			length = is.readInt() & 0xFFFFFFFFL;

			if ((length != 0xFFFFFFFFL) && ((length & 1) == 1))
				warning(Dicom.PROTOCOLEVIOLATION, "Value length is not even");
		}

		// Check that length does not stride over buffer length
		if ((length != 0xFFFFFFFFL) && (length + getPos() > this.length)) {
			throw new DicomException(Dicom.PROTOCOLEVIOLATION, "Value length larger that remaining bytes in stream");
		}

		// Values are decoded when the VR is SQ, or when rv is not ALL and this is not PixelData
		// kept raw under PIXELDATA; otherwise the raw branches below run.
		if ("SQ".equals(vr) || (rv != RawValues.ALL)
				&& ((ctag != Tag.PixelData) || (rv != RawValues.PIXELDATA))) {
			// A null VR comes from an implicit-VR tag missing from the dictionary, so its value is
			// skipped.
			if (vr == null) {
				skip(length);
				return UnknownValue.instance;
			}
			if (vr.equals("ox")) {
				// The masks ignore the low byte of the group, so every group in the range matches;
				// the VR is then taken from elements of the same group already read into the
				// current data set.
				if ((ctag & 0xFF00FFFF) == 0x5000200C) {
					DataSet dataSet = getCurrentDataSet();
					// The same group's element 0x2002 equal to 0 selects OW; any other result, or
					// no data set, selects OB.
					vr = dataSet != null && dataSet.findInt((ctag & 0xFFFF0000) | 0x2002) == 0 ? "OW" : "OB";
				}
				else if ((ctag & 0xFF00FFFF) == 0x50003000) {
					DataSet dataSet = getCurrentDataSet();
					// The same group's element 0x0103 picks the VR; 0, no data set or any unlisted
					// number gives US.
					switch (dataSet == null ? 0 : dataSet.findInt((ctag & 0xFFFF0000) | 0x0103)) {
					case 1: vr = "SS"; break;
					case 2: vr = "FL"; break;
					case 3: vr = "FD"; break;
					case 4: vr = "SL"; break;
					default: vr = "US"; break;
					}
				}
				else {
					vr = "OW";
				}
			}
			else if (vr.equals("xs")) {
				// Choose between US and SS from Pixel Representation (0028,0103)
				DataSet dataSet = getCurrentDataSet();
				// The enclosing data set one level up is checked too; either one holding 0 picks
				// US, otherwise SS.
				DataSet parent = getParentDataSet(1);
				vr = dataSet != null && dataSet.findInt(0x00280103) == 0 || parent != null && parent.findInt(0x00280103) == 0
					? "US"
					: "SS";
			}

			ValueReader reader;
			if ((reader = (ValueReader)readers.get(vr)) != null) {
				// Sequences and OB or OW PixelData skip checkValueLength, because their length may
				// be the undefined-length marker and PixelData is skipped, not buffered.
				if (!vr.equals("SQ") && !((ctag == Tag.PixelData) && (vr.equals("OB") || vr.equals("OW"))))
					checkValueLength(length);
				return reader.read(this, length, ctag);
			}
			else {
				// An unrecognised VR is skipped by its length instead of failing the parse.
				warning(Dicom.PROTOCOLEVIOLATION, Tag.toString(ctag) + ": Unknown VR '" + vr + "'");
				skip(length);
				return UnknownValue.instance;
			}
		}
		else if (ctag == Tag.PixelData) {
			// Encapsulated syntaxes store fragments as Items ended by a Sequence Delimitation
			// Item; each fragment becomes a StreamPart starting after its 32-bit length, and the
			// reader skips over it.
			if (TS.encapsulated) {
				ArrayList list = new ArrayList();
				int tag;
				for (;;) {
					if ((tag = readTag()) == Tag.SequenceDelimitationItem) {
						skip(4);
						break;
					}
					else if (tag != Tag.Item)
						throw new DicomException(Dicom.PROTOCOLEVIOLATION, Tag.toString(ctag) + ": Expected Sequence Delimitation Item");
					int len = is.readInt();
					list.add(new StreamPart(is, is.getStreamPosition(), len));
					skip(len);
				}
				StreamPart[] pixelData = new StreamPart[list.size()];
				list.toArray(pixelData);
				return pixelData;
			}
			else {
				// Native pixel data becomes one StreamPart covering the declared length.
				StreamPart pixelData = new StreamPart(is, is.getStreamPosition(), length);
				skip(length);
				return pixelData;
			}
		}
		else {
			// In raw mode every other value is read as bytes after the length check.
			checkValueLength(length);
			byte[] data = new byte[(int)length];
			read(data);
			return data;
		}
	}

	/**
	 * Reads one element header and its value; delimiters return a null value after skipping their
	 * 4-byte length.
	 */
	private DataElement readDataElement() throws IOException, DicomException {
		int tag = readTag();

		if ((tag == Tag.SequenceDelimitationItem)
				|| (tag == Tag.ItemDelimitationItem)) {
			skip(4);
			return new DataElement(tag, null);
		}
		else if (tag == Tag.Item) {
			// The 4-byte tag has just been read, so getPos() - 4 is where the Item starts.
			long offset = getPos() - 4;
			// An undefined item length (0xFFFFFFFF) leaves the Item Delimitation Item to end the
			// loop in readDataSet.
			DataSet v = readDataSet(is.readInt() & 0xFFFFFFFFL);
			v.offset = offset;
			return new DataElement(tag, v);
		}

		String vr;
		Attribute attribute;

		if (TS.explicitVR) {
			vr = readVR();

			// A dictionary attribute is reused when its VR matches. If the stream VR has no reader
			// and values are being decoded, the dictionary VR replaces it with a warning;
			// otherwise a new Attribute keeps the stream VR and the dictionary name.
			Attribute dico = Dictionary.getAttribute(tag);
			if ((dico != null) && dico.VR.equals(vr)) {
				// Use attribute from dictionary
				attribute = dico;
			}
			else if ((dico != null) && (!canReadVR(vr)) && (rv != RawValues.ALL)
					&& ((tag != Tag.PixelData) || (rv != RawValues.PIXELDATA))) {
				warning(Dicom.PROTOCOLEVIOLATION, Tag.toString(tag) + ": Unknown VR '" + vr + "' fixed using dictionary");
				attribute = dico;
				vr = dico.VR;
			}
			else {
				// Build an attribute carrying the VR found in the stream
				attribute = new Attribute();
				attribute.tag = tag;
				attribute.VR = vr;
				attribute.name = dico == null ? null : dico.name;
			}
		}
		else {
			// Implicit VR takes the VR only from the dictionary; an unknown tag gets a null VR,
			// which readValue skips.
			attribute = Dictionary.getAttribute(tag);
			if (attribute == null) {
				warning(Dicom.UNSUPPORTED, "Unknown tag");
				vr = null;
			}
			else
				vr = attribute.VR;
		}

		// Charset management
		if ((tag == Tag.SpecificCharacterSet) && (rv != RawValues.ALL)) {
			// The value itself is decoded with the old encoding; a recognised character set then
			// switches enc for every later string in this stream.
			Object obj = readValue(tag, vr);
			if (obj != null) {
				// The decoded value is the lookup key, so a multi-valued entry arrives as an
				// array, finds no mapping and ends in the warning.
				String charset = (String)CHARSETS_DICOM_JAVA.get(obj);
				if (charset == null)
					warning(Dicom.UNSUPPORTED, "Character set " + obj);
				else
					enc = charset;
			}
			return new DataElement(tag, obj, attribute);
		}

		return new DataElement(tag, readValue(tag, vr), attribute);
	}

	/**
	 * Reads elements until length bytes are consumed or an Item Delimitation Item appears, which
	 * is not added. The DataSet sits on the dss stack during the loop so ox and xs resolution can
	 * see the elements read so far, and finally pops it.
	 */
	DataSet readDataSet(long length) throws IOException, DicomException {
		DataSet ds = new DataSet();
		dss.push(ds);
		try {
			// Byte order is set for each data set from the transfer syntax.
			initByteOrder();
			long start = getPos();
			for(;;) {
				if (getPos() - start >= length)
					return ds;

				DataElement de = readDataElement();
				if (de.tag == Tag.ItemDelimitationItem)
					break;

				ds.add(de);
			}
			return ds;
		}
		finally {
			dss.pop();
		}
	}

	/**
	 * Reads until end of stream: an EOFException ends the loop and the elements read so far are
	 * returned, while an element cut off mid-read is dropped.
	 */
	DataSet readDataSet() throws IOException, DicomException {
		DataSet ds = new DataSet();
		dss.push(ds);
		try {
			initByteOrder();
			try {
				for(;;)
					ds.add(readDataElement());
			}
			catch (EOFException e) {
			}
			return ds;
		}
		finally {
			dss.pop();
		}
	}

	/**
	 * Reads consecutive elements of one group; the first element fixes g. A group length element
	 * (element 0) must decode as a Long (UL) and sets the end. Example: a length of 100 read
	 * ending at position 200 gives end 300.
	 */
	DataSet readGroup() throws IOException, DicomException {
		DataSet ds = new DataSet();
		dss.push(ds);
		try {
			initByteOrder();
			int g = -1;
			long end = Long.MAX_VALUE;
			for(;;) {
				long pos = getPos();
				if (pos >= end)
					return ds;

				DataElement de = readDataElement();
				int h = Tag.getGroupNumber(de.tag);
				if (g == -1)
					g = h;
				else if (g != h) {
					// Seeks back to the start of the element from another group, so the caller's
					// next read begins with it.
					is.seek(pos);
					return ds;
				}

				if (Tag.getElementNumber(de.tag) == 0) {
					if (!(de.value instanceof Long))
						throw new DicomException(Dicom.PROTOCOLEVIOLATION, Tag.toString(de.tag) + ": Group length VR is not UL");
					end = getPos() + ((Long)de.value).longValue();
				}

				ds.add(de);
			}
		}
		finally {
			dss.pop();
		}
	}

	public String toString() {
		StringBuffer sb = new StringBuffer("STREAM ");
		sb.append(TS);
		sb.append(" enc=");
		sb.append(enc);
		if (rv == RawValues.ALL)
			sb.append(" raw values");
		else if (rv == RawValues.PIXELDATA)
			sb.append(" raw PixelData value");
		return sb.toString();
	}

	private void initByteOrder() {
		is.setByteOrder(TS.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
	}

	/**
	 * Prefixes the current tag; with no listener, warnings are dropped.
	 */
	private void warning(String code, String details) {
		if (wl != null)
			wl.warning(code, Tag.toString(ctag) + ": " + details);
	}

	private long getPos() throws IOException {
		return is.getStreamPosition();
	}

	private DataSet getCurrentDataSet() {
		return getParentDataSet(0);
	}

	/**
	 * Level 0 is the innermost data set being read and 1 its parent; null when the stack is not
	 * that deep.
	 */
	private DataSet getParentDataSet(int level) {
		return dss.size() <= level ? null : (DataSet)dss.get(dss.size() - 1 - level);
	}

	private final DicomWarningListener wl;

	private final ImageInputStream is;
	private final TransferSyntax TS;
	private final RawValues rv;

	/**
	 * Upper bound on stream positions used in length checks; Long.MAX_VALUE when unknown, narrowed
	 * for a while inside sequences.
	 */
	private long length = Long.MAX_VALUE;

	/**
	 * Data sets being read, innermost on top; each read method pushes one and pops it in finally.
	 */
	private final Stack dss = new Stack();

	/**
	 * Tag of the value being read, for messages; set by readValue and overwritten by nested reads
	 * inside sequences.
	 */
	private int ctag;

}
