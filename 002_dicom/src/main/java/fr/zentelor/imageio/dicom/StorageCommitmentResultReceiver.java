package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.net.InetAddress;

/** An {@code StorageCommitmentResultReceiver} is an Image Destination
 * receiving the storage commitment results from a storage commitment SCP.
 * Applications willing to receive transaction result messages must subclass
 * this class and implement {@link #resultReceived(StorageCommitmentSCU.Result, DataSet)}.
 */
public abstract class StorageCommitmentResultReceiver extends DicomService {

	// N-EVENT-REPORT-RQ
	private static final int[] handledCommands = new int[] {
		256
	};

	/** Prepares to listen on the default port and uses the default
	 * network interface. */
	public StorageCommitmentResultReceiver() {
		this(Plugin.defaultPort, Plugin.defaultAddress, null);
	}

	/** Prepares to listen for storage commitment results on the given
	 * port, using the default network interface and AE titles.
	 * @param port the port to listen on for storage commitment results */
	public StorageCommitmentResultReceiver(int port) {
		this(port, null, null);
	}

	/** Prepares to listen for secure storage commitment results on the given
	 * port, using the default network interface and AE titles.
	 * @see #StorageCommitmentResultReceiver(int, InetAddress, SecureTransport)
	 * @param port the port to listen on for storage commitment results
	 * @param transport the secure transport */
	public StorageCommitmentResultReceiver(int port, SecureTransport transport) {
		this(port, null, transport);
	}


	/** Prepares to listen for storage commitment results on the given port on
	 * a specific network interface, using the default AE titles.
	 * @param port the port to listen on for storage commitment results
	 * @param address the address to bind to
	 * @param transport the secure transport, or null */
	public StorageCommitmentResultReceiver(int port, InetAddress address,
										   SecureTransport transport) {
		super(Server.getServer(port, address, transport));
	}

	/** Starts listening for storage commitment results on the specified
	 * network interface and port. */
	public void start() throws IOException {
		server.addService(this);
	}

	/** Stops listening for storage commitment results on the specified network
	 * interface and port. */
	public void stop() throws IOException {
		server.removeService(this);
	}

	/**
	 * Accepts only an N-EVENT-REPORT for the storage commitment SOP class and instance UIDs.
	 * Anything else returns false so the dispatcher can try another service. The data set is read
	 * before the callback runs.
	 */
	final boolean handleCommand(Association association, PDVAssembler pdv)
	throws IOException {
		DataSet cmdSet = pdv.dataSet;

		Object messageID = cmdSet.getObject(272);     // Message ID
		int eventTypeID = cmdSet.getInt(4098);        // Event Type ID

		// Affected SOP Class UID and Affected SOP Instance UID
		if("1.2.840.10008.1.20.1".equals(cmdSet.getString(2))
		   && "1.2.840.10008.1.20.1.1".equals(cmdSet.getString(4096))) {
			DataSet rsp = new DataSet();
			// Status defaults to 0; resultReceived may change it or add elements through the
			// confirmation.
			rsp.put(2304, 0);                                    // Status

			// Returns false without sending a response. If no other service takes the command, the
			// dispatcher aborts the association.
			if(!resultReceived(new StorageCommitmentSCU.Result(pdv.readDataSet(false, false, null, null)), rsp))
				return false;

			// These are put after the callback, so they override any value the callback set under
			// the same tags. The group length is computed last so it covers every other element.
			rsp.put(2, "1.2.840.10008.1.20.1");                  // Affected SOP Class UID
			rsp.put(256, 33024);                                 // Command Field: N-EVENT-REPORT-RSP
			rsp.put(4098, eventTypeID);                          // Event Type ID
			rsp.put(288, messageID);                             // Message ID Being Responded To
			rsp.put(2048, 257);                                  // Command Data Set Type: absent
			rsp.put(4096, "1.2.840.10008.1.20.1.1");             // Affected SOP Instance UID
			rsp.put(0, rsp.computeGroupLength());                // Command Group Length
			association.sendCommand("1.2.840.10008.1.20.1", rsp);

			return true;
		} else
			return false;
	}

	final int[] getHandledCommands() {
		return handledCommands;
	}

	/**
	 * This service is found by SOP class only, never by service class.
	 */
	final boolean handlesServiceClass(String uid) {
		return false;
	}

	final boolean handlesSopClass(String uid) {
		return "1.2.840.10008.1.20.1".equals(uid);
	}

	/** Called by the framework upon receiving a storage commitment result.
	 * @return {@code true} if the result was successfully received and processed,
	 * {@code false} to notify the framework that the transaction could not be
	 * received or processed, and that it must abort the association. */
	public abstract boolean resultReceived(StorageCommitmentSCU.Result result,
						DataSet confirmation);
}
