package fr.zentelor.imageio.dicom;

import java.io.IOException;

/**
 * <p>A DICOM Service Class User (SCU) for the DICOM Verification Service Class as
 * defined in Part 4 of the DICOM standard.</p>
 * 
 * <p>The Verification Service Class (VERI) supports testing the integrity and network end-to-end
 * communication with peer applications. It is recommended that Applications shall support
 * the Verification SOP Class as an SCP in order to provide a means to aid configuration and
 * troubleshooting.</p>
 */
public class VerificationSCU {

  private final PeerAE peer;
  
  public VerificationSCU(PeerAE peer) {
    this.peer = peer;
    Plugin.validateLicense();
  }
  
  /**
   * <p>Perform a Verify Service to a peer.</p>
   * 
   * @throws IOException  If the exchange fails or the response is invalid.
   */
  public void verify() throws IOException {
    final String VERIFICATION_SOP_CLASS_UID = "1.2.840.10008.1.1";
    // Only the Verification SOP class is proposed, with the implicit transfer syntaxes.
    PresentationContext pc = new PresentationContext(1, VERIFICATION_SOP_CLASS_UID, TransferSyntax.IMPLICIT_UIDS);
    Association association = new Association(peer, new PresentationContext[] {pc});
    try {
      DataSet cmd = new DataSet();
      int messageId = association.nextMessageId();
      cmd.putElement(0x0002, VERIFICATION_SOP_CLASS_UID); // Affected SOP Class UID
      cmd.putElement(0x0100, 0x0030); // Command Field: C-ECHO-RQ
      cmd.putElement(0x0110, messageId); // Message ID
      // 0x0101 means no data set follows, so only the command is sent.
      cmd.putElement(0x0800, 0x0101); // Command Data Set Type: no data set
      // Group length is added last, because its value is the encoded length of the elements before
      // it.
      cmd.putElement(0, cmd.encodedLength());
      association.sendRequest(VERIFICATION_SOP_CLASS_UID, cmd);
      FragmentAssembler assembler = association.takeCompletedData();
      if (assembler == null) // Probably closed by remote peer
        throw new DicomException("ServiceError", "Association released by remote SCP");
      assembler.cleanup();
      DataSet iod = assembler.dataSet;
      // The response must answer this message ID with status 0. Any other status is treated as a
      // violation.
      if (iod.getInt(0x0120) != messageId
          || iod.getInt(0x0900) != 0)
        throw new DicomException("ProtocoleViolation", "Invalid echo response received");
    } finally {
      // Released whether the echo succeeds or fails.
      association.release();
    }
  }
}
