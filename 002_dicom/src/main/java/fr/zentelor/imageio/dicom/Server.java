/*
 * Keeps one shared association acceptor per local address and port, and routes incoming DICOM
 * commands to the services registered on it. getServer looks the acceptor up in a static table, or
 * creates it there, and refuses to mix transports on one port. Services join through addService
 * and leave through removeService, which also start and stop the accept thread. Each accepted
 * socket becomes an Association whose commands reach CommandDispatcher, which picks a handler from
 * the per-command-field arrays. All service bookkeeping is guarded by the Server monitor.
 */
package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class Server {

	CommandDispatcher commandHandler = new CommandDispatcher();

	/** Default handler for exceptions occuring on server threads. It prints
	 * them to stderr. */
	public final static ExceptionListener DEFAULT_EXCEPTION_LISTENER =
		new ExceptionListener() {
		public final void exceptionOccured(Exception exception) {
			System.err.print("SERVER ERROR: ");
			exception.printStackTrace();
		}
	};

	/**
	 * Two-level table from bind address (null for all interfaces) to port to acceptor, guarded by
	 * the static synchronized getServer.
	 */
	private static final HashMap<InetAddress,HashMap<Integer, Server>> serversByAddress
		= new HashMap<InetAddress,HashMap<Integer, Server>>();

	private ServerSocket serverSocket;
	private final HashSet<DicomService> services = new HashSet<DicomService>();
	private final HashMap<Integer, DicomService[]> servicesBySopClass =
		new HashMap<Integer, DicomService[]>();
	private ExceptionListener exceptionListener;
	AccessControlListener accessControlListener;
	private Thread acceptThread;
	boolean closing = false;
	private final int port;
	private final InetAddress address;
	private final SecureTransport transport;

	private final AERegistry aeRegistry = new AERegistry();

	/**
	 * Reuses an existing acceptor only when both transports are null or equal; any other mismatch
	 * throws. For example, a null-transport request on a port already held by a secure acceptor is
	 * rejected.
	 */
	static synchronized Server getServer(int port, InetAddress address,
										 SecureTransport transport) {
		HashMap<Integer, Server> portToServer;
		Integer portInt = port;
		Server server = null;

		if((portToServer = serversByAddress.get(address)) != null)
			server = portToServer.get(portInt);

		if(server != null) {
			if(transport == null) {
				if(server.transport == null) {
					return server;
				} else {
					throw new IllegalArgumentException
					("An association acceptor using secure transport is already running " +
					 "on this port");
				}
			} else {
				if(transport.equals(server.transport)) {
					return server;
				} else {
					throw new IllegalArgumentException
					("An association acceptor using insecure transport or a different " +
					 "secure transport is already running on this port");
				}
			}
		} else {
			Server newServer = new Server(port, address, transport);

			if(portToServer == null) {
				portToServer = new HashMap<Integer, Server>();
				serversByAddress.put(address, portToServer);
			}

			portToServer.put(portInt, newServer);
			return newServer;
		}
	}

	private Server(int _port, InetAddress address, SecureTransport _transport) {
		exceptionListener = DEFAULT_EXCEPTION_LISTENER;
		port = _port;
		this.address = address;
		transport = _transport;

		// If the local host cannot be resolved, the exception is swallowed and no AE entry is
		// registered.
		try {
			aeRegistry.register(Plugin.getApplicationTitle(),
								address == null ? InetAddress.getLocalHost() : address,
								port, _transport);
		} catch(UnknownHostException e) {}

		new ServerMonitor(this);
	}

	public AERegistry getAERegistry() {
		return aeRegistry;
	}

	public void setExceptionListener(ExceptionListener l) {
		exceptionListener = l;
	}

	public void setAccessControlListener(AccessControlListener l) {
		accessControlListener = l;
	}

	/**
	 * Each command field maps to an array that is replaced rather than changed in place. This lets
	 * the dispatcher read an array under the lock and then iterate it without the lock.
	 */
	final synchronized void addService(DicomService service) throws IOException {
		int[] sopClasses = service.getHandledCommands();
		services.add(service);

		for(int i = 0; i < sopClasses.length; i++) {
			Integer sop = sopClasses[i];
			DicomService[] atSop;
			if((atSop = servicesBySopClass.get(sop)) == null) {
				servicesBySopClass.put(sop, new DicomService[] { service });
			} else {
				DicomService[] newAtSop = new DicomService[atSop.length + 1];

				for(int j = 0; j < atSop.length; j++)
					newAtSop[j] = atSop[j];

				newAtSop[atSop.length] = service;
				servicesBySopClass.put(sop, newAtSop);
			}
		}

		// Listening starts only once the set holds more than one service, and removeService stops
		// it at one or fewer.
		if(services.size() > 1) {
			startListening();
		}
	}

	/**
	 * Returns 0 when some non-monitor service accepts both titles. It returns 3 when the called
	 * title matches but no such service accepts the calling title, and 7 when no service accepts
	 * the called title.
	 */
	final synchronized int checkAccess(String callingAE, String calledAE) {
		// 7: called AE title not recognized, 3: calling AE title not recognized
		int rc = 7;

		Iterator it = services.iterator();
		while(it.hasNext()) {
			DicomService service = (DicomService)it.next();
			if(service instanceof ServerMonitor) continue;

			if(matches(calledAE, service.calledAETitles)) {
				rc = 3;

				if(matches(callingAE, service.callingAETitles)) {
					return 0;
				}
			}
		}

		return rc;
	}

	final synchronized void removeService(DicomService service) throws IOException {
		services.remove(service);

		int[] sopClasses = service.getHandledCommands();

		for(int i = 0; i < sopClasses.length; i++) {
			Integer sop = sopClasses[i];
			DicomService[] atSop;

			if((atSop = servicesBySopClass.get(sop)) != null) {
				if(atSop.length == 1 && atSop[0] == service) {
					servicesBySopClass.remove(sop);
				} else {
					int j;
					// Finds the index of the service; j equals the array length when it is absent,
					// and the array is then kept unchanged.
					for(j = 0; j < atSop.length && atSop[j] != service; j++);

					if(j < atSop.length) {
						// For example, removing B from [A, B, C] copies A, then shifts C down,
						// giving [A, C].
						DicomService[] newAtSop =
							new DicomService[atSop.length - 1];

						for(int k = 0; k < j; k++)
							newAtSop[k] = atSop[k];

						for(int k = j + 1; k < atSop.length; k++)
							newAtSop[k - 1] = atSop[k];

						servicesBySopClass.put(sop, newAtSop);
					}
				}
			}
		}

		if(services.size() <= 1) {
			stopListening();
		}
	}

	final synchronized DicomService findServiceBySopClass(String sopClassUID) {
		// HashSet iteration order is unspecified, so when several services match, which one is
		// returned is not fixed.
		Iterator it = services.iterator();
		while(it.hasNext()) {
			DicomService service = (DicomService)it.next();

			if(service.handlesSopClass(sopClassUID))
				return service;
		}

		return null;
	}

	final synchronized DicomService findServiceByTransferSyntax(String uid) {
		Iterator it = services.iterator();
		while(it.hasNext()) {
			DicomService service = (DicomService)it.next();

			if(service.handlesServiceClass(uid))
				return service;
		}

		return null;
	}

	private synchronized void startListening() throws IOException {
		// Guarded by acceptThread, so repeated calls while listening open no second socket; the
		// plain socket uses a backlog of 50.
		if(acceptThread == null) {
			if(transport == null) {
				serverSocket = address == null
							   ? new ServerSocket(port, 50)
							   : new ServerSocket(port, 50, address);
			} else
				serverSocket = transport.createServerSocket(port, address);

			acceptThread = new AcceptThread();
			acceptThread.start();
		}
	}

	private synchronized void stopListening() throws IOException {
		if(acceptThread != null) {
			// Closing the socket makes the blocked accept throw SocketException, which ends run;
			// join then waits for that exit before the fields are cleared.
			serverSocket.close();
			try {
				acceptThread.join();
			} catch(InterruptedException e) {}

			acceptThread = null;
			serverSocket = null;
		}
	}

	private void reportError(Exception e) {
		// With a null listener, errors are dropped silently.
		if(exceptionListener != null) {
			exceptionListener.exceptionOccured(e);
		}
	}

	final class AcceptThread extends Thread {
		private Server server;

		{
			server = Server.this;
			this.setDaemon(Plugin.serversAreDaemons());
		}

		AcceptThread() {
			super("Server");
		}

		public final void run() {
			try {
				for(;;) {
					Socket socket;
					try {
						// A SocketException, including the one from stopListening, ends the thread
						// quietly.
						socket = server.serverSocket.accept();
					} catch(SocketException e) {
						return;
					}

					try {
						new Association(socket, server);
					} catch(IOException e) {
						// A failed association setup is reported and its socket closed, and the
						// loop keeps accepting.
						reportError(e);
						try {
							socket.close();
						} catch(IOException ex) {}
					}
				}
			} catch(IOException e) {
				e.printStackTrace();
				try {
					server.serverSocket.close();
				} catch(IOException ex) {}
			}
		}
	}

	final void abort(Association association, Exception e) {
		association.abort();
		reportError(e);
	}

	/**
	 * A null title list accepts any AE title.
	 */
	private static boolean matches(String ae, String[] aeTitles) {
		if(aeTitles == null)
			return true;

		for(int i = 0; i < aeTitles.length; i++)
			if(aeTitles[i].equals(ae))
				return true;

		return false;
	}

	final class CommandDispatcher implements CommandHandler {
		private Server server;

		{
			server = Server.this;
		}

		public final boolean handleCommand(Association association,
										   PDVAssembler hcPDV) throws IOException {
			// A null PDV means there is no command to dispatch, so the association is released and
			// true is returned.
			if(hcPDV == null) {
				// No command to dispatch: release the association
				association.release();
				return true;
			}

			DataSet command = hcPDV.dataSet;

			// Command Field
			Object sopClass = command.getObject(256);

			DicomService[] services;

			synchronized(server) {
				// The command field is used directly as the map key, so the lookup finds services
				// only when the returned object equals an Integer key.
				services = server.servicesBySopClass.get(sopClass);
			}

			if(services != null) {
				// Candidates are tried in registration order, and the first whose AE filters match
				// and whose handleCommand returns true consumes the command.
				for(int i = 0; i < services.length; i++) {
					DicomService service = services[i];

					if(Server.matches(association.calledAE, service.calledAETitles) &&
				   	   Server.matches(association.callingAE, service.callingAETitles) &&
					   service.handleCommand(association, hcPDV))
						return true;
				}
			}

			// Nothing claimed the command, so it is reported and the association aborted.
			reportError(new DicomException("ProtocoleViolation",
										   "Server on port " + port +
										   " received a command of type " + sopClass +
										   " that no service can handle"));
			association.abort();
			return false;
		}
	}
}
