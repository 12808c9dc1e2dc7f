package fr.zentelor.imageio.dicom;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamTokenizer;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * The global DICOM dictionary.
 *
 * Maps tags to their attributes (VR, keyword and name). Entries can be added
 * with the learn methods.
 */
public class Dictionary {
	private static Hashtable<Integer,Attribute> attributes;
	private static Vector<RepeatingGroup> repeatingGroups;

	static {
		attributes = null;
		repeatingGroups = new Vector<RepeatingGroup>();

		InputStream istr;
		istr = Dictionary.class.getResourceAsStream("dicom.dic.ser");
		if (istr == null) {
			istr = Dictionary.class.getResourceAsStream("dicom.dic.stripped.ser");
		}
		if (istr != null) {
			try {
				ObjectInputStream ois = new ObjectInputStream(istr);
				attributes = (Hashtable<Integer,Attribute>)ois.readObject();
				repeatingGroups = (Vector<RepeatingGroup>)ois.readObject();
				istr.close();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
		if (attributes == null) {
			System.err.println("Cannot read serialized dicom dictionary");
			URL defaultDicom = Dictionary.class.getResource("dicom.dic");
			attributes = new Hashtable<Integer,Attribute>();
			boolean parsed = false;
			try {
				istr = defaultDicom.openStream();
				DictionaryParser dp = new DictionaryParser(istr);
				dp.parse();
				istr.close();
				parsed = true;
				ObjectOutputStream oos;
				oos = new ObjectOutputStream(new FileOutputStream(defaultDicom.getPath()+".ser"));
				oos.writeObject(attributes);
				oos.writeObject(repeatingGroups);
				oos.close();
				// Stripped copy: only tag and VR are kept
				Hashtable<Integer,Attribute> sattributes = new Hashtable<Integer,Attribute>();
				for (Map.Entry<Integer,Attribute> e : attributes.entrySet()) {
					Attribute attr = e.getValue();
					Attribute sa = new Attribute();
					sa.tag = attr.tag;
					sa.VR = attr.VR;
					sattributes.put(e.getKey(),sa);
				}
				oos = new ObjectOutputStream(new FileOutputStream(defaultDicom.getPath()+".stripped.ser"));
				oos.writeObject(sattributes);
				oos.writeObject(repeatingGroups);
				oos.close();
			}
			catch(IOException e) {
				e.printStackTrace();
				// The serialized copies only speed up the next start: a failed write keeps the
				// parsed dictionary.
				if (!parsed) System.exit(1);
			}
		}
	}

	private static void store(int tag, Attribute attr) {
		attributes.put(Integer.valueOf(tag),attr);
	}

	/**
	 * Store a VR and name associated to a tag in the global dictionary.
	 */
	public static void learn(int tag, String vr, String shortName, String name){
		Attribute attr = new Attribute();
		attr.tag = tag;
		attr.VR = vr;
		attr.name = name;
		attr.shortName = shortName;
		store(tag, attr);
	}

	public static void learn(int tag, String vr, String name) {
		learn(tag,vr,name,name);
	}

	public static boolean contains(int tag) {
		return attributes.containsKey(Integer.valueOf(tag));
	}

	/**
	 * Retrieves the name of an attribute eventually found in the dictionary.
	 */
	public static String getName(int tag) {
		Attribute p = attributes.get(Integer.valueOf(tag));
		if (p == null) return null;
		return p.name;
	}

	public static String getKeyword(int tag) {
		Attribute p = attributes.get(Integer.valueOf(tag));
		if (p == null) return null;
		return p.shortName;
	}

	static final Set<Integer> encapsulatedTags = new HashSet<Integer>();
	static {
		// (0042,0011)
		encapsulatedTags.add(4325393);
	}

	/**
	 * An attribute finder that can deal with repeating groups.
	 */
	static Attribute findAttribute(int tag) {
		Attribute t;
		if ((t = attributes.get(Integer.valueOf(tag))) != null) return t;
		int group = Tag.getGroupNumber(tag);
		int element = Tag.getElementNumber(tag);
		for (RepeatingGroup g : repeatingGroups) {
			if (g.gtype == 1 && group % 2 == 0) continue;
			if (g.gtype == 2 && group % 2 == 1) continue;
			if (g.etype == 1 && element % 2 == 0) continue;
			if (g.etype == 2 && element % 2 == 1) continue;
			if (group < g.group1 || group > g.group2) continue;
			if (element < g.element1 || element > g.element2) continue;
			return g.attribute;
		}
		return null;
	}

	/**
	 * A range of groups and elements, possibly restricted to odd or even
	 * numbers, sharing a single attribute.
	 */
	static final class RepeatingGroup implements Serializable {
		int group1, group2, element1, element2;
		// 0 == any number, 1 == odd numbers only, 2 == even numbers only
		int gtype, etype;
		Attribute attribute;

		RepeatingGroup() {
			gtype = 2;
			etype = 2;
			repeatingGroups.add(this);
		}
	}

	final static class DictionaryParser extends StreamTokenizer {
		DictionaryParser(InputStream istr) throws UnsupportedEncodingException {
			super(new InputStreamReader(istr,"UTF-8"));
			resetSyntax();
			eolIsSignificant(true);

			wordChars('a','z');
			wordChars('A','Z');
			wordChars('_','_');
			wordChars('\u00a0','\u00ff');
			whitespaceChars(' ',' ');
			whitespaceChars('\u0009','\u0009');
			wordChars('0','9');
			quoteChar('"');
			commentChar('#');
		}

		private void fail(String msg) {
			System.err.println(lineno() + ": " + msg);
			System.exit(1);
		}

		final void parse() throws IOException {
			RepeatingGroup rg;
			while (nextToken() != TT_EOF) {
				rg = null;
				if (ttype != TT_EOL && ttype != '\r') {
					if (ttype != '(') fail("Expected (");
					nextToken();
					if (ttype != TT_WORD) fail("Group number expected");
					int group1 = Integer.parseInt(sval, 16);
					nextToken();
					if (ttype == '-') {
						rg = new RepeatingGroup();
						rg.group1 = group1;
						nextToken();
						if (ttype != TT_WORD) fail("u, o or group number expected");
						if (sval.length() == 1) {
							if (sval.equals("u")) {
								rg.gtype = 0;
							}
							else if (sval.equals("o")) {
								rg.gtype = 1;
							}
							else {
								fail("u or o expected");
							}
							nextToken();
							if (ttype != '-') fail("- expected");
							nextToken();
							if (ttype != TT_WORD) fail("Group number expected");
						}
						rg.group2 = Integer.parseInt(sval, 16);
						nextToken();
					}
					if (ttype != ',') fail(", expected");
					nextToken();
					if (ttype != TT_WORD) fail("Element number expected");
					int element1 = Integer.parseInt(sval, 16);
					nextToken();
					if (ttype == '-') {
						if (rg == null) {
							rg = new RepeatingGroup();
							rg.group2 = group1;
							rg.group1 = group1;
							rg.gtype = 0;
						}
						rg.element1 = element1;
						nextToken();
						if (ttype != TT_WORD) fail("u, o or element number expected");
						if (sval.length() == 1) {
							if (sval.equals("u")) {
								rg.etype = 0;
							}
							else if (sval.equals("o")) {
								rg.etype = 1;
							}
							else {
								fail("u or o expected");
							}
							nextToken();
							if (ttype != '-') fail("- expected");
							nextToken();
							if (ttype != TT_WORD) fail("Element number expected");
						}
						rg.element2 = Integer.parseInt(sval, 16);
						nextToken();
					}
					else if (rg != null) {
						rg.element2 = element1;
						rg.element1 = element1;
						rg.etype = 0;
					}
					if (ttype != ')') fail(") expected");
					Attribute p = new Attribute();
					nextToken();
					if (ttype != TT_WORD) fail("VR expected");
					if (sval.length() != 2) fail("VR is not 2 character long");
					p.VR = sval;
					nextToken();
					if (ttype != TT_WORD) fail("Short name expected");
					p.shortName = sval;
					nextToken();
					if (ttype != '"') fail("Name expected");
					p.name = sval;
					while (nextToken() != TT_EOL && ttype != '\r' && ttype != TT_EOF);
					if (rg != null) {
						rg.attribute = p;
					}
					else {
						store(Tag.create(group1, element1), p);
					}
				}
			}
		}
	}

	public static void main(String[] argv) {
	}
}
