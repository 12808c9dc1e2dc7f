/*
 * Holds JPEG 2000 encoding options on top of ImageWriteParam: a strictly increasing list of
 * quality values, whether those values are bit rates, a choice between the reversible and
 * irreversible compression types, a resolution count and a codestream size limit. The added
 * getters and setters require MODE_EXPLICIT, while JPEG2000Writer reads several of these fields
 * directly.
 */
package fr.zentelor.imageio.jpeg;

import javax.imageio.ImageWriteParam;

public class JPEG2000WriteParam extends ImageWriteParam {
    /**
     * Shared default of one quality, 1.0; setCompressionQualities stores a new array of its own
     * instead of changing this one.
     */
    final static float[] DEFAULT_QUALITIES = new float[] { 1.0f };
    protected boolean qualityIsBitRate = true;
    protected float[] compressionQualities = DEFAULT_QUALITIES;
    int num_resolutions = 6;
    int maxCSSize = 0;

    public JPEG2000WriteParam() {
        canWriteCompressed = true;
        canWriteProgressive = true;
        compressionTypes = new String[] {"reversible", "irreversible"};
        // The first type, reversible, is the default.
        compressionType = compressionTypes[0];
    }
    private void checkExplicit() {
        if (getCompressionMode() != MODE_EXPLICIT) {
            throw new IllegalStateException("Compression mode is not MODE_EXPLICIT");
        }
    }

    @Override
    public float getBitRate(float quality) {
        // The super call keeps the base class state checks; the result is the quality itself when
        // qualities are bit rates, and -1 otherwise.
        super.getBitRate(quality);
        return qualityIsBitRate ? quality : -1;
    }

    @Override
    public boolean isCompressionLossless() {
        super.isCompressionLossless();
        // Lossless only for the reversible type with bit-rate qualities whose largest value is
        // exactly 1.0.
        return compressionType.equals("reversible")
                && qualityIsBitRate && compressionQuality == 1.0f;
    }

    @Override
    public void setCompressionQuality(float quality) {
        // Routed through setCompressionQualities, so a single value must be above 0 and also
        // replaces the whole quality list.
        setCompressionQualities(new float[] { quality });
    }

    @Override
    public void unsetCompression() {
        super.unsetCompression();
        compressionQualities = DEFAULT_QUALITIES;
        qualityIsBitRate = true;
    }

    public boolean isQualityBitRate() {
        checkExplicit();
        return qualityIsBitRate;
    }

    public void setQualityIsBitRate(boolean qualityIsBitRate) {
        checkExplicit();
        this.qualityIsBitRate = qualityIsBitRate;
    }

    public void setCompressionQualities(float[] qualities) {
        checkExplicit();
        // Values must be strictly increasing, with the first above 0: {0.5, 1, 2} is kept, while
        // {1, 1} and {0, 1} are rejected. The largest value also becomes compressionQuality.
        if (qualities.length == 0) {
            throw new IllegalArgumentException("At least one quality must be specified");
        }
        float lastQuality = 0;
        float[] newQualities = new float[qualities.length];
        for (int i = 0 ; i < qualities.length ; i++) {
            if (qualities[i] <= lastQuality) {
                throw new IllegalArgumentException("Qualities must be specified in increasing order.");
            }
            lastQuality = qualities[i];
            newQualities[i] = lastQuality;
        }
        compressionQuality = lastQuality;
        compressionQualities = newQualities;
    }

    public int getNumResolutions() {
        checkExplicit();
        return num_resolutions;
    }

    public void setNumResolutions(int num_resolutions) {
        checkExplicit();
        this.num_resolutions = num_resolutions;
    }

    public int getMaxCodestreamSize() {
        checkExplicit();
        return maxCSSize;
    }

    public void setMaxCodestreamSize(int maxCSSize) {
        checkExplicit();
        this.maxCSSize = maxCSSize;
    }
}
