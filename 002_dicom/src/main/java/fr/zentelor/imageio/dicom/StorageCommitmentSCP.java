package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/** The {@code StorageCommitmentSCP} class handles an image store
 * commitment request by the remote image stores for objects they stored.
 * There are two ways for an application to handle storage commitment requests.
 * The first one is to pass a {@link StorageCommitmentRequestListener} to
 * the constructor of this service, which then receives each
 * {@link StorageCommitmentSCP.Request} through its requestReceived method.
 * The second one is to pass null as the request listener, and let received
 * requests wait in an unlimited queue until the application actively pulls
 * requests using {@link StorageCommitmentSCP#receiveRequest()}. */

public class StorageCommitmentSCP extends DicomService {

	// N-ACTION-RQ, N-EVENT-REPORT-RSP
	private static final int[] handledCommands = new int[] {
		304, 33024
	};

	/**
	 * pendingRequests is created only when requestListener is null.
	 */
	private final StorageCommitmentRequestListener requestListener;
	private final LinkedList<Request> pendingRequests;

	/** Prepares to accept storage commitment requests on the default port and
	 * uses the default network interface. */
	public StorageCommitmentSCP() {
		this(Plugin.defaultPort, Plugin.defaultAddress, null);
	}

	/** Prepares to accept secure storage commitment requests on the default
	 * secure port, using the default network interface and AE titles.
	 * @see #StorageCommitmentSCP(int, InetAddress, SecureTransport) */
	public StorageCommitmentSCP(SecureTransport transport) {
		this(Plugin.defaultSecurePort, Plugin.defaultSecureAddress, transport);
	}

	/** Prepares to accept storage commitment requests to the given port, using 
	 * the default network interface and AE titles.
	 * @param port the port to listen on for storage commitment requests
	 * @see #StorageCommitmentSCP(int, InetAddress, SecureTransport) */
	public StorageCommitmentSCP(int port) {
		this(port, (InetAddress)null, (SecureTransport)null);
	}

	/** Prepares to accept secure storage commitment requests to the given port,
	 * using the default network interface and AE titles.
	 * @param port the port to listen on for storage commitment requests
	 * @param transport the secure transport
	 * @see #StorageCommitmentSCP(int, InetAddress, SecureTransport) */
	public StorageCommitmentSCP(int port, SecureTransport transport) {
		this(port, null, transport);
	}

	/** Prepares to accept storage commitment requests to the given port on a
	 * specific network interface, using the default AE titles.
	 * @param port the port to listen on for storage commitment requests
	 * @param address the address to bind to
	 * @see StorageCommitmentSCP.Request */
	public StorageCommitmentSCP(int port, InetAddress address,
								 SecureTransport transport) {
		super(Server.getServer(port, address, transport));
		this.requestListener = null;
		this.pendingRequests = new LinkedList<Request>();

		Plugin.initialize();
	}

	/** Prepares to listen for commitment requests on the default port and
	 * network interface.
	 * @param requestListener an object to call when storage commitment requests
	 * are received. */
	public StorageCommitmentSCP(StorageCommitmentRequestListener requestListener) {
		this(Plugin.defaultPort, Plugin.defaultAddress, null, requestListener);
	}

	/** Prepares to listen for commitment requests to the given port, using the
	 * default network interface and AE titles.
	 * @param requestListener an object to call when storage commitment requests
	 * are received. */
	public StorageCommitmentSCP(int port, StorageCommitmentRequestListener requestListener) {
		this(port, (InetAddress)null, (SecureTransport)null, requestListener);
	}

	/** Prepares to listen for secure commitment requests to the given port,
	 * using the default network interface and AE titles.
	 * @param requestListener an object to call when storage commitment requests
	 * are received. */
	public StorageCommitmentSCP(int port, SecureTransport transport, StorageCommitmentRequestListener requestListener) {
		this(port, null, transport, requestListener);
	}

	/** Prepares to listen for commitment requests to the given port on a
	 * specific network interface, using the default AE titles.
	 * @param address the network interface to bind to.
	 * @param requestListener an object to call when storage commitment requests
	 * are received. */
	public StorageCommitmentSCP(int port, InetAddress address, SecureTransport transport, StorageCommitmentRequestListener requestListener) {
		super(Server.getServer(port, address, transport));
		this.requestListener = requestListener;
		this.pendingRequests = requestListener == null ? new LinkedList<Request>() : null;

		Plugin.initialize();
	}

