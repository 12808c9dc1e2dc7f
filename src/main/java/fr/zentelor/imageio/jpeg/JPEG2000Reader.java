/*
 * Reads a single JPEG 2000 image through Java Image I/O, either a raw codestream or, when created
 * by a JP2ReaderSpi, one wrapped in JP2 boxes. The size, tile and type queries and read first call
 * readInfo, which parses the headers once. It records where the codestream starts and caches the
 * image geometry, a color model, a sample model and a map from color model components to
 * codestream components. read turns an ImageReadParam into source and destination regions, a
 * resolution reduction, a layer limit and band lists, and the native decode method fills the
 * destination raster. setInput calls dispose, which clears this cached state so the next call
 * parses the new input.
 */
package fr.zentelor.imageio.jpeg;

import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;
import java.awt.image.BandedSampleModel;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.IIOException;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

/**
 * A single-image reader whose fields below are filled by readInfo and stay in use until dispose
 * clears them.
 */
class JPEG2000Reader extends ImageReader {
    /**
     * Parsed SIZ marker segment; the image area runs from XO,YO up to X,Y on its grid, and the
     * methods below report sizes relative to XO,YO.
     */
    private Siz siz;
    private SampleModel sm;
    private ColorModel cm;
    /**
     * For each color model component, the codestream component that supplies it; a non-null value
     * marks readInfo as finished.
     */
    private int[] colorToComponent;
    /**
     * Stream offset where marker parsing began: right after the JP2 boxes for JP2 input, otherwise
     * the position at which readInfo started reading.
     */
    private long codestreamPos;

    static {
        Plugin.loadLibrary();
    }

    /**
     * Decodes the source rectangle, given in absolute grid coordinates, from the codestream at
     * codestreamPos into dst at dstX,dstY. The subsampling arguments are the param values without
     * the reduce shift, and sourceBands holds codestream component indices rather than color model
     * indices.
     */
    private native void decode(long codestreamPos,
            int srcX, int srcY, int width, int height,
            Raster dst, int dstX, int dstY,
            int reduce, int layerLimit,
            int srcXSubsampling, int srcYSubsampling,
            int[] sourceBands, int[] destinationBands)
        throws IOException;

    JPEG2000Reader(ImageReaderSpi originatingProvider) {
        super(originatingProvider);
        Lic.check();
    }

    /**
     * Height is the grid extent minus the image offset; readInfo has already checked that this
     * difference fits in an int.
     */
    public int getHeight(final int imageIndex)
            throws IOException {
        readInfo();
        return (int) (siz.Y - siz.YO);
    }

    public int getWidth(final int imageIndex)
            throws IOException {
        readInfo();
        return (int) (siz.X - siz.XO);
    }

    /**
     * The tile grid origin is reported relative to the image origin, so a tile grid that starts at
     * the image corner gives 0.
     */
    public int getTileGridXOffset(int imageIndex)
            throws IOException {
        readInfo();
        return (int) (siz.XTO - siz.XO);
    }

    public int getTileGridYOffset(int imageIndex)
            throws IOException {
        readInfo();
        return (int) (siz.YTO - siz.YO);
    }

    public int getTileWidth(int imageIndex) throws IOException {
        readInfo();
        return (int) siz.XT;
    }

    public int getTileHeight(int imageIndex) throws IOException {
        readInfo();
        return (int) siz.YT;
    }

    /**
     * Counts as tiled only when the first tile, starting at the grid origin, stops short of the
     * image edge in either direction; e.g. XTO 0, XT 512 and X 1024 is tiled.
     */
    public boolean isImageTiled(int imageIndex) throws IOException {
        readInfo();
        return siz.XTO + siz.XT < siz.X || siz.YTO + siz.YT < siz.Y;
    }

    public IIOMetadata getImageMetadata(int imageIndex) {
        return null;
    }

    public IIOMetadata getStreamMetadata()
            throws IOException {
        return null;
    }

