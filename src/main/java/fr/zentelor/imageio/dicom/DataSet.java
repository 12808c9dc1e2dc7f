package fr.zentelor.imageio.dicom;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.ComponentSampleModel;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.temporal.Temporal;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

/** The DataSet class represents a set of data (a DICOM message body). It is
 * composed of data elements, identified by DICOM tags (group ID and element ID).
 */
public class DataSet {
	transient long offset;

	/** Comparator that sorts the tags as unsigned 32-bit integers. */
	static final class TagComparator implements Comparator<Integer> {
		@Override
		public final int compare(Integer o1, Integer o2) {
			int t1 = o1.intValue();
			int t2 = o2.intValue();
			// Tags are compared as unsigned values so that tags with the top bit set sort after
			// all others. As signed ints, 0x80000000 would come before 0x7fe00010. Testing
			// equality on the ints directly gives the same result.
			if ((t1 & 0xffffffffL) < (t2 & 0xffffffffL))
				return -1;
			else if (t1 == t2)
				return 0;
			else
				return 1;
		}
	}
	/** The global tag comparator instance to sort the DataSet elements. */
	private static TagComparator tagComparator = new TagComparator();
	/** An ordered map that contains the elements. The key is the tag 32-bits
	 * integer representation, and the value is the DataElement. */
	final TreeMap<Integer, DataElement> elements;
	/**
	 * When endianFixed is set, stored values are bound to the byte order in bigEndian.
	 * setPixelData and canEncodeWith then refuse pixel data or syntaxes of the other order.
	 */
	boolean endianFixed, bigEndian;

	/** Creates a new DataSet. */
	public DataSet() {
		// Every element map must use this comparator, so that iteration, and therefore writing,
		// follows unsigned tag order.
		elements = new TreeMap<Integer, DataElement>(tagComparator);
	}

	DataSet(final DataSet orig) {
		// Building from a SortedMap keeps its comparator, so the copy stays in unsigned tag order.
		// Only the map is new: the DataElement objects and their values are shared with orig until
		// deepCopy replaces them.
		elements = new TreeMap<Integer, DataElement>(orig.elements);
		endianFixed = orig.endianFixed;
		bigEndian = orig.bigEndian;
	}

	final void writeElements(final ImageOutputStream out, final TransferSyntax syntax,
			final boolean fileMetaInfo, final DicomWriter encodedMessageConsumer,
			final boolean forceBigEndian, boolean useCharset) throws DicomException, IOException {
		DataSetWriter.writeDataSet(out, syntax, this, fileMetaInfo, encodedMessageConsumer, forceBigEndian, useCharset);
	}

	final void writeDeflated(final ImageOutputStream out, TransferSyntax syntax,
			boolean fileMetaInfo, final DicomWriter encodedMessageConsumer)
			throws DicomException, IOException {
		DeflaterOutputStream deflateOut = null;
		Deflater deflater = null;
		long offset = 0;
		final ImageOutputStream dataOut;
		if (syntax == TransferSyntax.DEFLATED_EXPLICIT_LITTLE_ENDIAN) {
			// The start position is kept so the padding below counts only the bytes written by the
			// deflater.
			offset = out.getStreamPosition();
			// The nowrap flag makes the Deflater emit raw deflate data, with no zlib header or
			// checksum.
			deflater = new Deflater(Deflater.BEST_COMPRESSION, true);
			deflateOut = new DeflaterOutputStream(new ImageOutputStreamAdapter(out),
					deflater);
			dataOut = new MemoryCacheImageOutputStream(deflateOut);
		} else
			dataOut = out;
		try {
			DataSetWriter.writeDataSet(dataOut, syntax, this, fileMetaInfo, encodedMessageConsumer, false, true);
			if (deflateOut != null) {
				// Order matters here. Closing the cache stream first pushes its buffered bytes into
				// the deflater, and only then can finish flush the last compressed block. Closing a
				// MemoryCacheImageOutputStream does not close its destination, so out stays open for
				// the padding.
				dataOut.close();
				deflateOut.finish();
				// Pad the deflated data to an even length
				if (((out.getStreamPosition() - offset) & 0x1) == 1)
					out.write(0);
			}
		} finally {
			if (deflater != null)
				deflater.end();
		}
	}

	/**
	 * Size of this set in implicit little endian, including file meta information. It is measured
	 * by writing to a counting stream that keeps only the byte count.
	 */
	final int encodedLength() {
		final DicomCountingOutputStream out = new DicomCountingOutputStream();
		try {
			DataSetWriter.writeDataSet(out, TransferSyntax.IMPLICIT_LITTLE_ENDIAN,
					this, true, null, false, true);
		} catch (final IOException e) {
			// This should never happen
			throw new Error(e);
		}
		return out.count;
	}

