package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.net.InetAddress;
import java.util.LinkedList;
import java.util.Set;

/**
 * This class implements a Storage SCP.
 */
public class StorageSCP extends SCP {

  private static final int[] types = new int[] {1}; // C-STORE-RQ
  private static final Set SUPPORTED_SYNTAXES = Modality.sop2mod.keySet();

  // CONSTRUCTORS

  /**
   * Constructs a new StorageSCP on port 104 without TLS support.
   * This is equivalent to calling StorageSCP(104, (SecureTransport)null).
   * The received objects can be retrieved by calling receiveObject() on this StorageSCP.
   * It cannot be changed later.
   *
   * @throws DicomException when there is already an SCP running on port 104 using TLS.
   */
  public StorageSCP() throws DicomException {
    this(104, null, (SecureTransport) null);
  }

  public StorageSCP(SecureTransport st) throws DicomException {
    this(2762, null, st);
  }

  /**
   * Constructs a new StorageSCP on the specified port.
   * The received objects can be retrieved by calling receiveObject() on this StorageSCP.
   * It cannot be changed later.
   * This is equivalent to calling StorageSCP(port, (SecureTransport)null).
   *
   * @param port the port on which to listen
   * @throws DicomException when there is already an SCP running on the specified port using TLS.
   */
  public StorageSCP(int port) throws DicomException {
    this(port, null, (SecureTransport) null);
  }

  /**
   * Constructs a new StorageSCP on the specified port using the specified secure transport.
   * The received objects can be retrieved by calling receiveObject() on this StorageSCP.
   * It cannot be changed later.
   *
   * @param port the port on which to listen
   * @param st the TLS parameters for use with the underlying server
   * @throws DicomException when there is already an SCP running on the specified port without TLS or using another TLS configuration.
   */
  public StorageSCP(int port, SecureTransport st) throws DicomException {
    this(port, null, st);
  }

  /**
   * Constructs a new StorageSCP on the specified port using the specified secure transport.
   * The received objects can be retrieved by calling receiveObject() on this StorageSCP.
   * It cannot be changed later.
   *
   * @param port the port on which to listen
   * @param addr the addr on which to listen
   * @param st the TLS parameters for use with the underlying server
   * @throws DicomException when there is already an SCP running on the specified port without TLS or using another TLS configuration.
   */
  public StorageSCP(int port, InetAddress addr, SecureTransport st) throws DicomException {
    super(Server.getInstance(port, addr, st));
    this.sListener = null;
    this.roListener = null;
    this.objects = new LinkedList<>();
    this.rv = server.rv;
  }

  /**
   * Constructs a new StorageSCP on port 104 using the specified listener.
   * This is equivalent to calling StorageSCP(104, l).
   * The listener will be called for each received object.
   * The listener cannot be changed later.
   *
   * @throws DicomException when there is already an SCP running on port 104 using TLS.
   */
  public StorageSCP(StorageSCPListener l) throws DicomException {
    this(104, null, null, l);
  }

  /**
   * Constructs a new StorageSCP on port 104 using the specified listener.
   * This is equivalent to calling StorageSCP(104, rl).
   * The listener will be called for each received object.
   * The listener cannot be changed later.
   *
   * @throws DicomException when there is already an SCP running on port 104 using TLS.
   */
  public StorageSCP(ReceivedObjectListener rl) throws DicomException {
    this(104, null, null, rl);
  }

  /**
   * Constructs a new StorageSCP on the specified port using the specified listener.
   * This is equivalent to calling StorageSCP(port, (SecureTransport)null, l).
   * The listener will be called for each received object.
   * The listener cannot be changed later.
   *
   * @throws DicomException when there is already an SCP running on the specified port using TLS.
   */
  public StorageSCP(int port, StorageSCPListener l) throws DicomException {
    this(port, null, null, l);
  }

  /**
   * Constructs a new StorageSCP on the specified port using the specified listener.
   * This is equivalent to calling StorageSCP(port, (SecureTransport)null, rl).
   * The listener will be called for each received object.
   * The listener cannot be changed later.
   *
   * @throws DicomException when there is already an SCP running on the specified port using TLS.
   */
  public StorageSCP(int port, ReceivedObjectListener rl) throws DicomException {
    this(port, null, null, rl);
  }

  /**
   * Constructs a new StorageSCP on the specified port using the specified secure transport and listener.
   * The listener will be called for each received object.
   * The listener cannot be changed later.
   *
   * @param port the port on which to listen
   * @param st the TLS parameters for use with the underlying server
   * @throws DicomException when there is already an SCP running on the specified port without TLS or using another TLS configuration.
   */
  public StorageSCP(int port, SecureTransport st, StorageSCPListener l) throws DicomException {
    this(port, null, st, l);
  }

