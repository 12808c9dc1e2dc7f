package fr.zentelor.imageio.dicom;

public interface BasicWorklistManagementSCPListener extends SyntaxSupport {

  /**
	 * @param query The query received
	 */
  void queryReceived(BasicWorklistManagementSCP.Operation query);

  /**
	 * Checks if the SCP implements the specified worklist service.
	 * @param sopClassUID the SOP Class as a UID String
	 * @return true if the specified SOP Class is handled
	 */
  @Override
  boolean supportsSyntax(String sopClassUID);

}
