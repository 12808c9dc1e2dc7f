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

/**
 * An immutable pixel value transformation image filter.
 * The filter applies either a linear rescale or a VOI lookup table to the stored pixel values.
 * The rendered image instance is a single band raster that is paired with a VOI color model.
 */
abstract class TransformedImage implements RenderedImage {

    /**
     * Create a rescaled and/or VOI lookup table filtered image.
     * The pixel value data is extracted from the given parent image.
     * @param parent the source image of this filter
     * @param metaData the data set that lists VOI LUTs transformation elements
     * @param imageIndex the index of sub-image in the multi-frame image data
     * @return the filtered parent image, or the parent image itself when no transformation applies
     */
    static RenderedImage create(RenderedImage parent, DataSet metaData, int imageIndex) {

        // Per-frame functional group values take precedence; when the frame has none, the
        // top-level data set supplies the rescale and VOI elements.
        DataSet subData = metaData.getFunctionalGroupMacro(0x00289145, imageIndex);
        if (subData == null) {
            subData =  metaData;
        }

        float rescaleIntercept = subData.getFloat(0x00281052);
        float rescaleSlope = subData.getFloat(0x00281053);

        // Pixel layout always comes from the top-level data set, never from the per-frame group.
        int bitsAllocated = metaData.getInt(0x00280100);
        int bitsStored = metaData.getInt(0x00280101);
        boolean signed = (metaData.getInt(0x00280103) == 1);

        // A zero slope would make the inverse below divide by zero, so it is treated as identity.
        if (rescaleSlope == 0.0f) {
            rescaleSlope = 1.0f;
        }

        // The stored mapping is the inverse of out = in * slope + intercept: slope 2 and intercept
        // -1024 give 0.5 and 512, so output -1024 maps back to 0.
        if (rescaleSlope != 1.0f || rescaleIntercept != 0.0f) {
            // linear LUT
            double intercept = -rescaleIntercept / rescaleSlope;
            double slope = 1.0f / rescaleSlope;

            // Fewer than 8 allocated bits is treated as unusable and widened to 16; fewer than 2
            // stored bits then means the full allocation.
            bitsAllocated = (bitsAllocated < 8) ? 16 : bitsAllocated;
            bitsStored = (bitsStored < 2) ? bitsAllocated : bitsStored;

            // 8-bit allocations use bytes; wider ones use signed or unsigned shorts following the
            // pixel representation.
            int dataType = (bitsAllocated == 8) ? DataBuffer.TYPE_BYTE
                         : (signed ? DataBuffer.TYPE_SHORT
                                   : DataBuffer.TYPE_USHORT);

            return new RescaleImage(parent, dataType, bitsStored, slope, intercept);
        } else {
            // custom LUT
            DataSet voiLutData = subData.getDataSet(0x00283000);
            if (voiLutData == null) {
                return parent; // the parent image is kept
            }

            Number[] descriptor = voiLutData.getTyped(0x00283002, Number[].class);
            Object data = voiLutData.getObject(0x00283006); // byte[] or short[]

            // The second descriptor value is the first mapped input, sign-extended only for signed
            // pixels, so 0xFFFF reads as -1 signed and 65535 unsigned.
            final int firstInput = signed ? descriptor[1].shortValue()
                                          : descriptor[1].shortValue() & 0xFFFF;
            // One input per LUT entry, so first input 100 with 4096 entries gives last input 4195.
            final int lastInput = firstInput + Array.getLength(data) - 1;
            final boolean signedLut = firstInput < 0;

            // Without a usable stored-bits value, the width comes from the larger end magnitude, a
            // negative end n counting as 1 - n. A range of -1 to 4094 gives 4094, which needs 12
            // bits.
            if (bitsStored < 2) {
                int max = (firstInput < 0) ? 1 - firstInput : firstInput;
                max = (lastInput < 0) ? Math.max(1 - lastInput, max) : Math.max(lastInput, max);
                // number of bits needed to hold the largest LUT output magnitude
                bitsStored = 0;
                while (max > 0) {
                    max >>= 1;
                    bitsStored++;
                }
            }

            if (bitsAllocated < 8) {
                // no usable bits allocated value: pick the smallest buffer that fits the stored bits
                bitsAllocated = (bitsStored <= 8) ? 8 : 16;
            }

            // Each rewritten table is indexed by the unsigned LUT entry and holds the input that
            // produced it, firstInput + i, truncated to the output type. Entry 7 at i = 3 with
            // first input 100 stores 103 at index 7. Unused slots stay 0, and a repeated entry
            // keeps the last index.
            if (data instanceof byte[]) {
                byte[] bytes = (byte[]) data;

                if (bitsAllocated > 8) { // byte-input but short-output
                    short[] swRewrite = new short[256];
                    for (int i = 0; i < bytes.length; i++) {
                        swRewrite[bytes[i] & 0xFF] = (short) (firstInput + i);
                    }
                    data = swRewrite;
                } else { // byte-input but byte-output
                    byte[] bRewrite = new byte[256];
                    for (int i = 0; i < bytes.length; i++) {
                        bRewrite[bytes[i] & 0xFF] = (byte) (firstInput + i);
                    }
                    data = bRewrite;
                }
            } else {
                short[] shorts = (short[]) data;

                if (bitsAllocated > 8) { // short-input to short-output
                    short[] swRewrite = new short[65536];
                    for (int i = 0; i < shorts.length; i++) {
                        swRewrite[shorts[i] & 0xFFFF] = (short) (firstInput + i);
                    }
                    data = swRewrite;
                } else { // short-input but byte-output
                    byte[] bRewrite = new byte[65536];
                    for (int i = 0; i < shorts.length; i++) {
                        bRewrite[shorts[i] & 0xFFFF] = (byte) (firstInput + i);
                    }
                    data = bRewrite;
                }

            }

            // Here signedness follows the LUT input range, not the pixel representation.
            int dataType = (bitsAllocated == 8) ? DataBuffer.TYPE_BYTE
                         : (signedLut ? DataBuffer.TYPE_SHORT
                                      : DataBuffer.TYPE_USHORT);

            return new LookupImage(parent, dataType, bitsStored, data);
        }
    }

