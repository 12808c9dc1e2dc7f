package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
   Allows to receive Storage Commitment requests.
**/
public class StorageCommitmentSCP extends DicomImageCodec {
    /**
     * Context IDs returned by getContextIds. 304 is the request command value that negotiate tests
     * for.
     */
    private static final int[] commandCodes = { 304, 33024 };

    private final StorageCommitmentRequestListener listener;
    /**
     * Null when a listener is given to the four-argument constructor, so receiveRequest works only
     * without a listener.
     */
    private final LinkedList<Request> pendingRequests;

    /**
       Constructs a storage commitment SCP that listens on the
       default address and the default port.
    **/
    public StorageCommitmentSCP() {
	this(Plugin.defaultPort, (Plugin.defaultAddress != null) ? Plugin.defaultAddress : null, null);
    }

    /**
       Constructs a TLS storage commitment SCP that listens on the
       default secure address and the default secure port.
       @param transport the SecureTransport object which specifies
       all valid keystores and truststores.
    **/
    public StorageCommitmentSCP(SecureTransport transport) {
	this(Plugin.defaultSecurePort,
	     (Plugin.defaultSecureAddress != null) ? Plugin.defaultSecureAddress : null,
	     transport);
    }

    /**
       @param port the port to listen on for association requests.
    **/
    public StorageCommitmentSCP(int port) {
	this(port, (InetAddress) null, (SecureTransport) null);
    }
    /**
       @param port the port to listen on for association requests.
       @param transport the SecureTransport object which specifies
       all valid keystores and truststores.
    **/
    public StorageCommitmentSCP(int port, SecureTransport transport) {
	this(port, (InetAddress) null, transport);
    }

    /**
       @param port the port to listen on for association requests.
       @param address the local address which the storage commitment
       SCP should be bound to.
       @param transport the SecureTransport object which specifies
       all valid keystores and truststores. Use <CODE>null</CODE> for
       no TLS connections.
    **/
    public StorageCommitmentSCP(int port, InetAddress address, SecureTransport transport) {
	super(Server.acquire(port, address, transport));
	this.listener = null;
	this.pendingRequests = new LinkedList<Request>();
	Plugin.validateLicense();
    }

    /**
       Constructs a storage commitment SCP that listens on the
       default address and the default port.
    **/
    public StorageCommitmentSCP(StorageCommitmentRequestListener listener) {
	this(Plugin.defaultPort, (Plugin.defaultAddress != null) ? Plugin.defaultAddress : null, null, listener);
    }

    /**
       @param port the port to listen on for association requests.
    **/
    public StorageCommitmentSCP(int port, StorageCommitmentRequestListener listener) {
	this(port, (InetAddress) null, (SecureTransport) null, listener);
    }

    /**
       @param port the port to listen on for association requests.
       @param transport the SecureTransport object which specifies
       all valid keystores and truststores.
    **/
    public StorageCommitmentSCP(int port, SecureTransport transport, StorageCommitmentRequestListener listener) {
	this(port, (InetAddress) null, transport, listener);
    }

    /**
       @param port the port to listen on for association requests.
       @param address the local address which the storage commitment
       SCP should be bound to.
       @param transport the SecureTransport object which specifies
       all valid keystores and truststores. Use <CODE>null</CODE> for
       no TLS connections.
    **/
    public StorageCommitmentSCP(int port, InetAddress address, SecureTransport transport, StorageCommitmentRequestListener listener) {
	super(Server.acquire(port, address, transport));
	this.listener = listener;
	this.pendingRequests = (listener == null) ? new LinkedList<Request>() : null;
	Plugin.validateLicense();
    }

    /**
       Starts receiving storage commitment requests.
       @throws IOException if the SCP could not be started
       @see #stop
    **/
    public void start() throws IOException {
	server.register(this);
    }

    /**
       Stops receiving storage commitment requests.
       @throws IOException if the SCP could not be stopped
       @see #start
    **/
    public void stop() throws IOException {
	server.unregister(this);
    }

    /**
     * Maps each association to its message IDs. A null value means a response is expected but has
     * not arrived yet. This map is also the monitor for all waiting and notifying.
     */
    private HashMap<Association,HashMap<Integer,FragmentAssembler>> responses = new HashMap<Association,HashMap<Integer,FragmentAssembler>>();

