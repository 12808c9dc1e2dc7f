/*
 * Registers the lossless JPEG writer with ImageIO. It declares names, the jpg suffix,
 * ImageOutputStream output and the paired reader, decides whether a type or an image can be
 * encoded, and builds writer instances.
 */
package fr.zentelor.imageio.jpeg;

import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.util.Locale;

import javax.imageio.IIOException;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageOutputStream;

public class JPEGLosslessWriterSpi extends ImageWriterSpi {

	public JPEGLosslessWriterSpi() {
		vendorName = Plugin.vendor;
		version = Plugin.version;
		names = new String[] { "JPEG-Lossless", "Lossless JPEG" };
		suffixes = new String[] { "jpg" };
		MIMETypes = new String[] {};
		pluginClassName = "fr.zentelor.imageio.jpeg.JPEGLosslessWriter";
		outputTypes = new Class[] { ImageOutputStream.class };
		readerSpiNames = new String[] { "fr.zentelor.imageio.jpeg.JPEGLosslessReaderSpi", };
	}

	public String getDescription(Locale locale) {
		return "Lossless JPEG writer";
	}

	/**
	 * A type passes only with at most 255 bands, one shared component size of 2..16 bits, and a
	 * data type code of 0..3 (DataBuffer byte, ushort, short or int).
	 */
	public boolean canEncodeImage(ImageTypeSpecifier type) {
		SampleModel sm = type.getSampleModel();
		ColorModel cm = type.getColorModel();
		int bands = sm.getNumBands();
		int bitDepth = cm.getComponentSize(0);

		if (bands > 255)
			return false;
		if (bitDepth > 16 || bitDepth < 2)
			return false;
		for (int band = 1; band < bands; band++)
			if (bitDepth != cm.getComponentSize(band))
				return false;
		if (sm.getDataType() < 0 || sm.getDataType() > 3)
			return false;
		return true;
	}

	public boolean canEncodeImage(RenderedImage im) {
		// Images wider or taller than 65535 are refused before the superclass test runs.
		if (im.getWidth() > 65535 || im.getHeight() > 65535)
			return false;
		return super.canEncodeImage(im);
	}

	public ImageWriter createWriterInstance(Object extension) throws IIOException {
		// Each call builds a new writer, whose constructor throws an Error while no licence key is
		// set.
		return new JPEGLosslessWriter(this);
	}
}
