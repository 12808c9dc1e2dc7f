package fr.zentelor.imageio.dicom;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.FileImageOutputStream;

/**
 * A Dicom File Set, according to part 10 of the Dicom standard.
 */
public class FileSet {
	private final DataSet dataSet;
	private final Directory rootDirectory;

	/**
	 * Creates a Dicom file set from the file passed as parameter.
	 *
	 * @param f a file containing a DICOMDIR.
	 * @param dr a dicom reader used to read the DICOMDIR.
	 * @throws IOException if the DICOMDIR cannot be opened, read or seeked around.
	 */
	public FileSet(File f, DicomReader dr) throws IOException {
		Plugin.validateLicense();
		DicomState dfile = new DicomState(new FileImageInputStream(f), dr == null ? null : dr.warningHandler);
		// Only an object with the directory SOP class UID is accepted; any other file throws.
		if (!dfile.classUid.equals("1.2.840.10008.1.3.10")) {
			throw new DicomException("ProtocoleViolation",
				"Object in file " + f + " is not a directory");
		}
		dataSet = dfile.dataSet;
		// (0004,1220) Directory Record Sequence
		Collection c = dataSet.getSequence(Tag.DirectoryRecordSequence);
		// A DICOMDIR without a record sequence gives an empty root directory.
		if (c == null) {
			rootDirectory = new Directory();
		}
		else {
			// Records are indexed by their dataset offset so that the offset links between records
			// can be resolved.
			HashMap<Long,Record> offsets = new HashMap<Long,Record>();
			for (Object o : c) {
				DataSet ds = (DataSet)o;
				Record dr2 = new Record(ds);
				offsets.put(ds.offset, dr2);
			}
			// Links are resolved only after every record is indexed, because a link may point to a
			// record later in the sequence.
			for (Record dr2 : offsets.values()) {
				dr2.linkDirectories(offsets);
			}
			// (0004,1200) offset of the first record of the root directory
			rootDirectory = new Directory(dataSet.getLong(Tag.OffsetOfTheFirstDirectoryRecordOfTheRootDirectoryEntity), offsets);
		}
	}

	/**
	 * Creates an empty Dicom File Set (with an empty root directory).
	 *
	 * @param id an identifier for the File Set. Can be null.
	 */
	public FileSet(String id) {
		dataSet = new DataSet();
		if (id != null) {
			dataSet.putElement(Tag.FileSetID, id);
		}
		// Placeholder zeros keep these elements present when offsets are measured in the first
		// pass of write; (0004,1200) is replaced there when the root directory is not empty.
		dataSet.putElement(Tag.OffsetOfTheFirstDirectoryRecordOfTheRootDirectoryEntity, Integer.valueOf(0));
		dataSet.putElement(Tag.OffsetOfTheLastDirectoryRecordOfTheRootDirectoryEntity, Integer.valueOf(0));
		dataSet.putElement(Tag.FileSetConsistencyFlag, Integer.valueOf(0));
		rootDirectory = new Directory();
	}

	/**
	 * Creates an empty Dicom File Set (with an empty root directory) with a
	 * given descriptor file and explicitely specified character set.
	 *
	 * @param id an identifier for the File Set. Can be null.
	 * @param descFile the descriptor file.
	 * @param charset the character set of the descriptor file. Can be null.
	 */
	public FileSet(String id, File descFile, String charset) throws UnsupportedEncodingException {
		this(id);
		dataSet.putElement(Tag.FileSetDescriptorFileID, descFile.toString());
		if (charset != null)dataSet.putElement(Tag.SpecificCharacterSetOfFileSetDescriptorFile,Plugin.toDicomCharset(charset));
	}

	/**
	 * Adds a file to this file set.
	 *
	 * @param f the file to add.
	 * @param reader a dicom reader for reading the file.
	 */
	public void add(File f, DicomReader reader) throws IOException {
		FileImageInputStream fiis = new FileImageInputStream(f);
		try {
			reader.setInput(fiis);
			// No transfer syntax is given, so the file's own is used.
			add(f, reader.getDicomMetadata(), null);
		}
		finally {
			fiis.close();
			// Detaches the reader so it no longer refers to the closed stream.
			reader.setInput(null);
		}
	}

