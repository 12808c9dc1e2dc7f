/*
 * Writes DICOM objects through Image I/O, either one image per write call or several images
 * gathered between prepareWriteSequence and endWriteSequence. Stream metadata becomes a
 * DicomMetadata, as a new default, a filtered copy or a merge of the standard tree; image geometry
 * is copied into it and the images are stored under one fixed tag. normalizeAndWrite normalizes
 * according to the normalization setting, picks a transfer syntax from preferredTS when the object
 * has none, and sends the object to an ImageOutputStream, a StorageSCU or a
 * QueryRetrieveSCP.Operation. The md and sequence fields carry a sequence across calls and are
 * cleared by endWriteSequence, abort and dispose.
 */
package fr.zentelor.imageio.dicom;

import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataFormatImpl;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageOutputStream;

import org.w3c.dom.Node;

public class DicomWriter extends ImageWriter {
    private static final TransferSyntax[] DEFAULT_PREFERRED_TS =
            TransferSyntax.ALWAYS_SUPPORTED_OUTPUT;
    /**
     * Values for setNormalization: 0 normalizes only objects without a transfer syntax, 1 always
     * normalizes, 2 never does; normalizeAndWrite tests the literals 0 and 1, so any other value
     * also skips normalization.
     */
    public static final int NORMALIZE_NOT_RAW = 0;
    public static final int NORMALIZE_ALL = 1;
    public static final int NORMALIZE_NONE = 2;
    private int normalization = 0;
    private DicomMetadata md;
    private ArrayList sequence;
    /**
     * Prefixes each warning with its localized key and passes it to the registered Image I/O
     * warning listeners; the two-argument form reports it against image 0.
     */
    final DicomWarningListener wl;
    /**
     * Candidate transfer syntaxes for objects that do not already carry one; setTransferSyntaxes
     * replaces the array.
     */
    TransferSyntax[] preferredTS = DicomWriter.DEFAULT_PREFERRED_TS;
    private float JPEGQuality = 0.75F;
    private double JPEG2000EncodingRate = 2.0;

    DicomWriter(ImageWriterSpi originatingProvider) {
        super(originatingProvider);
        wl = new DicomWarningListener() {
            public void warning(int imageIndex, String key, String detail) {
                processWarningOccurred(imageIndex, (new StringBuffer()).append(DicomException.localize(key)).append(": ").append(detail).toString());
            }

            public void warning(String key, String detail) {
                warning(0, key, detail);
            }
        };
    }

    public boolean canWriteRasters() {
        return true;
    }

    public void setRawMode(boolean b) {
    }

    public void setNormalization(int normalization) {
        this.normalization = normalization;
    }

