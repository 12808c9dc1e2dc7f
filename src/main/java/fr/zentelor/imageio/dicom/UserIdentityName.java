package fr.zentelor.imageio.dicom;

/** A user identity given by a user name alone. */
public class UserIdentityName extends UserIdentity {
	private final String name;

	public UserIdentityName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