    /**
     * Offers exactly one type, built from the color and sample models cached by readInfo; index 0
     * is the only valid index.
     */
    public Iterator<ImageTypeSpecifier> getImageTypes(final int imageIndex)
            throws IOException {
        readInfo();
        if (imageIndex != 0) {
            throw new IndexOutOfBoundsException();
        }
        ArrayList<ImageTypeSpecifier> result = new ArrayList<>(1);
        result.add(new ImageTypeSpecifier(cm, sm));
        return result.iterator();
    }

    public int getNumImages(boolean allowSearch)
            throws IOException {
        readInfo();
        return 1;
    }

    /**
     * Synchronized like readInfo and dispose, so the cached models and colorToComponent stay the
     * same for the whole read.
     */
    public synchronized BufferedImage read(final int imageIndex,
            ImageReadParam param)
            throws IOException {

        // ensure image info is available
        readInfo();

        // check index
        if (imageIndex != 0) {
            throw new IndexOutOfBoundsException();
        }

        // prepare read param
        if (param == null) {
            param = getDefaultReadParam();
        }
        // Number of resolution levels to drop; only a JPEG2000ReadParam carries it, and any other
        // param decodes at full resolution.
        final int reduce;
        if (param instanceof JPEG2000ReadParam) {
            reduce = ((JPEG2000ReadParam) param).reduce;
        } else {
            reduce = 0;
        }

        // compute regions
        Rectangle srcRegion = new Rectangle();
        Rectangle dstRegion = new Rectangle();
        BufferedImage dst = param.getDestination();
        // Each dropped level halves the decoded size, so the subsampling is scaled by 2^reduce
        // only while computeRegions sizes the regions. The finally block shifts it back so the
        // param holds its values again. E.g. reduce 2 with subsampling 1 uses 4 for the regions,
        // and decode then receives 1 together with reduce 2.
        if (reduce > 0) {
            param.setSourceSubsampling(
                    param.getSourceXSubsampling() << reduce,
                    param.getSourceYSubsampling() << reduce,
                    param.getSubsamplingXOffset(),
                    param.getSubsamplingYOffset());
            try {
                computeRegions(param, (int) (siz.X - siz.XO), (int) (siz.Y - siz.YO), dst, srcRegion, dstRegion);
            } finally {
                param.setSourceSubsampling(
                        param.getSourceXSubsampling() >> reduce,
                        param.getSourceYSubsampling() >> reduce,
                        param.getSubsamplingXOffset(),
                        param.getSubsamplingYOffset());
            }
        } else {
            computeRegions(param, (int) (siz.X - siz.XO), (int) (siz.Y - siz.YO), dst, srcRegion, dstRegion);
        }
        // With no image from the caller, allocates one just large enough for the destination
        // region at its offset; e.g. a region at x 10 and width 100 gives an image 110 wide.
        if (dst == null) {
            ImageTypeSpecifier its = new ImageTypeSpecifier(cm, sm);
            dst = its.createBufferedImage(dstRegion.x + dstRegion.width, dstRegion.y + dstRegion.height);
        }
        // Checks the param's band lists against the sample model band count and the destination
        // band count before any decoding.
        checkReadParamBandSettings(param, sm.getNumBands(), dst.getSampleModel().getNumBands());

        // The Image I/O default of Integer.MAX_VALUE passes, which requests every pass, is sent to
        // decode as 0.
        int layerLimit = param.getSourceNumProgressivePasses();
        if (layerLimit == Integer.MAX_VALUE) {
            layerLimit = 0;
        }

        // update band mapping with component mapping
        int[] sourceBands = param.getSourceBands();
        // Band indices from the param name color model components and are translated through
        // colorToComponent; with no selection the whole map is used, so a map of {2,1,0} makes
        // band 0 come from component 2.
        if (sourceBands == null) {
            sourceBands = colorToComponent;
        } else {
            for (int i = 0 ; i < sourceBands.length ; i++) {
                sourceBands[i] = colorToComponent[sourceBands[i]];
            }
        }

        // call native code
        decode(codestreamPos,
                (int) (siz.XO + srcRegion.x), (int) (siz.YO + srcRegion.y),
                srcRegion.width, srcRegion.height, dst.getRaster(),
                dstRegion.x, dstRegion.y,
                reduce, layerLimit,
                param.getSourceXSubsampling(), param.getSourceYSubsampling(),
                sourceBands, param.getDestinationBands());
        return dst;
    }

