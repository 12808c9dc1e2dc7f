package fr.zentelor.imageio.dicom;

/**
* This interface defines the listener to use with a StorageSCP.
*/
public interface StorageSCPListener {

  /**
  * Called for each object received by the StorageSCP.
  * @param obj the received object
  */
  public void objectReceived(ReceivedObject obj);
}
