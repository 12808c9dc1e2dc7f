/*
 * Writes one image or raster as a JPEG stream that a subclass encodes. write takes the source
 * region, subsampling and bands from the param and gathers the chosen samples into one array,
 * pixel by pixel with the bands interleaved. It then writes whatever encodeSamples returns to the
 * output in one call.
 */
package fr.zentelor.imageio.jpeg;

import java.awt.Rectangle;
import java.awt.image.Raster;
import java.io.IOException;

import javax.imageio.IIOException;
import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writer for a JPEG stream that native code encodes: the samples of the source region, subsampling
 * and bands are gathered here and encodeSamples returns the whole stream.
 */
abstract class FrameCodecWriter extends ImageWriter {

	FrameCodecWriter(ImageWriterSpi originatingProvider) {
		super(originatingProvider);
		Lic.check();
	}

	/**
	 * Encodes samples given pixel by pixel, each band in turn.
	 */
	abstract byte[] encodeSamples(short[] samples, int width, int height, int bands, int precision,
			ImageWriteParam param) throws IOException;

	public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param) throws IOException {
		if (image == null)
			throw new IllegalArgumentException();
		ImageOutputStream output = (ImageOutputStream) getOutput();
		if (output == null)
			throw new IllegalStateException("Output is not set");
		if (param == null)
			param = getDefaultWriteParam();
		Rectangle rect = Util.computeWriteRegion(image, param);
		int xs = param.getSourceXSubsampling(), ys = param.getSourceYSubsampling();
		// Subsampled sizes round up: a 10-pixel-wide region with xs = 3 gives 4 columns, at
		// offsets 0, 3, 6 and 9.
		int width = (rect.width + xs - 1) / xs, height = (rect.height + ys - 1) / ys;
		int[] bands = Util.checkWriteParamBandSettings(image, param, null);
		if (bands.length != 1 && bands.length != 3)
			throw new IIOException("Only 1 or 3 bands can be written");
		int precision = Util.getNumberOfSignificantBits(image, Util.getWriteColorModel(image, param));
		// A raster-backed image is read in place; a rendered image yields only the region's data,
		// in the image's own coordinates.
		Raster raster = image.hasRaster() ? image.getRaster() : image.getRenderedImage().getData(rect);
		short[] samples = new short[width * height * bands.length];
		int i = 0;
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				for (int b : bands)
					samples[i++] = (short) raster.getSample(rect.x + x * xs, rect.y + y * ys, b);
		output.write(encodeSamples(samples, width, height, bands.length, precision, param));
	}

	/**
	 * A raster with no colour model may be passed in place of an image.
	 */
	public boolean canWriteRasters() {
		return true;
	}

	public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
		return null;
	}

	public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param) {
		return null;
	}

	public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param) {
		return null;
	}

	public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType, ImageWriteParam param) {
		return null;
	}
}
