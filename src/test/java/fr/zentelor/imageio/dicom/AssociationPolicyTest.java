/*
 * Tests the DICOM association rules against a storage SCP on a free local port. It covers
 * application title filtering, a user identity listener, title lookup through the AE registry, and
 * verification and storage over TLS with a key pair generated on the fly. Each test starts the SCP
 * and runs verification or storage SCUs against it inside try. In finally it stops the SCP and
 * resets the listeners or the static TLS context it changed, so no later test inherits them.
 */
package fr.zentelor.imageio.dicom;

import static fr.zentelor.imageio.dicom.NetworkTest.LOCAL;
import static fr.zentelor.imageio.dicom.NetworkTest.freePort;
import static org.junit.jupiter.api.Assertions.*;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.zentelor.imageio.TestLicence;

/** Titles, access control, the AE registry and secure transport. */
class AssociationPolicyTest {

	@BeforeEach
	void licence() {
		// The licence state and the ARTIM value are both set through static calls. They are set
		// again before every test because another test may have changed them.
		TestLicence.set(true);
		Plugin.setARTIM(5000);
	}

	@Test
	void titlesAndUsersAreFiltered() throws Exception {
		int port = freePort();
		// The listener ignores received objects; only the associations matter in this test.
		StorageSCP scp = new StorageSCP(port, LOCAL, null, (StorageSCPListener) o -> {
		});
		// GOODSCU is the accepted calling title and GOODSCP the accepted called title, so each
		// mismatch below is refused with its own detail text.
		scp.setApplicationTitles(new String[] { "GOODSCU" }, new String[] { "GOODSCP" });
		scp.start();
		try {
			// The matching pair succeeds. Replacing either title with a bad one must throw a
			// DicomException whose details name which title was refused.
			new VerificationSCU(new PeerAE(LOCAL, port, "GOODSCU", "GOODSCP")).verify();
			DicomException called = assertThrows(DicomException.class,
					() -> new VerificationSCU(new PeerAE(LOCAL, port, "GOODSCU", "BADSCP")).verify());
			assertEquals("called AE title not recognized", called.getDetails());
			DicomException calling = assertThrows(DicomException.class,
					() -> new VerificationSCU(new PeerAE(LOCAL, port, "BADSCU", "GOODSCP")).verify());
			assertEquals("calling AE title not recognized", calling.getDetails());

			List<String> users = Collections.synchronizedList(new ArrayList<>());
			// The listener records, in order, each name it is asked about and accepts alice alone.
			// The list is synchronized so the listener can add to it from whatever thread calls
			// it.
			scp.server.setAccessControlListener(user -> {
				users.add(((UserIdentityNamePassword) user).getName());
				return "alice".equals(((UserIdentityNamePassword) user).getName());
			});
			PeerAE alice = new PeerAE(LOCAL, port, "GOODSCU", "GOODSCP");
			alice.setUserIdentity(new UserIdentityNamePassword("alice", "secret"));
			new VerificationSCU(alice).verify();
			PeerAE bob = new PeerAE(LOCAL, port, "GOODSCU", "GOODSCP");
			bob.setUserIdentity(new UserIdentityNamePassword("bob", "secret"));
			// Bob's refused identity surfaces as an IOException. The recorded list then shows that
			// both identities reached the listener, alice first.
			assertThrows(IOException.class, () -> new VerificationSCU(bob).verify());
			assertEquals(List.of("alice", "bob"), users);
		} finally {
			// Clearing the listener before stop keeps this identity check from applying to later
			// associations on the same server object.
			scp.server.setAccessControlListener(null);
			scp.stop();
		}
	}