	final void putElement(final int tag, final Object value) {
		// Replaces any element already stored under the same tag.
		elements.put(tag, new DataElement(tag, value));
	}

	/** Sets a data element, replacing any previous value. */
	public final void add(final DataElement element) {
		this.elements.put(element.tag, element);
	}

	/** Add a data element with a null value. */
	public final void set(final int tag) {
		putElement(tag, null);
	}

	/** Add an integer or a float data element. */
	public final void set(final int tag, final Number value) {
		putElement(tag, value);
	}

	/** Add a data element with multiple integers or floats. */
	public final void set(final int tag, final Number[] values) {
		putElement(tag, values);
	}

	/** Add a data element with a string value. */
	public final void set(final int tag, final String value) {
		putElement(tag, value);
	}

	/** Add a data element with multiple strings. */
	public final void set(final int tag, final String[] values) {
		putElement(tag, values);
	}

	/** Add a data element from a byte buffer without copying it. */
	public final void set(final int tag, final byte[] value) {
		putElement(tag, value);
	}

	/** Add a data element from a short buffer without copying it. */
	public final void set(final int tag, final short[] value) {
		putElement(tag, value);
	}

	/** Add a data element from an integer buffer without copying it. */
	public final void set(final int tag, final int[] value) {
		putElement(tag, value);
	}

	/** Add a data element from a float buffer without copying it. */
	public final void set(final int tag, final float[] value) {
		putElement(tag, value);
	}

	/** Add a data element from a double buffer without copying it. */
	public final void set(final int tag, final double[] values) {
		putElement(tag, values);
	}

	/** Add a data element with a data set. */
	public final void set(final int tag, final DataSet value) {
		putElement(tag, value);
	}

	/** Add a data element sequence (SQ attribute). */
	public final void set(final int tag, final Collection<DataSet> items) {
		putElement(tag, items);
	}

	public final void set(final int tag, final LocalDate value) {
		putElement(tag, value);
	}

	public final void set(final int tag, final LocalDate[] values) {
		putElement(tag, values);
	}

	public final void set(final int tag, final LocalTime value) {
		putElement(tag, value);
	}

	public final void set(final int tag, final LocalTime[] values) {
		putElement(tag, values);
	}

	public final void set(final int tag, final LocalDateTime value) {
		putElement(tag, value);
	}

	public final void set(final int tag, final LocalDateTime[] values) {
		putElement(tag, values);
	}

	public final void set(final int tag, final ZonedDateTime value) {
		putElement(tag, value);
	}

	public final void set(final int tag, final ZonedDateTime[] values) {
		putElement(tag, values);
	}

	public final void set(final int tag, final PersonName value) {
		putElement(tag, value);
	}

	public final void set(final int tag, final PersonName[] values) {
		putElement(tag, values);
	}

	final void setPixelData(final PixelDataElement pixelData)
			throws DicomException {
		// This is checked only when the byte order is fixed; otherwise any pixel data is accepted
		// and stored under the pixel data tag.
		if (endianFixed && pixelData.syntax.bigEndian != bigEndian)
			throw new DicomException("ApplicationError",
					"These pixel data do not have the same endianess than other attributes");
		putElement(0x7fe00010, pixelData);
	}

	/**
	 * Add a data element with an input stream.
	 */
	public final void set(final int tag, final InputStream value) {
		putElement(tag, value);
	}

	/***
	 * Remove the data element with the given tag, from this set.
	 */
	public final void remove(final int tag) {
		this.elements.remove(Integer.valueOf(tag));
	}

	final String dump(final String indent) {
		final StringBuffer sb = new StringBuffer();
		for (final DataElement e : this.elements.values())
			sb.append(indent).append(e.format(indent)).append('\n');
		return sb.toString();
	}

	@Override
	public String toString() { return dump(""); }

	/***
	 * Get a data element from the this set, given by its tag.
	 *
	 * @return The data element with this tag, or null if it don't exist.
	 */
	public final DataElement get(final int tag) {
		return this.elements.get(Integer.valueOf(tag));
	}

	/***
	 * Verify if a data element exists in the this set, given by its tag.
	 */
	public final boolean has(final int tag) {
		return this.elements.containsKey(Integer.valueOf(tag));
	}

	/***
	 * Get the inner value of a data element from the this set, given by its
	 * tag.
	 *
	 * @return The data element value with this tag, or null if it don't exist.
	 */
	public final Object getObject(final int tag) {
		final DataElement elem;
		return (elem = get(tag)) == null ? null : elem.value;
	}

