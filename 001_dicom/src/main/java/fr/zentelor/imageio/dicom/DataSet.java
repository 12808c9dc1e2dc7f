package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeMap;

import javax.imageio.stream.ImageOutputStream;

/** A sorted map from Integer keys (the DICOM tag) to DataElements. */
public class DataSet extends TreeMap {

	transient long offset;

	static Comparator comparator = new Comp();

	/** Orders tags as unsigned 32-bit values. */
	static class Comp implements Serializable, Comparator {
		public final int compare(Object o1, Object o2) {
			long l1	= ((Integer)o1).intValue() & 0xFFFFFFFFL, l2 = ((Integer)o2).intValue() & 0xFFFFFFFFL;
			return l1 < l2 ? -1	: o1.equals(o2) ? 0 : 1;
		}
	}

	/**
	 * Keyed by tag, so a later element with the same tag replaces the earlier one.
	 */
	final void add(DataElement element) {put(new Integer(element.tag), element);}

	public DataSet() {super(comparator);}

	final void write(ImageOutputStream os, TransferSyntax ts, boolean file, DicomWriter writer, boolean writePixels) throws DicomException, IOException {
		DataSetWriter w = new DataSetWriter(os, ts, this, file, writer, writePixels);
		w.write();
	}

	/** Returns the number of bytes that the plain DataSet would take when written in implicit little endian. */
	final int getLength() {
		CounterImageOutputStream os = new CounterImageOutputStream();
		try {
			DataSetWriter w = new DataSetWriter(os, TransferSyntax.IMPLICIT_LITTLEENDIAN, this, true, null, false);
			w.write();
		} catch (IOException shouldNeverHappen) {
			throw new Error(shouldNeverHappen);
		}
		return os.getCounter();
	}

	/** Allows for more compact code for Writing a DataSet with primitive values. */
	public final void add(int tag, Object value) {add(new DataElement(tag, value));}
	public final void add(int tag, int value) {add(new DataElement(tag, new Integer(value)));}
	public final void add(int tag, long value) {add(new DataElement(tag, new Long(value)));}
	public final void add(int tag, float value) {add(new DataElement(tag, new Float(value)));}
	public final void add(int tag, double value) {add(new DataElement(tag, new Double(value)));}

	/**
	 * Boxes the tag so that it matches the Integer keys.
	 */
	public final void remove(int tag) {remove(new Integer(tag));}

	/**
	 * One element per line, each prefixed with indent.
	 */
	final String toString(String indent) {
		StringBuffer buf = new StringBuffer();
		for (Iterator i = values().iterator(); i.hasNext();) {
			buf.append(indent);
			buf.append(((DataElement)i.next()).toString(indent));
			buf.append('\n');
		}
		return buf.toString();
	}

	public String toString() {return toString("");}

	final DataElement find(int tag) {return (DataElement) get(new Integer(tag));}
	public final boolean has(int tag) {return containsKey(new Integer(tag));}

	static Class objectClass;

	/** Returns the value of the tag, or null if the tag doesn't exist or has a null value. */
	public final Object findValue(int tag) {return findValue(tag, objectClass == null ? (objectClass=loadClass("java.lang.Object")) : objectClass);}

	/**
	 * Also returns null when the value is not an instance of cl.
	 */
	final Object findValue(int tag, Class cl) {
		DataElement e = find(tag);
		return (e != null && cl.isInstance(e.value)) ? e.value : null;
	}

	public String findString(int tag) {
		DataElement e = find(tag);
		return (e == null || e.value == null) ? null : e.value.toString();
	}

	/**
	 * Returns 0 for a missing, null or non-numeric value, which looks the same as a stored 0. Use
	 * has() to tell them apart.
	 */
	public int findInt(int tag) {
		DataElement e = find(tag);
		return (e != null && e.value instanceof Number) ? ((Number)e.value).intValue() : 0;
	}
	public float findFloat(int tag) {
		DataElement e = find(tag);
		return (e != null && e.value instanceof Number) ? ((Number)e.value).floatValue() : 0.0f;
	}
	public double findDouble(int tag) {
		DataElement e = find(tag);
		return (e != null && e.value instanceof Number) ? ((Number)e.value).doubleValue() : 0.0d;
	}
	public DataSet findDataSet(int tag) {
		DataElement e = find(tag);
		if (e == null) return null;
		Object o = e.value;
		/* A dataset wrapped in a single-element collection is unwrapped. */
		if (o instanceof Collection && ((Collection)o).size() == 1)
			o = ((Collection)o).iterator().next();
		return (o instanceof DataSet) ? (DataSet)o : null;
	}
	/**
	 * Returns the stored collection itself, so changes to it change this data set. A lone DataSet
	 * is wrapped in a new list on each call.
	 */
	public Collection findSequence(int tag) {
		DataElement e = find(tag);
		if (e != null) {
			Object v = e.value;
			if (v instanceof Collection)
				return (Collection)v;
			else if (v instanceof DataSet) {
			/* A single dataset not stored as a sequence is returned as a one-element sequence. */
				ArrayList a = new ArrayList(1);
				a.add(v);
				return a;
			}
		}
		return null;
	}

	public long findLong(int tag) {
		DataElement e = find(tag);
		return (e != null && e.value instanceof Number) ? ((Number)e.value).longValue() : 0L;
	}

	/**
	 * Drops elements whose tag has no dictionary VR, recursing into SQ values. Removal goes
	 * through the iterator to keep the iteration valid.
	 */
	public void removeUnwritableElements() {
		for (Iterator i = values().iterator(); i.hasNext();) {
			DataElement e = (DataElement)i.next();
			String vr = e.getVR();
			if (vr == null)
				i.remove();
		 	else if (vr.equals("SQ")) {
				if (e.value instanceof DataSet)
					((DataSet)e.value).removeUnwritableElements();
				else if (e.value instanceof Collection) {
					for (Object o : ((Collection)e.value))
						if (o instanceof DataSet)
							((DataSet)o).removeUnwritableElements();
				}
			}
		}
	}

	/* 0x00080005: Specific Character Set */
	void checkSpecificCharacterSet() {
		// Adds the plugin-wide character set only if none is present. An existing value is kept.
		if (findString(0x00080005) == null && Plugin.specificCharacterSet != null)
			add(0x00080005, Plugin.specificCharacterSet);
	}

	/* Loads a class, turning a missing class into an unchecked error. */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
	}
}
