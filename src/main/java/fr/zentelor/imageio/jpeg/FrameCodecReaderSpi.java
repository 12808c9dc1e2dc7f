package fr.zentelor.imageio.jpeg;

import java.io.IOException;

import javax.imageio.stream.ImageInputStream;

/**
 * Provider of a FrameCodecReader: it recognises the stream by its first frame header and puts
 * itself ahead of the other "jpeg" readers, which take any stream that starts with SOI.
 */
abstract class FrameCodecReaderSpi extends PriorityReaderSpi {

	FrameCodecReaderSpi(String[] names, String readerClass, String writerSpiClass) {
		vendorName = Plugin.vendor;
		version = Plugin.version;
		this.names = names;
		suffixes = new String[] {};
		MIMETypes = new String[] {};
		pluginClassName = readerClass;
		inputTypes = new Class[] { ImageInputStream.class };
		writerSpiNames = new String[] { writerSpiClass };
	}

	/**
	 * Whether a frame header of this marker and sample precision is decoded.
	 */
	abstract boolean accepts(int marker, int precision);

	public boolean canDecodeInput(Object input) throws IOException {
		if (!(input instanceof ImageInputStream))
			return false;
		ImageInputStream iis = (ImageInputStream) input;
		iis.mark();
		try {
			JPEGStreamReader reader = new JPEGStreamReader(iis, 1024);
			Marker marker = reader.readMarker();
			if (marker == null || marker.marker != Marker.SOI)
				return false;
			while ((marker = reader.readMarker()) != null) {
				int m = marker.marker;
				if (m >= 0xC0 && m <= 0xCF && m != Marker.DHT && m != Marker.DAC || m == Marker.SOF55)
					return accepts(m, reader.readUnsignedByte());
				if (!reader.skipSegment())
					return false;
			}
			return false;
		} catch (java.io.EOFException e) {
			return false;
		} finally {
			iis.reset();
		}
	}
}
