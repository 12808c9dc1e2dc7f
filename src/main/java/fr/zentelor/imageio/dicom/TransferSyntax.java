/*
 * Builds a fixed catalogue of DICOM transfer syntaxes as static singletons, each holding its UID,
 * byte order, VR mode, description and lossless flag, and maps UID strings back to them through
 * findByUid (all syntaxes) and fromUids (supported subset only). Encapsulated subclasses add
 * per-codec hooks: they create ImageIO readers and writers from providers found in the default
 * IIORegistry, rewrite image attributes of a DataSet before encoding, turn a caller's read or
 * write param into the codec's own param, and decide whether a color model is kept. The
 * JPEG-family constants resolve their providers while the class initializes, and the lookup throws
 * Error when nothing matches. Class initialization therefore fails unless "JPEG", "12-bit JPEG",
 * "Lossless JPEG", "JPEG-LS" and "JPEG 2000 codestream" plugins are registered. The static blocks
 * run in textual order, so each table sees only constants declared above it.
 */
package fr.zentelor.imageio.dicom;

import fr.zentelor.imageio.jpeg.JPEG2000ReadParam;
import fr.zentelor.imageio.jpeg.JPEG2000WriteParam;
import fr.zentelor.imageio.jpeg.JPEGLSWriteParam;
import fr.zentelor.imageio.jpeg.JPEGLosslessWriteParam;
import fr.zentelor.imageio.jpeg.JPEGWriteParam;

import java.awt.image.ColorModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.spi.IIORegistry;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.spi.ImageReaderWriterSpi;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.spi.ServiceRegistry;

class TransferSyntax {

	/**
	 * A null marker, not a real syntax: fromUids maps the string "ORIGINAL" to it and
	 * UNCOMPRESSED_SYNTAXES_WITH_ORIGINAL lists it, so code walking those arrays must expect null
	 * entries.
	 */
	static final TransferSyntax ORIGINAL = null;
	static final TransferSyntax RLE_LOSSLESS = new RleTransferSyntax();

	/**
	 * Of the stored constants, this is the only one built with bigEndian true; every subclass goes
	 * through the little-endian three-argument constructor.
	 */
	private static TransferSyntax EXPLICIT_BIG_ENDIAN = new TransferSyntax("1.2.840.10008.1.2.2", true, true, "Explicit big endian", true);
	static final TransferSyntax EXPLICIT_LITTLE_ENDIAN = new TransferSyntax("1.2.840.10008.1.2.1", false, true, "Explicit little endian", true);
	static final TransferSyntax IMPLICIT_LITTLE_ENDIAN = new TransferSyntax("1.2.840.10008.1.2", false, false, "Implicit little endian", true);
	/**
	 * Constructing a JPEG-family constant looks up its ImageIO providers at once, so these lines
	 * are where class initialization fails if a plugin is missing.
	 */
	static final JpegBaselineTransferSyntax JPEG_BASELINE = new JpegBaselineTransferSyntax("1.2.840.10008.1.2.4.50", "JPEG", "JPEG baseline");

	static final JpegExtendedTransferSyntax JPEG_EXTENDED = new JpegExtendedTransferSyntax();

	static final JpegLosslessTransferSyntax JPEG_LOSSLESS = new JpegLosslessTransferSyntax(
		"1.2.840.10008.1.2.4.57", "JPEG lossless");
	static final JpegLosslessTransferSyntax JPEG_LOSSLESS_SV1 = new JpegLosslessTransferSyntax(
		"1.2.840.10008.1.2.4.70", "JPEG lossless selection value 1");
	static final JpegLsTransferSyntax JPEG_LS_LOSSLESS = new JpegLsTransferSyntax(
		"1.2.840.10008.1.2.4.80", "JPEG-LS lossless", true);
	static final JpegLsTransferSyntax JPEG_LS_NEAR_LOSSLESS = new JpegLsTransferSyntax(
		"1.2.840.10008.1.2.4.81", "JPEG-LS near-lossless", false);
	static final Jpeg2000TransferSyntax JPEG_2000_LOSSLESS = new Jpeg2000TransferSyntax(
		"1.2.840.10008.1.2.4.90", "JPEG 2000 lossless", true);
	static final Jpeg2000TransferSyntax JPEG_2000 = new Jpeg2000TransferSyntax(
		"1.2.840.10008.1.2.4.91", "JPEG 2000", false);
	static final TransferSyntax DEFLATED_EXPLICIT_LITTLE_ENDIAN = new TransferSyntax(
		"1.2.840.10008.1.2.1.99", false, true, "Deflated explicit little endian", true);
	
