package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Client allowing DicomObjects to be queried and retrieved from a DICOM
 * Query/Retrieve SCP.
 * <p>The <code>QueryRetrieveSCU</code> class, which extends
 * <code>QuerySCU</code>, adds the Retrieve (Get or Move) operations to the
 * queries.
 * @see QuerySCU
 */

public class QueryRetrieveSCU extends QuerySCU {

  /**
   * Controls how received objects keep raw values. It is NONE unless changed by setRawValues or
   * setRawMode.
   */
  private RawValues rv=RawValues.NONE;

  /**
   * Create a SCU for the given peer.
   * 
   * @param peer the remote Query/Retrieve SCP
   * 
   */
  public QueryRetrieveSCU(PeerAE peer) {
    this(peer, null);
  }

  public void setRawValues(RawValues rv) {
    this.rv=rv;
  }

  public void setRawMode(boolean b) {
    rv=b?RawValues.ALL:RawValues.NONE;
  }

  public QueryRetrieveSCU(PeerAE peer, DicomReader dr) {
    super(peer, dr, getAS());
  }

  /**
   * Proposes FIND, GET and MOVE for each of the three models (9 contexts, IDs 1, 3, ... 17), then
   * one context per storage SOP class for incoming C-STORE sub-operations. Presentation context
   * IDs must be odd.
   */
  private static AbstractSyntax[] getAS() {
   AbstractSyntax[] as=new AbstractSyntax[9+Modality.sop2mod.size()];
    int cnt=0;
    for (int i=0; i<=2; i++) {
      as[cnt]=new AbstractSyntax(cnt*2+1, Identifier.FIND_UID[i],
      									 TransferSyntax.ALWAYS_SUPPORTED_OUTPUT_UIDLIST);
      as[cnt+1]=new AbstractSyntax(cnt*2+3, Identifier.GET_UID[i],
      									 TransferSyntax.ALWAYS_SUPPORTED_OUTPUT_UIDLIST);
      as[cnt+2]=new AbstractSyntax(cnt*2+5, Identifier.MOVE_UID[i],
      									 TransferSyntax.ALWAYS_SUPPORTED_OUTPUT_UIDLIST);
      cnt+=3;
    }
    // Java evaluates as[cnt++] before cnt*2+1, so the first storage context gets ID 10*2+1 = 21.
    // IDs remain odd and unique.
    for (Iterator i=Modality.sop2mod.keySet().iterator(); i.hasNext(); )
      as[cnt++]=new AbstractSyntax(cnt*2+1, (String)i.next(),
                  				   TransferSyntax.getSupportedInputAsUidList(), 2);
    return as;
  }

  /**
   * Sends the specified <code>Identifier</code> to the peer and
   * returns the result as an <code>Iterator</code>.
   * @param identifier the query parameters against which the SCP
   * will attempt to match against.
   * @exception IOException if the remote SCP cannot be reached.
   * @return an <code>Iterator</code> of results.
   */
  public Iterator find(Identifier identifier) throws IOException{
    return super.find(identifier);
  }


