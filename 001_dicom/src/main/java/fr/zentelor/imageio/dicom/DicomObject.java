/*
 * Holds one DICOM object: its dataset, its SOP class and instance UIDs, and the transfer syntaxes
 * used to read and write it. The stream constructors read an optional file meta header, pick the
 * transfer syntax, parse the dataset, and fall back to the dataset's own SOP tags when the header
 * lacks them. write emits a 128-byte zero preamble, a four-byte magic prefix, a meta group always
 * encoded explicit little endian, then the dataset. Before encoding, suits and selectSuitableTS
 * test an encapsulated syntax, and updateFromTransferSyntax adapts attributes and pixel data to
 * it. applyLUT maps single-band stored values to display models through modality, presentation and
 * VOI steps.
 */
package fr.zentelor.imageio.dicom;

import java.awt.Point;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteOrder;
import java.util.Collection;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

final class DicomObject implements Constants, Serializable {
  
  final DataSet ds; // A DICOM dataset
  String sopInstance, sopClass; // SOP instance/class value
  final TransferSyntax transferSyntax; // Transfer syntax kept for writing, null when values were not kept raw
  /**
   * Left null by the four-argument constructor; only the stream constructors assign it.
   */
  TransferSyntax readTS; // Transfer syntax for object reading

  /**
   * Takes the dataset and UIDs as given, without parsing or checking them.
   */
  DicomObject(DataSet ds, String sopClass, String sopInstance, TransferSyntax transferSyntax) {
    this.ds = ds;
    this.sopClass = sopClass;
    this.sopInstance = sopInstance;
    this.transferSyntax = transferSyntax;
  }

  public String toString() {
    return "DICOM object (class "+this.sopClass+", instance "+this.sopInstance+")\n"+(this.ds==null ? "No dataset" : this.ds.toString());
  }
  
  /**
   * The result of readMeta, which may be null, selects between the two branches of the next
   * constructor.
   */
  DicomObject(ImageInputStream in, DicomWarningListener listener, RawValues mode) throws IOException {
    this(DicomReader.readMeta(in, listener), in, listener, mode);
  }
  
  /**
   * Missing meta UIDs only raise warnings and are filled from the dataset below, but a
   * TransferSyntaxUID that is absent or not a String aborts the read. The listener is called
   * directly on these paths, so callers pass a non-null one.
   */
  DicomObject(final DataSet meta, ImageInputStream in, DicomWarningListener listener, RawValues mode) throws IOException {
    DataElement el;
    if(meta!=null) {
      el = meta.find(MediaStorageSOPClassUID);
      if(el!=null && el.value!=null) 
        this.sopClass = (String)el.value;
      else
        listener.warning("ProtocoleViolation", "MediaStorageSOPClassUID has no value");
      el = meta.find(MediaStorageSOPInstanceUID);
      if(el!=null && el.value!=null)
        this.sopInstance = (String)el.value;
      else
        listener.warning("ProtocoleViolation", "MediaStorageSOPInstanceUID has no value");
      el = meta.find(TransferSyntaxUID);
      if(el==null || !(el.value instanceof String))
        throw new DicomException("ProtocoleViolation", "TransferSyntaxUID VR is not UI");
      this.readTS = TransferSyntax.getInstance((String)el.value);
      this.ds = new DataSetReader(in, this.readTS, listener, mode, false).readDataSet();
    } else {
      listener.warning("ProtocoleViolation", "Not a part 10 DICOM file, trying implicit little endian transfer syntax");
      this.ds = new DataSetReader(in, listener, mode, false).readDataSet();
      this.readTS = TransferSyntax.IMPLICIT_LITTLEENDIAN;
    }
    
    // With NONE the values were decoded, so write may use any syntax; otherwise they are kept as
    // read and must be written back in readTS.
    this.transferSyntax = mode==RawValues.NONE ? null : this.readTS;

    // Byte array values are decoded with the platform default charset; a missing or oddly typed
    // SOPClassUID aborts, unlike the instance UID.
    if(this.sopClass==null) {
      el = this.ds.find(SOPClassUID);
      if(el==null)
        throw new DicomException("ProtocoleViolation", "SOPClassUID not present");
      else if(el.value instanceof String) 
        this.sopClass = (String)el.value;
      else if(el.value instanceof byte[])
        this.sopClass = new String((byte[])el.value);
      else
        throw new DicomException("ProtocoleViolation", "Invalid VR for SOPClassUID");
    }
    
    if(this.sopInstance==null) {
      el = this.ds.find(SOPInstanceUID);
      if(el!=null && el.value instanceof String)
        this.sopInstance = (String)el.value;
      else if(el!=null && el.value instanceof byte[])
        this.sopInstance = new String((byte[])el.value);
      else {
        // The empty string keeps sopInstance non-null, so write can still take its length.
        listener.warning("ProtocoleViolation", "SOPInstanceUID not present or wrong VR");
        this.sopInstance = "";
      }
    }
  }
  
