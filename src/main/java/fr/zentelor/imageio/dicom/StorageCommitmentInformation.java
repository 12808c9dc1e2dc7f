package fr.zentelor.imageio.dicom;

import java.util.ArrayList;

/** Contains information provided by an image source to an image destination
 * in order to verify that the objects contained in the source were
 * successfully stored. To write storage commitment service providers, you
 * might need to get acquainted with this class. It defines several constants
 * that are commonly used as the reason of the failure to store an object. */

public abstract class StorageCommitmentInformation {

	/**
	 * Failure reasons for Request.cannotCommit; sendResult writes them into the Failed SOP
	 * Sequence items. Zero is reserved to mean no failure.
	 */
	public final static int REASON_PROCESSING_FAILURE = 0x0110;

	public final static int REASON_NO_SUCH_OBJECT_INSTANCE = 0x0112;

	public final static int REASON_RESOURCE_LIMITATION = 0x0213;

	public final static int REASON_REFERENCED_SOP_CLASS_NOT_SUPPORTED = 0x0122;

	public final static int REASON_CLASS_INSTANCE_CONFLICT = 0x119;

	public final static int REASON_DUPLICATE_TRANSACTION_UID = 0x0131;

	private String transactionUID;
	String defaultFileSetID;
	String defaultFileSetUID;

	ArrayList<ReferencedSOP> instances;

	/**
	 * One referenced instance. It counts as processed once committed is true or failureReason is
	 * nonzero.
	 */
	static final class ReferencedSOP {
		final String sopInstance;
		final String sopClass;
		final String fileSetID;
		final String fileSetUID;

		String committedFileSetID;
		String committedFileSetUID;
		String committedMediaFileSetID;
		boolean committed = false;
		int failureReason = 0;

		ReferencedSOP(String sopClass, String sopInstance,
					  String fileSetID, String fileSetUID) {
			this.sopClass = sopClass;
			this.sopInstance = sopInstance;
			this.fileSetID = fileSetID;
			this.fileSetUID = fileSetUID;
		}
	}

	/**
	 * Locally created information gets a freshly generated transaction UID.
	 */
	StorageCommitmentInformation() {
		transactionUID = UID.generate(5);
	}

	/**
	 * The default file-set values apply to instances that carry none of their own; see
	 * getFileSetID.
	 */
	StorageCommitmentInformation(DataSet dataSet) {
		this.transactionUID = dataSet.getString(Tag.TransactionUID);      // (0008,1195) Transaction UID
		this.defaultFileSetID = dataSet.getString(Tag.StorageMediaFileSetID);   // (0088,0130) Storage Media File-Set ID
		this.defaultFileSetUID = dataSet.getString(Tag.StorageMediaFileSetUID);  // (0088,0140) Storage Media File-Set UID
	}

	/**
	 * instances is filled by the subclass. Indexes follow the order in which instances were added.
	 */
	public int getNumberOfSOPInstances() {
		return instances.size();
	}

	public String getSOPClass(int sop) {
		return instances.get(sop).sopClass;
	}

	public String getSOPInstance(int sop) {
		return instances.get(sop).sopInstance;
	}

	public String getFileSetID(int sop) {
		String sopFsID = instances.get(sop).fileSetID;
		return sopFsID == null ? defaultFileSetID : sopFsID;
	}

	public String getFileSetUID(int sop) {
		String sopFsUID = instances.get(sop).fileSetUID;
		return sopFsUID == null ? defaultFileSetUID : sopFsUID;
	}

	public String getTransactionUID() {
		return transactionUID;
	}
}