    /**
       Expects a response from an association on a specified message ID.
    **/
    final void expectResponse(Association localRequest, int messageId) {
	synchronized (responses) {
	    HashMap<Integer,FragmentAssembler> map = responses.get(localRequest);
	    if (map == null) {
		map = new HashMap<Integer,FragmentAssembler>();
		responses.put(localRequest, map);
	    }
	    // The null placeholder makes containsKey true, so negotiate accepts the response, while
	    // awaitResponse keeps waiting until it is replaced.
	    map.put(messageId, null);
	}
	// Paired with removeStorageCommitment in forgetResponse.
	localRequest.addStorageCommitment(this);
    }

    /**
       Waits for a response from the given association and message ID.
       @throws InterruptedException if the wait operation was interrupted in
       a way which has to result in the throwing of an InterruptedException
       (see {@link java.lang.Object#wait java.lang.Object.wait}).
    **/
    final FragmentAssembler awaitResponse(Association localRequest, int messageId)
	throws InterruptedException, DicomException
    {
	FragmentAssembler data;

	synchronized (responses) {
	    while (true) {
		// A response already stored is taken even when the requester released right after it.
		data = responses.get(localRequest).get(messageId);
		if (data != null)
		    return data;

		// Checked on every wake-up, so wakeWaiters after a release ends the wait with an exception
		// instead of blocking forever.
		if (localRequest.isReleased()) throw new DicomException("ServiceError", "Association release");

		// Woken by negotiate storing a response or by wakeWaiters.
		responses.wait();
	    }
	}
    }

    /**
       Stops expecting a response from an association on a specified
       message ID.
    **/
    final void forgetResponse(Association localRequest, int messageId) {
	synchronized (responses) {
	    HashMap<Integer,FragmentAssembler> map = responses.get(localRequest);
	    if (map != null) {
		map.remove(messageId);
		// An association with no outstanding IDs leaves no entry, so later responses on it are
		// refused by negotiate.
		if (map.size() == 0)
		    responses.remove(localRequest);
	    }
	}
	localRequest.removeStorageCommitment(this);
    }

    /**
       Wakes up all threads waiting for a response.
    **/
    final void wakeWaiters() {
	synchronized (responses) {
	    responses.notifyAll();
	}
    }

    /**
       Handles an incoming command: either a storage commitment request
       or a response to a previously sent result.
    **/
    @Override
    final boolean negotiate(Association assoc, FragmentAssembler data)
	throws IOException
    {
	DataSet command = data.dataSet;
	Request request;
	DataSet response;

	// Command field 304 is a storage commitment request; any other
	// command is treated as a response to a sent result
	if (command.getInt(Tag.CommandField) == 304) {
	    // Anything that fails these checks returns false, meaning the command is not handled here.
	    if (!"1.2.840.10008.1.20.1".equals(command.getString(Tag.RequestedSOPClassUID)) ||
		!"1.2.840.10008.1.20.1.1".equals(command.getString(Tag.RequestedSOPInstanceUID)) ||
		command.getInt(Tag.ActionTypeID) != 1)
		return false;

	    // The request body is read only after the command has passed the checks.
	    DataSet itemSpecificInfo = data.readDataSet(false, false, null, null);
	    request = new Request(command, itemSpecificInfo, assoc);

	    // Preset to status 0; a listener may change it before it is sent.
	    final DataSet response2 = response = new DataSet();
	    response2.putElement(Tag.Status, Integer.valueOf(0));

	    if (listener != null) {
		// The listener runs on its own thread and the response is
		// sent once it returns
		final Request request2 = request;
		new Thread("StorageCommitment SCP") {
		    @Override
		    public final void run() {
			listener.requestReceived(request2, response2);
			try {
			    // If the listener already called sendResult, the response went out then with
			    // status 0, and this call does nothing.
			    request2.sendCommandResponse(response2);
			} catch (IOException ex) {}
		    }
		}.start();
	    } else {
		// Queue mode answers the command before queuing, so the requester is not kept waiting for
		// receiveRequest.
		request.sendCommandResponse(response);
		synchronized (pendingRequests) {
		    pendingRequests.addLast(request);
		    pendingRequests.notifyAll();
		}
	    }
	    return true;
	}

	// Only IDs registered through expectResponse are accepted, including those still holding the
	// null placeholder.
	synchronized (responses) {
	    HashMap<Integer,FragmentAssembler> map = responses.get(assoc);
	    if (map == null || !map.containsKey(command.getInt(Tag.MessageIDBeingRespondedTo)))
		return false;
	    // Replaces the placeholder. A second response for the same ID overwrites the first until
	    // forgetResponse runs.
	    map.put(command.getInt(Tag.MessageIDBeingRespondedTo), data);
	    responses.notifyAll();
	}
	return true;
    }