	static final MpegTransferSyntax MPEG2_MAIN_PROFILE = new MpegTransferSyntax(
		"1.2.840.10008.1.2.4.100", "MPEG-2 main profile at main level");
	static final MpegTransferSyntax MPEG2_HIGH_PROFILE = new MpegTransferSyntax(
		"1.2.840.10008.1.2.4.101", "MPEG-2 main profile at high level");
	static final MpegTransferSyntax MPEG4_HIGH_PROFILE_41 = new MpegTransferSyntax(
		"1.2.840.10008.1.2.4.102", "MPEG-4 high profile at level 4.1");
	static final MpegTransferSyntax MPEG4_BLURAY_HIGH_PROFILE_41 = new MpegTransferSyntax(
		"1.2.840.10008.1.2.4.103", "MPEG-4 blueray compatible high profile at level 4.1");
	static final MpegTransferSyntax MPEG4_HIGH_PROFILE_42_2D = new MpegTransferSyntax(
		"1.2.840.10008.1.2.4.104", "MPEG-4 high profile at level 4.2 for 2D");
	static final MpegTransferSyntax MPEG4_HIGH_PROFILE_42_3D = new MpegTransferSyntax(
		"1.2.840.10008.1.2.4.105", "MPEG-4 high profile at level 4.2 for 3D");
	static final MpegTransferSyntax MPEG4_STEREO_HIGH_PROFILE_42 = new MpegTransferSyntax(
		"1.2.840.10008.1.2.4.106", "MPEG-4 stereo high profile at level 4.2");
	
	/**
	 * Constants of the plain EncapsulatedTransferSyntax type carry no codec: creating a reader or
	 * writer throws DicomException and isDecodable is false.
	 */
	private static EncapsulatedTransferSyntax JPEG_EXTENDED_PROCESS_3_5 = new EncapsulatedTransferSyntax(
	"1.2.840.10008.1.2.4.52", "JPEG Extended (Process 3 & 5)", false);
	private static EncapsulatedTransferSyntax JPEG_SPECTRAL_PROCESS_6_8 = new EncapsulatedTransferSyntax(
		"1.2.840.10008.1.2.4.53", "JPEG Spectral Selection (Process 6 & 8)", false);
	private static EncapsulatedTransferSyntax JPEG_SPECTRAL_PROCESS_7_9 = new EncapsulatedTransferSyntax(
		"1.2.840.10008.1.2.4.54", "JPEG Spectral Selection (Process 7 & 9)", false);
	private static EncapsulatedTransferSyntax JPEG_FULL_PROCESS_10_12 = new EncapsulatedTransferSyntax(
		"1.2.840.10008.1.2.4.55", "JPEG Full Progression (Process 10 & 12)", false);
	private static EncapsulatedTransferSyntax JPEG_FULL_PROCESS_11_13 = new EncapsulatedTransferSyntax(
		"1.2.840.10008.1.2.4.56", "JPEG Full Progression (Process 11 & 13)", false);
	private static EncapsulatedTransferSyntax JPEG_LOSSLESS_PROCESS_15 = new EncapsulatedTransferSyntax(
		"1.2.840.10008.1.2.4.58", "JPEG Lossless (Process 15)", true);
	private static EncapsulatedTransferSyntax JPEG_EXTENDED_PROCESS_16_18 = new EncapsulatedTransferSyntax(
	"1.2.840.10008.1.2.4.59", "JPEG Extended (Process 16 & 18)", false);
	private static EncapsulatedTransferSyntax JPEG_EXTENDED_PROCESS_17_19 = new EncapsulatedTransferSyntax(
	"1.2.840.10008.1.2.4.60", "JPEG Extended (Process 17 & 19)", false);
	private static EncapsulatedTransferSyntax JPEG_SPECTRAL_PROCESS_20_22 = new EncapsulatedTransferSyntax(
		"1.2.840.10008.1.2.4.61", "JPEG Spectral Selection (Process 20 & 22)", false);
	private static EncapsulatedTransferSyntax JPEG_SPECTRAL_PROCESS_21_23 = new EncapsulatedTransferSyntax(
		"1.2.840.10008.1.2.4.62", "JPEG Spectral Selection (Process 21 & 23)", false);
	private static EncapsulatedTransferSyntax JPEG_FULL_PROCESS_24_26 = new EncapsulatedTransferSyntax(
		"1.2.840.10008.1.2.4.63", "JPEG Full Progression (Process 24 & 26)", false);
	private static EncapsulatedTransferSyntax JPEG_FULL_PROCESS_25_27 = new EncapsulatedTransferSyntax(
		"1.2.840.10008.1.2.4.64", "JPEG Full Progression (Process 25 & 27)", false);
	private static EncapsulatedTransferSyntax JPEG_LOSSLESS_PROCESS_28 = new EncapsulatedTransferSyntax(
		"1.2.840.10008.1.2.4.65", "JPEG Lossless (Process 28)", true);
	private static EncapsulatedTransferSyntax JPEG_LOSSLESS_PROCESS_29 = new EncapsulatedTransferSyntax(
		"1.2.840.10008.1.2.4.66", "JPEG Lossless (Process 29)", true);
	private static EncapsulatedTransferSyntax JPEG_2000_PART2_LOSSLESS = new EncapsulatedTransferSyntax(
		"1.2.840.10008.1.2.4.92", "JPEG 2000 Part 2 Lossless", true);
	private static EncapsulatedTransferSyntax JPEG_2000_PART2 = new EncapsulatedTransferSyntax(
		"1.2.840.10008.1.2.4.93", "JPEG 2000 Part 2", false);

