/*
 * Models one storage commitment transaction: a transaction UID, default file-set ID and UID, and
 * an indexed list of SOPInstance entries. Per-instance file-set values fall back to the
 * transaction-wide ones when null. Neither constructor assigns instances, so a subclass must set
 * it before any indexed getter is called.
 */
package fr.zentelor.imageio.dicom;

import java.util.ArrayList;

public abstract class StorageCommitmentInformation
{
	public final static int
			REASON_PROCESSING_FAILURE=0x0110,
			REASON_NO_SUCH_OBJECT_INSTANCE=0x0112,
			REASON_RESOURCE_LIMITATION=0x0213,
			REASON_REFERENCED_SOP_CLASS_NOT_SUPPORTED=0x0122,
			REASON_CLASS_INSTANCE_CONFLICT=0x0119,
			REASON_DUPLICATE_TRANSACTION_UID=0x0131;

	/**
	 * One referenced instance; the result fields, commit flag and reason are left unset by the
	 * constructor.
	 */
	static final class SOPInstance
	{
		final String sopInstanceUID, sopClassUID, fileSetID, fileSetUID;
		String resultFileSetID, resultFileSetUID, resultAE;
		boolean commit = false;
		int reason = 0x0000;

		SOPInstance(String sopClassUID, String sopInstanceUID,
					String fileSetID, String fileSetUID)
		{
			this.sopClassUID = sopClassUID;
			this.sopInstanceUID = sopInstanceUID;
			this.fileSetID = fileSetID;
			this.fileSetUID = fileSetUID;
		}
	}

	private String transactionUID;
	String fileSetID;
	String fileSetUID;
	ArrayList instances;

	StorageCommitmentInformation()
	{
		// A transaction created locally gets a freshly generated UID rather than one read from a
		// data set.
		transactionUID = UID.createUID(5);
	}

	StorageCommitmentInformation(DataSet ds)
	{
		transactionUID = ds.findString(0x00081195); // transaction UID
		fileSetID = ds.findString(0x00880130); // storage media file-set ID
		fileSetUID = ds.findString(0x00880140); // storage media file-set UID
	}

	public int getNumberOfSOPInstances()
	{
		return instances.size();
	}

	public String getSOPClass(int i)
	{
		return ((SOPInstance) instances.get(i)).sopClassUID;
	}

	public String getSOPInstance(int i)
	{
		return ((SOPInstance) instances.get(i)).sopInstanceUID;
	}

	public String getFileSetID(int i)
	{
		String s = ((SOPInstance) instances.get(i)).fileSetID;
		// Example: an instance with a null fileSetID in a transaction whose fileSetID is "A"
		// yields "A".
		return s == null ? fileSetID : s;
	}

	public String getFileSetUID(int i)
	{
		String s = ((SOPInstance) instances.get(i)).fileSetUID;
		return s == null ? fileSetUID : s;
	}

	public String getTransactionUID() { return transactionUID; }
}
