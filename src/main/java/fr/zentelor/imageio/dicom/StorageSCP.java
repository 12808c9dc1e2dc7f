package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
   The <I>Storage SCP</I> implements a DICOM storage service provider.<P>
   Every received object is passed to the listener given at
   construction time.<P>
   If you don't specify a listener, the received objects are stored
   in a queue you can access calling the <CODE>receiveObject</CODE>
   method.<P>
   You may configure the storage SCP operation calling
   <CODE>setAcceptedSOPClasses</CODE>, <CODE>setAcceptAllSOPClasses</CODE>,
   <CODE>setPreferredTransferSyntaxes</CODE> and <CODE>setRawValues</CODE>.
**/
public class StorageSCP extends DicomImageCodec {
    /**
     * Single context ID returned by getContextIds.
     */
    private static final int[] commandCodes = { 1 };
    // Marker set: when selected, the registered SOP classes are accepted
    private static Set<String> defaultSopClasses = new HashSet<String>();
    /**
     * Compared by identity: this marker means registered classes, null means all, any other set is
     * matched exactly.
     */
    private Set<String> acceptedSopClasses = defaultSopClasses;
    private final StorageSCPListener listener;
    private final ReceivedObjectListener objectListener;
    /**
     * Null when either kind of listener is given, so receiveObject works only without one.
     */
    private final LinkedList<ReceivedObject> receivedObjects;
    private boolean rawValues = false;
    private TransferSyntax[] preferredSyntaxes;

    /**
       Constructs a storage SCP that listens on the default address
       and the default port.
       Its SOP classes support is defined by {@link
       #setAcceptAllSOPClasses()} and the {@link
       #setAcceptedSOPClasses(String[])}.
    **/
    public StorageSCP() {
	this(Plugin.defaultPort, (Plugin.defaultAddress != null) ? Plugin.defaultAddress : null, null);
    }

    /**
       Constructs a TLS storage SCP that listens on the default secure
       address and the default secure port.
       Its SOP classes support is defined by {@link
       #setAcceptAllSOPClasses()} and the {@link
       #setAcceptedSOPClasses(String[])}.
       @param transport the SecureTransport object which specifies
       all valid keystores and truststores.
    **/
    public StorageSCP(SecureTransport transport) {
	this(Plugin.defaultSecurePort,
	     (Plugin.defaultSecureAddress != null) ? Plugin.defaultSecureAddress : null,
	     transport);
    }

    /**
       @param port the port to listen on for association requests.
       Its SOP classes support is defined by
       {@link #setAcceptAllSOPClasses()} and the {@link
       #setAcceptedSOPClasses(String[])}.
    **/
    public StorageSCP(int port) {
	this(port, (InetAddress) null, (SecureTransport) null);
    }

    /**
       @param port the port to listen on for association requests.
       Its SOP classes support is defined by
       {@link #setAcceptAllSOPClasses()} and the {@link
       #setAcceptedSOPClasses(String[])}.
       @param transport the SecureTransport object which specifies
       all valid keystores and truststores.
    **/
    public StorageSCP(int port, SecureTransport transport) {
	this(port, (InetAddress) null, transport);
    }

    /**
       @param port the port to listen on for association requests.
       @param address the local address which the storage SCP should
       be bound to. Its SOP classes support is defined by {@link
       #setAcceptAllSOPClasses()} and the {@link
       #setAcceptedSOPClasses(String[])}.
       @param transport the SecureTransport object which specifies
       all valid keystores and truststores. Use <CODE>null</CODE> for
       no TLS connections.
    **/
    public StorageSCP(int port, InetAddress address, SecureTransport transport) {
	super(Server.acquire(port, address, transport));
	this.listener = null;
	this.objectListener = null;
	this.receivedObjects = new LinkedList<ReceivedObject>();
	this.rawValues = false;
	Plugin.validateLicense();
    }

    /**
       Constructs a storage SCP that listens on the default address
       and the default port.
       @param listener the listener which handles incoming objects.
       Its SOP classes support is defined by {@link
       #setAcceptAllSOPClasses()} and the {@link
       #setAcceptedSOPClasses(String[])}.
    **/
    public StorageSCP(StorageSCPListener listener) {
	this(Plugin.defaultPort, (Plugin.defaultAddress != null) ? Plugin.defaultAddress : null, null, listener);
    }

    /**
       Constructs a storage SCP that listens on the default address
       and the default port.
       Its SOP classes support is defined by {@link
       #setAcceptAllSOPClasses()} and the {@link
       #setAcceptedSOPClasses(String[])}.
       @param listener the listener which handles incoming objects.
    **/
    public StorageSCP(ReceivedObjectListener listener) {
	this(Plugin.defaultPort, (Plugin.defaultAddress != null) ? Plugin.defaultAddress : null, null, listener);
    }