	static {
		new TransferSyntax("1.2.840.10008.1.2.4.94", false, true, "JPIP Referenced", false);
		new TransferSyntax("1.2.840.10008.1.2.4.95", false, true, "JPIP Referenced Deflate", false);
	}

	/**
	 * Declared after every constant it lists, because static fields initialize in textual order; a
	 * constant declared below would sit here as null and make the UID loops throw
	 * NullPointerException. Lossless codecs come first, then the four non-encapsulated syntaxes,
	 * then lossy JPEG, MPEG and the codec-less syntaxes.
	 */
	static final TransferSyntax[] ALL_SYNTAXES = {
			JPEG_2000_LOSSLESS,
			JPEG_LS_LOSSLESS,
			JPEG_LOSSLESS, 
			JPEG_LOSSLESS_SV1, 
			RLE_LOSSLESS,
			EXPLICIT_LITTLE_ENDIAN,
			IMPLICIT_LITTLE_ENDIAN,
			EXPLICIT_BIG_ENDIAN,
			DEFLATED_EXPLICIT_LITTLE_ENDIAN,
			JPEG_LS_NEAR_LOSSLESS,
			JPEG_2000,
			JPEG_EXTENDED,
			JPEG_BASELINE,

			MPEG4_HIGH_PROFILE_41,
			MPEG4_BLURAY_HIGH_PROFILE_41,
			MPEG4_HIGH_PROFILE_42_2D,
			MPEG4_HIGH_PROFILE_42_3D,
			MPEG4_STEREO_HIGH_PROFILE_42,
			MPEG2_MAIN_PROFILE,
			MPEG2_HIGH_PROFILE,
			JPEG_2000_PART2_LOSSLESS, 
			JPEG_2000_PART2,		
			JPEG_EXTENDED_PROCESS_3_5, 
			JPEG_SPECTRAL_PROCESS_6_8, 
			JPEG_SPECTRAL_PROCESS_7_9, 
			JPEG_FULL_PROCESS_10_12, 
			JPEG_FULL_PROCESS_11_13, 
			JPEG_LOSSLESS_PROCESS_15, 
			JPEG_EXTENDED_PROCESS_16_18,
			JPEG_EXTENDED_PROCESS_17_19,
			JPEG_SPECTRAL_PROCESS_20_22,
			JPEG_SPECTRAL_PROCESS_21_23,
			JPEG_FULL_PROCESS_24_26,
			JPEG_FULL_PROCESS_25_27,
			JPEG_LOSSLESS_PROCESS_28, 
			JPEG_LOSSLESS_PROCESS_29,
	};
	
	/**
	 * Parallel to ALL_SYNTAXES: index i holds ALL_SYNTAXES[i].uid.
	 */
	static final String[] ALL_UIDS = new String[ALL_SYNTAXES.length]; 
	static {
		for (int i = 0; i < ALL_UIDS.length; i++) {
			ALL_UIDS[i] = ALL_SYNTAXES[i].uid;
		}
	}
	
	/**
	 * Keys are the UIDs of ALL_SYNTAXES; a repeated UID would keep the later entry, since put
	 * overwrites.
	 */
	private static final HashMap<String, TransferSyntax> BY_UID = new HashMap<String, TransferSyntax>();
	static {
		for (TransferSyntax ts : ALL_SYNTAXES) {
			BY_UID.put(ts.uid, ts);
		}
	}

	/**
	 * Returns null for any UID outside ALL_SYNTAXES, and for a null argument, since no null key is
	 * stored.
	 */
	static final TransferSyntax findByUid(String uid) {
		return BY_UID.get(uid);
	}

	/**
	 * NON_ENCAPSULATED_UIDS keeps this order, with explicit little endian first.
	 */
	static final TransferSyntax[] NON_ENCAPSULATED_SYNTAXES = {
			EXPLICIT_LITTLE_ENDIAN, IMPLICIT_LITTLE_ENDIAN, DEFLATED_EXPLICIT_LITTLE_ENDIAN,
			EXPLICIT_BIG_ENDIAN
	};

	static final String[] NON_ENCAPSULATED_UIDS = new String[NON_ENCAPSULATED_SYNTAXES.length]; 
	static {
		for (int i = 0; i < NON_ENCAPSULATED_UIDS.length; i++) {
			NON_ENCAPSULATED_UIDS[i] = NON_ENCAPSULATED_SYNTAXES[i].uid;
		}
	}

