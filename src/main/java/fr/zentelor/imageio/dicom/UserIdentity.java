package fr.zentelor.imageio.dicom;

/**
 * The user identity of an association request (PS3.7 D.3.3.7): a user name, a name and passcode,
 * a Kerberos service ticket or a SAML assertion.
 */
public abstract class UserIdentity {
	UserIdentity() {
	}
}
