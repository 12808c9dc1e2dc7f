package fr.zentelor.imageio.dicom;

/**
 * Receives the query and retrieve requests of a {@link QueryRetrieveSCP}.
 */
public interface QueryRetrieveSCPListener extends SyntaxSupport {

	/**
	 * Called on the thread that handles the association.
	 */
	void queryReceived(QueryRetrieveSCP.Operation ctx);

	/**
	 * Called on a new thread for each C-GET or C-MOVE request.
	 */
	void retrieveReceived(QueryRetrieveSCP.Operation ctx);

	/**
	 * Predicate determining whether a given syntax is supported.
	 *
	 * @param transferSyntax
	 *            is an UID string representing a syntax.
	 * @return true if the syntax is supported, false otherwise.
	 */
	@Override
	public boolean supportsSyntax(String transferSyntax);
}
