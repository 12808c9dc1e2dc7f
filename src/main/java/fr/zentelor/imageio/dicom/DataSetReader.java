/*
 * Turns a DICOM byte stream into nested DataSet objects, one data element at a time. readElement
 * reads a tag and takes the VR from the stream or from Dictionary, depending on the transfer
 * syntax. It then reads the value length, and readValue resolves context-dependent VRs before
 * passing the value to the per-VR ValueReader held in the static readers table. Sequence and item
 * values recurse back into readElement through readItem, while dataSetStack keeps the enclosing
 * data sets reachable for VR choices and the frame count. The limit field caps reads at the stream
 * end or at the end of the current defined-length sequence, and pixel data and encapsulated-tag
 * values are recorded as positions in the stream, which hasPixelData reports.
 */
package fr.zentelor.imageio.dicom;

import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteOrder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.time.temporal.Temporal;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;

/**
 * The DICOM streaming reader object.
 * 
 */
final class DataSetReader extends DicomValueCodec {
    /**
     * Receives protocol violations from reportProblem; may be null, in which case problems are
     * dropped and parsing goes on.
     */
    private final ProtocolListener listener;
    /**
     * The stream every value is read from: an inflating wrapper around the caller's stream for the
     * deflated syntax, otherwise the caller's stream itself. setByteOrder sets its byte order from
     * syntax.
     */
    private final ImageInputStream input;
    /**
     * Its explicitVr flag decides how readElement and readValueLength parse element headers; its
     * bigEndian flag sets the byte order of all binary values.
     */
    private final TransferSyntax syntax;
    /**
     * When true, readValue returns every value except sequences and Pixel Data as a byte array,
     * and Specific Character Set is not applied. The returned data sets are also marked with the
     * stream's byte order.
     */
    private final boolean rawValues;
    /**
     * Highest stream position a value may reach. Long.MAX_VALUE means the length is unknown, so
     * isAvailable probes the stream instead. The SQ reader narrows it to the end of a
     * defined-length sequence and restores it afterwards.
     */
    private long limit = Long.MAX_VALUE;
    /**
     * Data sets being filled, innermost on top. readDataSet, readGroup and readItem push on entry
     * and pop in finally, and frameCount reads the bottom entry as the top-level set.
     */
    private final Stack<DataSet> dataSetStack = new Stack<DataSet>();
    /**
     * Tag of the element being read. readElement sets it before the length is read, so
     * reportProblem and readString name that element.
     */
    private int currentTag;
    /**
     * Set by the pixel data and encapsulated-tag readers when a returned value still points into
     * input; only readDataSet clears it.
     */
    private boolean pixelDataSeen;

    /**
     * Create a DICOM stream reader with default transfer syntax and no listener.
     * 
     * @param stream
     *            input I/O stream
     */
    DataSetReader(final ImageInputStream stream) {
        // Temporal ranges are off, so DA, DT and TM values never become TemporalRange objects.
        super(false);
        input = stream;
        syntax = TransferSyntax.IMPLICIT_LITTLE_ENDIAN;
        listener = null;
        rawValues = false;
        // length() may throw or return -1 for a stream of unknown length. Both leave limit at
        // Long.MAX_VALUE: the exception because it is ignored, the negative value through the
        // check below.
        try {
            limit = stream.length();
        } catch (final IOException ioe) {
        }
        if (limit < 0L) {
            limit = Long.MAX_VALUE;
        }
    }

    /**
     * Create a DICOM stream reader for the specified transfer syntax. If a listener is specified, it will be notified
     * of protocol violations.
     * 
     * @param stream
     *            input I/O stream
     * @param syntax
     *            dataset syntax
     * @param listener
     *            protocol listener
     * @param rawValues
     *            raw value flag
     * @param temporalRanges
     *            flag passed to the superclass, enabling date/time range values
     * @throws IOException
     *             I/O error
     */
    DataSetReader(final ImageInputStream stream, final TransferSyntax syntax, final ProtocolListener listener,
            final boolean rawValues, final boolean temporalRanges) throws IOException {
        super(temporalRanges);
        // Deflated data sets are inflated as raw deflate data (Inflater(true) expects no zlib
        // header) and cached in memory. This lets the seeks done by isAvailable, readValueLength
        // and the SQ recovery act on the inflated bytes.
        input = syntax == TransferSyntax.DEFLATED_EXPLICIT_LITTLE_ENDIAN ? new MemoryCacheImageInputStream(
                new InflaterInputStream(new ImageInputStreamAdapter(stream), new Inflater(true))) : stream;
        this.syntax = syntax;
        this.listener = listener;
        this.rawValues = rawValues;
        try {
            // limit comes from the stream actually read, which for deflated data is the inflating
            // wrapper rather than the caller's stream.
            limit = input.length();
        } catch (final IOException ioe) {
        }
        if (limit < 0L) {
            limit = Long.MAX_VALUE;
        }
    }

    /**
     * Utility method to read bytes from the stream into the specified array. If the end of the stream has been
     * reached, an <code>EOFException</code> is thrown.
     * 
     * @param bytes
     *            destination array
     * @return number of bytes read
     * @throws IOException
     *             I/O error
     */
    private int readBytes(final byte[] bytes) throws IOException {
        // readFully either fills the whole array or throws EOFException, so the returned count
        // always equals bytes.length.
        input.readFully(bytes);
        return (bytes.length);
    }

    /** Parses DICOM date value. */
    private LocalDate parseDate(final String value) throws DicomException {
        // Only 8- and 10-character values are accepted: the 8-character form is parsed with
        // dateFormatter, the 10-character form with dotDateFormatter. Any other length, or a parse
        // failure, is reported and yields null rather than an exception.
        int n = value.length();
        if (n != 8 && n != 10) {
            reportProblem("ProtocoleViolation", "DA VR value length");
            return (null);
        }
        try {
            return (LocalDate.parse(value, n == 8 ? dateFormatter : dotDateFormatter));
        } catch (final DateTimeParseException exc) {
            reportProblem("ProtocoleViolation", "DA VR value format");
            return (null);
        }
    }

    /** Parses DICOM decimal string value. */
    private Double parseDecimal(final String value) throws DicomException {
        // An over-long value is only reported and is still parsed below; Double's string parser
        // ignores surrounding whitespace. An unparsable value such as "1,5" is reported and gives
        // null.
        if (value.length() > 16) {
            reportProblem("ProtocoleViolation", "DS VR value length");
        }
        try {
            return (new Double(value));
        } catch (final NumberFormatException exc) {
            reportProblem("ProtocoleViolation", "DS VR value format");
            return (null);
        }
    }

    /** Parses DICOM date-time value. */
    private Temporal parseDateTime(String value) throws DicomException {
        // The zone offset starts at the first '+', or failing that at the first '-'. It is cut off
        // so the date-time part can be padded, then appended again for ZonedDateTime parsing.
        int i = value.indexOf('+');
        if (i < 0) {
            i = value.indexOf('-');
        }
        String zone;
        if (i < 0) {
            zone = null;
        } else {
            zone = value.substring(i);
            value = value.substring(0, i);
        }
        final int n = value.length();
        // Values longer than 21 characters are reported and cut to 21, the length of the padding
        // template.
        if (n > 21) {
            reportProblem("ProtocoleViolation", "DT VR value length");
            value = value.substring(0, 21);
        } else {
            // A missing month or day is 01, a missing time part 0.
            value += "00000101000000.000000".substring(n);
        }
        // Example: "2020" (n=4) gets "0101000000.000000" appended, giving "20200101000000.000000";
        // "202003" gets "01000000.000000".
        try {
            // Without an offset the result is a LocalDateTime, with one a ZonedDateTime, so
            // callers check the runtime type.
            if (zone == null) {
                return (LocalDateTime.parse(value, dateTimeFormatter));
            }
            return (ZonedDateTime.parse(value + zone, dateTimeFormatter));
        } catch (final DateTimeParseException exc) {
            reportProblem("ProtocoleViolation", "DT VR value format");
            return (null);
        }
    }

