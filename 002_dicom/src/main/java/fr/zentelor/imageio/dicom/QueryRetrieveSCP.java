package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Vector;

/**
 * Query/Retrieve Service Class Provider, passing the requests it receives
 * to a {@link QueryRetrieveSCPListener}.
 */
public class QueryRetrieveSCP extends ServiceClassProvider {
    /**
     * Query/Retrieve operation to perform, received by an SCP
     * from a remote SCU.
     * 
     */
    public class Operation extends QueryOperation {
        /**
         * Move destination AE, null if this is C-GET operation
         */
        private final String moveDestination;

        private int completedCount;

        private int failedCount;

        private int warningCount;

        private boolean unknownAE = false;

        private Vector<String> failedIdentifiers = new Vector<String>();

        // enclosing SCP, whose lock is used to wait for C-STORE responses
        private QueryRetrieveSCP owner;

        private Operation(Association association, Identifier identifier, int messageID, String moveDestination) {
            super(association, identifier, messageID);

            owner = QueryRetrieveSCP.this;
            this.moveDestination = moveDestination;
        }

        /**
         * Inform the SCU that the requested operation is in progress
         * 
         * @param remainingSuboperations
         *            Number of remaining sub-operations
         * 
         * @throws IOException
         *             if an IO error occurs
         */
        public void sendRetrieveResponsePending(int remainingSuboperations) throws IOException {
            // 0xFF00: pending
            sendRetrieveResponse(65280, null, remainingSuboperations);
        }

        /**
         * Final response should indicate the status of the operation as follows:
         * <ul><li> the operation failed if the move destination AE is unknown</li>
         * <li> it ended with warning if {@link #failedCount} or {@link #warningCount} is non 0</li>
         * <li> otherwise, it was successful</li></ul>
         * 
         * @throws IOException
         *             if an IO error occurs
         */
        public void sendRetrieveResponseFinal() throws IOException {
            // handle specific case of failed move to an unknown destination AE
            if (unknownAE) {
                DataSet ds = new DataSet();
                String[] failed = new String[failedIdentifiers.size()];
                // Failed SOP Instance UID List
                ds.putElement(524376, failedIdentifiers.toArray(failed));
                // 0xA801: move destination unknown
                sendRetrieveResponse(43009, ds, 0);
                return;
            }

            if (failedCount == 0 && warningCount == 0) {
                sendRetrieveResponse(0, null, 0);
            } else {
                DataSet sendDataSet = new DataSet();
                String[] failed = new String[failedIdentifiers.size()];
                sendDataSet.putElement(524376, failedIdentifiers.toArray(failed));
                // 0xB000: completed with failures
                sendRetrieveResponse(45056, sendDataSet, 0);
            }
        }

        /**
         * Send a C-GET or C-MOVE response to the SCU
         * 
         * @param status
         *            status of the response
         * @param identifier
         *            dataset to send in response
         * @param remainingSuboperations
         *            Number of remaining sub-operations if status is pending or canceled
         * @throws IOException
         *             if an IO error occurs
         */
        public void sendRetrieveResponse(int status, DataSet identifier, int remainingSuboperations)
                throws IOException {

            DataSet ds = new DataSet();
            if (moveDestination == null) {
                // Affected SOP Class UID and Command Field (C-GET-RSP)
                ds.putElement(2, Identifier.RETRIEVE_SOP_CLASS_UID[model]);
                ds.putElement(256, 32784);
            } else {
                // Affected SOP Class UID and Command Field (C-MOVE-RSP)
                ds.putElement(2, Identifier.MOVE_SOP_CLASS_UID[model]);
                ds.putElement(256, 32801);
            }
            ds.putElement(2304, status);
            ds.putElement(2048, (identifier == null) ? 257 : 258);

            ds.putElement(288, messageID);
            // pending (0xFF00) or canceled (0xFE00)
            if (status == 65280 || (status == 65024 && remainingSuboperations >= 0)) {
                ds.putElement(4128, remainingSuboperations);
            }
            ds.putElement(4129, completedCount);
            ds.putElement(4130, failedCount);
            ds.putElement(4131, warningCount);

            // Command Group Length
            ds.putElement(0, Integer.valueOf(ds.computeGroupLength()));
            if (identifier != null) {
                identifier.prepareToSend();
            }

            association.sendMessage(ds.getString(2), ds, identifier);
        }

        /**
         * Is this operation a C-GET (as opposed to a C-MOVE)
         * 
         * @return true if this is the operation initiated by a C-GET, false if it is a C-MOVE
         */
        public boolean isGet() {
            return moveDestination == null;
        }

