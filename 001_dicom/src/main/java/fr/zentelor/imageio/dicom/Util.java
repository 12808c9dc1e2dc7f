/*
 * Static helpers for the DICOM codec: they read the sample and color model of an image given as an
 * IIOImage or as a collection of them (the first element is used), convert short arrays and sample
 * models, re-type short-based rasters, and turn a status held in a DataSet into warnings or
 * exceptions. convertRaster relies on convertSampleModel and getBankData. genericStatus reads the
 * whole message context before choosing a case from the status.
 */
package fr.zentelor.imageio.dicom;

import java.awt.Point;
import java.awt.image.BandedSampleModel;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.util.Collection;

import javax.imageio.IIOImage;

abstract class Util {

  static int getNumBands(Object images) {
    return getSampleModel(images).getNumBands();
  }

  /**
   * A collection stands for a series of frames, so only its first element is examined; an empty
   * collection makes iterator().next() throw NoSuchElementException.
   */
  static SampleModel getSampleModel(Object images) {
    if (images instanceof Collection)
      return getSampleModel(((Collection) images).iterator().next());
    IIOImage img = (IIOImage) images;
    return img.hasRaster() ? img.getRaster().getSampleModel() : img.getRenderedImage().getSampleModel();
  }

  static ColorModel getColorModel(Object images) {
    if (images instanceof Collection)
      return getColorModel(((Collection) images).iterator().next());
    IIOImage img = (IIOImage) images;
    // An IIOImage holding a Raster carries no color model, so callers must accept null here.
    return img.hasRaster() ? null : img.getRenderedImage().getColorModel();
  }

  /**
   * A short[] is returned as it is, a Number[] is narrowed element by element with shortValue
   * (70000 becomes 4464), and any other type, including null, gives null.
   */
  static short[] toShortArray(Object value) {
    if (value instanceof short[])
      return (short[]) value;
    if (!(value instanceof Number[]))
      return null;
    Number[] nval = (Number[]) value;
    short[] t = new short[nval.length];
    for (int i = 0; i < t.length; i++)
      t[i] = nval[i].shortValue();
    return t;
  }

  static SampleModel convertSampleModel(SampleModel sm, int newDataType) {
    if (sm instanceof PixelInterleavedSampleModel) {
      PixelInterleavedSampleModel psm = (PixelInterleavedSampleModel) sm;
      return new PixelInterleavedSampleModel(newDataType, psm.getWidth(), psm.getHeight(), psm.getPixelStride(), psm
          .getScanlineStride(), psm.getBandOffsets());
    }
    if (sm instanceof BandedSampleModel) {
      BandedSampleModel bsm = (BandedSampleModel) sm;
      return new BandedSampleModel(newDataType, bsm.getWidth(), bsm.getHeight(), bsm.getScanlineStride(), bsm
          .getBankIndices(), bsm.getBandOffsets());
    }
    // Sample models other than these two layouts are returned unchanged, keeping their old data
    // type.
    return sm;
  }

  static Raster convertRaster(Raster raster, int newDataType) {
    SampleModel oldSampleModel = raster.getSampleModel();
    // When the type already matches, the same raster is returned rather than a new one.
    if (oldSampleModel.getDataType() == newDataType)
      return raster;
    SampleModel newSampleModel = convertSampleModel(oldSampleModel, newDataType);
    DataBuffer db = raster.getDataBuffer();
    // The bank arrays, size and offsets of the old buffer are wrapped in a DataBufferUShort, and
    // the raster keeps its old origin.
    return Raster.createWritableRaster(newSampleModel, new DataBufferUShort(getBankData(db), db.getSize(), db
        .getOffsets()), new Point(raster.getMinX(), raster.getMinY()));
  }

  private static short[][] getBankData(DataBuffer db) {
    // Only short-based buffers are handled: any other DataBuffer fails the cast with
    // ClassCastException.
    return (db instanceof DataBufferShort) ? ((DataBufferShort) db).getBankData() : ((DataBufferUShort) db)
        .getBankData();
  }

