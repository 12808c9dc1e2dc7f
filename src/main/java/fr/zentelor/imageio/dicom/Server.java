/*
 * Keeps one Server per bind address and port, found or created through acquire, and routes
 * incoming DICOM commands to the services registered on it. Each service is indexed by the command
 * ids it reports from getContextIds. A listening socket and its accept thread exist only while
 * more than one service is registered. The accept thread hands each connection to a new
 * Association. CommandDispatcher then looks up candidate services by the command field and lets
 * the first one whose AE titles match negotiate the command. Registration, lookups and the
 * listening state all synchronize on the Server instance.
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

/**
 * This class represents a dicom server listening at a specific port on a specific inet address.
 * Several classes defined in this library will use it to implement a particular service.
 * <p>
 * Only one instance of this class per port and address should exist among all jvm threads.
 * 
 * @see VerificationSCP
 */
public class Server {
  CommandDispatcher commandHandler = new CommandDispatcher();
  
  /**
   * Visitor called with each completed command on an association; it returns true once the command
   * is handled or the association is released.
   */
  final class CommandDispatcher implements Visitor {
    private Server server;

    CommandDispatcher() {
      this.server = Server.this;
    }



    @Override
    public final boolean accept(Association association, FragmentAssembler received) throws IOException {
      // A null fragment is taken as the end of incoming commands, so the association is released
      // in an orderly way rather than aborted.
      if (received == null)  {
        association.release();
        return true;
      }
      
      Object commandType = received.dataSet.getObject(0x0100); // command field
      DicomImageCodec[] services;
      // Only the array reference is read under the lock; register and unregister replace arrays
      // instead of changing them, so looping over this snapshot without the lock is consistent.
      synchronized (server) {
        services = server.servicesByCommand.get(commandType);
      }
      if (services != null) {
        for (int i = 0; i < services.length; i++) {
          DicomImageCodec service = services[i];
          // Services are tried in registration order and the first that accepts ends the search; a
          // service that declines lets later ones try.
          if (matches(association.localAE, service.calledTitles) &&
              matches(association.remoteAE, service.callingTitles) &&
              service.negotiate(association, received)) {
            return true;
          }
        }
      }
      
      // Reached when no service is registered for the command or all candidates declined; the
      // association is aborted, not released.
      server.reportException(new DicomException("ProtocoleViolation",
                                                "Server on port " +
                                                server.port +
                                                " received a command of type " +
                                                commandType +
                                                " that no service can handle"));
      association.abort();
      return false;
    }
  }


  public static final ExceptionListener DEFAULT_EXCEPTION_LISTENER = new ExceptionListener() {
    @Override
    public final void exceptionOccured(Exception e) {
      System.err.print("SERVER ERROR: ");
      e.printStackTrace();
    }
  };

  private static final HashMap<InetAddress, HashMap<Integer, Server>> servers = new HashMap<>();



  /**
   * Servers are cached per address (null is a valid key, meaning unbound) and then per port, so
   * repeated calls share one listener.
   */
  static synchronized Server acquire(int port, InetAddress address, SecureTransport transport) {
    Integer portNumber = port;
    Server server = null;

    HashMap<Integer, Server> addressServers = servers.get(address);
    if (addressServers != null) {
      server = addressServers.get(portNumber);
    }

    if (server != null) {
      // A cached server is reused only with the same transport: both null, or equal by equals; any
      // mismatch throws instead of opening a second socket on the port.
      if (transport == null) {
        if (server.transport == null) {
          return server;
        }
        else {
          throw new IllegalArgumentException("An association acceptor using "
                                             + "secure transport is already running on this port");
        }
      }
      else if (transport.equals(server.transport)) {
        return server;
      }
      else {
        throw new IllegalArgumentException("An association acceptor using "
                                           + "insecure transport or a different secure transport is already running on this port");
      }
    }

    server = new Server(port, address, transport);

    if (addressServers == null) {
      addressServers = new HashMap<>();
      servers.put(address, addressServers);
    }

    addressServers.put(portNumber, server);
    return server;
  }