    /** Parses DICOM integer string value. */
    private Integer parseInteger(final String value) throws DicomException {
        // Uses the same scheme as DS: an over-long value is reported but still parsed.
        // Integer.valueOf rejects spaces and values outside the int range, e.g. "2147483648", and
        // these give a reported null.
        if (value.length() > 12) {
            reportProblem("ProtocoleViolation", "IS VR value length");
        }
        try {
            return (Integer.valueOf(value));
        } catch (final NumberFormatException exc) {
            reportProblem("ProtocoleViolation", "IS VR value format");
            return (null);
        }
    }

    /** Parses DICOM person name value. */
    private PersonName parsePersonName(final String value) throws DicomException {
        // Over-long input is reported but still parsed.
        if (value.length() > 194) {
            reportProblem("ProtocoleViolation", "PN VR value length");
        }

        String svalue = value.trim();
        // A blank value gives null instead of an empty PersonName.
        if (svalue.length() == 0) {
            return (null);
        }

        final PersonName name = new PersonName();

        // '=' separates component groups, '^' separates the components of a group.

        String[] ss = svalue.split("=");
        for (int j = 0; j < ss.length; j++) {
            // Each group becomes a fixed five-slot array. String.split drops trailing empty
            // components, so "A^B^^" fills only the first two slots and leaves the rest null.
            String[] tt = ss[j].split("\\^");
            String[] uu = new String[5];
            int m = tt.length;
            // Components beyond the fifth are reported and dropped.
            if (m > 5) {
                reportProblem("ProtocoleViolation", "Too many components in PN");
                m = 5;
            }
            for (int k = 0; k < m; k++) {
                uu[k] = tt[k];
            }
            // Groups are added in stream order, one array per group.
            name.add(uu);
        }

        return (name);
    }

    /** Parses DICOM time value. */
    private LocalTime parseTime(final String value) throws DicomException {
        // Two layouts are handled. Without a colon the value is padded from "000000.000000" and
        // parsed with timeFormatter; with a colon it is padded from "00:00:00.000000" and parsed
        // with timeColonFormatter. Example: "1430" becomes "143000.000000" and "14:30" becomes
        // "14:30:00.000000".
        final int n = value.length();
        final int i = value.indexOf(':');
        try {
            if (i < 0) {
                String pvalue;
                // Values longer than the 13-character template are reported and cut to 13.
                if (n > 13) { // time of day with fractional seconds
                    reportProblem("ProtocoleViolation", "TM VR value length");
                    pvalue = value.substring(0, 13);
                } else {
                    pvalue = value + "000000.000000".substring(n);
                }
                return (LocalTime.parse(pvalue, timeFormatter));
            }
            String pvalue;
            // In the colon layout the template is 15 characters, so anything longer is reported
            // and cut to 15.
            if (n > 15) { // time of day with fractional second
                reportProblem("ProtocoleViolation", "TM VR value length");
                pvalue = value.substring(0, 15);
            } else {
                pvalue = value + "00:00:00.000000".substring(n);
            }
            return (LocalTime.parse(pvalue, timeColonFormatter));
        } catch (final DateTimeParseException exc) {
            reportProblem("ProtocoleViolation", "TM VR value format");
            return (null);
        }
    }

    /**
     * Shared result of splitValues for blank input, so callers see zero values rather than one
     * empty string.
     */
    private final static String[] emptyValues = new String[0];

    /**
     * Splits a multi-valued value into an array of values.
     * 
     * @param s
     *            string to split
     * @return array of values
     */
    private static String[] splitValues(final String s) {
        // Only the whole string is trimmed. The regex "\\\\" matches one backslash, so "1\2 \3"
        // gives "1", "2 " and "3", and split drops trailing empty values.
        final String t = s.trim();
        if (t.length() == 0) {
            return (emptyValues);
        }
        return (t.split("\\\\"));
    }

    /**
     * Helper method for converting a multi-valued string into the right Java object.
     * 
     * @param s
     *            string value
     * @return Java object
     */
    private static Object stringOrArray(final String s) {
        // The string is not trimmed here; callers trim first where the VR needs it. Example: "A"
        // returns "A", and "A\B" returns {"A","B"}.
        if (s.length() == 0) {
            return (null);
        }
        final String[] a = s.split("\\\\");
        // split drops trailing empty strings, so a value made only of backslashes yields an empty
        // array and maps to null.
        if (a.length == 0) {
            return (null);
        }
        if (a.length == 1) {
            return (a[0]);
        }
        return (a);
    }

    /**
     * Utility method to read <code>length</code> bytes of string data from the stream. If a trailing null character is
     * seen, it is stripped. If the length is zero, an empty string is returned.
     * 
     * @param length
     *            number of bytes
     * @param charsetName
     *            character set name
     * @return a string
     * @throws IOException
     *             I/O error
     */
    private String readString(long length, final String charsetName) throws IOException, DicomException {
        // Zero length returns "" before any array is made. Other lengths reach here through
        // readValue, which has already checked them against limit.
        if (length == 0L) {
            return ("");
        }
        final byte[] bytes = new byte[(int) length];
        readBytes(bytes);
        // Only one trailing NUL byte is dropped, the usual pad to an even length; earlier NULs
        // stay in the string.
        if (bytes[(int) length - 1] == 0) {
            length--;
        }
        try {
            return new String(bytes, 0, (int) length, charsetName);
        } catch (final UnsupportedEncodingException uee) {
            // An unknown charset name becomes a DicomException naming currentTag, which propagates
            // to the caller.
            throw new DicomException("Unsupported", currentTag, "Character encoding");
        }
    }

    /**
     * Utility method to read <code>length</code> bytes of string data from the stream using the current character set.
     * If a trailing null character is seen, it is stripped. If the length is zero, an empty string is returned.
     * 
     * @param length
     *            number of bytes
     * @return a string
     * @throws IOException
     *             I/O error
     */
    private String readString(final long length) throws IOException, DicomException {
        // defaultCharset is inherited, and readElement changes it when a Specific Character Set
        // element is read, so later text values are decoded with the new charset.
        return (readString(length, defaultCharset));
    }

    /**
     * Two-byte buffer reused for every explicit VR read in readElement.
     */
    private final byte[] vrBytes = new byte[2];

    /**
     * Reads two unsigned 16-bit numbers in the current byte order, group first and then element,
     * and combines them with Tag.create.
     */
    private final int readTag() throws IOException {
        return (Tag.create(input.readUnsignedShort(), input.readUnsignedShort()));
    }

