/*
 * Runs DICOM query and retrieve requests over one Association: find sends a C-FIND request and
 * gathers the matching identifiers, move sends a C-MOVE request and waits for its final status,
 * and cancel sends a C-CANCEL for whichever of these is in progress. find and move record the
 * outstanding message id and SOP class UID under lock before waiting on responses and reset the id
 * to 0 whenever they leave, which lets cancel, possibly from another thread, name the running
 * request. Responses are taken one at a time from the association and classified by their Status
 * element; failure statuses become DicomExceptions. close, also called on finalization, releases
 * the association.
 */
package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

abstract class QueryRetrieve {
    /**
     * Null when no reader is given; every warning report checks it first.
     */
    final ProtocolListener logger;
    final Association association;
    private PeerAE localAe;
    /**
     * Weak references handed to each readDataSet call made for pending C-FIND responses.
     */
    private final LinkedList<WeakReference<FragmentAssembler>> pending =
        new LinkedList<WeakReference<FragmentAssembler>>();
    /**
     * Guards messageId and sopClassUid, which cancel reads while find or move is waiting for
     * responses.
     */
    final Object lock = new Object();
    /**
     * 0 means no request is outstanding, in which case cancel sends nothing.
     */
    int messageId;
    String sopClassUid;

    QueryRetrieve(PeerAE localAe, DicomReader reader,
               PresentationContext[] contexts) {
        this.localAe = localAe;
        this.logger = reader == null ? null : reader.warningHandler;
        this.association = new Association(localAe, contexts);
    }

    Iterator<Identifier> find(Identifier query)
        throws IOException
    {
        // query.model indexes the table of C-FIND SOP class UIDs, so it must be a valid index into
        // FIND_UIDS.
        final String sopClassUid = Identifier.FIND_UIDS[query.model];
        // Every other element is put before the group length, which is computed last from
        // encodedLength of what the command already holds; an element added after it would leave
        // the length stale.
        DataSet command = new DataSet();
        int messageId = association.nextMessageId();

        // Affected SOP Class UID
        command.putElement(0x0002, sopClassUid);
        // Command Field: C-FIND-RQ
        command.putElement(0x0100, Integer.valueOf(0x0020));
        // Message ID
        command.putElement(0x0110, Integer.valueOf(messageId));
        // Priority
        command.putElement(0x0700, Integer.valueOf(0));
        // Command Data Set Type
        command.putElement(0x0800, Integer.valueOf(0x0102));
        // Command Group Length
        command.putElement(0x0000,
                       Integer.valueOf(command.encodedLength()));
        query.prepare();
        // The request is sent before the id is published under lock, so a cancel issued before
        // that point reads 0 (or an earlier value reset to 0) and sends nothing.
        association.sendRequest(sopClassUid, command, query, true, null);
        synchronized (this.lock) {
            this.messageId = messageId;
            this.sopClassUid = sopClassUid;
        }
        try {
            ArrayList<Identifier> list = new ArrayList<Identifier>();
            // Loops one response at a time until a success status returns the collected list or an
            // exception ends the request.
            while (true) {
                FragmentAssembler response =
                    association.takeCompletedData();
                // A null response means the association ended; it is released before the error is
                // thrown.
                if (response == null) {
                    association.release();
                    throw new DicomException("ServiceError",
                                             "Association closed by remote SCP");
                }
                // The Status element decides the case: 0xFF00 and 0xFF01 carry one match each, 0
                // ends successfully, anything else ends with an error or is handed to checkStatus.
                final DataSet dataSet = response.dataSet;
                final int status;
                // Status
                if ((status = dataSet.getInt(0x0900)) == 0) {
                    // Success returns the identifiers gathered from earlier pending responses, an
                    // empty iterator when nothing matched.
                    response.cleanup();
                    return list.iterator();
                } else if (status == 0xFF00) {
                    // Pending
                    Identifier id = new
                        Identifier(query.model,
                                   response.readDataSet(false, false,
                                                        null, pending));

                    // Pending responses are not cleaned up here; the loop goes straight to the
                    // next response.
                    list.add(id);
                    continue;
                } else if (status == 0xFF01) {
                    // Pending, with unsupported optional keys
                    if (this.logger != null)
                        this.logger.
                            reportViolation("ServiceWarning",
                                            "One or more optional keys were not supported for existence and/or matching");
                    Identifier id = new
                        Identifier(query.model,
                                   response.readDataSet(false, false,
                                                        null, pending));

                    list.add(id);
                    continue;
                } else if (status == 0xFE00) {
                    // Canceled
                    response.cleanup();
                    throw new DicomException("ServiceError",
                                             "Canceled");
                } else {
                    // Every other status reaches the error checks below after the response is
                    // cleaned up.
                    response.cleanup();
                }
                // The Error Comment 0x0902 is optional, so a fixed text stands in when it is
                // absent.
                if (status == 0xA700) {
                    // Error Comment
                    final String cmt =
                        dataSet.getString(0x0902);
                    final String ecm = (cmt != null) ? cmt
                        : "No additional comment";
                    throw new
                        DicomException("ServiceRefused",
                                       "Out of resources ("
                                       + ecm + ')');
                } else if (status == 0xA900) {
                    final String cmt =
                        dataSet.getString(0x0902);
                    final String ecm = (cmt != null) ? cmt
                        : "No additional comment";
                    // Offending Element
                    throw new
                        DicomException("ServiceError",
                                       "Identifier does not match SOP Class ("
                                       + ecm + ", offending elements: " +
                                       Tag.describeValue(dataSet.
                                                         get(0x0901))
                                       + ')');
                } else if ((status >> 12) == 12) {
                    // (status >> 12) == 12 matches any status whose top hex digit is C, e.g.
                    // 0xC001 >> 12 is 0xC, giving the generic unable-to-process failure.
                    final String cmt =
                        dataSet.getString(0x0902);
                    final String ecm = (cmt != null) ? cmt
                        : "No additional comment";
                    throw new
                        DicomException("ServiceError",
                                       "Unable to process ("
                                       + ecm + ", offending elements: " +
                                       Tag.describeValue(dataSet.
                                                         get(0x0901))
                                       + ')');
                }
                // Any other status goes to DicomImageCodec.checkStatus; if that returns, the loop
                // waits for another response.
                DicomImageCodec.checkStatus(dataSet, this.logger);
            }
        } finally {
            synchronized (this.lock) {
                // Clearing the id on every exit, normal or thrown, stops a later cancel from
                // naming a finished request.
                this.messageId = 0;
            }
        }
    }