	/**
	 * Only these syntaxes can come out of fromUids; RLE, the MPEG family and every codec-less
	 * encapsulated syntax are excluded, although findByUid knows them.
	 */
	private static final TransferSyntax[] SUPPORTED_SYNTAXES = {
			EXPLICIT_LITTLE_ENDIAN, IMPLICIT_LITTLE_ENDIAN, 
			JPEG_2000_LOSSLESS, JPEG_2000, JPEG_LOSSLESS, 
			JPEG_LOSSLESS_SV1, JPEG_LS_LOSSLESS, JPEG_LS_NEAR_LOSSLESS,
			JPEG_BASELINE, JPEG_EXTENDED,
			EXPLICIT_BIG_ENDIAN, DEFLATED_EXPLICIT_LITTLE_ENDIAN
	};
	
	static final String[] SUPPORTED_UIDS = new String[SUPPORTED_SYNTAXES.length];
	static {
		for (int i = 0; i < SUPPORTED_UIDS.length; i++) {
			SUPPORTED_UIDS[i] = SUPPORTED_SYNTAXES[i].uid;
		}
	}
	
	private static final HashMap<String, TransferSyntax> BY_SUPPORTED_UID = new HashMap<String, TransferSyntax>();
	static {
		for (TransferSyntax ts : SUPPORTED_SYNTAXES) {
			BY_SUPPORTED_UID.put(ts.uid, ts);
		}
	}

	static final TransferSyntax[] UNCOMPRESSED_SYNTAXES = {
		EXPLICIT_LITTLE_ENDIAN, IMPLICIT_LITTLE_ENDIAN
	};

	static final TransferSyntax[] UNCOMPRESSED_SYNTAXES_WITH_ORIGINAL =  {
		ORIGINAL, EXPLICIT_LITTLE_ENDIAN, IMPLICIT_LITTLE_ENDIAN
	};

	/**
	 * Maps each string in order: the literal "ORIGINAL" yields a null entry, a supported UID its
	 * constant, and anything else is silently dropped. The result can be shorter than the input
	 * and may repeat entries. Example: {"ORIGINAL", "1.2.840.10008.1.2.5", "1.2.840.10008.1.2.1"}
	 * gives {null, EXPLICIT_LITTLE_ENDIAN}, because RLE is not in SUPPORTED_SYNTAXES. A null
	 * element throws NullPointerException at equals.
	 */
	static final TransferSyntax[] fromUids(String[] uids) {
		ArrayList<TransferSyntax> al = new ArrayList<TransferSyntax>(uids.length);

		for (String uid : uids) {
			if (uid.equals("ORIGINAL")) {
				al.add(ORIGINAL);
			} else {
				TransferSyntax ts = BY_SUPPORTED_UID.get(uid);
				if (ts != null) al.add(ts);
			}
		}

		TransferSyntax[] tss = new TransferSyntax[al.size()];
		return (TransferSyntax[]) al.toArray(tss);
	}

	static final String[] IMPLICIT_UIDS = { "1.2.840.10008.1.2" };

	final String uid;
	final boolean bigEndian;
	final boolean explicitVr;
	final String description;
	final boolean lossless;

	private TransferSyntax(String uid, boolean bigEndian, boolean explicitVR, String description, boolean lossless) {
		this.uid = uid;
		this.bigEndian = bigEndian;
		this.explicitVr = explicitVR;
		this.description = description;
		this.lossless = lossless;
	}

	/**
	 * Every subclass constructor ends here, so all encapsulated syntaxes are little endian with
	 * explicit VR.
	 */
	TransferSyntax(String uid, String description, boolean lossless) {
		this(uid, false, true, description, lossless);
	}

	/**
	 * Non-encapsulated syntaxes report true; EncapsulatedTransferSyntax overrides it to false, and
	 * the codec-backed and RLE subclasses override it again.
	 */
	boolean isDecodable() {
		return true;
	}


	/**
	 * Scans the default IIORegistry for providers of the category whose format names contain
	 * format exactly (case-sensitive equals) and returns the first in the registry's ordering, or
	 * null. The cast holds for both categories used, as ImageReaderSpi and ImageWriterSpi extend
	 * ImageReaderWriterSpi.
	 */
	private static <T> T findSpi(final String format, Class<T> category) {
		ServiceRegistry sr = IIORegistry.getDefaultInstance();
		Iterator<T> iterator = sr.getServiceProviders(category, new ServiceRegistry.Filter() {
			@Override
			public boolean filter(Object provider) {
				for (String name : ((ImageReaderWriterSpi) provider).getFormatNames()) {
					if (format.equals(name)) {
						return true;
					}
				}
				return false;
			}
		}, true);
		return iterator.hasNext() ? iterator.next() : null;
	}

	// only the first format name is looked up
	static ImageReaderSpi findReaderSpi(String[] formats) {
		// Throws Error rather than returning null; because this runs inside constructors of static
		// constants, a missing plugin makes the whole class fail to initialize.
		ImageReaderSpi spi = findSpi(formats[0], ImageReaderSpi.class);
		if (spi != null) return spi;
		throw new Error("No reader found for " + formats[0]);
	}

