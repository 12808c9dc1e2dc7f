package fr.zentelor.imageio.dicom;

/** A user identity given by a Kerberos service ticket; the server may answer with its ticket. */
public class UserIdentityKerberos extends UserIdentity {
	private final byte[] serviceTicket;
	private byte[] serverTicket;

	public UserIdentityKerberos(byte[] serviceTicket) {
		this.serviceTicket = serviceTicket;
	}

	public byte[] getServiceTicket() {
		return serviceTicket;
	}

	public byte[] getServerTicket() {
		return serverTicket;
	}

	public void setServerResponse(byte[] serverTicket) {
		this.serverTicket = serverTicket;
	}
}
