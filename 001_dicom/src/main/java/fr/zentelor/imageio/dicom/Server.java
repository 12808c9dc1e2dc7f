/*
 * Runs one listening socket per local address and port, shared by every SCP provider registered on
 * it. A background thread accepts connections and builds an Association for each. The Association
 * calls messageReceived, which routes a command by its command-field value to the SCPs registered
 * for that type. The listener starts once more than one provider is registered and stops when at
 * most one remains. getInstance refuses to share a port between different transport settings.
 */
package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

/**
 * This is the central point of the implementation. It basically listens on a TCP port and creates Associations for each incoming connection.
 */
public class Server {

	/**
	 * Used until setExceptionListener replaces it. It prints the stack trace to standard error.
	 */
	public static final ExceptionListener DEFAULT_EXCEPTION_LISTENER = new ExceptionListener() {
		@Override
		public void exceptionOccured(final Exception e) {
			System.err.print("SERVER ERROR: ");
			e.printStackTrace();
		}
	};
	/**
	 * Keyed first by address, where null means all interfaces (HashMap accepts a null key), then
	 * by port.
	 */
	private static final HashMap<InetAddress, HashMap<Integer, Server>> servers = new HashMap<>();
	/**
	 * Synchronized on the class, so concurrent callers for the same address and port receive the
	 * same Server. For example, a second request for port 104 with st null returns the existing
	 * plain server, but a request with any SecureTransport throws.
	 */
	static synchronized Server getInstance(final int port, final InetAddress addr, final SecureTransport st) throws DicomException {
		final Integer p = Integer.valueOf(port);
		Server server = null;
		HashMap<Integer, Server> map = servers.get(addr);
		if (map != null)
			server = map.get(p);
		if (server != null) {
			if (st == null) {
				if (server.st == null)
					return server;
				throw new DicomException("ApplicationError", "An SCP using secure transport is already running on this port");
			}
			if (st.equals(server.st))
				return server;
			throw new DicomException("ApplicationError", "An SCP using insecure transport or a differenct secure transport is already running on this port");
		}
		server = new Server(port, addr, st);
		if (map == null) {
			map = new HashMap<>();
			servers.put(addr, map);
		}
		map.put(p, server);
		return server;
	}

	private ServerSocket ss;
	private final HashSet<SCP> providers = new HashSet<SCP>();
	/**
	 * Each array is replaced, never edited in place. messageReceived can therefore iterate a
	 * snapshot after leaving the lock.
	 */
	private final HashMap<Integer, SCP[]> serviced_types = new HashMap<>();
	private ExceptionListener el = Server.DEFAULT_EXCEPTION_LISTENER;
	private Thread th;
	RawValues rv = RawValues.NONE;

	private final int port;
	private final InetAddress addr;
	private final SecureTransport st;
	private final AERegistry aeRegistry = new AERegistry();

	private Server(final int port, final InetAddress addr, final SecureTransport st) {
		this.port = port;
		this.addr = addr;
		this.st = st;
		// AE registry stuff
		try {
			// A server bound to all interfaces registers its own AE under the local host address.
			// A lookup failure is reported rather than aborting construction. This works because
			// el is already initialised by its field initializer.
			aeRegistry.registerAE(Plugin.getApplicationTitle(), addr == null ? InetAddress.getLocalHost() : addr, port, st);
		} catch (final UnknownHostException e1) {
			exceptionOccured(e1);
		}
		// activate Verification
		new VerificationSCP(this);
	}

	public AERegistry getAERegistry() {
		return aeRegistry;
	}

	public void setExceptionListener(final ExceptionListener el) {
		this.el = el;
	}

	public void setRawValues(final boolean b) {
		setRawMode(b);
	}

	/**
	 * StorageSCPs copy rv when they are constructed, so already-created ones are updated here as
	 * well. The mode cannot change once the accept thread is running.
	 */
	public synchronized void setRawMode(final boolean b) {
		if (th != null)
			throw new IllegalStateException("Server already started");
		rv = b ? RawValues.ALL : RawValues.NONE;
		for (final SCP scp : providers)
			if ((scp instanceof StorageSCP))
				((StorageSCP) scp).setRawValues(rv);
	}

	synchronized void registerSCP(final SCP scp) throws IOException {
		final int[] st = scp.getServicedMessageTypes();
		providers.add(scp);
		for (int i = 0; i < st.length; i++) {
			final Integer key = Integer.valueOf(st[i]);
			final SCP[] scplist = serviced_types.get(key);
			if (scplist == null)
				serviced_types.put(key, new SCP[] { scp });
			else {
				// Copy-on-write append, which keeps published arrays unchanged for readers.
				final SCP[] newlist = new SCP[scplist.length + 1];
				for (int j = 0; j < scplist.length; j++)
					newlist[j] = scplist[j];
				newlist[scplist.length] = scp;
				serviced_types.put(key, newlist);
			}
		}
		// start does nothing if the thread already exists, so later registrations only extend the
		// routing tables.
		if (providers.size() > 1)
			start();
	}

	synchronized int acceptsAE(final String calledAE, final String callingAE) {
		int result = 7; // no AE
		for (final SCP scp : providers) {
			if (scp instanceof VerificationSCP)
				continue;
			// A provider that sets no calledAE or callingAE list accepts any title, as aeListed
			// treats null as a match.
			if (!aeListed(calledAE, scp.calledAE))
				continue;
			result = 3; // wrong callingAE
			if (aeListed(callingAE, scp.callingAE))
				return 0; // ok
		}
		return result;
	}

