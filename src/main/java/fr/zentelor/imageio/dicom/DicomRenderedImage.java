/*
 * Presents one frame of a DicomReader as a RenderedImage made of a single tile at the origin. The
 * sample and colour models are computed on first request by prepare(), which asks the reader and
 * its DICOM source and caches the result in fields. Width and height are asked of the reader on
 * each call. Every data access, including getTile, reads the whole frame again through the reader
 * with the stored read parameter, so repeated calls repeat the decode. IOExceptions from the
 * reader are rethrown wrapped in RuntimeException because the RenderedImage methods cannot declare
 * them.
 */
package fr.zentelor.imageio.dicom;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.util.Vector;

import javax.imageio.ImageReadParam;

/**
 * Class that is a wrapper around DicomReader
 * to implement the RenderedImage interface
 */
final class DicomRenderedImage
    implements RenderedImage
{
    /** the reader */
    private DicomReader reader;
    /** the image frame to read */
    private int imageIndex;
    /** read param */
    private ImageReadParam readParam;

    /**
     * Null until prepare() runs; a non-null sample model is what marks both models as already
     * computed.
     */
    private SampleModel sampleModel = null;
    private ColorModel colorModel = null;

    /** 
     * Creates a new <code>DicomRenderedImage</code> instance.
     */
    DicomRenderedImage(DicomReader reader, int imageIndex,
                       ImageReadParam readParam)
    {
        this.reader = reader;
        this.imageIndex = imageIndex;
        this.readParam = readParam;
    }

    /**
     * Lazily computes the sample and color models, applying the
     * VOI LUT unless the stored values are requested.
     */
    private void prepare()
        throws IOException
    {
        if (this.sampleModel != null)
            return;
        
        int viewIndex = 0;
        VOILUTType withLut = null;

        // Both models start from the reader's values; when stored values are requested the method
        // returns just below, so these unmodified models become the cached result.
        this.colorModel = this.reader.getColorModel();
        this.sampleModel = this.reader.getSampleModel();
        // A plain ImageReadParam carries no VOI settings, so the LUT path still runs with view
        // index 0 and a null LUT type.
        if (this.readParam instanceof DicomReadParam) {
            DicomReadParam dicomReadParam = (DicomReadParam) this.readParam;
            
            if (dicomReadParam.getReadStoredValues()) {
                return;
            }
            viewIndex = dicomReadParam.getVOILUTViewIndex();
            withLut = dicomReadParam.getVOILUTType();
        }
        // The sample model is replaced before the colour model is built because
        // createVoiColorModelFor receives this adjusted model, not the reader's original one.
        this.sampleModel = this.reader.dicomSource.
            applyLutToModel(this.sampleModel, this.imageIndex, null);
        // Without a VOI view the reader's colour model stays.
        ColorModel voiModel =
            this.reader.dicomSource.createVoiColorModelFor(this.sampleModel,
                                                           this.colorModel,
                                                           this.imageIndex,
                                                           withLut,
                                                           viewIndex);
        if (voiModel != null) {
            this.colorModel = voiModel;
        }
    }

    @Override
    public final Vector<RenderedImage> getSources() {
        // No source images: the raster comes straight from the reader.
        return null;
    }

    @Override
    public final Object getProperty(String name) {
        return Image.UndefinedProperty;
    }

    @Override
    public final String[] getPropertyNames() {
        return null;
    }

    // Other property functions
    @Override
    public final ColorModel getColorModel() {
        try {
            prepare();
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
        return this.colorModel;
    }

    @Override
    public final SampleModel getSampleModel() {
        try {
            prepare();
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
        return this.sampleModel;
    }

    // Width and height functions
    @Override
    public final int getWidth() {
        try {
            return this.reader.getWidth(this.imageIndex);
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final int getHeight() {
        try {
            return this.reader.getHeight(this.imageIndex);
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final int getMinX() {
        return 0;
    }

    @Override
    public final int getMinY() {
        return 0;
    }
    
    @Override
    public final int getNumXTiles() {
        // The whole frame is one tile, so tile counts are 1, tile size equals image size and the
        // tile grid starts at 0,0.
        return 1;
    }

    @Override
    public final int getNumYTiles() {
        return 1;
    }

    @Override
    public final int getMinTileX() {
        return 0;
    }
    @Override
    public final int getMinTileY() {
        return 0;
    }

    @Override
    public final int getTileWidth() {
        return getWidth();
    }

    @Override
    public final int getTileHeight() {
        return getHeight();
    }

    @Override
    public final int getTileGridXOffset() {
        return 0;
    }

    @Override
    public final int getTileGridYOffset() {
        return 0;
    }

    @Override
    public final Raster getTile(int tileX, int tileY) {
        // Tile indices are not checked; any index returns the full frame raster.
        return getData();
    }

    // Functions that return the data raster of the image
    @Override
    public final Raster getData() {
        try {
            // Reads and decodes the frame on every call; nothing is cached here.
            return this.reader.read(this.imageIndex, this.readParam).getRaster();
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Raster getData(Rectangle rectangle) {
        try {
            // Decodes the full frame and then takes the rectangle from it, so a small region still
            // costs a whole-frame read.
            return this.reader.read(this.imageIndex, this.readParam).getData(rectangle);
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final WritableRaster copyData(WritableRaster raster) {
        try {
            // Also a whole-frame read per call before the copy into the given raster.
            return this.reader.read(this.imageIndex, this.readParam).copyData(raster);
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
