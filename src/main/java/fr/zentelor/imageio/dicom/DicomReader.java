/*
 * Implements an ImageIO reader for DICOM objects that come from an ImageInputStream, a StorageSCP
 * or an already parsed DicomState. initialize binds the input to a DicomState once. It then builds
 * a FrameDecoder that holds the image attributes of the pixel data. prepare derives the sample and
 * color models once, creating a helper ImageReader for encapsulated syntaxes other than RLE
 * Lossless. readRaster sizes a destination raster from the read param, and decodeFrame fills it by
 * RLE decoding, through the helper reader or by unpacking native samples. read then runs
 * single-band, non-palette rasters through the DicomState lookup step and picks a VOI color model,
 * while setInput drops all per-input state, including the helper reader.
 */
package fr.zentelor.imageio.dicom;

import fr.zentelor.imageio.jpeg.JPEG2000ReadParam;

import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.color.ICC_ColorSpace;
import java.awt.image.BandedSampleModel;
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
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.event.IIOReadProgressListener;
import javax.imageio.event.IIOReadUpdateListener;
import javax.imageio.event.IIOReadWarningListener;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

/** A DICOM ImageIO reader implementation */
public class DicomReader extends ImageReader {

  /** Creates a new DicomReader */
  DicomReader(ImageReaderSpi spi) {
    super(spi);
  }
  
  /** Creates a new DicomReader */
  public DicomReader() {
    // Uses the shared provider instance, so originatingProvider is set and readThumbnail can pass
    // it on to its own reader.
    this(DicomReaderSpi.INSTANCE);
  }

  /** Raw-values flag handed to the DicomState created from an ImageInputStream input. */
  private boolean rawValues = false;
  
  /** Sets the raw-values flag used when the input is an ImageInputStream. */
  public void setRawValues(boolean rawValues) {
    // Read only by initialize when it builds a DicomState, so a change has effect for the next
    // input or after setInput, not for an input already initialized.
    this.rawValues = rawValues;
  }
  
  /** The DICOM object read from the current input. */
  DicomState dicomSource;
  
  /** This helper object gives access to multiple frames
   * and image parameters from an uncompressed or encapsulated
   * pixel data. */
  private FrameDecoder frames;

  /** Reads the file meta elements that follow the DICM marker.
   * If the stream has no DICOM prefix, the stream is reset and
   * null is returned. */
  static DataSet readDataSet(ImageInputStream input, final ProtocolListener listener) throws IOException {
    // The mark lets a stream without the DICOM prefix be rewound to where it started, since
    // isDicomStream consumes the 128-byte preamble and the four marker bytes.
    input.mark();
    if(!DicomReaderSpi.isDicomStream(input)) {
      input.reset();
      return null;
    }
    // The stream is positioned right after the DICM marker.
    // Meta elements are always encoded with Explicit VR Little Endian.
    return new DataSetReader(input, TransferSyntax.EXPLICIT_LITTLE_ENDIAN, listener, false, false).readGroup();
  }

  /** Reports protocol violations as warnings to the registered warning listeners. */
  final ProtocolListener warningHandler = new ProtocolListener() {

    // Builds one warning message, the description of vrField followed by the key when there is
    // one, and processWarningOccurred forwards it to every warning listener of this reader.
    public final void reportViolation(String vrField, String key) {
      processWarningOccurred(key == null ? DicomException.describe(vrField) : DicomException.describe(vrField)+": "+key);
    }

    // The tag is not part of the message, so coded violations are reported the same way as uncoded
    // ones.
    public final void reportCodedViolation(int tag, String vrField, String key) {
      reportViolation(vrField, key);
    }
  };

  /**
   * Binds the input to a DicomState and counts its frames. Later calls return at once until
   * setInput clears dicomSource. A StorageSCP input is started and its received object becomes the
   * source.
   */
  private void initialize() throws IOException {
    // Makes initialize idempotent: every accessor calls it first, and only the first call after
    // setInput does any work.
    if(dicomSource != null) {
      return;
    }
    if(input == null) {
      throw new IllegalStateException("The input source has not been set");
    }
    // A DicomState is used as is; a ReceivedObject also replays the violations its context
    // recorded during reception, so they reach this reader's warning listeners.
    if(input instanceof DicomState) {
      dicomSource = (DicomState)input;
      if(input instanceof ReceivedObject) {
        ((ReceivedObject)input).context.replayTo(warningHandler);
      }
    } else if(input instanceof ImageInputStream) {
      // getFileMetaElements consumes the preamble, marker and meta group and leaves the stream at
      // the data set; when the prefix is missing it rewinds the stream and the DicomState receives
      // a null meta group.
      dicomSource = new DicomState(getFileMetaElements(), (ImageInputStream)input, warningHandler, rawValues);
    } else {
      // setInput admits only null, ImageInputStream, StorageSCP and DicomState, and null was
      // rejected above, so the remaining case is a StorageSCP.
      StorageSCP scp = (StorageSCP)input;
      scp.start();
      ReceivedObject receivedObject;
      try {
        // Blocks until an object arrives; an interruption is rethrown as InterruptedIOException
        // with the original as its cause, to fit the IOException signature.
        receivedObject = scp.receiveObject();
      }catch(InterruptedException e) {
        InterruptedIOException e2 = new InterruptedIOException();
        e2.initCause(e);
        throw e2;
      }
      receivedObject.context.replayTo(warningHandler);
      dicomSource = receivedObject;
    }
    int numFrames;
    // (7FE0,0010) Pixel Data
    Object data = dicomSource.dataSet.getObject(2145386512);
    // Without a pixel data element there are no frames, frames stays null, and the size and count
    // accessors report 0.
    if(data instanceof PixelDataElement) {
      // (0028,0008) Number of Frames
      numFrames = dicomSource.dataSet.getInt(Tag.NumberOfFrames);
      // A zero Number of Frames means a single-frame image when Rows is positive, e.g. Rows 512
      // gives 1 frame and Rows 0 gives none.
      if(numFrames == 0) {
        // (0028,0010) Rows
        numFrames = dicomSource.dataSet.getInt(Tag.Rows) > 0 ? 1 : 0;
      }
    } else {
      numFrames = 0;
    }
    if(numFrames > 0) {
      // The FrameDecoder constructor checks the image attributes and throws DicomException for
      // missing or unsupported pixel data.
      frames = new FrameDecoder(numFrames);
    }
  }

