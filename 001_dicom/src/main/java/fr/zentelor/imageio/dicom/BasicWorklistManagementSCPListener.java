/*
 * Callbacks through which a worklist service checks syntaxes and delivers queries.
 */
package fr.zentelor.imageio.dicom;

public interface BasicWorklistManagementSCPListener extends QuerySCPListener {
	public void queryReceived(BasicWorklistManagementSCP.Operation q);
	public boolean supportsSyntax(String uid);
}