  /**
   * Sends the specified <code>Identifier</code> to the peer using get
   * semantics and returns the received objects as an
   * <code>Iterator</code> of <code>ReceivedObject</code>s.
   * @param identifier the query parameters against which the SCP
   * will attempt to match against.
   * @exception IOException if the remote SCP cannot be reached.
   * @return an <code>Iterator</code> of the received objects.
   */
  public Iterator get (Identifier identifier) throws IOException {

    // identifier.model selects the GET class and must be 0..2.
    String uid=Identifier.GET_UID[identifier.model];

    DataSet rq=new DataSet();
    int mid=association.newMessageID();

    rq.add(2, uid);
    rq.add(256, 16);
    rq.add(272, mid);
    rq.add(1792, 0);
    rq.add(2048, 258);
    // Group length goes last so it covers the elements above.
    rq.add(0, rq.getLength());
    identifier.ds.checkSpecificCharacterSet();
    association.sendMessage(uid, rq, identifier.ds, false, null);

    // Publishes the outstanding request under current_lock. The finally block resets it to 0
    // however the loop ends.
    synchronized (current_lock) {
      current_mid = mid;
      current_uid = uid;
    }

    try {
      ArrayList vr=new ArrayList();
      // C-STORE sub-operations and C-GET responses arrive interleaved on this association until a
      // final status.
      while (true) {

        ReceivedMessage message = association.receiveMessage();
        if (message==null) {
          close();
          throw new DicomException
          ("ServiceError", "Association closed by remote SCP");
        }

        DataSet cmd = message.command;
        int command = cmd.findInt(256);
        switch (command) {
        // C-STORE-RQ: the SCP sends a retrieved object
        case 1:
          {
            String auid = cmd.findString(2);
            String sopInstance = cmd.findString(4096);

            ReceivedObject dob=new ReceivedObject
            (message, auid, sopInstance, rv, association.callingAE,
              association.calledAE, association.addr, association.port);
            // Every retrieved object is held in memory until the final response returns the list.
            vr.add(dob);

            DataSet rsp=new DataSet();

            rsp.add(2, auid);
            rsp.add(256, 32769);
            // Answers with the id of the C-STORE-RQ, not that of the C-GET.
            rsp.add(288, cmd.findInt(272));
            rsp.add(2048, 257);
            // Sends a warning status when reading the object produced warnings, and success
            // otherwise.
            rsp.add(2304, dob.warnings.hasSome()?45062:0);
            rsp.add(4096, sopInstance);
            rsp.add(0, rsp.getLength());

            association.sendMessage(auid, rsp);
            break;
          }
        // C-GET-RSP
        case 32784:
          {
            // A response to another message id is fatal rather than skipped.
            if (cmd.findInt(288)!=mid)
              throw new DicomException
              ("ProtocoleViolation", "Get response to a message id not sent");

            int crstatus=cmd.findInt(2304);
            // Success ends the loop; a pending status continues it.
            if (crstatus==0)
              return vr.iterator();
            if (crstatus!=65280) {
              if (crstatus==65024)
                throw new DicomException("ServiceError", "Canceled");
              String err = cmd.findString(2306);
              if (err==null)
                err="No additional comment";

              switch (crstatus) {
                case 42753:
                  throw new DicomException
                    ("ServiceRefused", "Out of Resources - Unable to calculate number of matches ("+err+")");
                case 42754:
                  throw new DicomException
                    ("ServiceError", "Out of Resources - Unable to perform suboperations");
                case 43264:
                  throw new DicomException
                    ("ServiceError", "Identifier does not match SOP Class ("+
                     err+", offending elements: "+
                     Tag.tagListToString(cmd.find(2305))+")");
                // Completed with failures or warnings: this is only reported to the warning
                // listener, and the objects received so far are still returned.
                case 45056:
                  if (wl!=null)
                    wl.warning("ServiceWarning", null);
                  return vr.iterator();
                default:
                  // Any status of the form 0xCxxx is an unable-to-process failure.
                  if ((crstatus & 0xf000)==49152)
                    throw new DicomException
                      ("ServiceError", "Unable to process ("+err+", offending elements: "+Tag.tagListToString(cmd.find(2305))+")");
                  Util.genericStatus(cmd, wl);
              }
            }
            continue;
          }
        default:
          throw new DicomException
          ("ProtocoleViolation",
            "Unexpected command received: "+command);
        }
      }
    } finally {
      synchronized (current_lock) {
        current_mid = 0;
      }
    }
  }

  /**
   * @see #move(Identifier, String)
   */
  public void move (Identifier identifier) throws IOException {
    move(identifier, null);
  }

