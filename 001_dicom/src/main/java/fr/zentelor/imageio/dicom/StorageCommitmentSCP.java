package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * This class provides the functionalities of a SCP supporting only the
 * Storage Commitment SOP class.
 */
public class StorageCommitmentSCP extends SCP {
	/**
	 * Command field values routed to this SCP. 0x0130 is the N-ACTION request that carries a
	 * commitment request. 0x8100 is the N-EVENT-REPORT response to a result sent by
	 * Request.sendResult, and it is handled through waitFor.
	 */
	private static final int[] types = { 0x0130, 0x8100 };

	private final StorageCommitmentRequestListener listener;
	/**
	 * Queue read by receiveRequest. It is null whenever a listener is given, so receiveRequest is
	 * usable only on an SCP built without a listener.
	 */
	private final LinkedList requests;

	/**
	 * Requests received by an SCP created with this constructor are
	 * acknowledged and can be obtained with the {@link #receiveRequest} method.
	 */
	public StorageCommitmentSCP() throws DicomException {
		this(Plugin.default_port, Plugin.default_address, (SecureTransport) null);
	}

	/**
	 * Requests received by an SCP created with this constructor are
	 * acknowledged and can be obtained with the {@link #receiveRequest} method.
	 * 
	 * @param secure
	 *            Security parameters for establishing secure connections
	 */
	public StorageCommitmentSCP(final SecureTransport secure) throws DicomException {
		this(Plugin.default_secure_port, Plugin.default_secure_address, secure);
	}

	/**
	 * Requests received by an SCP created with this constructor are
	 * acknowledged and can be obtained with the {@link #receiveRequest} method.
	 * 
	 * @param port
	 *            the local port this SCP should listen on when started
	 */
	public StorageCommitmentSCP(final int port) throws DicomException {
		this(port, null, (SecureTransport) null);
	}

	/**
	 * Requests received by an SCP created with this constructor are
	 * acknowledged and can be obtained with the {@link #receiveRequest} method.
	 * 
	 * @param port
	 *            the local port this SCP should listen on when started
	 * @param secure
	 *            Security parameters for establishing secure connections
	 */
	public StorageCommitmentSCP(final int port, final SecureTransport secure) throws DicomException {
		this(port, null, secure);
	}

	/**
	 * Requests received by an SCP created with this constructor are
	 * acknowledged and can be obtained with the {@link #receiveRequest} method.
	 * 
	 * @param port
	 *            the local port this SCP should listen on when started
	 * @param addr
	 *            the local address this SCP should listen on when started, null
	 *            meaning all addresses
	 * @param secure
	 *            Security parameters for establishing secure connections
	 */
	public StorageCommitmentSCP(final int port, final InetAddress addr, final SecureTransport secure) {
		super(Server.getInstance(port, addr, secure));
		this.listener = null;
		this.requests = new LinkedList();
	}

	/**
	 * Creates a new Storage Commitment SCP using a
	 * {@link StorageCommitmentRequestListener}, which is notified of each
	 * request in a separate thread and may set the status of the action
	 * response.
	 * 
	 * @param listener
	 *            the StorageCommitmentRequestListener which receives
	 *            StorageCommitmentRequest notifications
	 */
	public StorageCommitmentSCP(final StorageCommitmentRequestListener listener) throws DicomException {
		this(Plugin.default_port, Plugin.default_address, null, listener);
	}

	/**
	 * Creates a new Storage Commitment SCP using a
	 * {@link StorageCommitmentRequestListener}, which is notified of each
	 * request in a separate thread and may set the status of the action
	 * response.
	 * 
	 * @param port
	 *            the local port this SCP should listen on when started
	 * @param listener
	 *            the StorageCommitmentRequestListener which receives
	 *            StorageCommitmentRequest notifications
	 */
	public StorageCommitmentSCP(final int port, final StorageCommitmentRequestListener listener) throws DicomException {
		this(port, null, null, listener);
	}

