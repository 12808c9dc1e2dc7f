package fr.zentelor.imageio.dicom;

/**
 * An interface to be implemented in order to be notified of incoming DICOM
 * objects.
 */
public interface ReceivedObjectListener {

	/**
	 * Called when an object is received.
	 * 
	 * @param receivedObject
	 *            the object that was just received.
	 * @param request
	 *            the data set accompanying the received object.
	 * @return whether the object was accepted.
	 */
	boolean objectReceived(ReceivedObject receivedObject, DataSet request);
}