    /**
     * Tells whether <code>length</code> bytes can still be read from the current position. When the stream length is
     * unknown, the last byte of the range is probed.
     * 
     * @param length
     *            number of bytes
     * @return true if the bytes are present in the stream
     * @throws IOException
     *             I/O error
     */
    private boolean isAvailable(final long length) throws IOException {
        // Zero or negative lengths need no bytes, so they count as available.
        if (length <= 0L) {
            return (true);
        }
        final long position = getPosition();
        // With a known length the check is pure arithmetic: position 100 and length 10 pass with
        // limit 110 and fail with limit 109.
        if (limit != Long.MAX_VALUE) {
            return (length + position <= limit);
        }
        // With an unknown length, the last byte of the range is read and the position restored.
        // For position 100 and length 10, byte 109 is probed.
        input.seek(position + length - 1L);
        final boolean available = input.read() != -1;
        input.seek(position);
        return (available);
    }

    /**
     * ImageInputStream.skipBytes may skip fewer bytes than asked, so it is called until n bytes
     * are skipped or a call skips nothing at the end of the stream. The return value is the count
     * actually skipped.
     */
    private long skipBytes(final long n) throws IOException {
        long total = 0L;
        while (total < n) {
            final long t = input.skipBytes(n - total);
            if (t == 0) {
                break;
            }
            total += t;
        }
        return (total);
    }

    /**
     * Reads the length field that follows the tag, and the VR in explicit syntaxes. Explicit OB,
     * OW, OF, OD, SQ, UN, OL, UT, UC and UR skip two reserved bytes and read 32 bits, while other
     * explicit VRs read 16 bits. Implicit syntaxes always read 32 bits and ignore vr. Odd lengths
     * are reported but returned unchanged.
     */
    private long readValueLength(final String vr) throws IOException, DicomException {
        long length;
        if (syntax.explicitVr) {
            if (vr.equals("OB") || vr.equals("OW") || vr.equals("OF") || vr.equals("OD") || vr.equals("SQ")
                    || vr.equals("UN") || vr.equals("OL")) {
                skipBytes(2L);
                // Undefined length (for SQ and encapsulated PixelData) is returned as is.
                if ((length = 0xffffffffL & (long) input.readInt()) != 0xffffffffL) {
                    if ((length & 1L) == 1L) {
                        reportProblem("ProtocoleViolation", vr + " value length is not even");
                    }
                    // Hack for VR-misencoded streams (long value with short length).
                    if (length + getPosition() > limit) {
                        // Seeking back 6 bytes returns to the reserved field, which is then read
                        // as a 16-bit length. If that length fits before limit it is used, and the
                        // value starts right after it, where the 32-bit length was read. Example:
                        // an OB header written with a short length 16 first reads value bytes as a
                        // huge length, and the retry yields 16.
                        input.seek(getPosition() - 6L);
                        final long m = 0xffffL & (long) input.readShort();
                        if (m > 0L && m + getPosition() <= limit) {
                            reportProblem("ProtocoleViolation", vr + " value length in reserved field");
                            length = m;
                        }
                    }
                }
            } else if (vr.equals("UT") || vr.equals("UC") || vr.equals("UR")) {
                skipBytes(2L);
                // UT, UC and UR also use the long header. Their odd lengths are reported, and the
                // same reserved-field retry follows.
                if (((length = 0xffffffffL & (long) input.readInt()) & 1L) == 1L) {
                    reportProblem("ProtocoleViolation", vr + " value length is not even");
                }
                // Hack for VR-misencoded streams (long value with short length).
                if (length + getPosition() > limit) {
                    input.seek(getPosition() - 6L);
                    final long m = 0xffffL & (long) input.readShort();
                    if (m > 0L && m + getPosition() <= limit) {
                        reportProblem("ProtocoleViolation", vr + " value length in reserved field");
                        length = m;
                    }
                }
            } else if (((length = 0xffffL & (long) input.readShort()) & 1L) == 1L) {
                reportProblem("ProtocoleViolation", "Value length is not even");
            }
        } else {
            // Implicit VR uses a 32-bit length for every element; the undefined value 0xffffffff
            // skips the even-length check.
            if ((length = 0xffffffffL & (long) input.readInt()) != 0xffffffffL) {
                if ((length & 1L) == 1L) {
                    reportProblem("ProtocoleViolation", "Value length is not even");
                }
            }
        }
        return (length);
    }

    /**
     * Maps each two-letter VR to the code that decodes its value, filled once by the static block.
     * Each reader is entered with input at the first value byte plus the header's length, and
     * reads or skips the value bytes so the next readElement starts at a tag.
     */
    private final static Hashtable<String, ValueReader> readers = new Hashtable<String, ValueReader>();

