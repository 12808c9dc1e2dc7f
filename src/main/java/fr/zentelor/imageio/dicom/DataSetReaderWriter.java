package fr.zentelor.imageio.dicom;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

abstract class DataSetReaderWriter {

	/**
	 * The multi-value delimiter is a single backslash. In regex form it must be escaped again,
	 * giving two backslash characters.
	 */
	final static String VM_DELIM = "\\";
	final static String VM_DELIM_REGEX = "\\\\";

	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own Formats.
	 */
	private static ThreadLocal formatsTL = new ThreadLocal() {
		protected Object initialValue() {return new Formats();}
	};

	/**
	 * Write formats pad milliseconds to six digits: 123 ms becomes ".123000". DTWrite then appends
	 * a +hhmm offset, and FloatingDate values skip it.
	 */
	static class Formats {
		/* SimpleDateFormat is not thread-safe, so these are held per thread. */

		/** Standard DICOM strict dateformat */
		SimpleDateFormat dicom3DA = new SimpleDateFormat("yyyyMMdd", Locale.US);
		
		/** YYYY.MM.dd dateformat, not strictly what DICOM recommends for the DA VR. */
		SimpleDateFormat compatDA = new SimpleDateFormat("yyyy.MM.dd", Locale.US);

		/** With time zone */
		SimpleDateFormat DTWrite = new SimpleDateFormat("yyyyMMddHHmmss.SSS000Z", Locale.US);
		/** No TimeZone, for floating dates */
		SimpleDateFormat DTWriteFloating = new SimpleDateFormat("yyyyMMddHHmmss.SSS000", Locale.US);
		/** With timezone information. */
		SimpleDateFormat DTRead = new SimpleDateFormat("yyyyMMddHHmmss.SSSZ", Locale.US);
		/** Without timezone information, milliseconds accuracy only. */
		SimpleDateFormat DTReadFloating = new SimpleDateFormat("yyyyMMddHHmmss.SSS", Locale.US);

		/** Standard DICOM time format */
		SimpleDateFormat dicom3TM = new SimpleDateFormat("HHmmss.SSS", Locale.US);
		/** HH:mm:ss.SSS time format, not strictly what DICOM recommends for the TM VR. */
		SimpleDateFormat compatTM = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
		
		/** Format a Date for DICOM according to whether it is floating or not */
		String formatDT(Date d) {return (d instanceof FloatingDate ? DTWriteFloating : DTWrite).format(d).trim();}
	}

	/**
	 * Taken from the creating thread, so an instance should stay on that thread.
	 */
	final Formats formats = (Formats)formatsTL.get();

	/**
	 * Used when a data set names no character set.
	 */
	static final String DEFAULT_CHARSET = "ISO-8859-1";

	/** Mapping of DICOM charset to java charset names. */
	final static HashMap CHARSETS_DICOM_JAVA = new HashMap();
	static {
		// Keys are DICOM character set terms. Terms not listed have no mapping.
		CHARSETS_DICOM_JAVA.put("ISO_IR 100", "ISO-8859-1");
		CHARSETS_DICOM_JAVA.put("ISO_IR 101", "ISO-8859-2");
		CHARSETS_DICOM_JAVA.put("ISO_IR 109", "ISO-8859-3");
		CHARSETS_DICOM_JAVA.put("ISO_IR 110", "ISO-8859-4");
		CHARSETS_DICOM_JAVA.put("ISO_IR 144", "ISO-8859-5");
		CHARSETS_DICOM_JAVA.put("ISO_IR 127", "ISO-8859-6");
		CHARSETS_DICOM_JAVA.put("ISO_IR 126", "ISO-8859-7");
		CHARSETS_DICOM_JAVA.put("ISO_IR 138", "ISO-8859-8");
		CHARSETS_DICOM_JAVA.put("ISO_IR 148", "ISO-8859-9");
		CHARSETS_DICOM_JAVA.put("ISO_IR 13", "JIS_X0201");
		CHARSETS_DICOM_JAVA.put("ISO_IR 166", "ISO-8859-11");
		CHARSETS_DICOM_JAVA.put("GB18030","GB18030");
		CHARSETS_DICOM_JAVA.put("ISO_IR 192", "UTF-8");
	}

	final boolean isFind;
	String enc = DEFAULT_CHARSET;

	DataSetReaderWriter(boolean isFind) {this.isFind = isFind;}
}
