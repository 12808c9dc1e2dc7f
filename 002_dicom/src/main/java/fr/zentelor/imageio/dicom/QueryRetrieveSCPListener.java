package fr.zentelor.imageio.dicom;

/**
 * Query/Retrieve Service Class Provider callback interface: implementers of this interface
 * receive call backs from an SCP when data is requested by an SCU.<br> That interface defines the
 * functionalities supported by an SCP.
 *
 */
public interface QueryRetrieveSCPListener extends ServiceListener {
    /**
     * Perform a Query operation on behalf of a remote SCU.<br>
     * The effective status of the operation should eventually be set by the implementation.
     *
     * @param op Query operation to perform
     * @see QueryRetrieveSCP.Operation#sendRetrieveResponsePending(int)
     * @see QueryRetrieveSCP.Operation#sendRetrieveResponseFinal()
     * @see QueryRetrieveSCP.Operation#sendRetrieveResponse(int, DataSet, int)
     */
    public void queryReceived(QueryRetrieveSCP.Operation op);

    /**
     * Perform a Retrieve operation on behalf of a remote SCU.<br>
     * The effective status of the operation should eventually be set by the implementation.
     *
     * @param op Retrieve operation to perform
     * @see QueryRetrieveSCP.Operation#sendRetrieveResponsePending(int)
     * @see QueryRetrieveSCP.Operation#sendRetrieveResponseFinal()
     * @see QueryRetrieveSCP.Operation#sendRetrieveResponse(int, DataSet, int)
     */
    public void retrieveReceived(QueryRetrieveSCP.Operation op);

    /**
     * Indicates whether the given transfer syntax can be used to receive or send
     * data with this listener.
     *
     * @param syntaxUID UID of the transfer syntax to test
     * @return true if the transfer syntax can be used
     */
    @Override
    public boolean supportsSyntax(String syntaxUID);
}
