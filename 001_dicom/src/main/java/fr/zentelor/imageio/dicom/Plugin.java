package fr.zentelor.imageio.dicom;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class must be subclassed in a concrete subclass.
 * It makes it possible to supply a license key and a
 * subset of supported sop classes.
 */
public abstract class Plugin
{
  final static boolean demo = false;

  final static boolean debug = false;

  final static boolean rescaleToFloat = true;

  final static int DICOM_PORT = 104;
  final static int DICOM_TLS_PORT = 2762;

  private static long serial = 0;
  private static int subserial = 0;

  private static int max_user;
  private static boolean evaluation;

  private static String appli = "ImageIO Plugin";
  static final String version = "1.10";

  static int ARTIM = 30000;

  static boolean serverDaemon = true;

  static String specificCharacterSet = "ISO_IR 100";

  private final static BigInteger
    modulus = new BigInteger("901207404618201435229070455864912373"),
    pub = new BigInteger("65537");

  /**
   * A key given as a system property is applied at class load. An invalid key throws an Error
   * there, which fails class initialization.
   */
  static
  {
    String key = System.getProperty("fr.zentelor.imageio.dicom.key");
    if (key != null)
    {
      setLicenseKey(key);
    }
  }

  /**
   * Set the license key. This method is invoked by the concrete subclass if there
   * is a static license key embedded in the plugin, or by the user if
   * the license key is embedded in the run-time application.
   * <b>Not calling this method disables usage of the plugin.</b>
   * The license key is set to the value of the <i>fr.zentelor.imageio.dicom.key</i> system
   * property if this property is defined.
   *
   * @param s The value of the license key
   */
  public static synchronized void setLicenseKey(String s)
  {
    try
    {
      // The key is parsed in base 36 and raised to pub modulo modulus. The result must fit in 14
      // bytes, and shorter results are right-aligned into 14.
      byte[] key = new BigInteger(s.trim(), 36).modPow(pub, modulus).toByteArray();
      if (key.length < 14)
      {
        byte[] b = new byte[14];
        if ((key[0] & 0x80) != 0)
        {
          for (int i = 0; i < 14 - key.length; i++)
          {
            b[i] = (byte) 0xFF;
          }
        }
        for (int i = 0; i < key.length; i++)
        {
          b[i + 14 - key.length] = key[i];
        }
        key = b;
      }
      else if (key.length > 14)
      {
        throw new Error("Invalid Licence Key");
      }
      // Bytes 0-3 hold the serial and bytes 4-5 hold max_user, from 0 to 65535. Bit 7 of byte 6 is
      // the evaluation flag. Bytes 7-13 form a 7-character string that must match one of the
      // accepted values.
      long serial = 
	        ((key[0] & 0xFF) << 24) | ((key[1] & 0xFF) << 16) |
	        ((key[2] & 0xFF) << 8) | (key[3] & 0xFF);
      Plugin.serial = serial;
      Plugin.max_user = ((key[4] & 0xFF) << 8) + (key[5] & 0xFF);
      Plugin.evaluation = ((key[6] & 0x80) == 0x80);
      String licensee = new String(key, 7, 7);
      if (!licensee.equals("7h5TRha") && !(licensee.equals("Xyphus9")) ||
          (serial == 2019))
      {
	throw new Error("Invalid Licence Key");
      }  
    }
    catch (Exception e)
    {
      // Every failure, including a malformed base-36 string or a null s, ends in the same Error.
      throw new Error("Invalid Licence Key");
    }
  }

  /**
   * Sets the sub serial (a release number).
   *
   * @param i The numeric value of the sub-serial
   */
  public static synchronized void setSubSerial(int i)
  {
    // getSerial throws if no key is set or an evaluation key has expired. Only max_user 65535 is
    // accepted.
    if ((getSerial() == 0) || (max_user != 65535)) //may raise error
    {
	throw new Error("Insufficient License");
    }
    subserial = i; 
  }

  /**
   * Sets the value of the internal Application Entity Title (<em>AE Title</em>).
   * This string identifies the client and servers relative to other Dicom
   * Application Entities. Both the client and server interfaces using this
   * implementation will use this title. This is the title seen during a
   * Dicom negotiation.
   * 
   * @param s A string of up to 16 characters.
   */
  public static synchronized void setApplicationTitle(String s)
  {
    // The length is not checked here. addAE cuts the title to 16 characters when it is sent.
    appli = s;
  }

  static synchronized long getSerial()
  {
    // A serial of 0 means no key has been set.
    if (Plugin.serial == 0)
    {
      throw new Error("License key not set");
    }
    if (evaluation)
    {
       Calendar c = Calendar.getInstance();
       // Evaluation serials are read as YYMMDD with years counted from 2000. The key is valid
       // through that day. month - 1 is needed because Calendar.MONTH counts from 0.
       int year = (int) (serial / 10000);
       int month = (int) ((serial - year * 10000) / 100);
       int day = (int) (serial % 100);
       if (c.get(Calendar.YEAR) >= (year + 2000))
       {
	  if (c.get(Calendar.YEAR) > (year + 2000))
	  {
	    throw new Error("License has expired");
	  }
  	  if ((c.get(Calendar.MONTH) >= (month - 1)) &&
              ((c.get(Calendar.MONTH) > (month - 1)) ||
  	       (c.get(Calendar.DAY_OF_MONTH) > day)))
          {
	    throw new Error("License has expired");
	  }
       }
     }
    return serial;
  }
  
