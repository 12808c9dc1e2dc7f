package fr.zentelor.imageio.dicom;

import java.net.InetAddress;

/**
 * This class represents an object received from a remote application entity.
 */
public final class ReceivedObject extends DicomState implements AssociationContext {
   /**
    * Built from a FragmentAssembler, which is kept so its data can be released later through
    * discardData.
    */
   ReceivedObject(FragmentAssembler message,
                  DataSet metaInformation, AttributeList attributeList, 
                  String abstractId, String instanceUid,
                  TransferSyntax transferSyntax,
                  String localAE, String remoteAE, InetAddress remoteAddress, int remotePort)
            throws DicomException {
    super(metaInformation, abstractId, instanceUid);
    this.transferSyntax = transferSyntax;
    this.context = attributeList;
    this.message = message;
    this.localAE = localAE;
    this.remoteAE = remoteAE;
    this.remoteAddress = remoteAddress;
    this.remotePort = remotePort;
  }



  @Override
  public final String toString() {
    return "Object received from application entity " + remoteAE + " (" + remoteAddress + "):\n" + super.toString();
  }

  @Override
  public final String getLocalAE() {
    return localAE;
  }

  @Override
  public final String getRemoteAE() {
    return remoteAE;
  }

  @Override
  public final InetAddress getRemoteAddress() {
    return remoteAddress;
  }

  @Override
  public final int getRemotePort() {
    return remotePort;
  }

  /**
   * Signal that this received object will not be used any further and its data may be discarded.
   */
  public final void discardData() {
    // Releases the data held by the originating request. The AE and address getters read only
    // fields set in the constructor.
    message.cleanup();
  }


  
  private FragmentAssembler message;
  /**
   * get answers the C-STORE with warning 0xB006 when this list is non-empty.
   */
  final AttributeList context;
  
  private String localAE;
  private String remoteAE;
  private InetAddress remoteAddress;
  private int remotePort;
}
