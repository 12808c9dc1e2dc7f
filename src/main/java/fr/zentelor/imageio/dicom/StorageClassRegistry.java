/*
 * Holds a fixed set of Storage SOP Class UIDs split into two tables, accepted and rejected, which
 * the static blocks fill when the class is first initialized. Lookups match the exact string:
 * isRegistered checks both tables, isAccepted only the accepted one. The map values are empty
 * instances that only mark presence. register and unregister change the same static tables at run
 * time, so the lists can be extended or trimmed after class loading.
 */
package fr.zentelor.imageio.dicom;

import java.util.HashMap;

/*
 * Known Storage SOP Class UIDs, kept in two tables according to
 *  the flag given at registration.
 */

final class StorageClassRegistry {
	/**
	 * Static initializers run top to bottom, so these maps must be declared before the first
	 * register call; otherwise class initialization would fail with a NullPointerException.
	 */
	private static final HashMap<String, StorageClassRegistry>
		acceptedSopClasses = new HashMap<String, StorageClassRegistry>();
	private static final HashMap<String, StorageClassRegistry>
		rejectedSopClasses = new HashMap<String, StorageClassRegistry>();

	/**
	 * A duplicate in the same table replaces the earlier entry and prints a warning, since put
	 * returns the previous value. The same UID given once with true and once with false lands in
	 * both tables without a warning, and isAccepted then returns true for it.
	 */
	static void register(String uid, boolean ok) {
		StorageClassRegistry entry = new StorageClassRegistry();
		if((ok ? acceptedSopClasses.put(uid, entry) :
				rejectedSopClasses.put(uid, entry)) != null)
			System.err.println("Storage UID already added: " + uid);
	}

	/**
	 * Removes the UID from both tables, so afterwards isRegistered returns false whatever flag it
	 * was registered with.
	 */
	static void unregister(String classUID) {
		acceptedSopClasses.remove(classUID);
		rejectedSopClasses.remove(classUID);
	}

	/**
	 * For example, after register(u, false) this returns true while isAccepted(u) returns false.
	 */
	static boolean isRegistered(String uid) {
		return acceptedSopClasses.containsKey(uid) != false ||
				rejectedSopClasses.containsKey(uid) != false;
	}

	static boolean isAccepted(String uid) {
		return acceptedSopClasses.containsKey(uid);
	}

	/**
	 * Instances carry no state; only the keys they are stored under matter.
	 */
	private StorageClassRegistry() {
	}