	/**
	 * Returns null both when the tag is absent and when the value is not of the requested type.
	 */
	final <T> T getTyped(final int tag, final Class<T> type) {
		final DataElement elem;
		return (elem = get(tag)) != null && type.isInstance(elem.value) ? type.cast(elem.value) : null;
	}

	/***
	 * Get the value of a data element and its textual representation, given by
	 * its tag.
	 *
	 * @return The textual representation of the value of the data element with
	 *         the given tag, or null if it don't exist.
	 */
	public String getString(final int tag) {
		final DataElement elem;
		if ((elem = get(tag)) == null || elem.value == null)
			return null;
		return elem.value.toString();
	}

	/**
	 * Missing tags and non-numeric values both give 0, so a stored 0 cannot be told apart from an
	 * absent one. Fractional values are truncated.
	 */
	public int getInt(final int tag) {
		final DataElement elem;
		if ((elem = get(tag)) != null && elem.value instanceof Number)
			return ((Number) elem.value).intValue();
		return 0;
	}

	/**
	 * A stored int[] is returned as is, so changes to it change this set. Floating values are
	 * truncated toward zero, e.g. 2.7 gives 2 and -2.7 gives -2. Other array types, such as
	 * short[], give null, and a null entry in a Number[] throws NullPointerException.
	 */
	public int[] getInts(final int tag) {
		final DataElement elem;
		if ((elem = get(tag)) != null) {
			if (elem.value instanceof Number) {
				return new int[] {((Number) elem.value).intValue()};
			} else if (elem.value instanceof int[]) {
				return (int[]) elem.value;
			} else if (elem.value instanceof double[]) {
				double[] fval = (double[]) elem.value;
				int[] ints = new int[fval.length];
				for (int i = 0; i < fval.length; ++i)
					ints[i] = (int) fval[i];
				return ints;
			} else if (elem.value instanceof float[]) {
				float[] fval = (float[]) elem.value;
				int[] ints = new int[fval.length];
				for (int i = 0; i < fval.length; ++i)
					ints[i] = (int) fval[i];
				return ints;
			} else if (elem.value instanceof Number[]) {
				Number[] nvals = (Number[]) elem.value;
				int[] ints = new int[nvals.length];
				for (int i = 0; i < nvals.length; ++i)
					ints[i] = nvals[i].intValue();
				return ints;
			}
		}
		return null;
	}

	public float getFloat(final int tag) {
		final DataElement elem;
		if ((elem = get(tag)) != null && elem.value instanceof Number)
			return ((Number) elem.value).floatValue();
		return 0;
	}

	/**
	 * A stored float[] is returned without copying. Ints above 2^24 may lose precision, e.g.
	 * 16777217 becomes 16777216.
	 */
	public float[] getFloats(final int tag) {
		final DataElement elem;
		if ((elem = get(tag)) != null) {
			if (elem.value instanceof Number) {
				return new float[] {((Number) elem.value).floatValue()};
			} else if (elem.value instanceof float[]) {
				return (float[]) elem.value;
			} else if (elem.value instanceof int[]) {
				int[] ints = (int[]) elem.value;
				float[] floats = new float[ints.length];
				for (int i = 0; i < ints.length; ++i)
					floats[i] = ints[i];
				return floats;
			} else if (elem.value instanceof double[]) {
				double[] dvals = (double[]) elem.value;
				float[] floats = new float[dvals.length];
				for (int i = 0; i < dvals.length; ++i)
					floats[i] = (float) dvals[i];
				return floats;
			} if (elem.value instanceof Number[]) {
				Number[] nvals = (Number[]) elem.value;
				float[] floats = new float[nvals.length];
				for (int i = 0; i < nvals.length; ++i)
					floats[i] = nvals[i].floatValue();
				return floats;
			}
		}
		return null;
	}

	public double getDouble(final int tag) {
		final DataElement elem;
		if ((elem = get(tag)) != null && elem.value instanceof Number)
			return ((Number) elem.value).doubleValue();
		return 0;
	}

	/**
	 * A stored double[] is returned without copying, while the other types are converted into a
	 * new array.
	 */
	public double[] getDoubles(final int tag) {
		final DataElement elem;
		if ((elem = get(tag)) != null) {
			if (elem.value instanceof Number) {
				return new double[] {((Number) elem.value).doubleValue()};
			} else if (elem.value instanceof double[]) {
				return (double[]) elem.value;
			} else if (elem.value instanceof int[]) {
				int[] ints = (int[]) elem.value;
				double[] doubles = new double[ints.length];
				for (int i = 0; i < ints.length; ++i)
					doubles[i] = ints[i];
				return doubles;
			} else if (elem.value instanceof float[]) {
				float[] dvals = (float[]) elem.value;
				double[] doubles = new double[dvals.length];
				for (int i = 0; i < dvals.length; ++i)
					doubles[i] = dvals[i];
				return doubles;
			} if (elem.value instanceof Number[]) {
				Number[] nvals = (Number[]) elem.value;
				double[] doubles = new double[nvals.length];
				for (int i = 0; i < nvals.length; ++i)
					doubles[i] = nvals[i].doubleValue();
				return doubles;
			}
		}
		return null;
	}

