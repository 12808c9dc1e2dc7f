package fr.zentelor.imageio.dicom;

import fr.zentelor.imageio.jpeg.Lic;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class Plugin {
	/**
	 * Zero means no key has been set, and validateLicense refuses to run in that state.
	 */
	private static long licenseValue = 0L;
	private static int subSerial = 0;
	private static int keyRevision;
	private static boolean timeLimited;
	private static String applicationTitle = "DECAMINO";
	static int artimTimeout = 30000;
	private static boolean serversAreDaemons = true;
	static String specificCharacterSet = "ISO_IR 100";
	static int defaultPort = 104;
	static InetAddress defaultAddress = null;
	static int defaultSecurePort = 2762;
	static InetAddress defaultSecureAddress = null;

	private final static BigInteger modulus = new BigInteger(
			"901207404618201435229070455864912373");
	private final static BigInteger publicExponent = new BigInteger("65537");

	static {
		// The key is read once, at class initialization. A bad key makes setLicenseKey throw an
		// Error, and that Error fails class initialization.
		final String licenseKey = System
				.getProperty("fr.zentelor.imageio.dicom.key");
		if (licenseKey != null) {
			setLicenseKey(licenseKey);
		}
	}

	private static HashMap<String, String> charsetNameMap;

	public static synchronized void setLicenseKey(final String key) {
		Lic.set(key);
		try {
			// The key is parsed in base 36 and must decode to at most 14 bytes.
			final byte[] raw = new BigInteger(key.trim(), 36).modPow(
					publicExponent, modulus).toByteArray();
			final byte[] result;

			// BigInteger.toByteArray gives only as many bytes as needed. A shorter result is
			// therefore right-aligned in 14 bytes and sign-extended with 0xFF when its top bit is
			// set.
			if (raw.length < 14) {
				result = new byte[14];

				if ((raw[0] & 0x80) != 0) {
					for (int i = 0; i < 14 - raw.length; i++) {
						result[i] = (byte) 0xff;
					}
				}
				for (int i = 0; i < raw.length; i++) {
					result[i + 14 - raw.length] = raw[i];
				}
			} else if (raw.length > 14) {
				throw new Error("Invalid Licence Key");
			} else {
				result = raw;
			}

			// Bytes 0–3 hold the license value, bytes 4–5 the key revision, and the top bit of
			// byte 6 the time-limit flag.
			Plugin.licenseValue = ((result[0] & 0xff) << 24)
					| ((result[1] & 0xff) << 16) | ((result[2] & 0xff) << 8)
					| (result[3] & 0xff);
			Plugin.keyRevision = ((result[4] & 0xff) << 8) | (result[5] & 0xff);
			Plugin.timeLimited = (result[6] & 0x80) == 0x80;

			final String magic = new String(result, 7, 7);
			if ((!magic.equals("7h5TRha") && (!magic.equals("Xyphus9")))
					|| licenseValue == 2019) {
				throw new Error("Invalid Licence Key");
			}
		} catch (final Exception e) {
			// Any exception from parsing, such as a key that is not base 36, becomes the same
			// Error. The Errors thrown above are not Exceptions and pass through unchanged.
			throw new Error("Invalid Licence Key");
		}
	}

	public static synchronized void setSubSerial(final int subSerial) {
		// A sub-serial needs a key that is not time-limited and whose revision is 0xFFFF.
		if (timeLimited || validateLicense() == 0
				|| keyRevision != ((1 << 16) - 1)) {
			throw new Error("Insufficient License");
		} else {
			Plugin.subSerial = subSerial;
		}
	}

	public static synchronized void setApplicationTitle(
			final String applicationTitle) {
		Plugin.applicationTitle = applicationTitle;
	}

	synchronized static long validateLicense() {
		if (Plugin.licenseValue == 0L) {
			throw new Error("License key not set");
		}
		// A time-limited value is split as YYMMDD; e.g. 301115 gives y=30, m=11, d=15, and use is
		// refused after that day of year 2000 + y. Calendar.MONTH is zero-based, hence m - 1.
		if (Plugin.timeLimited) {
			final Calendar current = Calendar.getInstance();
			final int y = (int) (Plugin.licenseValue / 10000L);
			final int m = (int) ((Plugin.licenseValue - y * 10000) / 100L);
			final int d = (int) (Plugin.licenseValue % 100L);
			if (current.get(Calendar.YEAR) >= y + 2000) {
				if (current.get(Calendar.YEAR) > y + 2000) {
					throw new Error("License has expired");
				}
				if (current.get(Calendar.MONTH) >= m - 1) {
					if (current.get(Calendar.MONTH) > m - 1
							|| current.get(Calendar.DAY_OF_MONTH) > d) {
						throw new Error("License has expired");
					}
				}
			}
			// Time-limited keys report 0. setSubSerial treats 0 as insufficient, and
			// getVersionString prints it as "0".
			return 0;
		}
		return Plugin.licenseValue;
	}

	/**
	 * Returns the license value, followed by "." and the sub-serial when one is set.
	 */
	synchronized static String getVersionString() {
		if (subSerial == 0) {
			return String.valueOf(validateLicense());
		} else {
			return validateLicense() + "." + subSerial;
		}
	}

	public synchronized static String getApplicationTitle() {
		return applicationTitle;
	}

	/**
	 * Sets the timeout used for the ARTIM timer.
	 */
	public static void setARTIM(final int timeout) {
		artimTimeout = timeout;
	}

	/**
	 * Whether server threads are daemon threads, allowing the process to exit
	 * while servers are listening for connections.
	 */
	public static boolean serversAreDaemons() {
		return serversAreDaemons;
	}

	public static void setServersAreDaemons(final boolean serversAreDaemons) {
		Plugin.serversAreDaemons = serversAreDaemons;
	}

	/**
	 * Returns the default port at which servers are to listen.
	 * <p>
	 * The default port is 104.
	 */
	public static int getDefaultPort() {
		return defaultPort;
	}

	/**
	 * Sets the default port at which servers are to listen.
	 * <p>
	 * The default port is 104.
	 */
	public static void setDefaultPort(final int defaultPort) {
		Plugin.defaultPort = defaultPort;
	}

	/**
	 * Returns the default port at which secure transport servers are to listen.
	 * <p>
	 * The default secure port is 2762.
	 */
	public static int getDefaultSecurePort() {
		return defaultSecurePort;
	}

	/**
	 * Sets the default port at which secure transport servers are to listen.
	 * <p>
	 * The default secure port is 2762.
	 */
	public static void setDefaultSecurePort(final int defaultSecurePort) {
		Plugin.defaultSecurePort = defaultSecurePort;
	}

	/**
	 * Returns the default address at which servers are to listen, or
	 * <code>null</code>.
	 */
	public static InetAddress getDefaultAddress() {
		return defaultAddress;
	}

	/**
	 * Sets the default address at which servers are to listen.
	 */
	public static void setDefaultAddress(final InetAddress defaultAddress) {
		Plugin.defaultAddress = defaultAddress;
	}

	/**
	 * Returns the default address at which servers are to listen for secure
	 * connections, or <code>null</code>.
	 */
	public static InetAddress getDefaultSecureAddress() {
		return defaultSecureAddress;
	}

	/**
	 * Sets the default address at which servers are to listen for secure
	 * connections.
	 */
	public static void setDefaultSecureAddress(
			final InetAddress defaultSecureAddress) {
		Plugin.defaultSecureAddress = defaultSecureAddress;
	}

	/**
	 * The constructor is package-private, so only classes in this package can extend Plugin.
	 */
	Plugin() {
	}

	public static void addSupportedSOPClass(final String className,
			final String shortName, final boolean asScp) {
		SopClassRegistry.register(className, asScp);
	}

	public static void removeSupportedSOPClass(final String className) {
		SopClassRegistry.unregister(className);
	}

	public static synchronized void setSpecificCharacterSet(
			final String specificCharacterSet)
			throws UnsupportedEncodingException {
		Plugin.specificCharacterSet = toDicomCharset(specificCharacterSet);
	}

	/**
	 * Accepts either a DICOM character-set term or a Java charset name, in any case, and returns
	 * the DICOM term. Null passes through.
	 */
	static synchronized String toDicomCharset(String name)
			throws UnsupportedEncodingException {
		if (name == null) {
			return null;
		}
		name = name.toUpperCase();
		String dicomName = (String) DicomValueCodec.charsetNames.get(name);
		if (dicomName == null) {
			// Java names are canonicalized through Charset.forName before the reverse lookup, so
			// aliases resolve too.
			final String javaName;
			try {
				javaName = Charset.forName(name).name();
			} catch (final IllegalArgumentException e) {
				throw new UnsupportedEncodingException(name);
			}
			// The reverse map from Java name to DICOM term is built once, on first use, under the
			// class lock.
			if (charsetNameMap == null) {
				charsetNameMap = new HashMap<String, String>();

				final Iterator<Map.Entry<String, String>> entries = DicomValueCodec.charsetNames
						.entrySet().iterator();
				while (entries.hasNext()) {
					final Map.Entry<String, String> entry = entries.next();
					charsetNameMap.put(entry.getValue(), entry.getKey());
				}
			}
			name = charsetNameMap.get(javaName);
			if (name == null) {
				throw new UnsupportedEncodingException(javaName);
			}
		} else if (!Charset.isSupported(dicomName)) {
			throw new UnsupportedEncodingException(dicomName);
		}
		return name;
	}

	static boolean isTimeLimited() {
		return timeLimited;
	}

}