	/**
	 * Creates a new Storage Commitment SCP using a
	 * {@link StorageCommitmentRequestListener}, which is notified of each
	 * request in a separate thread and may set the status of the action
	 * response.
	 * 
	 * @param port
	 *            the local port this SCP should listen on when started
	 * @param secure
	 *            Security parameters for establishing secure connections
	 * @param listener
	 *            the StorageCommitmentRequestListener which receives
	 *            StorageCommitmentRequest notifications
	 */
	public StorageCommitmentSCP(final int port, final SecureTransport secure, final StorageCommitmentRequestListener listener) throws DicomException {
		this(port, null, secure, listener);
	}

	/**
	 * Creates a new Storage Commitment SCP using a
	 * {@link StorageCommitmentRequestListener}, which is notified of each
	 * request in a separate thread and may set the status of the action
	 * response.
	 * 
	 * @param port
	 *            the local port this SCP should listen on when started
	 * @param addr
	 *            the local address this SCP should listen on when started, null
	 *            meaning all addresses
	 * @param secure
	 *            Security parameters for establishing secure connections
	 * @param listener
	 *            the StorageCommitmentRequestListener which receives
	 *            StorageCommitmentRequest notifications
	 */
	public StorageCommitmentSCP(final int port, final InetAddress addr, final SecureTransport secure, final StorageCommitmentRequestListener listener) {
		super(Server.getInstance(port, addr, secure));
		this.listener = listener;
		// A null listener falls back to queue mode. The two delivery modes never coexist on one
		// instance.
		this.requests = listener == null ? new LinkedList() : null;
	}

	public void start() throws IOException {
		server.registerSCP(this);
	}

	public void stop() throws IOException {
		server.deregisterSCP(this);
	}

	/**
	 * Maps each Association to a map from message ID (Integer) to the received response. A present
	 * key with a null value means a response is awaited but has not arrived. This map is also the
	 * monitor for every waiter on every association.
	 */
	private HashMap waitFor = new HashMap();

	/**
	 * Must be called before the message is sent. messageReceived stores only responses whose ID is
	 * already registered, so a fast reply would otherwise be dropped. Registering as release
	 * listener lets associationReleased wake the waiters.
	 */
	void willWaitForResponse(final Association assoc, final int messageID) {
		synchronized (waitFor) {
			HashMap h = (HashMap) waitFor.get(assoc);
			if (h == null) {
				h = new HashMap();
				waitFor.put(assoc, h);
			}
			h.put(new Integer(messageID), null);
		}
		assoc.addReleaseListener(this);
	}

	/**
	 * Precondition: willWaitForResponse was called for this association and ID. Loops because one
	 * notifyAll wakes waiters of all associations, and each rechecks its own entry. A response
	 * that has arrived is taken even after a release; otherwise a release throws instead of
	 * waiting forever.
	 */
	ReceivedMessage waitForResponse(final Association assoc, final int messageID) throws InterruptedException, DicomException {
		synchronized (waitFor) {
			while (true) {
				final ReceivedMessage message = (ReceivedMessage) ((HashMap) waitFor.get(assoc)).get(new Integer(messageID));
				if (message != null) return message;
				if (assoc.isReleased()) throw new DicomException("ServiceError", "Association release");
				waitFor.wait();
			}
		}
	}

	/**
	 * Drops the association's inner map once it is empty, so waitFor does not keep entries for
	 * finished associations.
	 */
	void stopWaiting(final Association assoc, final int messageID) {
		synchronized (waitFor) {
			HashMap h = (HashMap) waitFor.get(assoc);
			if (h != null) {
				h.remove(new Integer(messageID));
				if (h.size() == 0) {
					waitFor.remove(assoc);
				}
			}
		}
		assoc.removeReleaseListener(this);
	}

	/**
	 * Wakes every waiter, so the one on this association sees isReleased and throws.
	 */
	void associationReleased(final Association assoc) {
		synchronized (waitFor) {
			waitFor.notifyAll();
		}
	}