  static synchronized String getSerialString()
  {
    // Called only for its checks, which throw if the key is unset or expired.
    getSerial();
    // For example, serial 123 with subserial 4 gives "123.4".
    return subserial == 0 ? 
	    String.valueOf(Plugin.serial) :
	    new StringBuffer().append(Plugin.serial).append(".").
			       append(subserial).toString();
  }

  /**
   * Returns the value of the internal Application Entity Title
   * (<em>AE Title</em>) which identifies this client and servers
   * relative to other Dicom Application Entities. Both the client and
   * server interfaces using this implementation will use this title. This is
   * the title seen during a Dicom negotiation.
   *
   * @return The AE title, the default is "ImageIO Plugin"
   */
  public static synchronized String getApplicationTitle()
  {
      return appli;
  }

  /**
   * Sets the DICOM-ARTIM value in milliseconds. Connections requested by
   * this AE, or which this AE accepts will timeout if in a step of the
   * protocol the other part does not respond before this delay elapses.
   * The default value is 30 seconds.
   *
   * @param i The value of the ARTIM timeout in milliseconds.
   */
  public static void setARTIM(int i)
  {
    ARTIM = i;
  }

  /**
   * Tells whether server threads are daemon threads.
   *
   * @return true if <code>setServersAreDaemons(true)</code> has been called. true
   * is the default value.
   */
  public static boolean serversAreDaemons()
  {
    return serverDaemon;
  }

  /**
   * Sets whether server threads are started as daemon threads.
   *
   * @param b True if daemon threads must be started.
   */
  public static void setServersAreDaemons(boolean b)
  {
    serverDaemon = b;
  }

  Plugin()
  {
  }

  /**
   * Appends a SOP class UID to the list of supported SOP classes.
   *
   * @param uid The SOP class UID
   */
  public static void addSupportedSOPClass(String uid)
  {
    // A key with a null value marks the UID as supported.
    Modality.sop2mod.put(uid, null);
  }

  /**
   * Removes a SOP class UID from the list of supported SOP classes.
   *
   * @param uid The SOP class UID
   */
  public static void removeSupportedSOPClass(String uid)
  {
    Modality.sop2mod.remove(uid);
  }
  
  /**
   * Set the <em>Specific Character Set (0008,0005)</em>
   * attribute, i.e. the default value to be used when encoding
   * strings.
   *
   * @param charsetName The standard name of the character set.
   * @exception UnsupportedEncodingException If charsetName is not
   *            a valid encoding.
   */
  public static synchronized void setSpecificCharacterSet(String charsetName)
    throws UnsupportedEncodingException
  {
    specificCharacterSet = userToDicomCharacterSet(charsetName);
  }

  private static HashMap CHARSETS_JAVA_DICOM;
  
  /**
   * The name is upper-cased and tried first as a DICOM term, then as a Java charset name mapped
   * back to a DICOM term. A null name returns null. An unknown Java name makes Charset.forName
   * throw its own unchecked exception.
   */
  static synchronized String userToDicomCharacterSet(String charsetName)
    throws UnsupportedEncodingException
  {
    String charset;
    if (charsetName == null)
    {
      return null;
    }
    charsetName = charsetName.toUpperCase();
    charset = (String) DataSetReaderWriter.CHARSETS_DICOM_JAVA.get(charsetName);
    if (charset == null)
    {
      String s = Charset.forName(charsetName).name();
      // The reverse map is built once. Later changes to CHARSETS_DICOM_JAVA are not seen here.
      if (Plugin.CHARSETS_JAVA_DICOM == null)
      {
        Plugin.CHARSETS_JAVA_DICOM = new HashMap();
        Iterator i = DataSetReaderWriter.CHARSETS_DICOM_JAVA.entrySet().iterator();
        while (i.hasNext())
        {
          Map.Entry e = (Map.Entry) i.next();
          Plugin.CHARSETS_JAVA_DICOM.put(e.getValue(), e.getKey());
        }
      }
      charsetName = (String) Plugin.CHARSETS_JAVA_DICOM.get(s);
      if (charsetName == null)
      {
        throw new UnsupportedEncodingException(s);
      }
    }
    else
    {
      // The DICOM term is known, but this JVM lacks the matching charset.
      if (!Charset.isSupported(charset))
      {
        throw new UnsupportedEncodingException(charset);
      }
    }
    // Always returns the DICOM term, never the Java name.
    return charsetName;
  }
}
