/*
 * Builds and reads a DICOM directory: a tree of Directory levels holding Record objects, each
 * backed by a DataSet. Reading parses a directory object, indexes its records by stream offset,
 * lets each record resolve its child level and file link through that index, then walks the root
 * chain. Building routes each added object into a patient, study, series and image hierarchy that
 * is created on demand. write flattens the tree depth-first, serializes once to learn record
 * offsets, stores the derived links in each record, then serializes again to the DICOMDIR file.
 */
package fr.zentelor.imageio.dicom;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.FileImageOutputStream;

public class FileSet {
	private final DataSet ds;
	private final Directory root;
	/**
	 * Read by Record.setFileId while write runs, so it must be set before write to take effect.
	 */
	private boolean enforceFileIDRestrictions = true;
	
	public FileSet(File directory, DicomReader reader) throws IOException {
		Plugin.getSerial();
		DicomObject dicp = new DicomObject(new FileImageInputStream(directory),
		                                   (reader == null ? null : reader.wl), RawValues.NONE);
		// Only the SOP class that the code treats as a directory is accepted; any other object
		// raises a DicomException.
		if(!dicp.sopClass.equals("1.2.840.10008.1.3.10"))
			throw new DicomException("ProtocoleViolation",
			                         "Object in file "+directory+" is not a directory");
		ds = dicp.ds;
		Collection recs = (Collection)ds.findValue(0x41220,
		                                           (collectionClass==null ? (collectionClass=classForName("java.util.Collection")) : collectionClass));
		// A missing record sequence yields an empty root rather than an error.
		if(recs == null) {
			root = new Directory();
			return;
		}
		// First creates a hash map offset -> Record
		HashMap map = new HashMap();
		Iterator it = recs.iterator();
		while(it.hasNext()) {
			DataSet ds = (DataSet)it.next();
			map.put(new Long(ds.offset), new Record(ds));
		}
		// Then homogeneously resolves record references
		for(it = map.values().iterator(); it.hasNext(); )
			((Record)it.next()).link(map);
		// Then creates the root directory
		root = new Directory(ds.findLong(0x41200), map);
	}

	/**
	 * A null id stores no id attribute. The two zero entries are placeholders that write replaces
	 * with the offsets of the root's first and last records.
	 */
	public FileSet(String id) {
		ds = new DataSet();
		if(id!=null)
			ds.add(0x41130, id);
		ds.add(0x41200, 0); // will be set later
		ds.add(0x41202, 0); // will be set later
		ds.add(0x41212, 0);
		root = new Directory();
	}

	public FileSet(String id, File descriptorFile, String charSet) throws UnsupportedEncodingException {
		this(id);
		ds.add(0x41141, descriptorFile);
		// The character set name is converted through Plugin before it is stored; a null charSet
		// stores none.
		if(charSet != null)
			ds.add(0x41142, Plugin.userToDicomCharacterSet(charSet));
	}

	/**
	 * The reader gets the opened stream only for this call and is reset to no input afterwards,
	 * even when reading fails; reader must not be null.
	 */
	public void add(File f, DicomReader reader) throws java.io.IOException {
		FileImageInputStream input = new FileImageInputStream(f);
		try {
			reader.setInput(input);
			add(f, reader.getDicomMetadata(), null);
		}
		finally {
			input.close();
			reader.setInput(null);
		}
	}

	/**
	 * When ts is null, the transfer syntax the object was read with is recorded. Objects of the
	 * two SOP classes checked first attach their file to the patient or study record itself; any
	 * other object gets a new IMAGE record under its series, and the patient, study and series
	 * records are created as needed.
	 */
	public void add(File f, DicomMetadata metadata, String ts) throws DicomException {
		String sopClass = metadata.getSOPClass();
		if(ts==null)
			ts = metadata.obj.readTS.uid;
		if("1.2.840.10008.3.1.2.1.1".equals(sopClass))
			getPatientRecord(metadata).setFile(f, metadata, ts);
		else if("1.2.840.10008.3.1.2.3.1".equals(sopClass))
			getStudyRecord(metadata).setFile(f, metadata, ts);
		else {
			Record recSeries = getSeriesRecord(metadata);
			Record recImage = new Record("IMAGE");
			recImage.copy(0x200013, metadata);
			recImage.setFile(f, metadata, ts);
			recSeries.addInLowerLevelDirectory(recImage);
		}
	}

	/** causes the fileset to check that file id components lie within the restrictions
	 *  mandated by the DICOM standard
	 */
	public void setEnforceFileIDRestrictions(boolean b) {
		enforceFileIDRestrictions = b;
	}

