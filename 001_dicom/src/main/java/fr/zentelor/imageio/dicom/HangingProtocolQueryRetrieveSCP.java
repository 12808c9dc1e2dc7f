/*
 * Provides query/retrieve service on top of QueryRetrieveSCP, limited to the message types in its
 * table and to the syntaxes its listener accepts; every constructor chains into the four-argument
 * one, which passes everything to the superclass.
 */
package fr.zentelor.imageio.dicom;

import java.net.InetAddress;

//==============================================================================

public class HangingProtocolQueryRetrieveSCP extends QueryRetrieveSCP
{
  /**
   * Returned without copying, so every caller sees this same array.
   */
  private static final int[] types = {0x0020, 0x0FFF,
                                      0x0021, 0x8001};

  int[] getServicedMessageTypes()
    { return types; }

  public HangingProtocolQueryRetrieveSCP(QueryRetrieveSCPListener listener)
    { this(listener, Plugin.default_port, Plugin.default_address, null); }

  public HangingProtocolQueryRetrieveSCP(QueryRetrieveSCPListener listener,
                               SecureTransport secure)
    { this(listener, Plugin.default_secure_port, Plugin.default_secure_address, secure); }
  
  /**
   * Port-only variants pass a null address to the full constructor.
   */
  public HangingProtocolQueryRetrieveSCP(QueryRetrieveSCPListener listener, int port)
    { this(listener, port, null, null); }

  public HangingProtocolQueryRetrieveSCP(QueryRetrieveSCPListener listener, int port,
                               SecureTransport secure)
    { this(listener, port, null, secure); }
  
  public HangingProtocolQueryRetrieveSCP(
    QueryRetrieveSCPListener listener, int port, InetAddress address,
    SecureTransport secure)
    { super(listener, port, address, secure); }

  /**
   * The listener alone decides which syntaxes are accepted in the provider role; in the user role,
   * all are refused.
   */
  boolean supportsSyntaxAsSCP(String uid)
    { return listener.supportsSyntax(uid); }
  
  boolean supportsSyntaxAsSCU(String uid)
    { return false; }

}
