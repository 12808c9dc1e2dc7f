package fr.zentelor.imageio.dicom;

import java.net.InetAddress;

/**
 * This class aggregates the IP address, port and AE titles of a DICOM peer.
 * It serves to give parameters of a DICOM server to which a client can connect,
 * or of a client that can connect to a DICOM server.
 */
public class PeerAE
{
    /**
     * Internet address of the peer AE.
     */
    final InetAddress addr;

    /**
     * TCP/IP port of the peer AE.
     */
    final int port;

    /**
     * Calling AE title. This identifies the calling application
     */
    final String callingAE;
    
    /**
     * Called AE title. This is used to indicate the destination application.
     */
    String calledAE;

    /**
     * The user identity sent in the association request, or null.
     */
    UserIdentity userIdentity;

    /**
     * Secure transport options.
     */
    SecureTransport secureTransport;

    /**
     * Creates a PeerAE with TCP port 104 and with no secure transport.
     *
     * @param addr        Internet address of the peer AE.
     * @param callingAE   Calling AE title.
     * @param calledAE    Called AE title.
     * @see #PeerAE(InetAddress addr, String callingAE, String calledAE, SecureTransport secureTransport)
     * @see #PeerAE(InetAddress addr, int port, String calledAE, SecureTransport secureTransport)
     * @see #PeerAE(InetAddress addr, String calledAE, SecureTransport secureTransport)
     */
    public PeerAE(InetAddress addr, String callingAE, String calledAE)
    {
	// Plugin.defaultPort is 104, and secureTransport is left null.
	this(addr, Plugin.defaultPort, callingAE, calledAE, null);
    }

    /**
     *  Creates a PeerAE with TCP port 2762 and the specified secure transport.
     *
     * @param addr            Internet address of the peer AE.
     * @param callingAE       Calling AE title.
     * @param calledAE        Called AE title.
     * @param secureTransport Secure transport options.
     * @see #PeerAE(InetAddress addr, String callingAE, String calledAE)
     * @see #PeerAE(InetAddress addr, int port, String calledAE, SecureTransport secureTransport)
     * @see #PeerAE(InetAddress addr, String calledAE, SecureTransport secureTransport)
     */
    public PeerAE(InetAddress addr, String callingAE, String calledAE, SecureTransport secureTransport)
    {
	// Plugin.defaultSecurePort is 2762. The secureTransport value is stored as given and is not
	// checked for null.
	this(addr, Plugin.defaultSecurePort, callingAE, calledAE, secureTransport);
    }

    /**
     * Creates a PeerAE with TCP port 104, no secure transport, and calling AE title equal
     * to {@link Plugin#getApplicationTitle() Plugin.getApplicationTitle()}.
     *
     * @param addr        Internet address of the peer AE.
     * @param calledAE    Called AE title.
     * @see #PeerAE(InetAddress addr, String callingAE, String calledAE, SecureTransport secureTransport)
     * @see #PeerAE(InetAddress addr, int port, String calledAE, SecureTransport secureTransport)
     * @see #PeerAE(InetAddress addr, String calledAE, SecureTransport secureTransport)
     * @see Plugin#getApplicationTitle()
     */
    public PeerAE(InetAddress addr, String calledAE)
    {
	// The calling AE title is copied from Plugin when this constructor runs. A later
	// setApplicationTitle call does not change this instance.
	this(addr, Plugin.defaultPort, Plugin.getApplicationTitle(), calledAE, null);
    }

    /**
     *  Creates a PeerAE with TCP port 2762, calling AE title equal to {@link Plugin#getApplicationTitle()}
     *  and the specified secure transport.
     *
     * @param addr            Internet address of the peer AE.
     * @param calledAE        Called AE title.
     * @param secureTransport Secure transport options.
     * @see #PeerAE(InetAddress addr, String callingAE, String calledAE)
     * @see #PeerAE(InetAddress addr, int port, String calledAE, SecureTransport secureTransport)
     * @see Plugin#getApplicationTitle()
     */
    public PeerAE(InetAddress addr, String calledAE, SecureTransport secureTransport)
    {
	// The calling AE title is taken from Plugin at construction, as in the other overloads that
	// omit it.
	this(addr, Plugin.defaultSecurePort, Plugin.getApplicationTitle(), calledAE, secureTransport);
    }

