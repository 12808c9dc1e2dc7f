/*
 * Maps DICOM tags to Attribute entries, each a two-character VR and a name, using an exact-tag
 * table and a list of repeating groups that cover ranges of group and element numbers. The static
 * initializer first loads both structures from a serialized class resource. When that yields no
 * table, it parses the text resource with Tokenizer, which fills the table through put and the
 * list through the RepeatingGroup constructor, then tries to save a serialized copy. getAttribute
 * checks the exact table before the groups, and learn adds exact entries at run time.
 */
package fr.zentelor.imageio.dicom;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamTokenizer;
import java.net.URL;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class Dictionary {

    /**
     * Exact tag to Attribute map keyed by Integer, filled by the parser and learn or replaced
     * whole by the serialized copy.
     */
    private static Hashtable dico;

    /**
     * Initialized here, before the static block runs, because the RepeatingGroup constructor
     * appends to it while the text dictionary is parsed.
     */
    private static Vector groups = new Vector();

    static Class dictionaryClass;

    static {
        Class class_0_ = dictionaryClass;
        if (class_0_ == null)
            class_0_ = dictionaryClass = loadClass("fr.zentelor.imageio.dicom.Dictionary");
        // getResourceAsStream returns null when the resource is absent, which leads straight to
        // the text fallback.
        InputStream is = class_0_.getResourceAsStream("dicom.dic.ser");
        if (is != null) {
            try {
                ObjectInputStream ois = new ObjectInputStream(is);
                dico = (Hashtable) ois.readObject();
                groups = (Vector) ois.readObject();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (dico == null) {
            System.err.println("Cannot read serialized dicom dictionary");
            Class class_1_ = dictionaryClass;
            if (class_1_ == null)
                class_1_ = dictionaryClass = loadClass("fr.zentelor.imageio.dicom.Dictionary");
            URL url = class_1_.getResource("dicom.dic");
            dico = new Hashtable();
            boolean parsed = false;
            try {
                is = url.openStream();
                Tokenizer tok = new Tokenizer(is);
                tok.parse();
                is.close();
                parsed = true;
                // The .ser path comes from the resource URL path, so the write succeeds only where
                // that path names a writable file. A failed write keeps the parsed dictionary.
                ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream((new StringBuffer()).append(url.getPath()).append(".ser").toString()));
                oos.writeObject(dico);
                oos.writeObject(groups);
                oos.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
                // The process ends with status 1 only when the text dictionary could not be read;
                // Tokenizer.error exits the same way on a syntax error.
                if (!parsed) System.exit(1);
            }
        }
    }

    private static void put(int tag, Attribute attr) {
        dico.put(new Integer(tag), attr);
    }

    /**
     * Adds or overwrites an exact-tag entry; repeating groups are untouched, and an exact entry
     * takes precedence in getAttribute.
     */
    public static void learn(int tag, String vr, String name) {
        Attribute attribute = new Attribute();
        attribute.tag = tag;
        attribute.VR = vr;
        attribute.name = name;
        put(tag, attribute);
    }

    /**
     * Checks only the exact-tag table, so a tag covered only by a repeating group gives false here
     * although getAttribute finds it.
     */
    public static boolean contains(int tag) {
        return contains(new Integer(tag));
    }

    public static boolean contains(Integer tag) {
        return dico.containsKey(tag);
    }

    static Attribute getAttribute(int tag) {
        Attribute attribute = (Attribute) dico.get(new Integer(tag));
        if (attribute != null)
            return attribute;
        // With no exact entry, groups are scanned in list order and the first whose parity types
        // and inclusive ranges accept both numbers wins. Type 1 needs an odd number, type 2 an
        // even one and type 0 any; for example group 0x6002 matches a range 0x6000 to 0x60FF of
        // type 2 but not of type 1.
        int groupNumber = Tag.getGroupNumber(tag);
        int elementNumber = Tag.getElementNumber(tag);
        Iterator iterator = groups.iterator();
        while (iterator.hasNext()) {
            RepeatingGroup group = (RepeatingGroup) iterator.next();
            if ((group.gtype != 1
                    || groupNumber % 2 != 0)
                    && (group.gtype != 2
                        || groupNumber % 2 != 1)
                    && (group.etype != 1
                            || elementNumber % 2 != 0)
                    && (group.etype != 2
                            || elementNumber % 2 != 1)
                    && groupNumber >= group.group1
                    && groupNumber <= group.group2
                    && elementNumber >= group.element1
                    && elementNumber <= group.element2)
                return group.attribute;
        }
        return null;
    }

    static class Tokenizer extends StreamTokenizer {
        /**
         * resetSyntax drops number parsing, so hexadecimal values such as 1A2B lex as single
         * words. Letters, digits and bytes 160 to 255 form words, space and tab separate, '#'
         * starts a comment, line ends come back as tokens, and characters such as ( - , ) come
         * back singly.
         */
        Tokenizer(InputStream is) {
            super(new InputStreamReader(is));
            resetSyntax();
            eolIsSignificant(true);
            wordChars(97, 122);
            wordChars(65, 90);
            wordChars(160, 255);
            whitespaceChars(32, 32);
            whitespaceChars(9, 9);
            wordChars(48, 57);
            commentChar(35);
        }

        /**
         * Prints the current line number and message and exits, so parse never continues after a
         * syntax error.
         */
        void error(String s) {
            System.err.println((new StringBuffer()).append(lineno()).append(": ").append(s).toString());
            System.exit(1);
        }

        void parse()
                throws IOException {
            while (nextToken() != -1) {
                RepeatingGroup g = null;
                // Line-end tokens are skipped, so blank and comment-only lines are allowed.
                if (ttype != 10
                        && ttype != 13) {
                    if (ttype != 40)
                        error("Expected (");
                    nextToken();
                    if (ttype != -3)
                        error("Group number expected");
                    // Group and element numbers are read as hexadecimal.
                    int group1 = Integer.parseInt(sval, 16);
                    nextToken();
                    // A '-' after the group starts a range and creates a RepeatingGroup, which
                    // registers itself in groups at once. A one-character word there is taken as a
                    // parity flag, u for any or o for odd, followed by '-' and the upper bound;
                    // without a flag the type stays 2, even.
                    if (ttype == 45) {
                        g = new RepeatingGroup();
                        g.group1 = group1;
                        nextToken();
                        if (ttype != -3)
                            error("u, o or group number expected");
                        if (sval.length() == 1) {
                            if (sval.equals("u"))
                                g.gtype = 0;
                            else if (sval.equals("o"))
                                g.gtype = 1;
                            else
                                error("u or o expected");
                            nextToken();
                            if (ttype != 45)
                                error("- expected");
                            nextToken();
                            if (ttype != -3)
                                error("Group number expected");
                        }
                        g.group2 = Integer.parseInt(sval, 16);
                        nextToken();
                    }
                    if (ttype != 44)
                        error(", expected");
                    nextToken();
                    if (ttype != -3)
                        error("Element number expected");
                    int element1 = Integer.parseInt(sval, 16);
                    nextToken();
                    if (ttype == 45) {
                        // An element range with a single group makes a group whose range is just
                        // that group number, with any parity.
                        if (g == null) {
                            g = new RepeatingGroup();
                            g.group2 = g.group1 = group1;
                            g.gtype = 0;
                        }
                        g.element1 = element1;
                        nextToken();
                        if (ttype != -3)
                            error("u, o or element number expected");
                        if (sval.length() == 1) {
                            if (sval.equals("u"))
                                g.etype = 0;
                            else if (sval.equals("o"))
                                g.etype = 1;
                            else
                                error("u or o expected");
                            nextToken();
                            if (ttype != 45)
                                error("- expected");
                            nextToken();
                            if (ttype != -3)
                                error("Element number expected");
                        }
                        g.element2 = Integer.parseInt(sval, 16);
                        nextToken();
                    } else if (g != null) {
                        g.element2 = element1;
                        g.element1 = element1;
                        g.etype = 0;
                    }
                    if (ttype != 41)
                        error(") expected");
                    Attribute attribute = new Attribute();
                    nextToken();
                    if (ttype != -3)
                        error("VR expected");
                    if (sval.length() != 2)
                        error("VR is not 2 character long");
                    attribute.VR = sval;
                    nextToken();
                    if (ttype != -3)
                        error("Name expected");
                    attribute.name = sval;
                    // Anything after the name, up to the line end or the end of the input, is ignored.
                    while (nextToken() != 10
                            && ttype != 13 && ttype != -1) {
                    }
                    // Ranged entries attach the attribute to their already registered group;
                    // single tags go into the exact table under the tag built by Tag.create.
                    if (g != null)
                        g.attribute = attribute;
                    else
                        put(Tag.create(group1, element1), attribute);
                }
            }
        }
    }

    /**
     * A range of groups and elements sharing one Attribute; both ranges are inclusive, and gtype
     * and etype hold ALL, ODD or EVEN, with EVEN as the default.
     */
    static final class RepeatingGroup implements Serializable {
        static final int ODD = 1;
        static final int EVEN = 2;
        static final int ALL = 0;
        int group1;
        int group2;
        int element1;
        int element2;
        int gtype = 2;
        int etype = 2;
        Attribute attribute;

        /**
         * Every constructed group joins the lookup list; deserialization does not run this
         * constructor, so groups from the serialized copy arrive through the restored Vector
         * instead.
         */
        RepeatingGroup() {
            groups.add(this);
        }
    }

    /**
     * Turns a missing class into NoClassDefFoundError carrying the original exception as its
     * cause.
     */
    static Class loadClass(String name) {
        Throwable t;
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            t = new NoClassDefFoundError().initCause(e);
        }
        throw rethrow(t);
    }

    private static <T extends Throwable>
    RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