  private Server(int port, InetAddress address, SecureTransport transport) {
    this.port = port;
    this.address = address;
    this.transport = transport;

    // The local application title is registered with the bind address, or with the local host when
    // unbound. If the local host cannot be resolved, the registry stays without that entry and the
    // exception listener is told.
    try {
      aeRegistry.register(Plugin.getApplicationTitle(),
                          address == null ? InetAddress.getLocalHost() : address,
                          port,
                          transport);
    }
    catch (UnknownHostException e) {
      reportException(e);
    }

    // Every server gets a VerificationSCP built on it at construction.
    new VerificationSCP(this);
  }



  public AERegistry getAERegistry() {
    return aeRegistry;
  }



  /**
   * Exceptions occurring in threads spawned by this server will be notified to the provided
   * exception listener
   * 
   * @see #DEFAULT_EXCEPTION_LISTENER
   */
  public void setExceptionListener(ExceptionListener listener) {
    exceptionListener = listener;
  }

  /**
   * Set the listener controlling which remote AEs can use services on this server
   */
  public void setAccessControlListener(AccessControlListener listener) {
    accessControlListener = listener;
  }



  final synchronized void register(DicomImageCodec service) throws IOException {
    int[] commands = service.getContextIds();

    services.add(service);
    for (int i = 0; i < commands.length; i++) {
      Integer command = commands[i];
      DicomImageCodec[] buffer;

      // Arrays are copied and replaced, never changed in place, which keeps snapshots taken by
      // CommandDispatcher valid; registering a service twice for a command would list it twice.
      if ((buffer = servicesByCommand.get(command)) == null) {
        servicesByCommand.put(command, new DicomImageCodec[] { service });
      }
      else {
        DicomImageCodec[] oldBuffer = buffer;
        servicesByCommand.put(command, buffer = new DicomImageCodec[oldBuffer.length + 1]);
        for (int j = 0; j < oldBuffer.length; j++) {
          buffer[j] = oldBuffer[j];
        }
        buffer[oldBuffer.length] = service;
      }
    }

    // Listening starts only when a second service joins, so a server with just one registered
    // service holds no socket.
    if (services.size() > 1) {
      startListening();
    }
  }



  /**
   * Returns 0 when some non-verification service accepts both titles, 3 when a called title
   * matched but no calling title did, and 7 when no called title matched; for example, called
   * titles {A} and calling titles {B} give 0 for (B, A), 3 for (C, A) and 7 for (B, Z).
   */
  final synchronized int checkAssociation(String remoteAE, String localAE) {
    int status = 7; // called AE title not recognized
    for (DicomImageCodec service : services) {
      if (!(service instanceof VerificationSCP) &&
          matches(localAE, service.calledTitles)) {
        status = 3; // calling AE title not recognized
        if (matches(remoteAE, service.callingTitles)) {
          return 0;
        }
      }
    }

    return status;
  }



  final synchronized void unregister(DicomImageCodec service) throws IOException {
    DicomImageCodec[] oldBuffer;

    services.remove(service);

    int[] commands = service.getContextIds();
    for (int i = 0; i < commands.length; i++) {
      Integer command = commands[i];
      if ((oldBuffer = servicesByCommand.get(command)) == null) {
        // no service registered for this command
      }
      else if (oldBuffer.length == 1 && oldBuffer[0] == service) {
        // The map entry is removed when this service was its only one, so lookups see null rather
        // than an empty array.
        servicesByCommand.remove(command);
      }
      else {
        int j, k;

        for (j = 0; j < oldBuffer.length && oldBuffer[j] != service; j++) {
          // find the service's index
        }

        // False when the service was never in this command's array, which leaves the array
        // unchanged.
        if (j < oldBuffer.length) {
          DicomImageCodec[] buffer = new DicomImageCodec[oldBuffer.length - 1];

          for (k = 0; k < j; k++) {
            buffer[k] = oldBuffer[k];
          }
          for (k = j + 1; k < oldBuffer.length; k++) {
            buffer[k - 1] = oldBuffer[k];
          }

          servicesByCommand.put(command, buffer);
        }
      }
    }

    // Mirrors the start threshold in register: one remaining service or none closes the listener.
    if (services.size() <= 1) {
      stopListening();
    }
  }