	/**
	 * Returns true only when this SCP consumed the message. An action request is accepted only for
	 * the Storage Commitment class, the well-known instance UID and action type 1; any other
	 * action request returns false. Every other command type is treated as a response to an event
	 * report sent by sendResult.
	 */
	boolean messageReceived(final Association association, final ReceivedMessage message) throws IOException {
		final DataSet command = message.command;
		if (command.findInt(0x0100) == 0x0130) {
			if ("1.2.840.10008.1.20.1".equals(command.findString(0x0003)) &&
					"1.2.840.10008.1.20.1.1".equals(command.findString(0x1001)) &&
					command.findInt(0x1008) == 1) {
				final DataSet rq = message.readDataSet(RawValues.NONE, false, null);
				final Request request = new Request(command, rq, association);
				// Success status is preset here. A listener may overwrite it before the response
				// is sent.
				final DataSet nActionRsp = new DataSet();
				nActionRsp.add(0x0900, 0x0000);
				if (listener != null) {
					// The listener runs on its own thread so the receiving thread is not blocked.
					// The response goes out after the listener returns, unless sendResult already
					// sent it. An IOException while sending it is dropped.
					new Thread("StorageCommitment SCP") {
						public void run() {
							listener.requestReceived(request, nActionRsp);
							try {
								request.sendResponseIfNotSent(nActionRsp);
							} catch (final IOException e) {
							}
						}
					}.start();
				} else {
					// Without a listener the request is acknowledged before it is queued, so the
					// SCU gets its response even if receiveRequest is never called.
					request.sendResponseIfNotSent(nActionRsp);
					synchronized (requests) {
						requests.addLast(request);
						requests.notifyAll();
					}
				}
				return true;
			} else return false;
		} else {
			synchronized (waitFor) {
				final HashMap h = (HashMap) waitFor.get(association);
				// The inner map's keys are Integers built from message IDs, so a response matches
				// only when findValue yields an equal Integer. Unregistered IDs return false.
				if (h != null && h.containsKey(command.findValue(0x0120))) {
					h.put(command.findValue(0x0120), message);
					waitFor.notifyAll();
					return true;
				} else return false;
			}
		}
	}

	/**
	 * Waits for some storage commitment request.
	 * 
	 * @return the storage commitment request
	 */
	public Request receiveRequest() throws InterruptedException {
		synchronized (requests) {
			while (requests.isEmpty()) {
				requests.wait();
			}
			return (Request) requests.removeFirst();
		}
	}

	int[] getServicedMessageTypes() {
		return types;
	}

	boolean supportsSyntaxAsSCP(final String syntax) {
		return "1.2.840.10008.1.20.1".equals(syntax);
	}

	boolean supportsSyntaxAsSCU(final String syntax) {
		return false;
	}
	
	/**
	 * Information about an outstanding storage commitment request. SOP
	 * instances can be individually committed, or some reason for not
	 * committing can be set.
	 */
	public class Request extends StorageCommitmentInformation {
		private int messageID;
		private Association association;
		private boolean responseSent = false;
		private static final String NOSHARE = "NOSHARE";

		/**
		 * Instances keep the order of the request's referenced SOP sequence, so the indices given
		 * to commit and cannotCommit refer to that order. A request without that sequence is
		 * rejected.
		 */
		Request(final DataSet command, final DataSet data, final Association assoc) throws DicomException {
			super(data);

			this.association = assoc;
			this.messageID = command.findInt(0x0110);

			final Collection c = data.findSequence(0x81199);
			if (c == null) throw new DicomException("ProtocoleViolation", "Storage commitment request received with no referenced SOP");
			instances = new ArrayList(c.size());
			for (final Iterator it = c.iterator(); it.hasNext();) {
				final DataSet i = (DataSet) it.next();
				instances.add(new SOPInstance(i.findString(0x81150), i.findString(0x81155),
						i.findString(0x880130), i.findString(0x880140)));
			}
		}

		/**
		 * Commits the SOP instance referenced by its index.
		 * 
		 * @param i
		 *            the SOP instance index
		 */
		public void commit(final int i, final String retrieveAE, final String fileSetID, final String fileSetUID) {
			// i is the position in the request. An out-of-range index throws from ArrayList.get. A
			// null AE or file set value means none is reported for this instance.
			final SOPInstance instance = (SOPInstance) instances.get(i);
			instance.commit = true;
			instance.resultAE = retrieveAE;
			instance.resultFileSetID = fileSetID;
			instance.resultFileSetUID = fileSetUID;
		}

		/**
		 * Commits the SOP instance referenced by its index.
		 * 
		 * @param i
		 *            the SOP instance index
		 */
		public void commit(final int i) {
			commit(i, null, null, null);
		}

