package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class represents a Query/Retrieve service class user. It may perform the following actions
 * with a remote service class provider:
 * 
 * <ul>
 * <li>Query for data that matches certain identifier keys against its database:
 * {@link #find(Identifier)},
 * <li>Retrieve a set of information entities that match certain identifier keys against its
 * database:
 * {@link #get(Identifier)} and {@link #move(Identifier)}.
 * </ul>
 */
public class QueryRetrieveSCU extends QueryRetrieve {
  private boolean rawValues;

  /**
   * Builds an SCU without storage SOP classes, so get is refused with a DicomException and only
   * find and move can be used.
   */
  public QueryRetrieveSCU(PeerAE peer) {
    this(peer, null, null, null);
  }

  /**
   * When objects are received as the result of a C-GET request, set this to true to have them
   * built with raw values.
   */
  public void setRawValues(boolean set) {
    rawValues = set;
  }

  /**
   * Conditional constructor: If storageSops is not null, the Query/Retrieve SCU will accept storage
   * commands for these SOP classes on the dicom association as part of its C-GET requests.<br>
   * If storageSops is null, storageTransferSyntaxes is ignored and {@link #get(Identifier)} cannot
   * be used.
   */
  public QueryRetrieveSCU(PeerAE peer, DicomReader logger, String[] storageSops, String[] storageTransferSyntaxes) {
    super(peer, logger, buildPresentationContexts(storageSops, storageTransferSyntaxes));
    // Set from the same null test that decided whether C-GET contexts were proposed; get checks
    // this flag, not what the SCP accepted.
    retrieveEnabled = storageSops != null;
    Plugin.validateLicense();
  }

  public QueryRetrieveSCU(PeerAE peer, DicomReader logger) {
    this(peer, logger, null, null);
  }



  /**
   * Presentation context IDs are (i << 1) + 1, giving the odd values 1, 3, 5 and so on in array
   * order. For each model k = 0..2, find comes first, then get only when storage SOPs are given,
   * then move. Storage SOP contexts follow.
   */
  private static PresentationContext[] buildPresentationContexts(String[] storageSops, String[] storageTransferSyntaxes) {
    // Room for six query/retrieve contexts, nine with the get ones, plus one per storage SOP class.
    PresentationContext[] contexts = new PresentationContext[storageSops == null ? 6 : 9 + storageSops.length];
    int i = 0, k;

    for (k = 0; k <= 2; k++) {
      contexts[i] = new PresentationContext((i << 1) + 1, Identifier.FIND_UIDS[k], TransferSyntax.NON_ENCAPSULATED_UIDS);
      i++;
      if (storageSops != null) {
        contexts[i] = new PresentationContext((i << 1) + 1, Identifier.GET_UIDS[k], TransferSyntax.NON_ENCAPSULATED_UIDS);
        i++;
      }
      contexts[i] = new PresentationContext((i << 1) + 1, Identifier.MOVE_UIDS[k], TransferSyntax.NON_ENCAPSULATED_UIDS);
      i++;
    }

    if (storageSops != null) {
      for (String sop : storageSops) {
        // SOP classes the registry accepts get the caller's transfer syntaxes, or every known
        // syntax when that array is null. Any other SOP class is offered only non-encapsulated
        // syntaxes.
        contexts[i] = new PresentationContext((i << 1) + 1,
                                              sop,
                                              SopClassRegistry.isAcceptedSop(sop) ? storageTransferSyntaxes == null ? TransferSyntax.ALL_UIDS
                                                                                                                     : storageTransferSyntaxes
                                                                                  : TransferSyntax.NON_ENCAPSULATED_UIDS,
                                              2);
        i++;
      }
    }

    // IDs must fit in one byte: 128 contexts end at ID 2*127+1 = 255. With 120 storage SOPs, i
    // reaches 9 + 120 = 129 and this throws. The check runs only after the array is filled.
    if (i >= 129) {
      throw new IllegalArgumentException("Too many acceptable storage SOP classes");
    }

    return contexts;
  }



  /**
   * Find objects that match the given identifier.
   * 
   * @param identifier The identifier key attributes that filter objects to be found.
   * @return An iterator over matching objects.
   */
  @Override
  public Iterator<Identifier> find(Identifier identifier) throws IOException {
    return super.find(identifier);
  }

  /**
   * Retrieve from the remote SCP objects matching the given identifier. When an object is received
   * from the remote SCP, an instance of {@link ReceivedObject} is made available. It holds the
   * object's data set and the information associated with the association.
   * 
   * <p>
   * Requires this Query/Retrieve SCU to accept storage commands (see
   * {@link #QueryRetrieveSCU(PeerAE, DicomReader, String[], String[])}.
   * <p>
   * Call {@link ReceivedObject#discardData()} when you have finished using a received object.
   * 
   * @param identifier Identifier key attributes that filter objects to be retrieved.
   * @return An iterator over the received response objects.
   */
  public Iterator<ReceivedObject> get(Identifier identifier) throws IOException  {
    // Depends only on the constructor's storage SOP list; nothing is sent before this check.
    if (!retrieveEnabled) {
      throw new DicomException("ApplicationError", "get cannot be used on this association");
    }

    DataSet dataSet = new DataSet();
    String sopUid = Identifier.GET_UIDS[identifier.model];
    int msgId = association.nextMessageId();
    dataSet.putElement(0x0002, sopUid);                       // affected SOP class UID
    dataSet.putElement(0x0100, Integer.valueOf(0x0010));      // command field: C-GET-RQ
    dataSet.putElement(0x0110, Integer.valueOf(msgId));       // message id
    dataSet.putElement(0x0700, Integer.valueOf(0));           // priority: medium
    dataSet.putElement(0x0800, Integer.valueOf(0x0102));      // data set present
    // Must stay the last command element, because the group length is computed from the elements
    // already in the data set.
    dataSet.putElement(0x0000, Integer.valueOf(dataSet.encodedLength())); // command group length

    identifier.prepare();
    association.sendRequest(sopUid, dataSet, identifier);

    // The pending message ID and SOP class are published under lock only after the request is
    // sent. The finally block resets messageId to 0 on every exit, whether normal or thrown.
    synchronized (lock) {
      messageId = msgId;
      sopClassUid = sopUid;
    }
    
    List<ReceivedObject> objects = new ArrayList<>();
    try {
  
      while (true) {
        FragmentAssembler received;
        // A null take means the association ended before a final C-GET-RSP. Objects gathered so
        // far are discarded and the association is closed.
        if ((received = association.takeCompletedData()) == null) {
          close();
          throw new DicomException("ServiceError", "Association closed by remote SCP");
        }
    
        dataSet = received.dataSet;
        int command = dataSet.getInt(0x0100);
        switch (command) {
        case 0x0001: // C-STORE-RQ
          String sopClassId;
          String instanceId;
          // Each C-STORE-RQ sub-operation is answered at once, echoing its SOP class UID, instance
          // UID and message ID. The object is kept until a final status arrives.
          ReceivedObject object = received.toReceivedObject(sopClassId = dataSet.getString(0x0002),
                                                            instanceId = dataSet.getString(0x1000),
                                                            rawValues,
                                                            association.localAE,
                                                            association.remoteAE,
                                                            association.remoteAddress,
                                                            association.remotePort);
          objects.add(object);
  
          DataSet response = new DataSet();
          response.putElement(0x0002, sopClassId);
          response.putElement(0x0100, Integer.valueOf(0x8001));                    // C-STORE-RSP
          response.putElement(0x0120, Integer.valueOf(dataSet.getInt(0x0110)));    // message id being responded to
          response.putElement(0x0800, Integer.valueOf(0x0101));                    // no data set
          // A non-empty attribute list on the received object gives warning 0xB006 instead of
          // success.
          response.putElement(0x0900, Integer.valueOf(object.context.isNotEmpty()
                                                      ? 0xb006 // warning: elements discarded
                                                      : 0));
          response.putElement(0x1000, instanceId);
          response.putElement(0x0000, Integer.valueOf(response.encodedLength()));
          association.sendRequest(sopClassId, response);
          break;
  
        case 0x8010: // C-GET-RSP
          // The response data is released before its status is examined, so the throwing paths
          // below do not keep it.
          received.cleanup();
          // A response for another message ID ends the get with an exception rather than being
          // skipped.
          if (dataSet.getInt(0x0120) != msgId) {
            throw new DicomException("ProtocoleViolation", "Get response to a message id not sent");
          }
          int status = dataSet.getInt(0x0900);
  
          // Only success, or the 0xB000 warning below, returns the collected objects. Pending
          // responses loop for further sub-operations.
          if (status == 0)
            return objects.iterator();
          else if (status == 0xff00) // pending
            continue;
          else if (status == 0xfe00) {
            throw new DicomException("ServiceError", "Canceled");
          }
          else {
            String comment = dataSet.getString(0x0902);
            if (comment == null) {
              comment = "No additional comment";
            }    
            
            if (status == 0xa701) {
              throw new DicomException("ServiceRefused",
                                       "Out of Resources - Unable to calculate number of matches (" + comment + ")");
            }
            else if (status == 0xa702) {
              throw new DicomException("ServiceError",
                                       "Out of Resources - Unable to perform suboperations");
            }
            else if (status == 0xa900) {
              throw new DicomException("ServiceError",
                                       "Identifier does not match SOP Class (" +
                                       comment +
                                       ", offending elements: " +
                                       Tag.describeValue(dataSet.get(0x0901)) +
                                       ")");
            }
            else if ((status & 0xf000) == 0xc000) {
              throw new DicomException("ServiceError",
                                       "Unable to process (" + comment + ", offending elements: " +
                                       Tag.describeValue(dataSet.get(0x0901)) + ")");
            }
            else if (status == 0xb000) {
              if (logger != null) {
                logger.reportViolation("ServiceWarning", null);
              }
              return objects.iterator();
            }
            else {
              // Any other status goes to the shared check, which throws for failures. A warning
              // that it lets through ends the get like success.
              DicomImageCodec.checkStatus(dataSet, logger);
            }    
          }
          return objects.iterator();
    
        default: {
          received.cleanup();
          // Any command other than C-STORE-RQ or C-GET-RSP ends the get.
          throw new DicomException("ProtocoleViolation", "Unexpected command received: " + command);
        }
        }
      }
    } catch (IOException | RuntimeException e) {
      for (ReceivedObject collected : objects) {
        collected.discardData();
      }
      throw e;
    } finally {
      synchronized (lock) {
        messageId = 0;
      }
    }
  }

  /**
   * Ask the remote SCP to store objects matching the given identifier, without a move destination.
   * 
   * @param identifier The identifier key attributes that filter objects to be moved.
   */
  public void move(Identifier identifier) throws IOException {
    super.move(identifier, null);
  }

  /**
   * Ask the remote SCP to store objects matching the given identifier to the provided
   * moveDestination.
   * 
   * @param identifier The identifier key attributes that filter objects to be moved.
   * @param moveDestination The move destination AE title to which objects should be requested.
   */
  @Override
  public void move(Identifier identifier, String moveDestination) throws IOException {
    super.move(identifier, moveDestination);
  }

  /**
   * Models are 0, 1 and 2, the indices into the UID tables. True when the SCP accepted the C-GET
   * context for that model.
   */
  public boolean getSupportedBySCP(int queryRetrieveModel) {
    if (queryRetrieveModel < 0 || queryRetrieveModel > 2) {
      throw new IllegalArgumentException("Unknown Query/Retrieve model");
    }
    return association.findAcceptedContext(Identifier.GET_UIDS[queryRetrieveModel]) != null;
  }

  /**
   * Same model range as above, checked against the C-MOVE context.
   */
  public boolean moveSupportedBySCP(int queryRetrieveModel) {
    if (queryRetrieveModel < 0 || queryRetrieveModel > 2) {
      throw new IllegalArgumentException("Unknown Query/Retrieve model");
    }
    return association.findAcceptedContext(Identifier.MOVE_UIDS[queryRetrieveModel]) != null;
  }
  
  
  private final boolean retrieveEnabled;
}