	/**
	 * Adds a file to this file set.
	 *
	 * @param f the file to add.
	 * @param m the metadata associated to the file.
	 * @param transferSyntax a transfer syntax for storing the file meta information.
	 */
	public void add(File f, DicomMetadata m, String transferSyntax) {
		String sopClassUID = m.getSOPClass();
		if (transferSyntax == null) {
			// Defaults to the transfer syntax the file was read with.
			transferSyntax = m.state.transferSyntax.uid;
		}
		// Patient and study objects become the file of an existing or new patient or study record
		// instead of an image record.
		if ("1.2.840.10008.3.1.2.1.1".equals(sopClassUID)) {
			// It's a patient record, unique for a given patient ID.
			Record patientRecord = patientRecord(m);
			patientRecord.setFileInfo(f, m, transferSyntax);
			return;
		}
		else if ("1.2.840.10008.3.1.2.3.1".equals(sopClassUID)) {
			// It's a study record, unique for a given study UID.
			Record studyRecord = studyRecord(m);
			studyRecord.setFileInfo(f, m, transferSyntax);
			return;
		}
		else {
			// Adds an image record, under a series record unique for a given
			// series UID.
			Record studyRecord = studyRecord(m);
			// Patient, study and series records are created on demand, so further images of one
			// series reuse the same chain.
			Directory sidir = studyRecord.ensureLowerLevelDirectory();
			Record seriesRecord = sidir.findRecord(2097166, m);
			if (seriesRecord == null) {
				seriesRecord = new Record("SERIES");
				// Modality, Series Instance UID, Series Number
				seriesRecord.copyElement(524384, m);
				seriesRecord.copyElement(2097166, m);
				seriesRecord.copyElement(2097169, m);
				sidir.add(seriesRecord);
			}
			Record imageRecord = new Record("IMAGE");
			// Instance Number
			imageRecord.copyElement(2097171, m);
			imageRecord.setFileInfo(f, m, transferSyntax);
			seriesRecord.addChild(imageRecord);
			return;
		}
	}

	/**
	 * Controls the enforcement of file ID restrictions for the file set.
	 *
	 * If set to true, enforces an 8 character maximum path component, at most
	 * 8 path components, and only [A-Z0-9_]+ characters accepted for path
	 * names. Defaults to true.
	 */
	public void setEnforceFileIDRestrictions(boolean enforce) {
		enforceFileIDRestrictions = enforce;
	}

	private boolean enforceFileIDRestrictions = true;

	/**
	 * Writes a DICOMDIR to the directory f.
	 *
	 * @param f an existing directory in which the DICOMDIR will be stored.
	 */
	public void write(File f) throws IOException {
		final ArrayList records = new ArrayList();
		// The canonical directory matches the canonical file paths compared in computeFilePath.
		// Records are collected depth first, each before its children; a bad path throws here
		// before anything is written.
		rootDirectory.collectDataSets(records, f.getCanonicalFile());
		dataSet.putElement(Tag.DirectoryRecordSequence, records);
		DicomState d = new DicomState(dataSet,"1.2.840.10008.1.3.10",UID.generate(1));
		// First pass, so that the record offsets are known before linking
		d.writeTo(new DicomCountingOutputStream(), TransferSyntax.EXPLICIT_LITTLE_ENDIAN, null);
		rootDirectory.linkRecords();
		if (rootDirectory.size() >  0) {
			// Stored offsets are the recorded offsets minus 8: a record recorded at 400 is linked
			// as 392. An empty root directory keeps the placeholder zeros.
			dataSet.putElement(Tag.OffsetOfTheFirstDirectoryRecordOfTheRootDirectoryEntity, Long.valueOf(rootDirectory.get(0).dataSet.offset - 8));
			dataSet.putElement(Tag.OffsetOfTheLastDirectoryRecordOfTheRootDirectoryEntity, Long.valueOf(rootDirectory.get(rootDirectory.size()-1).dataSet.offset - 8));
		}
		File f2 = new File(f, "DICOMDIR");
		// FileImageOutputStream does not truncate an existing file, so an older, longer DICOMDIR
		// would leave trailing bytes.
		f2.delete();
		FileImageOutputStream fios = new FileImageOutputStream(f2);
		try {
			d.writeTo(fios, TransferSyntax.EXPLICIT_LITTLE_ENDIAN, null);
		}
		finally {
			fios.close();
		}
	}

