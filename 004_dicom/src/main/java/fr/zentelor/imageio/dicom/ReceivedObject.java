package fr.zentelor.imageio.dicom;

import java.net.InetAddress;

/**
 * Received object notifications are represented as objects of this class.
 */
public final class ReceivedObject {

	final DicomObject obj;

	final Warnings warnings = new Warnings();

	final String localAE;

	final String remoteAE;

	final InetAddress remoteAddr;

	final int remotePort;

	/**
	 * Parses the received data set, collecting parse warnings in this object.
	 */
	ReceivedObject(ReceivedMessage msg, String transferSyntaxUID,
			String charset, RawValues rawValues, String localAE,
			String remoteAE, InetAddress remoteAddr, int remotePort)
			throws DicomException {

		DataSet ds = msg.readDataSet(rawValues, false, warnings);
		// The message's transfer syntax is kept only when raw values are requested.
		this.obj = new DicomObject(ds, transferSyntaxUID, charset, rawValues != RawValues.NONE ? msg.transferSyntax : null);
		this.localAE = localAE;
		this.remoteAE = remoteAE;
		this.remoteAddr = remoteAddr;
		this.remotePort = remotePort;
	}

	public String toString() {
		return "Object received from application entity " + remoteAE + " ("
				+ remoteAddr + "):\n" + obj.toString();
	}

	/**
	 * Local AE title
	 */
	public String getLocalAE() {
		return localAE;
	}

	/**
	 * Remote (that is, client) AE title
	 */
	public String getRemoteAE() {
		return remoteAE;
	}

	/**
	 * Remote (that is, client) IP address
	 */
	public InetAddress getRemoteAddress() {
		return remoteAddr;
	}

	/**
	 * Remote (that is, client) TCP port
	 */
	public int getRemotePort() {
		return remotePort;
	}
}