    private final ColorModel colorModel;
    private final SampleModel sampleModel;

    private final RenderedImage source;


    /**
     * The destination is a single-band, pixel-interleaved layout with the parent's sample model
     * size and a scanline stride equal to its width.
     */
    TransformedImage(RenderedImage parent, int dataType, int bitsStored) {

        this.colorModel = new VOIDefaultColorModel(dataType, bitsStored, ColorSpace.getInstance(ColorSpace.CS_GRAY));

        SampleModel psm = parent.getSampleModel();
        this.sampleModel = new PixelInterleavedSampleModel(dataType, psm.getWidth(), psm.getHeight(),
                                                           1, psm.getWidth(), new int[] {0});
        this.source = parent;
    }

    /**
     * {@inheritDoc}
     * @return no parent
     * @see RenderedImage#getSources()
     */
    public Vector<RenderedImage> getSources() {
        return null; // none
    }

    /**
     * {@inheritDoc}
     * @see RenderedImage#getProperty(String)
     */
    public Object getProperty(String name) {
        return Image.UndefinedProperty;
    }

    /**
     * {@inheritDoc}
     * @return a null value
     * @see RenderedImage#getPropertyNames()
     */
    public String[] getPropertyNames() {
        return null;
    }

    /**
     * {@inheritDoc}
     * @see RenderedImage#getColorModel()
     */
    public ColorModel getColorModel() {
        return colorModel;
    }

    /**
     * {@inheritDoc}
     * @see RenderedImage#getSampleModel()
     */
    public SampleModel getSampleModel() {
        return sampleModel;
    }

    /**
     * {@inheritDoc}
     * @see RenderedImage#getWidth()
     */
    public int getWidth() {
        return source.getWidth();
    }

    /**
     * {@inheritDoc}
     * @see RenderedImage#getHeight()
     */
    public int getHeight() {
        return source.getHeight();
    }

    /**
     * {@inheritDoc}
     * @see RenderedImage#getMinX()
     */
    public int getMinX() {
        return source.getMinX();
    }

    /**
     * {@inheritDoc}
     * @see RenderedImage#getMinY()
     */
    public int getMinY() {
        return source.getMinY();
    }

    /**
     * {@inheritDoc}
     * @see RenderedImage#getNumXTiles()
     */
    public int getNumXTiles() {
        return source.getNumXTiles();
    }

    /**
     * {@inheritDoc}
     * @see RenderedImage#getNumYTiles()
     */
    public int getNumYTiles() {
        return source.getNumYTiles();
    }

