package fr.zentelor.imageio.dicom;

import javax.imageio.ImageWriteParam;

/**
 * Write parameters whose compression types are DICOM transfer syntax UIDs, with extra JPEG2000 and
 * JPEG Lossless options that the writer can read back.
 */
public class DicomWriteParam extends ImageWriteParam {

	public DicomWriteParam() {
		super();
		canWriteCompressed = true;
		canWriteProgressive = false;
		canWriteTiles = false;
		// Compression type strings are transfer syntax UIDs, so the methods below can look them up
		// with TransferSyntax.findByUid.
		compressionTypes = TransferSyntax.SUPPORTED_UIDS;
		// A null type means no explicit syntax. The writer then falls back to its own transfer
		// syntax list.
		compressionType = null;
		compressionMode = MODE_DEFAULT;
	}

	// DICOM Stuff
	private boolean writeStoredValues = false;

	/**
	 * When true, the writer encodes a rendered image as given instead of wrapping it in a
	 * TransformedImage, and it passes no source color model to the data set.
	 */
	public boolean getWriteStoredValues() {
		return writeStoredValues;
	}

	// JPEG2000 Compression Options
	private boolean qualityIsBitRate = true;
	private float[] compressionQualities = null;
	private int maxCodestreamSize = 0;
	private boolean reversible = true;
	private int numResolutions = 6;

	// JPEG Lossless Compression Options
	private int predictor = 1;

	@Override
	public void unsetCompression() {
		// Restores every codec option to the same value as its field initializer, so a reused
		// param does not keep settings from an earlier image.
		super.unsetCompression();
		qualityIsBitRate = true;
		compressionQualities = null;
		maxCodestreamSize = 0;
		reversible = true;
		numResolutions = 6;
		predictor = 1;
	}

	public void setWriteStoredValues(boolean value) {
		writeStoredValues = value;
	}

	/**
	 * Every codec option accessor uses this guard, the same mode rule ImageWriteParam applies to
	 * its own quality accessors.
	 */
	private void checkExplicitMode() {
		if (getCompressionMode() != MODE_EXPLICIT) {
			throw new IllegalStateException(
					"Compression mode is not MODE_EXPLICIT");
		}
	}

	@Override
	public void setCompressionQuality(float quality) {
		// The superclass setter is not called, so its 0 to 1 range check and its need for a chosen
		// compression type do not apply here; a bit rate above 1 is kept as is.
		checkExplicitMode();
		this.compressionQuality = quality;
		// A single quality also replaces the JPEG2000 quality list with one entry. Setting the
		// list later does not change compressionQuality.
		compressionQualities = new float[] { quality };
	}

	@Override
	public float getCompressionQuality() {
		checkExplicitMode();
		return compressionQuality;
	}

	/**
	 * Sets whether the quality parameter used in JPEG2000 compression is a
	 * bit rate (<code>true</code>) or an image quality level
	 * (<code>false</code>).
	 *
	 * @throws IllegalStateException
	 *             if the compression mode is not <code>MODE_EXPLICIT</code>
	 */
	public void JPEG2000_setQualityIsBitRate(boolean qualityIsBitRate) {
		checkExplicitMode();
		this.qualityIsBitRate = qualityIsBitRate;
	}

	/**
	 * Returns whether the quality parameter used in JPEG2000 compression is a
	 * bit rate (<code>true</code>) or an image quality level
	 * (<code>false</code>).
	 *
	 * @throws IllegalStateException
	 *             if the compression mode is not <code>MODE_EXPLICIT</code>
	 */
	public boolean JPEG2000_isQualityBitRate() {
		checkExplicitMode();
		return qualityIsBitRate;
	}

	/**
	 * Sets the list of JPEG2000 compression qualities. The array is copied.
	 *
	 * @throws IllegalStateException
	 *             if the compression mode is not <code>MODE_EXPLICIT</code>
	 */
	public void JPEG2000_setCompressionQualities(float[] qualities) {
		checkExplicitMode();
		compressionQualities = (qualities == null) ? null : (float[]) qualities
				.clone();
	}