  /**
   * A zero status returns at once; codes 0x0107 and 0x0116 only warn, and only when a listener is
   * given; every other code throws a DicomException.
   */
  static void genericStatus(DataSet ds, DicomWarningListener wl) throws DicomException {
    int status = ds.findInt(0x0900 | 0);
    if (status == 0)
      return;
    String detail = ds.findString(0x0900 | 0x0002);
    // The detail, instance, class and attribute strings are built before the switch so that each
    // case can quote whichever it needs.
    if (detail == null)
      detail = "No additionnal message";
    String sopi = ds.findString(0x1000 | 0);
    sopi = sopi == null ? "SOP instance not specified" : "SOP instance " + sopi;
    String sopc = ds.findString(0 | 2);
    sopc = sopc == null ? "SOP class not specified" : "SOP class " + sopc;
    String attributeList = "Attribute list: " + Tag.tagListToString(ds.find(0x1000 | 0x0005));
    switch (status) {
    case 0x0105:
      throw new DicomException("ServiceError", "No such attribute (" + attributeList + ")");
    case 0x0106:
      throw new DicomException("ServiceError", "Invalid attribute value");
    case 0x0107:
      if (wl != null)
        wl.warning("ServiceWarning", "attribute list error (" + attributeList + ")");
      return;
    case 0x0110: {
      Object value = ds.findValue(0x0900 | 0x0003, Object.class);
      throw new DicomException("ServiceError", "Processing failure (" + detail + ", " + sopc + ", " + sopi
          + (value == null ? ")" : ", error code " + value + ")"));
    }
    case 0x0111:
      throw new DicomException("ServiceError", "Duplicate SOP instance (" + sopi + ")");
    case 0x0112:
      throw new DicomException("ServiceError", "No such object instance (" + sopi + ")");
    case 0x0113:
      throw new DicomException("ServiceError", "No such event type (" + sopc + ")");
    case 0x0114:
      throw new DicomException("ServiceError", "No such argument (" + sopc + ")");
    case 0x0115:
      throw new DicomException("ServiceError", "Invalid argument value (" + sopi + ", " + sopc + ")");
    case 0x0116:
      if (wl != null)
        wl.warning("ServiceWarning", "attribute value out of range");
      return;
    case 0x0117:
      throw new DicomException("ServiceError", "Invalid object instance (" + sopi + ")");
    case 0x0118:
      throw new DicomException("ServiceError", "No such SOP class (" + sopc + ")");
    case 0x0119:
      String sopClassUID = ds.findString(0 | 0x0003);
      // This case overwrites sopi with a plain value from another element, and drops the
      // parenthesis if either value is missing.
      sopi = ds.findString(0x1000 | 0x0001);
      throw new DicomException("ServiceError", "Class-instance conflict"
          + (sopClassUID == null || sopi == null ? "" : " (" + sopi + " not an instance of " + sopClassUID + ")"));
    case 0x0120:
      throw new DicomException("ServiceError", "Missing attribute (" + attributeList + ")");
    case 0x0121:
      throw new DicomException("ServiceError", "Missing attribute value");
    case 0x0122:
      throw new DicomException("ServiceRefused", "SOP class not supported (" + detail + ')');
    case 0x0123:
      throw new DicomException("ServiceError", "No such action type (" + sopc + ")");
    case 0x0210:
      throw new DicomException("ServiceError", "Duplicate invocation");
    case 0x0211:
      throw new DicomException("ServiceError", "Unrecognized operation");
    case 0x0212:
      throw new DicomException("ServiceError", "Mistyped argument");
    case 0x0213:
      throw new DicomException("ServiceError", "Resource limitation");
    case 0xfe00:
      throw new DicomException("ServiceError", "Canceled");
    default:
      // Unrecognized codes are shown in hex, so 0xc000 reads "Unknown status code c000".
      throw new DicomException("ServiceError", "Unknown status code " + Integer.toHexString(status));
    }
  }

}
