/*
 * Wraps a decoded DICOM frame in a RenderedImage that converts its stored pixel values whenever
 * pixels are read. wrap reads the rescale and pixel-format attributes and chooses the path. If the
 * rescale is the identity, it builds a table-based wrapper from the Modality LUT, or returns the
 * frame unchanged when there is no LUT. Otherwise it builds a linear wrapper. The base class takes
 * its geometry and tiling from the source but has its own single-band gray color and sample
 * models. Each raster request fetches source pixels, allocates a destination raster and hands both
 * to the subclass's transform.
 */
package fr.zentelor.imageio.dicom;

import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.lang.reflect.Array;
import java.util.Vector;

abstract class TransformedImage implements RenderedImage {

    static RenderedImage wrap(RenderedImage image, DataSet dataSet,
            int frameIndex) {
        // (0028,9145) Pixel Value Transformation Sequence
        DataSet frameDataSet = dataSet.getFunctionalGroupMacro(
                0x00289145, frameIndex);
        // Per-frame values win; when the frame has no such group, the rescale attributes come from
        // the whole data set.
        if (frameDataSet == null)
            frameDataSet = dataSet;
        // (0028,1052) Rescale Intercept, (0028,1053) Rescale Slope
        float rescaleIntercept = frameDataSet.getFloat(0x00281052);
        float rescaleSlope = frameDataSet.getFloat(0x00281053);
        // (0028,0100) Bits Allocated, (0028,0101) Bits Stored
        int bitsAllocated = dataSet.getInt(0x00280100);
        int bitsStored = dataSet.getInt(0x00280101);
        // (0028,0103) Pixel Representation
        boolean signed = dataSet.getInt(0x00280103) == 1;
        // A zero slope is treated as 1 so the division below never divides by zero.
        if (rescaleSlope == 0)
            rescaleSlope = 1;
        // Only the identity rescale (slope 1, intercept 0) leads to the Modality LUT path.
        if (rescaleSlope == 1.0F && rescaleIntercept == 0) {
            // (0028,3000) Modality LUT Sequence
            DataSet modalityLUT = frameDataSet
                    .getDataSet(0x00283000);
            if (modalityLUT == null)
                return image;
            // (0028,3002) LUT Descriptor, (0028,3006) LUT Data
            Number[] info = modalityLUT.getValue(0x00283002, Number[].class);
            Object lut = modalityLUT.getObject(0x00283006);
            // The second descriptor value is the first stored value the LUT maps. Signed data
            // keeps the short's sign, for example -1024, while unsigned data masks it to 0..65535.
            int base = signed ? info[1].shortValue() : info[1].shortValue() & 0xFFFF;
            int last = base + Array.getLength(lut) - 1;
            // A negative first value marks the LUT as signed, which later selects TYPE_SHORT
            // instead of TYPE_USHORT.
            boolean signedLUT = base < 0;
            // When Bits Stored is missing or below 2, it is derived from the larger magnitude of
            // the LUT's range. For example, base -1024 with 4096 entries gives last 3071 and first
            // 1025, and shifting 3071 down to zero takes 12 steps, so 12 bits.
            if (bitsStored < 2) {
                int first = base;
                if (first < 0)
                    first = 1 - first;
                if (last < 0)
                    last = 1 - last;
                if (first > last)
                    last = first;
                bitsStored = 0;
                while (last > 0) {
                    last = last >> 1;
                    bitsStored++;
                }
            }
            // Sub-byte allocations are widened to 8 bits when 8 or fewer bits are stored, else to
            // 16.
            if (bitsAllocated < 8)
                bitsAllocated = bitsStored <= 8 ? 8 : 16;
            // Builds a reverse table: each value found in the LUT becomes an index whose entry is
            // base plus that value's position. Indexes that never occur stay 0, and a repeated
            // value keeps the last position written.
            if (lut instanceof byte[]) {
                byte[] table = (byte[]) lut;
                if (bitsAllocated > 8) {
                    // 256 entries cover every byte value after masking with 0xFF.
                    short[] lutTable = new short[256];
                    for (int i = 0; i < table.length; i++)
                        lutTable[table[i] & 0xFF] = (short) (base + i);
                    lut = lutTable;
                } else {
                    byte[] lutTable = new byte[256];
                    for (int i = 0; i < table.length; i++)
                        lutTable[table[i] & 0xFF] = (byte) (base + i);
                    lut = lutTable;
                }
            } else {
                short[] table = (short[]) lut;
                if (bitsAllocated > 8) {
                    // 65536 entries cover every masked 16-bit value.
                    short[] lutTable = new short[65536];
                    for (int i = 0; i < table.length; i++)
                        lutTable[table[i] & 0xFFFF] = (short) (base + i);
                    lut = lutTable;
                } else {
                    byte[] lutTable = new byte[65536];
                    for (int i = 0; i < table.length; i++)
                        lutTable[table[i] & 0xFFFF] = (byte) (base + i);
                    lut = lutTable;
                }
            }
            return new LookupTableImage(image,
                    bitsAllocated == 8 ? DataBuffer.TYPE_BYTE
                            : signedLUT ? DataBuffer.TYPE_SHORT
                                    : DataBuffer.TYPE_USHORT,
                    bitsStored, lut);
        }
        // Stores the inverse of the rescale. For slope 2 and intercept 10, the offset is -5 and
        // the scaling is 0.5, so 30 maps back to 30 × 0.5 - 5 = 10.
        double rescaleOffset = -rescaleIntercept / rescaleSlope;
        double windowScaling = 1.0F / rescaleSlope;
        // Sub-byte allocations default to 16 bits, and a missing Bits Stored then takes the
        // allocated size.
        if (bitsAllocated < 8)
            bitsAllocated = 16;
        if (bitsStored < 2)
            bitsStored = bitsAllocated;
        return new LinearRescaleImage(image,
                bitsAllocated == 8 ? DataBuffer.TYPE_BYTE
                        : signed ? DataBuffer.TYPE_SHORT
                                : DataBuffer.TYPE_USHORT,
                bitsStored, windowScaling, rescaleOffset);
    }

