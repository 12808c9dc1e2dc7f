package fr.zentelor.imageio.jpeg;

import java.io.IOException;
import java.util.Locale;

/**
 * Provider of the reader for JP2 files, which start with the signature box
 * 00 00 00 0C 6A 50 20 20 0D 0A 87 0A.
 */
public class JP2ReaderSpi extends JPEG2000ReaderSpi {

	static final byte[] SIGNATURE = { 0, 0, 0, 0x0C, 0x6A, 0x50, 0x20, 0x20, 0x0D, 0x0A, (byte) 0x87, 0x0A };

	public JP2ReaderSpi() {
		super(new String[] { "JPEG 2000", "JPEG2000", "jpeg 2000", "jpeg2000" }, new String[] { "jp2" },
				"fr.zentelor.imageio.jpeg.JP2WriterSpi");
		MIMETypes = new String[] { "image/jp2" };
	}

	public String getDescription(Locale locale) {
		return "JP2 file reader";
	}

	public boolean canDecodeInput(Object input) throws IOException {
		return startsWith(input, SIGNATURE);
	}
}