    static {
        /* Application Entity */

        readers.put("AE", (reader, length, tag) -> {
            // AE values are decoded as ISO-8859-1 regardless of defaultCharset, trimmed as a
            // whole, and split on backslashes into a String or String[].
            return (stringOrArray(reader.readString(length, "ISO-8859-1").trim()));
        });

        /* Age String */

        readers.put("AS", (reader, length, tag) -> {
            // AS values keep their padding; unlike AE and CS they are not trimmed before
            // splitting.
            return stringOrArray(reader.readString(length, "ISO-8859-1"));
        });

        /* Attribute Tag */

        readers.put("AT", (reader, length, tag) -> {
            // Each value is a 4-byte tag read with readTag. A length that is not a multiple of 4
            // is reported, whole tags are read and the remainder skipped. Example: length 10 gives
            // two tags and skips 2 bytes, length 4 gives one Integer, and length 0 gives an empty
            // array.
            if ((length & 3L) != 0L) {
                reader.reportProblem("ProtocoleViolation", "AT VR value length");
            }
            if (length == 4L) {
                return (new Integer(reader.readTag()));
            }
            final long m = length / 4L;
            final Integer[] is = new Integer[(int) m];
            for (int i = 0; i < m; i++) {
                is[i] = new Integer(reader.readTag());
            }
            reader.skipBytes(length & 3L);
            return (is);
        });

        /* Code String */

        readers.put("CS", (reader, length, tag) -> {
            // CS values are ISO-8859-1, trimmed as a whole, then split.
            return stringOrArray(reader.readString(length, "ISO-8859-1").trim());
        });

        /* Date */

        readers.put("DA", (reader, length, tag) -> {
            // A blank value gives null, one value a LocalDate or a range, and several a
            // LocalDate[] in which each unparsable entry is null after being reported.
            final String[] a = splitValues(reader.readString(length, "ISO-8859-1"));
            final int n = a.length;
            if (n == 0) {
                return (null);
            }
            if (n == 1) {
                if (reader.temporalRanges) {
                    // With ranges enabled, a single value is split at its first '-'.
                    // "20200101-20201231" gives both ends, "-20201231" an open start and
                    // "20200101-" an open end. A value without '-' falls through to a plain date.
                    final String[] ss = a[0].split("-", 2);
                    if (ss.length == 2) {
                        return (new TemporalRange<LocalDate>(ss[0].length() == 0 ? null : reader
                                .parseDate(ss[0]), ss[1].length() == 0 ? null : reader
                                .parseDate(ss[1])));
                    }
                }
                return (reader.parseDate(a[0]));
            }
            final LocalDate[] dates = new LocalDate[n];
            for (int i = 0; i < n; i++) {
                dates[i] = reader.parseDate(a[i]);
            }
            return (dates);
        });

        /* Decimal String */

        readers.put("DS", (reader, length, tag) -> {
            // Same shape as DA: null for no values, a Double for one, and a Double[] for several,
            // with null for each value that fails to parse.
            final String[] a = splitValues(reader.readString(length, "ISO-8859-1"));
            final int n = a.length;
            if (n == 0) {
                return (null);
            }
            if (n == 1) {
                return (reader.parseDecimal(a[0]));
            }
            final Double[] dbls = new Double[n];
            for (int i = 0; i < n; i++) {
                dbls[i] = reader.parseDecimal(a[i]);
            }
            return (dbls);
        });

        /* Date Time */

        readers.put("DT", (reader, length, tag) -> {
            final String[] a = splitValues(reader.readString(length, "ISO-8859-1"));
            final int n = a.length;
            if (n == 0) {
                return (null);
            }
            if (n == 1) {
                if (reader.temporalRanges) {
                    // Each end of a DT range is parsed on its own, so one end may come back as
                    // LocalDateTime and the other as ZonedDateTime.
                    final String[] ss = a[0].split("-", 2);
                    if (ss.length == 2) {
                        final Temporal start = ss[0].length() == 0 ? null : reader.parseDateTime(ss[0]);
                        final Temporal end = ss[1].length() == 0 ? null : reader.parseDateTime(ss[1]);
                        // Mixing a zoned and an unzoned end is thrown as a DicomException rather
                        // than reported.
                        if (start instanceof LocalDateTime && end instanceof ZonedDateTime || start instanceof ZonedDateTime
                                && end instanceof LocalDateTime) {
                            throw new DicomException("ProtocoleViolation", tag,
                                    "Time zone must be specified for the two dates of the range of for none of them");
                        }
                        // After the check above, if either end is zoned the other is zoned or
                        // null, so the casts hold; otherwise both ends are LocalDateTime or null.
                        if (start instanceof ZonedDateTime || end instanceof ZonedDateTime) {
                            return (new TemporalRange<ZonedDateTime>((ZonedDateTime) start, (ZonedDateTime) end));
                        }
                        return (new TemporalRange<LocalDateTime>((LocalDateTime) start, (LocalDateTime) end));
                    }
                }
                return (reader.parseDateTime(a[0]));
            }
            // For several values the array type follows the first value: a zoned first value gives
            // ZonedDateTime[], anything else LocalDateTime[]. Every later value is cast to that
            // element type.
            final Temporal time = reader.parseDateTime(a[0]);
            if (time instanceof ZonedDateTime) {
                final ZonedDateTime[] dates = new ZonedDateTime[n];
                dates[0] = (ZonedDateTime) time;
                for (int i = 1; i < n; i++) {
                    dates[i] = (ZonedDateTime) reader.parseDateTime(a[i]);
                }
                return (dates);
            } else {
                final LocalDateTime[] dates = new LocalDateTime[n];
                dates[0] = (LocalDateTime) time;
                for (int i = 1; i < n; i++) {
                    dates[i] = (LocalDateTime) reader.parseDateTime(a[i]);
                }
                return (dates);
            }
        });

        /* Float 32 */

        readers.put("FL", (reader, length, tag) -> {
            // A length that is not a multiple of 4 is reported and the whole value skipped, giving
            // null. Otherwise 4 bytes give one Float and 8 bytes a Float[2], read in the current
            // byte order; length 0 gives an empty array.
            if ((length & 3L) != 0L) {
                reader.reportProblem("ProtocoleViolation", "FL VR value length");
                reader.skipBytes(length);
                return (null);
            }
            if (length == 4L) {
                return (new Float(Float.intBitsToFloat(reader.input.readInt())));
            }
            final long m = length / 4L;
            final Float[] flts = new Float[(int) m];
            for (int i = 0; i < m; i++) {
                flts[i] = new Float(Float.intBitsToFloat(reader.input.readInt()));
            }
            return (flts);
        });

        /* Float 64 */

        readers.put("FD", (reader, length, tag) -> {
            // Works like FL with 8-byte doubles: a length of 12 is reported and skipped, and 16
            // gives a Double[2].
            if ((length & 7L) != 0L) {
                reader.reportProblem("ProtocoleViolation", "FD VR value length");
                reader.skipBytes(length);
                return (null);
            }
            if (length == 8L) {
                return (new Double(Double.longBitsToDouble(reader.input.readLong())));
            }
            final long m = length / 8L;
            final Double[] dbls = new Double[(int) m];
            for (int i = 0; i < m; i++) {
                dbls[i] = new Double(Double.longBitsToDouble(reader.input.readLong()));
            }
            return (dbls);
        });

        /* Integer String */

        readers.put("IS", (reader, length, tag) -> {
            // Same shape as DS, producing an Integer or an Integer[].
            final String[] a = splitValues(reader.readString(length, "ISO-8859-1"));
            final int n = a.length;
            if (n == 0) {
                return (null);
            }
            if (n == 1) {
                return (reader.parseInteger(a[0]));
            }
            final Integer[] ints = new Integer[n];
            for (int i = 0; i < n; i++) {
                ints[i] = reader.parseInteger(a[i]);
            }
            return (ints);
        });

        /* Long String */

        readers.put("LO", (reader, length, tag) -> {
            // LO is decoded with defaultCharset, so it follows Specific Character Set; it is
            // trimmed and split like AE.
            return (stringOrArray(reader.readString(length).trim()));
        });

        /* Long Text */

        readers.put("LT", (reader, length, tag) -> {
            // An LT longer than 10240 bytes is reported but still read in full. It is trimmed but
            // never split on backslashes.
            if (length > 10240L) {
                reader.reportProblem("ProtocoleViolation", "LT VR value length");
            }
            return (reader.readString(length).trim());
        });

        /* Other Byte String OB, OW, OF, UN, OL */

        readers.put("OB", (reader, length, tag) -> {
            // Pixel Data is not loaded; only its position in input is recorded. An undefined
            // length means encapsulated fragments and a defined length means native pixels. Other
            // tags with VR OB are read into a byte array.
            if (tag == Tag.PixelData) {
                final int frames = reader.frameCount();
                if (length == 0xffffffffL) {

                    // Encapsulated pixel data

                    if (reader.readTag() != Tag.Item) {
                        throw new DicomException("ProtocoleViolation", tag, "Item expected");
                    }
                    final long tableLength = 0xffffffffL & (long) reader.input.readInt();

                    // For MPEG, skip the Basic Offset Table completely.
                    if (reader.syntax instanceof TransferSyntax.MpegTransferSyntax) {
                        reader.skipBytes(tableLength);
                    }

                    if (tableLength > 0 && !(reader.syntax instanceof TransferSyntax.MpegTransferSyntax)) {

                        // Read the Basic Offset Table.

                        if (tableLength / 4 != frames) {
                            throw new DicomException("ProtocoleViolation", tag, "The number of elements in "
                                    + "the basic offset table (" + (tableLength / 4) + ") does not match "
                                    + "the number of frames (" + frames + ")");
                        }
                        if (!reader.isAvailable(tableLength)) {
                            throw new EOFException();
                        }
                        final MultiStreamPixelData frameIndex = new MultiStreamPixelData(reader.syntax, "OB", frames);

                        // Offsets are unsigned and relative to basePosition, the position just
                        // after the table, where the first fragment's Item tag starts.
                        final long[] offsets = new long[frames];
                        for (int f = 0; f < offsets.length; f++) {
                            offsets[f] = 0xffffffffL & (long) reader.input.readInt();
                        }
                        final long basePosition = reader.getPosition();

                        // Fragments are assigned to frames by position. frameFragments[f] holds
                        // the index of frame f's first fragment, and fragments go into frame f
                        // until input reaches the start of frame f+1. Example: offsets {0, 5000}
                        // put fragments into frame 0 until input is at basePosition+5000, and the
                        // rest into frame 1.
                        for (int f = 0; f < offsets.length; f++) {
                            frameIndex.frameFragments[f] = frameIndex.fragments.size();
                            for (;;) {
                                final int t = reader.readTag();
                                if (t == Tag.SequenceDelimitationItem) {
                                    break;
                                }
                                if (t == Tag.Item) {
                                    final long L = 0xffffffffL & (long) reader.input.readInt();
                                    // addFragment records input, start and length. The bytes are
                                    // then skipped, so the data stays in the stream.
                                    frameIndex.addFragment(reader.input, reader.getPosition(), L);
                                    reader.pixelDataSeen = true;
                                    reader.skipBytes(L);
                                } else {
                                    throw new DicomException("ProtocoleViolation", tag,
                                            "Expected Item or Sequence Delimitation Item");
                                }
                                // The last frame takes every fragment up to the Sequence
                                // Delimitation Item.
                                if (f == offsets.length - 1) {
                                    continue;
                                }
                                // Move on to the next frame once its offset is reached.
                                if (reader.getPosition() >= basePosition + offsets[f + 1]) {
                                    break;
                                }
                            }
                        }
                        // Skips the 4-byte length of the Sequence Delimitation Item whose tag
                        // ended the loop.
                        reader.skipBytes(4L);
                        return (frameIndex);
                    } else {
                        // No Basic Offset Table, index fragments as frames.
                        PixelDataElement pixelData;
                        if (reader.syntax instanceof TransferSyntax.MpegTransferSyntax) {
                            pixelData = new FrameSource(reader.syntax, "OB", frames);
                        } else {
                            pixelData = new MultiStreamPixelData(reader.syntax, "OB", frames);
                        }
                        // Every fragment up to the Sequence Delimitation Item is recorded, in
                        // stream order.
                        for (;;) {
                            final int t = reader.readTag();
                            if (t == Tag.SequenceDelimitationItem) {
                                break;
                            }
                            if (t == Tag.Item) {
                                final long L = 0xffffffffL & (long) reader.input.readInt();
                                pixelData.addFragment(reader.input, reader.getPosition(), L);
                                reader.pixelDataSeen = true;
                                reader.skipBytes(L);
                            } else {
                                throw new DicomException("ProtocoleViolation", tag,
                                        "Expected Item or Sequence Delimitation Item");
                            }
                        }

                        // Fragments are linked as frames only if the number
                        // of frames matches the number of fragments.

                        if (frames <= 0 || frames == pixelData.fragments.size()) {
                            // Only MultiStreamPixelData is linked. With one fragment per frame,
                            // e.g. 3 fragments for 3 frames, each fragment becomes a frame; a
                            // FrameSource is left as collected.
                            if (pixelData instanceof MultiStreamPixelData) {
                                ((MultiStreamPixelData) pixelData).linkFrames();
                            }
                        }

                        reader.skipBytes(4L);
                        return (pixelData);
                    }
                } else {
                    // Bulk data pixel data.
                    final FrameSource streamData = new FrameSource(
                            reader.syntax instanceof TransferSyntax.EncapsulatedTransferSyntax ? TransferSyntax.EXPLICIT_LITTLE_ENDIAN
                                    : reader.syntax, "OB", frames);
                    // Native pixel data is one fragment of the given length. Under an encapsulated
                    // syntax a defined-length value is labelled explicit little endian.
                    streamData.addFragment(reader.input, reader.getPosition(), length);
                    reader.pixelDataSeen = true;
                    reader.skipBytes(length);
                    return (streamData);
                }
            } else {
                // Other tags.
                final byte[] buf = new byte[(int) length];
                // Any other OB value is copied whole, with length cast to int for the buffer.
                reader.input.readFully(buf);
                return (buf);
            }
        });

        readers.put("OD", (reader, length, tag) -> {
            // OD, OF and OL values are read as primitive arrays in the current byte order. The
            // count is length divided by the element size, so 16 bytes give two doubles.
            final double[] buf = new double[(int) length / 8];
            reader.input.readFully(buf, 0, buf.length);
            return (buf);
        });

        readers.put("OF", (reader, length, tag) -> {
            final float[] buf = new float[(int) length / 4];
            reader.input.readFully(buf, 0, buf.length);
            return (buf);
        });

        readers.put("OW", (reader, length, tag) -> {
            // Pixel Data with VR OW is always treated as native: one fragment, the frame count
            // from the top-level data set, and the bytes skipped rather than read.
            if (tag == Tag.PixelData) {
                // Bulk data pixel data.
                final FrameSource streamData = new FrameSource(
                        reader.syntax instanceof TransferSyntax.EncapsulatedTransferSyntax ? TransferSyntax.EXPLICIT_LITTLE_ENDIAN
                                : reader.syntax, "OW", reader.frameCount());
                streamData.addFragment(reader.input, reader.getPosition(), length);
                reader.pixelDataSeen = true;
                reader.skipBytes(length);
                return (streamData);
            } else {
                // Other OW values become a short[] of length/2 values in the current byte order.
                final short[] buf = new short[(int) length / 2];
                reader.input.readFully(buf, 0, buf.length);
                return (buf);
            }
        });

        readers.put("OL", (reader, length, tag) -> {
            final int[] buf = new int[(int) length / 4];
            reader.input.readFully(buf, 0, buf.length);
            return (buf);
        });

        /* Person Name */

        readers.put("PN", (reader, length, tag) -> {
            // PN is decoded with defaultCharset and split on backslashes without trimming.
            // parsePersonName trims each name, so blank names become null entries.
            final String[] a = reader.readString(length).split("\\\\");
            final int n = a.length;
            if (n == 0) {
                return (null);
            }
            if (n == 1) {
                return (reader.parsePersonName(a[0]));
            }
            final PersonName[] names = new PersonName[n];
            for (int i = 0; i < n; i++) {
                names[i] = reader.parsePersonName(a[i]);
            }
            return (names);
        });

        /* Short String */

        readers.put("SH", (reader, length, tag) -> {
            // Decoded with defaultCharset, trimmed and split like LO.
            return (stringOrArray(reader.readString(length).trim()));
        });

        /* Signed Long */

        readers.put("SL", (reader, length, tag) -> {
            // Works like FL with signed 32-bit integers: length 8 gives Integer[2], and length 6
            // is reported and skipped.
            if ((length & 3L) != 0L) {
                reader.reportProblem("ProtocoleViolation", "SL VR value length");
                reader.skipBytes(length);
                return (null);
            }
            if (length == 4L) {
                return (new Integer(reader.input.readInt()));
            }
            final long m = length / 4L;
            final Integer[] ints = new Integer[(int) m];
            for (int i = 0; i < m; i++) {
                ints[i] = new Integer(reader.input.readInt());
            }
            return (ints);
        });

        /* Sequence */

        readers.put("SQ", (reader, length, tag) -> {
            // A sequence is a list of Item data sets. It ends after length bytes or at a Sequence
            // Delimitation Item, whichever comes first.
            final Vector<DataSet> seq = new Vector<DataSet>();
            final long start = reader.getPosition();
            final long oldLimit = reader.limit;
            // limit is narrowed to the sequence end only when that end lies before the current
            // limit. Nested readValue calls then skip a value that runs past the sequence, not
            // just one that runs past the stream. Example: start 1000, length 200 and limit 5000
            // give limit 1200 inside the sequence.
            if (length < oldLimit - start) {
                reader.limit = start + length;
            }
            try {
                for (;;) {
                    // For a defined length the loop stops once length bytes are consumed; for the
                    // undefined length 0xffffffff only the delimiter ends it.
                    if (reader.getPosition() - start >= length) {
                        break;
                    }
                    final DataElement element = reader.readElement();
                    if (element.tag == Tag.SequenceDelimitationItem) {
                        break;
                    }
                    // Each Item element's value is the DataSet built by readItem.
                    if (element.tag == Tag.Item) {
                        seq.add((DataSet) element.value);
                    } else {
                        throw new DicomException("ProtocoleViolation", tag, "Expected Sequence Item");
                    }
                }
            } catch (final DicomException e) {
                // For a defined-length sequence, try to recover by skipping to its end.
                if (length == 0xffffffffL || !"ProtocoleViolation".equals(e.getMessage())) {
                    throw e;
                }
                // Recovery seeks to start + length, so the elements after the sequence are still
                // read, and items collected before the error are kept. Undefined-length sequences
                // and other DicomExceptions are rethrown.
                reader.reportProblem("ProtocoleViolation", e.getDetails() + " (trying to recover after sequence)");
                reader.input.seek(start + length);
            } finally {
                // The outer limit is restored on every exit path, including exceptions.
                reader.limit = oldLimit;
            }
            // An empty sequence is returned as null, not as an empty Vector.
            return (seq.size() > 0 ? seq : null);
        });

        /* Signed Short */

        readers.put("SS", (reader, length, tag) -> {
            // SS values are 2-byte signed values. An odd length is reported and skipped, 2 gives
            // one Short, and 6 gives a Short[3].
            if ((length & 1L) != 0L) {
                reader.reportProblem("ProtocoleViolation", "SS VR value length");
                reader.skipBytes(length);
                return (null);
            }
            if (length == 2L) {
                return (new Short(reader.input.readShort()));
            }
            final long m = length / 2L;
            final Short[] shorts = new Short[(int) m];
            for (int i = 0; i < m; i++) {
                shorts[i] = new Short(reader.input.readShort());
            }
            return (shorts);
        });

        /* Short Text */

        readers.put("ST", (reader, length, tag) -> {
            // An ST above 1024 bytes is reported but still read; it is trimmed, not split.
            if (length > 1024L) {
                reader.reportProblem("ProtocoleViolation", "ST VR value length");
            }
            return (reader.readString(length).trim());
        });

        /* Time */

        readers.put("TM", (reader, length, tag) -> {
            // TM follows DA: ranges are split at the first '-' when enabled; otherwise the result
            // is a LocalTime or a LocalTime[], with a reported null for each bad value.
            final String s = reader.readString(length, "ISO-8859-1");
            final String[] a = splitValues(s);
            final int n = a.length;
            if (n == 0) {
                return (null);
            }
            if (n == 1) {
                if (reader.temporalRanges) {
                    final String[] ss = a[0].split("-", 2);
                    if (ss.length == 2) {
                        return (new TemporalRange<LocalTime>(ss[0].length() == 0 ? null : reader
                                .parseTime(ss[0]), ss[1].length() == 0 ? null : reader
                                .parseTime(ss[1])));
                    }
                }
                return (reader.parseTime(a[0]));
            }
            final LocalTime[] times = new LocalTime[n];
            for (int i = 0; i < n; i++) {
                times[i] = reader.parseTime(a[i]);
            }
            return (times);
        });

        /* Unlimited Characters */

        readers.put("UC", (reader, length, tag) -> {
            // UC is decoded as ISO-8859-1 rather than defaultCharset, then trimmed and split.
            return (stringOrArray(reader.readString(length, "ISO-8859-1").trim()));
        });

        /* Unique Identifier (uid) */

        readers.put("UI", (reader, length, tag) -> {
            // readString strips a trailing NUL and trim removes spaces before the UID list is
            // split.
            return (stringOrArray(reader.readString(length, "ISO-8859-1").trim()));
        });

        /* Unsigned Long */

        readers.put("UL", (reader, length, tag) -> {
            // UL values are unsigned 32-bit numbers returned as Long by masking, so bytes FF FF FF
            // FF give 4294967295 rather than -1.
            if ((length & 3L) != 0L) {
                reader.reportProblem("ProtocoleViolation", "UL VR value length");
                reader.skipBytes(length);
                return (null);
            }
            if (length == 4L) {
                return (new Long(0xffffffffL & (long) reader.input.readInt()));
            }
            final long m = length / 4L;
            final Long[] longs = new Long[(int) m];
            for (int i = 0; i < m; i++) {
                longs[i] = new Long(0xffffffffL & (long) reader.input.readInt());
            }
            return (longs);
        });

        /* Unknown */

        readers.put("UN", (reader, length, tag) -> {
            // An undefined-length UN value is read as a sequence by a second reader in implicit VR
            // little endian. That reader shares input, limit and defaultCharset and reuses the SQ
            // reader.
            if (length == 0xffffffffL) {
                // Undefined length: the value is a sequence in implicit VR little endian.
                final DataSetReader nested = new DataSetReader(reader.input, TransferSyntax.IMPLICIT_LITTLE_ENDIAN,
                        reader.listener, reader.rawValues, reader.temporalRanges);
                nested.limit = reader.limit;
                nested.defaultCharset = reader.defaultCharset;
                final Object value = readers.get("SQ").read(nested, length, tag);
                // Pixel data found inside the nested sequence is carried over to this reader's
                // hasPixelData.
                reader.pixelDataSeen |= nested.pixelDataSeen;
                // The nested reader set input to little endian; this restores the outer syntax's
                // byte order for the values that follow.
                reader.setByteOrder();
                return (value);
            }
            // A defined-length UN value is kept as raw bytes.
            final byte[] buf = new byte[(int) length];
            reader.readBytes(buf);
            return (buf);
        });

        /* URI/URL */

        readers.put("UR", (reader, length, tag) -> {
            // UR is decoded as US-ASCII with only trailing spaces removed; leading spaces, NUL
            // bytes and backslashes are kept.
            final byte[] buf = new byte[(int) length];
            reader.readBytes(buf);
            String s = new String(buf, 0, (int) length, "US-ASCII");
            int n = s.length();
            while (n > 0 && s.charAt(n - 1) == ' ') {
                n -= 1;
            }
            // When no spaces were removed the string is returned as is.
            if (n == s.length()) {
                return (s);
            }
            return (s.substring(0, n));
        });

        /* Unsigned Short */

        readers.put("US", (reader, length, tag) -> {
            if ((length & 1L) != 0L) {
                reader.reportProblem("ProtocoleViolation", "US VR value length");
                reader.skipBytes(length);
                return (null);
            }
            if (length == 2L) {
                return (new Integer(0xffff & (int) reader.input.readShort()));
            }
            final long m = length / 2L;
            final Integer[] ints = new Integer[(int) m];
            for (int i = 0; i < m; i++) {
                ints[i] = new Integer(0xffff & (int) reader.input.readShort());
            }
            return (ints);
        });

        /* Unlimited Text */

        readers.put("UT", (reader, length, tag) -> {
            // UT uses defaultCharset and, like UR, only trailing spaces are removed; there is no
            // NUL stripping or splitting.
            final byte[] buf = new byte[(int) length];
            reader.readBytes(buf);
            String s = new String(buf, 0, (int) length, reader.defaultCharset);
            int n = s.length();
            while (n > 0 && s.charAt(n - 1) == ' ') {
                n -= 1;
            }
            if (n == s.length()) {
                return (s);
            }
            return (s.substring(0, n));
        });
    }