	// only the first format name is looked up
	static ImageWriterSpi findWriterSpi(String[] formats) {
		ImageWriterSpi spi = findSpi(formats[0], ImageWriterSpi.class);
		if (spi != null) return spi;
		throw new Error("No writer found for " + formats[0]);
	}

	@Override 
	public String toString() {
		return uid;
	}
	
	/**
	 * Base for encapsulated pixel data: by default it refuses to create codecs, leaves the data
	 * set unchanged, rebuilds read and write params from the codec's defaults and drops the color
	 * model by returning null.
	 */
	static class EncapsulatedTransferSyntax extends TransferSyntax {
		
		EncapsulatedTransferSyntax(String uid, String description, boolean lossless) {
			super(uid, description, lossless);
		}

		ImageReader createReader(int bitDepth) throws DicomException {
			throw new DicomException("Unsupported", "Cannot decode pixel data from transfer syntax " + uid);
		}

		ImageWriter createWriter(int bitDepth) throws DicomException {
			throw new DicomException("Unsupported", "Cannot encode pixel data to transfer syntax " + uid);
		}

		/**
		 * Whether the frames written at this depth go through a JpegAppSkipStream, which drops the
		 * writer's APP0 segment.
		 */
		boolean fixesJpegApp(int bitDepth) {
			return false;
		}

		@Override
		boolean isDecodable() {
			return false;
		}

		void adjustDataSet(DataSet ds, DicomWriter writer) {}

		/**
		 * Starts from the reader's own default param on every call, so subclasses can cast the
		 * result to the codec's param class. Only bands, destination offset, source region,
		 * subsampling and progressive passes are copied; any other caller setting is lost, and a
		 * null param yields plain defaults.
		 */
		ImageReadParam adjustReadParam(ImageReadParam param, ImageReader reader) {
			ImageReadParam adjustedParam = reader.getDefaultReadParam();
			if (param != null) {
				adjustedParam.setDestinationBands(param.getDestinationBands());
				adjustedParam.setSourceBands(param.getSourceBands());
				adjustedParam.setDestinationOffset(param.getDestinationOffset());
				adjustedParam.setSourceRegion(param.getSourceRegion());
				adjustedParam.setSourceSubsampling(
					param.getSourceXSubsampling(), param.getSourceYSubsampling(), 
					param.getSubsamplingXOffset(), param.getSubsamplingYOffset()
				);
				adjustedParam.setSourceProgressivePasses(
					param.getSourceMinProgressivePass(), param.getSourceNumProgressivePasses()
				);
			}
			return adjustedParam;
		}

		/**
		 * Quality is copied only in MODE_EXPLICIT because ImageWriteParam.setCompressionQuality
		 * throws IllegalStateException in any other mode. setCompressionMode itself throws
		 * UnsupportedOperationException when the writer's param cannot write compressed. Tiling
		 * and other settings are not carried over.
		 */
		ImageWriteParam adjustWriteParam(ImageWriteParam param, ImageWriter writer,	DataSet ds) {
			ImageWriteParam adjustedParam = writer.getDefaultWriteParam();
			if (param != null) {
				adjustedParam.setCompressionMode(param.getCompressionMode());
				if (param.getCompressionMode() == ImageWriteParam.MODE_EXPLICIT) {
					adjustedParam.setCompressionQuality(param.getCompressionQuality());
				}
				adjustedParam.setSourceRegion(param.getSourceRegion());
				adjustedParam.setSourceSubsampling(
					param.getSourceXSubsampling(), param.getSourceYSubsampling(), 
					param.getSubsamplingXOffset(), param.getSubsamplingYOffset()
				);
			}
			return adjustedParam;
		}

		ColorModel adjustColorModel(ColorModel prototype) {
			return null;
		}
	}

	/**
	 * Resolves reader and writer providers by format name at construction; the created instance
	 * does not depend on bitDepth here, and an IOException becomes a null return that callers must
	 * check.
	 */
	static class JpegCodecTransferSyntax extends EncapsulatedTransferSyntax {

		ImageReaderSpi readerSpi;
		ImageWriterSpi writerSpi;

		JpegCodecTransferSyntax(String uid, String format, String description, boolean lossless) {
			super(uid, description, lossless);
			readerSpi = findReaderSpi(new String[] { format });
			writerSpi = findWriterSpi(new String[] { format });
		}

		@Override
		final boolean isDecodable() {
			return readerSpi != null;
		}

		@Override
		ImageReader createReader(int bitDepth) {
			try {
				return readerSpi.createReaderInstance();
			} catch (java.io.IOException e) {
				return null;
			}
		}

		@Override
		ImageWriter createWriter(int bitDepth) {
			try {
				return writerSpi.createWriterInstance();
			} catch (java.io.IOException e) {
				return null;
			}
		}
	}