	/** completes the file set and writes the DICOM descriptor
	 */
	public void write(File basedirectory) throws java.io.IOException {
		// Depth-first flattening puts each record before its whole lower level and before its next
		// sibling, and this is the order written to the record sequence. setFileId runs here, so a
		// file outside the canonical base directory aborts the write.
		ArrayList records = new ArrayList();
		root.traverse(records, basedirectory.getCanonicalFile());
		ds.add(0x41220, records);
		// First pass to compute sizes
		DicomObject dicp = new DicomObject(ds, "1.2.840.10008.1.3.10", UID.createUID(1), null);
		// The output is discarded; the counting write runs so that each record data set has an
		// offset for the link computation below, and those links replace attributes already
		// present as zero placeholders.
		dicp.write(new CounterImageOutputStream(), TransferSyntax.EXPLICIT_LITTLEENDIAN, null);
		// Second pass to set various previously-created offsets
		root.traverse2();
		// Stored link values are a record offset minus 8, the same adjustment traverse2 applies;
		// an empty root keeps the zero placeholders.
		if(root.records.size() > 0) {
			ds.add(0x41200, ((Record)root.records.get(0)).ds.offset - 8L);
			ds.add(0x41202, ((Record)root.records.get(root.records.size()-1)).ds.offset - 8L);
		}
		// Third pass to output the file
		File file = new File(basedirectory, "DICOMDIR");
		// Deleted first because FileImageOutputStream writes over an existing file without
		// truncating it, which would leave stale bytes after a shorter descriptor.
		file.delete();
		FileImageOutputStream output = new FileImageOutputStream(file);
		dicp.write(output, TransferSyntax.EXPLICIT_LITTLEENDIAN, null);
		output.close();
	}

	/**
	 * Patients are matched on the 0x100020 value; a new patient record copies that value and
	 * 0x100010 and joins the root level.
	 */
	private Record getPatientRecord(DicomMetadata metadata) {
		Record rec = root.findRecord(0x100020, metadata);
		if(rec != null)
			return rec;
		rec = new Record("PATIENT");
		rec.copy(0x100020, metadata);
		rec.copy(0x100010, metadata);
		root.addRecord(rec);
		return rec;
	}

	/**
	 * Studies are looked up only under the matching patient, keyed on 0x20000d, so the same study
	 * value under two patients gives two records.
	 */
	private Record getStudyRecord(DicomMetadata metadata) throws DicomException {
		Directory recordsubdir = getPatientRecord(metadata).getInitLowerLevelDirectory();
		Record rec = recordsubdir.findRecord(0x20000d, metadata);
		if(rec != null)
			return rec;
		rec = new Record("STUDY");
		rec.copy(0x80020, metadata);
		rec.copy(0x80030, metadata);
		rec.copy(0x20000d, metadata);
		rec.copy(0x200010, metadata);
		rec.copy(0x81030, metadata);
		rec.copy(0x80050, metadata);
		recordsubdir.addRecord(rec);
		return rec;
	}
    
	/**
	 * Series follow the same pattern one level down, keyed on 0x20000e within the study.
	 */
	private Record getSeriesRecord(DicomMetadata metadata) throws DicomException {
		Directory recordsubdir = getStudyRecord(metadata).getInitLowerLevelDirectory();
		Record rec = recordsubdir.findRecord(0x20000e, metadata);
		if(rec != null)
			return rec;
		rec = new Record("SERIES");
		rec.copy(0x80060, metadata);
		rec.copy(0x20000e, metadata);
		rec.copy(0x200011, metadata);
		recordsubdir.addRecord(rec);
		return rec;
	}

	/**
	 * Accepts a single component or a non-empty array of components, each checked by
	 * isFileIDComponent; for {"A","B"} it returns A, then B, joined by the platform separator. Any
	 * invalid part, an empty array or any other type gives null.
	 */
	private static File objectToFile(Object v) {
		if(v instanceof String)
			return isFileIDComponent((String)v) ? new File((String)v) : null;
		if(v instanceof String[]) {
			String[] parts = (String[])v;
			if(parts.length < 1)
				return null;
			for(int i=0; i < parts.length; i++)
				if(!isFileIDComponent(parts[i]))
					return null;
			StringBuffer buf = new StringBuffer(parts[0]);
			for(int i=1; i < parts.length; i++) {
				buf.append(File.separator);
				buf.append(parts[i]);
			}
			return new File(buf.toString());
		}
		return null;
	}

	/**
	 * A component must be a single relative name: "a/b" fails because getName returns "b", and
	 * empty, "." and ".." are rejected outright.
	 */
	private static boolean isFileIDComponent(String s) {
		if(s == null || s.length() == 0 || s.equals(".") || s.equals(".."))
			return false;
		File f = new File(s);
		return !f.isAbsolute() && s.equals(f.getName());
	}

	/**
	 * One level of the tree, kept as an ordered list of sibling records.
	 */
	public class Directory {
		private final ArrayList records = new ArrayList();