	/***
	 * Get the value of a data element and interpret the value as a data set, given by
	 * its tag.
	 *
	 * @return The value of the data element with the given tag, interpreted as
	 * a data set, or null if it don't exist.
	 */
	public DataSet getDataSet(final int tag) {
		final DataElement elem;
		if ((elem = get(tag)) == null)
			return null;
		Object item = elem.value;
		// A sequence is unwrapped only when it holds exactly one item. Empty or longer sequences
		// give null.
		if (item instanceof Collection<?> && ((Collection<?>) item).size() == 1)
			item = ((Collection<?>) item).iterator().next();
		if (item instanceof DataSet)
			return (DataSet) item;
		return null;
	}

	/***
	 * Get the value of a data element and interpret the value as a sequence of
	 * data sets, given by its tag.
	 *
	 * @return The value of the data element with the given tag, interpreted as
	 *         a sequence of data sets, or null if it don't exist.
	 */
	public Collection<DataSet> getSequence(final int tag) {
		final DataElement elem;
		if ((elem = get(tag)) != null) {
			final Object item = elem.value;
			if (item instanceof Collection<?>) {
				// The stored collection itself is returned, unchecked, so its items are not
				// verified to be DataSets. A single DataSet value is instead wrapped in a new
				// list, and changes to that list do not reach this set.
				return (Collection<DataSet>) item;
			} else if (item instanceof DataSet) {
				final ArrayList<DataSet> ret = new ArrayList<DataSet>(1);
				ret.add((DataSet) item);
				return ret;
			}
		}
		return null;
	}

	public long getLong(final int tag) {
		final DataElement elem;
		if ((elem = get(tag)) != null && elem.value instanceof Number)
			return ((Number) elem.value).longValue();
		return 0;
	}

	/***
	 * Get the value of a data element and interpret the value as a date,
	 * given by its tag.
	 *
	 * @return The value of the data element with the given tag, interpreted as
	 *         a LocalDate, or null if it isn't a date.
	 */
	public LocalDate getLocalDate(final int tag) {
		final DataElement elem;
		// Any other temporal is converted with from(), which throws DateTimeException when fields
		// are missing, e.g. a LocalTime asked for as a date. Null is returned only for absent or
		// non-temporal values.
		if ((elem = get(tag)) != null) {
			if (elem.value instanceof LocalDate)
				return (LocalDate) elem.value;
			else if (elem.value instanceof TemporalAccessor)
				return LocalDate.from((TemporalAccessor) elem.value);
		}
		return null;
	}

	/***
	 * Get the value of a DICOM attribute and interpret the value as a LocalTime,
	 * given by its tag.
	 *
	 * @return The value of the data element with the given tag, interpreted as
	 *         a LocalTime, or null if it isn't a time.
	 */
	public LocalTime getLocalTime(final int tag) {
		final DataElement elem;
		if ((elem = get(tag)) != null) {
			if (elem.value instanceof LocalTime)
				return (LocalTime) elem.value;
			else if (elem.value instanceof TemporalAccessor)
				return LocalTime.from((TemporalAccessor) elem.value);
		}
		return null;
	}

	/***
	 * Get the value of a DICOM attribute and interpret the value as a LocalDateTime,
	 * given by its tag.
	 *
	 * @return The value of the data element with the given tag, interpreted as
	 *         a LocalDateTime, or null if it isn't a date.
	 */
	public LocalDateTime getLocalDateTime(final int tag) {
		final DataElement elem;
		if ((elem = get(tag)) != null) {
			if (elem.value instanceof LocalDateTime)
				return (LocalDateTime) elem.value;
			else if (elem.value instanceof TemporalAccessor)
				return LocalDateTime.from((TemporalAccessor) elem.value);
		}
		return null;
	}

	public ZonedDateTime getZonedDateTime(final int tag) {
		final DataElement elem;
		if ((elem = get(tag)) != null) {
			// A LocalDateTime carries no zone, so from() throws for it instead of returning null.
			if (elem.value instanceof ZonedDateTime)
				return (ZonedDateTime) elem.value;
			else if (elem.value instanceof TemporalAccessor)
				return ZonedDateTime.from((TemporalAccessor) elem.value);
		}
		return null;
	}

	public Temporal getTemporal(final int tag) {
		final DataElement elem;
		return (elem = get(tag)) != null && elem.value instanceof Temporal ? (Temporal) elem.value : null;
	}