		/**
		 * Sets a non-success reason for not committing the SOP instance
		 * referenced by its index.
		 * 
		 * @param i
		 *            the SOP instance index
		 * @param reason
		 *            the coded reason for failure
		 */
		public void cannotCommit(final int i, final int reason) {
			// Zero is reserved for "no failure", because sendResult treats reason 0 as not failed.
			if (reason == 0) throw new IllegalArgumentException("Storage commit failure reason cannot be 0");
			((SOPInstance) instances.get(i)).reason = reason;
		}

		/**
		 * Synchronized together with responseSent, so the N-ACTION response is sent at most once,
		 * whether from the listener thread or from sendResult. A null payload means a default
		 * success status.
		 */
		synchronized void sendResponseIfNotSent(DataSet rspPayload) throws IOException {
			if (responseSent) return;
			responseSent = true;

			if (rspPayload == null) {
				rspPayload = new DataSet();
				rspPayload.add(0x0900, 0x0000);
			}

			rspPayload.add(0x0002, "1.2.840.10008.1.20.1");
			rspPayload.add(0x0100, 0x8130);
			rspPayload.add(0x1008, 1);
			rspPayload.add(0x0120, messageID);
			rspPayload.add(0x0800, 0x0101);
			rspPayload.add(0x1000, "1.2.840.10008.1.20.1.1");
			// The group length is added last because getLength measures the fields already
			// present.
			rspPayload.add(0, rspPayload.getLength());

			association.sendMessage("1.2.840.10008.1.20.1", rspPayload);
		}