		/**
		 * Follows the sibling chain from offset0 through each record's 0x41400 value until that
		 * value is 0; records whose 0x41410 value is 0 are left out, but their chain is still
		 * followed.
		 */
		Directory(long offset0, HashMap map) throws DicomException {
			while(offset0 > 0) {
				Record rec = getRecordByOff(offset0, map);
				if(rec.ds.findInt(0x41410) != 0)
					records.add(rec);
				offset0 = rec.ds.findLong(0x41400);
			}
		}

		Directory() {}

		void traverse(ArrayList rs, File basedirectory) throws java.io.IOException {
			for(Iterator it=records.iterator(); it.hasNext(); ) {
				Record next = (Record)it.next();
				rs.add(next.ds);
				next.setFileId(basedirectory);
				Directory lod = next.lowerlevelDir;
				if(lod != null)
					lod.traverse(rs, basedirectory);
			}
		}

		/**
		 * Must run after the counting write. Each record's 0x41400 is set to its next sibling's
		 * offset minus 8, and the last sibling keeps its value. Each record with children then
		 * points 0x41420 at its first child before recursing.
		 */
		void traverse2() {
			if(records.size() == 0)
				return;
			DataSet ds1 = ((Record)records.get(0)).ds;
			for(int i=1; i<records.size(); i++) {
				DataSet ds0 = ((Record)records.get(i)).ds;
				ds1.add(0x41400, ds0.offset - 8L);
				ds1 = ds0;
			}
			for(Iterator it=records.iterator(); it.hasNext(); ) {
				Record next = (Record)it.next();
				Directory lod = next.lowerlevelDir;
				if(lod!=null && lod.records.size()!=0) {
					next.ds.add(0x41420,
					            ((Record)lod.records.get(0)).ds.offset - 8L);
					lod.traverse2();
				}
			}
		}

		public Record getRecord(int i) { return (Record)records.get(i); }
		public int getNumRecords() { return records.size(); }

		public String toString() { return toString(""); }

		/**
		 * Scans from the newest record back and returns the first whose string value for key
		 * equals the metadata's; a record lacking the key never matches.
		 */
		Record findRecord(int key, DicomMetadata m) {
			for(int i=records.size()-1; i >= 0; i--) {
				Record rec = (Record)records.get(i);
				String matchedfield = rec.ds.findString(key);
				if(matchedfield!=null && matchedfield.equals(m.getAttributeString(key)))
					return rec;
			}
			return null;
		}

		void addRecord(Record rec) {
			records.add(rec);
		}

		private String toString(String indent) {
			StringBuffer buf = new StringBuffer();
			for(int i = 0; i < records.size(); i++) {
				buf.append(indent);
				buf.append( ((Record)records.get(i)).toString(indent) );
			}
			return new String(buf);
		}
	}

	/**
	 * Wraps one directory record data set, its optional child level and the file it refers to.
	 */
	public class Record {
		final DataSet ds;
		private Directory lowerlevelDir;
		private File file;

		/**
		 * Used when reading; a file id that objectToFile rejects leaves file null.
		 */
		Record(DataSet ds) {
			this.ds = ds;
			Object v = ds.findValue(0x41500);
			if(v != null)
				file = objectToFile(v);
		}

		/**
		 * New records start with zero link offsets, which traverse2 fills in, and a nonzero
		 * 0x41410 so that the Directory reader keeps them.
		 */
		Record(String type) {
			ds = new DataSet();
			ds.add(0x41400, 0);
			ds.add(0x41410, 0xffff);
			ds.add(0x41420, 0);
			ds.add(0x41430, type);
			ds.checkSpecificCharacterSet();
		}

		void addInLowerLevelDirectory(Record r) {
			if(lowerlevelDir==null)
				lowerlevelDir = new Directory();
			lowerlevelDir.addRecord(r);
		}

		/**
		 * Records the object's SOP class and instance and the transfer syntax; the 0x8001a value
		 * is stored only when present.
		 */
		void setFile(File f, DicomMetadata metadata, String ts) {
			file=f;
			ds.add(0x41510, metadata.getSOPClass());
			ds.add(0x41511, metadata.getSOPInstance());
			ds.add(0x41512, ts);
			String isn = metadata.getAttributeString(0x8001a);
			if(isn != null)
				ds.add(0x4151a, isn);
		}

