/*
 * Describes the DICOM reader to the ImageIO registry and recognises its inputs. StorageSCP and
 * DicomState objects are always accepted, and an ImageInputStream only when it starts with a
 * 128-byte preamble followed by the DICM marker. canDecodeInput rewinds the stream to its mark
 * after probing, while DicomReader.readDataSet leaves it past the marker when the check succeeds.
 */
package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

import javax.imageio.ImageReader;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

public final class DicomReaderSpi extends ImageReaderSpi {

  /**
   * Shared instance used by the public DicomReader constructor.
   */
  static final DicomReaderSpi INSTANCE = new DicomReaderSpi();
  
  public DicomReaderSpi() {
    vendorName = "Example Imaging";
    version = "2.08";
    names = new String[] { "dicom" };
    MIMETypes = new String[] { "application/dicom" };
    nativeStreamMetadataFormatClassName = "fr.zentelor.imageio.dicom.DicomMetadataFormat";
    nativeStreamMetadataFormatName = "fr_zentelor_imageio_dicom_1.0";
    pluginClassName = "fr.zentelor.imageio.dicom.DicomReader";
    suffixes = new String[] { "dcm" };
    supportsStandardStreamMetadataFormat = true;
    // The same three types that DicomReader.setInput accepts besides null.
    inputTypes = new Class[] { ImageInputStream.class, StorageSCP.class, DicomState.class };
    writerSpiNames = new String[] {"fr.zentelor.imageio.dicom.DicomWriterSpi"};
  }

  @Override
  public final String getDescription(Locale locale) {
    return "DICOM reader";
  }

  private static final byte[] dicmMagic = "DICM".getBytes();

  /** Returns true if the given image input stream has a 128-byte
   * preamble followed by the DICM marker. Both <code>canDecodeInput()</code> and
   * <code>DicomReader.readDataSet()</code> use this method. */
  static boolean isDicomStream(final ImageInputStream input) throws IOException {
    // skipBytes returns fewer than 128 at the end of the stream, which means the stream is too
    // short to be DICOM.
    if(input.skipBytes(128) != 128) {
      return false;
    }
    byte[] marker = new byte[dicmMagic.length];
    // readFully throws EOFException when fewer than four bytes remain; canDecodeInput turns that
    // into false.
    input.readFully(marker);
    return Arrays.equals(marker, dicmMagic);
  }

  @Override
  public final boolean canDecodeInput(Object input) throws IOException {
    if(input instanceof StorageSCP || input instanceof DicomState) {
      return true;
    }
    if(!(input instanceof ImageInputStream)) {
      return false;
    }
    final ImageInputStream ainput = (ImageInputStream)input;
    // mark here and reset in the finally block put the stream back where it was whatever the
    // outcome, so the reader chosen later starts from the same position.
    ainput.mark();
    try {
      return isDicomStream(ainput);
    } catch(IOException e) {
      return false;
    } finally {
      ainput.reset();
    }
  }
  
  @Override
  public final ImageReader createReaderInstance(Object extension) {
    // Each call returns a new reader bound to this provider; the extension object is not used.
    return new DicomReader(DicomReaderSpi.this);
  }
}