    /**
       @param port the port to listen on for association requests.
       Its SOP classes support is defined by
       {@link #setAcceptAllSOPClasses()} and the {@link
       #setAcceptedSOPClasses(String[])}.
       @param listener the listener which handles incoming objects.
    **/
    public StorageSCP(int port, StorageSCPListener listener) {
	this(port, (InetAddress) null, (SecureTransport) null, listener);
    }

    /**
       @param port the port to listen on for association requests.
       Its SOP classes support is defined by
       {@link #setAcceptAllSOPClasses()} and the {@link
       #setAcceptedSOPClasses(String[])}.
       @param listener the listener which handles incoming objects.
    **/
    public StorageSCP(int port, ReceivedObjectListener listener) {
	this(port, (InetAddress) null, (SecureTransport) null, listener);
    }

    /**
       @param port the port to listen on for association requests.
       Its SOP classes support is defined by
       {@link #setAcceptAllSOPClasses()} and the {@link
       #setAcceptedSOPClasses(String[])}.
       @param transport the SecureTransport object which specifies
       all valid keystores and truststores.
       @param listener the listener which handles incoming objects.
    **/
    public StorageSCP(int port, SecureTransport transport, StorageSCPListener listener) {
	this(port, (InetAddress) null, transport, listener);
    }

    /**
       @param port the port to listen on for association requests.
       Its SOP classes support is defined by
       {@link #setAcceptAllSOPClasses()} and the {@link
       #setAcceptedSOPClasses(String[])}.
       @param transport the SecureTransport object which specifies
       all valid keystores and truststores.
       @param listener the listener which handles incoming objects.
    **/
    public StorageSCP(int port, SecureTransport transport, ReceivedObjectListener listener) {
	this(port, (InetAddress) null, transport, listener);
    }

    /**
       @param port the port to listen on for association requests.
       @param address the local address which the storage SCP should
       be bound to. Its SOP classes support is defined by {@link
       #setAcceptAllSOPClasses()} and the {@link
       #setAcceptedSOPClasses(String[])}.
       @param transport the SecureTransport object which specifies
       all valid keystores and truststores. Use <CODE>null</CODE> for
       no TLS connections.
       @param listener the listener which handles incoming objects.
    **/
    public StorageSCP(int port, InetAddress address, SecureTransport transport, StorageSCPListener listener) {
	super(Server.acquire(port, address, transport));
	this.listener = listener;
	this.objectListener = null;
	this.receivedObjects = (listener == null) ? new LinkedList<ReceivedObject>() : null;
	this.rawValues = false;
	Plugin.validateLicense();
    }

    /**
       @param port the port to listen on for association requests.
       @param address the local address which the storage SCP should
       be bound to. Its SOP classes support is defined by {@link
       #setAcceptAllSOPClasses()} and the {@link
       #setAcceptedSOPClasses(String[])}.
       @param transport the SecureTransport object which specifies
       all valid keystores and truststores. Use <CODE>null</CODE> for
       no TLS connections.
       @param objectListener the listener which handles incoming objects.
    **/
    public StorageSCP(int port, InetAddress address, SecureTransport transport, ReceivedObjectListener objectListener) {
	super(Server.acquire(port, address, transport));
	this.objectListener = objectListener;
	this.listener = null;
	this.receivedObjects = (objectListener == null) ? new LinkedList<ReceivedObject>() : null;
	this.rawValues = false;
	Plugin.validateLicense();
    }

    /**
       Starts receiving objects.
       @throws IOException if the SCP could not be started
       @see #stop
    **/
    public void start() throws IOException {
	server.register(this);
    }

    /**
       Stops receiving objects.
       @throws IOException if the SCP could not be stopped
       @see #start
    **/
    public void stop() throws IOException {
	server.unregister(this);
    }

    /**
       Sets whether received objects are created with raw values.
    **/
    public void setRawValues(boolean rawValues) {
	this.rawValues = rawValues;
    }

