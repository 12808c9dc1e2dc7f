/*
 * Answers query and retrieve requests by handing them to a QueryRetrieveSCPListener.
 * messageReceived lets the QuerySCP base take C-FIND and C-CANCEL, starts a thread per C-GET or
 * C-MOVE that gives the listener an Operation, and files C-STORE responses. The listener calls
 * sendObject for each object, which updates the completed, failed and warning counts, and then
 * sendRetrieveResponseFinal reports them. For a GET, sendObject blocks on storeRspLock until
 * messageReceived files the matching C-STORE response.
 */
package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Set;
import java.util.Vector;

public class QueryRetrieveSCP extends QuerySCP {

  /**
   * Shared by all operations of this SCP: messageReceived stores each C-STORE response under it
   * and notifies, and sendObject waits on it for its own message id.
   */
  private Object storeRspLock = new Object();

  // C-FIND-RQ, C-CANCEL-RQ, C-GET-RQ, C-MOVE-RQ, C-STORE-RSP
  private static final int[]types={
    32,
    4095,
    16,
    33,
    32769
  };

  private static final Set SUPPORTED_SYNTAXES_AS_SCU =
    Modality.sop2mod.keySet();

  public QueryRetrieveSCP (QueryRetrieveSCPListener listener)
    throws DicomException {
    this(listener, 104, null, null);
  }

  public QueryRetrieveSCP (QueryRetrieveSCPListener listener,
    SecureTransport usec)
    throws DicomException {
    this(listener, 2762, null, usec);
  }

  public QueryRetrieveSCP (QueryRetrieveSCPListener listener,
    int port)
    throws DicomException {
    this(listener, port, null, null);
  }

  public QueryRetrieveSCP (QueryRetrieveSCPListener listener,
    int port, SecureTransport usec)
    throws DicomException {
    this(listener, port, null, usec);
  }

  public QueryRetrieveSCP (QueryRetrieveSCPListener listener,
    int port, InetAddress addr, SecureTransport usec)
    throws DicomException {

    super(listener, port, addr, usec);
  }

  boolean messageReceived (Association association,
    ReceivedMessage message)
    throws IOException {

    // A C-FIND yields a FindRq, which goes to the listener at once. A C-CANCEL yields another
    // non-null value and is just reported handled. A C-FIND with an unsupported syntax yields
    // null, and since 32 matches no case below, the method returns false.
    Object o = isFindOrCancel(association, message);
    if (o instanceof FindRq) {
      FindRq rq = (FindRq) o;
      ((QueryRetrieveSCPListener)listener).queryReceived
        (new Operation(association, rq.id, rq.mid, null));
      return true;
    } else if (o != null)
      return true;

    DataSet cmd = message.command;
    int command = cmd.findInt(256);
    String uid = cmd.findString(2);
    // Stays 0 when the UID is null or matches none of the listed UIDs, so an unknown UID falls
    // back to model index 0.
    int model=0;

    switch (command) {

      // C-GET-RQ
      case 16:
        if (uid!=null) {
          for (int i=0; i<Identifier.GET_UID.length; i++)
            if (uid.equals(Identifier.GET_UID[i])) {
              model=i;
              break;
            }
        }

        final Identifier identifier1 = new Identifier(model,
          message.readDataSet(RawValues.NONE, false, null));
        final int mid1 = cmd.findInt(272);

        // A new thread lets messageReceived return without waiting for the whole retrieve.
        new Thread("QueryRetrieve GET SCP") {
          public void run() {
            ((QueryRetrieveSCPListener)listener).retrieveReceived
            (new Operation(association, identifier1, mid1, null));
          }
        }.start();
        return true;

      // C-MOVE-RQ
      case 33:
        if (uid!=null) {
          for (int i=0; i<Identifier.MOVE_UID.length; i++)
            if (uid.equals(Identifier.MOVE_UID[i])) {
              model=i;
              break;
            }
        }

        final Identifier identifier2 = new Identifier(model,
          message.readDataSet(RawValues.NONE, false, null));
        final int mid2 = cmd.findInt(272);
        // A non-null destination later makes Operation answer as a MOVE and store to that peer.
        final String dest = cmd.findString(1536);

        new Thread("QueryRetrieve MOVE SCP") {
          public void run() {
            ((QueryRetrieveSCPListener)listener).retrieveReceived
            (new Operation(association, identifier2, mid2, dest));
          }
        }.start();
        return true;

      // C-STORE-RSP: wakes up the sendObject waiting for it
      case 32769:
        // Keyed by the responded-to message id; notifyAll wakes every waiting sendObject, and each
        // one rechecks only its own id.
        int mid = cmd.findInt(288);
        synchronized (storeRspLock) {
        association.sent_messages.put(new Integer(mid), message);
          storeRspLock.notifyAll();
        }
        return true;
    }

    return false;
  }

  int[] getServicedMessageTypes() {
    return types;
  }

  boolean supportsSyntaxAsSCP (String uid) {
    return listener.supportsSyntax(uid);
  }

