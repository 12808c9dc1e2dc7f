/*
 * Handles C-FIND and C-CANCEL command sets for a query service and sends query responses back over
 * an association. handleMessage turns a find request into a PendingAssociation that holds the
 * parsed identifier and message ID. It turns a cancel into a flag set on the matching context, if
 * that context is still reachable. Each AssociationContextImpl registers a weak ContextRef in its
 * association's pendingResponses under its message ID, and each new context also clears out refs
 * whose contexts have been collected. start and stop register and unregister the service with the
 * server acquired in the constructor.
 */
package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.net.InetAddress;

abstract class AssociationService extends DicomImageCodec
{
    /**
     * Static, so it is shared by every association: the garbage collector enqueues a ContextRef
     * here once its context is unreachable, and the next context constructor drains the queue.
     */
    private static ReferenceQueue<AssociationContextImpl> expiredRefs = new ReferenceQueue<AssociationContextImpl>() ;

    final SyntaxSupport listener ;

    /**
     * A weak link, so a pendingResponses entry does not keep a context alive; messageId and
     * association are copied because the referent is gone by the time the ref is polled.
     */
    static final class ContextRef extends WeakReference<AssociationContextImpl>
    {
        final int messageId ;
        final Association association ;
        ContextRef(AssociationContextImpl context)
        {
            super(context, expiredRefs) ;
            messageId = context.messageId ;
            association = context.association ;
        }
    }

    /**
     * State for one find request: responses reuse the message ID and syntax index fixed at
     * construction, and handleMessage sets canceled when a matching cancel arrives.
     */
    class AssociationContextImpl implements AssociationContext
    {
        final Association association ;
        public final Identifier identifier ;
        final int messageId ;
        int syntaxIndex ;
        private boolean canceled = false ;
        public boolean isCanceled()
        {
            return canceled ;
        }

        AssociationContextImpl(Association association, Identifier identifier,
            int messageId)
        {
            this.association = association ;
            this.identifier = identifier ;
            this.messageId = messageId ;
            // The identifier's model is used as the index into Identifier.FIND_UIDS for every
            // response.
            syntaxIndex = identifier.getModel() ;
            association.pendingResponses.put(messageId, new ContextRef(this)) ;
            ContextRef expired ;
            while ((expired = (ContextRef)expiredRefs.poll()) != null)
            {
                // The entry is removed only if it is still this very ref, because a later context
                // with the same message ID may have replaced it.
                if (expired.association.pendingResponses.get(expired.messageId) == expired)
                {
                    expired.association.pendingResponses.remove(expired.messageId) ;
                }
            }
        }

        public void sendQueryResponsePending(Identifier resultsIdentifier)
            throws IOException
        {
            sendQueryResponse(0xff00, resultsIdentifier) ;
        }

        public void sendQueryResponseFinal()
            throws IOException
        {
            sendQueryResponse(0, null) ;
        }

        /**
         * Element 0x00000000 is put last because its value is the encoded length of the elements
         * already in the set. A null identifier puts 0x0101 into element 0x00000800 and otherwise
         * 0x0102, and any identifier is sent after the command.
         */
        public void sendQueryResponse(int status, DataSet resultsIdentifier)
            throws IOException
        {
            DataSet response = new DataSet() ;
            response.putElement(0x00000002, Identifier.FIND_UIDS[syntaxIndex]) ;
            response.putElement(0x00000100, 0x8020) ;
            response.putElement(0x00000120, messageId) ;
            response.putElement(0x00000800, (resultsIdentifier == null) ? 0x0101 : 0x0102) ;
            response.putElement(0x00000900, status) ;
            response.putElement(0x00000000, response.encodedLength()) ;
            if (resultsIdentifier != null)
            {
                resultsIdentifier.fillCharacterSet() ;
            }
            association.sendRequest(Identifier.FIND_UIDS[syntaxIndex], response, resultsIdentifier) ;
        }

        @Override
        public String getLocalAE()
        {
            return association.localAE ;
        }

        @Override
        public String getRemoteAE()
        {
            return association.remoteAE ;
        }

        @Override
        public InetAddress getRemoteAddress()
        {
            return association.remoteAddress ;
        }

        @Override
        public int getRemotePort()
        {
            return association.remotePort ;
        }
    }

    AssociationService(SyntaxSupport syntaxSupport, int port, InetAddress localAddress,
        SecureTransport secureTransport)
    {
        super(Server.acquire(port, localAddress, secureTransport)) ;
        this.listener = syntaxSupport ;
    }

    public void start() throws IOException
    {
        this.server.register(this) ;
    }

    public void stop() throws IOException
    {
        this.server.unregister(this) ;
    }

    final class PendingAssociation
    {
        Identifier identifier ;
        int messageId ;
        PendingAssociation(Identifier identifier, int messageId)
        {
            this.identifier = identifier ;
            this.messageId = messageId ;
        }
    }

    final Object handleMessage(Association association, FragmentAssembler request)
        throws IOException
    {
        DataSet dataSet = request.dataSet ;
        switch (dataSet.getInt(0x00000100))
        {
        case 0x0020:    // C-FIND-RQ
        {
            String abstractSyntax = dataSet.getString(0x00000002) ;
            // An unsupported syntax returns null, the same result as an unknown command.
            if (!listener.supportsSyntax(abstractSyntax))
            {
                return null ;
            }
            // Falls back to index 0 when the syntax is null or matches none of the first six
            // FIND_UIDS.
            int syntaxIndex = 0 ;
            if (abstractSyntax != null)
            {
                for (int i = 0; i < 6; ++i)
                {
                    if (abstractSyntax.equals(Identifier.FIND_UIDS[i]))
                    {
                        syntaxIndex = i ;
                        break ;
                    }
                }
            }
            Identifier identifier = new Identifier(syntaxIndex,
                request.readDataSet(false, true, null, null)) ;
            // Read from element 0x00000110; the responses later put a context's messageId into
            // element 0x00000120.
            int messageId = dataSet.getInt(0x00000110) ;
            return new PendingAssociation(identifier, messageId) ;
        }
        case 0x0fff:    // C-CANCEL-RQ
        {
            int messageId = dataSet.getInt(0x00000120) ;
            // A cancel names its target in element 0x00000120. If that context was never
            // registered or has been collected, the cancel is still answered with TRUE but changes
            // nothing.
            ContextRef contextRef = (ContextRef) association.pendingResponses.get(messageId) ;
            if (contextRef != null)
            {
                AssociationContextImpl assocContext = contextRef.get() ;
                if (assocContext != null)
                {
                    assocContext.canceled = true ;
                }
            }
            return Boolean.TRUE ;
        }
        }
        return null ;
    }
}
