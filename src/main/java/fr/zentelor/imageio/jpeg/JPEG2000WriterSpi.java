/*
 * Describes the JPEG 2000 codestream writer to the image I/O registry and states which images it
 * accepts. The public constructor supplies the default names, suffixes and paired reader provider
 * to the package constructor, which fills the provider fields. canEncodeImage filters by sample
 * model: byte, unsigned short, short or int data, with every band at most 16 bits.
 */
package fr.zentelor.imageio.jpeg;

import java.awt.image.DataBuffer;
import java.awt.image.SampleModel;
import java.util.Locale;

import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageOutputStream;

/**
 * Provider of the writer for raw JPEG 2000 codestreams.
 */
public class JPEG2000WriterSpi extends ImageWriterSpi {

	public JPEG2000WriterSpi() {
		this(new String[] { "JPEG 2000 codestream", "jpeg2000 codestream" }, new String[] { "j2k", "j2c" },
				"fr.zentelor.imageio.jpeg.JPEG2000ReaderSpi");
	}

	JPEG2000WriterSpi(String[] names, String[] suffixes, String readerSpiName) {
		vendorName = Plugin.vendor;
		version = Plugin.version;
		this.names = names;
		this.suffixes = suffixes;
		MIMETypes = new String[] {};
		pluginClassName = "fr.zentelor.imageio.jpeg.JPEG2000Writer";
		outputTypes = new Class[] { ImageOutputStream.class };
		readerSpiNames = new String[] { readerSpiName };
	}

	public String getDescription(Locale locale) {
		return "JPEG 2000 codestream writer";
	}

	/**
	 * Integral samples of at most 16 bits.
	 */
	public boolean canEncodeImage(ImageTypeSpecifier type) {
		SampleModel sm = type.getSampleModel();
		int dataType = sm.getDataType();
		// Float and double buffers are refused here, before any sample size is looked at.
		if (dataType != DataBuffer.TYPE_BYTE && dataType != DataBuffer.TYPE_USHORT
				&& dataType != DataBuffer.TYPE_SHORT && dataType != DataBuffer.TYPE_INT)
			return false;
		// Each band is checked, so a TYPE_INT image with 8-bit bands passes, while a single band
		// of 17 bits or more refuses the whole image.
		for (int size : sm.getSampleSize())
			if (size > 16)
				return false;
		return true;
	}

	public ImageWriter createWriterInstance(Object extension) {
		return new JPEG2000Writer(this);
	}
}