  @Override
  public int getHeight(int imageIndex) throws IOException {
    initialize();
    // With no frames the height is reported as 0 instead of throwing; imageIndex is not used,
    // since every frame shares Rows and Columns.
    return frames == null ? 0 : frames.rows;
  }

  @Override
  public int getWidth(int imageIndex) throws IOException {
    initialize();
    return frames == null ? 0 : frames.columns;
  }

  /**
   * Requires an input with at least one frame, since frames is dereferenced without a check.
   */
  final ColorModel getColorModel() throws IOException {
    initialize();
    // Passing false lets prepare clear the helper reader's input once the models are known.
    frames.prepare(false, 0);
    return frames.colorModel;
  }

  final SampleModel getSampleModel() throws IOException {
    initialize();
    frames.prepare(false, 0);
    return frames.sampleModel;
  }
  
  @Override
  public IIOMetadata getImageMetadata(int imageIndex) {
    // No per-frame metadata is provided; all attributes are exposed through the stream metadata.
    return null;
  }

  @Override
  public IIOMetadata getStreamMetadata() throws IOException {
    return getDicomMetadata();
  }
  
  /** Returns the metadata of the current input, wrapped in a DicomMetadata object. */
  public DicomMetadata getDicomMetadata() throws IOException {
    initialize();
    // Each call creates a new wrapper around the same DicomState.
    return new DicomMetadata(dicomSource);
  }

  public String getTransferSyntax() throws IOException {
    initialize();
    // Null when the DicomState has no transfer syntax, otherwise its UID string.
    return dicomSource.transferSyntax == null ? null : dicomSource.transferSyntax.uid;
  }
  