  /**
   * HashSet order is unspecified, so when several services qualify, which one is returned is not
   * fixed.
   */
  final synchronized DicomImageCodec findServiceByAbstractSyntax(String abstractSyntaxUid) {
    for (DicomImageCodec service : services) {
      if (service.isSupportedSyntax(abstractSyntaxUid)) {
        return service;
      }
    }
    return null;
  }

  final synchronized DicomImageCodec findServiceByTransferSyntax(String transferSyntaxUid) {
    for (DicomImageCodec service : services) {
      if (service.isSupportedAbstractSyntax(transferSyntaxUid)) {
        return service;
      }
    }
    return null;
  }



  private synchronized void startListening() throws IOException {
    if (acceptor == null) {
      if (transport == null) {
        // Backlog of 50 pending connections; a null address binds on all local addresses.
        serverSocket = address == null ? new ServerSocket(port, 50) : new ServerSocket(port, 50, address);
      }
      else {
        serverSocket = transport.createServerSocket(port, address);
      }

      acceptor = new AcceptLoop();
      acceptor.start();
    }
  }

  private synchronized void stopListening() throws IOException {
    // Closing the socket makes the blocked accept throw a SocketException, which ends the loop so
    // join can return.
    if (acceptor != null) {
      serverSocket.close();
      try {
        acceptor.join();
      }
      catch (InterruptedException e) {
        // just stop waiting
      }

      acceptor = null;
      serverSocket = null;
    }
  }



  private void reportException(Exception e) {
    if (exceptionListener != null) {
      exceptionListener.exceptionOccured(e);
    }
  }

  final class AcceptLoop extends Thread {
    private Server server;

    AcceptLoop() {
      super("Server");
      this.server = Server.this;
      setDaemon(Plugin.serversAreDaemons());
    }



    @Override
    public final void run() {
      while (true) {
        Socket socket;
        try {
          socket = serverSocket.accept();
        }
        catch (SocketException e) {
          // A SocketException, including the one from stopListening closing the socket, ends the
          // loop quietly.
          break;
        }
        catch (IOException e) {
          // Any other accept failure is printed, the socket is closed and the loop stops; acceptor
          // stays set, so startListening will not reopen it.
          e.printStackTrace();

          try {
            serverSocket.close();
          }
          catch (IOException f) {
          }
          break;
        }

        try {
          new Association(socket, server);
        }
        catch (IOException e) {
          // A failed Association setup drops only that connection; the loop keeps accepting.
          reportException(e);
          try {
            socket.close();
          }
          catch (IOException e1) {
          }
        }
      }
    }
  }



  final void abort(Association association, Exception e) {
    association.abort();
    reportException(e);
  }



  private static boolean matches(String aeTitle, String[] titles) {
    // A null title list accepts any AE title, so a service with no titles configured matches every
    // association.
    if (titles == null) {
      return true;
    }

    for (int i = 0; i < titles.length; i++) {
      // A null aeTitle never equals a listed title, so it only matches when the list itself is
      // null.
      if ((titles[i]).equals(aeTitle)) {
        return true;
      }
    }

    return false;
  }



  private ServerSocket serverSocket;
  private final HashSet<DicomImageCodec> services = new HashSet<>();
  private final HashMap<Integer, DicomImageCodec[]> servicesByCommand = new HashMap<>();

  /**
   * Setting the listener to null makes reportException drop exceptions silently.
   */
  private ExceptionListener exceptionListener = DEFAULT_EXCEPTION_LISTENER;
  AccessControlListener accessControlListener;

  private Thread acceptor;

  boolean started = false;
  private final int port;
  private final InetAddress address;
  private final SecureTransport transport;
  
  private final AERegistry aeRegistry = new AERegistry();
}
