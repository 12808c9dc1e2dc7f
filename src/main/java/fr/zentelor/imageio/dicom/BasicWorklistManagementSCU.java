package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.util.Iterator;

/**
 * Worklist query client built on QueryRetrieve, with two presentation contexts offering only
 * non-encapsulated transfer syntaxes.
 */
public class BasicWorklistManagementSCU extends QueryRetrieve {

  public BasicWorklistManagementSCU(PeerAE peerAE) {
    this(peerAE, null);
  }

  public BasicWorklistManagementSCU(PeerAE peerAE, DicomReader reader) {
    super(peerAE, reader, buildPresentationContexts());
    Plugin.validateLicense();
  }

  /**
   * The loop takes FIND_UIDS[3] with context ID 1 and FIND_UIDS[4] with context ID 3. The
   * IDs stay odd because they come from (i << 1) + 1.
   */
  private static PresentationContext[] buildPresentationContexts() {
    final PresentationContext[] contexts = new PresentationContext[2];
    for (int i = 0, o = 3; o <= 4; o++, i++) {
      contexts[i] = new PresentationContext((i << 1) + 1, Identifier.FIND_UIDS[o], TransferSyntax.NON_ENCAPSULATED_UIDS);
    }
    return contexts;
  }

  /**
	 * Performs a basic worklist management query
	 * @param query Identifier holding the tags of the query
	 * @return the list of query results
	 */
  @Override
  public Iterator<Identifier> find(Identifier query) throws IOException {
    return super.find(query);
  }

}
