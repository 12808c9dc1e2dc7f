/*
 * Acts as a query/retrieve user toward a peer, offering the find and move contexts built by getAS
 * and forwarding each call unchanged to QuerySCU.
 */
package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.util.Iterator;

//==============================================================================

public class HangingProtocolQueryRetrieveSCU extends QuerySCU
{
  public HangingProtocolQueryRetrieveSCU(PeerAE peerAE)
    { this(peerAE, null); }
  
  public HangingProtocolQueryRetrieveSCU(PeerAE peerAE, DicomReader imageReader)
  {
    super(peerAE, imageReader,
          getAS());
  }

  /**
   * Must be static because it runs inside the super(...) call, before the instance exists; yields
   * two contexts, ID 1 for find and ID 3 for move, both with the same transfer syntax list.
   */
  private static AbstractSyntax[] getAS()
  {
    AbstractSyntax as[] = new AbstractSyntax[2];
    as[0] = new AbstractSyntax(1, Identifier.FIND_UID[5],
                               TransferSyntax.ALWAYS_SUPPORTED_OUTPUT_UIDLIST);
    as[1] = new AbstractSyntax(3, Identifier.MOVE_UID[5],
                               TransferSyntax.ALWAYS_SUPPORTED_OUTPUT_UIDLIST);

    return as;
  }

  public Iterator find(Identifier query)
    throws IOException
    { return super.find(query); }

  public void move(Identifier query)
    throws IOException
    { super.move(query, null); }

  public void move(Identifier query, String destinationAE)
    throws IOException
    { super.move(query, destinationAE); }
}
