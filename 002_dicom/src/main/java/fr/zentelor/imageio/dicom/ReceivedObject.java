package fr.zentelor.imageio.dicom;

import java.net.InetAddress;

/**
 * Objects received in response to query-retrieves are instances of this class,
 * which is an extension of {@link DicomFile DicomFile} keeping the context
 * of the association on which they were received.
 * 
 */
public final class ReceivedObject extends DicomFile implements AssociationContext {

    private PDVAssembler source;

    /* status information sent back to the caller. */

    final DefaultElementHandler status;

    private String localAE;

    private String remoteAE;

    private InetAddress remoteAddress;

    private int remotePort;

    ReceivedObject(PDVAssembler source, DataSet descriptor, DefaultElementHandler status, String SOPClassUID,
            String SOPInstanceUID, TransferSyntax transferSyntax, String applicationEntity, String peerApplicationEntity,
            InetAddress peerAddress, int peerPort) throws DicomException {
        super( descriptor, SOPClassUID, SOPInstanceUID);
        this.transferSyntax = transferSyntax;
        this.status = status;
        this.source = source;

        localAE = applicationEntity;
        remoteAE = peerApplicationEntity;
        remoteAddress = peerAddress;
        remotePort = peerPort;
    }

    @Override
    public final String toString() {
        return new StringBuffer().append("Object received from application entity ").append(remoteAE).append(" (")
                .append(remoteAddress).append("):\n").append(super.toString()).toString();
    }

    @Override
    public final String getLocalAE() {
        return localAE;
    }

    @Override
    public final String getRemoteAE() {
        return remoteAE;
    }

    @Override
    public final InetAddress getRemoteAddress() {
        return remoteAddress;
    }

    @Override
    public final int getRemotePort() {
        return remotePort;
    }

    /**
     * Discard data associated with the received object when object should
     * not be cached for future access by the application.
     */
    public final void discardData() {
        source.release();
    }

}