    /**
     * {@inheritDoc}
     * @see RenderedImage#getMinTileX()
     */
    public int getMinTileX() {
        return source.getMinTileX();
    }

    /**
     * {@inheritDoc}
     * @see RenderedImage#getMinTileY()
     */
    public int getMinTileY() {
        return source.getMinTileY();
    }

    /**
     * {@inheritDoc}
     * @see RenderedImage#getTileWidth()
     */
    public int getTileWidth() {
        return source.getTileWidth();
    }

    /**
     * {@inheritDoc}
     * @see RenderedImage#getTileHeight()
     */
    public int getTileHeight() {
        return source.getTileHeight();
    }

    /**
     * {@inheritDoc}
     * @see RenderedImage#getTileGridXOffset()
     */
    public int getTileGridXOffset() {
        return source.getTileGridXOffset();
    }

    /**
     * {@inheritDoc}
     * @see RenderedImage#getTileGridYOffset()
     */
    public int getTileGridYOffset() {
        return source.getTileGridYOffset();
    }

    /**
     * {@inheritDoc}
     * @see #getData()
     * @see RenderedImage#getTile(int, int)
     */
    public Raster getTile(int tileX, int tileY) {

        Raster rawSource = source.getTile(tileX, tileY);

        WritableRaster dest = Raster.createWritableRaster(sampleModel, new Point(rawSource.getMinX(), rawSource.getMinY()));
        transferPixels(rawSource, dest);
        return dest;
    }

    /**
     * {@inheritDoc}
     * @see RenderedImage#getData()
     */
    public Raster getData() {
        Raster rawSource = source.getData();

        // The sample model is resized to the fetched raster so a sub-rectangle gets matching
        // dimensions.
        WritableRaster dest = Raster.createWritableRaster(
                sampleModel.createCompatibleSampleModel(rawSource.getWidth(), rawSource.getHeight()),
                new Point(rawSource.getMinX(), rawSource.getMinY()));
        transferPixels(rawSource, dest);
        return dest;
    }

    /**
     * {@inheritDoc}
     * @see RenderedImage#getData(Rectangle)
     */
    public Raster getData(Rectangle rect) {
        Raster rawSource = source.getData(rect);

        WritableRaster dest = Raster.createWritableRaster(
                sampleModel.createCompatibleSampleModel(rawSource.getWidth(), rawSource.getHeight()),
                new Point(rawSource.getMinX(), rawSource.getMinY()));
        transferPixels(rawSource, dest);
        return dest;
    }

    /**
     * {@inheritDoc}
     * @see RenderedImage#copyData(WritableRaster)
     */
    public WritableRaster copyData(WritableRaster raster) {
        // A null target gets a fresh raster for the whole image.
        if (raster == null) {
            return (WritableRaster) getData();
        }

        // Intermediate raster laid out in the source's sample model.
        WritableRaster rawData = Raster.createWritableRaster(source.getSampleModel()
                .createCompatibleSampleModel(raster.getWidth(), raster.getHeight()),
                new Point(raster.getMinX(), raster.getMinY()));
        // Source pixels are first copied in their own layout, since transferPixels reads the
        // source type and writes the destination type.
        source.copyData(rawData);

        transferPixels(rawData, raster);
        return raster;
    }

    /**
     * Transfers the pixel values from the source raster into the destination raster.
     * @param source source raster for pixel values
     * @param dest destination raster for pixel values
     */
    abstract void transferPixels(Raster source, WritableRaster dest);

    static final class RescaleImage extends TransformedImage {

        private final double slope;
        private final double intercept;

        RescaleImage(RenderedImage source, int dataType, int bitsStored, double slope, double intercept) {

            super(source, dataType, bitsStored);
            this.slope = slope;
            this.intercept = intercept;
        }

        @Override
        final void transferPixels(Raster source, WritableRaster dest) {
            DicomImageCodec.rescaleRaster(source, dest, slope, intercept);
        }
    }

    static final class LookupImage extends TransformedImage {

        /**
         * Holds a byte[] or short[] of 256 or 65536 entries, as built by create.
         */
        private Object lut;

        LookupImage(RenderedImage source, int dataType, int bitsStored, Object lut) {
            super(source, dataType, bitsStored);
            this.lut = lut;
        }

        @Override
        final void transferPixels(Raster source, WritableRaster dest) {
            DicomImageCodec.applyLut(source, dest, 0, lut);
        }
    }

}
