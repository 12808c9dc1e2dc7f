/*
 * Abstract base for DICOM services that keeps the owning server and optional calling and called
 * application-title lists. Subclasses say which abstract syntaxes and message types they serve and
 * handle received messages.
 */
package fr.zentelor.imageio.dicom;

import java.io.IOException;

/**
 * Base class for Dicom SCP services.
 */
abstract class SCP {
    final public Server server;
    String[] callingAE;
    String[] calledAE;
    
    SCP(Server server) { this.server = server; }
    
    abstract boolean supportsSyntaxAsSCP(String abstractSyntax);
    abstract boolean supportsSyntaxAsSCU(String abstractSyntax);
    abstract int[] getServicedMessageTypes();
    abstract boolean messageReceived(Association assoc, ReceivedMessage msg) throws IOException;

    TransferSyntax[] getPreferredTSAsSCP(String abstractSyntax)
    {
        return TransferSyntax.SUPPORTED_INPUT;
    }

    TransferSyntax[] getPreferredTSAsSCU(String abstractSyntax)
    {
        return TransferSyntax.ALWAYS_SUPPORTED_OUTPUT;
    }

    public void setApplicationTitles(String[] ca, String[] ce) {
        // Cloning keeps later changes to the caller's arrays out of the stored titles, and null
        // leaves that side unset.
        callingAE = (ca == null) ? null : (String[]) ca.clone();
        calledAE = (ce == null) ? null : (String[]) ce.clone();
    }
    public void setApplicationTitles(String ca, String ce) {
        // One title becomes a one-element array.
        callingAE = (ca == null) ? null : new String[] { ca };
        calledAE = (ce == null) ? null : new String[] { ce };
    }
}
