package fr.zentelor.imageio.dicom;

/** A user identity given by a SAML assertion; the server may answer with a SAML response. */
public class UserIdentitySAML extends UserIdentity {
	private final String assertion;
	private String response;

	public UserIdentitySAML(String assertion) {
		this.assertion = assertion;
	}

	public String getAssertion() {
		return assertion;
	}

	public String getResponse() {
		return response;
	}

	public void setServerResponse(String response) {
		this.response = response;
	}
}