	/**
	 * Returns a copy of the list of JPEG2000 compression qualities.
	 *
	 * @throws IllegalStateException
	 *             if the compression mode is not <code>MODE_EXPLICIT</code>
	 * @return a <code>float</code> array containing the compression qualities,
	 *         or <code>null</code>.
	 */
	public float[] JPEG2000_getCompressionQualities() {
		checkExplicitMode();
		if (compressionQualities == null) {
			return null;
		}
		return (float[]) compressionQualities.clone();
	}

	/**
	 * Sets the maximum JPEG2000 codestream size.
	 *
	 * <p>
	 * Defaults to 0.
	 * </p>
	 *
	 * @throws IllegalStateException
	 *             if the compression mode is not <code>MODE_EXPLICIT</code>
	 */
	public void JPEG2000_setMaxCodestreamSize(int bytes) {
		checkExplicitMode();
		this.maxCodestreamSize = bytes;
	}

	/**
	 * Returns the maximum JPEG2000 codestream size.
	 *
	 * @return the maximum codestream size.
	 *
	 * @throws IllegalStateException
	 *             if the compression mode is not <code>MODE_EXPLICIT</code>
	 */
	public int JPEG2000_getMaxCodestreamSize() {
		checkExplicitMode();
		return this.maxCodestreamSize;
	}

	/**
	 * Turns reversible JPEG2000 compression on or off. Defaults to
	 * <code>true</code>.
	 *
	 * @throws IllegalStateException
	 *             if the compression mode is not <code>MODE_EXPLICIT</code>
	 */
	public void JPEG2000_setReversible(boolean isReversible) {
		checkExplicitMode();
		reversible = isReversible;
	}

	/**
	 * Returns <code>true</code> if reversible JPEG2000 compression is selected.
	 *
	 * @throws IllegalStateException
	 *             if the compression mode is not <code>MODE_EXPLICIT</code>
	 */
	public boolean JPEG2000_isReversible() {
		checkExplicitMode();
		return reversible;
	}

	/**
	 * Sets the number of JPEG2000 resolution levels. Defaults to 6.
	 *
	 * @throws IllegalStateException
	 *             if the compression mode is not <code>MODE_EXPLICIT</code>
	 */
	public void JPEG2000_setNumResolutions(int numResolutions) {
		checkExplicitMode();
		this.numResolutions = numResolutions;
	}

	/**
	 * Returns the current number of JPEG2000 resolution levels.
	 *
	 * @throws IllegalStateException
	 *             if the compression mode is not <code>MODE_EXPLICIT</code>
	 */
	public int JPEG2000_getNumResolutions() {
		checkExplicitMode();
		return numResolutions;
	}

	/**
	 * Sets the predictor to be used by JPEG Lossless. Defaults to 1.
	 *
	 * @throws IllegalStateException
	 *             if the compression mode is not <code>MODE_EXPLICIT</code>
	 */
	public void JPEGLossless_setPredictor(int predictor) {
		checkExplicitMode();
		this.predictor = predictor;
	}

	/**
	 * Returns the current predictor in use by JPEG Lossless
	 *
	 * @throws IllegalStateException
	 *             if the compression mode is not <code>MODE_EXPLICIT</code>
	 */
	public int JPEGLossless_getPredictor() {
		checkExplicitMode();
		return predictor;
	}

	@Override
	public String getLocalizedCompressionTypeName() {
		final String uid;

		// The superclass checks the mode and returns the chosen UID, which is null when none is
		// set; the UID is then mapped to the syntax description.
		if ((uid = super.getLocalizedCompressionTypeName()) == null) {
			return null;
		}
		return TransferSyntax.findByUid(uid).description;
	}

	@Override
	public boolean isCompressionLossless() {
		// With no transfer syntax chosen, compression is reported as lossless.
		if (compressionType == null) {
			return true;
		}
		return TransferSyntax.findByUid(compressionType).lossless;
	}
}
