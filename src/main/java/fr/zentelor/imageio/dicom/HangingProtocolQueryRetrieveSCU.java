/*
 * Acts as a query/retrieve client offering one find and one move SOP class, each over the
 * non-encapsulated transfer syntaxes. find and move delegate straight to QueryRetrieve, and
 * move(identifier) passes a null AE title.
 */
package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.util.Iterator;

public class HangingProtocolQueryRetrieveSCU extends QueryRetrieve {

	public HangingProtocolQueryRetrieveSCU(PeerAE ae) {
		this(ae, null);
	}
	 
	public HangingProtocolQueryRetrieveSCU(PeerAE ae, DicomReader reader) {
		// Context ids 1 and 3 are odd, as DICOM association negotiation requires.
		super(ae, reader, new PresentationContext[] 
			{ new PresentationContext(1, Identifier.FIND_UIDS[5], TransferSyntax.NON_ENCAPSULATED_UIDS),
			  new PresentationContext(3, Identifier.MOVE_UIDS[5], TransferSyntax.NON_ENCAPSULATED_UIDS)}
		);
		Plugin.validateLicense();
	}

	@Override
	public Iterator<Identifier> find(Identifier identifier) throws IOException {
		return super.find(identifier);
	}

	public void move(Identifier identifier) throws IOException {
		super.move(identifier, null);
	}

	@Override
	public void move(Identifier identifier, String aeTitle) throws IOException {
		super.move(identifier, aeTitle);
	}
}
