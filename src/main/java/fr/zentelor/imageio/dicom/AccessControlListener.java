package fr.zentelor.imageio.dicom;

/**
 * A service interface to manage access to a SCP on a per-user basis.
 */

public interface AccessControlListener {
	/**
	 * Determines whether an association with a SCP by a given user is allowed.
	 *
	 * @param user identity sent by the Service Class User.
	 * @return <code>false</code> if the user should not be allowed
	 *  to establish a connection.
	 */

	boolean acceptsUser(UserIdentity user);
}
