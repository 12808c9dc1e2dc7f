package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.net.InetAddress;

/**
 * This abstract class defines a receiver of storage commitment results extending
 * {@link DicomImageCodec}. It registers on a server and handles N-EVENT-REPORT requests sent on the
 * storage commitment SOP instance.
 */
public abstract class StorageCommitmentResultReceiver extends DicomImageCodec {
  public StorageCommitmentResultReceiver() {
    this(Plugin.defaultPort, Plugin.defaultAddress, null);
  }

  public StorageCommitmentResultReceiver(int port) {
    this(port, null, null);
  }

  /**
   * @param port The listening port
   * @param transport Leave null to use non-secure association, or provide transport parameters to
   *          use secure transport
   */
  public StorageCommitmentResultReceiver(int port, SecureTransport transport) {
    this(port, null, transport);
  }

  /**
   * @param port The listening port
   * @param acceptedAddress The address this acceptor will bind on
   * @param transport Leave null to use non-secure association, or provide transport parameters to
   *          use secure transport
   */
  public StorageCommitmentResultReceiver(int port, InetAddress acceptedAddress, SecureTransport transport) {
    // Shares the Server for this port, address and transport with other services, creating it on
    // first use. A different transport on the same port throws.
    super(Server.acquire(port, acceptedAddress, transport));
  }



  /**
   * Request that this receiver register with the appropriate server.
   * 
   * @see #stop()
   */
  public void start() throws IOException {
    // Registering may start the server listening, so socket bind failures surface here as
    // IOException.
    server.register(this);
  }

  /**
   * Unregister from the associated server. This method should be called by services no longer in
   * use.
   * 
   * @see #start()
   */
  public void stop() throws IOException {
    server.unregister(this);
  }



  /**
   * Receive the results built by the remote SCP and dispatch them by calling
   * {@link #resultReceived(StorageCommitmentSCU.Result, DataSet)}.
   */
  @Override
  final boolean negotiate(Association association, FragmentAssembler received) throws IOException {
    DataSet dataSet, command;
    dataSet = received.dataSet;
    // The message ID is echoed back as the same object, with no conversion to int.
    Object messageId = dataSet.getObject(0x0110);
    int actionType = dataSet.getInt(0x1002);
    // Returning false for any other SOP class or instance lets the dispatcher try the next service
    // registered for this command.
    if (!"1.2.840.10008.1.20.1".equals(dataSet.getString(0x0002)) ||
        !"1.2.840.10008.1.20.1.1".equals(dataSet.getString(0x1000))) {
      return false;
    }

    command = new DataSet();
    // Success is put before the callback, so the callback can change the status or add elements to
    // the response.
    command.putElement(0x0900, Integer.valueOf(0)); // status: success
    // When the callback returns false, nothing is sent and negotiate returns false. Unless a later
    // service handles the request, the server then aborts the association.
    if (!resultReceived(new StorageCommitmentSCU.Result(received.readDataSet(false, false, null, null)),
                        command))  {
      return false;
    }

    // These are put after the callback, so they override anything it set for the same tags. Group
    // length comes last because it is computed from the elements present.
    command.putElement(0x0002, "1.2.840.10008.1.20.1");
    command.putElement(0x0100, Integer.valueOf(0x8100));    // N-EVENT-REPORT-RSP
    command.putElement(0x1002, Integer.valueOf(actionType));
    command.putElement(0x0120, messageId);                  // message id being responded to
    command.putElement(0x0800, Integer.valueOf(0x0101));    // no data set
    command.putElement(0x1000, "1.2.840.10008.1.20.1.1");
    command.putElement(0x0000, Integer.valueOf(command.encodedLength()));
    association.sendRequest("1.2.840.10008.1.20.1", command);
    return true;
  }
  
  @Override
  final boolean isSupportedSyntax(String abstractUid) {
    return "1.2.840.10008.1.20.1".equals(abstractUid);
  }

  @Override
  final boolean isSupportedAbstractSyntax(String transferUid) {
    return false;
  }

  @Override
  final int[] getContextIds() {
    return commandTypes;
  }

  /**
   * When results are received by the SCP, this method will be called to report.
   * 
   * @return true to send the response command, false to leave the request unhandled
   */
  public abstract boolean resultReceived(StorageCommitmentSCU.Result result, DataSet commandResponse);
  
  
  // N-EVENT-REPORT-RQ
  private static final int[] commandTypes = new int[] { 0x0100 };
}