		/**
		 * Walks up from the canonical file, collecting names leaf first, until the parent equals
		 * basedirectory, which write passes in canonical form. With base /d and file /d/P1/IMG1,
		 * the walk gives IMG1 then P1, reversed to {P1, IMG1}. Reaching the filesystem root first
		 * throws, and a record without a file gets no file id.
		 */
		void setFileId(File basedirectory) throws java.io.IOException {
			if(file == null)
				return;
			String[] path = new String[8];
			File c = file.getCanonicalFile();
			int i = 0;
			while(true) {
				// Without restrictions the path may be deeper than the initial capacity
				if(i == path.length)
					path = Arrays.copyOf(path, path.length * 2);
				path[i] = c.getName();
				// With restrictions on, each component may hold at most 8 characters drawn from
				// A-Z, 0-9 and underscore.
				if(enforceFileIDRestrictions) {
					if(path[i].length() > 8)
						throw new DicomException("ApplicationError","path component "
						                         + path[i] + " is too long");
					for(int j=path[i].length()-1; j>=0; j--) {
						char mychar = path[i].charAt(j);
						if(mychar<'A' || mychar>'Z')
							if(mychar<'0' || mychar>'9')
								if(mychar!='_')
									throw new DicomException("ApplicationError", "character "
									                         + mychar + " is invalid in a path component");
					}
				}
				i++;
				c = c.getParentFile();
				if(c==null)
					throw new DicomException("ApplicationError","File "+file
					                         +" is not below " + basedirectory);
				if(c.equals(basedirectory))
					break;
				// After the eighth name the parent must be the base, so at most eight components
				// are allowed.
				if(enforceFileIDRestrictions && i >= 8)
					throw new DicomException("ApplicationError","File "+file
					                         +" has more than 8 components below " + basedirectory);
			}
			String[] path2 = new String[i];
			for(int j = i-1; j >= 0; j--)
				path2[i-1-j] = path[j];
			ds.add(0x41500, path2);
		}
	    
		public String getType() { return ds.findString(0x41430); }

		/**
		 * Needs every record in map. A record without a file id of its own takes the file of the
		 * record that its 0x41504 offset points to.
		 */
		void link(HashMap map) throws DicomException {
			long offset = ds.findLong(0x41420);
			if(offset != 0)
				lowerlevelDir = new Directory(offset, map);
			if(file == null) {
				offset = ds.findLong(0x41504);
				if(offset != 0)
					file = getRecordByOff(offset, map).file;
			}
		}
	    
		void copy(int key, DicomMetadata m) {
			ds.add(key, m.getAttribute(key));
		}
	    
		public Directory getLowerLevelDirectory() throws DicomException {
			return lowerlevelDir;
		}

		Directory getInitLowerLevelDirectory() throws DicomException {
			if(lowerlevelDir==null)
				lowerlevelDir = new Directory();
			return lowerlevelDir;
		}

		public File getFile() throws DicomException { return file; }

		public String getSOPInstance() {
			return ds.findString(0x41511);
		}
	
		public String getSOPClass() {
			return ds.findString(0x41510);
		}

		public String getTransferSyntax() {
			return ds.findString(0x41512);
		}

		public Object getAttribute(int key) {
			return ds.findValue(key);
		}

		public DataSet getAttributes() { return ds; }

		public String toString() { return toString(""); }

		/**
		 * Each nested level is indented by one more space.
		 */
		private String toString(String indent) {
			StringBuffer buf = new StringBuffer("Record type:");
			buf.append(getType());
			try {
				File f = getFile();
				if(f!=null) {
					buf.append(", file:");
					buf.append(f);
				}
			}
			catch (DicomException e) {
				buf.append(", file: error");
			}
			buf.append("\n");
			try {
				Directory lowdir = getLowerLevelDirectory();
				if(lowdir!=null && lowdir.getNumRecords() > 0)
					buf.append( lowdir.toString(indent + ' ') );
			}
			catch (DicomException e) {
				buf.append("Lower level: error\n");
			}
			return buf.toString();
		}
	}

	/**
	 * An offset with no record in the map means the directory is inconsistent, and it is reported
	 * as a DicomException.
	 */
	private static Record getRecordByOff(long offset, HashMap m) throws DicomException {
		Record r = (Record)m.get(new Long(offset));
		if(r == null)
			throw new DicomException("ProtocoleViolation",
			                         "Invalid offset in dicom directory");
		return r;
	}

	public File getDescriptorFile() {
		return objectToFile(ds.findValue(0x41141));
	}

	public String getID() {
		return ds.findString(0x41130);
	}

	public Directory getRootDirectory() {
		return root;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer("Dicom File Set\n");
		String val = getID();
		if(val!=null)
			buf.append("ID:"+val+"\n");
		File f = getDescriptorFile();
		if(f!=null)
			buf.append("Descriptor file:"+f+"\n");
		buf.append("Root directory:\n" + root);
		return buf.toString();
	}

	static Class collectionClass;

	/**
	 * Lazy loader for collectionClass; a missing class becomes a NoClassDefFoundError carrying the
	 * original exception.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
	}
}
