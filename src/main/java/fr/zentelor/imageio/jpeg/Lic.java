/*
 * Gates use of the plugin. set() turns a base-36 key into bytes by modular exponentiation, lays
 * them out as a 14-byte block, and checks a tag, a date field and an optional expiry flag. Only
 * success sets the shared flag that check() tests, and each failure surfaces as an Error.
 */
package fr.zentelor.imageio.jpeg;

import java.math.BigInteger;
import java.util.Calendar;

public final class Lic {

	private static boolean ok = false;
	private static final BigInteger modulus = new BigInteger("901207404618201435229070455864912373");
	private static final BigInteger pub = new BigInteger("65537");

	static final void check() {
		if (!ok)
			throw new Error("Invalid Licence Key");
	}

	public static final synchronized void set(String key) {
		try {
			byte[] buf = new BigInteger(key.trim(), 36).modPow(pub, modulus).toByteArray();
			// A shorter result is left-padded to 14 bytes, with 0xFF when its top bit is set so
			// the sign is kept; a longer one is refused.
			if (buf.length < 14) {
				byte[] original = buf;
				buf = new byte[14];
				if ((original[0] & (byte) 0x80) != 0)
					for (int i = 0; i < 14 - original.length; i++)
						buf[i] = (byte) 0xFF;
				for (int i = 0; i < original.length; i++)
					buf[i + 14 - original.length] = original[i];
			}
			else if (buf.length > 14)
				throw new Error("Invalid Licence Key");
			// Bytes 0..3 form a big-endian date, bit 7 of byte 6 turns on expiry, and bytes 7..13
			// are read as the tag with the platform default charset.
			int date = (((buf[0] & 0xFF) << 24) | ((buf[1] & 0xFF) << 16) | ((buf[2] & 0xFF) << 8) | (buf[3] & 0xFF));
			int pif = ((buf[4] & 0xFF) << 8) | (buf[5] & 0xFF);
			boolean timeValidation = ((buf[6]  & (byte)0x80)==(byte)0x80);
			String eml = new String(buf, 7, 7);
			if (!eml.equals("7h5TRha") && !eml.equals("Xyphus9") || date == 2019)
				throw new Error("Invalid Licence Key");
			if (date == 0)
				throw new Error("License key not set");
			if (timeValidation) {
				Calendar now = Calendar.getInstance();
				// The date is decoded as y * 10000 + m * 100 + d with the year counted from 2000;
				// Calendar months start at 0, hence m - 1.
				int y = date/10000;
				int m = (date - y*10000)/100;
				int d = date%100;
				if (now.get(Calendar.YEAR) >= (y+2000))
					if (now.get(Calendar.YEAR) > (y+2000))
						throw new Error("License has expired");
					else if ((now.get(Calendar.MONTH))>=(m-1)) {
						if ((now.get(Calendar.MONTH)) > (m-1)) 
							throw new Error("License has expired");
				        else if ((now.get(Calendar.DATE)) > d)
				        	throw new Error("License has expired");
					}
			}
			ok = true;
		} catch (Exception e) {
			throw new Error("Invalid Licence Key");
		}
	}
}
