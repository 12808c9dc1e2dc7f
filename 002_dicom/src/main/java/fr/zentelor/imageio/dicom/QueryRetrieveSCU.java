package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Query/Retrieve Service Class User
 * 
 */
public class QueryRetrieveSCU extends ServiceClassUser {
    private boolean rawValues = false;

    /**
     * Does the remote SCP support QueryRetrieve C-GET at the given level
     * 
     * @param model
     *            Query/Retrieve model, from 0 to 2
     */
    public boolean getSupportedBySCP(int model) {
        if (model < 0 || model > 2)
            throw new IllegalArgumentException("Unknown Query/Retrieve model");

        if (association.findContext(Identifier.RETRIEVE_SOP_CLASS_UID[model]) != null)
            return true;
        return false;
    }

    /**
     * Does the remote SCP support QueryRetrieve C-MOVE at the given level
     * 
     * @param model
     *            Query/Retrieve model, from 0 to 2
     */
    public boolean moveSupportedBySCP(int model) {
        if (model < 0 || model > 2)
            throw new IllegalArgumentException("Unknown Query/Retrieve model");

        if (association.findContext(Identifier.MOVE_SOP_CLASS_UID[model]) != null)
            return true;
        return false;
    }

    /**
     * True if storage SOP classes were given, which allows {@link #get} to be used.
     * 
     */
    private final boolean getEnabled;

    public QueryRetrieveSCU(PeerAE remoteAE) {
        this(remoteAE, null, null, null);
    }

    /**
     * Whether objects received by {@link #get} keep raw values. Defaults to false.
     * 
     * @param rawValues
     *            the rawValues to set
     */
    public void setRawValues(boolean rawValues) {
        this.rawValues = rawValues;
    }

    /**
     * Create an SCU with possibly storage capabilities for get operations
     * 
     * @param remoteAE
     *            remote server object
     * @param rawRcvBuilder
     *            DICOM reader, may be null
     * @param sopClasses
     *            array of sopclasses for storage presentation contexts, null if get is not used
     * @param negociatedTransferSyntaxes
     *            transfer syntax UIDs for the storage presentation contexts, null for the defaults
     */
    public QueryRetrieveSCU(PeerAE remoteAE, DicomReader rawRcvBuilder, String[] sopClasses,
            String[] negociatedTransferSyntaxes) {
        super( remoteAE, rawRcvBuilder,
                buildPresentationContexts(sopClasses, negociatedTransferSyntaxes));
        getEnabled = sopClasses != null;

        Plugin.initialize();
    }

    public QueryRetrieveSCU(PeerAE remoteAE, DicomReader rawRcvBuilder) {
        this( remoteAE, rawRcvBuilder, null, null);
    }

    /**
     * Builds the presentation contexts for find, move and, if storage SOP classes are given,
     * get operations, followed by one storage presentation context per SOP class.
     * 
     */
    private static PresentationContext[] buildPresentationContexts(String[] sopClasses,
            String[] transferSyntaxesUIDs) {
        PresentationContext[] presentationContexts = new PresentationContext[sopClasses == null ? 6 : 9 + sopClasses.length];

        int i = 0;
        for (int qrLevel = 0; qrLevel <= 2; qrLevel++) {
            presentationContexts[i] =
                    new PresentationContext( i * 2 + 1, Identifier.FIND_SOP_CLASS_UID[qrLevel],
                            TransferSyntax.DEFAULT_UIDS);
            i++;

            if (sopClasses != null) {
                presentationContexts[i] =
                        new PresentationContext( i * 2 + 1, Identifier.RETRIEVE_SOP_CLASS_UID[qrLevel],
                                TransferSyntax.DEFAULT_UIDS);
                i++;
            }

            presentationContexts[i] =
                    new PresentationContext( i * 2 + 1, Identifier.MOVE_SOP_CLASS_UID[qrLevel],
                            TransferSyntax.DEFAULT_UIDS);
            i++;
        }

        if (sopClasses != null)
            for (String sopClass : sopClasses) {
                presentationContexts[i] =
                        new PresentationContext(
                                i * 2 + 1,
                                sopClass,
                                StorageClassRegistry.isAccepted(sopClass) ? (transferSyntaxesUIDs != null ? transferSyntaxesUIDs
                                        : TransferSyntax.STORAGE_UIDS)
                                        : (TransferSyntax.DEFAULT_UIDS),
                                2);
                i++;
            }

        if (i >= 129)
            throw new IllegalArgumentException("Too many acceptable storage SOP classes");

        return presentationContexts;
    }

    /**
     * Query the remote application entity and pass results over to the caller as an iterator on
     * identifiers.
     * 
     * @param identifier
     *            Identifier of level of the query and criteria to match
     * @return iterator on the results of the Query
     * @exception IOException
     *                if an IO error occurs
     */
    @Override
    public Iterator<Identifier> find(Identifier identifier) throws IOException {
        return super.find(identifier);
    }

