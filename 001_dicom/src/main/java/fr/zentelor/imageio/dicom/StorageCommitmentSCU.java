package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Implements a Storage Commitment SCU.
 * <p>
 * The SCU sends a commitment request to the SCP with the
 * {@link #sendRequest(Request)} method. If the request is successfully
 * received, the SCP will attempt to commit the instances contained in the
 * request. Later, the result of the commitment will be asynchronously returned,
 * by the SCP, to the SCU: the SCU should have its
 * {@link StorageCommitmentResultReceiver#messageReceived(Association,ReceivedMessage)} method of called when the result is received. 
 */
public class StorageCommitmentSCU {
	/**
	 * Null when not persistent. Each sendRequest then opens and releases its own association.
	 */
	private final Association association;
	/**
	 * The associations that the peer or close released, read under this object's monitor by
	 * waitForResponse.
	 */
	final Set released = Collections.newSetFromMap(new WeakHashMap());
	final PeerAE peer;
	private final StorageCommitmentResultReceiver resultReceiver;

	/**
	 * Creates a new Storage Commitment SCU, which either uses or not a
	 * persistent association to the provided remote AE. If the association is
	 * not persistent, one will be created and released when sending a request
	 * with {@link #sendRequest(Request)}.
	 * 
	 * @param peer
	 *            the remote AE to send requests to
	 * @param resultReceiver
	 *            the object that receives the asynchronous result of a previous
	 *            storage commitment request
	 * @param persistent
	 *            true if a persistent association should be used, false
	 *            otherwise
	 */
	public StorageCommitmentSCU(final PeerAE peer, final StorageCommitmentResultReceiver resultReceiver, final boolean persistent) {
		this.resultReceiver = resultReceiver;
		this.peer = peer;
		association = persistent ? newAssoc() : null;
	}

	private Association newAssoc() {
		return new Association(peer, new AbstractSyntax[] { new AbstractSyntax(1, "1.2.840.10008.1.20.1", TransferSyntax.DEFAULT_UIDLIST, 1) }, messageHandler);
	}

	/**
	 * Send a storage commitment request to some SCP.
	 */
	public void sendRequest(final Request request) throws DicomException, IOException, InterruptedException {
		final Association ass = association == null ? newAssoc() : association;
		try {
			final int messageID = ass.newMessageID();

			final DataSet cmd = new DataSet();
			cmd.add(0x0003, "1.2.840.10008.1.20.1");
			cmd.add(0x0100, 0x0130);
			cmd.add(0x0110, messageID);
			cmd.add(0x0800, 0x0000);
			cmd.add(0x1001, "1.2.840.10008.1.20.1.1");
			cmd.add(0x1008, 1);
			// The group length comes last, since it is computed from the fields already added.
			cmd.add(0, cmd.getLength());

			final DataSet rq = new DataSet();
			rq.add(0x81195, request.getTransactionUID());
			if (request.fileSetID != null) rq.add(0x880130, request.fileSetID);
			if (request.fileSetUID != null) rq.add(0x880140, request.fileSetUID);
			// A request with no added instance is rejected before anything is sent.
			if (request.instances == null) throw new IllegalArgumentException("The Storage Commitment Request must reference at least one SOP instance.");
			final ArrayList instances = new ArrayList(request.instances.size());
			for (int i = 0; i < request.instances.size(); ++i) {
				final StorageCommitmentInformation.SOPInstance instance = (StorageCommitmentInformation.SOPInstance) request.instances.get(i);
				final DataSet extra = new DataSet();
				extra.add(0x81150, instance.sopClassUID);
				extra.add(0x81155, instance.sopInstanceUID);
				if (instance.fileSetID != null) extra.add(0x880130, instance.fileSetID);
				if (instance.fileSetUID != null) extra.add(0x880140, instance.fileSetUID);
				instances.add(extra);
			}
			rq.add(0x81199, instances);

			ass.sendMessage("1.2.840.10008.1.20.1", cmd, rq, false, null);

			// Blocks until the N-ACTION response with this message ID arrives. Throws if the
			// association is released first.
			final DataSet response = waitForResponse(ass, messageID).command;
			if (!"1.2.840.10008.1.20.1".equals(response.findString(2)) ||
					!"1.2.840.10008.1.20.1.1".equals(response.findString(0x1000)) ||
					response.findInt(0x1008) != 1) { throw new DicomException("ProtocoleViolation", "Invalid action response received"); }
			Util.genericStatus(response, null);
		} finally {
			// Only an association created by this call is released. A persistent one stays open.
			if (association == null) {
				ass.release();
			}
		}
	}
	
	/**
	 * Closes the underlying persistent connection.
	 */
	public void close() throws IOException {
		if(association == null) {
			throw new IllegalStateException("This Storage Commitment SCU instance was not created with a persistent association");
		}
		association.release();
		synchronized(this) {
			released.add(association);
			notifyAll();
		}
	}
	
	protected void finalize() throws Throwable {
		try {
			close();
		} catch(IOException e){
			
		}
	}

	private HashMap responses = new HashMap();

	/**
	 * A null message signals that the peer released the association, and the handler wakes every
	 * waiter so they throw instead of blocking.
	 */
	class MessageHandler implements MessageReceiver {
		public void messageReceived(final Association association, final ReceivedMessage message) throws IOException {
			if (message == null) {
				synchronized (StorageCommitmentSCU.this) {
					StorageCommitmentSCU.this.released.add(association);
					StorageCommitmentSCU.this.notifyAll();
				}
				association.release();
				return;
			}
			final DataSet recvCmd = message.command;
			switch (recvCmd.findInt(0x0100)) {
				case 0x0100: {
					// Event reports carrying results are forwarded only with a persistent
					// association. On a transient one they are ignored.
					if (StorageCommitmentSCU.this.association != null) resultReceiver.messageReceived(association, message);
					break;
				}
				case 0x8130: { 
					final int messageID = recvCmd.findInt(0x0120);
					synchronized (StorageCommitmentSCU.this) {
						// Responses are keyed by association and message ID, so concurrent
						// requests each find their own.
						responses.put(Arrays.asList(new Object[] { association, new Integer(messageID) }), message);
						StorageCommitmentSCU.this.notifyAll();
					}
					break;
				}
			}
		}
	}

	private MessageHandler messageHandler = new MessageHandler();

	private synchronized ReceivedMessage waitForResponse(final Association ass, final int messageID) throws DicomException, InterruptedException {
		while (true) {
			final ReceivedMessage message = (ReceivedMessage) responses.remove(Arrays.asList(new Object[] { ass, new Integer(messageID) }));
			if (message != null) return message;
			if(released.contains(ass)) {
				throw new DicomException("ServiceError", "The association was released");
			}
			wait();
		}
	}

	/**
	 * Encapsulates a storage commitment request
	 */
	public static class Request extends StorageCommitmentInformation {

		/**
		 * Adds a SOP instance to the storage commitment request
		 */
		public void addSOPInstance(final String sopClassUID, final String sopInstanceUID, final String fileSetID, final String fileSetUID) {
			// Created lazily, so a request with no instance keeps a null list and sendRequest
			// rejects it.
			if (instances == null) instances = new ArrayList();
			instances.add(new SOPInstance(sopClassUID, sopInstanceUID, fileSetID, fileSetUID));
		}

		/**
		 * Adds a SOP instance to the storage commitment request
		 */
		public void addSOPInstance(final String sopClassUID, final String sopInstanceUID) {
			addSOPInstance(sopClassUID, sopInstanceUID, null, null);
		}
	}

	/**
	 * Encapsulates storage commitment result information
	 */
	public static class Result extends StorageCommitmentInformation {
		String ae;

		/**
		 * Committed items come first, then failed ones. Indices follow that order, not the order
		 * of the request.
		 */
		Result(final DataSet data) {
			super(data);

			ae = data.findString(0x80054);

			final Collection commit = data.findSequence(0x81199);
			final Collection failure = data.findSequence(0x81198);

			instances = new ArrayList(
					(commit == null ? 0 : commit.size()) +
							(failure == null ? 0 : failure.size()));

			if (commit != null) {
				for (final Iterator it = commit.iterator(); it.hasNext();) {
					final DataSet i = (DataSet) it.next();
					final SOPInstance instance = new SOPInstance(i.findString(0x81150), i.findString(0x81155),
							i.findString(0x880130), i.findString(0x880140));
					// A per-instance AE takes precedence. getRetrieveAETitle falls back to the
					// top-level AE when it is null.
					instance.resultAE = i.findString(0x80054);
					instance.commit = true;
					instances.add(instance);
				}
			}
			if (failure != null) {
				for (final Iterator it = failure.iterator(); it.hasNext();) {
					final DataSet i = (DataSet) it.next();
					final SOPInstance instance = new SOPInstance(i.findString(0x81150), i.findString(0x81155), null, null);
					instance.reason = i.findInt(0x81197);
					instances.add(instance);
				}
			}
		}
		
		/**
		 * Returns the DICOM AE Title where the stored SOP instance is to be retrieved from.
		 * 
		 * @param i the index of the referenced SOP instance
		 * @return the DICOM AE Title where the instance is to be retrieved from
		 */
		public String getRetrieveAETitle(final int i) {
			final String iae = ((SOPInstance) instances.get(i)).resultAE;
			return iae == null ? ae : iae;
		}
		
		/**
		 * Specifies whether or not the referenced SOP instance has been committed
		 * 
		 * @param i the index of the referenced SOP instance
		 * @return true if the instance has been committed; false otherwise, in which case {@link #getFailureReason(int)} should be called 
		 */
		public boolean commits(final int i) {
			return ((SOPInstance)instances.get(i)).commit;
		}
		
		/**
		 * Returns the reason why the referenced SOP instance could not be committed.
		 * 
		 * @param i the index of the referenced SOP instance
		 * @return the reason, as a code, why the instance could not be committed
		 */
		public int getFailureReason(final int i) {
			// Returns 0 for a committed instance, since only failure items set a reason.
			return ((SOPInstance)instances.get(i)).reason;
		}
	}
}
