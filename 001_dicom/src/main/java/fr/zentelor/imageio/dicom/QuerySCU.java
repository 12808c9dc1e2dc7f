package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Sends C-FIND requests over one association, collects the pending results, and lets another
 * thread cancel the request in progress.
 */
abstract class QuerySCU {
  final PeerAE peer;
  final DicomWarningListener wl;
  final Association association;

  QuerySCU(PeerAE peer, DicomReader dr, AbstractSyntax[] syntaxes) {
    this.peer = peer;
    // Without a reader there is no warning listener, so the FF01 warning below is skipped.
    wl = (dr==null) ? null : dr.wl;
    association = new Association(peer, syntaxes);
  }

  // Find
  Iterator find(Identifier id) throws IOException {
    String uid = Identifier.FIND_UID[id.model];
    // build command dataset
    DataSet ds = new DataSet();
    int mid = association.newMessageID();
    ds.add(0x0000_0002, uid); // Affected SOP Class UID
    ds.add(0x0000_0100, 0x20); // Command Field
    ds.add(0x0000_0110, mid); // Message ID
    ds.add(0x0000_0700, 0x0000); // Priority
    ds.add(0x0000_0800, 0x0102); // Data Set Type
    // The group length is added last so that its value covers the elements added before it.
    ds.add(0x0000_0000, ds.getLength());
    // Send request
    id.ds.checkSpecificCharacterSet();
    association.sendMessage(uid, ds, id.ds, true, null);
    // The request is published only after it is sent, so a cancel issued earlier sends nothing.
    synchronized (current_lock) {
      current_mid = mid; // C-CANCEL RQ will be able to be sent
      current_uid = uid;
    }
    try {
      // Get response
      ArrayList out = new ArrayList();
      while (true) {
        ReceivedMessage msg = association.receiveMessage();
        // The remote side closed the connection
        if (msg==null) {
          association.release();
          throw new DicomException("ServiceError", "Association closed by remote SCP");
        }
        // Analyze command dataset (status)
        ds = msg.command;
        int status = ds.findInt(0x0000_0900);
        // No more responses
        if (status==0x0000)
          return out.iterator();
        // Pending (+ warning: one or more optional keys were not supported for existence and/or matching)
        if ((status==0xFF00)||(status==0xFF01)) {
          if (status==0xFF01)
            if (wl!=null)
              wl.warning("ServiceWarning", "One or more optional keys were not supported for existence and/or matching");
          // Each pending response carries one matching identifier. The identifiers are returned
          // only once the final 0x0000 status arrives.
          DataSet data = msg.readDataSet(RawValues.NONE, false, null);
          out.add(new Identifier(id.model, data));
          continue;
        }
        // Canceled
        if (status==0xFE00)
          throw new DicomException("ServiceError", "Canceled");
        // Failure statuses are A700 (refused), A900 (mismatch) and anything from C000 to CFFF (top
        // four bits 0xC). Other statuses go to Util.genericStatus, and unless that throws, the
        // loop reads the next response.
        String error;
        // Refused: out of resources
        if (status==0xA700)
          if ((error = ds.findString(0x0000_0902))!=null)
            throw new DicomException("ServiceRefused", "Out of resources ("+error+')');
          else
            throw new DicomException("ServiceRefused", "Out of resources (No additional comment)");
        // Failed: identifier does not match SOP Class
        if (status==0xA900)
          if ((error = ds.findString(0x0000_0902))!=null)
            throw new DicomException("ServiceError", "Identifier does not match SOP Class ("+error+
              ", offending elements: "+Tag.tagListToString(ds.find(0x0000_0901))+')');
          else
            throw new DicomException("ServiceError", "Identifier does not match SOP Class "+
              "(No additional comment, offending elements: "+Tag.tagListToString(ds.find(0x0000_0901))+')');
        // Failed: Unable to process (failure Cxxx)
        if ((status >> 12)==0xC)
          if ((error = ds.findString(0x0000_0902))!=null)
            throw new DicomException("ServiceError", "Unable to process ("+error+
              ", offending elements: "+Tag.tagListToString(ds.find(0x0000_0901))+')');
          else
            throw new DicomException("ServiceError", "Unable to process "+
              "(No additional comment, offending elements: "+Tag.tagListToString(ds.find(0x0000_0901))+')');
        // Generic treatment for error statuses
        Util.genericStatus(ds, wl);
      }
    } finally {
      // This is reset on every exit, normal or exceptional, so a later cancel sends nothing. A
      // value of 0 marks no find in progress.
      synchronized (current_lock) {
        current_mid = 0; // C-CANCEL RQ won't be allowed to be sent
      }
    }
  }
  
  // Cancel request
  final Object current_lock = new Object();
  int current_mid;
  String current_uid;
  
  /**
   * Meant to be called from another thread while find waits for responses. Does nothing when no
   * find is in progress.
   */
  public void cancel() throws IOException {
    String uid;
    int mid;
    // Message ID and UID are read under one lock so that both belong to the same request.
    synchronized (current_lock) {
      mid = current_mid;
      uid = current_uid;
    }
    DataSet ds = new DataSet();
    if (mid!=0) { // Only when a find request is in progress
      ds.add(0x0000_0100, 0x0FFF); // Command Field
      ds.add(0x0000_0120, mid); // Refers to the Message ID of the request being canceled
      ds.add(0x0000_0800, 0x0101); // Data Set Type
      // The group length goes last, as in find.
      ds.add(0x0000_0000, ds.getLength());
      association.sendMessage(uid, ds);
    }
  }
}