        /**
         * Does the remote SCU support the given SOP class
         * as a destination for incoming move or get requests
         * 
         * @param sopClassUID
         *            SOP class uid to test
         * @return true if the SOP class is supported
         */
        public boolean supportsSOPClass(String sopClassUID) {
            if (association.findContext(sopClassUID) != null)
                return true;
            return false;
        }

        /**
         * Does the remote SCU support the given SOP class and transfer syntax
         * as a destination for incoming move or get requests
         * 
         * @param sopClassUID
         *            SOP class uid to test
         * @param transferSyntaxUID
         *            transfer syntax uid to test
         * @return true if the SOP class is supported with this particular transfer syntax
         */
        public boolean supportsSOPClassWithTransferSyntax(String sopClassUID, String transferSyntaxUID) {
            if (association.findContextForSyntax(sopClassUID, TransferSyntax.forUID(transferSyntaxUID)) != null)
                return true;
            return false;
        }

        /**
         * Sends an object to the SCU for a C-GET, or to the move destination for a C-MOVE,
         * and counts the sub-operation as completed, warning or failed.
         * 
         * @param imageFile
         *            object to send
         * @param sentData
         *            writer used to send the data
         * @param handler
         *            handler receiving the messages of the storage response
         * @throws IOException
         * @throws DicomException
         */
        final void retrieve(DicomFile imageFile, DicomWriter sentData, ElementHandler handler) throws DicomException,
                IOException {
            try {
                ResponseForwarder resender = new ResponseForwarder(handler);

                if (moveDestination == null) {
                    // send back on the same association

                    Integer msgId = StorageSCU.sendStoreRequest(imageFile, sentData, association,
                            null, 0);

                    PDVAssembler resp;

                    // wait for the response
                    synchronized (owner.lock) {
                        try {
                            while ((resp = association.pendingResponses.get(msgId)) == null) {
                                if (association.isClosed())
                                    throw new DicomException("ServiceError", "The association no longer exists");
                                owner.lock.wait(1000);
                            }
                        } catch (InterruptedException e) {
                            throw new DicomException("EnvironmentError", "Interrupted");
                        }

                        association.pendingResponses.remove(msgId);
                    }

                    StorageSCU.readStoreResponse(resp, resender, msgId.intValue(), true);
                }
                // send to the destination application entity
                else {
                    PeerAE remoteAE = owner.server.getAERegistry().getPeerAE(moveDestination);
                    if (remoteAE == null) {
                        unknownAE = true;
                        throw new DicomException("ServiceError",
                                ("Unknown AE " + moveDestination));
                    }

                    StorageSCU scu = new StorageSCU(remoteAE);
                    scu.storeAsSuboperation(imageFile, sentData, resender, Plugin.getApplicationTitle(), messageID,
                            true);
                }

                if (resender.responded)
                    warningCount++;
                else
                    completedCount++;
            } catch (DicomException e) {
                failedCount++;
                failedIdentifiers.add(imageFile.sopInstanceUID);
            }
        }

        /**
         * Handler forwarding all messages to a delegate while remembering whether
         * any message was received; such a message counts the sub-operation as a warning.
         */
        final class ResponseForwarder implements ElementHandler {
            boolean responded = false;

            private ElementHandler delegate;

            ResponseForwarder(ElementHandler delegate) {
                super();
                this.delegate = delegate;
            }

            @Override
            public final void report(String type, String message) {
                responded = true;
                delegate.report(type, message);
            }

            @Override
            public final void reportWithLevel(int level, String type, String message) {
                responded = true;
                delegate.reportWithLevel(level, type, message);
            }
        }
    }

    /**
     * DIMSE commands handled by this SCP: C-FIND-RQ, C-CANCEL-RQ, C-GET-RQ, C-MOVE-RQ and C-STORE-RSP
     */
    private static final int[] supportedCommands = { 32, 4095, 16, 33, 32769 };

    public QueryRetrieveSCP(QueryRetrieveSCPListener listener) {
        this( listener, Plugin.defaultPort, Plugin.defaultAddress, null);
    }

    public QueryRetrieveSCP(QueryRetrieveSCPListener listener, SecureTransport profile) {
        this( listener, Plugin.defaultSecurePort, Plugin.defaultSecureAddress, profile);
    }

    public QueryRetrieveSCP(QueryRetrieveSCPListener listener, int port) {
        this( listener, port, null, null);
    }

    public QueryRetrieveSCP(QueryRetrieveSCPListener listener, int port, SecureTransport profile) {
        this( listener, port, null, profile);
    }