  /**
   * Constructs a new StorageSCP on the specified port using the specified secure transport and listener.
   * The listener will be called for each received object.
   * The listener cannot be changed later.
   *
   * @param port the port on which to listen
   * @param st the TLS parameters for use with the underlying server
   * @throws DicomException when there is already an SCP running on the specified port without TLS or using another TLS configuration.
   */
  public StorageSCP(int port, SecureTransport st, ReceivedObjectListener rl) throws DicomException {
    this(port, null, st, rl);
  }

  /**
   * Constructs a new StorageSCP on the specified port using the specified secure transport and listener.
   * The listener will be called for each received object.
   * The listener cannot be changed later.
   *
   * @param port the port on which to listen
   * @param addr the addr on which to listen
   * @param st the TLS parameters for use with the underlying server
   * @throws DicomException when there is already an SCP running on the specified port without TLS or using another TLS configuration.
   */
  public StorageSCP(int port, InetAddress addr, SecureTransport st, StorageSCPListener l) throws DicomException {
    super(Server.getInstance(port, addr, st));
    this.sListener = l;
    this.roListener = null;
    this.objects = (l == null) ? new LinkedList<>() : null;
    this.rv = server.rv;
  }

  /**
   * Constructs a new StorageSCP on the specified port using the specified secure transport and listener.
   * The listener will be called for each received object.
   * The listener cannot be changed later.
   *
   * @param port the port on which to listen
   * @param addr the addr on which to listen
   * @param st the TLS parameters for use with the underlying server
   * @throws DicomException when there is already an SCP running on the specified port without TLS or using another TLS configuration.
   */
  public StorageSCP(int port, InetAddress addr, SecureTransport st, ReceivedObjectListener rl) throws DicomException {
    super(Server.getInstance(port, addr, st));
    this.roListener = rl;
    this.sListener = null;
    this.objects = (rl == null) ? new LinkedList<>() : null;
    this.rv = server.rv;
  }

  // ATTRIBUTES

  private final StorageSCPListener sListener;
  private final ReceivedObjectListener roListener;
  private final LinkedList objects;

  private RawValues rv = RawValues.NONE;

  private TransferSyntax[] preferredTS;

  // METHODS

  public void start() throws IOException {
    server.registerSCP(this);
  }

  public void stop() throws IOException {
    server.deregisterSCP(this);
  }

  public void setRawValues(RawValues b) {
    rv = b;
  }

  public void setRawMode(boolean b) {
    rv = b ? RawValues.ALL : RawValues.NONE;
  }

  boolean messageReceived(Association a, ReceivedMessage rm) throws IOException {
    DataSet command = rm.command;
    String sopClass = command.findString(0x0002); // affected SOP class UID
    String sopInstance = command.findString(0x1000); // affected SOP instance UID
    ReceivedObject obj = new ReceivedObject(rm, sopClass, sopInstance, rv, a.calledAE, a.callingAE, a.addr, a.port);
    DataSet response = new DataSet();
    // status: success, or warning when elements were discarded
    response.add(0x0900, obj.warnings.hasSome() ? 0xB006 : 0);
    if (sListener != null)
      sListener.objectReceived(obj);
    else if (roListener != null) {
      if (!roListener.objectReceived(obj, response)) {
        a.abort();
        return true;
      }
    }
    else
      synchronized(objects) {
        objects.addLast(obj);
        objects.notifyAll();
        }
    response.add(0x0002, sopClass);
    response.add(0x0100, 0x8001); // C-STORE-RSP
    response.add(0x0120, command.findInt(0x0110)); // message ID being responded to
    response.add(0x0800, 0x0101); // no data set
    response.add(0x1000, sopInstance);
    response.add(0x0000, response.getLength()); // command group length
    a.sendMessage(sopClass, response);
    return true;
  }

  public ReceivedObject receiveObject() throws InterruptedException {
    ReceivedObject obj;
    synchronized(objects) {
      while (objects.isEmpty())
        objects.wait();
      obj = (ReceivedObject) objects.removeFirst();
    }
    return obj;
  }

  int[] getServicedMessageTypes() {
    return types;
  }

  boolean supportsSyntaxAsSCP(String s) {
    return SUPPORTED_SYNTAXES.contains(s);
  }

  boolean supportsSyntaxAsSCU(String s) {
    return false;
  }

  TransferSyntax[] getPreferredTSAsSCP(String syntax) {
    return (preferredTS == null) ? super.getPreferredTSAsSCP(syntax) : preferredTS;
  }

  public void setPreferredTransferSyntaxes(String[] tsuids) throws DicomException {
    if (tsuids == null)
      preferredTS = null;
    else {
      preferredTS = new TransferSyntax[tsuids.length];
      for (int i = 0; i < tsuids.length; i++) {
        preferredTS[i] = TransferSyntax.getInstance(tsuids[i]);
      }
    }
  }
}
