package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Contains Secure Transport profile parameters to use for
 * SCP or SCU communications.
 * 
 */
public class SecureTransport {

	public static final int CLIENTAUTH_NONE = 0;
	public static final int CLIENTAUTH_REQUEST = 1;
	public static final int CLIENTAUTH_NEED = 2;
	
	private static SSLContext sslContext = null;
	
	public static SSLContext getSSLContext() {
		return sslContext;
	}
	
	public static void setSSLContext(SSLContext sslCntxt) {
		sslContext = sslCntxt;
	}
	
	private static final String[] defaultProtocols = new String[] { "TLSv1.2" };	

	/**
	 * Predefined secure transport settings profile corresponding to the "Basic TLS Secure Transport Connection Profile".
	 * <p>Client authentication is required.
	 */
	public static SecureTransport BASIC_TLS_PROFILE_AUTH_ACCEPTOR_REQUESTOR = 
		new SecureTransport(defaultProtocols, 
			new String[] {
				"SSL_RSA_WITH_3DES_EDE_CBC_SHA"
			},
			true, CLIENTAUTH_NEED);
	/**
	 * Predefined secure transport settings profile corresponding to the "Basic TLS Secure Transport Connection Profile".
	 * <p>Server authenticates based on certificate, client is unauthenticated.
	 */
	public static SecureTransport BASIC_TLS_PROFILE_AUTH_ACCEPTOR = 
		new SecureTransport(defaultProtocols, 
			new String[] {
				"SSL_RSA_WITH_3DES_EDE_CBC_SHA"
			},
			true, CLIENTAUTH_NONE);
	/**
	 * Predefined secure transport settings profile corresponding to the "Basic TLS Secure Transport Connection Profile".
	 * <p>The association requestor acts as TLS server; no client authentication is requested.
	 */
	public static SecureTransport BASIC_TLS_PROFILE_AUTH_REQUESTOR = 
		new SecureTransport(defaultProtocols, 
			new String[] {
				"SSL_RSA_WITH_3DES_EDE_CBC_SHA"
			},
			false, CLIENTAUTH_NONE);
	/**
	 * Predefined secure transport settings profile corresponding to the "AES TLS Secure Transport Connection Profile".
	 * <p>Client authentication is required.
	 */
	public static SecureTransport AES_TLS_PROFILE_AUTH_ACCEPTOR_REQUESTOR = 
		new SecureTransport(defaultProtocols, 
			new String[] {
				"TLS_RSA_WITH_AES_128_CBC_SHA",
				"SSL_RSA_WITH_3DES_EDE_CBC_SHA"
			},
			true, CLIENTAUTH_NEED);
	/**
	 * Predefined secure transport settings profile corresponding to the "AES TLS Secure Transport Connection Profile".
	 * <p>Server authenticates based on certificate, client is unauthenticated.
	 */
	public static SecureTransport AES_TLS_PROFILE_AUTH_ACCEPTOR = 
		new SecureTransport(defaultProtocols, 
			new String[] {
				"TLS_RSA_WITH_AES_128_CBC_SHA",
				"SSL_RSA_WITH_3DES_EDE_CBC_SHA"
			},
			true, CLIENTAUTH_NONE);
	/**
	 * Predefined secure transport settings profile corresponding to the "AES TLS Secure Transport Connection Profile".
	 * <p>The association requestor acts as TLS server; no client authentication is requested.
	 */
	public static SecureTransport AES_TLS_PROFILE_AUTH_REQUESTOR = 
		new SecureTransport(defaultProtocols, 
			new String[] {
				"TLS_RSA_WITH_AES_128_CBC_SHA",
				"SSL_RSA_WITH_3DES_EDE_CBC_SHA"
			},
			false, CLIENTAUTH_NONE);
	public static SecureTransport JAVA_DEFAULT_AUTH_ACCEPTOR_REQUESTOR = 
		new SecureTransport(null, 
			null, true, CLIENTAUTH_NEED);
	public static SecureTransport JAVA_DEFAULT_AUTH_ACCEPTOR = 
		new SecureTransport(null, 
			null, true, CLIENTAUTH_NONE);
	public static SecureTransport JAVA_DEFAULT_AUTH_REQUESTOR = 
		new SecureTransport(null, 
			null, false, CLIENTAUTH_NONE);

	private final String[] cipherSuites;
	private final String[] protocols;
	private final boolean clientIsRequestor;
	private final int clientAuth;

