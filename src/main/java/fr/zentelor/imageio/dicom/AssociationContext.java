package fr.zentelor.imageio.dicom;

import java.net.InetAddress;

/**
 * General informations about a connected Application Entity.
 */

public interface AssociationContext {
	/**
	 * Returns the local Application Entity Title.
	 *
	 * @return applicationTitle
	 */

	String getLocalAE();

	/**
	 * Returns the remote Application Entity Title.
	 *
	 * @return remoteAE
	 */

	String getRemoteAE();

	/**
	 * IP address of the remote Application Entity.
	 *
	 * @return remoteAddress
	 */

	InetAddress getRemoteAddress();

	/**
	 * Port of the remote Application Entity.
	 *
	 * @return remotePort
	 */

	int getRemotePort();
}
