/*
 * Holds one DICOM element as a tag and a raw value, with text formatting and equality over both.
 * The dictionary description is looked up from the tag on first use and cached. Formatting handles
 * arrays, collections that may nest data sets, and scalars. Data sets are printed with a growing
 * prefix, so nested sequences come out indented.
 */
package fr.zentelor.imageio.dicom;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

/**
 * Cette classe représente une donnée administrative d'une série d'images, les
 * informations relatives au nom du patient ou à la dimension d'une image par
 * exemple.
 */
public final class DataElement {

    /**
     * L'étiquette de cet élément DICOM.
     */
    public final int tag;

    /**
     * La description de l'attribut trouvé dans le dictionnaire d'attribut.
     */
    transient Attribute attribute;

    /**
     * La valeur brute de la donnée administrative.
     */
    public final Object value;

    DataElement(int tag, Object value, Attribute attribute) {
        this.tag = tag;
        this.value = value;
        this.attribute = attribute;
    }

    DataElement(int tag, Object value) {
        this.tag = tag;
        this.value = value;
    }

    /**
     * The first call resolves the attribute from the dictionary and caches it. Synchronization
     * keeps concurrent callers from racing on that write.
     */
    final synchronized Attribute getAttribute() {
        if (attribute == null)
            attribute = Dictionary.findAttribute(tag);
        return attribute;
    }

    final String format(String prefix) {
        String v;
        if (value == null)
            v = "<null> ";
        else if (value.getClass().isArray()) {
            StringBuffer v_ = new StringBuffer();
            for (int i = 0; i < Array.getLength(value); i++) {
                if (i > 0)
                    v_.append(", ");
                // The check runs after the separator is appended, so at most 101 elements (indices
                // 0 to 100) appear before "...".
                if (i > 100) {
                    v_.append("...");
                    break;
                }
                Object e = Array.get(value, i);
                v_.append(e == null ? "<null>" : e.toString());
            }
            v = new String(v_);
        } else if (value instanceof Collection) {
            StringBuffer v_ = new StringBuffer("[\n");
            for (Iterator<?> it = ((Collection<?>) value).iterator(); it.hasNext();) {
                Object e = it.next();
                // Nested data sets are dumped with one extra space of prefix and separated by "
                // ---" lines. Other items get one line each.
                if (e instanceof DataSet) {
                    v_.append(((DataSet) e).dump(prefix + ' '));
                    if (it.hasNext()) {
                        v_.append(prefix);
                        v_.append(" ---\n");
                    }
                } else {
                    v_.append(prefix);
                    v_.append(e == null ? "<null>" : e.toString());
                    v_.append("\n");
                }

            }
            v_.append(prefix);
            v_.append(']');
            v = new String(v_);
        } else
            v = value.toString();
        // The dictionary name is preferred, and the formatted tag is used when the attribute or
        // its name is unknown.
        Attribute desc = getAttribute();
        if (desc != null && desc.name != null)
            return desc.name + " = " + v;
        return Tag.toString(tag) + " = " + v;
    }

    public final String toString() {
        return format("");
    }

    /**
     * Elements are equal when their tags match and their values are both null or equal by
     * value.equals.
     */
    public final boolean equals(Object o) {
        if (o == null || (!(o instanceof DataElement)))
            return false;
        DataElement e = (DataElement) o;
        if (e.tag != this.tag)
            return false;
        if (this.value == null) {
            if (e.value == null)
                return true;
            return false;
        }
        return value.equals(e.value);
    }

}