	/***
	 * Get a data set that may be included by a per-frame functional groups
	 * sequence, or a shared functional groups sequence. The per-frame
	 * information takes priority over the shared information if they are both
	 * present.
	 *
	 * @param groupNumber
	 *            The tag of the module to be taken out from the
	 *            functional groups sequence.
	 * @param itemIndex
	 *            The zero-based index of the item in the per-frame functional
	 *            groups sequence.
	 */
	public DataSet getFunctionalGroupMacro(final int groupNumber,
			final int itemIndex) {
		DataSet ret = null;
		Object o;
		// The per-frame item is used only when the sequence has more than itemIndex items. The
		// iterator is walked because Collection has no indexed access.
		if ((o = getObject(0x52009230)) instanceof Collection<?>
				&& ((Collection<?>) o).size() > itemIndex) { // PerFrameFGS
			final Iterator<DataSet> it = ((Collection<DataSet>) o).iterator();
			for (int i = 0; i < itemIndex; ++i)
				it.next();
			ret = it.next();
		}
		// The other sequence is read through getDataSet, so it is used only as a bare data set or
		// a one-item collection.
		final DataSet parent = getDataSet(0x52009229);

		// Get the module
		DataSet module;
		// A module in the per-frame item wins and the other one is only a fallback. Null means
		// neither holds it.
		if ((module = ret == null ? null : ret.getDataSet(groupNumber)) != null)
			return module;
		if (parent != null && (module = parent.getDataSet(groupNumber)) != null)
			return module;
		return null;
	}

	/** Copy a sequential stream data element to an output stream.
	 * @param tag Tag of the stream element.
	 * @param out OutputStream where to copy the input element.
	 * @throws IOException an I/O Error occurs. */
	public void copyStream(final int tag, final OutputStream out)
			throws IOException {
		final DataElement elem;
		if ((elem = get(tag)) != null && elem.value instanceof StreamSegment) {
			final StreamSegment str = (StreamSegment) elem.value;
			final int BUFSIZE = 2048;
			final byte[] buf = new byte[BUFSIZE];
			// This seeks the segment's own input to its offset, so the call moves the input
			// position. At most 2048 bytes are copied per pass until length bytes are written.
			str.input.seek(str.offset);
			int size;
			for (long total = 0; total < str.length; total += size) {
				size = (int) (str.length - total > BUFSIZE ?
						BUFSIZE : str.length - total);
				str.input.readFully(buf, 0, size);
				out.write(buf, 0, size);
			}
		}
	}

	/** Copy a sequential stream data element to a DataOutput.
	 * @param tag Tag of the stream element.
	 * @param out DataOutput where to copy the input element.
	 * @throws IOException an I/O Error occurs. */
	public void copyStream(final int tag, final DataOutput out)
			throws IOException {
		final DataElement elem;
		if ((elem = get(tag)) != null && elem.value instanceof StreamSegment)
			((StreamSegment) elem.value).writeTo(out);
	}

	/**
	 * Remove all the elements that have no VR in the dictionary, also inside
	 * sequences. Return true if something was removed.
	 */
	public boolean removeUnwritableElements() {
		boolean ret = false;
		for (final Iterator<DataElement> it = this.elements.values().iterator();
				it.hasNext();) {
			final DataElement elem;
			final String vr;
			// The dictionary entry found is stored in the element, so later calls skip the lookup.
			if ((elem = it.next()).attribute == null)
				elem.attribute = Dictionary.findAttribute(elem.tag);
			if ((vr = elem.attribute == null ?
					null : elem.attribute.VR) == null) {
				// Removal goes through the iterator, because removing from the map directly during
				// the loop would throw ConcurrentModificationException.
				it.remove();
				ret = true;
			} else if (vr.equals("SQ")) {
				if (elem.value instanceof DataSet) {
					// The recursive call always runs, so nested sets are always cleaned. ret
					// becomes true if anything was removed at any depth.
					if (((DataSet) elem.value).removeUnwritableElements())
						ret = true;
				} else if (elem.value instanceof Collection<?>) {
					// Items of a sequence that are not DataSets are left as they are.
					for (final Object o : (Collection<?>) elem.value)
						if (o instanceof DataSet
								&& ((DataSet) o).removeUnwritableElements())
							ret = true;
				}
			}
		}
		return ret;
	}

	final void fillCharacterSet() {
		// An existing value is kept. The default is added only when the element is absent or null,
		// and only if the default itself is not null.
		final String charset = getString(0x00080005);
		if (charset == null && Plugin.specificCharacterSet != null)
			putElement(0x00080005, Plugin.specificCharacterSet);
	}