    public QueryRetrieveSCP(QueryRetrieveSCPListener listener, int port, InetAddress localHost,
            SecureTransport profile) {
        super( listener, port, localHost, profile);
        Plugin.initialize();
    }

    @Override
    final boolean handleCommand(Association association, PDVAssembler v) throws IOException {

        Object idObj = handleQueryRequest(association, v);

        if (idObj instanceof IdentifiedRequest) {
            IdentifiedRequest requestID = (IdentifiedRequest) idObj;

            // pass the query to the listener
            ((QueryRetrieveSCPListener) listener).queryReceived(new Operation(
                    association, requestID.identifier, requestID.messageID, null));
            return true;
        } else if (idObj != null)
            // already handled by the base class
            return true;

        // get command dataset
        DataSet ds = v.dataSet;
        // Command Field and Affected SOP Class UID
        int command = ds.getInt(256);
        String sopClass = ds.getString(2);

        // read nested identifier dataset
        final Identifier identifier;
        switch (command) {
        case 16: { // C-GET-RQ
            int sopClassType = 0;
            if (sopClass != null) {
                for (int i = 0; i < 3; i++) {
                    if (sopClass.equals(Identifier.RETRIEVE_SOP_CLASS_UID[i])) {
                        sopClassType = i;
                        break;
                    }
                }
            }
            identifier = new Identifier(sopClassType, v.readDataSet(false, false, null, null));
            v.complete = true;
            final int messageID = ds.getInt(272);

            new Thread("QueryRetrieve GET SCP") {
                @Override
                public final void run() {
                    try {
                        ((QueryRetrieveSCPListener) listener).retrieveReceived(new Operation(
                                association, identifier, messageID, null));
                    } finally {
                        // assembler can only be released when the contained dataset
                        // is no longer needed
                        v.release();
                    }
                }
            }.start();

            return true;
        }

        case 33: { // C-MOVE-RQ
            int sopClassType = 0;
            if (sopClass != null) {
                for (int i = 0; i < 6; i++) {
                    if (sopClass.equals(Identifier.MOVE_SOP_CLASS_UID[i])) {
                        sopClassType = i;
                        break;
                    }
                }
            }
            identifier = new Identifier(sopClassType, v.readDataSet(false, false, null, null));
            v.complete = true;

            final int messageID = ds.getInt(272);
            // Move Destination
            final String moveDestination = ds.getString(1536);

            new Thread("QueryRetrieve MOVE SCP") {
                @Override
                public final void run() {
                    try {
                        ((QueryRetrieveSCPListener) listener).retrieveReceived(new Operation(
                                association, identifier, messageID, moveDestination));
                    } finally {
                        // assembler can only be released when the contained dataset
                        // is no longer needed
                        v.release();
                    }
                }

            }.start();

            return true;
        }

        case 32769: { // C-STORE-RSP to an object sent for a C-GET
            int inResponseTo = ds.getInt(288);
            synchronized (lock) {
                association.pendingResponses.put(inResponseTo, v);
                lock.notifyAll();
            }
            return true;
        }

        default:
            return false;
        }
    }

    /**
     * Lock used to wait for the C-STORE responses of objects sent for C-GET operations
     * 
     */
    private Object lock = new Object();

    @Override
    int[] getSupportedCommands() {
        return supportedCommands;
    }

    @Override
    boolean supportsTransferSyntax(String syntaxUID) {
        return listener.supportsSyntax(syntaxUID);
    }

    @Override
    boolean acceptsStorageClass(String uid) {
        return StorageClassRegistry.isRegistered(uid);
    }

    private TransferSyntax[] preferredTransferSyntaxes;

    /**
     * Get preferred transfer syntax.
     * 
     */
    @Override
    final TransferSyntax[] getPreferredTransferSyntaxes(String sopClass) {
        if (preferredTransferSyntaxes == null)
            return super.getPreferredTransferSyntaxes(sopClass);
        return preferredTransferSyntaxes;
    }

    /**
     * Set the preferred transfer syntax for get operations (defaults to accepted transfer syntaxes if that option
     * is not set)
     * 
     * @param tss
     *            array of transfer syntax UIDs for get operations
     */
    public void setPreferredTransferSyntaxesForGet(String[] tss) throws DicomException {
        if (tss == null) {
            preferredTransferSyntaxes = null;
            return;
        }

        preferredTransferSyntaxes = new TransferSyntax[tss.length];
        for (int i = 0; i < tss.length; i++)
            preferredTransferSyntaxes[i] = TransferSyntax.forUID(tss[i]);
    }
}