  @Override
  public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
    initialize();
    // An input without pixel data has no image types, so any index raises
    // IndexOutOfBoundsException.
    if(frames == null || imageIndex >= frames.frameCount) {
      throw new IndexOutOfBoundsException();
    }
    frames.prepare(false, 0);
    // The sample model as transformed by the DicomState's lookup step, shared by every type listed
    // below.
    SampleModel sampleModel = dicomSource.applyLutToModel(frames.sampleModel, imageIndex, warningHandler);
    int numWLP = dicomSource.countVoiViews(imageIndex, VOILUTType.WINDOW);
    int numLUT = dicomSource.countVoiViews(imageIndex, VOILUTType.TABLE);
    List<ImageTypeSpecifier> types = new ArrayList<ImageTypeSpecifier>();
    // One type per VOI view: all table views first, then all window views, so within each kind the
    // loop index is the view index passed to createVoiColorModelFor.
    if(numWLP != 0 || numLUT != 0) {
      for(int i=0 ; i<numLUT ; i++) {
        ColorModel model = dicomSource.createVoiColorModelFor(sampleModel, frames.colorModel, imageIndex, VOILUTType.TABLE, i);
        types.add(new ImageTypeSpecifier(model, sampleModel));
      }
      for(int i=0 ; i<numWLP ; i++) {
        ColorModel model = dicomSource.createVoiColorModelFor(sampleModel, frames.colorModel, imageIndex, VOILUTType.WINDOW, i);
        types.add(new ImageTypeSpecifier(model, sampleModel));
      }
    } else {
      ColorModel model;
      // With no VOI view a default window model is tried; when the DicomState returns null, the
      // frame is fully decoded and the models of the resulting image are used.
      if((model = dicomSource.createVoiColorModelFor(sampleModel, frames.colorModel, imageIndex, VOILUTType.WINDOW, 0)) == null) {
        BufferedImage sample = read(imageIndex, null);
        model = sample.getColorModel();
        sampleModel = sample.getSampleModel();
      }
      types.add(new ImageTypeSpecifier(model, sampleModel));
    }
    return types.iterator();
  }

  @Override
  public int getNumImages(boolean allowSearch) throws IOException {
    initialize();
    return frames == null ? 0 : frames.frameCount;
  }
  
  /**
   * Tells "not yet read" apart from "read and found null", so a stream without the prefix is not
   * probed again.
   */
  private boolean fileMetaRead;
  private DataSet fileMeta;

  /** Returns the file meta elements of the ImageInputStream input; they are
   * read only once. The returned DataSet is null if the input does not start
   * with a valid DICOM stream prefix. */
  public DataSet getFileMetaElements() throws IOException {
    if(input instanceof ImageInputStream) {
      if(!fileMetaRead) {
        // The first call reads from the stream's current position; initialize calls it before
        // building the DicomState, so later reads start past the meta group.
        fileMeta = readDataSet((ImageInputStream)input, warningHandler);
        fileMetaRead = true;
      }
      return fileMeta;
    } else {
      // Any other input, including null, throws instead of returning null.
      throw new IllegalArgumentException("input is not an ImageInputStream");
    }
  }

  /** Single-band rasters without a palette are passed through the DicomState
   * and get a VOI color model selected by the DicomReadParam, unless stored
   * values are requested. */
  @Override
  public BufferedImage read(int imageIndex, ImageReadParam param)
      throws IOException {
    // Taken before readRaster so that the same image can be returned when the lookup step writes
    // into its raster.
    BufferedImage destination = param == null ? null : param.getDestination();
    // readRaster creates or reuses a writable raster, so the cast holds.
    WritableRaster raster = (WritableRaster)readRaster(imageIndex, param);
    ColorModel colorModel = frames.colorModel;
    // Only grayscale samples go through the modality and VOI step; palette images keep their
    // IndexColorModel, and getReadStoredValues skips the step to return the stored values.
    if(raster.getNumBands() == 1
        && !(colorModel instanceof IndexColorModel)
        && !(param instanceof DicomReadParam && ((DicomReadParam)param).getReadStoredValues())) {
      // Writes into the destination raster when a destination image is given, otherwise yields the
      // raster to wrap below.
      WritableRaster filteredRaster = dicomSource.applyLutToRaster(raster, destination == null ? null : destination.getRaster(), imageIndex, warningHandler);
      // With a destination image, its own color model is kept and no VOI model is chosen.
      if(destination != null) {
        return destination;
      }
      raster = filteredRaster;
      VOILUTType lutType;
      int viewIndex;
      // A plain ImageReadParam or a null param gives a null LUT type and view 0, which leaves the
      // choice of view to the DicomState.
      if(param instanceof DicomReadParam) {
        lutType = ((DicomReadParam)param).getVOILUTType();
        viewIndex = ((DicomReadParam)param).getVOILUTViewIndex();
      } else {
        lutType = null;
        viewIndex = 0;
      }
      colorModel = dicomSource.createVoiColorModel(raster, colorModel, imageIndex, lutType, viewIndex);
    }
    // Reached for palette, multi-band or stored-value reads; readRaster decoded into the
    // destination raster only when its sample model matched.
    if(destination != null && destination.getRaster() == raster) {
      // The pixels were decoded straight into the destination image
      return destination;
    }
    // The alpha flag follows the color model, so the constructor does not have to coerce the
    // raster data.
    return new BufferedImage(colorModel, raster, colorModel.isAlphaPremultiplied(), null);
  }

  @Override
  public Raster readRaster(int imageIndex, ImageReadParam param)
      throws IOException {
    initialize();
    // Negative indexes are rejected as well as those past the last frame.
    if(frames == null || imageIndex < 0 || imageIndex >= frames.frameCount) {
      throw new IndexOutOfBoundsException();
    }
    // The type is taken from frame 0, the one frame always located. Passing true keeps the
    // helper's input on that stream, so decodeFrame can reuse it for frame 0.
    frames.prepare(true, 0);
    // Decode into the destination image's raster when its sample model matches
    WritableRaster destination = null;
    final BufferedImage destinationImage;
    if(param != null && ((destinationImage = param.getDestination()) != null)) 
    {
      SampleModel paramSampleModel = destinationImage.getSampleModel();
      // Reused only when the sample model equals frame 0's exactly, including its size; otherwise
      // a new raster is allocated below.
      if(paramSampleModel.equals(frames.sampleModel)) {
        destination = destinationImage.getRaster();
      }
    }
    if(destination == null) {
      Rectangle sourceRegion = new Rectangle();
      Rectangle destinationRegion = new Rectangle();
      // Fills both regions from the param's source region, subsampling and destination offset,
      // clipped to the frame; with a null param the destination covers columns by rows at the
      // origin.
      computeRegions(param, frames.columns, frames.rows, null, sourceRegion, destinationRegion);
      // The reduce factor of a JPEG2000ReadParam, or the one that a DicomReadParam hands to the
      // JPEG 2000 reader. Each level halves the destination size, rounded up as the reader does,
      // e.g. 512x512 with factor 2 gives 128x128 and 5x5 with factor 1 gives 3x3.
      int reduceFactor = param instanceof JPEG2000ReadParam ? ((JPEG2000ReadParam)param).getReduceFactor()
          : param instanceof DicomReadParam && frames.pixelData.syntax instanceof TransferSyntax.Jpeg2000TransferSyntax
          ? ((DicomReadParam)param).JPEG2000_getReduceFactor() : 0;
      if (reduceFactor > 0) {
        destinationRegion.width = (destinationRegion.width + (1 << reduceFactor) - 1) >> reduceFactor;
        destinationRegion.height = (destinationRegion.height + (1 << reduceFactor) - 1) >> reduceFactor;
      }
      // The raster spans from the origin to the far edge of the destination region, so a
      // destination offset leaves an unused margin, e.g. offset (10,20) and size 100x50 give a
      // 110x70 raster.
      int width = destinationRegion.x + destinationRegion.width;
      int height = destinationRegion.y + destinationRegion.height;
      // Keeps frame 0's data type and band layout at the new size.
      SampleModel sampleModel = frames.sampleModel.createCompatibleSampleModel(width, height);
      destination = Raster.createWritableRaster(sampleModel, null);
    }
    // Every frame is decoded with the models derived from frame 0.
    frames.decodeFrame(destination, imageIndex, param);
    return destination;
  }

  @Override
  public boolean canReadRaster() {
    // decodeFrame produces a Raster directly, so readRaster does not go through read.
    return true;
  }

  @Override
  public RenderedImage readAsRenderedImage(int imageIndex, ImageReadParam param) {
    // No pixels are read here; DicomRenderedImage decodes through this reader with the given
    // param.
    return new DicomRenderedImage(this, imageIndex, param);
  }

  /** Sets the input, which must be null, an ImageInputStream, a StorageSCP
   * or a DicomState, and discards any state read from the previous input,
   * including the helper reader. */
  @Override
  public void setInput(Object input, boolean seekForwardOnly, boolean ignoreMetadata) {
    Plugin.validateLicense();
    // Drops every cache tied to the previous input, so the next accessor runs initialize again and
    // rereads the file meta elements.
    dicomSource = null;
    frames = null;
    fileMeta = null;
    fileMetaRead = false;
    // The helper reader holds a frame stream of the old pixel data and copies of this reader's
    // listeners; it is released here, and prepare creates a new one when needed.
    if(helperReader != null) {
      helperReader.setInput(null);
      helperReader.dispose();
      helperReader = null;
    }
    if(input == null
        || (input instanceof ImageInputStream)
        || (input instanceof StorageSCP)
        || (input instanceof DicomState)) {
      super.setInput(input, seekForwardOnly, ignoreMetadata);
    } else {
      throw new IllegalArgumentException("input is not an ImageInputStream nor a StorageSCP, nor a ReceivedObject");
    }
  }
  
  @Override
  public void reset() {
    // The base reset clears the input through the overridden setInput, which also disposes the
    // helper reader, and then removes all listeners.
    super.reset();
    if(helperReader != null) {
      helperReader.reset();
    }
  }
  
  @Override
  public void dispose() {
    // Releases the helper reader and all per-input state through setInput.
    setInput(null, false, false);
  }

  @Override
  public void addIIOReadWarningListener(IIOReadWarningListener listener) {
    super.addIIOReadWarningListener(listener);
    // Listeners added after prepare created the helper reader are forwarded to it; prepare copies
    // the ones registered before.
    if(helperReader != null) {
        helperReader.addIIOReadWarningListener(listener);
    }
  }
  
  /** The replacement reader used for some encapsulated transfer syntaxes,
   * or null when not relevant. */
  private ImageReader helperReader;

  /** The image index whose frame stream was last set on the helper reader.
   * The input must be set again when the index changes. */
  int helperImageIndex;

  @Override
  public void addIIOReadProgressListener(IIOReadProgressListener listener) {
    super.addIIOReadProgressListener(listener);
    if(helperReader != null) {
        // Forwarded for the same reason as warning listeners, so the helper's progress events
        // reach this listener.
        helperReader.addIIOReadProgressListener(listener);
    }
  }

  @Override
  public void addIIOReadUpdateListener(IIOReadUpdateListener listener) {
    super.addIIOReadUpdateListener(listener);
    if(helperReader != null) {
        // Forwarded for the same reason as warning listeners, so the helper's pixel update events
        // reach this listener.
        helperReader.addIIOReadUpdateListener(listener);
    }
  }

  /** Decodes the frames of the pixel data element and describes
   * their sample and color models. */
  final class FrameDecoder {
    /**
     * Taken from initialize, which builds a decoder only for a positive count.
     */
    final int frameCount;
    private int bitsAllocated;
    private int bitsStored;
    final int rows;
    final int columns;
    /**
     * After construction, the offset of the lowest stored bit inside the allocated bits.
     */
    private int highBit;
    private int pixelRepresentation;
    private PixelDataElement pixelData;
    /**
     * DataBuffer type chosen from Bits Stored and Pixel Representation.
     */
    private int pixelFormat;
    /**
     * Null until prepare runs; prepare uses it as its done flag.
     */
    ColorModel colorModel;
    SampleModel sampleModel;
    
    /** Chrominance subsampling of the photometric interpretation:
     * 0 means none; 1 means 4:2:2; 2 means 4:2:0. */
    private int chromaSubsampling;
    
    /** Set when samples decoded by the helper reader need sign extension. */
    private boolean shiftSamples;

    /**
     * The enclosing reader, used to fire image started and image complete events.
     */
    private DicomReader reader;
    
    /** Reads the image attributes and checks that the pixel data can be decoded. */
    FrameDecoder(int frameCount) throws IOException {
      this.reader = DicomReader.this;
      this.frameCount = frameCount;
      DataSet dicom = dicomSource.dataSet;
      this.rows = dicom.getInt(Tag.Rows); // (0028,0010) Rows
      this.columns = dicom.getInt(Tag.Columns); // (0028,0011) Columns
      this.bitsAllocated = dicom.getInt(Tag.BitsAllocated); // (0028,0100) Bits Allocated
      this.bitsStored = dicom.getInt(Tag.BitsStored); // (0028,0101) Bits Stored
      int highBit = dicom.getInt(Tag.HighBit); // (0028,0102) High Bit
      this.pixelRepresentation = dicom.getInt(Tag.PixelRepresentation); // (0028,0103) Pixel Representation

      // High Bit should be Bits Stored - 1. When it is lower,
      // Bits Stored is inferred as High Bit + 1.
      if(highBit < bitsStored-1) {
        warningHandler.reportViolation("ProtocoleViolation", "High Bit >= Bits Stored");
        bitsStored = highBit+1;
      }
      // e.g. High Bit 11 with 12 stored bits gives 0, and High Bit 15 with 12 stored bits gives 4;
      // a High Bit below Bits Stored - 1 has just been folded into Bits Stored, so the offset is
      // never negative.
      this.highBit = highBit + 1 - bitsStored;
      
      // (7FE0,0010) Pixel Data
      this.pixelData = dicom.getTyped(2145386512, PixelDataElement.class);
      // A pixel data element with no fragments is treated like a missing one.
      if(pixelData == null || pixelData.fragments.size() == 0) {
        throw new DicomException("ProtocoleViolation", "No pixel data");
      } else if(this.highBit != 0 && pixelData.syntax instanceof TransferSyntax.EncapsulatedTransferSyntax) {
        throw new DicomException("Unsupported", "Encapsulated transfer type and highBit != bitsStored-1");
      } else {
        int pixelFormat;
        // Unsigned samples of up to 8 bits use bytes and those of up to 16 bits use unsigned
        // shorts; signed samples of up to 16 bits, 8-bit ones included, use shorts, and wider
        // samples are rejected.
        if(bitsStored <= 8 && pixelRepresentation == 0) {
          pixelFormat = DataBuffer.TYPE_BYTE;
        } else if(bitsStored <= 16 && pixelRepresentation == 0) {
          pixelFormat = DataBuffer.TYPE_USHORT;
        } else if(bitsStored <= 16 && pixelRepresentation == 1) {
          pixelFormat = DataBuffer.TYPE_SHORT;
        } else {
          throw new DicomException("Unsupported", "bitsStored="+bitsStored+" and pixelRepresentation="+pixelRepresentation);
        }
        // Checked after the format, so a Bits Allocated such as 32 fails even when the stored bits
        // would fit.
        if(bitsAllocated != 8 && bitsAllocated != 16) {
          throw new DicomException("Unsupported", "bitsAllocated="+bitsAllocated);
        }
        this.pixelFormat = pixelFormat;
      }
    }
    
    /**
     * Derives sampleModel and colorModel once, from the attributes or from the helper reader's
     * first image type. The first argument says whether the helper should keep frame
     * imageIndexToCare as its input for a following decodeFrame; with false that input is cleared
     * at the end.
     */
    final void prepare(boolean hasHelperImageIndexToBeCared, int imageIndexToCare) throws IOException {
      if(this.colorModel != null) {
        return;
      }
      DataSet dicomSource = DicomReader.this.dicomSource.dataSet;
      int samplesPerPixel = dicomSource.getInt(Tag.SamplesPerPixel); // (0028,0002) Samples per Pixel
      String photometry = dicomSource.getString(Tag.PhotometricInterpretation); // (0028,0004) Photometric Interpretation
      int planarConfiguration = dicomSource.getInt(Tag.PlanarConfiguration); // (0028,0006) Planar Configuration
      final int pixelFormat = this.pixelFormat;
      final int bitsAllocated = dicomSource.getInt(Tag.BitsAllocated); // (0028,0100) Bits Allocated

      ColorModel colorModel = null;
      // Encapsulated syntaxes other than RLE Lossless use a helper reader; RLE data is decoded in
      // this class and takes the interleaved branch below.
      if(pixelData.syntax instanceof TransferSyntax.EncapsulatedTransferSyntax
          && pixelData.syntax != TransferSyntax.RLE_LOSSLESS) {
        TransferSyntax.EncapsulatedTransferSyntax encapsulated = (TransferSyntax.EncapsulatedTransferSyntax)pixelData.syntax;
        helperReader = encapsulated.createReader(bitsAllocated);
        if(helperReader == null) {
          throw new DicomException("EnvironmentError", "Cannot create helper reader");
        }
        // Copies this reader's listeners as they are now; later additions go through the add
        // methods.
        if(warningListeners != null) {
          for(IIOReadWarningListener l : warningListeners) {
            helperReader.addIIOReadWarningListener(l);
          }
        }
        if(progressListeners != null) {
          for(IIOReadProgressListener l : progressListeners) {
            helperReader.addIIOReadProgressListener(l);
          }
        }
        if(updateListeners != null) {
          for(IIOReadUpdateListener l : updateListeners) {
            helperReader.addIIOReadUpdateListener(l);
          }
        }
        // Points the helper at the requested frame's fragments so that its first image type
        // describes the decoded layout, and records which frame that stream belongs to.
        helperReader.setInput(pixelData.getFrameStream(imageIndexToCare));
        helperImageIndex = imageIndexToCare;
        ImageTypeSpecifier type = helperReader.getImageTypes(0).next();
        SampleModel sampleModel = type.getSampleModel();
        // A single-sample component model from the helper is dropped so that the grayscale model
        // is built from the DICOM attributes below.
        if((colorModel = type.getColorModel()) instanceof ComponentColorModel && samplesPerPixel == 1) {
          colorModel = null;
        }
        // e.g. signed 12-bit samples decoded as unsigned shorts: the model is rebuilt as
        // TYPE_SHORT with the same layout, and shiftSamples makes decodeFrame sign-extend from bit
        // 11 after each read, while 16-bit samples need only the type change.
        if(sampleModel.getDataType() == DataBuffer.TYPE_USHORT && pixelFormat == DataBuffer.TYPE_SHORT) {
          // Signed pixels decoded as unsigned shorts: use a signed sample model instead
          if(this.bitsStored < 16) {
            // The decoded samples must be sign-extended after reading
            this.shiftSamples = true;
          }
          // Only these two layouts are rebuilt with the signed type; any other sample model keeps
          // the type the helper reported.
          if(sampleModel instanceof PixelInterleavedSampleModel) {
            PixelInterleavedSampleModel model = (PixelInterleavedSampleModel)sampleModel;
            sampleModel = new PixelInterleavedSampleModel(pixelFormat, model.getWidth(), model.getHeight(), model.getPixelStride(), model.getScanlineStride(), model.getBandOffsets());
          } else if(sampleModel instanceof BandedSampleModel) {
            BandedSampleModel model = (BandedSampleModel)sampleModel;
            sampleModel = new BandedSampleModel(pixelFormat, model.getWidth(), model.getHeight(), model.getScanlineStride(), model.getBankIndices(), model.getBandOffsets());
          }
          // And drop the helper's color model
          colorModel = null;
        }
        // When the model's size differs from the helper's image size, a compatible model of the
        // image size is used.
        if(sampleModel.getWidth() != helperReader.getWidth(0) || sampleModel.getHeight() != helperReader.getHeight(0)) {
          sampleModel = sampleModel.createCompatibleSampleModel(helperReader.getWidth(0), helperReader.getHeight(0));
        }
        this.sampleModel = sampleModel;
        if(colorModel != null) {
          // Only a model kept from the helper goes through the syntax's adjustment; models built
          // below do not.
          colorModel = encapsulated.adjustColorModel(colorModel);
        }
      } else if(planarConfiguration == 0 || samplesPerPixel == 1 || pixelData.syntax == TransferSyntax.RLE_LOSSLESS) {
        checkImageSize(samplesPerPixel);
        // RLE images are always decoded as interleaved
        int[] bandOffsets = new int[samplesPerPixel];
        for(int i=0 ; i<samplesPerPixel ; i++) {
          bandOffsets[i] = i;
        }
        this.sampleModel = new PixelInterleavedSampleModel(pixelFormat, columns, rows, samplesPerPixel, columns * samplesPerPixel, bandOffsets);
      } else {
        checkImageSize(samplesPerPixel);
        // Planar native data with several samples keeps each sample plane in its own bank.
        this.sampleModel = new BandedSampleModel(pixelFormat, columns, rows, samplesPerPixel);
      }

      // The suffix of the photometric interpretation selects the subsampling, e.g. YBR_FULL_422
      // gives 1.
      if(photometry != null && (photometry.endsWith("_422"))) {
        chromaSubsampling = 1;
      } else if(photometry != null && (photometry.endsWith("_420"))) {
        chromaSubsampling = 2;
      } else {
        chromaSubsampling = 0;
      }
      // Subsampled photometry is accepted only for encapsulated data with interleaved samples;
      // native or planar data is rejected.
      if(chromaSubsampling > 0 && (!(pixelData.syntax instanceof TransferSyntax.EncapsulatedTransferSyntax)
          || planarConfiguration != 0)) {
        throw new DicomException("ProtocoleViolation", "Pixel format not compatible with chrominance-subsampled photometric interpretation");
      }
      // RLE is an encapsulated syntax, so it passes the check above and needs this one.
      if(chromaSubsampling > 0 && pixelData.syntax == TransferSyntax.RLE_LOSSLESS) {
        throw new DicomException("ProtocoleViolation", "RLE Compression is not compatible with chrominance-subsampled photometric interpretation");
      }

      // A model is built here for native and RLE data, for helper types whose model was dropped,
      // and for every palette image, whose lookup tables replace any model from the helper.
      if(helperReader == null || colorModel == null || "PALETTE COLOR".equals(photometry)) {
        if("PALETTE COLOR".equals(photometry)) {
          // Build a color model with palette data
          DataSet ds = dicomSource;
          // Signed palette indices only raise a warning; the table is still built.
          if(pixelRepresentation == 1) {
            warningHandler.reportViolation("Unsupported", "Palette with signed pixel values");
          }
          // (0028,1101..1103) Red, Green, Blue Palette Color Lookup Table Descriptors
          Number[][] palette = {
              ds.getTyped(2625793, Number[].class),
              ds.getTyped(2625794, Number[].class),
              ds.getTyped(2625795, Number[].class)
          };
          // (0028,1201..1203) Red, Green, Blue Palette Color Lookup Table Data
          short[][] tableData = {
              ds.getTyped(2626049, short[].class),
              ds.getTyped(2626050, short[].class),
              ds.getTyped(2626051, short[].class),
          };
          colorModel = 
              DicomColorSpace.createIndexColorModel(bitsStored, palette, tableData);
        } else {
          // Each sample is given Bits Stored bits, e.g. 12 for 12-bit data allocated in 16 bits.
          int[] bitsPerSample = new int[samplesPerPixel];
          for(int i=0 ; i<samplesPerPixel ; i++) {
            bitsPerSample[i] = bitsStored;
          }
          ColorSpace colorSpace = DicomColorSpace.getColorSpace(photometry, samplesPerPixel);
          // Multi-sample images, and unsigned images whose color space is an ICC space, get a
          // plain component model; other single-sample images get VOIDefaultColorModel.
          if((pixelRepresentation == 0 && colorSpace instanceof ICC_ColorSpace)
              || samplesPerPixel > 1) {
            colorModel = new ComponentColorModel(colorSpace, bitsPerSample, false, false, Transparency.OPAQUE, pixelFormat);
          } else {
            colorModel = new VOIDefaultColorModel(pixelFormat, bitsPerSample[0], colorSpace);
          }
        }
      }
      this.colorModel = colorModel;
        
      // decodeFrame sets the input again when it finds it null, so clearing it here is harmless
      // for later reads.
      if(!hasHelperImageIndexToBeCared && helperReader != null) {
        helperReader.setInput(null);
      }
    }
    
    /** Checks that the image attributes describe a raster whose samples fit in a data buffer. */
    private void checkImageSize(int samplesPerPixel) throws IOException {
      // The product is computed in long, so e.g. 50000 x 50000 x 1 = 2,500,000,000 is caught
      // instead of wrapping to a negative int.
      if(columns <= 0 || rows <= 0 || samplesPerPixel <= 0
          || (long)columns * samplesPerPixel * rows > Integer.MAX_VALUE) {
        throw new DicomException("ProtocoleViolation", "rows="+rows+", columns="+columns+" and samplesPerPixel="+samplesPerPixel);
      }
    }
    
    /**
     * Fills the raster with one frame between image started and image complete events; RLE and
     * native data apply the param's regions, bands and subsampling here, while helper-decoded
     * frames pass the param to the transfer syntax.
     */
    private void decodeFrame(WritableRaster raster, int index, ImageReadParam param) throws IOException {
      reader.processImageStarted(index);
      if(pixelData.syntax instanceof TransferSyntax.EncapsulatedTransferSyntax) {
        // A frame's fragments can be located only after the previous frame has been decoded, so
        // the frames from the last located one up to index - 1 are decoded in order into the same
        // raster, each with its own events, before the requested frame overwrites it.
        if(pixelData instanceof MultiStreamPixelData) {
          MultiStreamPixelData frameFragments = (MultiStreamPixelData)pixelData;
          if(!frameFragments.isFrameAvailable(index)) {
            // Decode the preceding frames first so that this frame's fragments get located
            int lastValid;
            for(lastValid=index-1 ; !frameFragments.isFrameAvailable(lastValid) ; lastValid--) {
            }
            for( ; lastValid < index ; lastValid++) {
              decodeFrame(raster, lastValid, param);
            }
          }
        }
        ImageInputStream input = pixelData.getFrameStream(index);
        if(pixelData.syntax == TransferSyntax.RLE_LOSSLESS) {
          Rectangle destinationRegion = new Rectangle();
          Rectangle sourceRegion = new Rectangle();
          int[] sourceBands;
          int[] destinationBands;
          int hSub;
          int vSub;
          // Without a param the whole frame goes to the top-left of the raster with every band and
          // no subsampling.
          if(param == null) {
            destinationRegion.width = columns;
            destinationRegion.height = rows;
            sourceBands = null;
            destinationBands = null;
            sourceRegion.width = columns;
            sourceRegion.height = rows;
            hSub = 1;
            vSub = 1;
          } else {
            BufferedImage destinationImage = param.getDestination();
            // The destination image is passed to computeRegions so that the destination region is
            // clipped to it.
            DicomReader.computeRegions(param, columns, rows, destinationImage, sourceRegion, destinationRegion);
            // Throws IllegalArgumentException when the param's band lists do not fit the frame's
            // and the raster's band counts.
            checkReadParamBandSettings(param, sampleModel.getNumBands(), raster.getNumBands());
            sourceBands = param.getSourceBands();
            destinationBands = param.getDestinationBands();
            hSub = param.getSourceXSubsampling();
            vSub = param.getSourceYSubsampling();
          }
          // Null band lists mean identity, e.g. 3 bands give 0, 1, 2.
          if(sourceBands == null) {
            sourceBands = new int[sampleModel.getNumBands()];
            for(int i=0 ; i<sourceBands.length; i++) {
              sourceBands[i] = i;
            }
          }
          if(destinationBands == null) {
            destinationBands = new int[sampleModel.getNumBands()];
            for(int i=0 ; i<destinationBands.length ; i++) {
              destinationBands[i] = i;
            }
          }
          new RleDecoder().decode(input, raster, bitsAllocated, columns, rows, 
              sourceRegion, destinationRegion, sourceBands, destinationBands, hSub, vSub);
        } else {
          // The input left by prepare is kept only when it still holds this frame's stream;
          // otherwise this frame's stream is set.
          if(helperReader.getInput() == null || helperImageIndex != index) {
            helperReader.setInput(input);
          } else {
            // The stream that the helper reads is the one whose segment index counts below.
            input = (ImageInputStream)helperReader.getInput();
          }
          TransferSyntax.EncapsulatedTransferSyntax syntax = (TransferSyntax.EncapsulatedTransferSyntax)pixelData.syntax;
          // The transfer syntax turns the caller's param into one that suits the helper reader.
          ImageReadParam helperParam = syntax.adjustReadParam(param, helperReader);
          // Wrapping this raster as the destination makes the helper write the pixels in place.
          helperParam.setDestination(new BufferedImage(colorModel, raster, false, null));
          helperReader.read(0, helperParam);
          // The input is cleared after each frame, so the next call sets a new stream.
          helperReader.setInput(null);
          if(shiftSamples) {
            DicomImageCodec.signExtend(raster, bitsStored);
          }
        }
        // Record where the next frame's fragments start
        if(input instanceof SegmentedImageInputStream) {
          MultiStreamPixelData frameFragments = (MultiStreamPixelData)pixelData;
          // The segment index after decoding is the last fragment this frame used, e.g. 4 makes
          // frame index+1 start at fragment 5; the last frame has no successor to record.
          int last = ((SegmentedImageInputStream)input).getSegmentIndex();
          if(index < frameFragments.frameFragments.length-1 && index >= 0) {
            frameFragments.frameFragments[index+1] = last+1;
          }
        }
      } else {
        // Native pixel data: regions and bands are resolved as in the RLE branch, then readPixels
        // unpacks the samples using the syntax's byte order, the bit layout, whether the element
        // is OW, and the signedness.
        Rectangle destinationRegion = new Rectangle();
        Rectangle sourceRegion = new Rectangle();
        int[] sourceBands;
        int[] destinationBands;
        int hSub;
        int vSub;
        if(param == null) {
          destinationRegion.width = columns;
          destinationRegion.height = rows;
          sourceBands = null;
          destinationBands = null;
          sourceRegion.width = columns;
          sourceRegion.height = rows;
          hSub = 1;
          vSub = 1;
        } else {
          BufferedImage destinationImage = param.getDestination();
          DicomReader.computeRegions(param, columns, rows, destinationImage, sourceRegion, destinationRegion);
          checkReadParamBandSettings(param, sampleModel.getNumBands(), raster.getNumBands());
          sourceBands = param.getSourceBands();
          destinationBands = param.getDestinationBands();
          hSub = param.getSourceXSubsampling();
          vSub = param.getSourceYSubsampling();
        }
        if(sourceBands == null) {
          sourceBands = new int[sampleModel.getNumBands()];
          for(int i=0 ; i<sourceBands.length; i++) {
            sourceBands[i] = i;
          }
        }
        if(destinationBands == null) {
          destinationBands = new int[sampleModel.getNumBands()];
          for(int i=0 ; i<destinationBands.length ; i++) {
            destinationBands[i] = i;
          }
        }
        DicomImageCodec.readPixels(pixelData.getFrameStream(index), raster,
            pixelData.syntax.bigEndian,
            bitsAllocated, bitsStored, highBit, pixelData.vr.equals("OW"),
            pixelRepresentation == 1, columns, rows, 
            sourceRegion, destinationRegion, sourceBands, destinationBands, hSub, vSub);
      }
      reader.processImageComplete();
    }
  }
  
  @Override
  public ImageReadParam getDefaultReadParam() {
    // A DicomReadParam lets callers ask for stored values, a VOI view and a JPEG 2000 reduce
    // factor.
    return new DicomReadParam();
  }

  @Override
  public boolean readerSupportsThumbnails() {
    return true;
  }

  @Override
  public int getNumThumbnails(int imageIndex) throws IOException {
    initialize();
    // (0088,0200) Icon Image Sequence
    DataSet thumbnail = dicomSource.dataSet.getDataSet(Tag.IconImageSequence);
    // (0028,0010) Rows
    return thumbnail == null || thumbnail.getInt(Tag.Rows) <= 0 ? 0 : 1;
  }

  @Override
  public int getThumbnailWidth(int imageIndex, int thumbnailIndex) throws IOException {
    initialize();
    // (0088,0200) Icon Image Sequence
    DataSet thumbnail = dicomSource.dataSet.getDataSet(Tag.IconImageSequence);
    // Without an Icon Image Sequence any thumbnail index is out of range.
    if(thumbnail == null) {
      throw new IndexOutOfBoundsException();
    }
    // (0028,0011) Columns
    return thumbnail.getInt(Tag.Columns);
  }

  @Override
  public int getThumbnailHeight(int imageIndex, int thumbnailIndex) throws IOException {
    initialize();
    // (0088,0200) Icon Image Sequence
    DataSet thumbnail = dicomSource.dataSet.getDataSet(Tag.IconImageSequence);
    if(thumbnail == null) {
      throw new IndexOutOfBoundsException();
    }
    // (0028,0010) Rows
    return thumbnail.getInt(Tag.Rows);
  }

  @Override
  public BufferedImage readThumbnail(int imageIndex, int thumbnailIndex) throws IOException {
    initialize();
    // (0088,0200) Icon Image Sequence
    DataSet thumbnail = dicomSource.dataSet.getDataSet(Tag.IconImageSequence);
    if(thumbnail == null) {
      throw new IndexOutOfBoundsException();
    }
    // The icon data set becomes a standalone DicomState with no stream and no warning handler.
    DicomState dicomSource = new DicomState(thumbnail, null, null);
    // A separate reader leaves this reader's frames and helper reader untouched.
    DicomReader thumbnailReader = new DicomReader(originatingProvider);
    thumbnailReader.setInput(dicomSource);
    // The icon's single frame goes through the full read path, lookup step included.
    return thumbnailReader.read(0, null);
  }

}