	final DataSet deepCopy() {
		final DataSet ret = new DataSet(this);
		// Entries are replaced through setValue, which does not change the map structure, so
		// replacing while iterating is allowed. Null, Number and String values keep the shared
		// DataElement.
		for (final Map.Entry<Integer, DataElement> entry : ret.elements.entrySet()) {
			final DataElement elem = entry.getValue();
			final Object val = elem.value;
			if (val == null || val instanceof Number || val instanceof String)
				continue;
			final Object newVal;
			// Arrays get a new instance, so the copy can be changed without touching this set.
			if (val instanceof byte[])
				newVal = ((byte[]) val).clone();
			else if (val instanceof short[])
				newVal = ((short[]) val).clone();
			else if (val instanceof int[])
				newVal = ((int[]) val).clone();
			else if (val.getClass().isArray()) {
				// Float and double arrays and object arrays come here. Primitive items are boxed
				// and unboxed into the new array, PersonName items are copied, and other items
				// such as dates are shared.
				final int length = Array.getLength(val);
				newVal = Array.newInstance(val.getClass().getComponentType(), length);
				for (int i = 0; i < length; ++i) {
					final Object item = Array.get(val, i);
					Array.set(newVal, i, copyValue(item));
				}
			} else if (val instanceof DataSet)
				newVal = ((DataSet) val).deepCopy();
			else if (val instanceof Collection<?>) {
				// Every item must be a DataSet; any other item throws ClassCastException.
				final ArrayList<DataSet> newList = new ArrayList<>(((Collection<?>) val).size());
				for (final DataSet item : (Collection<DataSet>) val)
					newList.add(item.deepCopy());
				newVal = newList;
			} else {
				// Remaining values, such as dates, pixel data and streams, are shared between both
				// sets.
				newVal = copyValue(val);
			}
			// The new element keeps the cached dictionary entry.
			entry.setValue(new DataElement(elem.tag, newVal, elem.attribute));
		}
		return ret;
	}

	private static Object copyValue(final Object item) {
		// Person names are copied, other values are shared
		if (item instanceof PersonName)
			return new PersonName((PersonName) item);
		else
			return item;
	}

	public Collection<DataElement> getDataElements() {
		// This is a live view: removing through it removes from this set.
		return this.elements.values();
	}

	public String getPixelDataTransferSyntax() {
		final TransferSyntax ts;
		return (ts = transferSyntax()) == null ? null : ts.uid;
	}

	final TransferSyntax transferSyntax() {
		final Object o;
		return (o = getObject(0x7fe00010)) instanceof PixelDataElement ? ((PixelDataElement) o).syntax : null;
	}