	@Test
	void theRegistryResolvesATitle() throws Exception {
		int port = freePort();
		// Registers ARCHIVE at the local host and a port on which nothing listens yet. The
		// returned PeerAE carries the title as its called AE and the registered port, while an
		// unknown title gives null.
		AERegistry registry = new AERegistry();
		registry.register("ARCHIVE", LOCAL, port);
		PeerAE peer = registry.getPeerAE("ARCHIVE");
		assertEquals("ARCHIVE", peer.calledAE);
		assertEquals(port, peer.port);
		assertNull(registry.getPeerAE("NOBODY"));
		StorageSCP scp = new StorageSCP(port, LOCAL, null, (StorageSCPListener) o -> {
		});
		scp.start();
		try {
			// The peer obtained from the registry reaches the SCP started on the registered port.
			new VerificationSCU(peer).verify();
		} finally {
			scp.stop();
		}
	}

	@Test
	void echoAndStoreOverTls(@TempDir Path dir) throws Exception {
		Path store = dir.resolve("keys.p12");
		// keytool from the running JDK creates a self-signed RSA pair in a PKCS12 store in the
		// temporary folder, so the test needs no key files of its own. An exit code other than 0
		// fails the test.
		Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
				"-genkeypair", "-alias", "dicom", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost",
				"-validity", "2", "-storetype", "PKCS12", "-keystore", store.toString(), "-storepass", "changeit",
				"-keypass", "changeit").inheritIO().start();
		assertEquals(0, keytool.waitFor());
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(store.toFile())) {
			keys.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, "changeit".toCharArray());
		// The same store serves as both key and trust material, so each side accepts the other's
		// self-signed certificate when client certificates are asked for.
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(keys);
		SSLContext context = SSLContext.getInstance("TLSv1.2");
		context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		// The SSL context is set statically on SecureTransport, which is why finally sets it back
		// to null.
		SecureTransport.setSSLContext(context);
		// TLSv1.2 is the only protocol listed, and client authentication is set to
		// CLIENTAUTH_NEED.
		SecureTransport tls = new SecureTransport(new String[] { "TLSv1.2" }, null, true, SecureTransport.CLIENTAUTH_NEED);

		int port = freePort();
		List<ReceivedObject> received = Collections.synchronizedList(new ArrayList<>());
		// The same transport object configures the SCP and the SCUs below. Received objects are
		// collected for the storage check, and the exception listener gathers server-side failures
		// for the last assertion.
		StorageSCP scp = new StorageSCP(port, LOCAL, tls, (StorageSCPListener) received::add);
		List<Exception> errors = Collections.synchronizedList(new ArrayList<>());
		scp.server.setExceptionListener(errors::add);
		scp.start();
		try {
			PeerAE peer = new PeerAE(LOCAL, port, "TLSSCU", "TLSSCP", tls);
			new VerificationSCU(peer).verify();
			// The second echo uses the predefined AES profile instead of the custom transport,
			// still against the TLS SCP.
			new VerificationSCU(new PeerAE(LOCAL, port, "AESSCU", "TLSSCP", SecureTransport.AES_TLS_PROFILE_AUTH_ACCEPTOR_REQUESTOR)).verify();
			DicomMetadata object = NetworkTest.object(DicomCompressedReadTest.image(8, 3, 2));
			new StorageSCU(peer).store(object, new DicomWriter());
			// Storage is confirmed by the SOP instance UID of the first object the SCP received.
			assertEquals(object.getSOPInstance(), received.get(0).instanceUid);
			// A plain connection to the TLS port must fail on the client side. The short sleep
			// gives the server time to report its side of the failure before the error list is
			// checked.
			assertThrows(IOException.class, () -> new VerificationSCU(new PeerAE(LOCAL, port, "PLAIN", "TLSSCP")).verify());
			Thread.sleep(200);
			assertFalse(errors.isEmpty(), "the refused plain connection is reported");
		} finally {
			// Restores the default exception listener and clears the static SSL context, so later
			// tests run without TLS.
			scp.server.setExceptionListener(Server.DEFAULT_EXCEPTION_LISTENER);
			scp.stop();
			SecureTransport.setSSLContext(null);
		}
	}
}
