/*
 * Holds one TLS configuration (protocols, cipher suites, which side acts as TLS client, and the
 * client-authentication level) and applies it to sockets made from a process-wide SSLContext. When
 * no context has been set, the JSSE default factories are used. The predefined profiles are shared
 * instances. Server.getInstance compares them with equals, so one listening port keeps a single
 * configuration. createSocket completes the handshake before returning, while createServerSocket
 * only configures the listener.
 */
package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class SecureTransport {

  public static final int CLIENTAUTH_NONE = 0;
  public static final int CLIENTAUTH_REQUEST = 1;
  public static final int CLIENTAUTH_NEED = 2;

  /**
   * Shared by every SecureTransport. A context set later affects only sockets created after that
   * call.
   */
  private static SSLContext sslContext = null;

  public static SSLContext getSSLContext() {
    return sslContext;
  }

  public static void setSSLContext(SSLContext ctx) {
    sslContext = ctx;
  }

  private static SSLServerSocketFactory getServerSocketFactory() {
    if (sslContext == null)
      return (SSLServerSocketFactory) SSLServerSocketFactory.getDefault();
    else
      return sslContext.getServerSocketFactory();
  }

  private static SSLSocketFactory getSocketFactory() {
    if (sslContext == null)
      return (SSLSocketFactory) SSLSocketFactory.getDefault();
    else
      return sslContext.getSocketFactory();
  }


  private static final String TLS_RSA_WITH_3DES_EDE_CBC_SHA =  "TLS_RSA_WITH_3DES_EDE_CBC_SHA";
  private static final String TLS_RSA_WITH_AES_128_CBC_SHA =  "TLS_RSA_WITH_AES_128_CBC_SHA";
  private static final String[] TLS = {"TLSv1.2"};

  /**
   * The three-letter suffixes select the TLS roles. With "ACCEPTOR_REQUESTOR", the requestor is
   * the TLS client and must present a certificate. With "ACCEPTOR", it is the client and no
   * certificate is asked for. With "REQUESTOR", the roles are swapped, so the requestor acts as
   * TLS server.
   */
  public static SecureTransport BASIC_TLS_PROFILE_AUTH_ACCEPTOR_REQUESTOR =
    new SecureTransport(TLS, new String[] {TLS_RSA_WITH_3DES_EDE_CBC_SHA}, true, CLIENTAUTH_NEED);

  public static SecureTransport BASIC_TLS_PROFILE_AUTH_ACCEPTOR =
    new SecureTransport(TLS, new String[] {TLS_RSA_WITH_3DES_EDE_CBC_SHA}, true, CLIENTAUTH_NONE);

  public static SecureTransport BASIC_TLS_PROFILE_AUTH_REQUESTOR =
    new SecureTransport(TLS, new String[] {TLS_RSA_WITH_3DES_EDE_CBC_SHA}, false, CLIENTAUTH_NONE);


  /**
   * Both suites are enabled, so a peer that offers only the 3DES suite can still connect.
   */
  public static SecureTransport AES_TLS_PROFILE_AUTH_ACCEPTOR_REQUESTOR =
    new SecureTransport(TLS, new String[] {TLS_RSA_WITH_AES_128_CBC_SHA, TLS_RSA_WITH_3DES_EDE_CBC_SHA}, true, CLIENTAUTH_NEED);

  public static SecureTransport AES_TLS_PROFILE_AUTH_ACCEPTOR =
    new SecureTransport(TLS, new String[] {TLS_RSA_WITH_AES_128_CBC_SHA, TLS_RSA_WITH_3DES_EDE_CBC_SHA}, true, CLIENTAUTH_NONE);

  public static SecureTransport AES_TLS_PROFILE_AUTH_REQUESTOR =
    new SecureTransport(TLS, new String[] {TLS_RSA_WITH_AES_128_CBC_SHA, TLS_RSA_WITH_3DES_EDE_CBC_SHA}, false, CLIENTAUTH_NONE);


  /**
   * Null protocol and cipher arrays leave the factory's enabled defaults untouched.
   */
  public static SecureTransport JAVA_DEFAULT_AUTH_ACCEPTOR_REQUESTOR =
    new SecureTransport(null, null, true, CLIENTAUTH_NEED);

  public static SecureTransport JAVA_DEFAULT_AUTH_ACCEPTOR =
    new SecureTransport(null, null, true, CLIENTAUTH_NONE);

  public static SecureTransport JAVA_DEFAULT_AUTH_REQUESTOR =
    new SecureTransport(null, null, false, CLIENTAUTH_NONE);


  private final String[] ciphers;
  private final String[] protocols;
  private final boolean clientIsRequestor;
  private final int clientAuth;

  /**
   * The arrays are cloned on the way in and on the way out, so the shared profiles cannot be
   * changed through an array a caller holds.
   */
  public SecureTransport(String[] protocols, String[] ciphers, boolean clientIsRequestor, int clientAuth) {
    this.protocols = (protocols == null) ? null : (String[]) protocols.clone();
    this.ciphers = (ciphers == null) ? null : (String[]) ciphers.clone();
    this.clientIsRequestor = clientIsRequestor;
    this.clientAuth = clientAuth;
  }

  public String[] getCipherSuites() {
    return (ciphers == null) ? null : (String[]) ciphers.clone();
  }

  public String[] getProtocols() {
    return (protocols == null) ? null : (String[]) protocols.clone();
  }

  public boolean getClientIsRequestor() {
    return clientIsRequestor;
  }

  public int getClientAuth() {
    return clientAuth;
  }

  /**
   * Arrays are compared by content, so two separately built instances with the same settings are
   * equal.
   */
  public boolean equals(Object o) {
    if (!(o instanceof SecureTransport))
      return false;
    SecureTransport st = (SecureTransport) o;
    return
      Arrays.equals(st.ciphers, ciphers) &&
      Arrays.equals(st.protocols, protocols) &&
      st.clientAuth == clientAuth &&
      st.clientIsRequestor == clientIsRequestor;
  }

  SSLSocket createSocket(InetAddress addr, int port) throws IOException {
    SSLSocket result = (SSLSocket) getSocketFactory().createSocket(addr, port);
    if (ciphers != null)
      result.setEnabledCipherSuites(ciphers);
    if (protocols != null)
      result.setEnabledProtocols(protocols);
    // If clientIsRequestor is false, this outgoing socket acts as the TLS server. Only then do the
    // client-auth settings below apply.
    result.setUseClientMode(clientIsRequestor);
    if (!clientIsRequestor) {
      switch (clientAuth) {
      case CLIENTAUTH_NONE:
        // In JSSE, setting need or want each overrides the other. A clientAuth value outside the
        // three constants leaves the socket defaults as they are.
        result.setNeedClientAuth(false);
        result.setWantClientAuth(false);
        break;
      case CLIENTAUTH_REQUEST:
        result.setWantClientAuth(true);
        break;
      case CLIENTAUTH_NEED:
        result.setNeedClientAuth(true);
        break;
      }
    }
    try {
      // Handshaking here surfaces TLS failures to the caller. On failure the socket is closed
      // before the exception is rethrown, so no half-open connection is returned.
      result.startHandshake();
    } catch (IOException e) {
      try {
        result.close();
      } catch (IOException ignored) {
      }
      throw e;
    }
    return result;
  }

  SSLServerSocket createServerSocket(int port, int backlog, InetAddress addr) throws IOException {
    SSLServerSocketFactory spf = getServerSocketFactory();
    // A null address binds to all local interfaces.
    SSLServerSocket result = (SSLServerSocket) ((addr == null) ? spf.createServerSocket(port, backlog) : spf.createServerSocket(port, backlog, addr));
    if (ciphers != null)
      result.setEnabledCipherSuites(ciphers);
    if (protocols != null)
      result.setEnabledProtocols(protocols);
    // Mirrors createSocket. Accepted connections take the TLS server role exactly when the
    // requestor is the TLS client, and only then are client certificates requested or required.
    result.setUseClientMode(!clientIsRequestor);
    if (clientIsRequestor) {
      switch (clientAuth) {
      case CLIENTAUTH_NONE:
        result.setNeedClientAuth(false);
        result.setWantClientAuth(false);
        break;
      case CLIENTAUTH_REQUEST:
        result.setWantClientAuth(true);
        break;
      case CLIENTAUTH_NEED:
        result.setNeedClientAuth(true);
        break;
      }
    }
    return result;
  }

}