    /**
       Receives and returns the next incoming request for this
       storage commitment SCP. This method blocks until a request is
       received. This method cannot be used when the storage
       commitment SCP has been configured with a request listener.
       @see #StorageCommitmentSCP(StorageCommitmentRequestListener)
       @see #StorageCommitmentSCP(int, StorageCommitmentRequestListener)
       @see #StorageCommitmentSCP(int, SecureTransport, StorageCommitmentRequestListener)
       @see #StorageCommitmentSCP(int, InetAddress, SecureTransport, StorageCommitmentRequestListener)
       @throws InterruptedException if the wait operation was
       interrupted in a way which has to result in the throwing of an
       <CODE>InterruptedException</CODE> (see
       {@link java.lang.Object#wait java.lang.Object.wait}).
    **/
    public Request receiveRequest() throws InterruptedException {
	Request request;
	synchronized (pendingRequests) {
	    while (pendingRequests.isEmpty())
		pendingRequests.wait();
	    request = pendingRequests.removeFirst();
	}
	return request;
    }

    @Override
    final int[] getContextIds() { return commandCodes; }
    @Override
    final boolean isSupportedAbstractSyntax(String abstractSyntax) { return "1.2.840.10008.1.20.1".equals(abstractSyntax); }
    @Override
    final boolean isSupportedSyntax(String syntax) { return false; }

    /**
       Processes a storage commitment request. A request can contain
       the commitment for several SOP instances. For every SOP instance
       specified by a storage commitment request either the
       <CODE>commit</CODE> or the <CODE>cannotCommit</CODE> method has
       to be called before {@link #sendResult} is called.
    **/
    public class Request extends StorageCommitmentInformation {
	/**
	 * Set once by sendCommandResponse, so the command response is sent at most once per request.
	 */
	private boolean sent = false;
	private int messageId;
	private Association association;
	private StorageCommitmentSCP scp = StorageCommitmentSCP.this;

	Request(DataSet command, DataSet requestData, Association association)
	    throws DicomException
	{
	    super(requestData);
	    this.association = association;
	    // Message ID of the incoming command, echoed back in element 288 of the response.
	    this.messageId = command.getInt(Tag.MessageID);

	    // A storage commitment request must reference at least one
	    // SOP
	    final Collection referencedSops = requestData.getSequence(Tag.ReferencedSOPSequence);
	    // Only a missing sequence is rejected; an empty one yields a request with no SOPs.
	    if (referencedSops == null)
		throw new DicomException("ProtocoleViolation", "Storage commitment request received with no referenced SOP");
	    // The index passed to commit and cannotCommit is the position in the request's sequence.
	    this.instances = new ArrayList<ReferencedSOP>(referencedSops.size());
	    for (Iterator i = referencedSops.iterator(); i.hasNext(); ) {
		DataSet referencedSop = (DataSet) i.next();
		instances.add(new ReferencedSOP(referencedSop.getString(Tag.ReferencedSOPClassUID),
					   referencedSop.getString(Tag.ReferencedSOPInstanceUID),
					   referencedSop.getString(Tag.StorageMediaFileSetID),
					   referencedSop.getString(Tag.StorageMediaFileSetUID)));
	    }
	}

	/** Marks an SOP instance as committed. **/
	public void commit(int index, String retrieveAETitle, String commitDestinationPrimary, String commitDestinationSecondary) {
	    ReferencedSOP sop = instances.get(index);
	    // Does not clear failureReason, so an earlier cannotCommit on the same index still wins in
	    // sendResult.
	    sop.committed = true;
	    sop.committedMediaFileSetID = retrieveAETitle;
	    sop.committedFileSetID = commitDestinationPrimary;
	    sop.committedFileSetUID = commitDestinationSecondary;
	}

	/** Marks an SOP instance as committed. **/
	public void commit(int index) {
	    commit(index, null, null, null);
	}

	/**
	   Signals that an SOP instance cannot be commited.
	*/
	public void cannotCommit(int index, int failureReason) {
	    // sendResult treats 0 as "no failure", so a 0 reason would make the SOP look committed or
	    // unprocessed.
	    if (failureReason == 0) throw new IllegalArgumentException("Storage commit failure reason cannot be 0");
	    instances.get(index).failureReason = failureReason;
	}

