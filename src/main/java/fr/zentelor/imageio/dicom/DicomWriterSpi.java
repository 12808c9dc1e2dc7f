/*
 * Describes a DICOM writer to javax.imageio: the constructor fills the inherited provider fields,
 * namely format name, suffix, MIME type, metadata format, paired reader and accepted output types.
 * canEncodeImage screens image types by band count and sample data type, and createWriterInstance
 * returns a DicomWriter tied to this provider. Output type classes are loaded by name through
 * loadClass, which turns a missing class into an unchecked error.
 */
package fr.zentelor.imageio.dicom;

import java.awt.image.SampleModel;
import java.util.Locale;

import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.spi.ImageWriterSpi;

/**
 * Registers DicomWriter. The output classes are resolved once into static fields and reused by
 * later instances.
 */
public final class DicomWriterSpi extends ImageWriterSpi {
    static Class imageOutputStreamClass;
    static Class storageScuClass;
    static Class peerAeClass;
    static Class queryRetrieveOperationClass;
    /** The provider that a DicomWriter made without one names as its originating provider. */
    static final DicomWriterSpi instance = new DicomWriterSpi();

    public DicomWriterSpi() {
        vendorName = "Zentelor";
        version = "1.10";
        names = new String[]{"dicom"};
        MIMETypes = new String[]{"application/dicom"};
        nativeStreamMetadataFormatClassName = "fr.zentelor.imageio.dicom.DicomMetadataFormat";
        nativeStreamMetadataFormatName = "fr_zentelor_imageio_dicom_1.0";
        pluginClassName = "fr.zentelor.imageio.dicom.DicomWriter";
        suffixes = new String[]{"dcm"};
        supportsStandardStreamMetadataFormat = true;
        // Each class is loaded only while its static field is still null, so later constructions
        // skip the lookup.
        Class class_0_ = imageOutputStreamClass;
        if (class_0_ == null)
            class_0_ = imageOutputStreamClass = loadClass("javax.imageio.stream.ImageOutputStream");
        Class class_1_ = storageScuClass;
        if (class_1_ == null)
            class_1_ = storageScuClass = loadClass("fr.zentelor.imageio.dicom.StorageSCU");
        Class class_2_ = peerAeClass;
        if (class_2_ == null)
            class_2_ = peerAeClass = loadClass("fr.zentelor.imageio.dicom.PeerAE");
        Class class_3_ = queryRetrieveOperationClass;
        if (class_3_ == null)
            class_3_ = queryRetrieveOperationClass = loadClass("fr.zentelor.imageio.dicom.QueryRetrieveSCP$Operation");
        // The destinations a writer from this provider may accept are an ImageOutputStream and the
        // three classes loaded above.
        outputTypes = new Class[]{class_0_, class_1_, class_2_,
                class_3_};
        readerSpiNames = new String[]{"fr.zentelor.imageio.dicom.DicomReaderSpi"};
    }

    @Override
    public String getDescription(Locale l) {
        return "DICOM V3.0 writer";
    }

    /**
     * Accepts 1, 3 or 4 bands with DataBuffer data type 0 (byte), 1 (unsigned short) or 2 (short).
     * The color model is not checked.
     */
    @Override
    public boolean canEncodeImage(ImageTypeSpecifier type) {
        SampleModel sm = type.getSampleModel();
        int numBands
                = sm.getNumBands();
        // A 3-band RGB or 1-band gray image passes here, while a 2-band gray-plus-alpha image is
        // rejected.
        if (numBands != 1
                && numBands != 3
                && numBands != 4)
            return false;
        int dataType = sm.getDataType();
        // Type 3 (int) and any float type fall through to false.
        if (dataType != 0
                && dataType != 2
                && dataType != 1)
            return false;
        return true;
    }

    @Override
    public ImageWriter createWriterInstance(Object extension) {
        // The extension argument is not used.
        return new DicomWriter(this);
    }

    /**
     * A missing class is rethrown unchecked as NoClassDefFoundError, with the
     * ClassNotFoundException as its cause.
     */
    static Class loadClass(String name) {
        Throwable t;
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            t = new NoClassDefFoundError().initCause(e);
        }
        // rethrow always throws, and its RuntimeException return type lets this be written as a
        // throw so the method needs no return after it.
        throw rethrow(t);
    }

    private static <T extends Throwable>
    RuntimeException rethrow(Throwable t) throws T {
        // The cast to T is unchecked and erased, so t is thrown as it is and callers need no
        // throws clause.
        throw (T) t;
    }
}
