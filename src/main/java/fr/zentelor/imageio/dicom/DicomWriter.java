/*
 * Collects images and their write parameters between prepareWriteSequence and endWriteSequence,
 * then encodes them together as the pixel data of one DICOM object. prepareWriteSequence copies or
 * converts the stream metadata and resets the image and parameter lists, and writeToSequence,
 * writeInsert and removeImage edit those two lists in step. endWriteSequence converts each image,
 * sizes the data set from the first one, stores the pixel data and may reset pixel-derived
 * attributes. It then sends the object to an image output stream, a storage peer or a retrieve
 * operation. The metadata, images and params fields are shared state that endWriteSequence, abort
 * and dispose clear.
 */
package fr.zentelor.imageio.dicom;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.util.ArrayList;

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

  /**
   * Policies for whether endWriteSequence calls setPixelSource: NOT_RAW only when the data set's
   * byte order is not fixed, ALL always, NONE never, NEW_INSTANCE only when the metadata has no
   * instance UID; any other value behaves like NONE.
   */
  public static final int NORMALIZE_NOT_RAW = 0;
  public static final int NORMALIZE_ALL = 1;
  public static final int NORMALIZE_NONE = 2;
  public static final int NORMALIZE_NEW_INSTANCE = 3;

  private int normalization = NORMALIZE_NEW_INSTANCE;
  /**
   * Working copy of the stream metadata; null outside a write sequence, which writeToSequence and
   * writeInsert check before queuing anything.
   */
  private DicomMetadata metadata;
  /**
   * Parallel to params: entry j of one belongs with entry j of the other, so every add and remove
   * must touch both lists at the same index.
   */
  private ArrayList<IIOImage> images;
  final ArrayList<ImageWriteParam> params = new ArrayList<ImageWriteParam>();
  final ProtocolListener warningListener;
  /**
   * Candidate transfer syntaxes tried in order by endWriteSequence; the default includes the
   * ORIGINAL entry, which resolves to the data set's own transfer syntax.
   */
  private TransferSyntax[] transferSyntaxes = TransferSyntax.UNCOMPRESSED_SYNTAXES_WITH_ORIGINAL;
  TransferSyntax lastTransferSyntax = null;

  DicomWriter(final ImageWriterSpi originatingProvider) {
    super(originatingProvider);
    // Each protocol violation becomes an ImageIO warning whose text is the described message,
    // followed by ": arg" when an argument is given.
    warningListener = new ProtocolListener() {
      @Override
      public final void reportCodedViolation(final int errno, final String msg, final String arg) {
        processWarningOccurred(errno,
            arg == null ? DicomException.describe(msg) : DicomException.describe(msg) + ": " + arg);
      }

      @Override
      public final void reportViolation(final String msg, final String arg) {
        // Violations without an error number are reported with code 0.
        reportCodedViolation(0, msg, arg);
      }
    };
  }

  public DicomWriter() {
    this(DicomWriterSpi.instance);
  }

  @Override
  public boolean canWriteRasters() {
    return true;
  }

  @Override
  public IIOMetadata getDefaultStreamMetadata(final ImageWriteParam param) {
    return new DicomMetadata();
  }

  @Override
  public IIOMetadata getDefaultImageMetadata(
      final ImageTypeSpecifier imageType,
      final ImageWriteParam param) {
    // Always null; all attributes are carried by the stream metadata, and convertImageMetadata
    // likewise returns null.
    return null;
  }

  public void setNormalization(final int normalization) {
    this.normalization = normalization;
  }

  @Override
  public IIOMetadata convertStreamMetadata(final IIOMetadata metadata, final ImageWriteParam param) {
    if (metadata == null) {
      return null;
    }
    if (metadata instanceof DicomMetadata) {
      final DicomMetadata srcm;
      final DataSet elements;
      final DataSet existingElements;

      srcm = (DicomMetadata) metadata;
      // The copy keeps the source's byte-order flags so raw values in the data set stay readable
      // in the converted metadata.
      existingElements = srcm.state.dataSet;
      elements = new DataSet();
      elements.endianFixed = existingElements.endianFixed;
      elements.bigEndian = existingElements.bigEndian;
      for (final DataElement element : existingElements.elements.values()) {
        final DataElement dataElement;

        dataElement = element;
        // Skip Pixel Data (7FE0,0010) and group length elements
        if (dataElement.tag != 0x7FE00010 && Tag.getElementNumber(dataElement.tag) != 0) {
          elements.add(dataElement);
        }
      }
      return new DicomMetadata(elements, srcm.state.classUid, srcm.state.instanceUid);
    }
    // Other formats are converted through the standard tree; a format with neither path yields
    // null.
    if (metadata.isStandardMetadataFormatSupported()) {
      return metadataFromTree(metadata);
    }
    return null;
  }

  private static DicomMetadata metadataFromTree(final IIOMetadata metadata) {
    final Node tree;

    // Returns null when the tree cannot be merged. prepareWriteSequence then rejects the stream
    // metadata with an IllegalArgumentException.
    if ((tree = metadata.getAsTree(IIOMetadataFormatImpl.standardMetadataFormatName)) != null) {
      try {
        final DicomMetadata dicomMetadata;

        dicomMetadata = new DicomMetadata();
        dicomMetadata.mergeTree(IIOMetadataFormatImpl.standardMetadataFormatName, tree);
        return dicomMetadata;
      } catch (final IIOInvalidTreeException e) {
        // NOOP
      }
    }
    return null;
  }

  @Override
  public IIOMetadata convertImageMetadata(
      final IIOMetadata inData,
      final ImageTypeSpecifier imageType,
      final ImageWriteParam param) {
    return null;
  }

  public void write(final DicomMetadata sm) throws IOException {
    prepareWriteSequence(sm);
    endWriteSequence();
  }

  @Override
  public void write(
      final IIOMetadata streamMetadata,
      final IIOImage image,
      final ImageWriteParam param) throws IOException {
    prepareWriteSequence(streamMetadata);
    writeToSequence(image, param);
    endWriteSequence();
  }

  @Override
  public boolean canWriteSequence() {
    return true;
  }

  @Override
  public boolean canRemoveImage(final int imageIndex) {
    // True while a sequence is open and the index is below the count of queued images.
    if (images == null || images.size() <= imageIndex) {
      return false;
    }
    return true;
  }

  @Override
  public boolean canInsertImage(final int imageIndex) {
    // A negative index passes, which matches writeInsert appending for negative indices. An index
    // equal to the count passes too, as writeInsert appends there.
    if (images == null || images.size() < imageIndex) {
      return false;
    }
    return true;
  }

  @Override
  public void prepareWriteSequence(final IIOMetadata streamMetadata) {
    // Clears an earlier abort request so it does not affect the new sequence.
    clearAbortRequest();
    if (streamMetadata == null) {
      metadata = new DicomMetadata();
    } else if (streamMetadata instanceof DicomMetadata) {
      // The writer works on a new DicomMetadata built from the caller's object rather than on the
      // object itself.
      metadata = new DicomMetadata((DicomMetadata) streamMetadata);
    } else if (streamMetadata.isStandardMetadataFormatSupported()) {
      metadata = metadataFromTree(streamMetadata);
      if (metadata == null) {
        throw new IllegalArgumentException("Stream metadata cannot be converted to DICOM metadata");
      }
    } else {
      // Metadata in an unsupported format is ignored and the sequence starts from empty metadata.
      metadata = new DicomMetadata();
    }
    // New lists drop anything queued by an earlier sequence that was never ended.
    images = new ArrayList<IIOImage>();
    params.clear();
  }

  @Override
  public void abort() {
    super.abort();
    // After abort, writeToSequence and writeInsert fail until prepareWriteSequence is called
    // again.
    images = null;
    params.clear();
    metadata = null;
  }

  @Override
  public void writeToSequence(final IIOImage image, final ImageWriteParam param) throws DicomException {
    if (metadata == null) {
      throw new DicomException("ApplicationError", "prepareWriteSequence were not called");
    }
    // Images cannot be queued while the data set's byte order is fixed, a flag the stream metadata
    // carries over from its source.
    if (metadata.state.dataSet.endianFixed) {
      throw new DicomException("ApplicationError", "Cannot writetoSequence when raw values are present");
    }
    images.add(image);
    params.add(param);
  }

  @Override
  public void removeImage(final int imageIndex) {
    images.remove(imageIndex);
    params.remove(imageIndex);
  }

  @Override
  public void writeInsert(final int imageIndex, final IIOImage image, final ImageWriteParam param)
    throws DicomException {
    if (metadata == null) {
      throw new DicomException("ApplicationError", "prepareWriteSequence were not called");
    }
    if (metadata.state.dataSet.endianFixed) {
      throw new DicomException("ApplicationError", "Cannot writeInsert when non-pixel raw values are present");
    }
    // A negative index appends; otherwise ArrayList.add shifts later images and params right, and
    // an index above the count throws IndexOutOfBoundsException.
    if (imageIndex < 0) {
      images.add(image);
      params.add(param);
    } else {
      images.add(imageIndex, image);
      params.add(imageIndex, param);
    }
  }

  /**
   * Rewraps the image's samples under a sample model limited to sourceBands and pairs them with
   * destinationType's color model. For a raster, the new raster shares the source's data buffer
   * and origin. For a rendered image without a destination type, a component color model is built
   * from the source component sizes of the selected bands, gray for one band and sRGB otherwise.
   * Example: sourceBands {2,1,0} over 8-bit components gives bits {8,8,8} in sRGB.
   */
  private static IIOImage convertImage(
      final IIOImage image,
      final int[] sourceBands,
      final ImageTypeSpecifier destinationType) {
    ColorModel destColorModel = null;
    final SampleModel currentSampleModel;
    final SampleModel destSampleModel;

    currentSampleModel = image.hasRaster()
                         ? image.getRaster().getSampleModel()
                         : image.getRenderedImage().getSampleModel();
    destSampleModel = sourceBands == null
                        ? currentSampleModel
                        : currentSampleModel.createSubsetSampleModel(sourceBands);
    if (destinationType != null) {
      destColorModel = destinationType.getColorModel();
      // An incompatible destination color model fails here, before any raster or image is built.
      if (!destColorModel.isCompatibleSampleModel(destSampleModel)) {
        throw new IllegalArgumentException(
            "Destination image type specifier contains a color model" +
            " which is not compatible with destination sample model");
      }
    }
    if (image.hasRaster()) {
      final Raster raster;
      final WritableRaster destRaster;

      raster = image.getRaster();
      destRaster = Raster.createWritableRaster(destSampleModel, raster.getDataBuffer(),
                                               new Point(raster.getMinX(), raster.getMinY()));
      // Without a destination type, the raster is returned without a color model.
      if (destColorModel == null) {
        return new IIOImage(destRaster, null, null);
      }
      return new IIOImage(new BufferedImage(destColorModel, destRaster, false, null), null, null);
    } else {
      final RenderedImage renderedImage;

      renderedImage = image.getRenderedImage();
      if (destColorModel == null) {
        if (!(renderedImage.getColorModel() instanceof ComponentColorModel)) {
          throw new UnsupportedOperationException("Source band selection and non-component color model");
        }

        final ComponentColorModel cm = (ComponentColorModel) renderedImage.getColorModel();
        final int[] bits = new int[sourceBands.length];
        final int[] sourceBits = cm.getComponentSize();

        for (int i = 0; i < sourceBands.length; i++) {
          bits[i] = sourceBits[sourceBands[i]];
        }
        destColorModel = new ComponentColorModel(ColorSpace.getInstance(sourceBands.length == 1
                                                                          ? ColorSpace.CS_GRAY
                                                                          : ColorSpace.CS_sRGB),
                                                 bits, false, false, ComponentColorModel.OPAQUE,
                                                 destSampleModel.getTransferType());
      }
      return new IIOImage(new RetypedRenderedImage(renderedImage, destSampleModel, destColorModel), null, null);
    }
  }

  @Override
  public void endWriteSequence() throws IOException {
    final ArrayList<IIOImage> imagesToWrite;

    imagesToWrite = new ArrayList<IIOImage>();
    {
      boolean dataSetConfigured = false;

      for (int j = 0; j < images.size(); j++) {
        IIOImage image = images.get(j);
        {
          final ImageWriteParam param;

          param = params.get(j);
          // Conversion happens when a destination type or source bands are set.
          // Otherwise the image is written as given.
          if (param != null && (param.getDestinationType() != null || param.getSourceBands() != null)) {
            image = convertImage(image, param.getSourceBands(), param.getDestinationType());
          }
        }
        // Only image 0 with params.get(0) sets the image dimensions; computeSourceRegion fills
        // sourceRegion and destinationSize, and the width and height go into the metadata.
        if (j == 0) {
          final Rectangle sourceRegion = new Rectangle();
          final Dimension destinationSize = new Dimension();

          DicomImageCodec.computeSourceRegion(image, params.get(0), sourceRegion, destinationSize);
          metadata.setImageSize(destinationSize.width, destinationSize.height);
        }
        // Rasters are queued as they are; only rendered images are mapped and used to configure
        // the data set.
        if (image.hasRaster()) {
          imagesToWrite.add(image);
        } else {
          final RenderedImage outputImage;
          final RenderedImage sourceImage;

          sourceImage = image.getRenderedImage();
          // With writeStoredValues set, the rendered image is written untouched; otherwise
          // TransformedImage.create maps it using the data set and frame index j.
          if (params.get(j) instanceof DicomWriteParam &&
              ((DicomWriteParam) params.get(j)).getWriteStoredValues()) {
            outputImage = sourceImage;
          } else {
            outputImage = TransformedImage.create(sourceImage, metadata.state.dataSet, j);
          }
          // Only the first rendered image configures the data set's image model; when stored
          // values are written, no source color model is passed.
          if (!dataSetConfigured) {
            metadata.state.dataSet.applyImageModel(outputImage.getSampleModel(),
                                                   outputImage.getColorModel(),
                                                   params.get(j) instanceof DicomWriteParam &&
                                                   ((DicomWriteParam) params.get(j)).getWriteStoredValues()
                                                     ? null
                                                     : sourceImage.getColorModel());
            dataSetConfigured = true;
          }
          imagesToWrite.add(new IIOImage(outputImage, null, null));
        }
      }
    }
    // 0x7FE00010 is the Pixel Data tag
    if (imagesToWrite.size() > 1) {
      metadata.state.dataSet.putElement(0x7FE00010, imagesToWrite);
    } else if (images.size() == 1) {
      metadata.state.dataSet.putElement(0x7FE00010, imagesToWrite.get(0));
    }
    switch (normalization) {
      case NORMALIZE_NOT_RAW:
        if (!metadata.state.dataSet.endianFixed) {
          metadata.setPixelSource(warningListener);
        }
        break;
      case NORMALIZE_ALL:
        metadata.setPixelSource(warningListener);
        break;
      case NORMALIZE_NEW_INSTANCE:
        if (metadata.state.instanceUid == null) {
          metadata.setPixelSource(warningListener);
        }
        break;
      default:
        break;
    }
    // Goes over the queued images as given, before conversion; each rendered image with a
    // GrayscaleColorModel passes that model and its frame index i to updateFunctionalGroupVoi.
    for (int i = 0; i < images.size(); i++) {
      final IIOImage image;

      image = images.get(i);
      if (!image.hasRaster()) {
        final RenderedImage renderedImage;
        final ColorModel colorModel;

        renderedImage = image.getRenderedImage();
        if ((colorModel = renderedImage.getColorModel()) instanceof GrayscaleColorModel) {
          metadata.updateFunctionalGroupVoi((GrayscaleColorModel) colorModel, i);
        }
      }
    }
    if (output instanceof ImageOutputStream) {
      TransferSyntax destTs = null;

      // Takes the first syntax in order that canEncodeWith accepts, replacing ORIGINAL with the
      // data set's current syntax. Example: with an explicit compression type on the first param
      // the list has one entry, so if that one cannot encode, the DicomException below follows.
      for (final TransferSyntax ts : selectTransferSyntaxes()) {
        if (metadata.state.dataSet.canEncodeWith(ts)) {
          destTs = ts == TransferSyntax.ORIGINAL ? metadata.state.dataSet.transferSyntax() : ts;
          break;
        }
      }
      if (destTs == null) {
        throw new DicomException("ApplicationError", "The selected transfer syntaxes cannot be used to encode this object");
      }
      metadata.state.writeTo((ImageOutputStream) output, destTs, this);
      // Recorded only for stream output; the storage and retrieve branches leave the previous
      // value in place.
      lastTransferSyntax = destTs;
    } else if (output instanceof StorageSCU) {
      ((StorageSCU) output).storeInstance(metadata.state, this, warningListener, null, 0, true);
    } else if (output instanceof QueryRetrieveSCP.Operation) {
      ((QueryRetrieveSCP.Operation) output).performRetrieve(metadata.state, this, warningListener);
    } else {
      throw new IllegalStateException("Output not set");
    }
    // Reached only when writing succeeds; after an exception the queued images and metadata remain
    // until abort, dispose or a new prepareWriteSequence.
    images = null;
    params.clear();
    metadata = null;
  }

  @Override
  public void dispose() {
    super.dispose();
    metadata = null;
    images = null;
    params.clear();
  }

  @Override
  public void setOutput(Object output) {
    Plugin.validateLicense();
    // A PeerAE is wrapped in a StorageSCU, so endWriteSequence sends the object through
    // storeInstance.
    if (output instanceof PeerAE) {
      output = new StorageSCU((PeerAE) output);
    }
    super.setOutput(output);
  }

  public void setTransferSyntaxes(final String[] uids) {
    // A null or empty array restores the default list of uncompressed syntaxes with ORIGINAL.
    transferSyntaxes = uids == null || uids.length == 0
                         ? TransferSyntax.UNCOMPRESSED_SYNTAXES_WITH_ORIGINAL
                         : TransferSyntax.fromUids(uids);
  }

  public void setTransferSyntax(final String uid) {
    setTransferSyntaxes(uid == null ? null : new String[] { uid });
  }

  final TransferSyntax[] selectTransferSyntaxes() throws DicomException {
    // An explicit compression type on the first param overrides the writer's list, whatever later
    // params say; it is looked up by UID as a single-entry list.
    if (params.size() > 0 && params.get(0) != null && params.get(0).getCompressionMode() == ImageWriteParam.MODE_EXPLICIT &&
        params.get(0).getCompressionType() != null) {
      return new TransferSyntax[] { TransferSyntax.findByUid(params.get(0).getCompressionType()) };
    }
    return transferSyntaxes;
  }

  @Override
  public ImageWriteParam getDefaultWriteParam() {
    return new DicomWriteParam();
  }

  /**
   * Returns the UID used by the most recent stream write, or null before any such write.
   */
  public String getLastTransferSyntax() {
    if (lastTransferSyntax == null) {
      return null;
    }
    return lastTransferSyntax.uid;
  }
}