	/**
	   Sends the response to the storage commitment request. The
	   response is sent only once; later calls do nothing.
	   @param response the response to complete and send. If it is
	   <CODE>null</CODE>, a response with a success status (0) is sent.
	   @throws IOException if the response could not be sent.
	*/
	final synchronized void sendCommandResponse(DataSet response)
	    throws IOException
	{
	    if (sent)
		return;
	    sent = true;
	    if (response == null) {
		response = new DataSet();
		response.putElement(Tag.Status, Integer.valueOf(0));
	    }

	    response.putElement(Tag.AffectedSOPClassUID, "1.2.840.10008.1.20.1");
	    response.putElement(Tag.CommandField, Integer.valueOf(33072));
	    response.putElement(Tag.ActionTypeID, Integer.valueOf(1));
	    response.putElement(Tag.MessageIDBeingRespondedTo, Integer.valueOf(messageId));
	    response.putElement(Tag.CommandDataSetType, Integer.valueOf(257));
	    response.putElement(Tag.AffectedSOPInstanceUID, "1.2.840.10008.1.20.1.1");
	    // Put last so the length covers every element set above.
	    response.putElement(0, Integer.valueOf(response.encodedLength()));

	    association.sendRequest("1.2.840.10008.1.20.1", response);
	}

	/**
	   Sends the storage commitment result to the requester. If the
	   result cannot be sent on the association of the request, a
	   new association with the AE of the requester is opened.
	*/
	public void sendResult()
	    throws IOException, InterruptedException
	{
	    // Stays 1 when every SOP is committed; becomes 2 as soon as one SOP fails.
	    int commitStatus = 1;
	    ArrayList<DataSet> success = new ArrayList<DataSet>(instances.size());
	    ArrayList<DataSet> failure = new ArrayList<DataSet>(instances.size());
	    // Values shared by all committed SOPs, or "NOSHARE" as soon
	    // as two of them differ or one is missing
	    String sharedPrimaryAe=null;
	    String sharedSecondaryAe=null;
	    String sharedRetrieveAe=null;

	    for (ReferencedSOP sop : instances) {
		// Failure is tested before committed, so a SOP marked both ways is reported as failed.
		if (sop.failureReason != 0) {
		    commitStatus = 2;
		    DataSet fail = new DataSet();
		    fail.putElement(Tag.ReferencedSOPClassUID, sop.sopClass);
		    fail.putElement(Tag.ReferencedSOPInstanceUID, sop.sopInstance);
		    fail.putElement(Tag.FailureReason, Integer.valueOf(sop.failureReason));
		    failure.add(fail);
		} else if (sop.committed) {
		    DataSet okay = new DataSet();
		    okay.putElement(Tag.ReferencedSOPClassUID, sop.sopClass);
		    okay.putElement(Tag.ReferencedSOPInstanceUID, sop.sopInstance);
		    // Only committed SOPs count. Example: primary AEs "A" and "A" leave "A" shared; "A"
		    // and "B", or "A" and null, give "NOSHARE".
		    if (sharedPrimaryAe != "NOSHARE") {
			if (sop.committedFileSetID == null) {
			    sharedPrimaryAe = "NOSHARE";
			} else if (sharedPrimaryAe == null) {
			    sharedPrimaryAe = sop.committedFileSetID;
			} else if (!sharedPrimaryAe.equals(sop.committedFileSetID)) {
			    sharedPrimaryAe="NOSHARE";
			}
		    }
		    if (sharedSecondaryAe != "NOSHARE") {
			if (sop.committedFileSetUID == null) {
			    sharedSecondaryAe = "NOSHARE";
			} else if (sharedSecondaryAe == null) {
			    sharedSecondaryAe = sop.committedFileSetUID;
			} else if (!sharedSecondaryAe.equals(sop.committedFileSetUID)) {
			    sharedSecondaryAe = "NOSHARE";
			}
		    }
		    if (sharedRetrieveAe != "NOSHARE") {
			if (sop.committedMediaFileSetID == null) {
			    sharedRetrieveAe = "NOSHARE";
			} else if (sharedRetrieveAe == null) {
			    sharedRetrieveAe = sop.committedMediaFileSetID;
			} else if (!sharedRetrieveAe.equals(sop.committedMediaFileSetID)) {
			    sharedRetrieveAe = "NOSHARE";
			}
		    }
		    // Each item keeps its own values here; they are removed below only if shared.
		    if (sop.committedFileSetID != null)
			okay.putElement(Tag.StorageMediaFileSetID, sop.committedFileSetID);
		    if (sop.committedFileSetUID != null)
			okay.putElement(Tag.StorageMediaFileSetUID, sop.committedFileSetUID);
		    if (sop.committedMediaFileSetID != null)
			okay.putElement(Tag.RetrieveAETitle, sop.committedMediaFileSetID);
		    success.add(okay);
		} else {
		    // Thrown before anything is sent, so an incompletely processed request gets no command
		    // response and no result.
		    throw new DicomException("ApplicationError", "The Storage Commitment SCP did not process all SOP instances of a request");
		}
	    }
	    // Guarantees the command response goes out before the result; it does nothing if already
	    // sent.
	    sendCommandResponse(null);

	    // Fresh ID for the result; the reply must echo it in element 288.
	    int messageId = association.nextMessageId();
	    DataSet action = new DataSet();
	    action.putElement(Tag.AffectedSOPClassUID, "1.2.840.10008.1.20.1");
	    action.putElement(Tag.CommandField, Integer.valueOf(256));
	    action.putElement(Tag.MessageID, Integer.valueOf(messageId));
	    action.putElement(Tag.CommandDataSetType, Integer.valueOf(0));
	    action.putElement(Tag.AffectedSOPInstanceUID, "1.2.840.10008.1.20.1.1");
	    action.putElement(Tag.EventTypeID, Integer.valueOf(commitStatus));
	    action.putElement(0, Integer.valueOf(action.encodedLength()));
	    DataSet body = new DataSet();
	    body.putElement(Tag.TransactionUID, getTransactionUID());
	    // With no committed SOPs, shared AE values are not written at all.
	    if (success.size() > 0) {
		// Shared values are sent once in the body instead of in each item
		if (sharedRetrieveAe != null && sharedRetrieveAe != "NOSHARE") {
		    body.putElement(Tag.RetrieveAETitle, sharedRetrieveAe);
		    for (DataSet ds2 : success) {
			ds2.remove(Tag.RetrieveAETitle);
		    }
		}
		if (sharedPrimaryAe != null && sharedPrimaryAe != "NOSHARE") {
		    body.putElement(Tag.StorageMediaFileSetID, sharedPrimaryAe);
		    for (DataSet ds2 : success) {
			ds2.remove(Tag.StorageMediaFileSetID);
		    }
		}
		if (sharedSecondaryAe != null && sharedSecondaryAe != "NOSHARE") {
		    body.putElement(Tag.StorageMediaFileSetUID, sharedSecondaryAe);
		    for (DataSet ds2 : success) {
			ds2.remove(Tag.StorageMediaFileSetUID);
		    }
		}

		body.putElement(Tag.ReferencedSOPSequence, success);
	    }
	    if (failure.size() > 0)
		body.putElement(Tag.FailedSOPSequence, failure);

	    FragmentAssembler data;
	    try {
	        // Registered before sending so a fast reply is kept rather than refused by negotiate.
	        scp.expectResponse(association, messageId);
		association.sendRequest("1.2.840.10008.1.20.1", action, body);
		try {
		    data = scp.awaitResponse(association, messageId);
		} finally {
		    // In finally so the entry is removed even when the wait is interrupted or fails.
		    scp.forgetResponse(association, messageId);
		}
	    } catch (IOException ex) {
		// Fallback when the original association fails: the requester must be known as a peer AE
		// to open a new one.
		PeerAE initiator = association.getPeerAE2();
		if (initiator == null)
		    throw new DicomException("ServiceError", "The Storage Commitment SCP processed a request from a SCU but is unable to send back the result because the association used to send the request was released and the AE of the SCU is not known to the AE registry");
		Association assoc = new Association(initiator,
						    new PresentationContext[] {
							new PresentationContext(1, "1.2.840.10008.1.20.1", TransferSyntax.IMPLICIT_UIDS, 2)
						    });
		try {
		    assoc.sendRequest("1.2.840.10008.1.20.1", action, body);
		    data = assoc.takeCompletedData();
		} finally {
		    // The fallback association carries only this one exchange.
		    assoc.release();
		}
	    }
	    // Null when the peer released without replying.
	    if (data == null) throw new DicomException("ServiceError", "Association released by remote Storage Commitment SCU. The result may have not been received.");
	    DataSet actionResponse = data.dataSet;
	    // Only the already extracted data set is used after cleanup.
	    data.cleanup();
	    // The reply must answer this result's message ID.
	    if (actionResponse.getInt(Tag.MessageIDBeingRespondedTo) != messageId)
		throw new DicomException("ProtocoleViolation", "Invalid response received from Storage Commitment SCU");
	    if (actionResponse.getInt(Tag.Status) != 0)
		throw new DicomException("ServiceError", "Storage Commitment SCU did not respond successfully to the result");
	}
    }
}