    @Override
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
        return new DicomMetadata();
    }

    @Override
    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imagetypespecifier, ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata convertStreamMetadata(IIOMetadata metadata, ImageWriteParam param) {
        if (metadata == null)
            return null;
        if (metadata instanceof DicomMetadata) {
            DicomMetadata md2 = (DicomMetadata) metadata;
            // Metadata that already has a transfer syntax is returned as the same instance, not
            // copied.
            if (md2.obj.transferSyntax != null)
                return md2;
            // Otherwise the elements are copied into a new DataSet, leaving out the tag that write
            // and endWriteSequence use for images and every element whose element number is 0.
            DataSet ds = new DataSet();
            Iterator i = md2.obj.ds.values().iterator();
            while (i.hasNext()) {
                DataElement de = (DataElement) i.next();
                if (de.tag != 2145386512
                        && Tag.getElementNumber(de.tag) != 0)
                    ds.add(de);
            }
            return new DicomMetadata(ds, md2.obj.sopClass,
                    md2.obj.sopInstance,
                    md2.obj.transferSyntax);
        }
        // Other formats are merged from their standard tree into an empty DicomMetadata; an
        // invalid tree yields null.
        if (metadata.isStandardMetadataFormatSupported()) {
            Node image = metadata.getAsTree(IIOMetadataFormatImpl.standardMetadataFormatName);
            if (image != null)
                try {
                    DicomMetadata md2 = new DicomMetadata(new DataSet(), (String) null, (String) null, null);
                    md2.mergeTree(IIOMetadataFormatImpl.standardMetadataFormatName, image);
                    return md2;
                } catch (IIOInvalidTreeException e) {
                    return null;
                }
        }
        return null;
    }

    @Override
    public IIOMetadata convertImageMetadata(IIOMetadata metadata, ImageTypeSpecifier imagetypespecifier, ImageWriteParam param) {
        return null;
    }

    private void updateFromImage(DicomMetadata md, IIOImage image)
            throws DicomException {
        if (image.hasRaster()) {
            Raster raster = image.getRaster();
            // A Raster carries no ColorModel, so null is passed in its place.
            md.updateFromImage(raster.getWidth(), raster.getHeight(), raster.getSampleModel(), null);
        } else {
            RenderedImage img = image.getRenderedImage();
            md.updateFromImage(img.getWidth(), img.getHeight(), img.getSampleModel(), img.getColorModel());
        }
    }

    @Override
    public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param)
            throws IOException {
        clearAbortRequest();
        DicomMetadata md = getMD(streamMetadata);
        // An object with a transfer syntax holds raw encoded values, which cannot be combined with
        // a new image.
        if (md.obj.transferSyntax != null && image != null)
            throw new DicomException("ApplicationError", "Cannot write IIOImage when raw values are present");
        if (image != null) {
            // Geometry and sample layout go into the metadata before the image itself is stored
            // under the fixed image tag.
            updateFromImage(md, image);
            md.obj.ds.add(2145386512, image);
        }
        normalizeAndWrite(md);
    }

    private void normalizeAndWrite(DicomMetadata md)
            throws IOException {
        switch (normalization) {
            case 0:
                if (md.obj.transferSyntax == null)
                    md.normalize(wl);
                break;
            case 1:
                md.normalize(wl);
        }
        // A PeerAE output was already wrapped into a StorageSCU by setOutput, so it reaches the
        // StorageSCU branch.
        if (output instanceof ImageOutputStream) {
            TransferSyntax ts = null;
            if (md.obj.transferSyntax == null) {
                // Only an object without a transfer syntax gets one chosen here and is updated to
                // match; otherwise ts stays null and null is passed to write.
                ts = md.obj.selectSuitableTS(preferredTS);
                if (ts == null)
                    throw new DicomException("ApplicationError", "The selected tranfer syntaxes cannot be used to encode this object");
                md.obj.updateFromTransferSyntax(ts);
            }
            md.obj.write((ImageOutputStream) output, ts, this);
        } else if (output instanceof StorageSCU)
            ((StorageSCU) output).store(md.obj, this, wl);
        else if (output instanceof QueryRetrieveSCP.Operation)
            ((QueryRetrieveSCP.Operation) output).sendObject(md.obj, this, wl);
        else
            throw new IllegalStateException("Output not set");
    }

    @Override
    public boolean canWriteSequence() {
        return true;
    }

    @Override
    public boolean canRemoveImage(int index) {
        // Removal is possible only while a sequence is open, for an index below its size.
        return sequence != null
                && sequence.size() > index;
    }

    @Override
    public boolean canInsertImage(int index) {
        // An index equal to the current size is accepted, which appends at the end.
        return sequence != null
                && sequence.size() >= index;
    }

    @Override
    public void prepareWriteSequence(IIOMetadata streamMetadata) {
        clearAbortRequest();
        // Starts a fresh sequence, replacing any unfinished one, with the metadata that
        // endWriteSequence will write.
        md = getMD(streamMetadata);
        sequence = new ArrayList();
    }

    @Override
    public void abort() {
        super.abort();
        sequence = null;
        md = null;
    }

    @Override
    public void writeToSequence(IIOImage image, ImageWriteParam param)
            throws DicomException {
        if (md == null)
            throw new DicomException("ApplicationError", "prepareWriteSequence were not called");
        if (md.obj.transferSyntax != null)
            throw new DicomException("ApplicationError", "Cannot writetoSequence when raw values are present");
        // Only the first image supplies width, height and sample layout; later images are not
        // compared with it.
        if (sequence.isEmpty())
            updateFromImage(md, image);
        sequence.add(image);
    }

    @Override
    public void removeImage(int imageIndex) {
        sequence.remove(imageIndex);
    }

    @Override
    public void writeInsert(int imageIndex, IIOImage image, ImageWriteParam param)
            throws DicomException {
        if (md == null)
            throw new DicomException("ApplicationError", "prepareWriteSequence were not called");
        if (md.obj.transferSyntax != null)
            throw new DicomException("ApplicationError", "Cannot writeInsert when raw values are present");
        if (sequence.isEmpty())
            updateFromImage(md, image);
        // A negative index appends; otherwise ArrayList.add inserts and throws
        // IndexOutOfBoundsException for an index past the end.
        if (imageIndex < 0)
            sequence.add(image);
        else
            sequence.add(imageIndex, image);
    }

    @Override
    public void endWriteSequence()
            throws IOException {
        // Several images are stored as the list itself, one image as a bare IIOImage, and an empty
        // sequence adds nothing under the image tag. The fields are cleared only after a
        // successful write, so an exception leaves the sequence in place.
        if (sequence.size() > 1)
            md.obj.ds.add(2145386512, sequence);
        else if (sequence.size() == 1)
            md.obj.ds.add(2145386512, sequence.get(0));
        normalizeAndWrite(md);
        sequence = null;
        md = null;
    }

    private DicomMetadata getMD(IIOMetadata streamMetadata) {
        // Null metadata gives a new default DicomMetadata; anything else goes through
        // convertStreamMetadata and may come back null.
        return (DicomMetadata) (streamMetadata == null ? getDefaultStreamMetadata(null) : convertStreamMetadata(streamMetadata, null));
    }

    @Override
    public void dispose() {
        super.dispose();
        md = null;
        sequence = null;
    }

    @Override
    public void setOutput(Object obj) {
        Plugin.getSerial();
        // A PeerAE destination is wrapped in a StorageSCU so that normalizeAndWrite sends the
        // object through its store method.
        if (obj instanceof PeerAE)
            obj = new StorageSCU((PeerAE) obj);
        super.setOutput(obj);
    }

    public void setTransferSyntaxes(String[] syntaxes) {
        // Null or empty input restores the default list; otherwise the array returned by
        // TransferSyntax.intersectWithSupported is used.
        if (syntaxes == null || syntaxes.length == 0)
            preferredTS = DicomWriter.DEFAULT_PREFERRED_TS;
        else
            preferredTS = TransferSyntax.intersectWithSupported(syntaxes);
    }

    public void setTransferSyntax(String syntax) {
        setTransferSyntaxes(syntax == null ? null : new String[]{
                syntax});
    }

    public void setJPEGQuality(float quality) {
        JPEGQuality = quality;
    }

    public float getJPEGQuality() {
        return JPEGQuality;
    }

    public void setJPEG2000EncodingRate(double rate) {
        JPEG2000EncodingRate = rate;
    }

    public double getJPEG2000EncodingRate() {
        return JPEG2000EncodingRate;
    }
}
