package fr.zentelor.imageio.dicom;

import java.net.InetAddress;
import java.util.Hashtable;

/**
 * This class is used to associate Application Entity titles with address informations.
 * Connecting to a peer Application Entity also needs its port number and,
 *  optionally, TLS transport parameters.
 * This class manages a table that holds these entity parameters.
 */

public class AERegistry {
	/**
	 * Fallback shared by all registries; getPeerAE looks here when a local title is missing.
	 */
	private static final AERegistry globalRegistry = new AERegistry();

	/**
	 * Gets the global Application Entity registry.
	 * The global registry is looked up when a title is not found
	 *  in a local registry.
	 */

	public static AERegistry getGlobalRegistry() {
		return globalRegistry;
	}

	private static final class Entry {
		InetAddress address;
		int port;
		SecureTransport transport;
	}

	/**
	 * Hashtable rejects null keys and values, so a null title throws NullPointerException in
	 * register, getPeerAE and deregister.
	 */
	private Hashtable<String, Entry> entries;

	/**
	 * Builds an empty Application Entity Registry.
	 */

	public AERegistry() {
		entries = new Hashtable<String, Entry>();
	}

	/**
	 * Registers a new Application Entity on port 104, with no TLS support.
	 *
	 * @param title The AE Title to register.
	 * @param address address of the Application Entity.
	 */

	public void register(String title, InetAddress address) {
		// 104 is the standard DICOM port.
		register(title, address, 104, null);
	}

	/**
	 * Registers a new Application Entity on port 2762,
	 *  with specified TLS transport parameters.
	 *
	 * @param title The AE Title to register.
	 * @param address address of the Application Entity.
	 * @param transport TLS transport parameters ; null if not secure
	 */

	public void register(String title, InetAddress address, SecureTransport transport) {
		// 2762 is the standard port for DICOM over TLS.
		register(title, address, 2762, transport);
	}

	/**
	 * Registers a new Application Entity on a specific port, with no TLS support.
	 *
	 * @param title The AE Title to register.
	 * @param address address of the Application Entity.
	 * @param port port number used to communicate with the Application Entity.
	 */

	public void register(String title, InetAddress address, int port) {
		register(title, address, port, null);
	}

	/**
	 * Registers a new Application Entity, on a specific port,
	 *  with specified TLS transport parameters.
	 *
	 * @param title The AE Title to register.
	 * @param address address of the Application Entity.
	 * @param port TCP port number.
	 * @param transport transport parameters ; null if not secure
	 */

	public void register(String title, InetAddress address, int port, SecureTransport transport) {
		Entry entry = new Entry();

		entry.address = address;
		entry.port = port;
		entry.transport = transport;
		// Registering a title again replaces its earlier entry.
		entries.put(title, entry);
	}

	/**
	 * Gets a PeerAE object corresponding to specified title, if registered
	 *  in this registry or in the global one.
	 *
	 * @return A <code>PeerAE</code> object, or <code>null</code> if the title is not registered.
	 */

	public PeerAE getPeerAE(String title) {
		Entry entry = entries.get(title);
		if(entry == null) {
			// Local entries shadow global ones; the global registry does not search itself twice.
			if(this == globalRegistry)
				return null;
			entry = globalRegistry.entries.get(title);
			if(entry == null)
				return null;
		}

		// A new PeerAE is built on every call, with Plugin.getApplicationTitle() as the calling
		// title.
		return new PeerAE(entry.address, entry.port,
				Plugin.getApplicationTitle(), title, entry.transport);
	}

	/**
	 * Deregisters a previously registered Application Entity
	 */

	public void deregister(String title) {
		entries.remove(title);
	}
}
