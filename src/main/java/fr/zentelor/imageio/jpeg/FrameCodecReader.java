/*
 * Reads one image from a JPEG stream whose samples a subclass decodes, after parsing the frame
 * header itself. readInfo runs first in each query: it records the stream position of SOI and
 * parses markers up to the frame header that isFrameMarker picks, caching the Frame until setInput
 * clears it. read then seeks back to that position, collects the bytes through EOI, has
 * decodeSamples turn them into samples, and copies them into the destination, applying the param's
 * region, subsampling and band choices.
 */
package fr.zentelor.imageio.jpeg;

import java.awt.Rectangle;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;

import javax.imageio.IIOException;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

/**
 * Reader for a JPEG stream whose samples native code decodes: the frame header is parsed here,
 * the whole stream goes to decodeSamples, and the region, subsampling and bands of the read
 * param are applied to the decoded frame. Only image index 0 exists.
 */
abstract class FrameCodecReader extends ImageReader {
	/**
	 * Parsed frame header, null until readInfo runs on the current input.
	 */
	private Frame frame;
	/**
	 * Stream position where SOI was read, where read starts again.
	 */
	private long start;

	FrameCodecReader(ImageReaderSpi originatingProvider) {
		super(originatingProvider);
		Lic.check();
	}

	/**
	 * Decodes the stream; returns the samples pixel by pixel, each band in turn, width x height x
	 * bands values.
	 */
	abstract short[] decodeSamples(byte[] stream, int width, int height, int bands) throws IOException;

	/**
	 * Whether marker is the frame header this reader decodes.
	 */
	abstract boolean isFrameMarker(int marker);

	public void setInput(Object input, boolean seekForwardOnly, boolean ignoreMetadata) {
		if (input != null && !(input instanceof ImageInputStream))
			throw new IllegalArgumentException("input is not an ImageInputStream");
		super.setInput(input, seekForwardOnly, ignoreMetadata);
		// A new input must be parsed again.
		frame = null;
	}

	private void readInfo() throws IOException {
		if (frame != null)
			return;
		ImageInputStream iis = (ImageInputStream) getInput();
		if (iis == null)
			throw new IllegalStateException("Input has not been set");
		start = iis.getStreamPosition();
		JPEGStreamReader reader = new JPEGStreamReader(iis, 1024);
		Marker marker = reader.readMarker();
		if (marker == null || marker.marker != Marker.SOI)
			throw new IIOException("No SOI");
		while (true) {
			marker = reader.readMarker();
			if (marker == null)
				throw new IIOException("Marker expected at position " + reader.getStreamPosition());
			if (isFrameMarker(marker.marker)) {
				frame = new Frame(reader);
				break;
			}
			// Every segment before the frame header is skipped; a segment that cannot be skipped
			// ends the read.
			if (!reader.skipSegment())
				throw new IIOException("Corrupted stream");
		}
		// Only 1 or 3 components are read, the two cases getImageType maps to gray and sRGB.
		if (frame.Nf != 1 && frame.Nf != 3)
			throw new IIOException("Unsupported number of components: " + frame.Nf);
	}

	private ImageTypeSpecifier getImageType() {
		// Precision sets the storage: P = 8 gives bytes, P = 12 gives 16-bit words with 12
		// significant bits per band, with the bands interleaved in each pixel.
		int dataType = frame.P <= 8 ? DataBuffer.TYPE_BYTE : DataBuffer.TYPE_USHORT;
		int[] bits = new int[frame.Nf], offsets = new int[frame.Nf];
		for (int i = 0; i < bits.length; i++) {
			bits[i] = frame.P;
			offsets[i] = i;
		}
		ColorSpace cs = ColorSpace.getInstance(frame.Nf == 1 ? ColorSpace.CS_GRAY : ColorSpace.CS_sRGB);
		return new ImageTypeSpecifier(new ComponentColorModel(cs, bits, false, false, ComponentColorModel.OPAQUE,
				dataType), new PixelInterleavedSampleModel(dataType, 1, 1, frame.Nf, frame.Nf, offsets));
	}