	final boolean canEncodeWith(TransferSyntax syntax) {
		final Object pixelData = getObject(0x7fe00010);
		// ORIGINAL means the pixel data's own syntax, so it requires pixel data that is already
		// encoded.
		if (syntax == TransferSyntax.ORIGINAL) {
			if (!(pixelData instanceof PixelDataElement))
				return false;
			syntax = ((PixelDataElement) pixelData).syntax;
		}

		if (endianFixed) {                     // Having stored in native format
			// With a fixed byte order, only the same order is accepted, and any pixel data must
			// already be in exactly that syntax.
			return syntax.bigEndian == bigEndian && (pixelData == null ||
					pixelData instanceof PixelDataElement
					&&syntax == ((PixelDataElement) pixelData).syntax);
		} else {
			if (pixelData == null)             // Any known syntax ok
				return !(syntax instanceof TransferSyntax.EncapsulatedTransferSyntax);
			// Code below this block runs only for a different syntax that can be decoded, or for
			// pixel data that is not a PixelDataElement.
			if (pixelData instanceof PixelDataElement) {
				if (syntax == ((PixelDataElement) pixelData).syntax)
					return true;               // Obviously supported
				else if (!syntax.isDecodable())
					return false;              // Otherwise if it can't be decoded, it can't be re-encoded
			}
			// Non-encapsulated syntaxes fall through to the final true.
			if (syntax instanceof TransferSyntax.EncapsulatedTransferSyntax) {
				if (syntax == TransferSyntax.JPEG_BASELINE) {
					// A missing BitsStored reads as 0 and passes these limits. Baseline allows up
					// to 8 bits stored, extended up to 12.
					if (getInt(0x00280101) > 8)
						return false;
				} else if (syntax == TransferSyntax.JPEG_EXTENDED) {
					if (getInt(0x00280101) > 12)
						return false;
				}
				final ColorModel imageColorModel;
				final SampleModel imageSampleModel;
				if (pixelData instanceof PixelDataElement) {
					// The models are obtained by opening this set with a reader. A read failure
					// reports the syntax as unusable, and the reader is disposed either way.
					final DicomReader reader = new DicomReader(DicomReaderSpi.INSTANCE);
					reader.setInput(new DicomState(this, null, null));
					try {
						imageColorModel = reader.getColorModel();
						imageSampleModel = reader.getSampleModel();
					} catch (final IOException e) {
						return false;
					} finally {
						reader.dispose();
					}
				} else {
					// Follow collections to get the first image
					Object o2 = pixelData;
					// Nested collections are followed to their first item. An empty collection
					// throws NoSuchElementException.
					while (o2 instanceof Collection<?>)
						o2 = ((Collection<?>) o2).iterator().next();
					final ColorModel cm;

					if (o2 instanceof IIOImage && !((IIOImage) o2).hasRaster()) {
						cm = ((IIOImage) o2).getRenderedImage().getColorModel();
					} else {
						// Any other value must be a Raster, or the cast throws ClassCastException.
						// The colour model built for it is opaque: grey for one band, sRGB
						// otherwise.
						final Raster raster = o2 instanceof IIOImage ?
								((IIOImage) o2).getRaster() : (Raster) o2;
						final SampleModel sm = raster.getSampleModel();
						cm = new ComponentColorModel(ColorSpace.getInstance(sm.getNumBands() == 1 ?
								ColorSpace.CS_GRAY : ColorSpace.CS_sRGB),
								false, false, Transparency.OPAQUE, sm.getTransferType());
					}
					imageColorModel = cm;
					imageSampleModel = DicomImageCodec.getSampleModel2(pixelData);
				}
				final ImageTypeSpecifier imageSpec = new ImageTypeSpecifier(imageColorModel, imageSampleModel);
				// The JPEG writer is tried first, then the extended writer. The syntax is refused
				// when neither accepts the image type.
				if (syntax instanceof TransferSyntax.JpegCodecTransferSyntax
						&& ((TransferSyntax.JpegCodecTransferSyntax) syntax).writerSpi.canEncodeImage(imageSpec))
					return true;
				if (syntax instanceof TransferSyntax.JpegExtendedTransferSyntax)
					return ((TransferSyntax.JpegExtendedTransferSyntax) syntax).extendedWriterSpi.canEncodeImage(imageSpec);
				return false;
			}
		}
		return true;
	}

