package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
   Allows to send Storage Commitment requests to peers.
**/
public class StorageCommitmentSCU {
    /**
     * Null when each request opens and releases its own association.
     */
    private final Association persistentAssociation;

    // The associations used by this SCU that were released
    final Set<Association> released = Collections.newSetFromMap(new WeakHashMap<Association,Boolean>());
    private PeerAE peer;
    private final StorageCommitmentResultReceiver resultReceiver;

    /**
       Constructs a new Storage Commitment SCU for sending requests to one
       peer.
       @param peer the peer to send Storage Commitment requests to.
       @param resultReceiver the result receiver which must be invoked
       whenever the storage commitment SCU receives a result for a request.
       @param persistentAssociation if true the storage commitment SCU will
       keep an Association open for sending requests. Otherwise each request
       issued by the sendRequests method will open a new association with the
       peer.
    **/
    public StorageCommitmentSCU(PeerAE peer, StorageCommitmentResultReceiver resultReceiver, boolean persistentAssociation) {
	this.resultReceiver = resultReceiver;
	this.peer = peer;
	// responseHandler is already set here, because field initializers run before the constructor
	// body.
	this.persistentAssociation = persistentAssociation ? openAssociation() : null;
	Plugin.validateLicense();
    }

    private Association openAssociation() {
	return new Association(peer,
			       new PresentationContext[] {
				   new PresentationContext(1, "1.2.840.10008.1.20.1", TransferSyntax.IMPLICIT_UIDS, 1)
			       },
			       responseHandler);
    }

    /**
       Sends a request and waits for the response of the peer to the
       request.
    **/
    public void sendRequest(Request request) throws IOException, InterruptedException {
	Association assoc = (persistentAssociation == null) ? openAssociation() : persistentAssociation;
	try {
	    int messageId = assoc.nextMessageId();
	    DataSet command = new DataSet();

	    command.putElement(Tag.RequestedSOPClassUID, "1.2.840.10008.1.20.1");
	    command.putElement(Tag.CommandField, Integer.valueOf(304));
	    command.putElement(Tag.MessageID, Integer.valueOf(messageId));
	    command.putElement(Tag.CommandDataSetType, Integer.valueOf(0));
	    command.putElement(Tag.RequestedSOPInstanceUID, "1.2.840.10008.1.20.1.1");
	    command.putElement(Tag.ActionTypeID, Integer.valueOf(1));
	    command.putElement(0, Integer.valueOf(command.encodedLength()));
	    DataSet requestData = new DataSet();
	    requestData.putElement(Tag.TransactionUID, request.getTransactionUID());
	    if (request.defaultFileSetID != null)
		requestData.putElement(Tag.StorageMediaFileSetID, request.defaultFileSetID);
	    if (request.defaultFileSetUID != null)
		requestData.putElement(Tag.StorageMediaFileSetUID, request.defaultFileSetUID);
	    // instances is created only by addSOPInstance, so non-null means at least one instance.
	    if (request.instances == null) throw new IllegalArgumentException("The Storage Commitment Request must reference at least one SOP instance.");
	    ArrayList<DataSet> instances = new ArrayList<DataSet>(request.instances.size());
	    for (int i=0; i<request.instances.size(); i++) {
		StorageCommitmentInformation.ReferencedSOP sop = request.instances.get(i);
		DataSet ds = new DataSet();
		ds.putElement(Tag.ReferencedSOPClassUID, sop.sopClass);
		ds.putElement(Tag.ReferencedSOPInstanceUID, sop.sopInstance);
		if (sop.fileSetID != null)
		    ds.putElement(Tag.StorageMediaFileSetID, sop.fileSetID);
		if (sop.fileSetUID != null)
		    ds.putElement(Tag.StorageMediaFileSetUID, sop.fileSetUID);
		instances.add(ds);
	    }
	    requestData.putElement(Tag.ReferencedSOPSequence, instances);
	    assoc.sendRequest("1.2.840.10008.1.20.1", command, requestData);
	    // Blocks until ResponseHandler stores the response under this association and message ID,
	    // or the association is released.
	    DataSet response = awaitResponse(assoc, messageId).dataSet;
	    if (!"1.2.840.10008.1.20.1".equals(response.getString(Tag.AffectedSOPClassUID)) ||
		!"1.2.840.10008.1.20.1.1".equals(response.getString(Tag.AffectedSOPInstanceUID)) ||
		response.getInt(Tag.ActionTypeID) != 1)
		throw new DicomException("ProtocoleViolation", "Invalid action response received");
	    DicomImageCodec.checkStatus(response, null);
	} finally {
	    // A per-request association is released even on failure; the persistent one stays open.
	    if (persistentAssociation == null)
		assoc.release();
	}
    }

    /**
       Releases the persistent association if used. This method can
       only be used if this storage commitment SCU was created with the
       persistentAssociation option set to true.
    **/
    public void close() throws IOException {
	if (persistentAssociation == null)
	    throw new IllegalStateException("This Storage Commitment SCU instance was not created with a persistent association");
	persistentAssociation.release();
	// Wakes any awaitResponse, which then throws because the association is now in released.
	synchronized (this) {
	    released.add(persistentAssociation);
	    notifyAll();
	}
    }

    /** Calls close, ignoring I/O errors. **/
    @Override
    protected void finalize() throws Throwable {
	try {
	    close();
	} catch (IOException ex2) {}
    }

    private HashMap<List<Object>,FragmentAssembler> responses = new HashMap<List<Object>,FragmentAssembler>();
    private ResponseHandler responseHandler = new ResponseHandler();

