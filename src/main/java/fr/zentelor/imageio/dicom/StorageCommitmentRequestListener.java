/*
 * Callback that receives a storage commitment request with its data set.
 */
package fr.zentelor.imageio.dicom;

public interface StorageCommitmentRequestListener
{
	public abstract void requestReceived(StorageCommitmentSCP.Request request,
										 DataSet dataSet);
}