  /**
   * The zero block is written repeatedly to form the preamble; version is the value of the file
   * meta information version element.
   */
  private static byte[] zero =
                     { 0, 0, 0, 0, 0, 0, 0, 0,
                       0, 0, 0, 0, 0, 0, 0, 0 }, 
                        version =
                       { 0, 1 };

  void write(ImageOutputStream out, TransferSyntax ts, DicomWriter writer) throws IOException {
    out.setByteOrder(ByteOrder.LITTLE_ENDIAN);
    // 128 / 16 gives 8 writes, so 128 zero bytes precede the magic prefix.
    for(int i = 128 / zero.length; i>0; i--)
      out.write(zero);
    // magic string
    out.write(0x44);
    out.write(0x49);
    out.write(0x43);
    out.write(0x4d);
    
    // Raw values kept in their read syntax can only be written in that syntax, so it overrides the
    // caller's choice.
    if(this.transferSyntax!=null) ts = this.transferSyntax;
    
    // group length: element headers plus even-padded values
    long group_length =
                   12+((version.length+1)&~1)
                  +8+((this.sopClass.length()+1)&~1)
                  +8+((this.sopInstance.length()+1)&~1)
                  +8+((ts.uid.length()+1)&~1)
                  +8+(("1.2.826.0.1.3680043.2.228.0.2".length()+1)&~1);

    DataSet meta = new DataSet();
    meta.add(131072, new Long(group_length)); // File meta group length
    meta.add(131073, version); // File meta information version
    meta.add(MediaStorageSOPClassUID, this.sopClass);
    meta.add(MediaStorageSOPInstanceUID, this.sopInstance);
    meta.add(TransferSyntaxUID, ts.uid);
    meta.add(ImplementationClassUID, "1.2.826.0.1.3680043.2.228.0.2");
    // The meta group is always explicit little endian; only the dataset uses the chosen syntax.
    meta.write(out, TransferSyntax.EXPLICIT_LITTLEENDIAN, false, writer, true);
    this.ds.write(out, ts, false, writer, false);
  }
  
  /**
   * write reads sopClass.length() and sopInstance.length(), so both UIDs must be assigned again
   * before writing.
   */
  void reset() {
    this.ds.clear();
    this.sopInstance = null;
    this.sopClass = null;
  }

  /**
   * Synchronized on this object, so two normalizations of the same object cannot overlap.
   */
  synchronized void normalize(DicomWarningListener listener) throws DicomException {
    Normalizer n = new Normalizer(listener);
    n.normalize(this);
  }
  
  void updateFromICM(final IndexColorModel cm) {
    // make this DicomObject compatible with an indexed sample model
    final int size = cm.getMapSize();
    // Descriptor is entry count, first mapped value 0, 16 bits per entry; the mask stores a
    // 65536-entry map as 0.
    int[] lt = { size & 0xffff, 0, 16 };
    short[] r = new short[size],
            g = new short[size],
            b = new short[size];
    for(int i = size-1; i>=0 ; i--) {
      // Each 8-bit component moves to the high byte: 0xff becomes 0xff00, a negative short with
      // the same bit pattern.
      r[i] = (short) (cm.getRed(i)<<8);
      g[i] = (short) (cm.getGreen(i)<<8);
      b[i] = (short) (cm.getBlue(i)<<8);
    }
    // The same descriptor array is shared by all three colour descriptors.
    this.ds.add(RedPaletteColorLookupTableDescriptor, lt);
    this.ds.add(GreenPaletteColorLookupTableDescriptor, lt);
    this.ds.add(BluePaletteColorLookupTableDescriptor, lt);
    this.ds.add(RedPaletteColorLookupTableData, r);
    this.ds.add(GreenPaletteColorLookupTableData, g);
    this.ds.add(BluePaletteColorLookupTableData, b);
  }
    