	/** Create TLS profile. Note that this implementation leverages the Java Secure Sockets Extension (JSSE),
	 * and not native TLS library.
	 * @param protocols Protocol versions to enable; at least one must match protocols enabled in the Java run-time.  Use null to enable by default whatever protocols are available (e.g., default Java parameters).
	 * @param cipherSuites Cipher suites to enable; at least one must match cipher suites enabled in the Java run-time.  Use null to enable by default whatever suites are available (e.g., default Java parameters).
	 * @param clientIsRequestor If flag is <code>true</code>, the association requestor acts as TLS client and the acceptor as TLS server; if flag is <code>false</code>, the roles are reversed.
	 * @param clientAuth One of {@link #CLIENTAUTH_NONE}, {@link #CLIENTAUTH_REQUEST} or {@link #CLIENTAUTH_NEED}.
	 */
	public SecureTransport(String[] protocols, String[] cipherSuites, boolean clientIsRequestor, int clientAuth) {
		this.protocols = (protocols == null ? null : (String[])protocols.clone());
		this.cipherSuites = (cipherSuites == null ? null : (String[])cipherSuites.clone());
		this.clientIsRequestor = clientIsRequestor; 
		this.clientAuth = clientAuth;
	}
	
	public String[] getCipherSuites() {
		if (cipherSuites == null) return null;
		return (String[])cipherSuites.clone();
	}
	
	public String[] getProtocols() {
		if (protocols == null) return null;
		return (String[])protocols.clone();
	}

	public boolean getClientIsRequestor() {
		return clientIsRequestor;
	}
	
	public int getClientAuth() {
		return clientAuth;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof SecureTransport)) return false;
		SecureTransport s = (SecureTransport) obj;
		return ( (Arrays.equals(s.cipherSuites, cipherSuites)) && 
				(Arrays.equals(s.protocols, protocols)) &&
				(s.clientAuth == clientAuth) &&
				(s.clientIsRequestor == clientIsRequestor) );
	}

	final SSLSocket createClientSocket(InetAddress peerAddress, int peerPort) throws IOException {

		SSLSocket cltSocket = (SSLSocket) ((sslContext == null) ? (SSLSocketFactory)SSLSocketFactory.getDefault() : sslContext.getSocketFactory() ).createSocket( peerAddress, peerPort);

		if ( cipherSuites != null) cltSocket.setEnabledCipherSuites( cipherSuites);

		if (protocols != null) cltSocket.setEnabledProtocols( protocols);
	
		cltSocket.setUseClientMode( clientIsRequestor);
		if ( ! clientIsRequestor) {
			switch (clientAuth) {
			case CLIENTAUTH_NONE:
				cltSocket.setNeedClientAuth( false);
				cltSocket.setWantClientAuth( false);
				break;
			case CLIENTAUTH_REQUEST:
				cltSocket.setWantClientAuth( true);
				break;
			case CLIENTAUTH_NEED:
				cltSocket.setNeedClientAuth( true);
				break;
			}
		}

		try {
			cltSocket.startHandshake();
		} catch (IOException e) {
			try {
				cltSocket.close();
			} catch (IOException closeEx) {
				// ignore, original exception is rethrown
			}
			throw e;
		}
	
		return cltSocket;
	}
	
	final SSLServerSocket createServerSocket(int acceptPort, InetAddress bindAddress) throws IOException {

		SSLServerSocketFactory fact =  ((sslContext == null) ?  (SSLServerSocketFactory) SSLServerSocketFactory.getDefault() : sslContext.getServerSocketFactory() );

		SSLServerSocket svrSocket = (SSLServerSocket) ((bindAddress == null) ? fact.createServerSocket(acceptPort, 50) : fact.createServerSocket( acceptPort, 50, bindAddress) );
		
		if ( cipherSuites != null) svrSocket.setEnabledCipherSuites( cipherSuites);
		if ( protocols != null) svrSocket.setEnabledProtocols( protocols);
		
		svrSocket.setUseClientMode( !clientIsRequestor);
		if (clientIsRequestor) {
			switch (clientAuth) {
			case CLIENTAUTH_NONE:
				svrSocket.setNeedClientAuth( false);
				svrSocket.setWantClientAuth( false);
				break;
			case CLIENTAUTH_REQUEST:
				svrSocket.setWantClientAuth( true);
				break;
			case CLIENTAUTH_NEED:
				svrSocket.setNeedClientAuth( true);
				break;
			}
		}
	
		return svrSocket;
	}

}
