/*
 * Worklist query service provider that accepts associations on a port and hands incoming queries
 * to a BasicWorklistManagementSCPListener, reusing the query handling of its QuerySCP parent. The
 * constructors differ only in defaults for port, interface and secure transport. The listener
 * decides which syntaxes are accepted, and the service never plays the user role.
 */
package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.net.InetAddress;

/** Basic Worklist Management Service SCP, handled much like a C-FIND. */
public class BasicWorklistManagementSCP extends QuerySCP {

	public BasicWorklistManagementSCP(BasicWorklistManagementSCPListener listener) throws DicomException {
		// Without secure transport the default port is 104.
		this(listener, 104, null, null);
	}

	public BasicWorklistManagementSCP(BasicWorklistManagementSCPListener listener, SecureTransport st) throws DicomException {
		// With secure transport the default port is 2762 instead.
		this(listener, 2762, null, st);
	}

	public BasicWorklistManagementSCP(BasicWorklistManagementSCPListener listener, int port) throws DicomException {
		this(listener, port, null, null);
	}

	public BasicWorklistManagementSCP(BasicWorklistManagementSCPListener listener, int port, SecureTransport st) throws DicomException {
		this(listener, port, null, st);
	}

	public BasicWorklistManagementSCP(BasicWorklistManagementSCPListener listener, int port, InetAddress interfaceAddress, SecureTransport st) throws DicomException {
		super(listener, port, interfaceAddress, st);
	}

	/* C-FIND-RQ, C-CANCEL-RQ */
	private static final int[] types = {
			32
	,	4095
	};

	int[] getServicedMessageTypes() {
		return types;
	}

	boolean supportsSyntaxAsSCP(String uid) {
		return listener.supportsSyntax(uid);
	}

	/**
	 * The service never acts as a user of these syntaxes.
	 */
	boolean supportsSyntaxAsSCU(String uid) {return false;}

	/**
	 * Returns true when the message was handled: a find request is passed to the listener as a new
	 * Operation, and any other non-null result is counted as handled without notifying the
	 * listener.
	 */
	boolean messageReceived(Association association, ReceivedMessage msg) throws IOException {
		Object fcrq = isFindOrCancel(association, msg);
		if (fcrq instanceof FindRq) {
			FindRq rq = (FindRq) fcrq;
			((BasicWorklistManagementSCPListener)listener).queryReceived(new Operation(association, rq.id, rq.mid));
			return true;
		} else
			return fcrq != null;
	}

	public class Operation extends QuerySCP.Operation {

		/**
		 * The constructor is private, so only the enclosing service creates operations.
		 */
		private Operation(Association as, Identifier id, int mid) {super(as, id, mid);}
	}

}
