/*
 * Stores one object on a peer. It opens an association that proposes the object's SOP class, sends
 * a C-STORE request, reads a single response and checks it, then releases the association.
 * sendRqInAssoc and processRsp are static, so they can also be used on an association the caller
 * already holds.
 */
package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.util.ArrayList;

/**
 * This class implements a Storage SCU.
 */
public class StorageSCU {

  private final PeerAE peer;

  public StorageSCU(final PeerAE peer) {
    this.peer = peer;
  }

  void store(final DicomObject dcm, final DicomWriter writer, final DicomWarningListener l) throws DicomException, IOException {
    store(dcm, writer, l, null, 0);
  }

  void store(final DicomObject dcm, final DicomWriter writer, final DicomWarningListener l, final String callingAE, final int messageID) throws DicomException, IOException {
    ArrayList list;
    // With no fixed transfer syntax, the object proposes each of the writer's preferred syntaxes
    // it suits, in the writer's order. Otherwise it proposes only its own syntax.
    if (dcm.transferSyntax == null) {
      list = new ArrayList();
      final TransferSyntax[] prefts = writer.preferredTS;
      for (int i = 0; i < prefts.length; i++)
        if (dcm.suits(prefts[i]))
          list.add(prefts[i].uid);
    }
    else {
      list = new ArrayList(1);
      list.add(dcm.transferSyntax.uid);
    }
    final Association a = new Association(peer, new AbstractSyntax[] { new AbstractSyntax(1, dcm.sopClass, list) });
    int id;
    try {
      // send C-STORE RQ
      id = sendRqInAssoc(dcm, writer, a, callingAE, messageID);
      // receive response
      final ReceivedMessage rm = a.receiveMessage();
      if (rm == null)
        throw new DicomException("ServiceError", "Association released by remote SCP");
      processRsp(rm, l, id);
    } finally {
      a.release();
    }
  }

  static int sendRqInAssoc(final DicomObject dcm, final DicomWriter writer, final Association a, final String callingAE, final int messageID) throws IOException {
    // processRsp compares the response's message-ID-being-responded-to with this new ID.
    final int id = a.newMessageID();
    final DataSet rq = new DataSet();
    rq.add(0x0002, dcm.sopClass); // affected SOP class UID
    rq.add(0x0100, 1); // C-STORE-RQ
    rq.add(0x0110, id); // message ID
    rq.add(0x0700, 0); // priority
    rq.add(0x0800, 0); // data set type
    rq.add(0x1000, dcm.sopInstance); // affected SOP instance UID
    // The short store overload passes null here, so those requests carry no move-originator
    // fields.
    if (callingAE != null) {
      rq.add(0x1030, callingAE); // move originator AE title
      rq.add(0x1031, messageID); // move originator message ID
    }
    // The length covers the elements already added, so this must stay the last element added.
    rq.add(0x0000, rq.getLength()); // command group length
    a.sendMessage(dcm.sopClass, rq, dcm.ds, false, writer);
    return id;
  }

  static void processRsp(final ReceivedMessage rm, final DicomWarningListener l, final int id) throws DicomException {
    final DataSet command = rm.command;
    // The command field and the responded-to message ID must both match, or the response is
    // rejected.
    if (command.findInt(0x0100) != 0x8001)
      throw new DicomException("ProtocoleViolation", "Invalid response received (not a store response)");
    if (command.findInt(0x0120) != id)
      throw new DicomException("ProtocoleViolation", "Invalid store response received");
    final int st = command.findInt(0x0900); // status
    if (st == 0)
      return;
    String comment = command.findString(0x0902); // error comment
    if (comment == null)
      comment = "No additional comment";
    final String el = "Offending elements: " + Tag.tagListToString(command.find(0x0901));
    // The status is classified by its high bits. For example, 0xA701 >> 8 is 0xA7 (refused),
    // 0xC123 >> 12 is 0xC (cannot understand), and 0xA900 >> 8 is 0xA9.
    if ((st >> 8) == 0xa7)
      throw new DicomException("ServiceRefused", "Out of resources (" + comment + ')');
    if ((st >> 12) == 0xc)
      throw new DicomException("ServiceError", "Cannot understand (" + comment + ", " + el + ')');
    if ((st >> 8) == 0xa9)
      throw new DicomException("ServiceError", "Data Set does not match SOP Class (" + comment + ", " + el + ')');
    // The listed warning codes go to the listener instead of being thrown, so l must not be null
    // when they occur. Any other nonzero status goes to Util.genericStatus.
    if (st == 0xB000)
      l.warning("ServiceWarning", "Coercion of Data Elements (" + comment + ", " + el + ')');
    else if (st == 0xB007)
      l.warning("ServiceWarning", "Data Set does not match SOP Class (" + comment + ", " + el + ')');
    else if (st == 0xB006)
      l.warning("ServiceWarning", "Elements Discarded (" + comment + ", " + el + ')');
    else
      Util.genericStatus(command, l);
  }
}
