package fr.zentelor.imageio.dicom;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Makes new unique identifiers: "2.25." followed by a random UUID as an unsigned decimal (PS3.5
 * B.2), at most 64 characters.
 */
final class UID {

	private UID() {
	}

	/**
	 * kind tells what the UID is for (instance, study, series...); every kind gets a new UUID.
	 */
	static String generate(int kind) {
		UUID uuid = UUID.randomUUID();
		byte[] bytes = ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits())
				.putLong(uuid.getLeastSignificantBits()).array();
		return "2.25." + new BigInteger(1, bytes);
	}
}