	/** Starts listening for storage commitment requests on the specified network
	 * interface and port. */
	public void start() throws IOException {
		server.addService(this);
	}

	/** Stops listening for storage commitment requests on the specified network
	 * interface and port. */
	public void stop() throws IOException {
		server.removeService(this);
	}

	/**
	 * For each association, maps every message ID this SCP is waiting on to its response. A null
	 * value means the response is expected but has not arrived yet.
	 */
	private HashMap<Association,HashMap<Integer, PDVAssembler>> responses =
		new HashMap<Association,HashMap<Integer, PDVAssembler>>();

	/**
	 * Must be called before the N-EVENT-REPORT is sent. handleCommand takes only message IDs
	 * already present here, so a fast reply would otherwise be refused. Also registers this
	 * service on the association so the reply reaches it.
	 */
	final void expectResponse(Association association, int messageID) {
		synchronized(responses) {
			HashMap<Integer, PDVAssembler> responses;
			if((responses = this.responses.get(association)) == null) {
				responses = new HashMap<Integer, PDVAssembler>();
				this.responses.put(association, responses);
			}
			responses.put(messageID, null);
		}
		association.addCommandHandler(this);
	}

	/**
	 * Blocks until the response for messageID is stored. It is woken by handleCommand or
	 * wakeWaiters, and throws once the association is released.
	 */
	final PDVAssembler awaitResponse(Association association, int messageID)
	throws InterruptedException, DicomException {
		HashMap<Integer, PDVAssembler> responses;
		PDVAssembler response;

		synchronized(this.responses) {
			for(;;) {
				if(association.isReleased())
					throw new DicomException("ServiceError",
											 "Association release");

				responses = this.responses.get(association);

				if((response = responses.get(messageID)) != null)
					return response;

				this.responses.wait();
			}
		}
	}

	/**
	 * Paired with expectResponse; sendResult calls it in a finally block. The per-association map
	 * is dropped once it is empty.
	 */
	final void cancelResponse(Association association, int messageID) {
		synchronized(responses) {
			HashMap<Integer, PDVAssembler> responses;

			if((responses = this.responses.get(association)) != null) {
				responses.remove(messageID);

				if(responses.size() == 0)
					this.responses.remove(association);
			}
		}
		association.removeCommandHandler(this);
	}

	final void wakeWaiters() {
		synchronized(responses) {
			responses.notifyAll();
		}
	}

	/**
	 * N-ACTION-RQ is accepted only for storage commitment with Action Type ID 1. Any other command
	 * is taken as a reply, and only if its Message ID Being Responded To is one this SCP expects
	 * on that association.
	 */
	final boolean handleCommand(Association association, PDVAssembler pdv)
	throws IOException {
		DataSet cmdSet = pdv.dataSet;
		int commandField = cmdSet.getInt(256);                               // Command Field

		if(commandField == 304) {                                            // N-ACTION-RQ
			if("1.2.840.10008.1.20.1".equals(cmdSet.getString(3)) &&         // Requested SOP Class UID
			   "1.2.840.10008.1.20.1.1".equals(cmdSet.getString(4097)) &&    // Requested SOP Instance UID
			   cmdSet.getInt(4104) == 1) {                                   // Action Type ID

				DataSet dataSet = pdv.readDataSet(false, false, null, null);
				final Request request = new Request(cmdSet, dataSet, association);
				final DataSet response = new DataSet();
				response.put(2304, 0);                                       // Status

				// The listener runs on its own thread so the dispatcher is not blocked. The
				// N-ACTION-RSP goes out only after the listener returns, carrying whatever status
				// it left in response. A send failure there is ignored.
				if(requestListener != null) {
					new Thread("StorageCommitment SCP") {
						public final void run() {
							requestListener.requestReceived(request, response);
							try {
								request.sendResponse(response);
							} catch(IOException e) {}
						}
					}.start();
				} else {
					// Without a listener, the success response is sent at once, before the request
					// is queued.
					request.sendResponse(response);

					synchronized(pendingRequests) {
						pendingRequests.addLast(request);
						pendingRequests. notifyAll();
					}
				}

				return true;
			} else
				return false;
		} else {
			synchronized(responses) {
				HashMap<Integer, PDVAssembler> responses;
				// Message ID Being Responded To
				if((responses = this.responses.get(association)) != null
				   && responses.containsKey(cmdSet.getInt(288))) {
					responses.put(cmdSet.getInt(288),
								  pdv);
					this.responses.notifyAll();
					return true;
				} else
					return false;
			}
		}
	}

