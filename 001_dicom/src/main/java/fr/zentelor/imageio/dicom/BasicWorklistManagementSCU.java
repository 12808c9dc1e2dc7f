/*
 * Worklist query client for a peer that proposes two presentation contexts and returns find
 * results through an Iterator. Closing it releases the association.
 */
package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.util.Iterator;

public class BasicWorklistManagementSCU extends QuerySCU {
	public BasicWorklistManagementSCU(PeerAE peer) {this(peer, null);}

	public BasicWorklistManagementSCU(PeerAE peer, DicomReader reader) {
		super(peer, reader, getAS());
	}

	private static AbstractSyntax[] getAS() {
		AbstractSyntax[] tss = new AbstractSyntax[2];
		int i = 0;
		// The index is taken before i is incremented and the ID after, so entries 3 and 4 get
		// context IDs 1 and 3.
		for (int us = 3; us <= 4; ++us)
			tss[i++]	= new AbstractSyntax(i*2-1, Identifier.FIND_UID[us], TransferSyntax.ALWAYS_SUPPORTED_OUTPUT_UIDLIST);
		return tss;
	}

	public Iterator find(Identifier q) throws IOException {return super.find(q);}

	public void close() throws IOException {association.release();}

	/**
	 * Releases the association if the object is collected while still open, ignoring any
	 * IOException.
	 */
	protected void finalize() throws Throwable {
		try {
			close();
		} catch (IOException ignore) {
		}
	}
}