	public int getNumImages(boolean allowSearch) throws IOException {
		readInfo();
		return 1;
	}

	public int getWidth(int imageIndex) throws IOException {
		readInfo();
		return frame.X;
	}

	public int getHeight(int imageIndex) throws IOException {
		readInfo();
		return frame.Y;
	}

	public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
		readInfo();
		if (imageIndex != 0)
			throw new IndexOutOfBoundsException();
		return Collections.singletonList(getImageType()).iterator();
	}

	public IIOMetadata getStreamMetadata() {
		return null;
	}

	public IIOMetadata getImageMetadata(int imageIndex) {
		return null;
	}

	public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
		readInfo();
		if (imageIndex != 0)
			throw new IndexOutOfBoundsException();
		if (param == null)
			param = getDefaultReadParam();
		// The stream from the SOI marker to the EOI marker. Reading stops with the chunk that holds
		// EOI, so a stream made of several fragments is left in the fragment where the image ends.
		ImageInputStream iis = (ImageInputStream) getInput();
		iis.seek(start);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[65536];
		int previous = 0;
		boolean end = false;
		// previous carries the last byte across chunks, so an FF at the end of one chunk followed
		// by EOI at the start of the next still ends the scan.
		for (int n; !end && (n = iis.read(buf)) > 0;) {
			int length = n;
			for (int i = 0; i < n && !end; i++) {
				end = previous == 0xFF && (buf[i] & 0xFF) == Marker.EOI;
				previous = buf[i] & 0xFF;
				// length ends just past the EOI byte, so bytes after EOI in this chunk are not
				// passed to the decoder.
				length = i + 1;
			}
			bytes.write(buf, 0, length);
		}
		short[] samples = decodeSamples(bytes.toByteArray(), frame.X, frame.Y, frame.Nf);
		// The decoder must return exactly width x height x bands values, e.g. 512 x 512 x 3 =
		// 786432, or the frame header and the decoded data disagree.
		if (samples.length != frame.X * frame.Y * frame.Nf)
			throw new IIOException("Decoded frame does not match the frame header");
		WritableRaster decoded = Raster.createInterleavedRaster(DataBuffer.TYPE_USHORT, frame.X, frame.Y, frame.Nf, null);
		// Masking reads each short as unsigned, so 16-bit samples above 32767 are not stored as
		// negatives.
		for (int i = 0; i < samples.length; i++)
			decoded.getDataBuffer().setElem(i, samples[i] & 0xFFFF);

		Rectangle srcRegion = new Rectangle(), dstRegion = new Rectangle();
		BufferedImage dst = getDestination(param, getImageTypes(0), frame.X, frame.Y);
		computeRegions(param, frame.X, frame.Y, dst, srcRegion, dstRegion);
		int[] srcBands = param.getSourceBands(), dstBands = param.getDestinationBands();
		checkReadParamBandSettings(param, frame.Nf, dst.getSampleModel().getNumBands());
		int xs = param.getSourceXSubsampling(), ys = param.getSourceYSubsampling();
		WritableRaster out = dst.getRaster();
		int bands = srcBands == null ? frame.Nf : srcBands.length;
		// Each destination pixel takes the source pixel at the region origin plus its offset times
		// the subsampling: with srcRegion.x = 10 and xs = 2, x = 3 reads column 16.
		for (int y = 0; y < dstRegion.height; y++)
			for (int x = 0; x < dstRegion.width; x++)
				for (int b = 0; b < bands; b++)
					out.setSample(dstRegion.x + x, dstRegion.y + y, dstBands == null ? b : dstBands[b],
							decoded.getSample(srcRegion.x + x * xs, srcRegion.y + y * ys, srcBands == null ? b : srcBands[b]));
		return dst;
	}
}