    /**
     * Drops the cached header data of a previous input before the new input is set; only an
     * ImageInputStream or null is accepted.
     */
    public synchronized void setInput(Object input, boolean seekForwardOnly,
            boolean ignoreMetadata) {
        if (siz != null) {
            dispose();
        }
        if (input != null && !(input instanceof ImageInputStream)) {
            throw new IllegalArgumentException("input is not an ImageInputStream");
        }
        super.setInput(input, seekForwardOnly, ignoreMetadata);
    }

    /**
     * The JPEG2000ReadParam subclass carries the reduce value that read applies.
     */
    public ImageReadParam getDefaultReadParam() {
        return new JPEG2000ReadParam();
    }

    /**
     * Returns at once when colorToComponent is already set. Otherwise it parses JP2 boxes (only for
     * JP2ReaderSpi readers), then marker segments up to COD, and builds cm, sm and
     * colorToComponent.
     */
    private synchronized void readInfo()
            throws IOException {
        if (colorToComponent != null) {
            return;
        }
        // Reset so that the SIZ check after the marker loop sees only a segment parsed in this
        // pass.
        siz = null;
        ImageInputStream iis = (ImageInputStream) getInput();
        if (iis == null) {
            throw new IllegalStateException("Input has not been set");
        }
        // Every header read goes through this stream reader, and codestreamPos is taken from its
        // position rather than from iis.
        final JPEGStreamReader jsr = new JPEGStreamReader(iis, 1024);
        ColorSpace colorSpace = null;
        int[] cmap = null;
        int[] colorChannels = null;
        // Stays -1 until a channel definition names an alpha channel; any value of 0 or more later
        // adds an alpha component to the color model.
        int alphaChannel = -1;
        boolean alphaOpaque = false;

        // read boxes if JP2 file
        if (originatingProvider instanceof JP2ReaderSpi) {
            // read until the codestream box
            boxes:
            while (true) {
                // read box length
                long boxLength = jsr.readUnsignedInt();

                // read box type
                byte[] boxTypeBytes = new byte[4];
                jsr.readFully(boxTypeBytes);
                String boxType = new String(boxTypeBytes, Charset.forName("US-ASCII"));

                // compute length of the remaining box data
                long remaining;
                // Examples: length 1 with extended length 100 leaves 100 - 16 = 84 bytes; length
                // 40 leaves 32; length 0 means the box runs to the end of the stream.
                if (boxLength == 1) {
                    remaining = jsr.readLong() - (4 + 4 + 8);
                } else if (boxLength > 0) {
                    remaining = boxLength - (4 + 4);
                } else {
                    remaining = iis.length() - jsr.getStreamPosition();
                }
                // A codestream box that runs to the end of a stream of unknown length is read as
                // it is.
                if (remaining < 0 && !boxType.equals("jp2c")) {
                    throw new IIOException("Invalid box length");
                }
                switch (boxType) {
                    // Leaves the stream at the first byte of the codestream box contents.
                    case "jp2c": // codestream box
                        break boxes;
                    case "cdef": // channel definition box
                        // Each entry is three 16-bit values: a component value of 1 to 3 puts the
                        // channel at that color position, and 0 marks it as alpha. The association
                        // value must be 0 for a color channel and nonzero for alpha.
                        int n = jsr.readUnsignedShort();
                        colorChannels = new int[3];
                        for (int i = 0 ; i < n ; i++) {
                            int channel = jsr.readUnsignedShort();
                            int association = jsr.readUnsignedShort();
                            int component = jsr.readUnsignedShort();
                            if (component > 0) {
                                if (association != 0) {
                                    throw new IIOException("Unsupported: color channel with opacity");
                                }
                                if (component > 3) {
                                    throw new IIOException("Unsupported: color index > 3");
                                }
                                colorChannels[component - 1] = channel;
                            } else {
                                if (association == 0) {
                                    throw new IIOException("Unsupported: alpha channel without opacity");
                                }
                                alphaChannel = channel;
                                // Passed later as the color model's isAlphaPremultiplied flag; it
                                // is true only when association is 2.
                                alphaOpaque = (association == 2);
                            }
                        }
                        continue;
                    case "cmap": // component mapping box
                        // The size cap keeps the int cast below exact. Each 4-byte entry holds a
                        // 16-bit component index, a mapping byte that must be 0 and one skipped
                        // byte, so a 12-byte box gives 3 entries.
                        if (remaining > 65535L) {
                            throw new IIOException("Number of components too large");
                        }
                        int nc = (int) remaining / 4;
                        cmap = new int[nc];
                        for (int i = 0 ; i < nc ; i++) {
                            cmap[i] = jsr.readUnsignedShort();
                            if (jsr.readUnsignedByte() != 0) {
                                throw new IIOException("Unsupported: palette");
                            }
                            jsr.skip(1);
                        }
                        continue;
                    // Its child boxes follow at once, so the loop reads them in turn instead of
                    // skipping this box.
                    case "jp2h": // JP2 header box
                        continue;
                    case "colr": // color specification box
                        // Only the first color specification box counts; any later one is skipped
                        // whole.
                        if (colorSpace != null) { // if this is not the first
                            jsr.skip(remaining);
                            continue;
                        }
                        int method = jsr.readUnsignedByte();
                        jsr.skip(2); // skip precedence and colorSpaceApprox
                        // An enumerated value other than 16, 17 or 18 leaves colorSpace null, and
                        // the fallback after the marker loop picks one.
                        if (method == 1) { // enumerated color space
                            int enumerated = jsr.readInt();
                            switch (enumerated) {
                                case 16: // sRGB
                                    colorSpace = ColorSpace.getInstance(ColorSpace.CS_sRGB);
                                    break;
                                case 17: // grayscale
                                    colorSpace = ColorSpace.getInstance(ColorSpace.CS_GRAY);
                                    break;
                                case 18: // sYCC
                                    colorSpace = sYCC.getInstance();
                                    break;
                            }
                        } else { // ICC profile
                            if (remaining > (long) Integer.MAX_VALUE) {
                                throw new IIOException("ICC profile too big");
                            }
                            // The ICC profile is whatever follows the method, precedence and
                            // approximation bytes; e.g. remaining 3003 gives a 3000-byte profile.
                            if (remaining < 3) {
                                throw new IIOException("Invalid color specification box");
                            }
                            byte[] iccProfile = new byte[(int) remaining - 3];
                            jsr.readFully(iccProfile);
                            colorSpace = new ICC_ColorSpace(ICC_Profile.getInstance(iccProfile));
                        }
                        continue;
                    default:
                        // Any other box is skipped whole, using the remaining length computed
                        // above.
                        jsr.skip(remaining);
                }
            }
        }

        // remember position
        codestreamPos = jsr.getStreamPosition();

        // read marker segments up to COD
        Cod cod = null;
        // Reads marker segments until COD. SIZ must come before COD or the check below fails, and
        // other segments are skipped, with a failed skip treated as a corrupted stream.
        while (cod == null) {
            Marker marker = jsr.readMarker();
            if (marker == null) {
                throw new IIOException("Marker expected at position " + jsr.getStreamPosition());
            }
            switch (marker.marker) {
                case 79: // SOC
                    break;
                case 81: // SIZ
                    siz = new Siz(jsr);
                    break;
                case 82: // COD
                    cod = new Cod(jsr);
                    break;
                default:
                    if (!jsr.skipSegment()) {
                        throw new IIOException("Corrupted stream");
                    }
            }
        }
        if (siz == null) {
            throw new IIOException("SIZ marker not found");
        }
        // Each later int cast of these differences and tile sizes relies on this check; the raw
        // grid values may be larger as long as the differences fit.
        if (siz.X - siz.XO > (long) Integer.MAX_VALUE || siz.XTO - siz.XO > (long) Integer.MAX_VALUE
                || siz.Y - siz.YO > (long) Integer.MAX_VALUE || siz.YTO - siz.YO > (long) Integer.MAX_VALUE
                || siz.XT > (long) Integer.MAX_VALUE || siz.YT > (long) Integer.MAX_VALUE) {
            throw new IIOException("Image dimensions too large for ImageIO");
        }

        // create ColorSpace if not provided by boxes
        if (colorSpace == null) {
            if (siz.C >= 3) {
                if (cod.mct == 0) {
                    colorSpace = sYCC.getInstance();
                } else {
                    colorSpace = ColorSpace.getInstance(ColorSpace.CS_sRGB);
                }
            } else {
                colorSpace = ColorSpace.getInstance(ColorSpace.CS_GRAY);
            }
        }

        // accumulate useful characteristics
        int maxDepth = 0;
        int[] bits = new int[siz.C];
        boolean isSigned = false;
        for (int i = 0 ; i < siz.C; i++) {
            bits[i] = siz.components[i].depth;
            if (bits[i] > maxDepth) {
                maxDepth = bits[i];
            }
            if (siz.components[i].signed) {
                isSigned = true;
            }
        }
        int dataType;
        if (maxDepth > 16) {
            dataType = DataBuffer.TYPE_INT;
        } else if (maxDepth > 8) {
            dataType = isSigned ? DataBuffer.TYPE_SHORT : DataBuffer.TYPE_USHORT;
        } else {
            dataType = DataBuffer.TYPE_BYTE;
        } 

        // create ColorModel and SampleModel
        cm = dataType == DataBuffer.TYPE_SHORT
                ? new SignedShortColorModel(colorSpace, bits,
                        alphaChannel >= 0, alphaOpaque)
                : new ComponentColorModel(colorSpace, bits,
                        alphaChannel >= 0, alphaOpaque,
                        alphaChannel >= 0 ? Transparency.TRANSLUCENT : Transparency.OPAQUE,
                        dataType);
        // One band per codestream component, covering the whole image area.
        sm = new BandedSampleModel(dataType,
                (int) (siz.X - siz.XO), (int) (siz.Y - siz.YO),
                siz.C);

        // create the channel -> component mapping
        int[] c2c = new int[cm.getNumComponents()];
        // Color component i takes the channel the channel definition box placed at position i, or
        // channel i when there is none, then maps it through cmap; e.g. colorChannels {2,1,0} with
        // no cmap gives c2c {2,1,0}.
        for (int i = 0 ; i < colorSpace.getNumComponents() ; i++) {
            if (colorChannels != null && i >= colorChannels.length) {
                throw new IIOException("Invalid channel definition");
            }
            int channel = colorChannels == null ? i : colorChannels[i];
            c2c[i] = channelToComponent(channel, cmap);
        }
        if (alphaChannel >= 0) {
            // alpha is the last component of the color model
            c2c[c2c.length - 1] = channelToComponent(alphaChannel, cmap);
        }
        // Assigned last because a non-null value tells later calls that parsing finished; an
        // exception above leaves it null, so the next call parses again.
        colorToComponent = c2c;
    }

    /**
     * Without cmap a channel is its own component, and with cmap the channel is an index into it;
     * e.g. channel 1 with cmap {0,2,1} gives component 2. The result must name one of the siz.C
     * components.
     */
    private int channelToComponent(int channel, int[] cmap) throws IIOException {
        int component = channel;
        if (cmap != null) {
            if (channel < 0 || channel >= cmap.length) {
                throw new IIOException("Invalid channel index: " + channel);
            }
            component = cmap[channel];
        }
        if (component < 0 || component >= siz.C) {
            throw new IIOException("Invalid component index: " + component);
        }
        return component;
    }

    /**
     * Clears the cached header data so the next readInfo parses the input again; that parse also
     * overwrites codestreamPos.
     */
    public synchronized void dispose() {
        siz = null;
        cm = null;
        sm = null;
        colorToComponent = null;
    }
}
