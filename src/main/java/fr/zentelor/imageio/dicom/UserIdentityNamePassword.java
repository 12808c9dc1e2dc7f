package fr.zentelor.imageio.dicom;

/** A user identity given by a user name and a passcode. */
public class UserIdentityNamePassword extends UserIdentity {
	private final String name, password;

	public UserIdentityNamePassword(String name, String password) {
		this.name = name;
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}
}
