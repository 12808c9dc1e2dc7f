package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>A DICOM Service Class User (SCU) for the Basic Storage, Storage Extensions,
 * and Storage Management Service Classes as defined in Part 4 of the DICOM standard.</p>
 */
public class StorageSCU {

  private final PeerAE peer;
  /**
   * Written by the receiver and read by the waiting caller, both while holding the receiver's
   * monitor.
   */
  private  StorageCommitmentSCU.Result commitmentResult;

  public StorageSCU(PeerAE peer) {
    this.peer = peer;
    Plugin.validateLicense();
  }
  
  /**
   * <p>Store a Composite Instance in the peer (such as an image, a structured report,
   * a raw data stream...). Throw an exception if the transfer fails.</p>
   * 
   * @param metadata  The meta data of the instance to store.
   * @param writer    The underlying writer used to encode the data values.
   * 
   * @throws DicomException  If the request fails.
   * @throws IOException  If an I/O exception occurs.
   */
  public void store(DicomMetadata metadata, DicomWriter writer) throws IOException {
    // With exitOnError true, a failing status in the response becomes a DicomException.
    storeInstance(metadata.state, writer, writer.warningListener, null, 0, true);
  }

  /**
   * <p>Send a raw request to store a Composite Instance in the peer (such as an image,
   * a structured report, a raw data stream...). This method does not throw an exception
   * if the transfer fails but return the data set received from the remote AE. The caller
   * must manually check the status code in the response.</p>
   * 
   * @param metadata  The meta data of the instance to store.
   * @param writer    The underlying writer used to encode the data values.
   * 
   * @throws IOException  If an error occurs during the exchange with the remote peer.
   */
  public DataSet sendRequest(DicomMetadata metadata, DicomWriter writer) throws IOException {
    // With exitOnError false, only the command field and message ID of the response are checked.
    // The status is left to the caller.
    return storeInstance(metadata.state, writer, writer.warningListener, null, 0, false);
  }

  /**
   * <p>Store a Composite Instance in the peer (such as an image, a structured report,
   * a raw data stream...) and request for commitment from the peer that the store has
   * been successful. Throw an exception if the transfer or commitment fails.</p>
   * 
   * @param metadata  The meta data of the instance to store.
   * @param writer    The underlying writer used to encode the data values.
   * 
   * @throws DicomException   If the request fails.
   * @throws IOException  If an I/O exception occurs.
   */
  public void storeAndRequestCommitment(DicomMetadata metadata, DicomWriter writer)
  throws IOException, InterruptedException {
    // The instance must be stored successfully before commitment is requested for it.
    storeInstance(metadata.state, writer, writer.warningListener, null, 0, true);
    // Send the Storage Commitment request
    StorageCommitmentSCU.Request request = new StorageCommitmentSCU.Request();
    request.addSOPInstance(metadata.getSOPClass(), metadata.getSOPInstance());
    final String transactionUid = request.getTransactionUID();
    StorageCommitmentResultReceiver receiver = new StorageCommitmentResultReceiver() {
      @Override
      public final synchronized boolean resultReceived(StorageCommitmentSCU.Result result, DataSet iod) {
        // Results that carry another transaction UID are ignored and leave the waiting caller
        // blocked.
        if (!transactionUid.equals(result.getTransactionUID()))
          return false;
        commitmentResult = result;
        notify();
        return true;
      }
    };
    // Listen for the incoming Storage Commitment result
    commitmentResult = null;
    receiver.start();
    try {
      StorageCommitmentSCU commitmentSCU = new StorageCommitmentSCU(peer, receiver, false);
      commitmentSCU.sendRequest(request);
      synchronized (receiver) {
        // The loop guards against spurious wakeups. There is no timeout, so this blocks until a
        // matching result arrives.
        while (commitmentResult == null)
          receiver.wait();
      }
    } finally {
      // a receiver left running would take the result of the next call
      receiver.stop();
    }
    // Index 0 is the single SOP instance added to the request.
    if (!commitmentResult.commits(0))
      throw new DicomException("ServiceRefused",
                "The Storage SCP cannot commit to safekeep the stored SOP instance");
  }

  // ----------------------------------------------------------------------------------
  // Helper
  // ----------------------------------------------------------------------------------

