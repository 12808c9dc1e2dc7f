/*
 * Holds date and time formatters and a lookup from DICOM character set terms to Java charset
 * names, both shared statically by subclasses, plus a per-instance default charset and a
 * temporal-range flag fixed at construction. The lookup is filled once by the static initializer
 * when the class loads.
 */
package fr.zentelor.imageio.dicom;

import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;

/**
 * Abstract base holding shared date/time formatters and charset mappings.
 *
 */
abstract class DicomValueCodec {
	static DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("yyyyMMdd", Locale.US);
	static DateTimeFormatter dotDateFormatter = DateTimeFormatter.ofPattern("yyyy.MM.dd", Locale.US);
	/**
	 * The bracketed Z makes a trailing offset such as +0100 optional: parsing accepts it with or
	 * without, and formatting prints it only if the value has an offset.
	 */
	static DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss.SSSSSS[Z]", Locale.US);
	static DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("HHmmss.SSSSSS", Locale.US);
	/**
	 * Same time pattern as above but with colon separators, e.g. 14:30:05.000000.
	 */
	static DateTimeFormatter timeColonFormatter = DateTimeFormatter.ofPattern("HH:mm:ss.SSSSSS", Locale.US);

	final static HashMap<String, String> charsetNames = new HashMap<String, String>();
	// Default to ISO-8859-1 (Latin-1)
	String defaultCharset = "ISO-8859-1";
	final boolean temporalRanges;

	static {
		// DICOM specific character set terms mapped to Java charset names
		charsetNames.put("ISO_IR 100", "ISO-8859-1");
		charsetNames.put("ISO_IR 101", "ISO-8859-2");
		charsetNames.put("ISO_IR 109", "ISO-8859-3");
		charsetNames.put("ISO_IR 110", "ISO-8859-4");
		charsetNames.put("ISO_IR 144", "ISO-8859-5");
		charsetNames.put("ISO_IR 127", "ISO-8859-6");
		charsetNames.put("ISO_IR 126", "ISO-8859-7");
		charsetNames.put("ISO_IR 138", "ISO-8859-8");
		charsetNames.put("ISO_IR 148", "ISO-8859-9");
		charsetNames.put("ISO_IR 13", "JIS_X0201");
		charsetNames.put("ISO_IR 166", "ISO-8859-11");

		charsetNames.put("GB18030", "GB18030");

		charsetNames.put("ISO_IR 192", "UTF-8");

		// Same originating charsets as above, but with ISO2022 switches (ESC sequences)
		charsetNames.put("ISO 2022 IR 100", "ISO-8859-1");
		charsetNames.put("ISO 2022 IR 101", "ISO-8859-2");
		charsetNames.put("ISO 2022 IR 109", "ISO-8859-3");
		charsetNames.put("ISO 2022 IR 110", "ISO-8859-4");
		charsetNames.put("ISO 2022 IR 144", "ISO-8859-5");
		charsetNames.put("ISO 2022 IR 127", "ISO-8859-6");
		charsetNames.put("ISO 2022 IR 126", "ISO-8859-7");
		charsetNames.put("ISO 2022 IR 138", "ISO-8859-8");
		charsetNames.put("ISO 2022 IR 148", "ISO-8859-9");
		charsetNames.put("ISO 2022 IR 13", "JIS_X0201");
		charsetNames.put("ISO 2022 IR 166", "ISO-8859-11");
	}

	DicomValueCodec(final boolean temporalRanges) {
		this.temporalRanges = temporalRanges;
	}
}