    private final RenderedImage source;
    private final ColorModel colorModel;
    private final SampleModel sampleModel;

    /**
     * The sample model has one band with band offset 0, and its row stride equals the source
     * sample model's width, so samples are packed row after row.
     */
    TransformedImage(RenderedImage source, int dataBufferType, int bitsPerSample) {
        this.colorModel = new VOIDefaultColorModel(dataBufferType, bitsPerSample,
                ColorSpace.getInstance(ColorSpace.CS_GRAY));
        SampleModel sourceModel = source.getSampleModel();
        this.sampleModel = new PixelInterleavedSampleModel(
                dataBufferType,
                sourceModel.getWidth(),
                sourceModel.getHeight(),
                1,
                sourceModel.getWidth(),
                new int[] { 0 });
        this.source = source;
    }

    public Vector<RenderedImage> getSources() {
        return null;
    }

    /**
     * Cette classe n'utilise pas les propriétés.
     */
    public Object getProperty(String name) {
        return Image.UndefinedProperty;
    }

    /**
     * Cette classe n'utilise pas les propriétés.
     */
    public String[] getPropertyNames() {
        return null;
    }

    public ColorModel getColorModel() {
        return this.colorModel;
    }

    public SampleModel getSampleModel() {
        return this.sampleModel;
    }

    public int getMinTileX() {
        return this.source.getMinTileX();
    }

    public int getMinTileY() {
        return this.source.getMinTileY();
    }

    public int getMinX() {
        return this.source.getMinX();
    }

    public int getMinY() {
        return this.source.getMinY();
    }

    public int getNumXTiles() {
        return this.source.getNumXTiles();
    }

    public int getNumYTiles() {
        return this.source.getNumYTiles();
    }