	/** Waits for the next queued request and returns it. Requests are only
	 * queued when the application passed null as the request listener of the
	 * storage commitment service handler constructor. */
	public Request receiveRequest() throws InterruptedException {
		// Requests come out in arrival order.
		synchronized(pendingRequests) {
			while(pendingRequests.isEmpty()) {
				pendingRequests.wait();
			}

			return pendingRequests.removeFirst();
		}
	}

	final int[] getHandledCommands() {
		return handledCommands;
	}

	/**
	 * This service is found by service class only, never by SOP class.
	 */
	final boolean handlesServiceClass(String uid) {
		return "1.2.840.10008.1.20.1".equals(uid);
	}

	final boolean handlesSopClass(String uid) {
		return false;
	}

	/** Represents a request from a SCU to commit the archiving of objects. An
	 * application receiving requests is supposed to check if the objects
	 * specified by the {@code Request} have been successfully archived and
	 * to notify any interested party that the result is known. */

	public class Request extends StorageCommitmentInformation {
		private int messageID;
		private Association association;
		private boolean sent = false;
		private StorageCommitmentSCP scp;

		{
			scp = StorageCommitmentSCP.this;
		}

		/**
		 * A missing Referenced SOP Sequence is rejected. An empty one gives a request with no
		 * instances.
		 */
		Request(DataSet cmdSet, DataSet dataSet, Association association)
		throws DicomException {
			super(dataSet);

			this.association = association;
			messageID = cmdSet.getInt(272);                                  // Message ID

			Collection sequence;
			if((sequence = dataSet.getSequence(528793)) == null)             // Referenced SOP Sequence
				throw new DicomException("ProtocoleViolation",
										 "Storage commitment request received with no referenced SOP");

			this.instances = new ArrayList<ReferencedSOP>(sequence.size());
			Iterator it = sequence.iterator();
			while(it.hasNext()) {
				DataSet sop = (DataSet)it.next();
				this.instances.add(new ReferencedSOP(sop.getString(528720),     // Referenced SOP Class UID
													 sop.getString(528725),     // Referenced SOP Instance UID
													 sop.getString(8913200),    // Storage Media File-Set ID
													 sop.getString(8913216)));  // Storage Media File-Set UID
			}
		}

		/** Acknowledges the nth object of this request as committed. */
		public void commit(int sop, String committedMediaFileSetID,
						   String committedFileSetID, String committedFileSetUID) {

			// Leaves failureReason untouched; a nonzero reason set by cannotCommit still wins in
			// sendResult.
			ReferencedSOP s = this.instances.get(sop);
			s.committed = true;
			s.committedMediaFileSetID = committedMediaFileSetID;
			s.committedFileSetID = committedFileSetID;
			s.committedFileSetUID = committedFileSetUID;
		}

		/** Acknowledges the nth object of this request as committed. */
		public void commit(int sop) {
			commit(sop, null, null, null);
		}

		/** Acknowledges the nth object of this request as not committed for the
		 * specified reason. */
		public void cannotCommit(int sop, int reason) {
			// sendResult reads a zero reason as not failed, so 0 cannot be used as a reason.
			if(reason == 0)
				throw new IllegalArgumentException("Storage commit failure reason cannot be 0");

			this.instances.get(sop).failureReason = reason;
		}

