/*
 * Pairs a tag with its value and looks up the tag's dictionary attribute only when the name or VR
 * is first needed. That attribute supplies the display name used by toString. Equality covers the
 * tag and the value but not the attribute.
 */
package fr.zentelor.imageio.dicom;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

/** A simple 2-tuple of a tag and an associated value. */
public final class DataElement implements Serializable {

	public final int tag;
	public final Object value;

	public DataElement(int tag, Object value) {
		this.tag = tag;
		this.value = value;
	}

	/**
	 * Takes an attribute that is already known, so no dictionary lookup is needed later.
	 */
	DataElement(int tag, Object value, Attribute a) {
		this(tag, value);
		this.attribute = a;
	}

	DataElement(int tag, int value) {
		this(tag, new Integer(value));
	}

	// Attribute is fetched the first time it is required.
	private transient Attribute attribute;
	/**
	 * A tag with no dictionary entry stays null and is looked up again on each call.
	 */
	final synchronized Attribute getAttribute() {
		if (attribute == null)
			attribute = Dictionary.getAttribute(tag);
		return attribute;
	}

	/**
	 * Returns null when the dictionary has no entry for the tag. Otherwise it gives the VR from
	 * the same cached attribute.
	 */
	public String getVR() {
		if (attribute == null)
			attribute = Dictionary.getAttribute(tag);
		return attribute == null ? null : attribute.VR;
	}

	/**
	 * Arrays are printed comma-separated up to index 100, so 101 elements are shown and a larger
	 * array ends in ", ...". In a collection, each DataSet is indented by one extra space,
	 * consecutive DataSets are separated by "---" lines, and every other item goes on its own
	 * line.
	 */
	String toString(String indent) {
		String s;
		if (value == null)
			s = "<null> ";
		else if (value.getClass().isArray()) {
			StringBuffer buf = new StringBuffer();
			for (int i = 0, n = Array.getLength(value); i < n; ++i) {
				if (i > 0)
					buf.append(", ");
				if (i > 100) {
					buf.append("...");
					break;
				}
				Object o = Array.get(value, i);
				buf.append(o == null ? "<null>" : o.toString());
			}
			s = new String(buf);
		} else if (value instanceof Collection) {
			StringBuffer buf = new StringBuffer("[\n");
			for (Iterator i = ((Collection)value).iterator(); i.hasNext();) {
				Object o = i.next();
				if (o instanceof DataSet) {
					buf.append(((DataSet)o).toString(new StringBuffer().append(indent).append(" ").toString()));
					if (i.hasNext()) {
						buf.append(indent);
						buf.append(" ---\n");
					}
				} else {
					buf.append(indent);
					buf.append(o== null ? "<null>" : o.toString());
					buf.append("\n");
				}
			}
			buf.append(indent);
			buf.append(']');
			s = new String(buf);
		} else
			s = value.toString();

		// When the dictionary has no name, the label falls back to the formatted tag.
		Attribute attribute = getAttribute();
		if (attribute == null || attribute.name == null)
			return new StringBuffer().append(Tag.toString(tag)).append(" = ").append(s).toString();
		else
			return new StringBuffer().append(attribute.name).append(" = ").append(s).toString();
	}

	public String toString() {
		return toString("");
	}

	/**
	 * Values are compared with their own equals, so array values match only when they are the same
	 * array instance.
	 */
	public boolean equals(Object other) {
		if (other == null || !(other instanceof DataElement))
			return false;
		DataElement o = (DataElement)other;
		if (o.tag != tag)
			return false;
		if (value == null)
			return o.value == null;
		return value.equals(o.value);
	}
}