    @Override
    final boolean negotiate(Association assoc, FragmentAssembler data)
	throws IOException
    {
	DataSet command = data.dataSet;
	String uid = command.getString(Tag.AffectedSOPClassUID);
	String instanceUid = command.getString(Tag.AffectedSOPInstanceUID);
	ReceivedObject received = data.toReceivedObject(uid, instanceUid, rawValues, assoc.localAE, assoc.remoteAE, assoc.remoteAddress, assoc.remotePort);
	DataSet response = new DataSet();
	// Set before any listener runs. A ReceivedObjectListener receives this response and may change
	// the status.
	response.putElement(Tag.Status, Integer.valueOf(received.context.isNotEmpty() ? 45062 : 0));

	if (listener != null) {
	    // A StorageSCPListener never sees the response, so the status set above is what gets sent.
	    listener.objectReceived(received);
	} else {
	    if (objectListener != null) {
		// A refused object aborts the association
		if (!objectListener.objectReceived(received, response)) {
		    // When the object is refused, the association is aborted and no response is sent.
		    assoc.abort();
		    return true;
		}
	    } else {
		synchronized (receivedObjects) {
		    receivedObjects.addLast(received);
		    receivedObjects.notifyAll();
		}
	    }
	}
	    
	// These fields are put after the listener ran, so they replace any it set for the same
	// elements.
	response.putElement(Tag.AffectedSOPClassUID, uid);
	response.putElement(Tag.CommandField, Integer.valueOf(32769));
	// Echoes the request's message ID so the sender can match this response.
	response.putElement(Tag.MessageIDBeingRespondedTo, Integer.valueOf(command.getInt(Tag.MessageID)));
	response.putElement(Tag.CommandDataSetType, Integer.valueOf(257));
	response.putElement(Tag.AffectedSOPInstanceUID, instanceUid);
	// Put last so the length covers every element set above.
	response.putElement(0, Integer.valueOf(response.encodedLength()));

	assoc.sendRequest(uid, response);
	return true;
    }

    /**
       Receives and returns the next incoming object awaiting processing by
       this storage SCP. This method blocks until an object is received.
       This method cannot be used when the storage SCP has been
       configured with a listener.
       @see #StorageSCP(ReceivedObjectListener listener)
       @see #StorageSCP(int, ReceivedObjectListener listener)
       @see #StorageSCP(int, SecureTransport, ReceivedObjectListener listener)
       @see #StorageSCP(int, InetAddress, SecureTransport, ReceivedObjectListener listener)
       @see #StorageSCP(StorageSCPListener listener)
       @see #StorageSCP(int, StorageSCPListener listener)
       @see #StorageSCP(int, SecureTransport, StorageSCPListener listener)
       @see #StorageSCP(int, InetAddress, SecureTransport, StorageSCPListener listener)
       @throws InterruptedException if the wait operation was interrupted in
       a way which has to result in the throwing of an InterruptedException
       (see {@link java.lang.Object#wait java.lang.Object.wait}).
    **/
    public ReceivedObject receiveObject() throws InterruptedException {
	ReceivedObject object;
	synchronized (receivedObjects) {
	    while (receivedObjects.isEmpty())
		receivedObjects.wait();
	    object = receivedObjects.removeFirst();
	}
	return object;
    }

    @Override
    final int[] getContextIds() { return commandCodes; }

    @Override
    final boolean isSupportedAbstractSyntax(String abstractSyntax) { 
	// null accepts every class, the marker set defers to the SOP class registry, and any other set
	// is matched exactly.
	if (acceptedSopClasses == null) return true;
	if (acceptedSopClasses == defaultSopClasses)
	    return SopClassRegistry.isRegistered(abstractSyntax);
	return acceptedSopClasses.contains(abstractSyntax);
    }
    
    @Override
    final boolean isSupportedSyntax(String syntax) { return false; }
    @Override
    final TransferSyntax[] selectProfiles(String abstractSyntax) {
	// Without preferences every known syntax is offered.
	if (preferredSyntaxes == null) return TransferSyntax.ALL_SYNTAXES;
	return preferredSyntaxes;
    }

    /**
       Preferred transfer syntaxes are tried in the order of <CODE>uids</CODE>
       array when negotiating presentation context.
    **/
    public void setPreferredTransferSyntaxes(String[] uids) throws DicomException {
	if (uids == null) {
	    preferredSyntaxes = null;
	    return;
	}

	// Array order is the order in which syntaxes are tried.
	preferredSyntaxes = new TransferSyntax[uids.length];
	for (int i=0; i<uids.length; i++)
	    preferredSyntaxes[i] = TransferSyntax.findByUid(uids[i]);
    }

    /**
       Sets the accepted SOP classes to the specified array. If
       <CODE>null</CODE> is given, the registered SOP classes are
       accepted.<P>
       @see #setAcceptAllSOPClasses() #setAcceptAllSOPClasses
    **/
    public void setAcceptedSOPClasses(String[] uids) {
	final Set<String> sopClasses;
	if (uids == null) {
	    sopClasses = defaultSopClasses;
	} else {
	    // Duplicates collapse; an empty array accepts no class at all.
	    sopClasses = new HashSet<String>(uids.length);
	    for (int i=0; i<uids.length; i++)
		sopClasses.add(uids[i]);
	}
	acceptedSopClasses = sopClasses;
    }

    /**
       Requests to accept all SOP Classes even unknowns.
       @see #setAcceptedSOPClasses
    **/
    public void setAcceptAllSOPClasses() {
	// null is the "accept all" state tested in isSupportedAbstractSyntax.
	acceptedSopClasses = null;
    }
}
