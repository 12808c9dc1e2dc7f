/*
 * Describes the JPEG 2000 codestream reader to the image I/O registry and recognises its input by
 * the first four bytes. The public constructor supplies the default names, suffixes and writer
 * provider to the package constructor, which fills the provider fields. canDecodeInput checks for
 * the SOC and SIZ markers through startsWith, which reads ahead and then rewinds, so the reader
 * later sees the stream from its original position.
 */
package fr.zentelor.imageio.jpeg;

import java.io.IOException;
import java.util.Locale;

import javax.imageio.ImageReader;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

/**
 * Provider of the reader for raw JPEG 2000 codestreams, which start with SOC and SIZ (FF 4F FF 51).
 */
public class JPEG2000ReaderSpi extends ImageReaderSpi {

	public JPEG2000ReaderSpi() {
		this(new String[] { "JPEG 2000 codestream", "jpeg2000 codestream" }, new String[] { "j2k", "j2c" },
				"fr.zentelor.imageio.jpeg.JPEG2000WriterSpi");
	}

	/**
	 * Lets a caller in the package give other names, suffixes and writer provider, while the
	 * reader class and input type stay fixed.
	 */
	JPEG2000ReaderSpi(String[] names, String[] suffixes, String writerSpiName) {
		vendorName = Plugin.vendor;
		version = Plugin.version;
		this.names = names;
		this.suffixes = suffixes;
		MIMETypes = new String[] {};
		pluginClassName = "fr.zentelor.imageio.jpeg.JPEG2000Reader";
		inputTypes = new Class[] { ImageInputStream.class };
		writerSpiNames = new String[] { writerSpiName };
	}

	public String getDescription(Locale locale) {
		return "JPEG 2000 codestream reader";
	}

	/**
	 * Whether the stream starts with the given bytes; the stream position is restored.
	 */
	static boolean startsWith(Object input, byte[] signature) throws IOException {
		// Only image input streams can be probed; any other object gives false without being read.
		if (!(input instanceof ImageInputStream))
			return false;
		ImageInputStream iis = (ImageInputStream) input;
		byte[] head = new byte[signature.length];
		// The mark lets reset in the finally block return to the start position even when the read
		// throws or the bytes differ. Image I/O expects a probe to leave the stream position
		// unchanged.
		iis.mark();
		try {
			int n = 0, r = 0;
			// A read may return fewer bytes than asked for, so reading loops until the buffer is
			// full or the stream returns -1 or 0.
			while (n < head.length && (r = iis.read(head, n, head.length - n)) > 0)
				n += r;
			// A stream shorter than the signature is rejected. For example, a stream holding only
			// FF 4F gives n = 2, not 4.
			return n == head.length && java.util.Arrays.equals(head, signature);
		} finally {
			iis.reset();
		}
	}

	public boolean canDecodeInput(Object input) throws IOException {
		return startsWith(input, new byte[] { (byte) 0xFF, 0x4F, (byte) 0xFF, 0x51 });
	}

	public ImageReader createReaderInstance(Object extension) {
		return new JPEG2000Reader(this);
	}
}