  /**
   * Sends the specified <code>Identifier</code> to the peer using move
   * semantics.
   * @param identifier the parameters against which the SCP
   * will attempt to match against.
   * @param aet where the remote Q/R SCP should send the results; if
   * <code>null</code>, the calling AE title of the peer is used.
   * @exception IOException if the remote SCP cannot be reached.
   */
  public void move (Identifier identifier, String aet) throws IOException{

    // With no destination given, the SCP is asked to send to our own calling AE title.
    if (aet==null)
      aet=peer.callingAE;

    String uid=Identifier.MOVE_UID[identifier.model];

    DataSet rq=new DataSet();
    int mid=association.newMessageID();

    rq.add(2, uid);
    rq.add(256, 33);
    rq.add(272, mid);
    rq.add(1792, 0);
    rq.add(2048, 258);
    rq.add(1536, aet);

    rq.add(0, rq.getLength());
    identifier.ds.checkSpecificCharacterSet();
    association.sendMessage(uid, rq, identifier.ds, false, null);

    synchronized (current_lock) {
      current_mid=mid;
      current_uid=uid;
    }

    try {
      ArrayList vr=new ArrayList();
      while (true) {

        // Only C-MOVE responses are accepted here; any other command, a C-STORE-RQ included, is a
        // protocol violation.
        ReceivedMessage message = association.receiveMessage();
        if (message==null) {
          close();
          throw new DicomException
          ("ServiceError", "Association closed by SCP");
        }

        DataSet cmd = message.command;
        int command = cmd.findInt(256);
        switch (command) {

        // C-MOVE-RSP
        case 32801:
          {

            if (cmd.findInt(288)!=mid)
              throw new DicomException
              ("ProtocoleViolation", "Move response to a message id not sent");

            int crstatus=cmd.findInt(2304);
            if (crstatus==0)
              return;

            if (crstatus!=65280) {
              if (crstatus==65024)
                throw new DicomException("ServiceError", "Canceled");
              String err = cmd.findString(2306);
              if (err==null)
                err="No additional comment";

              switch (crstatus) {
                case 42753:
                  throw new DicomException
                    ("ServiceRefused", "Out of Resources - Unable to calculate number of matches ("+err+")");
                case 42754:
                  throw new DicomException
                    ("ServiceError", "Out of Resources - Unable to perform suboperations");
                case 43009:
                  throw new DicomException
                    ("ServiceError", "Move Destination unknown ("+err+")");
                case 43264:
                  throw new DicomException
                    ("ServiceError", "Identifier does not match SOP Class ("+
                     err+", offending elements: "+
                     Tag.tagListToString(cmd.find(2305))+")");
                // Completed with failures or warnings: this is only reported to the warning
                // listener, and move returns normally.
                case 45056:
                  if (wl!=null)
                    wl.warning("ServiceWarning", null);
                  return;
                default:
                  if ((crstatus & 0xf000)==49152)
                    throw new DicomException
                      ("ServiceError", "Unable to process ("+err+", offending elements: "+Tag.tagListToString(cmd.find(2305))+")");
                  Util.genericStatus(cmd, wl);
              }
            }
            continue;
          }
        default:
          throw new DicomException
          ("ProtocoleViolation",
            "Unexpected command received: "+command);
        }
      }
    } finally {
      synchronized (current_lock) {
        current_mid = 0;
      }
    }
  }

  /**
   * Indicates whether the Query/Retrieve GET for the given hierarchical model
   * is supported by the SCP.
   */
  public boolean getSupportedBySCP (int model) {
    // Models 0..2 match the three GET and MOVE contexts proposed in getAS.
    if (model>=0 && model<=2)
      return association.supportsSyntax(Identifier.GET_UID[model]);
    throw new IllegalArgumentException("Unknown Query/Retrieve model");
  }

  /**
   * Indicates whether the Query/Retrieve MOVE for the given hierarchical model
   * is supported by the SCP.
   */
  public boolean moveSupportedBySCP (int model) {
    if (model>=0 && model<=2)
      return association.supportsSyntax(Identifier.MOVE_UID[model]);
    throw new IllegalArgumentException("Unknown Query/Retrieve model");
  }

  public void close () throws IOException {
    association.release();
  }

  /**
   * Releases the association if the SCU is collected unclosed; a failing release is ignored.
   */
  protected void finalize () throws Throwable {
    try {
      close();
    } catch (IOException ioe) {}
  }

  private final void debug (String msg) {
    System.err.println(new Date()+" QueryRetrieveSCU: "+msg);
  }

}