	/**
	 * Shared by baseline and extended JPEG; both hooks are final, so neither subclass can change
	 * how the data set or color model is treated.
	 */
	static abstract class LossyJpegTransferSyntax extends JpegCodecTransferSyntax {

		LossyJpegTransferSyntax(String uid, String format, String description) {
			super(uid, format, description, false);
		}

		@Override
		final void adjustDataSet(DataSet ds, DicomWriter writer) {
			// This runs before the palette rewrite, which sets Samples per Pixel to 3. Palette
			// images therefore get YBR_FULL_422 from that rewrite itself.
			if (ds.getInt(0x00280002) == 3) { // Samples per Pixel
				// Example: an RGB image with 3 samples and planar configuration 1 leaves as
				// YBR_FULL_422 with planar configuration 0.
				ds.putElement(0x00280004, "YBR_FULL_422"); // Photometric Interpretation
				ds.putElement(0x00280006, 0); // Planar Configuration
			}

			// A palette image of any depth leaves as 3 unsigned samples, 8 bits stored with high
			// bit 7, YBR_FULL_422, with the six palette table elements removed.
			if ("PALETTE COLOR".equals(ds.getString(0x00280004))) {
				ds.putElement(0x00280004, "YBR_FULL_422");
				ds.putElement(0x00280002, 3);
				ds.putElement(0x00280006, 0);
				ds.putElement(0x00280100, 8); // Bits Allocated
				ds.putElement(0x00280101, 8); // Bits Stored
				ds.putElement(0x00280102, 7); // High Bit
				ds.putElement(0x00280103, 0); // Pixel Representation
				// palette color lookup table descriptors and data
				ds.remove(0x00281101);
				ds.remove(0x00281102);
				ds.remove(0x00281103);
				ds.remove(0x00281201);
				ds.remove(0x00281202);
				ds.remove(0x00281203);
			}
		}

		@Override
		final ColorModel adjustColorModel(ColorModel prototype) {
			return prototype;
		}
	}

	static final class JpegBaselineTransferSyntax extends LossyJpegTransferSyntax {
		JpegBaselineTransferSyntax(String uid, String format, String description) {
			super(uid, format, description);
		}

		@Override
		boolean fixesJpegApp(int bitDepth) {
			return true;
		}
	}

	static final class JpegExtendedTransferSyntax extends LossyJpegTransferSyntax {

		/**
		 * Providers for the "12-bit JPEG" format, used for every bit depth other than 8; they are
		 * also resolved at construction, so a missing one fails class initialization.
		 */
		ImageReaderSpi	extendedReaderSpi;
		ImageWriterSpi	extendedWriterSpi;

		JpegExtendedTransferSyntax() {
			super("1.2.840.10008.1.2.4.51", "JPEG", "JPEG extended");
			extendedReaderSpi = findReaderSpi(new String[] { "12-bit JPEG" });
			extendedWriterSpi = findWriterSpi(new String[] { "12-bit JPEG" });
		}

		@Override
		ImageReader createReader(int bitDepth) {
			try {
				// Example: bitDepth 8 uses the plain JPEG provider; 12, or any other value, uses
				// the extended one.
				return bitDepth == 8 ? readerSpi.createReaderInstance() : extendedReaderSpi
					.createReaderInstance();
			} catch (java.io.IOException e) {
				return null;
			}
		}

		@Override
		ImageWriter createWriter(int bitDepth) {
			try {
				return bitDepth == 8 ? writerSpi.createWriterInstance() : extendedWriterSpi
					.createWriterInstance();
			} catch (java.io.IOException e) {
				return null;
			}
		}

		@Override
		boolean fixesJpegApp(int bitDepth) {
			// Only the 8-bit frames, which the plain "JPEG" writer encodes, have it dropped.
			return bitDepth == 8;
		}
		
		@Override
		ImageWriteParam adjustWriteParam(ImageWriteParam param,
				ImageWriter writer, DataSet ds) {
			// The instanceof test refers to the imported fr.zentelor.imageio.jpeg.JPEGWriteParam;
			// any other param type is returned with only the copied settings.
			ImageWriteParam iwp = super.adjustWriteParam(param, writer, ds);
			
			if (iwp instanceof JPEGWriteParam) {
				// make sure to disable JFIF and APP14/Adobe marker
				((JPEGWriteParam) iwp).setWriteJFIF(0);
				((JPEGWriteParam) iwp).setWriteAdobe(0);
			}
			
			return iwp;
		}

	}

	static final class JpegLosslessTransferSyntax extends JpegCodecTransferSyntax {
		JpegLosslessTransferSyntax(String uid, String description) {
			super(uid, "Lossless JPEG", description, true);
		}

		@Override
		ColorModel adjustColorModel(ColorModel prototype) {
			return null;
		}