	private Record patientRecord(DicomMetadata m) {
		// Patient ID
		Record patientRecord = rootDirectory.findRecord(1048608, m);
		if (patientRecord == null) {
			patientRecord = new Record("PATIENT");
			// Patient ID, Patient Name
			patientRecord.copyElement(1048608, m);
			patientRecord.copyElement(1048592, m);
			rootDirectory.add(patientRecord);
		}
		return patientRecord;
	}

	private Record studyRecord(DicomMetadata m) {
		Record patientRecord = patientRecord(m);
		Record studyRecord;
		Directory sidir = patientRecord.ensureLowerLevelDirectory();
		// Study Instance UID
		studyRecord = sidir.findRecord(2097165, m);
		if (studyRecord == null) {
			studyRecord = new Record("STUDY");
			// Study Date, Study Time, Study Instance UID, Study ID,
			// Study Description, Accession Number
			studyRecord.copyElement(524320, m);
			studyRecord.copyElement(524336, m);
			studyRecord.copyElement(2097165, m);
			studyRecord.copyElement(2097168, m);
			studyRecord.copyElement(528432, m);
			studyRecord.copyElement(524368, m);
			sidir.add(studyRecord);
		}
		return studyRecord;
	}

	private static File toFile(Object o) {
		if (o instanceof String) {
			return new File((String)o);
		}
		else if (o instanceof String[]) {
			String[] sa = (String[])o;
			// An empty array gives no file.
			if (sa.length <= 0) return null;
			// Components are joined with the platform separator: {"A","B"} gives A/B on Unix.
			StringBuffer b = new StringBuffer(sa[0]);
			for (int i = 1; i < sa.length; ++i) {
				b.append(File.separator);
				b.append(sa[i]);
			}
			return new File(b.toString());
		}
		// Any other type, including null, gives no file.
		return null;
	}

	public String getID() {
		return dataSet.getString(Tag.FileSetID);
	}

	public File getDescriptorFile() {
		Object o = dataSet.getObject(Tag.FileSetDescriptorFileID);
		return toFile(o);
	}