    /**
     * Creates a PeerAE with the specified TCP port and no secure transport,
     * and calling AE title equal to {@link Plugin#getApplicationTitle() Plugin.getApplicationTitle()}.
     *
     * @param addr        Internet address of the peer AE.
     * @param port        TCP/IP port.
     * @param calledAE    Called AE title.
     * @see #PeerAE(InetAddress addr, String callingAE, String calledAE, SecureTransport secureTransport)
     * @see #PeerAE(InetAddress addr, int port, String calledAE, SecureTransport secureTransport)
     * @see #PeerAE(InetAddress addr, String calledAE, SecureTransport secureTransport)
     * @see Plugin#getApplicationTitle()
     */
    public PeerAE(InetAddress addr, int port, String calledAE)
    {
	// This overload differs from (addr, callingAE, calledAE) only by the int type of the second
	// argument. Passing a String there selects the calling-AE form instead.
	this(addr, port, Plugin.getApplicationTitle(), calledAE, null);
    }

    /**
     * Creates a PeerAE with the specified TCP port, calling AE title equal
     * to {@link Plugin#getApplicationTitle() Plugin.getApplicationTitle()}, and the
     * specified secure transport.
     *
     * @param addr            Internet address of the peer AE.
     * @param port            TCP/IP port.
     * @param calledAE        Called AE title.
     * @param secureTransport Secure transport options.
     * @see #PeerAE(InetAddress addr, String callingAE, String calledAE, SecureTransport secureTransport)
     * @see #PeerAE(InetAddress addr, String callingAE, String calledAE)
     * @see #PeerAE(InetAddress addr, String calledAE, SecureTransport secureTransport)
     * @see Plugin#getApplicationTitle()
     */
    public PeerAE(InetAddress addr, int port, String calledAE, SecureTransport secureTransport)
    {
	// Like the overload above, but with an explicit transport and no default port.
	this(addr, port, Plugin.getApplicationTitle(), calledAE, secureTransport);
    }
           
    /**
     * Creates a PeerAE with the specified TCP port and no secure transport.
     *
     * @param addr        Internet address of the peer AE.
     * @param port        TCP/IP port.
     * @param callingAE   Calling AE title.
     * @param calledAE    Called AE title.
     * @see #PeerAE(InetAddress addr, String callingAE, String calledAE, SecureTransport secureTransport)
     * @see #PeerAE(InetAddress addr, int port, String calledAE, SecureTransport secureTransport)
     * @see #PeerAE(InetAddress addr, String calledAE, SecureTransport secureTransport)
     */
    public PeerAE(InetAddress addr, int port, String callingAE, String calledAE)
    {
	// Both titles are stored as given. They are cut to 16 characters only when an association PDU
	// is written.
	this(addr, port, callingAE, calledAE, null);
    }

    /**
     * Creates a PeerAE with the specified TCP port and the specified secure transport.
     *
     * @param addr            Internet address of the peer AE.
     * @param port            TCP/IP port.
     * @param callingAE       Calling AE title.
     * @param calledAE        Called AE title.
     * @param secureTransport Secure transport options.
     * @see #PeerAE(InetAddress addr, String callingAE, String calledAE)
     * @see #PeerAE(InetAddress addr, int port, String calledAE, SecureTransport secureTransport)
     * @see #PeerAE(InetAddress addr, String calledAE, SecureTransport secureTransport)
     */
    public PeerAE(InetAddress addr, int port, String callingAE, String calledAE,
		  SecureTransport secureTransport)
    {
	// No argument is checked, and nulls are stored unchanged. calledAE and secureTransport are not
	// final, unlike the other fields, so package code can replace them after construction.
	this.addr = addr;
	this.port = port;
	this.callingAE = callingAE;
	this.calledAE = calledAE;
	this.secureTransport = secureTransport;
    }

    /**
     * Sets the user identity sent in the association request.
     *
     * @param userIdentity The user identity, or null to send none.
     */
    public void setUserIdentity(UserIdentity userIdentity)
    {
	this.userIdentity = userIdentity;
    }
}
