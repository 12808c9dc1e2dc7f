package fr.zentelor.imageio.dicom;

/**
 * A service interface for managing DICOM Basic Worklist Management as a SCP.
 *
 * @see BasicWorklistManagementSCU
 */

public interface BasicWorklistManagementSCPListener extends ServiceListener {
	/**
	 * Query received by a Service Class User.
	 *
	 * @param operation Helper class for processing the query.
	 */

	void queryReceived(BasicWorklistManagementSCP.Operation operation);

	/**
	 * Queries the availability of a Transfer Syntax.
	 *
	 * @param UID transfer syntax to be validated.
	 * @return <code>true</code> if the syntax can be used for data transfers.
	 */

	@Override
	boolean supportsSyntax(String UID);
}