		/**
		 * Sends the N-ACTION-RSP at most once. Later calls, from sendResult or the listener
		 * thread, do nothing. The flag is set before sending, so a failed send is never retried. A
		 * null response is sent with status 0.
		 */
		final synchronized void sendResponse(DataSet response) throws IOException {
			if(sent) return;
			sent = true;

			if(response == null) {
				response = new DataSet();
				response.put(2304, 0);                                  // Status
			}

			response.put(2, "1.2.840.10008.1.20.1");                    // Affected SOP Class UID
			response.put(256, 33072);                                   // Command Field: N-ACTION-RSP
			response.put(4104, 1);                                      // Action Type ID
			response.put(288, messageID);                               // Message ID Being Responded To
			response.put(2048, 257);                                    // Command Data Set Type: absent
			response.put(4096, "1.2.840.10008.1.20.1.1");               // Affected SOP Instance UID
			response.put(0, response.computeGroupLength());             // Command Group Length
			association.sendCommand("1.2.840.10008.1.20.1", response);
		}

		/** Sends the result of the storage commitment process to the requesting
		 * SCU. Sending a result means that the N_ACTION_RSP storage commitment
		 * response is sent back to the SCU if this has not been done yet and that
		 * a N_EVENT_REPORT_RQ request is emitted to report the storage commitment
		 * result. If the result cannot be sent on the association on which the
		 * storage commitment request was received, then this method tries to open
		 * a new association to the SCU using the AE registry and sends the result
		 * on that association. */

