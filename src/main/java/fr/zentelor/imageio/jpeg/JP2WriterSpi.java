package fr.zentelor.imageio.jpeg;

import java.util.Locale;

/**
 * Provider of the writer for JP2 files: the codestream inside the JP2 boxes.
 */
public class JP2WriterSpi extends JPEG2000WriterSpi {

	public JP2WriterSpi() {
		super(new String[] { "JPEG 2000", "JPEG2000", "jpeg 2000", "jpeg2000" }, new String[] { "jp2" },
				"fr.zentelor.imageio.jpeg.JP2ReaderSpi");
		MIMETypes = new String[] { "image/jp2" };
	}

	public String getDescription(Locale locale) {
		return "JP2 file writer";
	}
}
