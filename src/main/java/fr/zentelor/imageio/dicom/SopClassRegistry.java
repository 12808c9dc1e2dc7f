/*
 * Keeps accepted and rejected SOP Class UIDs in two maps, filled by AutoSOPClass.load when the
 * class is first initialized; lookups only test membership.
 */
package fr.zentelor.imageio.dicom;

import java.util.HashMap;

final class SopClassRegistry {

  private static final HashMap<String, SopClassRegistry> acceptedSops = new HashMap<String, SopClassRegistry>();
  private static final HashMap<String, SopClassRegistry> rejectedSops = new HashMap<String, SopClassRegistry>();

  static {
    AutoSOPClass.load();
  }

  static void register(String uid, boolean accept) {
    SopClassRegistry old;
    // The duplicate warning checks only the chosen map, so a UID registered both ways sits in
    // both, and isAcceptedSop returns true.
    if (accept) old = acceptedSops.put(uid, new SopClassRegistry());
    else old = rejectedSops.put(uid, new SopClassRegistry());
    if (old != null) System.err.println("Storage UID already added: "+uid);
  }

  static void unregister(String uid) {
    acceptedSops.remove(uid);
    rejectedSops.remove(uid);
  }

  static boolean isRegistered(String uid) {
    return acceptedSops.containsKey(uid) || rejectedSops.containsKey(uid);
  }

  static boolean isAcceptedSop(String uid) {
    return acceptedSops.containsKey(uid);
  }

  private SopClassRegistry() {}

}
