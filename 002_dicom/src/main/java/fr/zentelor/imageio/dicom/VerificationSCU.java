/*
 * Checks that a remote peer responds. It opens an association offering one presentation context
 * and sends one command carrying a fresh message id. It then waits for the reply and accepts it
 * only if the value at 288 equals that id and the value at 2304 is zero. The association is
 * released in a finally block whether the check passes or throws.
 */
package fr.zentelor.imageio.dicom;

import java.io.IOException;

public class VerificationSCU {

	private final PeerAE peer;
	
	public VerificationSCU(PeerAE peer) {
		this.peer = peer;
		// Initialisation runs here, before verify can create any association.
		Plugin.initialize();
	}
	
	public void verify() throws IOException {
		
		// establish the association
		final Association association = new Association(peer, new PresentationContext[ ] { 
				new PresentationContext(
						/* id */ 1,
						"1.2.840.10008.1.1",
						TransferSyntax.DEFAULT_UIDS)});
		
		try {
			// send the C-ECHO_RQ
			final DataSet request = new DataSet();
			final int tag = association.nextMessageId();
			request.put(2, "1.2.840.10008.1.1");
			request.put(256, 48);
			request.put(272, tag);
			request.put(2048, 257);
			// The element at 0 is written last, so encodedLength covers every element put before
			// it.
			request.put(0, request.encodedLength());
			association.sendCommand("1.2.840.10008.1.1", request);
			
			// get the C-ECHO_RSP
			final PDVAssembler response = association.receive();
			// A null result means the peer released the association instead of answering.
			if (response == null)
				throw new DicomException("ServiceError", "Association released by remote SCP");
			response.release();
			final DataSet dataSet = response.dataSet;
			if (dataSet.getInt(288) != tag || dataSet.getInt(2304) != 0)
				throw new DicomException("ProtocoleViolation", "Invalid echo response received");
		}
		
		finally {
			association.release();
		}
	}
	
}