  boolean supportsSyntaxAsSCU (String uid) {
    return SUPPORTED_SYNTAXES_AS_SCU.contains(uid);
  }

  public class Operation extends QuerySCP.Operation {

    private final String moveDest;

    private int nbCompleted;
    private int nbFailed;
    private int nbWarning;

    private boolean unknownAE=false;
    private Vector failedUID=new Vector();

    private Operation (Association association, Identifier identifier,
                       int mid, String moveDest) {
      super(association, identifier, mid);
      this.moveDest = moveDest;
    }

    public void sendRetrieveResponsePending (int ccnt)
      throws IOException {
      sendRetrieveResponse(65280, null, ccnt);
    }

    /**
     * An unknown destination gives 43009, no failures and no warnings give 0, and anything else
     * gives 45056; the first and last of these carry the failed SOP instance UIDs.
     */
    public void sendRetrieveResponseFinal () throws IOException {
      if (unknownAE) {
        DataSet ds=new DataSet();
        ds.add(524376, failedUID.toArray());
        sendRetrieveResponse
          (43009, ds, 0);
      } else if (nbFailed==0 && nbWarning==0)
        sendRetrieveResponse(0, null, 0);
      else {
        DataSet ds=new DataSet();
        ds.add(524376, failedUID.toArray());
        sendRetrieveResponse
          (45056, ds, 0);
      }
    }

    /**
     * Answers as a GET when moveDest is null, otherwise as a MOVE. The remaining count goes in
     * only for 65280, or for 65024 when ccnt is not negative. The group length is added last so
     * that getLength counts every other element.
     */
    public void sendRetrieveResponse
      (int st, DataSet data, int ccnt) throws IOException {

      DataSet cmd=new DataSet();
      if (moveDest==null) {
        cmd.add(2, Identifier.GET_UID[model]);
        cmd.add(256, 32784);
      } else {
        cmd.add(2, Identifier.MOVE_UID[model]);
        cmd.add(256, 32801);
      }
      cmd.add(2304, st);
      cmd.add(2048, data==null ? 257 : 258);
      cmd.add(288, messageId);
      // remaining sub-operations, only for pending or canceled status
      if (st==65280 || (st==65024 && ccnt>=0))
        cmd.add(4128, ccnt);
      cmd.add(4129, nbCompleted);
      cmd.add(4130, nbFailed);
      cmd.add(4131, nbWarning);
      cmd.add(0, cmd.getLength());
      if (data!=null)
        data.checkSpecificCharacterSet();
      association.sendMessage(cmd.findString(2),
        cmd, data, false, null);
    }

    /**
     * Forwards warnings to the caller's listener and remembers that one occurred, so sendObject
     * counts a warning instead of a completion.
     */
    private class WarningWrapper implements DicomWarningListener {
      boolean warningOccured=false;

      final DicomWarningListener wl;
      WarningWrapper(DicomWarningListener wl) {
        this.wl=wl;
      }

      public void warning (String level, String desc) {
        warningOccured=true;
        wl.warning(level, desc);
      }

      public void warning (int code, String level, String desc) {
        warningOccured=true;
        wl.warning(code, level, desc);
      }
    }

    /**
     * Any DicomException, including an unknown MOVE destination, counts as failed and records the
     * SOP instance UID; an IOException escapes uncounted.
     */
    void sendObject (DicomObject dobj, DicomWriter dw,
      DicomWarningListener wl)
      throws DicomException, IOException {

      try {
        WarningWrapper wwl=new WarningWrapper(wl);

        if (moveDest==null) {
          Integer i=new Integer(StorageSCU.sendRqInAssoc
                                  (dobj, dw, association, null, 0));
          ReceivedMessage mess;
          synchronized (storeRspLock) {
            try {
              // For a GET the C-STORE goes over this same association; waiting in one-second steps
              // notices a closed association even if no response ever arrives.
              while ((mess=(ReceivedMessage)
                      association.sent_messages.get(i))==null) {
                if (association.isClosed())
                  throw new DicomException("ServiceError",
                                           "The association no longer exists");
                storeRspLock.wait(1000);
              }
            } catch (InterruptedException ie) {
              throw new DicomException("EnvironmentError", "Interrupted");
            }
            // Removing the answered entry keeps sent_messages from growing.
            association.sent_messages.remove(i);
          }

          StorageSCU.processRsp(mess, wwl, i);
        } else {
          // For a MOVE, a new StorageSCU stores to the peer registered under the destination AE
          // title.
          PeerAE peer=server.getAERegistry().getPeerAE(moveDest);
          if (peer==null) {
            unknownAE=true;
            throw new DicomException("ServiceError", "Unknown AE "+moveDest);
          }

          StorageSCU scu=new StorageSCU(peer);
          scu.store(dobj, dw, wwl, Plugin.getApplicationTitle(), messageId);
        }

        if (wwl.warningOccured)
          nbWarning++;
        else
          nbCompleted++;

      } catch (DicomException de) {
        nbFailed++;
        failedUID.add(dobj.sopInstance);
      }
    }

  }

}
