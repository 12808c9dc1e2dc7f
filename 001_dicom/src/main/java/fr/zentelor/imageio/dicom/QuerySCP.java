/*
 * Base for query service providers, which register with the Server obtained for a port, address
 * and transport when start is called. It parses C-FIND requests into FindRq values and applies
 * C-CANCEL requests. Each Operation records itself by message id in its association's rcv_messages
 * map through a weak reference, which is how a later cancel finds it. Entries of collected
 * operations are purged when the next Operation is built.
 */
package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.net.InetAddress;

abstract class QuerySCP extends SCP {

  /**
   * Shared by all instances; the OperationRefs of collected operations land here for purging.
   */
  private static ReferenceQueue queue = new ReferenceQueue();

  final QuerySCPListener listener;

  QuerySCP (QuerySCPListener listener, int port, InetAddress addr, SecureTransport usec)
    throws DicomException {
    super(Server.getInstance(port, addr, usec));
    this.listener = listener;
  }

  public void start() throws IOException {
    server.registerSCP(this);
  }

  public void stop() throws IOException {
    server.deregisterSCP(this);
  }

  class Operation {
    private boolean canceled=false;

    private void cancel() {
      canceled=true;
    }

    public boolean isCanceled() {
      return canceled;
    }

    Operation(Association association, Identifier identifier, int messageId) {
      super();
      this.association = association;
      this.identifier = identifier;
      this.messageId = messageId;
      model=identifier.getModel();
      association.rcv_messages.put(new Integer(messageId),
				   new OperationRef(this));
      // purge the entries of operations already garbage collected
      OperationRef ref;
      // Removes an entry only if it still holds this same ref, so a newer operation registered
      // under the same id is kept.
      while ((ref=(OperationRef)queue.poll())!=null) {
	Integer key=new Integer(ref.mid);
	if (ref.association.rcv_messages.get(key)==ref)
	  ref.association.rcv_messages.remove(key);
      }
    }

    public void sendQueryResponsePending(Identifier identifier) throws IOException {
      sendQueryResponse(65280, identifier.ds);
    }

    public void sendQueryResponseFinal() throws IOException {
      sendQueryResponse(0, null);
    }

    /**
     * Status 65280 sends a matching identifier, and 0 ends the query with no data; the data set
     * type follows data, with 257 when there is none and 258 when there is.
     */
    public void sendQueryResponse(int status, DataSet data) throws IOException {
      DataSet responseCommand = new DataSet();
      responseCommand.add(2, Identifier.FIND_UID[model]);
      responseCommand.add(256, 32800);
      responseCommand.add(288, messageId);
      responseCommand.add(2048, data==null?257:258);
      responseCommand.add(2304, status);
      responseCommand.add(0, responseCommand.getLength());
      if (data!=null)
        data.checkSpecificCharacterSet();
      association.sendMessage(Identifier.FIND_UID[model], responseCommand,
        data, false, null);
    }

    final Association association;
    public final Identifier identifier;
    final int messageId;
    int model;
  }

  static class OperationRef extends WeakReference {
    OperationRef(Operation op) {
      super(op, queue);
      this.mid=op.messageId;
      this.association=op.association;
    }
    final int mid;
    final Association association;
  }

  class FindRq {
    FindRq(Identifier i, int m) {
     id=i;
     mid=m;
    }
   Identifier id;
   int mid;
  }

  /**
   * Returns a FindRq for a supported C-FIND, Boolean.TRUE for any C-CANCEL, and null when the FIND
   * syntax is unsupported or the message is not one it handles.
   */
  Object isFindOrCancel(Association association, ReceivedMessage message)
    throws IOException {

    DataSet cmd=message.command;
    switch (cmd.findInt(256)) {

      // C-FIND-RQ
      case 32:
        String uid = cmd.findString(2);
        if (!(listener.supportsSyntax(uid)))
          return null;
        // An unmatched or null UID leaves model at index 0.
        int model=0;
        if (uid!=null)
          for (int i=0; i<Identifier.FIND_UID.length; i++)
            if (uid.equals(Identifier.FIND_UID[i])) {
              model=i;
              break;
            }

        Identifier identifier = new Identifier(model,
          message.readDataSet(RawValues.NONE, true, null));
        int mid = cmd.findInt(272);

        return new FindRq(identifier, mid);

      // C-CANCEL-RQ
      case 4095:
        int messageId = cmd.findInt(288);
	OperationRef ref=(OperationRef)
	  association.rcv_messages.get(new Integer(messageId));

	// A cancel for an unknown id or an already collected operation is ignored but still reported
	// as handled.
	if (ref!=null) {
	  Operation op=(Operation)ref.get();
	  if (op!=null)
	    op.cancel();
	}
        return Boolean.TRUE;
    }

    return null;
  }

}