		public void sendResult() throws IOException, InterruptedException {
			// Event Type ID is 1 when no instance failed, and 2 once any instance did.
			int result = 1;
			ArrayList<DataSet> successful = new ArrayList<DataSet>(instances.size());
			ArrayList<DataSet> failures = new ArrayList<DataSet>(instances.size());
			String eitherMediaFileSetID = null;
			String eitherFileSetID = null;
			String eitherFileSetUID = null;

			Iterator it = instances.iterator();
			while(it.hasNext()) {
				ReferencedSOP sop = (ReferencedSOP)it.next();

				// A failure reason takes precedence over commit(). An instance with neither throws
				// before anything is sent.
				if(sop.failureReason != 0) {
					result = 2;

					DataSet failure = new DataSet();
					failure.put(528720, sop.sopClass);                  // Referenced SOP Class UID
					failure.put(528725, sop.sopInstance);               // Referenced SOP Instance UID
					failure.put(528791, sop.failureReason);             // Failure Reason

					failures.add(failure);
				} else if(sop.committed) {
					DataSet successInfo = new DataSet();
					successInfo.put(528720, sop.sopClass);              // Referenced SOP Class UID
					successInfo.put(528725, sop.sopInstance);           // Referenced SOP Instance UID

					// Each "either" value tracks whether all committed instances share one value.
					// "NOSHARE" marks a missing or differing value. It is compared by reference,
					// which holds because it is only assigned from the same interned literal.
					if(eitherFileSetID != "NOSHARE") {
						if(sop.committedFileSetID == null)
							eitherFileSetID = "NOSHARE";
						else if(eitherFileSetID == null)
							eitherFileSetID = sop.committedFileSetID;
						else if(!eitherFileSetID.equals(sop.committedFileSetID))
							eitherFileSetID = "NOSHARE";
					}

					if(eitherFileSetUID != "NOSHARE") {
						if(sop.committedFileSetUID == null)
							eitherFileSetUID = "NOSHARE";
						else if(eitherFileSetUID == null)
							eitherFileSetUID = sop.committedFileSetUID;
						else if(!eitherFileSetUID.equals(sop.committedFileSetUID))
							eitherFileSetUID = "NOSHARE";
					}

					if(eitherMediaFileSetID != "NOSHARE") {
						if(sop.committedMediaFileSetID == null)
							eitherMediaFileSetID = "NOSHARE";
						else if(eitherMediaFileSetID == null)
							eitherMediaFileSetID = sop.committedMediaFileSetID;
						else if(!eitherMediaFileSetID.equals(sop.committedMediaFileSetID))
							eitherMediaFileSetID = "NOSHARE";
					}

					if(sop.committedFileSetID != null)
						successInfo.put(8913200, sop.committedFileSetID);       // Storage Media File-Set ID
					if(sop.committedFileSetUID != null)
						successInfo.put(8913216, sop.committedFileSetUID);      // Storage Media File-Set UID
					if(sop.committedMediaFileSetID != null)
						successInfo.put(524372, sop.committedMediaFileSetID);   // Retrieve AE Title

					successful.add(successInfo);
				} else
					throw new DicomException("ApplicationError",
											 "The Storage Commitment SCP did not process all SOP instances of a request");
			}

			// The N-ACTION-RSP must precede the N-EVENT-REPORT-RQ. This call does nothing if the
			// response was already sent.
			sendResponse(null);

			int messageID = association.nextMessageID();

			DataSet cmdSet = new DataSet();
			cmdSet.put(2, "1.2.840.10008.1.20.1");                      // Affected SOP Class UID
			cmdSet.put(256, 256);                                       // Command Field: N-EVENT-REPORT-RQ
			cmdSet.put(272, messageID);                                 // Message ID
			cmdSet.put(2048, 0);                                        // Command Data Set Type: present
			cmdSet.put(4096, "1.2.840.10008.1.20.1.1");                 // Affected SOP Instance UID
			cmdSet.put(4098, result);                                   // Event Type ID
			cmdSet.put(0, cmdSet.computeGroupLength());                 // Command Group Length

			DataSet dataSet = new DataSet();
			dataSet.put(528789, getTransactionUID());                   // Transaction UID

			// A shared value is written once at top level and removed from every item; otherwise
			// each item keeps its own. For example, file-set IDs "A" and "A" give a top-level "A",
			// while "A" and "B" stay in their items.
			if(successful.size() > 0) {
				if(eitherMediaFileSetID != null && eitherMediaFileSetID != "NOSHARE") {
					dataSet.put(524372, eitherMediaFileSetID);

					it = successful.iterator();
					while(it.hasNext()) {
						DataSet successInfo = (DataSet)it.next();
						successInfo.remove(524372);
					}
				} 

				if(eitherFileSetID != null && eitherFileSetID != "NOSHARE") {
					dataSet.put(8913200, eitherFileSetID);

					it = successful.iterator();
					while(it.hasNext()) {
						DataSet successInfo = (DataSet)it.next();
						successInfo.remove(8913200);
					}
				}

				if(eitherFileSetUID != null && eitherFileSetUID != "NOSHARE") {
					dataSet.put(8913216, eitherFileSetUID);

					it = successful.iterator();
					while(it.hasNext()) {
						DataSet successInfo = (DataSet)it.next();
						successInfo.remove(8913216);
					}
				}

				dataSet.put(528793, successful);                        // Referenced SOP Sequence
			}

			if(failures.size() > 0) {
				dataSet.put(528792, failures);                          // Failed SOP Sequence
			}

			PDVAssembler response;

			try {
				// The expectation is registered before sending so the reply is captured. The
				// finally block always removes it.
				scp.expectResponse(association, messageID);
				association.sendCommand("1.2.840.10008.1.20.1",
										cmdSet, dataSet);
				try {
					response = scp.awaitResponse(association, messageID);
				} finally {
					scp.cancelResponse(association, messageID);
				}
			} catch(IOException e) {
				// An IOException on the original association falls back to a new association to
				// the peer AE known to the registry. That association is released whatever the
				// outcome.
				PeerAE receiverAE = association.getPeerAE();
				if(receiverAE == null)
					throw new DicomException("ServiceError",
											 "The Storage Commitment SCP processed a request from a SCU but is unable to send back the result because the association used to send the request was released and the AE of the SCU is not known to the AE registry");

				Association returnAssoc = new Association(receiverAE, new PresentationContext[] {
					new PresentationContext(1,
											"1.2.840.10008.1.20.1", TransferSyntax.DEFAULT, 2)
				});
				try {
					returnAssoc.sendCommand("1.2.840.10008.1.20.1",
											cmdSet, dataSet);
					response = returnAssoc.receiveResponse();
				} finally {
					returnAssoc.release();
				}
			}

			// A null response means the association was released before a reply arrived.
			if(response == null)
				throw new DicomException("ServiceError", "Association released by remote Storage Commitment SCU. The result may have not been received.");

			DataSet responseSet = response.dataSet;
			response.release();

			// The reply must answer this message ID and carry status 0.
			if(responseSet.getInt(288) != messageID)                    // Message ID Being Responded To
				throw new DicomException("ProtocoleViolation", "Invalid response received from Storage Commitment SCU");

			if(responseSet.getInt(2304) != 0)                           // Status
				throw new DicomException("ServiceError", "Storage Commitment SCU did not respond successfully to the result");
		}
	}
}
