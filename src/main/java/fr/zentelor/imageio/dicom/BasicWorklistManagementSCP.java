/*
 * Answers worklist queries on an association: negotiate passes each message to the inherited
 * handleMessage and, when that yields a pending query, wraps its identifier and message ID in an
 * Operation for the listener's queryReceived. Abstract syntaxes are accepted as the listener's
 * supportsSyntax decides, while isSupportedSyntax rejects every UID.
 */
package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.net.InetAddress;

public class BasicWorklistManagementSCP extends AssociationService {

  private static final int[] sizeLimits = new int[] { 32, 4095 };

  public class Operation extends AssociationContextImpl {

    private Operation(Association association, Identifier query, int queryId) {
      super(association, query, queryId);
    }

  }

  /**
   * Uses the plugin's default port and address with no secure transport; every constructor ends in
   * the five-argument form.
   */
  public BasicWorklistManagementSCP(BasicWorklistManagementSCPListener listener) {
    this(listener, Plugin.defaultPort, Plugin.defaultAddress, null);
  }

  public BasicWorklistManagementSCP(BasicWorklistManagementSCPListener listener, SecureTransport transport) {
    this(listener, Plugin.defaultSecurePort, Plugin.defaultSecureAddress, transport);
  }

  public BasicWorklistManagementSCP(BasicWorklistManagementSCPListener listener, int port) {
    this(listener, port, null, null);
  }

  public BasicWorklistManagementSCP(BasicWorklistManagementSCPListener listener, int port, SecureTransport transport) {
    this(listener, port, null, transport);
  }

  public BasicWorklistManagementSCP(BasicWorklistManagementSCPListener listener, int port, InetAddress address, SecureTransport transport) {
    // The superclass stores the listener; negotiate later casts it back to
    // BasicWorklistManagementSCPListener, which holds because every constructor takes that type.
    super(listener, port, address, transport);
    Plugin.validateLicense();
  }

  @Override
  final int[] getContextIds() {
    // Returns the shared static array itself, not a copy.
    return sizeLimits;
  }

  @Override
  final boolean isSupportedAbstractSyntax(String sopClassUID) {
    return listener.supportsSyntax(sopClassUID);
  }

  @Override
  final boolean isSupportedSyntax(String sopClassUID) {
    return false;
  }

  @Override
  final boolean negotiate(Association association, FragmentAssembler assembler) throws IOException {
    Object obj;
    if ((obj = handleMessage(association, assembler)) instanceof PendingAssociation) {
      PendingAssociation pending = (PendingAssociation)obj;
      ((BasicWorklistManagementSCPListener)listener).queryReceived(new Operation(association, pending.identifier, pending.messageId));
      return true;
    } else if (obj != null) return true;
    return false;
  }

}