    /**
     * Send a C-GET request and receive the matching objects on this association.
     * 
     * @param identifier
     *            Identifier of criteria to match
     */
    public Iterator<ReceivedObject> get(Identifier identifier) throws IOException {
        if (!getEnabled)
            throw new DicomException("ApplicationError", "get cannot be used on this association");

        String sopClassUID = Identifier.RETRIEVE_SOP_CLASS_UID[identifier.model];

        DataSet ds = new DataSet();
        int msgId = association.nextMessageID();

        // Affected SOP Class UID, Command Field (C-GET-RQ), Message ID,
        // Priority (medium) and Command Data Set Type (data set present)
        ds.putElement(2, sopClassUID);
        ds.putElement(256, 16);
        ds.putElement(272, msgId);
        ds.putElement(1792, 0);
        ds.putElement(2048, 258);

        // Command Group Length
        ds.putElement(0, Integer.valueOf(ds.computeGroupLength()));

        identifier.prepareToSend();

        association.sendMessage(sopClassUID, ds, identifier);

        // record that a get operation is in progress
        synchronized (lock) {
            pendingMessageID = msgId;
            pendingSOPClass = sopClassUID;
        }

        try {
            ArrayList<ReceivedObject> results = new ArrayList<ReceivedObject>();

            PDVAssembler v = null;
            while (true) {
                if ((v = association.nextMessage()) == null) {
                    close();
                    throw new DicomException("ServiceError", "Association closed by remote SCP");
                }
                ds = v.dataSet;

                int commandID;
                // read properties of message
                switch (commandID = ds.getInt(256)) {
                case 1: // C-STORE-RQ
                    String receivedSOPClassUID = ds.getString(2);
                    String instanceID = ds.getString(4096);

                    ReceivedObject obj =
                            v.buildReceivedObject( receivedSOPClassUID, instanceID, rawValues,
                                    association.localAE, association.remoteAE, association.remoteAddress,
                                    association.remotePort);
                    results.add( obj);

                    // immediately send back a C-STORE-RSP
                    DataSet response = new DataSet();
                    response.putElement( 2, receivedSOPClassUID);
                    response.putElement( 256, 32769);
                    response.putElement( 288, ds
                            .getInt( 272));
                    response.putElement( 2048, 257);
                    // 0xB006: elements discarded
                    response.putElement( 2304, (obj.status.hasReported() ? 45062
                                            : 0));

                    response.putElement( 4096, instanceID);
                    response.putElement( 0, Integer.valueOf(response.computeGroupLength()));
                    association.sendCommand( receivedSOPClassUID, response);
                    break;

                case 32784: // C-GET-RSP
                    v.release();
                    if (msgId != ds.getInt(288))
                        throw new DicomException("ProtocoleViolation",
                                "Get response to a message id not sent");

                    int status = ds.getInt(2304); // 4 hex digits
                    String comment = null;
                    // intepretation of status is depends on error code class
                    switch (status) {
                    case 65280: // pending
                        continue;
                    case 0:
                        break;
                    case 65024: // canceled
                        throw new DicomException("ServiceError", "Canceled");
                    case 45056: // completed with failures
                        if (handler != null)
                            handler.report("ServiceWarning", null);
                        break;
                    default:
                        comment = ds.getString(2306);
                        if (comment == null)
                            comment = "No additional comment";
                        if (status == 42753)
                            throw new DicomException("ServiceRefused",
                                    "Out of Resources - Unable to calculate number of matches" + " ("
                                            + comment + ")");
                        else if (status == 42754)
                            throw new DicomException("ServiceError",
                                    "Out of Resources - Unable to perform suboperations");
                        else if (status == 43264)
                            throw new DicomException("ServiceError",
                                    "Identifier does not match SOP Class" + " (" + comment
                                            + ", offending elements: "
                                            + Tag.describeTags(ds.get(2305)) + ")");
                        else if ((status & 0xF000) == 0xC000)
                            throw new DicomException("ServiceError",
                                    "Unable to process (" + comment + ", offending elements: "
                                            + Tag.describeTags(ds.get(2305)) + ")");
                        else {
                            StatusReporter.reportStatus( ds, handler);
                            break;
                        }
                    }
                    return results.iterator();
                default:
                    v.release();
                    throw new DicomException("ProtocoleViolation",
                            ("Unexpected command received: " + commandID));
                }
            }
        } finally {
            // clear the flag indicating that a get operation
            // is in progress
            synchronized (lock) {
                pendingMessageID = 0;
            }
        }
    }

    /**
     * Process the retrieve request. The Query/Retrieve operation is over when returning.
     * 
     * @param identifier
     *            identifier of objects to retrieve
     * @throws IOException
     *             if an IO error occurs
     */
    public void move(Identifier identifier) throws IOException {
        super.move(identifier, null);
    }

    /**
     * Process the retrieve request. The Query/Retrieve operation is over when returning.
     * 
     * @param identifier
     *            identifier of objects to retrieve
     * @throws IOException
     *             if an IO error occurs
     */
    @Override
    public void move(Identifier identifier, String destination) throws IOException {
        super.move(identifier, destination);
    }
}
