/*
 * Encodes one image to JPEG 2000 through Java Image I/O, as a JP2 file when created by a
 * JP2WriterSpi and as a raw codestream otherwise. write gathers the encoding settings from the
 * write param, falling back to the defaults set inside it. It then works out the source region,
 * color model and source bands and passes them, with the output stream, to the native encode
 * method. No metadata is supported, so the metadata methods return null.
 */
package fr.zentelor.imageio.jpeg;

import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageOutputStream;

class JPEG2000Writer extends ImageWriter {

    static {
        Plugin.loadLibrary();
    }

    /**
     * Native encoder; jp2 selects the JP2 wrapper, and the region, subsampling and band arguments
     * come from the write param.
     */
    private native void encode(RenderedImage image,
            ImageOutputStream out, boolean jp2, boolean qualityIsBitRate,
            float[] compressionQualities, int maxCSSize,
            boolean irreversible, int num_resolutions,
            int srcX, int srcY, int srcWidth, int srcHeight,
            int xSubsamp, int ySubsamp,
            ColorModel cm, int[] sourceBands)
        throws IOException;

    JPEG2000Writer(ImageWriterSpi originatingProvider) {
        super(originatingProvider);
        Lic.check();
    }

    public void write(IIOMetadata streamMetadata,
            IIOImage image, ImageWriteParam param)
            throws IOException {
        if (image == null) {
            throw new IllegalArgumentException();
        }
        RenderedImage rimg;
        // A raster input is wrapped so that encode always receives a RenderedImage.
        if (image.hasRaster()) {
            rimg = new DummyRenderedImage(image.getRaster(), true);
        } else {
            rimg = image.getRenderedImage();
        }
        ImageOutputStream ios = (ImageOutputStream) getOutput();
        if (ios == null) {
            throw new IllegalStateException("Output is not set");
        }
        // These defaults equal those of a new JPEG2000WriteParam and stay in effect unless the
        // param is in MODE_EXPLICIT.
        float[] compressionQualities = JPEG2000WriteParam.DEFAULT_QUALITIES;
        boolean qualityIsBitRate = true;
        boolean irreversible = false;
        int num_resolutions = 6;
        int maxCSSize = 0;
        if (param == null) {
            param = getDefaultWriteParam();
        }
        if (param.getCompressionMode() == ImageWriteParam.MODE_EXPLICIT) {
            // A JPEG2000WriteParam supplies every setting, some read straight from its fields. Any
            // other explicit param supplies only its single compression quality, which is still
            // treated as a bit rate.
            if (param instanceof JPEG2000WriteParam) {
                JPEG2000WriteParam cParam = (JPEG2000WriteParam) param;
                compressionQualities = cParam.compressionQualities;
                qualityIsBitRate = cParam.qualityIsBitRate;
                irreversible = "irreversible".equals(cParam.getCompressionType());
                num_resolutions = cParam.num_resolutions;
                maxCSSize = cParam.getMaxCodestreamSize();
            } else {
                compressionQualities = new float[] { param.getCompressionQuality() }; 
            }
        }
        Rectangle srcRegion = Util.computeWriteRegion(image, param);
        ColorModel cm = Util.getWriteColorModel(image, param);
        // When Util gives no color model, the source image's own model is used.
        if (cm == null) {
            cm = rimg.getColorModel();
        }
        int[] sourceBands = Util.checkWriteParamBandSettings(image, param, cm);
        // The output format follows the provider that created this writer, and the subsampling
        // comes straight from the param.
        encode(rimg, ios, originatingProvider instanceof JP2WriterSpi,
                qualityIsBitRate, compressionQualities, maxCSSize,
                irreversible, num_resolutions,
                srcRegion.x, srcRegion.y, srcRegion.width, srcRegion.height,
                param.getSourceXSubsampling(), param.getSourceYSubsampling(),
                cm, sourceBands);
    }

    public IIOMetadata convertImageMetadata(IIOMetadata inData,
            ImageTypeSpecifier type, ImageWriteParam param) {
        return null;
    }

    public IIOMetadata convertStreamMetadata(IIOMetadata inData,
            ImageWriteParam param) {
        return null;
    }

    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
        return null;
    }

    public IIOMetadata getDefaultImageMetadata(
            ImageTypeSpecifier imageType, ImageWriteParam param) {
        return null;
    }

    public ImageWriteParam getDefaultWriteParam() {
        return new JPEG2000WriteParam();
    }

    public boolean canWriteRasters() {
        return true;
    }
}