	final void applyImageModel(final SampleModel sampleModel,
			final ColorModel defColorModel, ColorModel colorModel)
			throws DicomException {
		// The depth comes from the first band and is lowered to the colour model's depth when that
		// is smaller. For example, 16-bit USHORT samples with a 12-bit colour model give
		// BitsStored 12 and HighBit 11.
		int bitDepth = sampleModel.getSampleSize(0);
		{
			// Reduce bit depth to max needed for defColorModel
			final int colorBitDepth;
			if (defColorModel != null
					&& (colorBitDepth = DicomImageCodec.getBitDepth(
							defColorModel)) < bitDepth)
				bitDepth = colorBitDepth;
		}

		// Only byte, unsigned short and signed short samples can be described; any other data type
		// throws.
		switch (sampleModel.getDataType()) {
			case DataBuffer.TYPE_BYTE:  // One byte per sample
				putElement(0x00280100, Integer.valueOf(8)); // BitsAllocated
				putElement(0x00280101, Integer.valueOf(bitDepth)); // BitsStored
				putElement(0x00280102, Integer.valueOf(bitDepth - 1)); // HighBit
				putElement(0x00280103, Integer.valueOf(0)); // PixelRepresentation
				break;
			case DataBuffer.TYPE_USHORT: // Two bytes per sample in unsigned values
				putElement(0x00280100, Integer.valueOf(16)); // BitsAllocated
				putElement(0x00280101, Integer.valueOf(bitDepth)); // BitsStored
				putElement(0x00280102, Integer.valueOf(bitDepth - 1)); // HighBit
				putElement(0x00280103, Integer.valueOf(0)); // PixelRepresentation
				break;
			case DataBuffer.TYPE_SHORT: // Two bytes per sample in signed values
				putElement(0x00280100, Integer.valueOf(16)); // BitsAllocated
				putElement(0x00280101, Integer.valueOf(bitDepth)); // BitsStored
				putElement(0x00280102, Integer.valueOf(bitDepth - 1)); // HighBit
				putElement(0x00280103, Integer.valueOf(1)); // PixelRepresentation
				break;
			default:
				throw new DicomException("Unsupported", "DataType");
		}

		final int nbComponents = sampleModel.getNumBands();
		putElement(0x00280002, Integer.valueOf(nbComponents)); // SamplesPerPixel
		// Set only for several bands. A ComponentSampleModel with pixel stride 1 keeps each band's
		// samples next to each other and gives 1; interleaved or other models give 0.
		if (nbComponents > 1)
			putElement(0x00280006, Integer.valueOf(
					// Bands are contiguous?
					sampleModel instanceof ComponentSampleModel
					&& ((ComponentSampleModel) sampleModel).getPixelStride() == 1 ? 1 : 0));

		final String curDict = getString(0x00280004); // PhotometricInterpretation

		// Band counts other than 1, 3 and 4 leave the photometric interpretation unchanged. The
		// early returns below keep the stored interpretation, but the bit fields above are already
		// written.
		switch (nbComponents) {
			case 1:
				// We have only one component.
				// Check if it fits with the current photometric interpretation.
				if (curDict != null && (curDict.equals("MONOCHROME1")
						|| curDict.equals("MONOCHROME2")
						|| curDict.equals("PALETTE COLOR"))
							&& colorModel == null)
					return;
				final String dict;
				if (colorModel == null)
					dict = "MONOCHROME2";
				else if (colorModel instanceof IndexColorModel) {
					final IndexColorModel indexColorModel = (IndexColorModel) colorModel;
					dict = "PALETTE COLOR";
					// Descriptor example: 256 entries give {256, 0, 16}, and 65536 entries give 0
					// for the count because of the 16-bit mask. The same array is stored in all
					// three descriptors, so changing one changes all.
					final int mapSize = indexColorModel.getMapSize();
					// LUT descriptor: number of entries, first mapped value, bits per entry
					final int[] values = new int[] {mapSize & 0xffff, 0, 16};
					final short[] reds = new short[mapSize];
					final short[] greens = new short[mapSize];
					final short[] blues = new short[mapSize];
					// An 8-bit 255 becomes 0xff00, stored as the short -256, which reads as 65280
					// when taken as unsigned.
					for (int i = mapSize; --i >= 0;) {
						// DICOM palette entries are on 16 bits, Java palette components on 8 bits
						reds[i] = (short) (indexColorModel.getRed(i) << 8);
						greens[i] = (short) (indexColorModel.getGreen(i) << 8);
						blues[i] = (short) (indexColorModel.getBlue(i) << 8);
					}
					putElement(0x00281101, values);
					putElement(0x00281102, values);
					putElement(0x00281103, values);
					putElement(0x00281201, reds);
					putElement(0x00281202, greens);
					putElement(0x00281203, blues);
				} else {
					// Without a palette, the interpretation depends on whether 0 is darker than 1
					remove(0x00281101); remove(0x00281102); remove(0x00281103);
					remove(0x00281201); remove(0x00281202); remove(0x00281203);
					// The component is passed as a single value, so a one-component colour space
					// is expected. When zero's RGB sum is at or below one's, including a tie, the
					// result is MONOCHROME2; e.g. grey 0 maps near black (sum 0) and 1 near white
					// (sum 3).
					final ColorSpace cs = colorModel.getColorSpace();
					final float[] zeroRgb = cs.toRGB(new float[] {0.0f});
					final float[] oneRgb = cs.toRGB(new float[] {1.0f});
					final float zeroSum, oneSum;
					zeroSum = zeroRgb[0] + zeroRgb[1] + zeroRgb[2];
					oneSum = oneRgb[0] + oneRgb[1] + oneRgb[2];
					dict = zeroSum <= oneSum ? "MONOCHROME2" : "MONOCHROME1";
				}
				putElement(0x00280004, dict);
				break;
			case 3:
				// We have three components.
				// Take the resulting ColorModel, or the default one if not set.
				if (colorModel == null)
					colorModel = defColorModel;
				// Check if it fits with the current photometric interpretation.
				if (curDict != null && colorModel == null && (curDict.equals("YBR_FULL")
						|| curDict.equals("YBR_FULL_422")
						|| curDict.equals("YBR_PARTIAL_422")
						|| curDict.equals("YBR_PARTIAL_420")
						|| curDict.equals("YBR_ICT")
						|| curDict.equals("YBR_RCT")
						|| curDict.equals("RGB")
						|| curDict.equals("HSV")))
					return;
				final String colorSpace;
				// Without any colour model, RGB is written; otherwise the name comes from the
				// colour space.
				colorSpace = colorModel == null ? "RGB" : DicomColorSpace
						.getDicomName(colorModel.getColorSpace());
				putElement(0x00280004, colorSpace); // PhotometricInterpretation
				break;
			case 4:
				if (curDict != null && colorModel == null && (curDict.equals("CMYK")
						|| curDict.equals("ARGB")))
					return;
				// A stored CMYK or ARGB is kept only when no colour model is given. Otherwise the
				// default is CMYK.
				putElement(0x00280004, colorModel == null ? "CMYK" : DicomColorSpace
						.getDicomName(colorModel.getColorSpace()));
				break;
		}
	}
}
