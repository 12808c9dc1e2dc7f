package fr.zentelor.imageio.dicom;

import java.io.File;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/** Deep copies of DataSet values and their contents. */
abstract class Cloner {

	static Class vectorClass, arrayListClass, dataSetClass;

	static void cloneCollection(Collection src, Collection dst) {
		dst.clear();
		for (Object o : src)
			dst.add(cloneElement(o));
	}

	/**
	 * Arrays, and Vector, ArrayList and DataSet values, are copied element by element, and a
	 * DataElement is copied with a copy of its value. Numbers,
	 * strings, files and classes are shared. A BitSet is cloned. Any other object is returned as
	 * it is.
	 */
	static Object cloneElement(Object o) {
		if (o == null)
			return null;
		else if (o.getClass().isArray()) {
			int n = Array.getLength(o);
			// Primitive arrays work too: each element is boxed, returned unchanged and unboxed
			// into the new array.
			Object o2 = Array.newInstance(o.getClass().getComponentType(), n);
			for (int i = 0; i < n; ++i)
				Array.set(o2, i, cloneElement(Array.get(o, i)));
			return o2;
		} else if (o.getClass() == (vectorClass == null ? (vectorClass=loadClass("java.util.Vector")) : vectorClass)) {
			Vector cloned = new Vector(((Vector)o).size());
			cloneCollection((Collection)o, cloned);
			return cloned;
		} else if (o.getClass() == (arrayListClass == null ? (arrayListClass=loadClass("java.util.ArrayList")) : arrayListClass)) {
			ArrayList cloned = new ArrayList(((ArrayList)o).size());
			cloneCollection((Collection)o, cloned);
			return cloned;
		} else if (o.getClass() == (dataSetClass == null ? (dataSetClass=loadClass("fr.zentelor.imageio.dicom.DataSet")) : dataSetClass)) {
			DataSet cloned = new DataSet();
			for (Map.Entry srcKV : (Set<Map.Entry>)((DataSet)o).entrySet())
				cloned.put(srcKV.getKey(), cloneElement(srcKV.getValue()));
			return cloned;
		} else if (o instanceof DataElement) {
			DataElement element = (DataElement)o;
			return new DataElement(element.tag, cloneElement(element.value));
		} else if (o instanceof Number || o instanceof Boolean || o instanceof String || o instanceof File || o instanceof Class)
			return o;
		else if (o instanceof BitSet)
			return ((BitSet)o).clone();
		else
			return o; // special Object not managed, pray that it is immutable (eg. Locale)
	}

	/**
	 * A missing class becomes an unchecked error.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
	}
}