    /** Handles the commands received on the association. **/
    final class ResponseHandler implements Visitor {
	private StorageCommitmentSCU owner = StorageCommitmentSCU.this;

	@Override
	public final boolean accept(Association assoc, FragmentAssembler data)
	    throws IOException
	{
	    // Null data signals that the association ended; waiters are woken and then fail.
	    if (data == null) {
		synchronized (owner) {
		    owner.released.add(assoc);
		    owner.notifyAll();
		}
		assoc.release();
		return true;
	    }

	    DataSet response = data.dataSet;
	    switch (response.getInt(Tag.CommandField)) {
	    // Results are forwarded to the result receiver whatever the association mode.
	    case 256:
		owner.resultReceiver.negotiate(assoc, data);
		break;
	    case 33072:
		int messageId = response.getInt(Tag.MessageIDBeingRespondedTo);
		synchronized (owner) {
		    owner.responses.put(List.of(assoc, messageId), data);
		    owner.notifyAll();
		}
		break;
	    // False tells the caller the command was not handled.
	    default: return false;
	    }
	    return true;
	}
    }

    /**
       Waits for a response from the peer. This method blocks until the
       response is ready.
       @throws InterruptedException if the wait operation was interrupted in
       a way which has to result in the throwing of an InterruptedException
       (see {@link java.lang.Object#wait java.lang.Object.wait}).
    **/
    private synchronized FragmentAssembler awaitResponse(Association assoc, int messageId)
	throws DicomException, InterruptedException
    {
	FragmentAssembler data;

	while (true) {
	    // The map is checked before release, so a response stored just before a release is still
	    // returned.
	    data = responses.remove(List.of(assoc, messageId));
	    if (data != null)
		return data;

	    if (released.contains(assoc)) throw new DicomException("ServiceError", "The association was released");

	    wait();
	}
    }

    /**
       Instances of this class represent Storage Commitment requests.
    **/
    public static class Request extends StorageCommitmentInformation {

	/** Adds an SOP instance to this storage commitment request. **/
	public void addSOPInstance(String sopClassUid, String sopInstanceUid, String primaryAe, String secondaryAe) {
	    if (instances == null)
		instances = new ArrayList<ReferencedSOP>();
	    instances.add(new ReferencedSOP(sopClassUid, sopInstanceUid, primaryAe, secondaryAe));
	}

	/**
	   Adds an SOP instance to this storage commitment request
	   without the two optional values.
	*/
	public void addSOPInstance(String sopClassUid, String sopInstanceUid) {
	    addSOPInstance(sopClassUid, sopInstanceUid, null, null);
	}
    }

    /**
       Storage Commitment Results indicate whether or not each SOP has
       been committed. If an SOP has been committed they optionally
       indicate where it can be retrieved.
    **/
    public static class Result extends StorageCommitmentInformation {
	private String defaultAETitle;

	Result(DataSet event) {
	    super(event);
	    this.defaultAETitle = event.getString(Tag.RetrieveAETitle);
	    Collection committedSops = event.getSequence(Tag.ReferencedSOPSequence);
	    Collection uncommittedSops = event.getSequence(Tag.FailedSOPSequence);
	    // Committed SOPs come first, then failed ones, so indexes follow that order and not the
	    // order of the request.
	    this.instances = new ArrayList<ReferencedSOP>(((committedSops == null) ? 0 : committedSops.size()) +
						     ((uncommittedSops == null) ? 0 : uncommittedSops.size()));
	    if (committedSops != null) {
		ReferencedSOP sop;
		for (Iterator i = committedSops.iterator(); i.hasNext(); ) {
		    DataSet sopInfo = (DataSet) i.next();
		    sop = new ReferencedSOP(sopInfo.getString(Tag.ReferencedSOPClassUID),
					    sopInfo.getString(Tag.ReferencedSOPInstanceUID),
					    sopInfo.getString(Tag.StorageMediaFileSetID),
					    sopInfo.getString(Tag.StorageMediaFileSetUID));
		    sop.committedMediaFileSetID = sopInfo.getString(Tag.RetrieveAETitle);
		    // failureReason stays 0 for committed entries; committed stays false for failed ones.
		    sop.committed = true;
		    instances.add(sop);
		}
	    }
	    if (uncommittedSops != null) {
		ReferencedSOP sop;
		for (Iterator i = uncommittedSops.iterator(); i.hasNext(); ) {
		    DataSet sopInfo = (DataSet) i.next();
		    sop = new ReferencedSOP(sopInfo.getString(Tag.ReferencedSOPClassUID),
					    sopInfo.getString(Tag.ReferencedSOPInstanceUID),
					    null, null);
		    sop.failureReason = sopInfo.getInt(Tag.FailureReason);
		    instances.add(sop);
		}		
	    }
	}

	/**
	   Gets the AE title where the specified SOP Instance
	   can be retrieved, provided by the remote, or
	   <CODE>null</CODE> if unknown.
	*/
	public String getRetrieveAETitle(int index) {
	    String ae = instances.get(index).committedMediaFileSetID;
	    // Falls back to the value given once for the whole result, which is where shared retrieve
	    // AE titles are placed.
	    return (ae == null) ? defaultAETitle : ae;
	}

	/** Tells whether an SOP instance has been committed by the remote. **/
	public boolean commits(int index) {
	    return instances.get(index).committed;
	}

	/** Gets the reason for a failure to commit the specified SOP. **/
	public int getFailureReason(int index) {
	    return instances.get(index).failureReason;
	}
    }
}