	static {
		// Each static block runs once at class initialization, in the order written; splitting the
		// calls into blocks has no effect on the resulting tables.
		register("1.2.840.10008.5.1.4.1.1.1", true);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.1.1", true);
		register("1.2.840.10008.5.1.4.1.1.1.1.1", true);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.1.2", true);
		register("1.2.840.10008.5.1.4.1.1.1.2.1", true);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.1.3", true);
		register("1.2.840.10008.5.1.4.1.1.1.3.1", true);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.2", true);
		register("1.2.840.10008.5.1.4.1.1.2.1", true);
		register("1.2.840.10008.5.1.4.1.1.2.2", true);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.3.1", true);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.4", true);
		register("1.2.840.10008.5.1.4.1.1.4.1", true);
		// This UID has a false flag, so it goes only to the rejected table even though the other
		// UIDs in its block are accepted.
		register("1.2.840.10008.5.1.4.1.1.4.2", false);
		register("1.2.840.10008.5.1.4.1.1.4.3", true);
		register("1.2.840.10008.5.1.4.1.1.4.4", true);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.6.1", true);
		register("1.2.840.10008.5.1.4.1.1.6.2", true);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.7", true);
		register("1.2.840.10008.5.1.4.1.1.7.1", true);
		register("1.2.840.10008.5.1.4.1.1.7.2", true);
		register("1.2.840.10008.5.1.4.1.1.7.3", true);
		register("1.2.840.10008.5.1.4.1.1.7.4", true);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.9.1.1", false);
		register("1.2.840.10008.5.1.4.1.1.9.1.2", false);
		register("1.2.840.10008.5.1.4.1.1.9.1.3", false);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.9.2.1", false);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.9.3.1", false);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.9.4.1", false);
		register("1.2.840.10008.5.1.4.1.1.9.4.2", false);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.9.5.1", false);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.9.6.1", false);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.11.1", false);
		register("1.2.840.10008.5.1.4.1.1.11.2", false);
		register("1.2.840.10008.5.1.4.1.1.11.3", false);
		register("1.2.840.10008.5.1.4.1.1.11.4", false);
		register("1.2.840.10008.5.1.4.1.1.11.5", false);
		register("1.2.840.10008.5.1.4.1.1.11.6", false);
		register("1.2.840.10008.5.1.4.1.1.11.7", false);
		register("1.2.840.10008.5.1.4.1.1.11.8", false);
		register("1.2.840.10008.5.1.4.1.1.11.9", false);
		register("1.2.840.10008.5.1.4.1.1.11.10", false);
		register("1.2.840.10008.5.1.4.1.1.11.11", false);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.12.1", true);
		register("1.2.840.10008.5.1.4.1.1.12.1.1", true);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.12.2", true);
		register("1.2.840.10008.5.1.4.1.1.12.2.1", true);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.13.1.1", true);
		register("1.2.840.10008.5.1.4.1.1.13.1.2", true);
		register("1.2.840.10008.5.1.4.1.1.13.1.3", true);
		register("1.2.840.10008.5.1.4.1.1.13.1.4", true);
		register("1.2.840.10008.5.1.4.1.1.13.1.5", true);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.14.1", true);
		register("1.2.840.10008.5.1.4.1.1.14.2", true);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.20", true);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.30", true);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.66", false);
		register("1.2.840.10008.5.1.4.1.1.66.1", false);
		register("1.2.840.10008.5.1.4.1.1.66.2", false);
		register("1.2.840.10008.5.1.4.1.1.66.3", false);
		register("1.2.840.10008.5.1.4.1.1.66.4", true);
		register("1.2.840.10008.5.1.4.1.1.66.5", true);
		register("1.2.840.10008.5.1.4.1.1.66.6", false);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.67", false);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.68.1", false);
		register("1.2.840.10008.5.1.4.1.1.68.2", false);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.77.1.1", true);
		register("1.2.840.10008.5.1.4.1.1.77.1.1.1", true);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.77.1.2", true);
		register("1.2.840.10008.5.1.4.1.1.77.1.2.1", true);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.77.1.3", true);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.77.1.4", true);
		register("1.2.840.10008.5.1.4.1.1.77.1.4.1", true);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.77.1.5.1", true);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.77.1.5.2", true);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.77.1.5.3", false);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.77.1.5.4", true);
		register("1.2.840.10008.5.1.4.1.1.77.1.5.5", true);
		register("1.2.840.10008.5.1.4.1.1.77.1.5.6", true);
		register("1.2.840.10008.5.1.4.1.1.77.1.5.7", true);
		register("1.2.840.10008.5.1.4.1.1.77.1.5.8", false);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.77.1.6", true);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.78.1", false);
		register("1.2.840.10008.5.1.4.1.1.78.2", false);
		register("1.2.840.10008.5.1.4.1.1.78.3", false);
		register("1.2.840.10008.5.1.4.1.1.78.4", false);
		register("1.2.840.10008.5.1.4.1.1.78.5", false);
		register("1.2.840.10008.5.1.4.1.1.78.6", false);
		register("1.2.840.10008.5.1.4.1.1.78.7", false);
		register("1.2.840.10008.5.1.4.1.1.78.8", false);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.79.1", false);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.80.1", false);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.81.1", false);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.82.1", false);
	}
	static {
		// Sixteen UIDs are rejected in this block; each call is separate, so a mistyped UID
		// affects only its own key.
		register("1.2.840.10008.5.1.4.1.1.88.11", false);
		register("1.2.840.10008.5.1.4.1.1.88.22", false);
		register("1.2.840.10008.5.1.4.1.1.88.33", false);
		register("1.2.840.10008.5.1.4.1.1.88.34", false);
		register("1.2.840.10008.5.1.4.1.1.88.35", false);
		register("1.2.840.10008.5.1.4.1.1.88.40", false);
		register("1.2.840.10008.5.1.4.1.1.88.50", false);
		register("1.2.840.10008.5.1.4.1.1.88.59", false);
		register("1.2.840.10008.5.1.4.1.1.88.65", false);
		register("1.2.840.10008.5.1.4.1.1.88.67", false);
		register("1.2.840.10008.5.1.4.1.1.88.68", false);
		register("1.2.840.10008.5.1.4.1.1.88.69", false);
		register("1.2.840.10008.5.1.4.1.1.88.70", false);
		register("1.2.840.10008.5.1.4.1.1.88.71", false);
		register("1.2.840.10008.5.1.4.1.1.88.72", false);
		register("1.2.840.10008.5.1.4.1.1.88.73", false);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.90.1", false);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.104.1", false);
		register("1.2.840.10008.5.1.4.1.1.104.2", false);
	}
	static {
		// Order inside a block does not matter, because HashMap keeps no order and the tables are
		// only queried by key.
		register("1.2.840.10008.5.1.4.1.1.128", true);
		register("1.2.840.10008.5.1.4.1.1.130", true);
		register("1.2.840.10008.5.1.4.1.1.128.1", true);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.131", false);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.200.2", false);
	}
	static {
		// Only the first entry of this group is accepted; the other eight are rejected.
		register("1.2.840.10008.5.1.4.1.1.481.1", true);
		register("1.2.840.10008.5.1.4.1.1.481.2", false);
		register("1.2.840.10008.5.1.4.1.1.481.3", false);
		register("1.2.840.10008.5.1.4.1.1.481.4", false);
		register("1.2.840.10008.5.1.4.1.1.481.5", false);
		register("1.2.840.10008.5.1.4.1.1.481.6", false);
		register("1.2.840.10008.5.1.4.1.1.481.7", false);
		register("1.2.840.10008.5.1.4.1.1.481.8", false);
		register("1.2.840.10008.5.1.4.1.1.481.9", false);
	}
	static {
		// Any string is a valid key, so UIDs with a prefix different from the rest are stored and
		// looked up the same way.
		register("1.2.840.10008.5.1.4.34.7", false);
		register("1.2.840.10008.5.1.4.34.10", false);
	}
	static {
		// These keys share prefixes with UIDs registered earlier, such as the .6.1 and .6.2
		// entries, but they are separate entries: no prefix matching takes place, so each UID
		// needs its own call.
		register("1.2.840.10008.5.1.4.1.1.5", true);
		register("1.2.840.10008.5.1.4.1.1.6", true);
		register("1.2.840.10008.5.1.4.1.1.3", true);
		register("1.2.840.10008.5.1.4.1.1.12.3", true);
	}

	static {
		register("1.2.840.10008.5.1.4.38.1", false);
	}
	static {
		register("1.2.840.10008.5.1.4.39.1", false);
	}
	static {
		register("1.2.840.10008.5.1.4.43.1", false);
	}
	static {
		register("1.2.840.10008.5.1.4.44.1", false);
	}
	static {
		register("1.2.840.10008.5.1.4.45.1", false);
	}

	static {
		// Its position after other groups does not affect lookup; only the exact key and the flag
		// matter.
		register("1.2.840.10008.5.1.4.1.1.200.1", false);
	}
	static {
		register("1.2.840.10008.5.1.4.1.1.200.3", false);
	}
}