  /**
   * Per-frame items win over the shared group; null when neither holds the macro or both groups
   * are null.
   */
  static DataSet findMacro(int macroTag, DataSet generalMacro, DataSet perFrame) {
    DataSet res = perFrame==null ? null : perFrame.findDataSet(macroTag);
    if(res!=null)
      return res;
    if(generalMacro!=null) {
      res = generalMacro.findDataSet(macroTag);
      if(res!=null)
        return res;
    }
    return null;
  }

  /**
   * Native syntaxes always suit. For encapsulated ones, Bits Stored limits apply first (8 for
   * baseline, 12 for extended), then the writer plugin of the syntax is asked whether it can
   * encode the pixel data.
   */
  boolean suits(TransferSyntax ts) {
    if(!ts.encapsulated) 
      return true;
    
    // 2621697: Bits Stored
    if(ts==TransferSyntax.JPEG_BASELINE_1) {
      if(this.ds.findInt(2621697)>8)
        return false;
    } else if(ts==TransferSyntax.JPEG_EXTENDED_2_4) {
      if(this.ds.findInt(2621697)>12)
        return false;
    }
    
    Object obj = this.ds.findValue(2145386512); // Pixel Data
    // Without pixel data there is nothing to encode, so any syntax suits.
    if(obj==null)
      return true;

    ImageTypeSpecifier its = new ImageTypeSpecifier(Util.getColorModel(obj), Util.getSampleModel(obj));
    
    // Signed short data is tested as unsigned for the JPEG family, matching the conversion
    // updateFromTransferSyntax performs before encoding.
    if(its.getSampleModel().getDataType()==DataBuffer.TYPE_SHORT 
        &&
        ( ts==TransferSyntax.JPEG_BASELINE_1 || ts==TransferSyntax.JPEG_EXTENDED_2_4
            || ts==TransferSyntax.JPEG_LOSSLESS_14SV1 || ts==TransferSyntax.JPEG_LS_LOSSLESS) )
      its = new ImageTypeSpecifier(ShortToUShortRenderedImage.getCompatibleColorModel(its.getColorModel()),
                                   Util.convertSampleModel(its.getSampleModel(), DataBuffer.TYPE_USHORT));
    return ts.getWriterSpi().canEncodeImage(its);
  }
  
  /**
   * Returns the first entry that suits, so array order is the preference order; null when none
   * does.
   */
  TransferSyntax selectSuitableTS(TransferSyntax[] tss) {
    for(int i = 0; i<tss.length; i++)
      if(suits(tss[i]))
        return tss[i];
    return null;
  }
  
  void updateFromTransferSyntax(TransferSyntax ts) throws DicomException {
    // 2621442: Samples per Pixel
    if(ts==TransferSyntax.JPEG_BASELINE_1 || ts==TransferSyntax.JPEG_EXTENDED_2_4
        || ts==TransferSyntax.JPEG_LOSSLESS_14SV1 || ts==TransferSyntax.JPEG_LS_LOSSLESS) {
      // Three-sample images are declared YBR_FULL_422 with interleaved planes for the JPEG family.
      if(this.ds.findInt(2621442)==3) {
        this.ds.add(PhotometricInterpretation, "YBR_FULL_422");
        this.ds.add(PlanarConfiguration, 0);
      }
      Object obj = this.ds.findValue(2145386512); // Pixel Data
      // Pixel data is either a collection of frames, each an IIOImage, or a single IIOImage; each
      // gets forced to unsigned.
      if(obj instanceof Collection) {
        for(Iterator it = ((Collection)obj).iterator(); it.hasNext(); )
          forceUnsigned((IIOImage)it.next());
      } else if(obj instanceof IIOImage) {
        forceUnsigned((IIOImage)obj);
      }
    } else if(ts==TransferSyntax.JPEG2000 || ts==TransferSyntax.JPEG2000_LOSSLESS) {
      // Lossy JPEG 2000 gets YBR_ICT and lossless gets YBR_RCT, while planar configuration is set
      // to 0 whatever the sample count.
      if(this.ds.findInt(2621442)==3)
        this.ds.add(PhotometricInterpretation, ts==TransferSyntax.JPEG2000 ? "YBR_ICT": "YBR_RCT");
      this.ds.add(PlanarConfiguration, 0);
    }
  }
  