    /**
     * Decodes one value after its header. It checks the length against limit and handles
     * encapsulated tags and raw mode. It then resolves the placeholder VRs 'ox', 'xs', 'ws' and
     * 'up' from context and calls the matching entry of readers. Skipped values come back as null
     * or UnknownValue.instance.
     */
    private Object readValue(final int tag, String vr, final long length) throws IOException, DicomException {
        // Skip value if length is too long to be an actual property value in this stream.
        if (length != 0xffffffffL && length + getPosition() > limit) {
            reportProblem("ProtocoleViolation", "Value length " + length
                    + " larger that remaining bytes in stream, value not read");
            // Seeking to limit makes the next element read meet the boundary: at the stream end
            // readTag throws EOFException, which ends readDataSet, and inside a sequence the SQ
            // loop's length check stops it.
            input.seek(limit);
            return (null);
        }
        // When limit is unknown the bytes are probed, and if they are missing EOFException ends
        // the data set.
        if (length != 0xffffffffL && !isAvailable(length)) {
            reportProblem("ProtocoleViolation", "Value length " + length
                    + " larger that remaining bytes in stream, value not read");
            throw new EOFException();
        }
        // Values of these tags are kept as segments of the stream.
        if (Dictionary.encapsulatedTags.contains(tag)) {
            // Length 0 gives null. Otherwise only the last byte is read, which both proves the
            // bytes exist and tells whether a NUL pad is left out of the segment. Example: length
            // 10 ending in 0 gives a 9-byte segment.
            if (length == 0L) {
                return (null);
            }
            if (length > 0L) {
                final long start = input.getStreamPosition();
                skipBytes(length - 1L);
                final int last;
                if ((last = input.read()) == -1) {
                    throw new EOFException();
                }
                StreamSegment segment;
                if (last == 0) {
                    // Trailing null byte is left out.
                    segment = new StreamSegment(input, start, length - 1L);
                } else {
                    segment = new StreamSegment(input, start, length);
                }
                pixelDataSeen = true;
                return (segment);
            }
        }
        // Raw values are read as bytes.
        if (!"SQ".equals(vr) && tag != Tag.PixelData && rawValues) {
            // In raw mode every value except sequences and Pixel Data is copied as bytes before
            // any VR handling, so even tags unknown to Dictionary keep their bytes.
            final byte[] buf = new byte[(int) length];
            readBytes(buf);
            return (buf);
        }
        if (vr == null) {
            // No VR known for this tag: skip the value.
            skipBytes(length);
            return (UnknownValue.instance);
        } else if (tag == Tag.PixelData && length == 0xffffffffL && !vr.equals("OB")) {
            reportProblem("ProtocoleViolation", "Encapsulated pixel data must have VR 'OB', not '" + vr + "'");
            vr = "OB";
        }
        // 'ox' is resolved by tag. The mask clears bits 16 to 23, the low byte of the group, so
        // the first test matches element 0x200c of any group 0x50xx. Its VR is OW when the current
        // data set holds element 0x2002 of the same group with value 0, otherwise OB.
        if (vr.equals("ox")) {
            if ((tag & ~0xff0000) == 0x5000200c) {
                final DataSet ds = dataSetAt(0);
                vr = ds != null && ds.getInt((tag & 0xffff0000) | 0x2002) == 0 ? "OW" : "OB";
            } else if ((tag & ~0xff0000) == 0x50003000) {
                final DataSet ds = dataSetAt(0);
                final int pr = ds == null ? 0 : ds.getInt((tag & 0xffff0000) | 0x0103);
                switch (pr) {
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
            } else {
                vr = "OW";
            }
        } else if (vr.equals("xs")) {
            // 'xs' is US when Pixel Representation is 0 in the current or the parent data set,
            // otherwise SS; a value of 1 in both gives SS.
            final DataSet info = dataSetAt(0);
            final DataSet image = dataSetAt(1);
            vr = (info != null && info.getInt(Tag.PixelRepresentation) == 0)
                    || (image != null && image.getInt(Tag.PixelRepresentation) == 0) ? "US" : "SS";
        } else if (vr.equals("ws")) {
            vr = "US";
        } else if (vr.equals("up")) {
            vr = "UL";
        }
        ValueReader reader;
        // A VR with no reader, such as an unrecognised code from the stream, is reported and its
        // bytes skipped.
        if ((reader = readers.get(vr)) == null) {
            reportProblem("ProtocoleViolation", "Unknown VR '" + vr + "'");
            skipBytes(length);
            return (UnknownValue.instance);
        }
        return (reader.read(this, length, tag));
    }

    /**
     * Reads one element header and its value. Delimitation items carry no value, and an Item
     * returns its nested DataSet. Every other tag goes through VR resolution, readValueLength and
     * readValue.
     */
    private DataElement readElement() throws IOException, DicomException {
        int tag;

        if ((tag = readTag()) == Tag.SequenceDelimitationItem || tag == Tag.ItemDelimitationItem) {
            // The 4-byte length of a delimitation item is skipped unchecked.
            skipBytes(4L);
            return (new DataElement(tag, null));
        } else if (tag == Tag.Item) {
            final long offset = getPosition() - 4L; // very useful for encapsulated code streams.
            // The item's 32-bit length bounds readItem; 0xffffffff means the item ends at an Item
            // Delimitation Item.
            final DataSet dataSet = readItem(0xffffffffL & (long) input.readInt());
            dataSet.offset = offset;
            return (new DataElement(tag, dataSet));
        }

        String vr;
        Attribute attribute;

        if (syntax.explicitVr) {
            readBytes(vrBytes);
            vr = new String(vrBytes, "ISO-8859-1");
            final Attribute x;
            // The stream's VR wins whenever a reader exists for it, keeping the dictionary names.
            // The dictionary VR is used only when the stream's VR has no reader, so a known tag
            // written as UN keeps UN.
            if ((x = Dictionary.findAttribute(tag)) != null && x.VR.equals(vr)) {
                // Typical case, good VR.
                attribute = x;
            } else if (x == null || readers.get(vr) != null) {
                // Keep the VR found in the stream.
                attribute = new Attribute();
                attribute.tag = tag;
                attribute.VR = vr;
                if (x != null) {
                    attribute.name = x.name;
                    attribute.shortName = x.shortName;
                }
            } else {
                // Unknown VR: use the dictionary's.
                reportProblem("ProtocoleViolation", "Unknown VR '" + vr + "' fixed using dictionary");
                vr = x.VR;
                attribute = x;
            }
        } else {
            // With implicit VR the VR comes only from Dictionary. A tag it does not know gets a
            // null VR, and readValue skips its value unless its length is undefined.
            if ((attribute = Dictionary.findAttribute(tag)) == null) {
                vr = null;
            } else {
                vr = attribute.VR;
            }
        }

        // Set before the length is read, so problems in readValueLength and readValue are reported
        // with this tag.
        currentTag = tag;
        final long length = readValueLength(vr);
        if (vr == null && length == 0xffffffffL) {
            // Unknown tag with undefined length is read as a sequence.
            attribute = new Attribute();
            attribute.tag = tag;
            attribute.VR = vr = "SQ";
        }

        // Handle Specific Character Set, otherwise just read the value.
        if (tag == Tag.SpecificCharacterSet && !rawValues) {
            Object value = readValue(tag, vr, length);
            if (value != null) {
                if (value instanceof String[]) {
                    // Only the first character set is used.
                    reportProblem("Unsupported", "ISO 2022 code extensions not supported");
                    value = ((String[]) value)[0];
                }
                String name;
                // A name found in charsetNames becomes defaultCharset for every later LO, SH, LT,
                // ST, PN and UT value, including those in enclosing data sets, because nothing
                // restores it when an item ends. An unknown name is reported and the previous
                // charset stays.
                if ((name = charsetNames.get(value)) == null) {
                    reportProblem("Unsupported", "Character set " + value);
                } else {
                    defaultCharset = name;
                }
            }
            return (new DataElement(tag, value, attribute));
        } else {
            return (new DataElement(tag, readValue(tag, vr, length), attribute));
        }
    }

    /**
     * Fills a new DataSet pushed on dataSetStack, so readValue and frameCount see it as the
     * current set. A defined length stops the loop once it is consumed; the undefined length stops
     * it only at an Item Delimitation Item, which is not added.
     */
    private DataSet readItem(final long length) throws IOException, DicomException {
        final DataSet items = new DataSet();
        dataSetStack.push(items);
        try {
            // The byte order is set on entry because input can be shared with a nested reader of
            // another syntax.
            setByteOrder();
            final long start = getPosition();
            for (;;) {
                DataElement element;
                if (getPosition() - start >= length) {
                    break;
                }
                if ((element = readElement()).tag == Tag.ItemDelimitationItem) {
                    break;
                }
                items.add(element);
            }
        } finally {
            // Popping in finally keeps the stack balanced when an element fails.
            dataSetStack.pop();
        }
        if (rawValues) {
            // Raw-valued data sets keep the stream's byte order.
            items.endianFixed = true;
            items.bigEndian = syntax.bigEndian;
        }
        return (items);
    }

    /**
     * Reads elements until EOFException, so the end of the stream is the normal end of a top-level
     * data set; other exceptions propagate. pixelDataSeen is reset here so hasPixelData describes
     * this call.
     */
    final DataSet readDataSet() throws IOException, DicomException {
        pixelDataSeen = false;
        final DataSet dataSet = new DataSet();
        dataSetStack.push(dataSet);
        try {
            setByteOrder();
            try {
                for (;;) {
                    dataSet.add(readElement());
                }
            } catch (final EOFException eofe) {
                // End of stream ends the data set.
            }
        } finally {
            dataSetStack.pop();
        }
        if (rawValues) {
            dataSet.endianFixed = true;
            dataSet.bigEndian = syntax.bigEndian;
        }
        return (dataSet);
    }

    /**
     * Reads next group of tags (in their stream order).
     */
    final DataSet readGroup() throws IOException, DicomException {
        DataSet dataSet = new DataSet();
        dataSetStack.push(dataSet);
        try {
            setByteOrder();
            // group -1 means no group seen yet; groupEnd stays unbounded until a group length
            // element is read.
            int group = -1;
            long groupEnd = Long.MAX_VALUE;
            // Unlike readDataSet, this loop does not catch EOFException, so the end of the stream
            // reaches the caller even after elements were read.
            for (;;) {
                DataElement element;
                final long pos = getPosition();
                if (pos >= groupEnd) {
                    break;
                }
                int g;
                if (group != (g = Tag.getGroupNumber((element = readElement()).tag))) {
                    if (group == -1) {
                        group = g;
                    } else {
                        // The first element of a different group has already been read; seeking
                        // back to its start leaves it for the next readGroup call.
                        input.seek(pos);
                        break;
                    }
                }
                // Element number 0 is a group length, which has to decode as UL (a Long). It ends
                // the group at the position after it plus its value: a value of 200 read up to
                // position 140 gives groupEnd 340.
                if (Tag.getElementNumber(element.tag) == 0) {
                    if (!(element.value instanceof Long)) {
                        throw new DicomException("ProtocoleViolation", element.tag, "Group length VR is not UL");
                    }
                    groupEnd = getPosition() + (Long) element.value;
                }
                dataSet.add(element);
            }
        } finally {
            dataSetStack.pop();
        }
        if (rawValues) {
            dataSet.endianFixed = true;
            dataSet.bigEndian = syntax.bigEndian;
        }
        return (dataSet);
    }

    @Override
    public final String toString() {
        // Produces "STREAM <syntax> enc=<charset>", followed by " raw values" only in raw mode.
        final StringBuffer s = new StringBuffer("STREAM ");
        s.append(syntax);
        s.append(" enc=");
        s.append(defaultCharset);
        if (rawValues) {
            s.append(" raw values");
        }
        return (s.toString());
    }

    /**
     * Set input byte order.
     */
    private void setByteOrder() {
        // Called at the start of each data set, group and item, and by the UN reader after a
        // nested read, so input decodes in this reader's syntax.
        input.setByteOrder(syntax.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Report protocol problem in the stream.
     * 
     * @param type
     *            problem code
     * @param detail
     *            problem detail
     */
    private void reportProblem(final String type, final String detail) {
        // Without a listener, problems are dropped. Either way parsing continues, because this
        // method never throws. The detail is prefixed with currentTag.
        if (listener != null) {
            if (detail == null) {
                listener.reportViolation(type, Tag.toString(currentTag));
            } else {
                listener.reportViolation(type, Tag.toString(currentTag) + ": " + detail);
            }
        }
    }

    /**
     * Get input position.
     * 
     * @return input position
     * @throws IOException
     *             I/O error
     */
    private long getPosition() throws IOException {
        return (input.getStreamPosition());
    }

    /**
     * Get data set at specified stack index. Index 0 is the current data set ; Index 1, the parent data set ; Index 2,
     * the grand-parent, etc. Returns null if index is higher than the current stack level.
     * 
     * @param level
     *            stack index
     * @return data set
     */
    private DataSet dataSetAt(final int level) {
        // Example: with a stack of [top, item], level 0 gives the item, level 1 the top-level set,
        // and level 2 null.
        if (dataSetStack.size() <= level) {
            return (null);
        }
        return (dataSetStack.get(dataSetStack.size() - 1 - level));
    }

    /**
     * Gets the number of frames of this image, as indicated by the Number of Frames element (0028,0008), or 1 if this
     * element is not present or not positive in the top-level dataset.
     * 
     * @return number of frames in the dataset
     */
    private int frameCount() {
        // Retrieve number of frames from top-level data set.
        final Object value = dataSetStack.get(0).getObject(Tag.NumberOfFrames);
        int frames = 0;
        // Number of Frames usually arrives decoded by the IS reader as an Integer. In raw mode it
        // is a byte[], parsed here as text in the platform charset, and a parse failure is
        // reported and leaves 0.
        if (value instanceof Number) {
            frames = ((Number) value).intValue();
        } else if (value instanceof byte[]) {
            try {
                frames = Integer.parseInt(new String((byte[]) value).trim());
            } catch (final NumberFormatException exc) {
                reportProblem("ProtocoleViolation", "Incorrect Number Of Frames");
            }
        }
        // Zero, negative, missing or unparsable values give 1; a raw "3 " gives 3 after trimming.
        return (frames > 0 ? frames : 1);
    }

    /** Tells whether a value read since the last data set read refers back to the input stream. */
    final boolean hasPixelData() {
        // Set by the Pixel Data readers, encapsulated-tag values and nested UN sequences, so true
        // means the last data set holds values recorded as positions in input.
        return pixelDataSeen;
    }

    /**
     * Signature of the readers entries. The tag lets one reader treat Pixel Data differently from
     * other elements, and reader gives access to input and the parse helpers.
     */
    interface ValueReader {
        Object read(DataSetReader reader, long length, int tag) throws DicomException, IOException;
    }
}
