/*
 * Maps AE titles to network endpoints, and turns a lookup into a PeerAE that pairs the local
 * application title with the requested remote title. Each convenience overload passes its defaults
 * to the four-argument registerAE.
 */
package fr.zentelor.imageio.dicom;

import java.net.InetAddress;
import java.util.Hashtable;

public class AERegistry
{
	private static class Addr
	{
		InetAddress address;
		int port;

		fr.zentelor.imageio.dicom.SecureTransport transport;
	}

	/**
	 * Keyed by AE title; a Hashtable throws NullPointerException on a null title.
	 */
	private Hashtable reg;

	public AERegistry()
	{
		reg = new Hashtable();
	}

	// Default DICOM port
	public void registerAE(String ae, InetAddress address)
	{
		registerAE(ae, address, 104, null);
	}

	// Default port for DICOM over TLS
	public void registerAE(String ae, InetAddress address, fr.zentelor.imageio.dicom.SecureTransport securetransport)
	{
		registerAE(ae, address, 2762, securetransport);
	}

	public void registerAE(String ae, InetAddress address, int port)
	{
		registerAE(ae, address, port, null);
	}

	public void registerAE(String ae, InetAddress address, int port, fr.zentelor.imageio.dicom.SecureTransport securetransport)
	{
		Addr addr = new Addr();
		addr.address = address;
		addr.port = port;
		addr.transport = securetransport;
		// Registering a title again replaces its earlier entry.
		reg.put(ae, addr);
	}

	public PeerAE getPeerAE(String ae)
	{
		Addr addr = (Addr)reg.get(ae);
		// Unregistered titles give null rather than an exception.
		if (addr == null)
			return null;
		// Each call builds a new PeerAE, reading the local title at lookup time.
		return new PeerAE(addr.address, addr.port, Plugin.getApplicationTitle(), ae,addr.transport);
	}

	public void deregisterAE(String ae)
	{
		reg.remove(ae);
	}
}