    public int getTileGridXOffset() {
        return this.source.getTileGridXOffset();
    }

    public int getTileGridYOffset() {
        return this.source.getTileGridYOffset();
    }

    public int getTileHeight() {
        return this.source.getTileHeight();
    }

    public int getTileWidth() {
        return this.source.getTileWidth();
    }

    public int getWidth() {
        return this.source.getWidth();
    }

    public int getHeight() {
        return this.source.getHeight();
    }

    /**
     * The tile indices are not used: the whole source raster is converted into a raster sized by
     * this image's sample model, placed at the source raster's origin.
     */
    public Raster getTile(int tileX, int tileY) {
        Raster srcRaster = source.getData();
        WritableRaster raster = Raster.createWritableRaster(
                sampleModel,
                new Point(srcRaster.getMinX(), srcRaster.getMinY()));
        transform(srcRaster, raster);
        return raster;
    }

    public Raster getData() {
        Raster srcRaster = source.getData();
        WritableRaster raster = Raster.createWritableRaster(
                sampleModel.createCompatibleSampleModel(
                        srcRaster.getWidth(), srcRaster.getHeight()),
                new Point(srcRaster.getMinX(), srcRaster.getMinY()));
        transform(srcRaster, raster);
        return raster;
    }

    /**
     * The sample model is resized to the region the source returns, so the result has the same
     * bounds as the source's rectangle.
     */
    public Raster getData(Rectangle rect) {
        Raster srcRaster = source.getData(rect);
        WritableRaster raster = Raster.createWritableRaster(
                sampleModel.createCompatibleSampleModel(
                        srcRaster.getWidth(), srcRaster.getHeight()),
                new Point(srcRaster.getMinX(), srcRaster.getMinY()));
        transform(srcRaster, raster);
        return raster;
    }

    /**
     * With a null argument this falls back to getData. Otherwise, a raster in the source's own
     * sample format, matching the caller's bounds, is filled by the source and then transformed
     * into the caller's raster.
     */
    public WritableRaster copyData(WritableRaster raster) {
        if (raster == null)
            return (WritableRaster) getData();
        WritableRaster srcRaster = Raster.createWritableRaster(this.source
                .getSampleModel().createCompatibleSampleModel(
                        raster.getWidth(), raster.getHeight()),
                new Point(raster.getMinX(), raster.getMinY()));
        source.copyData(srcRaster);
        transform(srcRaster, raster);
        return raster;
    }

    /**
     * Subclasses read srcRaster and write converted samples into dstRaster. Every caller passes
     * rasters with the same origin.
     */
    abstract void transform(Raster srcRaster, WritableRaster dstRaster);

    static final class LookupTableImage extends TransformedImage {

        /**
         * Holds the reverse table built in wrap, a byte[] or short[] of 256 or 65536 entries.
         */
        private Object lookupTable;

        LookupTableImage(RenderedImage source, int dataBufferType,
                int bitsPerSample, Object lookupTable) {
            super(source, dataBufferType, bitsPerSample);
            this.lookupTable = lookupTable;
        }

        void transform(Raster srcRaster, WritableRaster dstRaster) {
            LUTUtil.transform(srcRaster, dstRaster, 0, lookupTable);
        }

    }

    static final class LinearRescaleImage extends TransformedImage {

        /**
         * slope and intercept hold the inverted factors computed in wrap (1/slope and
         * -intercept/slope), not the DICOM attribute values.
         */
        private final double slope;
        private final double intercept;

        LinearRescaleImage(RenderedImage source, int dataBufferType,
                int bitsPerSample, double slope, double intercept) {
            super(source, dataBufferType, bitsPerSample);
            this.slope = slope;
            this.intercept = intercept;
        }

        void transform(Raster srcRaster, WritableRaster dstRaster) {
            LUTUtil.transform(srcRaster, dstRaster, slope, intercept);
        }

    }

}