  /**
   * Non-short data is left alone. A raster is replaced by a converted copy and a failed conversion
   * aborts; a rendered image is wrapped instead.
   */
  private static void forceUnsigned(IIOImage iioi) throws DicomException {
    if(iioi.hasRaster()) {
      Raster r = iioi.getRaster();
      if(r.getSampleModel().getDataType()!=DataBuffer.TYPE_SHORT)
        return;
      r = Util.convertRaster(r, DataBuffer.TYPE_USHORT);
      if(r==null)
        throw new DicomException("ApplicationError", "Cannot convert non standard sample models");
      else 
        iioi.setRaster(r);
    } else {
      RenderedImage ri = iioi.getRenderedImage();
      if(ri.getSampleModel().getDataType()!=DataBuffer.TYPE_SHORT)
        return;
      iioi.setRenderedImage(new ShortToUShortRenderedImage(ri));
    }
  }
  
  /**
   * Helper class that stores a BufferedImage and/or a ColorModel/SampleModel pair.
   * See applyLUT for usage.
   */
  static class ApplyLUTTarget {
    /**
     * On input, sm and cm, when set, take precedence over the models of bi; on a true return they
     * hold the resulting models.
     */
    BufferedImage bi;
    SampleModel sm;
    ColorModel cm;
    
    ApplyLUTTarget(BufferedImage bi) { this.bi = bi; }
    
    ApplyLUTTarget(SampleModel sm, ColorModel cm) {
      this.cm = cm;
      this.sm = sm;
    }
  }
  
  /**
   * Apply Modality LUT, Presentation LUT and VOI LUT<br>
   * - If the target object is a BufferedImage, the image will also be transformed if the current transform changed
   * Note: the returned cm and sm may differ from the target one
   */