		@Override
		ImageWriteParam adjustWriteParam(ImageWriteParam param,
				ImageWriter writer, DataSet ds) {
			// The cast assumes the "Lossless JPEG" writer's default param is a
			// JPEGLosslessWriteParam and throws ClassCastException otherwise. Compression is
			// forced to MODE_EXPLICIT whatever the caller chose.
			JPEGLosslessWriteParam iwp = (JPEGLosslessWriteParam) super.adjustWriteParam(param, writer, ds);
			iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			// The predictor is taken only from a DicomWriteParam in MODE_EXPLICIT; otherwise the
			// writer default stays.
			if (param instanceof DicomWriteParam && param.getCompressionMode() == ImageWriteParam.MODE_EXPLICIT) {
				iwp.setPredictor(((DicomWriteParam) param).JPEGLossless_getPredictor());
			}
			// Reference comparison: it holds because uid was set from a string literal and Java
			// interns literals, so a UID string built at runtime would not match. For selection
			// value 1 this runs after the caller's predictor and replaces it with 1.
			if (uid == "1.2.840.10008.1.2.4.70") {
				// sv1
				iwp.setPredictor(1);
			}
			// With a single sample the interleaving flag keeps the writer default. Example: 3
			// samples with planar configuration 1 give non-interleaved bands, and 0 gives
			// interleaved.
			if (ds.getInt(0x00280002) > 1) { // Samples per Pixel
				// is planar configuration used ?
				if (ds.getInt(0x00280006) == 0) {
					iwp.setBandsInterleaved(true);
				} else {
					iwp.setBandsInterleaved(false);
				}
			}
			return iwp;
		}
	}

	static final class JpegLsTransferSyntax extends JpegCodecTransferSyntax {
		JpegLsTransferSyntax(String uid, String description, boolean lossless) {
			super(uid, "JPEG-LS", description, lossless);
		}

		@Override
		ColorModel adjustColorModel(ColorModel prototype) {
			return null;
		}