  final DataSet storeInstance(DicomState object, DicomWriter source,
      ProtocolListener listener, String cMoveMessageOriginatorAe, int cMoveMessageId,
      boolean exitOnError)
  throws IOException {
    // Offer only the writer's transfer syntaxes that this data set can be encoded in. ORIGINAL is
    // replaced by the data set's own syntax UID.
    List<String> transferSyntaxes = new ArrayList<String>();
    for (TransferSyntax t : source.selectTransferSyntaxes()) {
      if (object.dataSet.canEncodeWith(t)) {
        if (t == TransferSyntax.ORIGINAL)
          t = object.dataSet.transferSyntax();
        transferSyntaxes.add(t.uid);
      }
    }
    String[] tsuid = transferSyntaxes.toArray(new String[transferSyntaxes.size()]);
    // A single presentation context, with ID 1, for the instance's SOP class.
    PresentationContext pc = new PresentationContext(1, object.classUid, tsuid);
    Association association = new Association(peer, new PresentationContext[] {pc});
    try {
      int messageId = sendStoreRequest(object, source, association, cMoveMessageOriginatorAe, cMoveMessageId);
      FragmentAssembler assembler = association.takeCompletedData();
      if (assembler == null) // Probably closed by remote peer
        throw new DicomException("ServiceError", "Association released by peer SCP");
      assembler.cleanup();
      checkStoreResponse(assembler, listener, messageId, exitOnError);
      return assembler.dataSet;
    } finally {
      // Released on success and on every exception path.
      association.release();
    }
  }
  
  final static int sendStoreRequest(DicomState object, DicomWriter source,
      Association association, String cMoveMessageOriginatorAe, int cMoveMessageId)
  throws IOException {
    DataSet cmd = new DataSet();
    int messageId = association.nextMessageId();
    cmd.putElement(0x0002, object.classUid); // Affected SOP Class UID
    cmd.putElement(0x0100, 0x0001); // Command Field: C-STORE-RQ
    cmd.putElement(0x0110, messageId); // Message ID
    cmd.putElement(0x0700, 0); // Priority: medium
    cmd.putElement(0x0800, 0); // Command Data Set Type: data set present
    cmd.putElement(0x1000, object.instanceUid); // Affected SOP Instance UID
    // Set only when the store is made on behalf of a C-MOVE.
    if (cMoveMessageOriginatorAe != null) {
      cmd.putElement(0x1030, cMoveMessageOriginatorAe); // Move Originator AE Title
      cmd.putElement(0x1031, cMoveMessageId); // Move Originator Message ID
    }
    // Command group length goes in last, because its value is the encoded length of the elements
    // added before it.
    cmd.putElement(0, cmd.encodedLength());
    association.sendRequest(object.classUid, cmd, object.dataSet, false, source);
    return messageId;
  }
  
  final static void checkStoreResponse(FragmentAssembler assembler, ProtocolListener listener,
      int messageId, boolean exitOnError)
  throws DicomException {
    DataSet iod = assembler.dataSet;
    if (iod.getInt(0x0100) != 0x8001) // C-STORE-RSP
      throw new DicomException("ProtocoleViolation", "Invalid response received (not a store response)");
    if (iod.getInt(0x0120) != messageId) // Message ID Being Responded To
      throw new DicomException("ProtocoleViolation", "Invalid store response received");
    int status = iod.getInt(0x0900);
    if (status != 0 && exitOnError) {
      String comment = iod.getString(0x0902);
      if (comment == null)
        comment = "No additional comment";
      DataElement offending = iod.get(0x0901);
      String offender = "Offending elements: " + Tag.describeValue(offending);
      // Status classes are matched on their high bits. For example, 0xA701 >> 8 == 0xA7 and 0xC002
      // >> 12 == 0xC. The B0xx warnings are only reported, and the method returns normally.
      if (status >> 8 == 0xA7) 
        throw new DicomException("ServiceRefused", "Out of resources ("+comment+")");
      else if (status >> 12 == 0xC)
        throw new DicomException("ServiceError", "Cannot understand ("+comment+", "+offender+")");
      else if (status >> 8 == 0xA9)
        throw new DicomException("ServiceError", "Data Set does not match SOP Class ("+comment+", "+offender+")");
      else if (status == 0xB000)
        listener.reportViolation("ServiceWarning", "Coercion of Data Elements ("+comment+", "+offender+")");
      else if (status == 0xB007)
        listener.reportViolation("ServiceWarning", "Data Set does not match SOP Class ("+comment+", "+offender+")");
      else if (status == 0xB006)
        listener.reportViolation("ServiceWarning", "Elements Discarded ("+comment+", "+offender+")");
      else
        DicomImageCodec.checkStatus(iod, listener);
    }
  }
}