		/**
		 * Sends the storage commitment result to the SCU.
		 */
		public void sendResult() throws IOException, InterruptedException {
			// Event type 1 means every instance committed. It becomes 2 as soon as one instance
			// has a failure reason.
			int dreason = 1;
			final ArrayList<DataSet> commit = new ArrayList(instances.size());
			final ArrayList<DataSet> failure = new ArrayList(instances.size());

			// Each common value is null while no committed instance has been seen, NOSHARE
			// (compared by reference) once values differ or one instance lacks a value, and
			// otherwise the value shared by all committed instances.
			String commonFileSetID = null, commonFileSetUID = null, commonAE = null;

			// Every instance must be either committed or failed. One left untouched makes this
			// throw before anything is sent.
			for (final Iterator<SOPInstance> it = instances.iterator(); it.hasNext();) {
				final SOPInstance i = it.next();
				// The failure reason is checked first, so cannotCommit wins over commit on the
				// same instance.
				if (i.reason != 0) {
					dreason = 2;
					final DataSet extra = new DataSet();
					extra.add(0x81150, i.sopClassUID);
					extra.add(0x81155, i.sopInstanceUID);
					extra.add(0x81197, i.reason);
					failure.add(extra);
				} else if (i.commit) {
					final DataSet extra = new DataSet();
					extra.add(0x81150, i.sopClassUID);
					extra.add(0x81155, i.sopInstanceUID);

					if (commonFileSetID != NOSHARE) {
						if (i.resultFileSetID == null) {
							commonFileSetID = NOSHARE;
						} else if (commonFileSetID == null) {
							commonFileSetID = i.resultFileSetID;
						} else if (!commonFileSetID.equals(i.resultFileSetID)) {
							commonFileSetID = NOSHARE;
						}
					}
					if (commonFileSetUID != NOSHARE) {
						if (i.resultFileSetUID == null) {
							commonFileSetUID = NOSHARE;
						} else if (commonFileSetUID == null) {
							commonFileSetUID = i.resultFileSetUID;
						} else if (!commonFileSetUID.equals(i.resultFileSetUID)) {
							commonFileSetUID = NOSHARE;
						}
					}
					if (commonAE != NOSHARE) {
						if (i.resultAE == null) {
							commonAE = NOSHARE;
						} else if (commonAE == null) {
							commonAE = i.resultAE;
						} else if (!commonAE.equals(i.resultAE)) {
							commonAE = NOSHARE;
						}
					}

					if (i.resultFileSetID != null) extra.add(0x880130, i.resultFileSetID);
					if (i.resultFileSetUID != null) extra.add(0x880140, i.resultFileSetUID);
					if (i.resultAE != null) extra.add(0x80054, i.resultAE);
					commit.add(extra);
				} else throw new DicomException("ApplicationError", "The Storage Commitment SCP did not process all SOP instances of a request");
			}

			// The action response must reach the SCU before the event report. This sends it if the
			// listener thread has not yet done so.
			sendResponseIfNotSent(null);

			final int messageID = association.newMessageID();
			final DataSet cmd = new DataSet();
			cmd.add(0x0002, "1.2.840.10008.1.20.1");
			cmd.add(0x0100, 0x100);
			cmd.add(0x0110, messageID);
			cmd.add(0x0800, 0x0000);
			cmd.add(0x1000, "1.2.840.10008.1.20.1.1");
			cmd.add(0x1002, dreason);
			cmd.add(0, cmd.getLength());
			final DataSet rq = new DataSet();
			rq.add(0x81195, getTransactionUID());
			// A value shared by all committed instances is moved to the top level and removed from
			// each item. Example: two items both with AE "X" produce one top-level AE and none in
			// the items. If one item lacks the AE, both keep their own.
			if (commit.size() > 0) {
				if (commonAE != null && commonAE != NOSHARE) {
					rq.add(0x80054, commonAE);
					for (final Iterator<DataSet> it = commit.iterator(); it.hasNext();) {
						final DataSet ds = it.next();
						ds.remove(0x80054);
					}
				}
				if (commonFileSetID != null && commonFileSetID != NOSHARE) {
					rq.add(0x880130, commonFileSetID);
					for (final Iterator<DataSet> it = commit.iterator(); it.hasNext();) {
						final DataSet ds = it.next();
						ds.remove(0x880130);
					}
				}
				if (commonFileSetUID != null && commonFileSetUID != NOSHARE) {
					rq.add(0x880140, commonFileSetUID);
					for (final Iterator<DataSet> it = commit.iterator(); it.hasNext();) {
						final DataSet ds = it.next();
						ds.remove(0x880140);
					}
				}
				// The success sequence is added only when non-empty, and the failure sequence
				// likewise.
				rq.add(0x81199, commit);
			}
			if (failure.size() > 0) rq.add(0x81198, failure);

			ReceivedMessage response;
			try {
				// Registration precedes sending (see willWaitForResponse). stopWaiting runs in
				// finally, so the entry goes away even on error or interruption.
				willWaitForResponse(association, messageID);
				association.sendMessage("1.2.840.10008.1.20.1", cmd, rq, false, null);
				try {
					response = waitForResponse(association, messageID);
				} finally {
					stopWaiting(association, messageID);
				}
			} catch (final IOException e) {
				// On an IOException the result is sent once more over a new association to the
				// peer. This works only when the peer AE is known.
				final PeerAE peer = association.getPeerAE();
				if (peer == null) { throw new DicomException("ServiceError",
						"The Storage Commitment SCP processed a request from a SCU but is unable to send back the result because the association used to " +
								"send the request was released and the AE of the SCU is not known to the AE registry"); }
				Association assoc = null;
				try {
					// attempt to send the result by establishing another
					// connection
					assoc = new Association(peer, new AbstractSyntax[] { new AbstractSyntax(1,
							"1.2.840.10008.1.20.1", TransferSyntax.DEFAULT_UIDLIST, 2) });
					assoc.sendMessage("1.2.840.10008.1.20.1", cmd, rq, false, null);
					response = assoc.receiveMessage();
				} finally {
					// Released whether or not sending or receiving succeeded.
					if (assoc != null) assoc.release();
				}
			}
			// A null response means the peer released the association before answering.
			if (response == null) { throw new DicomException("ServiceError",
					"Association released by remote Storage Commitment SCU. The result may have not been received."); }
			final DataSet rsp = response.command;
			// The response must echo the event report's message ID and carry status 0.
			if (rsp.findInt(0x0120) != messageID) { throw new DicomException("ProtocoleViolation", "Invalid response received from Storage Commitment SCU"); }
			if (rsp.findInt(0x0900) != 0) { throw new DicomException("ServiceError", "Storage Commitment SCU did not respond successfully to the result"); }
		}
	}
}
