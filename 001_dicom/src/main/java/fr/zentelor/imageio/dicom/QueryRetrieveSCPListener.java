package fr.zentelor.imageio.dicom;

/**
 * queryReceived is called during message handling; retrieveReceived runs on a new thread per
 * request.
 */
public interface QueryRetrieveSCPListener extends QuerySCPListener {

  /**
   * Query request received from remote SCU.
   * 
   * @param event the event, which allows the response to be sent.
   * 
   */
  public void queryReceived (QueryRetrieveSCP.Operation event);

  /**
   * Retrieve request received from remote SCU.
   * 
   * @param event the event, which allows the response to be sent.
   * 
   */
  public void retrieveReceived (QueryRetrieveSCP.Operation event);

  boolean supportsSyntax (String uid);

}