		@Override
		ImageWriteParam adjustWriteParam(ImageWriteParam param,
				ImageWriter writer, DataSet ds) {
			// Same cast assumption, here on JPEGLSWriteParam. Interleaving becomes 0 for a single
			// sample or planar configuration 1; only 3 samples with configuration 0 give 2.
			JPEGLSWriteParam iwp = (JPEGLSWriteParam) super.adjustWriteParam(param, writer, ds);
			// Only the lossless UID forces explicit mode at quality 1.0; the near-lossless syntax
			// keeps the mode and quality copied from the caller. The test compares by reference on
			// the interned literal.
			if (uid == "1.2.840.10008.1.2.4.80") {
				iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);				
				iwp.setCompressionQuality(1.0f);				
			}
			// interleaved 3-sample data with planar configuration 0
			iwp.setInterleaving(ds.getInt(0x00280002) == 3 && ds.getInt(0x00280006) == 0 ? 
					2 : 0);
			return iwp;
		}
	}

	static final class Jpeg2000TransferSyntax extends JpegCodecTransferSyntax {
		Jpeg2000TransferSyntax(String uid, String description, boolean lossless) {
			super(uid, "JPEG 2000 codestream", description, lossless);
		}

		@Override
		void adjustDataSet(DataSet ds, DicomWriter writer) {
			String pi = ds.getString(0x00280004); // Photometric Interpretation

			// Example: RGB or ARGB becomes YBR_RCT unless the writer's first param is a
			// DicomWriteParam in MODE_EXPLICIT marked not reversible, which gives YBR_ICT; with no
			// params it is YBR_RCT. Only params.get(0) is consulted.
			if ("RGB".equals(pi) || "ARGB".equals(pi)) {
				ImageWriteParam param = writer.params.size() > 0 ? writer.params
					.get(0) : null;
				ds.putElement(0x00280004, param instanceof DicomWriteParam
					&& param.getCompressionMode() == ImageWriteParam.MODE_EXPLICIT
					&& !((DicomWriteParam) param).JPEG2000_isReversible() ? "YBR_ICT"
					: "YBR_RCT");

			}

			// Runs for every interpretation, so any multi-sample image ends with planar
			// configuration 0.
			if (ds.getInt(0x00280002) > 1) { // Samples per Pixel
				ds.putElement(0x00280006, 0); // Planar Configuration
			}
		}

		@Override
		ColorModel adjustColorModel(ColorModel prototype) {
			// Keeps the prototype only when its color space is sRGB; a gray or any other space
			// gives null.
			return prototype.getColorSpace().isCS_sRGB() ? prototype : null;
		}

		@Override
		ImageReadParam adjustReadParam(ImageReadParam param, ImageReader reader) {
			// The cast relies on the JPEG 2000 reader's default param being a JPEG2000ReadParam;
			// the reduce factor is set only when the caller passed a DicomReadParam.
			JPEG2000ReadParam iap = (JPEG2000ReadParam) super.adjustReadParam(param, reader);
			if (param instanceof DicomReadParam) {
				iap.setReduceFactor(((DicomReadParam) param).JPEG2000_getReduceFactor());
			}
			return iap;
		}

		@Override
		ImageWriteParam adjustWriteParam(ImageWriteParam param,
				ImageWriter writer, DataSet ds) {
			JPEG2000WriteParam iwp = (JPEG2000WriteParam) super.adjustWriteParam(param, writer, ds);
			iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			// Caller settings apply only from a DicomWriteParam in MODE_EXPLICIT; null compression
			// qualities are skipped, so the writer's own default remains.
			if (param instanceof DicomWriteParam && param.getCompressionMode() == ImageWriteParam.MODE_EXPLICIT) {
				DicomWriteParam	jwParam = (DicomWriteParam) param;
				iwp.setQualityIsBitRate(jwParam.JPEG2000_isQualityBitRate());
				if (jwParam.JPEG2000_getCompressionQualities() != null)
					iwp.setCompressionQualities(jwParam.JPEG2000_getCompressionQualities());
				iwp.setMaxCodestreamSize(jwParam.JPEG2000_getMaxCodestreamSize());
				iwp.setCompressionType(jwParam.JPEG2000_isReversible() ? "reversible" : "irreversible");
				iwp.setNumResolutions(jwParam.JPEG2000_getNumResolutions());
			}
			// Applied last, so for the lossless UID these four settings override whatever the
			// caller supplied, while lossy JPEG 2000 keeps the caller's values. The comparison is
			// by reference on the interned literal.
			if (uid == "1.2.840.10008.1.2.4.90") {
				// lossless
				iwp.setQualityIsBitRate(true);
				iwp.setCompressionQuality(1.0f);				
				iwp.setMaxCodestreamSize(0);
				iwp.setCompressionType("reversible");
			}
			return iwp;
		}
	}
	
	/**
	 * MPEG syntaxes have no ImageIO codec: createReader and createWriter return null instead of
	 * throwing, and isDecodable stays false from the base class.
	 */
	static final class MpegTransferSyntax extends EncapsulatedTransferSyntax {

		MpegTransferSyntax(String uid, String description) {
			super(uid, description, false);
		}
	
		@Override
		ImageReader createReader(int bitDepth) {
			return null;
		}

		@Override
		ImageWriter createWriter(int bitDepth) {
			return null;
		}

		@Override
		void adjustDataSet(DataSet ds, DicomWriter writer) {
			String pi = ds.getString(0x00280004); // Photometric Interpretation
			// Example: MPEG2_MAIN_PROFILE with MONOCHROME2 becomes YBR_PARTIAL_420;
			// MPEG4_HIGH_PROFILE_41 with MONOCHROME2 keeps it; a missing interpretation becomes
			// YBR_PARTIAL_420. The identity checks work because each MPEG constant is a single
			// instance.
			if (pi == null || !pi.equals("YBR_PARTIAL_420")) {
				if (!(
					(this == TransferSyntax.MPEG4_HIGH_PROFILE_41
					|| this == TransferSyntax.MPEG4_BLURAY_HIGH_PROFILE_41
					|| this == TransferSyntax.MPEG4_HIGH_PROFILE_42_2D
					|| this == TransferSyntax.MPEG4_HIGH_PROFILE_42_3D 
					|| this == TransferSyntax.MPEG4_STEREO_HIGH_PROFILE_42
					) && "MONOCHROME2".equals(pi)
				)) {
					ds.putElement(0x00280004, "YBR_PARTIAL_420");
				}
			}
			// The sample layout below is written for every interpretation, with one sample for a
			// kept MONOCHROME2.
			ds.putElement(0x00280002, "MONOCHROME2".equals(ds.getString(0x00280004)) ? 1 : 3); // Samples per Pixel
			ds.putElement(0x00280006, 0); // Planar Configuration
			// Fixed at 8 bits stored in 8 allocated, high bit 7 and unsigned, whatever the source
			// depth.
			ds.putElement(0x00280100, 8); // Bits Allocated
			ds.putElement(0x00280101, 8); // Bits Stored
			ds.putElement(0x00280102, 7); // High Bit
			ds.putElement(0x00280103, 0); // Pixel Representation
		}

		@Override
		ColorModel adjustColorModel(ColorModel prototype) {
			// keep color model
			return prototype;
		}

	}
	
	/**
	 * A lossless, little-endian, explicit-VR syntax with no provider lookup, so unlike the JPEG
	 * family its construction cannot fail. It is listed in ALL_SYNTAXES but not in
	 * SUPPORTED_SYNTAXES, so fromUids drops its UID.
	 */
	static final class RleTransferSyntax extends EncapsulatedTransferSyntax {
		RleTransferSyntax() {
			super("1.2.840.10008.1.2.5", "RLE", true);
		}

		@Override
		boolean isDecodable() {
			return true;
		}
	}
}