	synchronized void deregisterSCP(final SCP scp) throws IOException {
		providers.remove(scp);
		final int[] st = scp.getServicedMessageTypes();
		for (int i = 0; i < st.length; i++) {
			final Integer key = Integer.valueOf(st[i]);
			SCP[] list = serviced_types.get(key);
			if (list == null)
				continue;
			// Drops the key entirely, so messageReceived sees null rather than an empty array.
			if (list.length == 1 && list[0] == scp) {
				serviced_types.remove(key);
				continue;
			}
			// Identity search. If the provider is not in this list, the entry is left as it is.
			int j = 0;
			for (; j < list.length; j++)
				if (list[j] == scp)
					break;
			if (j < list.length) {
				final SCP[] newlist = new SCP[list.length - 1];
				for (int k = 0; k < j; k++)
					newlist[k] = list[k];
				for (int k = j + 1; k < list.length; k++)
					newlist[k - 1] = list[k];
				serviced_types.put(key, newlist);
			}
		}
		if (providers.size() <= 1)
			stop();
	}

	/**
	 * Returns the first matching provider in HashSet order, which is unspecified when several
	 * match.
	 */
	synchronized SCP getSCPSupportingAsSCU(final String sopClass) {
		for (final SCP scp : providers)
			if (scp.supportsSyntaxAsSCU(sopClass))
				return scp;
		return null;
	}

	synchronized SCP getSCPSupportingAsSCP(final String sopClass) {
		for (final SCP scp : providers)
			if (scp.supportsSyntaxAsSCP(sopClass))
				return scp;
		return null;
	}

	/**
	 * Backlog is 50. The TLS path passes addr through, and createServerSocket handles null there.
	 */
	private synchronized void start() throws IOException {
		if (th == null) {
			if (st == null)
				ss = addr == null ? new ServerSocket(port, 50) : new ServerSocket(port, 50, addr);
			else
				ss = st.createServerSocket(port, 50, addr);
			th = new ServerThread();
			th.start();
		}
	}

	private synchronized void stop() throws IOException {
		if (th != null) {
			// Closing the socket makes the blocked accept throw SocketException, which ends the
			// loop. join then waits for the thread. An interrupt is swallowed, and the fields are
			// reset either way.
			ss.close();
			try {
				th.join();
			} catch (final InterruptedException e) {
			}
			th = null;
			ss = null;
		}
	}

	private void exceptionOccured(final Exception e) {
		// With a null listener, reported exceptions are dropped.
		if (el != null)
			el.exceptionOccured(e);
	}

	private class ServerThread extends Thread {
		ServerThread() {
			super("Server");
			setDaemon(Plugin.serversAreDaemons());
		}

		@Override
		public void run() {
			try {
				while (true) {
					Socket socket;
					try {
						socket = ss.accept();
					} catch (final SocketException e) {
						// Expected when stop closes the listening socket.
						break;
					}
					try {
						// If the Association cannot be set up, the error is reported and the
						// accepted socket is closed, so the loop can keep serving other peers.
						new Association(socket, Server.this);
					} catch (final IOException e) {
						exceptionOccured(e);
						try {
							socket.close();
						} catch (final IOException e2) {
						}
					}
				}
			} catch (final IOException e) {
				/* what else ??? this is really unexpected */
				e.printStackTrace();
				try {
					ss.close();
				} catch (final IOException e2) {
				}
			}
		}
	}

	// for internal use
	void exceptionOccured(final Association a, final Exception e) {
		// The association is aborted before the listener hears of the error.
		a.abort();
		exceptionOccured(e);
	}

	/**
	 * A null list accepts every title. Otherwise an exact, case-sensitive match is needed.
	 */
	private boolean aeListed(final String ae, final String[] list) {
		if (list == null)
			return true;
		for (int i = 0; i < list.length; i++)
			if (list[i].equals(ae))
				return true;
		return false;
	}

	// for internal use
	void messageReceived(final Association a, final ReceivedMessage rm) throws IOException {
		// A null message means the peer released the association, so the release is answered.
		if (rm == null) {
			a.release();
			return;
		}
		final Object type = rm.command.findValue(0x0100); // command field
		SCP[] scpList;
		synchronized (this) {
			// Only the lookup is locked. The array obtained is never modified afterwards.
			scpList = serviced_types.get(type);
		}
		if (scpList != null)
			for (int i = 0; i < scpList.length; i++) {
				final SCP scp = scpList[i];
				// Each SCP is tried in registration order. The first one whose AE filters match
				// and that returns true ends the search.
				if (aeListed(a.calledAE, scp.calledAE) && aeListed(a.callingAE, scp.callingAE) && scp.messageReceived(a, rm))
					return;
			}
		// Reached when no SCP is registered for the type or none accepted the message. The error
		// is reported and the association aborted.
		exceptionOccured(new DicomException("ProtocoleViolation", "Server on port " + port + " received a command of type " + type + " that no SCP can handle"));
		a.abort();
	}

	private final void debug(final String str) {
		System.err.println(new Date() + " Server: " + str);
	}
}
