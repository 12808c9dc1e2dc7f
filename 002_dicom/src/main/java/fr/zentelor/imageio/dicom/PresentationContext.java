/*
 * Holds one presentation context: a numeric id, an abstract syntax name, the transfer syntax UIDs
 * offered for it, a role code, and mutable role, response and status fields.
 * supportsTransferSyntax matches a UID exactly against the offered list, and toString renders the
 * role code as text.
 */
package fr.zentelor.imageio.dicom;

import java.util.Arrays;

final class PresentationContext {
	
	final static String [ ] resultNames = {
		"acceptance", "user rejection", "no reason", "abstract syntax not supported", "transfer syntax not supported"
	};
	
	final int abstractSyntaxId;
	final String name;
	final String [ ] transferSyntaxes;
	int role;
	TransferSyntax response;
	int status;
	
	PresentationContext(int abstractSyntaxId, String name, String [ ] transferSyntaxes, int role) {
		// A new context starts with status 2, whichever constructor is used.
		this.status = 2;
		this.abstractSyntaxId = abstractSyntaxId;
		this.name = name;
		this.transferSyntaxes = transferSyntaxes;
		this.role = role;
	}
	
	PresentationContext(int abstractSyntaxId, String name, String [ ] transferSyntaxes) {
		// Role 0 falls to the default branch of toString, so it prints as "default role".
		this(abstractSyntaxId, name, transferSyntaxes, 0);
	}
	
	/**
	 * Matching uses String.equals on each offered entry, so a null uid never matches and yields
	 * false.
	 */
	final boolean supportsTransferSyntax(String uid) {
		for (String s : transferSyntaxes)
			if (s.equals(uid))
				return true;
		return false;
	}
	
	@Override
	public final String toString() {
		final String r;
		switch (role) {
		case 1:
			r = "SCU";
			break;
		case 2:
			r = "SCP";
			break;
		case 3:
			r = "SCU/SCP";
			break;
		default:
			r = "default";
			break;
		}
		// A null name is left out of the text, and a null transfer syntax array drops the "TS:"
		// part.
		return ("Abstract Syntax ID " + abstractSyntaxId + ", " +
				(name == null ? "" : name + ", ") + r + " role" +
				(transferSyntaxes != null ? ", TS:" + Arrays.toString(transferSyntaxes) : ""));
	}
	
}
