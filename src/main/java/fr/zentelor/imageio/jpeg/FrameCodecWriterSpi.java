package fr.zentelor.imageio.jpeg;

import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.SampleModel;

import javax.imageio.ImageTypeSpecifier;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageOutputStream;

/**
 * Provider of a FrameCodecWriter: gray or 3-band images of integral samples whose colour model has up to
 * maxBits bits.
 */
abstract class FrameCodecWriterSpi extends ImageWriterSpi {
	private final int maxBits;

	FrameCodecWriterSpi(String[] names, String writerClass, String readerSpiClass, int maxBits) {
		vendorName = Plugin.vendor;
		version = Plugin.version;
		this.names = names;
		suffixes = new String[] {};
		MIMETypes = new String[] {};
		pluginClassName = writerClass;
		outputTypes = new Class[] { ImageOutputStream.class };
		readerSpiNames = new String[] { readerSpiClass };
		this.maxBits = maxBits;
	}

	public boolean canEncodeImage(ImageTypeSpecifier type) {
		SampleModel sm = type.getSampleModel();
		int bands = sm.getNumBands(), dataType = sm.getDataType();
		if (bands != 1 && bands != 3 || dataType > DataBuffer.TYPE_INT)
			return false;
		// the writer takes the precision from the colour model, e.g. 12 for 12-bit samples in 16-bit words;
		// without one, from the sample model
		ColorModel cm = type.getColorModel();
		for (int size : cm == null ? sm.getSampleSize() : cm.getComponentSize())
			if (size > maxBits)
				return false;
		return true;
	}
}
