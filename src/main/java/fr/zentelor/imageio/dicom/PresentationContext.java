package fr.zentelor.imageio.dicom;

import java.util.Arrays;

/**
 * The presentation context of an association.
 */
final class PresentationContext {

  final int abstractSyntaxId;
  final String abstractSyntax;
  final String[] transferSyntaxes;
  /**
   * Role codes: 1 SCU, 2 SCP, 3 both. The three-argument constructor sets 0, which prints as
   * "default". result is the context's result code, an index into REASON_NAMES.
   */
  int role, result = 2;
  /**
   * The transfer syntax accepted for the context; null while it is not accepted.
   */
  TransferSyntax acceptedSyntax;

  PresentationContext(int abstractSyntaxId, String abstractSyntax, String[] transferSyntaxes,
      int role) {
    this.abstractSyntaxId = abstractSyntaxId;
    this.abstractSyntax = abstractSyntax;
    this.transferSyntaxes = transferSyntaxes;
    this.role = role;
  }

  PresentationContext(int abstractSyntaxId, String abstractSyntax, String[] transferSyntaxes) {
    this(abstractSyntaxId, abstractSyntax, transferSyntaxes, 0);
  }

  final boolean supportsTransferSyntax(String uid) {
    for (String s : transferSyntaxes)
      if (s.equals(uid))
        return true;
    return false;
  }

  /**
   * Indexed by result code, so the order must stay 0 to 4.
   */
  final static String[] REASON_NAMES = {"acceptance", "user rejection", "no reason",
    "abstract syntax not supported", "transfer syntax not supported"};

  @Override
  public final String toString() {
    String rolestr;
    switch (role) {
    case 1: rolestr = "SCU"; break;
    case 2: rolestr = "SCP"; break;
    case 3: rolestr = "SCU/SCP"; break;
    default: rolestr = "default";
    }
    // A null transfer syntax list or abstract syntax is left out of the text.
    String str = transferSyntaxes == null ? "" :
      ", TS:"+Arrays.toString(transferSyntaxes);
    return "Abstract Syntax ID "+abstractSyntaxId+", "+(abstractSyntax == null ? "":abstractSyntax+", ")+rolestr+" role"+str;
  }
}
