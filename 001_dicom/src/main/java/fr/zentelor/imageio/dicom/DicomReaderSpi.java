/*
 * Describes a DICOM image reader to the Image I/O registry and decides which inputs it accepts.
 * The constructor fills the inherited provider fields and resolves the three accepted input
 * classes through static caches. canDecodeInput accepts StorageSCP and ReceivedObject inputs
 * outright. For an ImageInputStream it checks for the marker after the preamble and then restores
 * the stream position. createReaderInstance returns a DicomReader tied to this provider.
 */
package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

import javax.imageio.ImageReader;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

public final class DicomReaderSpi extends ImageReaderSpi {
    private static final byte[] HEADER = "DICM".getBytes();
    private static final int PREAMBLE = 128;
    static Class imageInputStreamClass;
    static Class storageScpClass;
    static Class receivedObjectClass;

    public DicomReaderSpi() {
        vendorName = "Zentelor";
        version = "1.10";
        names = new String[]{"dicom"};
        MIMETypes = new String[]{"application/dicom"};
        nativeStreamMetadataFormatClassName = "DicomMetadataFormat";
        nativeStreamMetadataFormatName = "fr_zentelor_imageio_dicom_1.0";
        pluginClassName = "fr.zentelor.imageio.dicom.DicomReader";
        suffixes = new String[]{"dcm"};
        supportsStandardStreamMetadataFormat = true;
        // Each class is looked up once and kept in a static field, so later instances reuse it; a
        // failed lookup surfaces as NoClassDefFoundError.
        Class class_0_ = imageInputStreamClass;
        if (class_0_ == null)
            class_0_ = imageInputStreamClass = loadClass("javax.imageio.stream.ImageInputStream");
        Class class_1_ = storageScpClass;
        if (class_1_ == null)
            class_1_ = storageScpClass = loadClass("fr.zentelor.imageio.dicom.StorageSCP");
        Class class_2_ = receivedObjectClass;
        if (class_2_ == null)
            class_2_ = receivedObjectClass = loadClass("fr.zentelor.imageio.dicom.ReceivedObject");
        inputTypes = new Class[]{class_0_, class_1_, class_2_};
        writerSpiNames = new String[]{"fr.zentelor.imageio.dicom.DicomWriterSpi"};
    }

    @Override
    public String getDescription(Locale l) {
        return "DICOM V3.0 reader";
    }

    /**
     * Advances the stream by 128 bytes plus the marker length, so callers must restore the
     * position; a short skip returns false and a stream ending inside the marker throws
     * EOFException.
     */
    static boolean readHeader(ImageInputStream ds)
            throws IOException {
        if (ds.skipBytes(PREAMBLE) != PREAMBLE)
            return false;
        byte[] b = new byte[HEADER.length];
        ds.readFully(b);
        return Arrays.equals(b, HEADER);
    }

    @Override
    public boolean canDecodeInput(Object input) throws IOException {
        if (input instanceof StorageSCP
                || input instanceof ReceivedObject)
            return true;
        if (!(input instanceof ImageInputStream))
            return false;
        ImageInputStream ds = (ImageInputStream) input;
        // Marking first lets the finally block rewind the stream on every outcome, since a probe
        // must leave the input unread.
        ds.mark();
        try {
            return readHeader(ds);
        } catch (IOException e) {
            return false;
        } finally {
            ds.reset();
        }
    }

    @Override
    public ImageReader createReaderInstance(Object extension) {
        return new DicomReader(this);
    }

    static Class loadClass(String name) {
        Throwable t;
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            t = new NoClassDefFoundError().initCause(e);
        }
        throw rethrow(t);
    }

    /**
     * The unchecked cast lets any Throwable, checked or not, be thrown without a throws clause;
     * the RuntimeException return type lets callers write throw rethrow(t) and need no return
     * after it.
     */
    private static <T extends Throwable>
    RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
