/*
 * Adds DICOM-specific options to ImageReadParam: a stored-values flag, a VOI LUT type with its
 * view index, and a JPEG 2000 reduce factor. Defaults are false, null, 0 and 0.
 */
package fr.zentelor.imageio.dicom;

import javax.imageio.ImageReadParam;

public class DicomReadParam extends ImageReadParam {
    private boolean readStoredValues = false;
    private VOILUTType voiLUTType = null;
    private int voiLUTViewIndex = 0;

    private int reduceFactor = 0;

    public DicomReadParam() {
        super();
        // This protected ImageReadParam field marks source render sizing as unsupported, so
        // setSourceRenderSize throws.
        canSetSourceRenderSize = false;
    }

    public void setReadStoredValues(boolean b) {
        readStoredValues = b;
    }

    public boolean getReadStoredValues() {
        return readStoredValues;
    }

    /**
     * The type and view index are always set together.
     */
    public void setVOILUT(VOILUTType type, int viewIndex) {
        this.voiLUTType = type;
        this.voiLUTViewIndex = viewIndex;
    }

    public VOILUTType  getVOILUTType() {
        return voiLUTType;
    }

    public int getVOILUTViewIndex() {
        return voiLUTViewIndex;
    }

    public void JPEG2000_setReduceFactor(int nb) {
        reduceFactor = nb;
    }

    public int JPEG2000_getReduceFactor() {
        return reduceFactor;
    }
}