  boolean applyLUT(ApplyLUTTarget target, int frame, DicomWarningListener listener) {
    // imageChanged marks a replaced raster, modelChanged a new colour model; csChanged only forces
    // a new model in the full-range byte case.
    boolean imageChanged = false,
            modelChanged = false;  
    boolean csChanged = false;

    // With no image only the output models are computed; pixel-dependent steps are skipped. When
    // cm is not given, bi must be.
    WritableRaster raster =  target.bi==null ? null : target.bi.getRaster();
    ColorModel cm = target.cm==null ? target.bi.getColorModel() : target.cm;
    ColorSpace cs = cm.getColorSpace();
    SampleModel sm = target.sm==null ? raster.getSampleModel() : target.sm;

    // Multi-band or indexed images return true with the target untouched.
    if(sm.getNumBands()>1 || (cm instanceof IndexColorModel) )
      return true; // no LUT Transform

    DataSet perFrame = null;
    Object obj = this.ds.findValue(PerFrameFunctionalGroupsSequence);
    // Frame is a zero-based index; the per-frame item is used only when the sequence has more than
    // frame items.
    if(obj instanceof Collection && ((Collection)obj).size()>frame) {
      Iterator it = ((Collection)obj).iterator();
      for(int i = 0; i<frame; ++i)
        it.next();
      perFrame = (DataSet)it.next();
    }
    DataSet generalMacro = this.ds.findDataSet(SharedFunctionalGroupsSequence);
    DataSet modalityMacro = findMacro(PixelValueTransformationSequence, generalMacro, perFrame),
            vlutMacro = findMacro(FrameVOILUTSequence, generalMacro, perFrame);
    // When neither group holds a macro, the attributes are read from the top-level dataset.
    if(modalityMacro==null)
      modalityMacro = this.ds;
    if(vlutMacro==null)
      vlutMacro = this.ds;
     
    // default stored value range, derived from the sample size
    int min, max;
    // Unsigned types give 0..2^n-1, for example 12 bits giving 0..4095; other types are signed, 16
    // bits giving -32768..32767.
    switch(sm.getTransferType()) {
      case DataBuffer.TYPE_BYTE:
      case DataBuffer.TYPE_USHORT:
        min = 0;
        max = (1<<sm.getSampleSize(0))-1;
        break;

      default:
        min = -(1<<(sm.getSampleSize(0)-1));
        max = (1<<(sm.getSampleSize(0)-1))-1;
        break;
    }
    // 2621703: Largest Image Pixel Value, 2621702: Smallest Image Pixel Value
    if(this.ds.has(2621703)) {
      int t = this.ds.findInt(2621703);
      if(t<max) max = t;
    }
    if(this.ds.has(2621702)) {
      int t = this.ds.findInt(2621702);
      if(t>min) min = t;
    }
    
    // Block 1 : Modality Transform
    float mint = min, maxt = max;
    float ri = modalityMacro.findFloat(RescaleIntercept), rm = modalityMacro.findFloat(RescaleSlope);
    // A zero slope is treated as 1 so the range cannot collapse.
    if(rm==0) rm = 1;
    if(rm!=1 || ri!=0) {
      // A negative slope swaps the ends. For example 0..4095 with slope 1 and intercept -1024
      // gives -1024..3071.
      if(rm>0) {
        mint = min*rm+ri;
        maxt = max*rm+ri;
      } else {
        mint = max*rm+ri;
        maxt = min*rm+ri;
      }
      int first = (int)mint,
          last = (int)maxt;

      // Integral slope and intercept pick the smallest integer type holding first..last, otherwise
      // float. The example above gives TYPE_SHORT, while a slope of 0.5 gives TYPE_FLOAT.
      int policy = rm==(int)rm && ri==(int)ri ? (first>=0 ? 
          (last<=0xff ? DataBuffer.TYPE_BYTE : (last<=0xffff ? DataBuffer.TYPE_USHORT : DataBuffer.TYPE_INT))
          : (first>=-32768 && last<=32767 ? DataBuffer.TYPE_SHORT : DataBuffer.TYPE_INT)) : DataBuffer.TYPE_FLOAT;

      sm = new PixelInterleavedSampleModel(policy, sm.getWidth(), sm.getHeight(), 1, sm.getWidth(), new int[] { 0 });
      if(raster!=null) {
        // The rescaled raster keeps the origin of the source raster.
        WritableRaster n = Raster.createWritableRaster(sm, sm.createDataBuffer(), new Point(raster.getMinX(), raster.getMinY()));
        Operations.rescale(raster, n, rm, ri);
        raster = n;
        imageChanged = true;
      }
    } else {
      // The Modality LUT is consulted only when no rescale applies.
      DataSet vv = modalityMacro.findDataSet(ModalityLUTSequence);
      if(vv!=null) {
        Number[] dl = (Number[])vv.findValue(LUTDescriptor, Number[].class);
        if(dl!=null && dl.length==3) {
          // first mapped value, signed when Pixel Representation (2621699) is not 0
          int lt = this.ds.findInt(2621699)==0 ? dl[1].shortValue() & 0xffff : (int)dl[1].shortValue();
          Object data = vv.findValue(LUTData);
          if(raster==null) {
            // Without a raster only the output type is derived: byte LUT data gives bytes,
            // anything else 16-bit unsigned.
            sm = new PixelInterleavedSampleModel(data instanceof byte[] ? DataBuffer.TYPE_BYTE : DataBuffer.TYPE_USHORT, sm.getWidth(), sm.getHeight(), 1, sm.getWidth(), new int[] { 0 });
          } else {
            raster = Operations.lookup(raster, lt, data);
            sm = raster.getSampleModel();
            imageChanged = true;
          }
          // After a LUT the range becomes the full output range, 0..255 or 0..65535.
          mint = 0;
          maxt = data instanceof byte[] ? 0xff : 0xffff;
        } else {
          // With a bad descriptor the values pass through unmapped and the method carries on.
          if(listener!=null)
            listener.warning("ProtocoleViolation", "LUT Descriptor has invalid value");
        }
      }
    }
    
    // Block 1bis : Presentation LUT Transform
    if((obj = this.ds.findString(PresentationLUTShape))!=null) {
      cs = DicomColorSpace.getInstanceFromPresentationLUTShape((String)obj);
      csChanged = true;
    } else if((generalMacro = this.ds.findDataSet(PresentationLUTSequence))!=null) {
      ColorSpace t;
      if((t = DicomColorSpace.getInstanceFromPresentationLUTSequence(generalMacro))!=null) {
        cs = t;
        csChanged = true;
      }
    }

    // Block 2 : VOI LUT Transform
    float wc = 0, ww = 0;
    // Only the first value of a multi-valued center or width is used; a missing one leaves 0.
    obj = vlutMacro.findValue(WindowCenter);
    if(obj instanceof Number[]) {
      Number[] numbers = (Number[])obj;
      if(numbers.length>0)
        wc = numbers[0].floatValue();
    } else if(obj instanceof Number)
      wc = ((Number)obj).floatValue();
    
    obj = vlutMacro.findValue(WindowWidth);
    if(obj instanceof Number[]) {
      Number[] numbers = (Number[])obj;
      if(numbers.length>0)
        ww = numbers[0].floatValue();
    } else if(obj instanceof Number)
      ww = ((Number)obj).floatValue();
    
    // Any width of at least 1 selects a window, with the float model for float samples.
    if(ww>=1) {
      // VOI window
      if(sm.getTransferType()==DataBuffer.TYPE_FLOAT)
        cm = new VOIWindowColorModelFloat(wc, ww, cs);
      else
        cm = new VOIWindowColorModel(sm.getTransferType(), sm.getSampleSize(0), wc, ww, cs);
      modelChanged = true;
    } else {
      obj = vlutMacro.findValue(VOILUTSequence);
      DataSet vv;
      if(obj instanceof Collection) {
        // Only the first item of a VOI LUT sequence is used.
        vv = (DataSet)((Collection)obj).iterator().next();
      } else if(obj instanceof DataSet) {
        vv = (DataSet)obj;
      } else
        vv = null;
      
      Number[] dl = vv==null ? null : (Number[])vv.findValue(LUTDescriptor, Number[].class);
      // LUT tables are not applied to float samples; dl[2] is the bits per entry.
      if(dl!=null && dl.length>2 && sm.getTransferType()!=DataBuffer.TYPE_FLOAT) {
        // first mapped value, signed when Pixel Representation (2621699) is not 0
        int lt = this.ds.findInt(2621699)==0 ? dl[1].shortValue() & 0xffff : (int)dl[1].shortValue();
        Object data = vv.findValue(LUTData);
        cm = new VOILUTColorModel(sm.getTransferType(), dl[2].intValue(), lt, data, cs);
        modelChanged = true;
      } else if(this.ds.has(2621703)) {
         // VOI window
        if(sm.getTransferType()==DataBuffer.TYPE_FLOAT)
          cm = new VOIWindowColorModelFloat((maxt+mint)/2f, maxt-mint, cs);
        else
          cm = new VOIWindowColorModel(sm.getTransferType(), sm.getSampleSize(0), (maxt+mint)/2f, maxt-mint, cs);
        modelChanged = true;
      } else { // VOI auto
        // Auto windowing needs pixels, so without a raster it returns false and leaves the target
        // unchanged.
        if(raster==null) return false;
        if(sm.getTransferType()==DataBuffer.TYPE_FLOAT) {
          float[] fms = Operations.minmaxfloat(raster);
          cm = new VOIWindowColorModelFloat((fms[0]+fms[1])/2, fms[1]-fms[0], cs);
          modelChanged = true;
        } else {
          int[] minmax = Operations.minmax(raster);
          int imin = minmax[0],
              imax = minmax[1];
          
          switch(sm.getDataType()) {
            case DataBuffer.TYPE_BYTE:
              // A byte image with minimum 10 and maximum 200 gets center 105 and width 190; a full
              // 0..255 image keeps its model.
              if(imin!=0 || imax!=0xff) { // a window is needed
                cm = new VOIWindowColorModel(DataBuffer.TYPE_BYTE, 8, (imin+imax)/2, imax-imin, cs);
                modelChanged = true;
                break;
              } else { // bufferedimage color model is ok
                // A changed image or colour space needs a plain 8-bit model in the current colour
                // space.
                if(imageChanged || csChanged) { // image is changed, we must update the cm
                  cm = new ComponentColorModel(cs, new int[] { 8 }, false, false, Transparency.OPAQUE, sm.getDataType()); 
                  modelChanged = true;
                }
              }
              break;
            case DataBuffer.TYPE_INT:
              // The sum is taken in long so two large int extremes cannot overflow the center.
              cm = new VOIWindowColorModel(DataBuffer.TYPE_INT, 32, ((long)imin+(long)imax)/2, imax-imin, cs);
              modelChanged = true;
              break;
            case DataBuffer.TYPE_SHORT:
              cm = new VOIWindowColorModel(DataBuffer.TYPE_SHORT, 16, (imin+imax)/2, imax-imin, cs);
              modelChanged = true;
              break;
            case DataBuffer.TYPE_USHORT:
              cm = new VOIWindowColorModel(DataBuffer.TYPE_USHORT, 16, (imin+imax)/2, imax-imin, cs);
              modelChanged = true;
              break;
          }
        }
      }
    }
    
    // The models are always stored on this path; the image is rebuilt only when a raster exists
    // and something changed.
    target.cm = cm;
    target.sm = sm;
    if(raster!=null && (modelChanged || imageChanged)) {
      target.bi = new BufferedImage(cm, raster, false, null);
    }
    
    return true;
  }

}