	public Directory getRootDirectory() {
		return rootDirectory;
	}

	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append("Dicom File Set\n");
		String id = getID();
		if (id != null) s.append("ID:"+id+"\n");
		File file = getDescriptorFile();
		if (file != null) s.append("Descriptor file:"+file+"\n");
		s.append("Root directory:\n" + rootDirectory);
		return s.toString();
	}

	/**
	 * A directory, containing record, as in the underlying ArrayList.
	 */
	public class Directory extends ArrayList<Record> {
		final void collectDataSets(ArrayList<DataSet> c, File canonicalDirectoryFile) throws IOException {
			for (Record dr : this) {
				c.add(dr.dataSet);
				dr.computeFilePath(canonicalDirectoryFile);
				Directory dir = dr.lowerLevelDirectory;
				if (dir != null) dir.collectDataSets(c, canonicalDirectoryFile);
			}
		}

		final void linkRecords() {
			// Each record's next-record element points at its following sibling; the last keeps
			// its zero, which ends the chain when read back.
			if (size() == 0) return;
			Record previous = get(0);
			for (int i = 1; i < size(); ++i) {
				Record next = get(i);
				previous.dataSet.putElement(Tag.OffsetOfTheNextDirectoryRecord, Long.valueOf(next.dataSet.offset - 8));
				previous = next;
			}
			for (Record dr : this) {
				Directory dir = dr.lowerLevelDirectory;
				if (dir != null && dir.size() != 0) {
					// A record's child-directory element points at its first child record; records
					// with an empty child directory keep zero.
					dr.dataSet.putElement(Tag.OffsetOfReferencedLowerLevelDirectoryEntity, Long.valueOf(dir.get(0).dataSet.offset - 8));
					dir.linkRecords();
				}
			}
		}

		public String toString() {
			return describe("");
		}

		final Record findRecord(int tagForUniqueness, DicomMetadata m) {
			for (Record r : this) {
				// Records lacking the element never match, and when m lacks it nothing matches, so
				// a new record is created for each such file.
				String v = r.dataSet.getString(tagForUniqueness);
				if (v != null && v.equals(m.state.dataSet.getString(tagForUniqueness))) {
					return r;
				}
			}
			return null;
		}

		private String describe(String indent) {
			StringBuffer s = new StringBuffer();
			for (Record dr : this) {
				s.append(indent);
				s.append(dr.describe(indent));
			}
			return new String(s);
		}

		Directory() {
		}

		Directory(long offset, HashMap<Long,Record> offsets) throws DicomException {
			// Follows the next-record chain until a zero offset. An offset with no record throws.
			// Records whose in-use flag is zero are left out, yet their link is still followed.
			while (offset > 0) {
				Record dr = offsets.get(Long.valueOf(offset));
				if (dr == null) {
					throw new DicomException("ProtocoleViolation",
						"Invalid offset in dicom directory");
				}
				// Record In-use Flag
				if (dr.dataSet.getInt(Tag.RecordInUseFlag) != 0) {
					add(dr);
				}
				offset = dr.dataSet.getLong(Tag.OffsetOfTheNextDirectoryRecord);
			}
		}
	}

	/**
	 * A record, containing information for a given patient, study, image, etc (as
	 * long as it is stored in the dataset). It also possesses a more readable
	 * interface (with actual typed methods instead of the low level get/set methods
	 * from dataset, as well as links to point at other elements.
	 */
	public class Record {
		final DataSet dataSet;
		private Directory lowerLevelDirectory;
		private File file;

		Record(DataSet ds) {
			dataSet = ds;
			Object o = ds.getObject(Tag.ReferencedFileID);
			if (o != null) {
				file = toFile(o);
			}
		}

		Record(String type) {
			dataSet = new DataSet();
			// Placeholder zeros for the link elements, filled by linkRecords after the first write
			// pass.
			dataSet.putElement(Tag.OffsetOfTheNextDirectoryRecord, Integer.valueOf(0));
			// Nonzero so the record counts as in use when the directory is read back.
			dataSet.putElement(Tag.RecordInUseFlag, Integer.valueOf(65535));
			dataSet.putElement(Tag.OffsetOfReferencedLowerLevelDirectoryEntity, Integer.valueOf(0));
			dataSet.putElement(Tag.DirectoryRecordType, type);
			dataSet.fillCharacterSet();
		}

		final void addChild(Record child) {
			if (lowerLevelDirectory == null) {
				lowerLevelDirectory = new Directory();
			}
			lowerLevelDirectory.add(child);
		}

		final void setFileInfo(File file, DicomMetadata m, String transferSyntax) {
			this.file = file;
			dataSet.putElement(Tag.ReferencedSOPClassUIDInFile, m.getSOPClass());
			dataSet.putElement(Tag.ReferencedSOPInstanceUIDInFile, m.getSOPInstance());
			dataSet.putElement(Tag.ReferencedTransferSyntaxUIDInFile, transferSyntax);
			// (0008,001A) Related General SOP Class UID
			String relatedSOPClass = m.state.dataSet.getString(Tag.RelatedGeneralSOPClassUID);
			if (relatedSOPClass != null) {
				dataSet.putElement(Tag.ReferencedRelatedGeneralSOPClassUIDInFile, relatedSOPClass);
			}
		}

		final void computeFilePath(File canonicalDirectoryFile) throws IOException {
			if (file == null) return;
			// Names are collected leaf first; the array doubles when full, which can only happen
			// with the restrictions off.
			String[] path = new String[8];
			// Canonical form so the parent walk can be compared with the canonical directory
			// passed by write.
			File f = file.getCanonicalFile();
			int depth = 0;
			for (;;) {
				if (depth == path.length) {
					path = Arrays.copyOf(path, depth * 2);
				}
				path[depth] = f.getName();
				if (enforceFileIDRestrictions) {
					// With restrictions on, each component is at most 8 characters of A-Z, 0-9 or
					// underscore; lowercase letters are rejected.
					if (path[depth].length() > 8) {
						throw new DicomException("ApplicationError",
							"path component "+path[depth]+" is too long");
					}
					for (int j = path[depth].length() - 1; j >= 0; --j) {
						char c = path[depth].charAt(j);
						if ((c < 'A' || c > 'Z') && (c < '0' || c > '9') && c != '_') {
							throw new DicomException("ApplicationError",
								"character "+c+" is invalid in a path component");
						}
					}
				}
				++depth;
				f = f.getParentFile();
				// Reaching the file system root means the file is not inside the directory.
				if (f == null) {
					throw new DicomException("ApplicationError",
						"File "+file+" is not below "+canonicalDirectoryFile);
				}
				if (f.equals(canonicalDirectoryFile)) {
					break;
				}
				// At most 8 components: when 8 names are collected and the directory is not yet
				// reached, the path is too deep.
				if (enforceFileIDRestrictions && depth >= 8) {
					throw new DicomException("ApplicationError",
						"File "+file+" has more than 8 components below "+canonicalDirectoryFile);
				}
			}
			String[] newPath = new String[depth];
			// Reverses to root-first order: for directory /d and file /d/A/B/IM1, the collected
			// [IM1, B, A] becomes [A, B, IM1].
			for (int i = depth - 1; i >= 0; --i) {
				newPath[depth-1-i] = path[i];
			}
			dataSet.putElement(Tag.ReferencedFileID, newPath);
		}

		/**
		 * Returns the type of this record.
		 */
		public String getType() {
			return dataSet.getString(Tag.DirectoryRecordType);
		}

		final void linkDirectories(HashMap<Long,Record> offsets) throws DicomException {
			long offset = dataSet.getLong(Tag.OffsetOfReferencedLowerLevelDirectoryEntity);
			if (offset != 0) {
				lowerLevelDirectory = new Directory(offset, offsets);
			}
			// A record without its own path takes the file of the record referenced by this
			// offset; an unknown offset throws.
			if (file == null) {
				offset = dataSet.getLong(Tag.MRDRDirectoryRecordOffset);
				if (offset != 0) {
					Record dr = offsets.get(Long.valueOf(offset));
					if (dr == null) {
						throw new DicomException("ProtocoleViolation",
							"Invalid offset in dicom directory");
					}
					file = dr.file;
				}
			}
		}

		final void copyElement(int tag, DicomMetadata m) {
			dataSet.putElement(tag, m.state.dataSet.getObject(tag));
		}

		/**
		 * Returns the lower level directory for this record.
		 */
		public Directory getLowerLevelDirectory() {
			return lowerLevelDirectory;
		}

		final Directory ensureLowerLevelDirectory() {
			if (lowerLevelDirectory == null) lowerLevelDirectory = new Directory();
			return lowerLevelDirectory;
		}

		/**
		 * Returns the file for this record.
		 */
		public File getFile() throws DicomException {
			return file;
		}

		/**
		 * Returns the record SOP instance.
		 *
		 * For image records, this is the UID of the image.
		 */
		public String getSOPInstance() {
			return dataSet.getString(Tag.ReferencedSOPInstanceUIDInFile);
		}

		/**
		 * Returns the record SOP class.
		 */
		public String getSOPClass() {
			return dataSet.getString(Tag.ReferencedSOPClassUIDInFile);
		}

		/**
		 * Returns the transfer syntax UID for the associated dicom file.
		 */
		public String getTransferSyntax() {
			return dataSet.getString(Tag.ReferencedTransferSyntaxUIDInFile);
		}

		/**
		 * Returns the dataset of this record.
		 */
		public DataSet getDataSet() {
			return dataSet;
		}

		public String toString() {
			return describe("");
		}

		private String describe(String indent) {
			StringBuffer s = new StringBuffer("Record type:");
			s.append(getType());
			try {
				File f = getFile();
				if (f != null) {
					s.append(", file:");
					s.append(f);
				}
			}
			catch(DicomException e) {
				s.append(", file: error");
			}
			s.append("\n");
			Directory dir = getLowerLevelDirectory();
			if (dir != null && dir.size() > 0) {
				s.append(dir.describe(indent + ' '));
			}
			return s.toString();
		}
	}
}