    public void cancel()
        throws IOException
    {
        DataSet command = new DataSet();
        final int messageId;
        final String sopClassUid;
        synchronized (this.lock) {
            messageId = this.messageId;
            sopClassUid = this.sopClassUid;
        }
        // The C-CANCEL command carries the id being cancelled in 0x0120 rather than a new message
        // id, and is sent without a data set.
        if (messageId != 0) {
            // Command Field: C-CANCEL-RQ
            command.putElement(0x0100, Integer.valueOf(0x0FFF));
            // Message ID Being Responded To
            command.putElement(0x0120, Integer.valueOf(messageId));
            // Command Data Set Type
            command.putElement(0x0800, Integer.valueOf(0x0101));
            // Command Group Length
            command.putElement(0x0000,
                           Integer.valueOf(command.encodedLength()));
            // Uses the SOP class UID of the running request, read under lock together with the id
            // so both belong to the same request.
            association.sendRequest(sopClassUid, command);
        }
    }

    void move(Identifier query, String moveDestination)
        throws IOException
    {
        // With no destination the retrieved objects are directed to the local AE's own calling
        // title.
        if (moveDestination == null)
            moveDestination = this.localAe.callingAE;
        // Same indexing rule as in find, applied to the C-MOVE UID table.
        final String sopClassUid = Identifier.MOVE_UIDS[query.model];
        DataSet command = new DataSet();
        int messageId = association.nextMessageId();

        // Affected SOP Class UID
        command.putElement(0x0002, sopClassUid);
        // Command Field: C-MOVE-RQ
        command.putElement(0x0100, Integer.valueOf(0x0021));
        // Message ID
        command.putElement(0x0110, Integer.valueOf(messageId));
        // Priority
        command.putElement(0x0700, Integer.valueOf(0));
        // Command Data Set Type
        command.putElement(0x0800, Integer.valueOf(0x0102));
        // Move Destination
        command.putElement(0x0600, moveDestination);
        // Command Group Length
        command.putElement(0x0000,
                       Integer.valueOf(command.encodedLength()));
        query.prepare();
        association.sendRequest(sopClassUid, command, query);
        synchronized (this.lock) {
            this.messageId = messageId;
            this.sopClassUid = sopClassUid;
        }
        try {
            ArrayList<Identifier> list = new ArrayList<Identifier>();
            while (true) {
                FragmentAssembler response =
                    association.takeCompletedData();
                if (response == null) {
                    // close releases the association, the same cleanup find does on this path.
                    close();
                    throw new DicomException("ServiceError",
                                             "Association closed by SCP");
                }
                DataSet dataSet = response.dataSet;
                response.cleanup();
                // Only C-MOVE responses (0x8021) are accepted; any other command field ends the
                // request as a protocol violation.
                switch (dataSet.getInt(0x0100)) {
                case 0x8021:
                    // C-MOVE-RSP
                    if (dataSet.getInt(0x0120) != messageId)
                        throw new DicomException("ProtocoleViolation",
                                                 "Move response to a message id not sent");
                    // The status only counts once the response is known to answer this request's
                    // message id.
                    int status = dataSet.getInt(0x0900);
                    switch (status) {
                    // Pending breaks out of both switches and the loop waits for the next
                    // response; the sub-operation counts in pending responses are not read.
                    case 0xFF00:
                        // Pending
                        break;
                    case 0:
                        return;
                    case 0xFE00:
                        throw new DicomException("ServiceError",
                                                 "Canceled");
                    case 0xA801: {
                        final String cmt =
                            dataSet.getString(0x0902);
                        final String ecm = (cmt != null) ? cmt
                            : "No additional comment";
                        throw new DicomException("ServiceError",
                                                 "Move Destination unknown ("
                                                 + ecm + ")");
                    }
                    case 0xA701: {
                        final String cmt =
                            dataSet.getString(0x0902);
                        final String ecm = (cmt != null) ? cmt
                            : "No additional comment";
                        throw new DicomException("ServiceRefused",
                                                 "Out of Resources - Unable to calculate number of matches ("
                                                 + ecm + ")");
                    }
                    case 0xA702:
                        throw new DicomException("ServiceError",
                                                 "Out of Resources - Unable to perform suboperations");
                    case 0xA900: {
                        final String cmt =
                            dataSet.getString(0x0902);
                        final String ecm = (cmt != null) ? cmt
                            : "No additional comment";
                        throw new
                            DicomException("ServiceError",
                                           "Identifier does not match SOP Class ("
                                           + ecm + ", offending elements: " +
                                           Tag.describeValue(dataSet.
                                                             get(0x0901))
                                           + ")");
                    }
                    // Completion with failures or warnings still returns normally, after one
                    // warning report with no message.
                    case 0xB000:
                        // Sub-operations complete with failures or warnings
                        if (this.logger != null)
                            this.logger.reportViolation("ServiceWarning", null);
                        return;
                    default:
                        // Same C-class test as in find, written as a mask: 0xC123 & 0xF000 is
                        // 0xC000.
                        if ((status & 0xF000) == 0xC000) {
                            final String cmt =
                                dataSet.getString(0x0902);
                            final String ecm = (cmt != null) ? cmt
                                : "No additional comment";
                            throw new
                                DicomException("ServiceError",
                                               "Unable to process ("
                                               + ecm + ", offending elements: " +
                                               Tag.describeValue(dataSet.
                                                                 get(0x0901))
                                               + ")");
                        }
                        // If checkStatus returns, the breaks leave the loop running for another
                        // response.
                        DicomImageCodec.checkStatus(dataSet, this.logger);
                        break;
                    }
                    break;
                default:
                    throw new DicomException("ProtocoleViolation",
                                             "Unexpected command received: " +
                                             dataSet.getInt(0x0100));
                }
            }
        } finally {
            synchronized (this.lock) {
                this.messageId = 0;
            }
        }
    }

    public void close()
        throws IOException
    {
        // Shared by move's error path and by finalization.
        association.release();
    }

    @Override
    protected void finalize()
        throws Throwable
    {
        // Finalization goes through close whether or not close was called before, so release may
        // run more than once.
        try {
            close();
        } catch (IOException ex) {
            // Can't do anything on garbage collection.
        }
    }
}
