package fr.zentelor.imageio.dicom;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataFormatImpl;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * ImageIO metadata class for DICOM images.
 */
public class DicomMetadata extends IIOMetadata {
		
	/** Internal state */
	final DicomState state;
	
    /**
     * These three sets decide where updateFunctionalGroupVoi writes VOI values. A class UID in
     * none of them gets no VOI written.
     */
    private static final HashSet<String> nestedSopClasses = new HashSet<>();
    static {
    	nestedSopClasses.add("1.2.840.10008.5.1.4.1.1.13.1.3"); // Breast Tomosynthesis Image
    	nestedSopClasses.add("1.2.840.10008.5.1.4.1.1.13.1.5"); // Breast Projection X-Ray Image - For Processing
    	nestedSopClasses.add("1.2.840.10008.5.1.4.1.1.13.1.4"); // Breast Projection X-Ray Image - For Presentation
    	nestedSopClasses.add("1.2.840.10008.5.1.4.1.1.30");     // Parametric Map
    }
    
    private static final HashSet<String> nestedVoiSopClasses = new HashSet<>();
    static {
    	nestedVoiSopClasses.add("1.2.840.10008.5.1.4.1.1.4.1");     // Enhanced MR Image
    	nestedVoiSopClasses.add("1.2.840.10008.5.1.4.1.1.2.1");     // Enhanced CT Image
       	nestedVoiSopClasses.add("1.2.840.10008.5.1.4.1.1.12.1.1");  // Enhanced XA Image
     	nestedVoiSopClasses.add("1.2.840.10008.5.1.4.1.1.12.2.1");  // Enhanced XRF Image
       	nestedVoiSopClasses.add("1.2.840.10008.5.1.4.1.1.13.1.1");  // X-Ray 3D Angiographic Image
       	nestedVoiSopClasses.add("1.2.840.10008.5.1.4.1.1.13.1.2");  // X-Ray 3D Craniofacial Image
		nestedVoiSopClasses.add("1.2.840.10008.5.1.4.1.1.130");     // Enhanced PET Image
		nestedVoiSopClasses.add("1.2.840.10008.5.1.4.1.1.6.2");     // Enhanced US Volume Image
		nestedVoiSopClasses.add("1.2.840.10008.5.1.4.1.1.14.1");    // Intravascular Optical Coherence Tomography Image (Storage) - For Presentation
		nestedVoiSopClasses.add("1.2.840.10008.5.1.4.1.1.14.2");    // Intravascular Optical Coherence Tomography Image (Storage) - For Processing
    	nestedVoiSopClasses.add("1.2.840.10008.5.1.4.1.1.2.2");     // Legacy Converted Enhanced CT Image
    	nestedVoiSopClasses.add("1.2.840.10008.5.1.4.1.1.4.4");     // Legacy Converted Enhanced MR Image
    	nestedVoiSopClasses.add("1.2.840.10008.5.1.4.1.1.128.1");   // Legacy Converted Enhanced PET Image
    }
    
    private static final HashSet<String> directSopClasses = new HashSet<>();
    static {
		directSopClasses.add("1.2.840.10008.5.1.4.1.1.1");      // Computed Radiography Image Storage
		directSopClasses.add("1.2.840.10008.5.1.4.1.1.2");      // CT Image Storage
		directSopClasses.add("1.2.840.10008.5.1.4.1.1.4");      // MR Image Storage
    	directSopClasses.add("1.2.840.10008.5.1.4.1.1.20");     // NM Image
		directSopClasses.add("1.2.840.10008.5.1.4.1.1.6.1");    // US Image Storage
		directSopClasses.add("1.2.840.10008.5.1.4.1.1.3.1");    // US Multi-frame Image Storage
		directSopClasses.add("1.2.840.10008.5.1.4.1.1.7");      // Secondary Capture Image Storage
		directSopClasses.add("1.2.840.10008.5.1.4.1.1.7.2");    // Multi-frame Grayscale Byte Secondary Capture Image Storage
		directSopClasses.add("1.2.840.10008.5.1.4.1.1.7.3");    // Multi-frame Grayscale Word Secondary Capture Image Storage
    	directSopClasses.add("1.2.840.10008.5.1.4.1.1.12.1");   // X-Ray Angiographic Image Storage
    	directSopClasses.add("1.2.840.10008.5.1.4.1.1.12.2");   // X-Ray Radiofluoroscopic Image Storage
    	directSopClasses.add("1.2.840.10008.5.1.4.1.1.481.1");  // RT Image Storage
    	directSopClasses.add("1.2.840.10008.5.1.4.1.1.128");    // Positron Emission Tomography Image Storage
    	directSopClasses.add("1.2.840.10008.5.1.4.1.1.1.1.1");  // Digital X-Ray Image Storage - For Processing
    	directSopClasses.add("1.2.840.10008.5.1.4.1.1.1.1");    // Digital X-Ray Image Storage - For Presentation
    	directSopClasses.add("1.2.840.10008.5.1.4.1.1.1.2");    // Digital Mammography X-Ray Image Storage - For Presentation
    	directSopClasses.add("1.2.840.10008.5.1.4.1.1.1.2.1");  // Digital Mammography X-Ray Image Storage - For Processing
    	directSopClasses.add("1.2.840.10008.5.1.4.1.1.1.3.1");  // Digital Intra-oral X-Ray Image Storage - For Processing
    	directSopClasses.add("1.2.840.10008.5.1.4.1.1.1.3");    // Digital Intra-oral X-Ray Image Storage - For Presentation
    }
    
    /**
     * Order matters: when several readers accept the same stream, the first codec in this list
     * decides the transfer syntax.
     */
    private static TransferSyntax.JpegCodecTransferSyntax[] supportedDecoders = new TransferSyntax.JpegCodecTransferSyntax[] {
	    	TransferSyntax.JPEG_BASELINE,
	    	TransferSyntax.JPEG_LOSSLESS,
	    	TransferSyntax.JPEG_LS_LOSSLESS,
	    	TransferSyntax.JPEG_EXTENDED,
	    	TransferSyntax.JPEG_2000,
    };
    
    /**
     * Creates a DICOM metadata object with the specified state.
     * 
     * @param dataSet the DICOM data set.
     * @param classUid the SOP class UID, if identified. Can be null for a DataSet.
     * @param instanceUid the SOP instance UID, if identified. Can be null for a DataSet.
     */
    DicomMetadata(DataSet dataSet, String classUid, String instanceUid) {
    	this(new DicomState(dataSet, classUid, instanceUid));
    }
    
    /**
     * Creates an empty DICOM metadata object.
     */
    public DicomMetadata() {
    	this(new DataSet(), null, null);
    }
    
    /**
     * Creates a DICOM metadata object using a deep copy of another DICOM metadata.
     * 
     * @param metadata the DICOM metadata to copy
     */
    public DicomMetadata(DicomMetadata metadata) {
    	// The copy has its own data set, so later edits on either object do not reach the other.
    	this(metadata.state.dataSet.deepCopy(), metadata.state.classUid, metadata.state.instanceUid);
    }

    /**
     * Internal constructor.
     * 
     * @param state the internal state to set.
     */
    DicomMetadata(DicomState state) {
    	super();
    	this.state = state;
    	
        // This name must match the root built in getAsTree and the name checked in mergeTree.
        nativeMetadataFormatClassName = "fr.zentelor.imageio.dicom.DicomMetadataFormat";
        nativeMetadataFormatName = "fr_zentelor_imageio_dicom_1.0";
        
        standardFormatSupported = true;
    }
    
    @Override
    public boolean isReadOnly() {
    	return true;
    }
	
	@Override
	public Node getAsTree(String formatName) {    	
		if (formatName.equals(IIOMetadataFormatImpl.standardMetadataFormatName)) {
			return getStandardTree();
		}
		
		IIOMetadataNode root = new IIOMetadataNode(nativeMetadataFormatName);

		for (DataElement element: state.dataSet.elements.values()) {
			Attribute attribute = element.getAttribute();
			// The short attribute name is used when known, otherwise the tag text. The element
			// itself travels as the user object so mergeTree can restore it.
			IIOMetadataNode elementNode = new IIOMetadataNode((attribute != null && attribute.shortName != null) ? attribute.shortName : Tag.toString(element.tag));
			elementNode.setUserObject(element);
			root.appendChild(elementNode);
		}
		
		return root;
	}
	
	/**
	 * Matches are case-insensitive and the first one wins. Returns null when there is no child of
	 * that name.
	 */
	private static Node findChildNode(Node node, String name) {
		NodeList children = node.getChildNodes();
		for (int i=0; i<children.getLength(); i++) {
			if (name.equalsIgnoreCase(children.item(i).getNodeName())) {
				return children.item(i);
			}
		}
		return null;
	}
	
	/**
	 * getNamedItem returns null for an absent attribute, so a missing attribute throws
	 * NullPointerException. Callers rely on catching it.
	 */
	private static String getAttributeValue(Node node, String name) {
		return node.getAttributes().getNamedItem(name).getNodeValue();
	}
	
	@Override
	public void mergeTree(String formatName, Node root) throws IIOInvalidTreeException {
		if (formatName.equals(IIOMetadataFormatImpl.standardMetadataFormatName)) {
			Node chromaNode = findChildNode(root, "Chroma");
			if (chromaNode != null) {
				Node zeroNode = findChildNode(chromaNode, "BlackIsZero");
				if (zeroNode != null) {					
					// Only false changes the data set. True leaves Photometric Interpretation as
					// it was.
					if ("false".equalsIgnoreCase(getAttributeValue(zeroNode, "value"))) {
						state.dataSet.putElement(0x00280004, "MONOCHROME1"); // Photometric Interpretation
					}
				}
				
				Node paletteNode = findChildNode(chromaNode, "Palette");
				if (paletteNode != null) {					
					NodeList children = paletteNode.getChildNodes();
					int len = children.getLength();
					if (len > 0) {
						short[] red = new short[len];
						short[] green = new short[len];
						short[] blue = new short[len];
						// Palette entries may start at any index. The smallest index becomes the
						// descriptor's first mapped value, and each entry is stored at index minus
						// that offset.
						int offset = Integer.MAX_VALUE;
						
						// The offset must be known before any entry is placed, so this pass only
						// finds the minimum index. A separate pass then fills the arrays.
						for (int i=0; i<len; i++) {
							Node child = children.item(i);
							int index = Integer.parseInt(((IIOMetadataNode)child).getAttribute("index"));
							if (index<offset) offset = index;
						}
						
						boolean byteValues = true;
						try {
							// Indexes must fill a contiguous run from the smallest index. With
							// indexes 10, 11 and 13 there are three entries, so 13 maps to slot 3,
							// which is past the end; that throws and is reported as an invalid
							// tree. A duplicated index overwrites the earlier entry and leaves one
							// slot at 0.
							for (int i=0; i<len; i++) {								
								IIOMetadataNode child = (IIOMetadataNode)children.item(i);
								int index = Integer.parseInt(child.getAttribute("index"));
								red [index-offset] = (short)Integer.parseInt(child.getAttribute("red"));
								green [index-offset] = (short)Integer.parseInt(child.getAttribute("green"));
								blue [index-offset] = (short)Integer.parseInt(child.getAttribute("blue"));
								if (byteValues && (red[index-offset] > 0xFF || green[index-offset] > 0xFF || blue[index-offset] > 0xFF)) {
									byteValues = false;
								}
								
							}
						} catch (Exception e) {
							throw new IIOInvalidTreeException("Invalid specification", paletteNode);
						}
						
						// The descriptor holds entry count, first index, and 8 or 16 bits.
						// Example: 256 entries from index 0, all at most 255, give {256, 0, 8}. A
						// count of 65536 casts to 0, which getStandardChromaNode reads back as
						// 65536.
						short[] count = { (short)len, (short)offset, byteValues ? (short)8 : 16 };
						// All three channels get the same descriptor because the merged palette
						// has one index range.
						state.dataSet.putElement(0x00281101, count); // Red Palette Color Lookup Table Descriptor
						state.dataSet.putElement(0x00281102, count); // Green Palette Color Lookup Table Descriptor
						state.dataSet.putElement(0x00281103, count); // Blue Palette Color Lookup Table Descriptor
						state.dataSet.putElement(0x00281201, red);   // Red Palette Color Lookup Table Data
						state.dataSet.putElement(0x00281202, green); // Green Palette Color Lookup Table Data
						state.dataSet.putElement(0x00281203, blue);  // Blue Palette Color Lookup Table Data
					}
				}
			}
			
			Node dimensionNode = findChildNode(root, "Dimension");
			if (dimensionNode != null) {
				try {
					// Both spacing nodes must be present and numeric. Otherwise the lookup or
					// parse throws, the exception is swallowed, and Pixel Spacing is left
					// unchanged.
					Float yPixelSpacing = Float.valueOf(getAttributeValue(findChildNode(dimensionNode, "HorizontalPhysicalPixelSpacing"), "value"));
					Float xPixelSpacing = Float.valueOf(getAttributeValue(findChildNode(dimensionNode, "VerticalPhysicalPixelSpacing"), "value"));
					// The vertical value is stored first and the horizontal value second, matching
					// what getStandardDimensionNode reads.
					state.dataSet.putElement(0x00280030, new Float[] { xPixelSpacing, yPixelSpacing }); // Pixel Spacing
				} catch (Exception e) {
					// Ignored
				}
			}
			
			Node documentNode = findChildNode(root, "Document");
			if (documentNode != null) {
				Node creationTimeNode = findChildNode(documentNode, "ImageCreationTime");
				if (creationTimeNode != null) {
					// Content Date is what getStandardDocumentNode reads first, so a merged
					// creation time is the one reported back.
					state.dataSet.putElement(0x00080023, parseDate(creationTimeNode)); // Content Date
					state.dataSet.putElement(0x00080033, parseTime(creationTimeNode)); // Content Time
				}
				
				Node modificationTimeNode = findChildNode(documentNode, "ImageModificationTime");
				if (modificationTimeNode != null) {
					state.dataSet.putElement(0x00181012, parseDate(modificationTimeNode)); // Date of Secondary Capture
					state.dataSet.putElement(0x00181014, parseTime(modificationTimeNode)); // Time of Secondary Capture
				}
			}
		} else if (formatName.equals(this.nativeMetadataFormatName)) {
			// Each child must be an IIOMetadataNode whose user object is a DataElement, as
			// getAsTree produces. Node names are not read. Elements are added to the current data
			// set rather than replacing it.
			NodeList children = root.getChildNodes();
			DataSet dataSet = state.dataSet;

			int len = children.getLength();			
			for (int i=0; i<len; i++) {
				IIOMetadataNode child = (IIOMetadataNode)children.item(i);
				DataElement element = (DataElement)child.getUserObject();
				dataSet.add(element);
			}
		} else {
			throw new IllegalArgumentException("Unsupported format name: " + formatName);
		}
	}
	
	@Override
	public void reset() {
		DicomState state = this.state;
		// Elements are cleared in place, so a data set already obtained through getDataSet also
		// becomes empty.
		state.dataSet.elements.clear();
		state.instanceUid = null;
		state.classUid = null;
	}
	
	@Override
	public String toString() {
		return state.toString();
	}
	
	/**
	 * Utility function to add a one-attribute node in a standard tree.
	 * 
	 * @param parent the parent node.
	 * @param nodeName the new node name.
	 * @param attributeName the attribute name.
	 * @param attributeValue the attribute value.
	 */
    private static void addStandardElement(IIOMetadataNode parent, String nodeName, String attributeName, String attributeValue) {
    	IIOMetadataNode node = new IIOMetadataNode(nodeName);
		node.setAttribute(attributeName, attributeValue);
		parent.appendChild(node);
    }
	
	/**{@inheritDoc}*/
	@Override
	protected IIOMetadataNode getStandardChromaNode() {
		DataSet dataSet = state.dataSet;
		String photometric = dataSet.getString(0x00280004); // Photometric Interpretation
		// Without Photometric Interpretation no Chroma node is produced; a null return leaves the
		// node out of the standard tree.
		if (photometric == null) return null;
		IIOMetadataNode root = new IIOMetadataNode("Chroma");
		
        String family;
        if ((family = DicomColorSpace.getPhotometricFamily(photometric)) != null) {
        	addStandardElement(root, "ColorSpaceType", "name", family);
        }
		
		String samplesPerPixel = dataSet.getString(0x00280002); // Samples per Pixel
        if (samplesPerPixel != null) {
        	addStandardElement(root, "NumChannels", "value", samplesPerPixel);
        }
                
        // Only MONOCHROME1 is reported as BlackIsZero FALSE. This mirrors mergeTree.
        addStandardElement(root, "BlackIsZero", "value", photometric.equals("MONOCHROME1") ? "FALSE" : "TRUE");
        
        if ("PALETTE COLOR".equals(photometric)) {
        	IIOMetadataNode palette = new IIOMetadataNode("Palette");
        	root.appendChild(palette);

            Number[] red   = dataSet.getTyped(0x00281101, Number[].class);
            Number[] green = dataSet.getTyped(0x00281102, Number[].class);
            Number[] blue  = dataSet.getTyped(0x00281103, Number[].class);
            short[] redLut   = dataSet.getTyped(0x00281201, short[].class);
            short[] greenLut = dataSet.getTyped(0x00281202, short[].class);
            short[] blueLut  = dataSet.getTyped(0x00281203, short[].class);
        	
            int minIndex = Integer.MAX_VALUE; 
            int maxIndex = Integer.MIN_VALUE;
            
            // Descriptor values are count first, then first index. A count of 0 stands for 65536
            // entries.
            int redOffset = red[1].intValue();
            int redCount = red[0].intValue();
            if (redCount == 0) redCount = 1<<16;
            
            int greenOffset = green[1].intValue();
            int greenCount = green[0].intValue();
            if (greenCount == 0) greenCount = 1<<16;

            int blueOffset = blue[1].intValue();
            int blueCount = blue[0].intValue();
            if (blueCount == 0) blueCount = 1<<16;
            
            // The LUT descriptors may have different offsets: take the minimum of
            // the first indexes and the maximum of the last indexes.
            if (redOffset < minIndex) minIndex = redOffset;
            if (greenOffset < minIndex) minIndex = greenOffset;
            if (blueOffset < minIndex) minIndex = blueOffset;

            if (redOffset+redCount > maxIndex) maxIndex = redOffset+redCount;
            if (greenOffset+greenCount > maxIndex) maxIndex = greenOffset+greenCount;
            if (blueOffset+blueCount > maxIndex) maxIndex = blueOffset+blueCount;
            
            for (int index=minIndex; index < maxIndex ; index++) {
            	IIOMetadataNode entryNode = new IIOMetadataNode("PaletteEntry");
        		palette.appendChild(entryNode);

            	entryNode.setAttribute("index", Integer.toString(index));

                // Indexes outside one channel's table are clamped to its first or last entry. In
                // the example, index 271 reuses red entry 255 and index 0 reuses green entry 0.
                int redIndex = index-redOffset;
                if (redIndex < 0) redIndex = 0;
                if (redIndex >= redCount) redIndex = redCount-1;

                int greenIndex = index-greenOffset;
                if (greenIndex < 0) greenIndex = 0;
                if (greenIndex >= greenCount) greenIndex = greenCount-1;

                int blueIndex = index-blueOffset;
                if (blueIndex < 0) blueIndex = 0;
                if (blueIndex >= blueCount) blueIndex = blueCount-1;

                // LUT data is read as unsigned 16-bit, so a stored short of -1 is written as
                // 65535.
                entryNode.setAttribute("red", Integer.toString(redLut[redIndex] & 0xFFFF));
                entryNode.setAttribute("green", Integer.toString(greenLut[greenIndex] & 0xFFFF));
                entryNode.setAttribute("blue", Integer.toString(blueLut[blueIndex] & 0xFFFF));
            }
        }
        
		return root;
	}
	
	/**{@inheritDoc}*/
	@Override
	protected IIOMetadataNode getStandardCompressionNode() {
		DataSet dataSet = state.dataSet;
		
		PixelDataElement pixelData = dataSet.getTyped(0x7FE00010, PixelDataElement.class); // Pixel Data
		if (pixelData == null) return null;
		
		IIOMetadataNode root = null;
		TransferSyntax syntax = pixelData.syntax;		
		if (syntax == TransferSyntax.RLE_LOSSLESS) {
			root = new IIOMetadataNode("Compression");
			addStandardElement(root, "CompressionTypeName", "value", "RLE");
			addStandardElement(root, "Lossless", "value", "TRUE");
		} else if (syntax == TransferSyntax.JPEG_BASELINE || syntax == TransferSyntax.JPEG_EXTENDED) {
			root = new IIOMetadataNode("Compression");
			addStandardElement(root, "CompressionTypeName", "value", "JPEG");
			addStandardElement(root, "Lossless", "value", "FALSE");
		} else if (syntax == TransferSyntax.JPEG_LOSSLESS || syntax == TransferSyntax.JPEG_LOSSLESS_SV1) {
			root = new IIOMetadataNode("Compression");
			addStandardElement(root, "CompressionTypeName", "value", "JPEG-LOSSLESS");
			addStandardElement(root, "Lossless", "value", "TRUE");
		} else if (syntax == TransferSyntax.JPEG_LS_LOSSLESS) {
			root = new IIOMetadataNode("Compression");
			addStandardElement(root, "CompressionTypeName", "value", "JPEG-LS");
			addStandardElement(root, "Lossless", "value", "TRUE");
		} else if (syntax == TransferSyntax.JPEG_LS_NEAR_LOSSLESS) {
			root = new IIOMetadataNode("Compression");
			addStandardElement(root, "CompressionTypeName", "value", "JPEG-LS");
			addStandardElement(root, "Lossless", "value", "FALSE");
		} else if (syntax == TransferSyntax.JPEG_2000_LOSSLESS) {
			root = new IIOMetadataNode("Compression");
			addStandardElement(root, "CompressionTypeName", "value", "JPEG2000");
			addStandardElement(root, "Lossless", "value", "TRUE");
		} else if (syntax == TransferSyntax.JPEG_2000) {
			root = new IIOMetadataNode("Compression");
			addStandardElement(root, "CompressionTypeName", "value", "JPEG2000");
			addStandardElement(root, "Lossless", "value", "FALSE");
		} else if (syntax == TransferSyntax.DEFLATED_EXPLICIT_LITTLE_ENDIAN) {
			root = new IIOMetadataNode("Compression");
			addStandardElement(root, "CompressionTypeName", "value", "DEFLATE");
			addStandardElement(root, "Lossless", "value", "TRUE");
		}
		
		// Stays null for syntaxes not listed, so no Compression node appears for them.
		return root;
	}
	
	/**{@inheritDoc}*/
	@Override
	protected IIOMetadataNode getStandardDataNode() {
		DataSet dataSet = state.dataSet;

		int samplesPerPixel = dataSet.getInt(0x00280002); // Samples per Pixel
        // A missing or non-positive sample count drops the whole Data node.
        if (samplesPerPixel <= 0) return null;
		
		IIOMetadataNode root = new IIOMetadataNode("Data");

		// PlanarConfiguration is reported only for multi-sample pixels. Missing pixel data drops
		// the whole Data node.
		if (samplesPerPixel > 1) {
			PixelDataElement pixelElement = dataSet.getTyped(0x7FE00010, PixelDataElement.class); // Pixel Data
			if (pixelElement == null) return null;
			
			TransferSyntax syntax = pixelElement.syntax;
			
			int configuration = dataSet.getInt(0x00280006); // Planar Configuration
			// The planar configuration is not used for RLE and JPEG family transfer syntaxes
			boolean planar = (syntax == TransferSyntax.RLE_LOSSLESS || syntax.uid.startsWith("1.2.840.10008.1.2.4.")) ? false : (configuration != 0);		
			// RLE and transfer syntaxes whose UID begins with the prefix above are always reported
			// as pixel interleaved, whatever Planar Configuration says.
			addStandardElement(root, "PlanarConfiguration", "value", planar ? "PlaneInterleaved" : "PixelInterleaved");
		}
		
		int pixelRepresentation = dataSet.getInt(0x00280103); // Pixel Representation
		
		// Palette images report Index regardless of Pixel Representation.
		addStandardElement(root, "SampleFormat", "value", "PALETTE COLOR".equals(dataSet.getString(0x00280004)) ? "Index" : (pixelRepresentation == 0? "UnsignedIntegral": "SignedIntegral"));
		
		String bitsAllocated = dataSet.getString(0x00280100); // Bits Allocated
		addStandardElement(root, "BitsPerSample", "value", bitsAllocated);
		
		String significantBits = dataSet.getString(0x00280101); // Bits Stored
		addStandardElement(root, "SignificantBitsPerSample", "value", significantBits);
		
		String highBit = dataSet.getString(0x00280102); // High Bit
		addStandardElement(root, "SampleMSB", "value", highBit);
		
		return root;
	}

	/**{@inheritDoc}*/
	@Override
	protected IIOMetadataNode getStandardDimensionNode() {
		DataSet dataSet = state.dataSet;
		
		// Rows is required for a Dimension node.
		if (dataSet.getString(0x00280010) == null) return null; // Rows
		IIOMetadataNode root = new IIOMetadataNode("Dimension");
		
		// The first of these four spacing elements that is present wins, in the order shown.
		Number[] pixelSpacing = dataSet.getTyped(0x00280030, Number[].class); // Pixel Spacing
		if (pixelSpacing == null) pixelSpacing = dataSet.getTyped(0x00181164, Number[].class); // Imager Pixel Spacing
		if (pixelSpacing == null) pixelSpacing = dataSet.getTyped(0x00182010, Number[].class); // Nominal Scanned Pixel Spacing
		if (pixelSpacing == null) pixelSpacing = dataSet.getTyped(0x30020011, Number[].class); // Image Plane Pixel Spacing
		
		Integer[] aspectRatio = dataSet.getTyped(0x00280034, Integer[].class); // Pixel Aspect Ratio
		if (aspectRatio != null) {
			// The result is the second value divided by the first, computed in double. A ratio of
			// 4\3 gives 0.75. A zero first value gives Infinity rather than an exception.
			addStandardElement(root, "PixelAspectRatio", "value", Double.toString(aspectRatio[1].doubleValue() / aspectRatio[0].intValue()));
		} else if (pixelSpacing != null) {
			// Used only when no Pixel Aspect Ratio is present. This is horizontal spacing over
			// vertical spacing: 0.25\0.5 gives 2.0.
			addStandardElement(root, "PixelAspectRatio", "value", Double.toString(pixelSpacing[1].doubleValue() / pixelSpacing[0].doubleValue()));
		}
		
		if (pixelSpacing != null) {
			// The second spacing value is horizontal and the first is vertical. mergeTree writes
			// them back in the same order.
			addStandardElement(root, "HorizontalPhysicalPixelSpacing", "value", pixelSpacing[1].toString());
			addStandardElement(root, "VerticalPhysicalPixelSpacing"  , "value", pixelSpacing[0].toString());
		}
		
		return root;
	}

	/**{@inheritDoc}*/
	@Override
	protected IIOMetadataNode getStandardDocumentNode() {
		DataSet dataSet = state.dataSet;
		IIOMetadataNode root = new IIOMetadataNode("Document");
		
		// An unrecognised Frame Increment Pointer adds no SubimageInterpretation. The Document
		// node is returned even when it is empty.
		Integer manyFrames = dataSet.getTyped(0x00280009, Integer.class); // Frame Increment Pointer
		if (manyFrames != null) {
			switch (manyFrames) {
			case 0x00540080: // Slice Vector
				addStandardElement(root, "SubimageInterpretation", "value", "VolumeSlice");
				break;
			case 0x00540010: // Energy Window Vector
				addStandardElement(root, "SubimageInterpretation", "value", "SpectralSlice");
				break;
			case 0x00540020: // Detector Vector
			case 0x00540050: // Rotation Vector
			case 0x00540090: // Angular View Vector
				addStandardElement(root, "SubimageInterpretation", "value", "ObjectView");
				break;
			case 0x00181063: // Frame Time
			case 0x00181065: // Frame Time Vector
			case 0x00540070: // Time Slot Vector
			case 0x00540100: // Time Slice Vector
				addStandardElement(root, "SubimageInterpretation", "value", "AnimationFrame");
				break;
			default:
			}	
		}
		
		LocalDate acquisitionDate;
		LocalTime acquisitionTime = null;
		
		// Dates are tried in order: Content, Acquisition, Series, Study. The time always comes
		// from the same level as the date, even when that time is absent.
		if ((acquisitionDate = dataSet.getLocalDate(0x00080023)) != null) {        // Content Date
			acquisitionTime = dataSet.getLocalTime(0x00080033);
		} else if ((acquisitionDate = dataSet.getLocalDate(0x00080022)) != null) { // Acquisition Date
			acquisitionTime = dataSet.getLocalTime(0x00080032);
		} else if ((acquisitionDate = dataSet.getLocalDate(0x00080021)) != null) { // Series Date
			acquisitionTime = dataSet.getLocalTime(0x00080031);
		} else if ((acquisitionDate = dataSet.getLocalDate(0x00080020)) != null) { // Study Date
			acquisitionTime = dataSet.getLocalTime(0x00080030);
		}
		
		if (acquisitionDate != null) {
			IIOMetadataNode node = new IIOMetadataNode("ImageCreationTime");
			setDateTimeAttributes(node, acquisitionDate, acquisitionTime);
			root.appendChild(node);
		}
		
		LocalDate modificationDate;
		LocalTime modificationTime;
		
		if ((modificationDate = dataSet.getLocalDate(0x00181012)) != null) { // Date of Secondary Capture
			modificationTime = dataSet.getLocalTime(0x00181014);             // Time of Secondary Capture
			IIOMetadataNode node = new IIOMetadataNode("ImageModificationTime");
			setDateTimeAttributes(node, modificationDate, modificationTime);
			root.appendChild(node);
		}
		
		return root;
	}
	
	private static void setDateTimeAttributes(IIOMetadataNode node, LocalDate date, LocalTime time) {
		node.setAttribute("year", Integer.toString(date.getYear()));
		node.setAttribute("month", Integer.toString(date.getMonthValue()));
		node.setAttribute("day", Integer.toString(date.getDayOfMonth()));

		// Without a time, the hour, minute and second attributes are left out. Merging the node
		// back then gives 00:00:00.
		if (time != null) {
			node.setAttribute("hour", Integer.toString(time.getHour()));
			node.setAttribute("minute", Integer.toString(time.getMinute()));
			node.setAttribute("second", Integer.toString(time.getSecond()));
		}
	}
	
	/**
	 * A missing or non-numeric field, or an impossible date such as month 13, is reported as an
	 * invalid tree.
	 */
	private static LocalDate parseDate(Node node) throws IIOInvalidTreeException {
		try {
			return LocalDate.of(Integer.parseInt(getAttributeValue(node, "year")), Integer.parseInt(getAttributeValue(node, "month")), Integer.parseInt(getAttributeValue(node, "day")));
		} catch (Exception e) {
			throw new IIOInvalidTreeException("Bad format", node);
		}
	}
	
	/**
	 * Each missing or non-numeric field becomes 0, so a node with only a date yields midnight.
	 * Out-of-range values such as hour 24 still make LocalTime.of throw DateTimeException.
	 */
	private static LocalTime parseTime(Node node) throws IIOInvalidTreeException {
		int hours;
		int minutes;
		int seconds;
		
		try {
			hours = Integer.parseInt(getAttributeValue(node, "hour"));
		} catch (Exception e) {
			hours = 0;
		}
		
		try {
			minutes = Integer.parseInt(getAttributeValue(node, "minute"));
		} catch (Exception e) {
			minutes = 0;
		}
		
		try {
			seconds = Integer.parseInt(getAttributeValue(node, "second"));
		} catch (Exception e) {
			seconds = 0;
		}
		
		return LocalTime.of(hours, minutes, seconds);
	}
	
	final void setImageSize(int width, int height) {
		DataSet dataSet = state.dataSet;
		// Rows take the height and Columns take the width.
		dataSet.putElement(0x00280010, height); // Rows
		dataSet.putElement(0x00280011, width);  // Columns
	}
	
	final void updateFunctionalGroupVoi(GrayscaleColorModel colorModel, int frameIndex) throws DicomException {
		DataSet funcLevel = null;

		// Any existing VOI, whether per-frame or at the top level, stops this method, so VOI
		// already in the data set is never overwritten.
		if (state.dataSet.getFunctionalGroupMacro(0x00289132, frameIndex) != null || // Frame VOI LUT Sequence
			state.dataSet.has(0x00281050) ||                                        // Window Center
			state.dataSet.has(0x00283010)) return;                                  // VOI LUT Sequence

		// Classes in directSopClasses get VOI at the top level of the data set. A null or unlisted
		// class UID matches no set, and nothing is written.
		if (directSopClasses.contains(state.classUid)) {
			funcLevel = state.dataSet;
		} else if (nestedSopClasses.contains(state.classUid) || nestedVoiSopClasses.contains(state.classUid)) {
			// For nestedVoiSopClasses a LUT color model is not written. Window color models are
			// still written per frame.
			if (colorModel instanceof VOILUTColorModel && nestedVoiSopClasses.contains(state.classUid)) return;
			Collection<DataSet> funcItems = state.dataSet.getSequence(0x52009230); // Per-frame Functional Groups Sequence
			// Past this check, a non-negative frame index always finds its per-frame item. A
			// negative index finds none, so funcLevel stays null and the method returns.
			if (funcItems == null || funcItems.size() <= frameIndex) return;
			
			int iterate = 0;
			Iterator<DataSet> iter = funcItems.iterator();
			while (iter.hasNext()) {
				DataSet item = iter.next();
				if (iterate++ == frameIndex) {
					// A new Frame VOI LUT item is attached to the selected per-frame item and then
					// filled below.
					funcLevel = new DataSet();
					item.putElement(0x00289132, funcLevel);
					break;
				}
			}
		}

		if (funcLevel == null) {
			return;
		}
		
		// VOI LUT Function is chosen from the color model class. Any window model that is neither
		// exact nor sigmoid is written as LINEAR.
		if (colorModel instanceof VOIWindowColorModel) {
			funcLevel.putElement(0x00281050, ((VOIWindowColorModel)colorModel).getCenter()); // Window Center
			funcLevel.putElement(0x00281051, ((VOIWindowColorModel)colorModel).getWidth());  // Window Width
			if (colorModel instanceof VOIWindowLinearExactColorModel || colorModel instanceof VOIWindowLinearExactColorModelFloat) {
				funcLevel.putElement(0x00281056, "LINEAR_EXACT"); // VOI LUT Function
			} else if (colorModel instanceof VOIWindowSigmoidColorModel || colorModel instanceof VOIWindowSigmoidColorModelFloat) {
				funcLevel.putElement(0x00281056, "SIGMOID");
			} else {
				funcLevel.putElement(0x00281056, "LINEAR");						
			}
		} else if (colorModel instanceof VOILUTColorModel) {
			VOILUTColorModel voilutColorModel = (VOILUTColorModel)colorModel;
			DataSet voilutDataSet = new DataSet();
			int first;
			
			if (voilutColorModel.isByteLUT()) {
				byte[] lut = voilutColorModel.getByteLUT();
				first = voilutColorModel.getFirst();
				// The LUT descriptor holds entry count, first mapped value, and bits. Example: a
				// 4096-entry 16-bit table starting at -1024 gives {4096, -1024, 16}.
				voilutDataSet.putElement(0x00283002, new int[] { lut.length, first, 8 }); // LUT Descriptor
				voilutDataSet.putElement(0x00283006, lut);                                // LUT Data
			} else {
				short[] lut = voilutColorModel.getShortLUT();
				first = voilutColorModel.getFirst();
				voilutDataSet.putElement(0x00283002, new int[] { lut.length, first, 16 });
				voilutDataSet.putElement(0x00283006, lut);
			}
			
			funcLevel.putElement(0x00283010, voilutDataSet);
		}
	}
	
	/**
	 * Passes the pixel source to the internal state.
	 * 
	 * @param source the pixel source.
	 * @throws DicomException if the internal state rejects this source.
	 */
	final void setPixelSource(ProtocolListener source) throws DicomException {
		state.validate(source);
	}
	
	/**
	 * Gets the underlying DICOM data set.
	 * 
	 * @return the DICOM data set.
	 */
	public DataSet getDataSet() {
		return state.dataSet;
	}
	
	/**
	 * Sets the SOP class UID.
	 * The corresponding element is not added to the DICOM data set.
	 * 
	 * @param sopClassUid the SOP class UID.
	 */
	public void setSOPClass(String sopClassUid) {
		state.classUid = sopClassUid;
	}
	
	/**
	 * Gets the SOP class UID.
	 * 
	 * @return the SOP class UID, if known. May be <code>null</code>.
	 */
	public String getSOPClass() {
		return state.classUid;
	}
	
	/**
	 * Sets the SOP instance UID.
	 * The corresponding element is not added to the DICOM data set.
	 * 
	 * @param sopInstanceUid the SOP instance UID.
	 */
	public void setSOPInstance(String sopInstanceUid) {
		state.instanceUid = sopInstanceUid;
	}
	
	/**
	 * Gets the SOP instance UID.
	 * 
	 * @return the SOP instance UID, if known. May be <code>null</code>.
	 */
	public String getSOPInstance() {
		return state.instanceUid;
	}

	/**
	 * Gets the number of VOI views available in the specified frame.
	 * 
	 * @param frameIndex the frame index.
	 * @param type the named LUT type of interest.
	 * @return the number of VOI views, or 0 if none.
	 */
	public int getNumVOIViews(int frameIndex, VOILUTType type) {
		return state.countVoiViews(frameIndex, type);
	}
	
	/**
	 * Creates a view of the source image with the specified VOI view.
	 * 
	 * @param image the source image.
	 * @param frameIndex the frame index.
	 * @param type the VOI lookup table type to apply.
	 * @param index the VOI lookup table index to apply, strictly less than getNumVOIViews(frameIndex, type).
	 * @return a new view of the source image.
	 */
	public BufferedImage changeVOIView(BufferedImage image, int frameIndex, VOILUTType type, int index) {
		ColorModel colorModel = state.createVoiColorModel(image.getRaster(), image.getColorModel(), frameIndex, type, index);
		// The new image shares the source raster, so pixel writes through either image show in
		// both.
		return new BufferedImage(colorModel, image.getRaster(), colorModel.isAlphaPremultiplied(), null);
	}
	
	/**
	 * Remove all DICOM elements that cannot be included in a written data set
	 * from this DICOM metadata.
     * 
     * @return <code>true</code> if at least one element was removed.
	 */
	public boolean removeUnwritableElements() {
		return state.dataSet.removeUnwritableElements();
	}
	
	/**
	 * Provides a stream to set as pixel data of the present DICOM image.
	 * 
	 * @param stream the I/O stream.
	 * @param transferSyntaxUid the transfer syntax UID of the input stream, or null.
	 * @param uncompressed whether the stream format is detected and the data set updated accordingly.
	 * @throws IOException  if an I/O error occurs. 
	 */
	public void setPixelData(ImageInputStream stream, String transferSyntaxUid, boolean uncompressed) throws IOException {
		TransferSyntax transferSyntax = (transferSyntaxUid == null) ? null : TransferSyntax.findByUid(transferSyntaxUid);
		if (uncompressed) {
			transferSyntax = detectTransferSyntax(stream, transferSyntax);
		}

		FrameSource pixelData = new FrameSource(transferSyntax, "OB", 1);
		// The fragment covers the whole stream. ImageInputStream.length() returns -1 when the
		// length is unknown, and that value is passed on unchanged.
		pixelData.addFragment(stream, 0L, stream.length());
		state.dataSet.setPixelData(pixelData);
	}

	/**
	 * Provides a list of streams to set as pixel data for this DICOM metadata.
	 * That is, frame 0, then frame 1, etc.
	 * 
	 * @param streams the I/O streams.
	 * @param transferSyntaxUid the transfer syntax UID of the input streams, or null.
	 * @param uncompressed whether the format of the first stream is detected and the data set updated accordingly.
	 * @throws IOException  if an I/O error occurs. 
	 */
	public void setPixelData(ImageInputStream[] streams, String transferSyntaxUid, boolean uncompressed) throws IOException {
		TransferSyntax transferSyntax = (transferSyntaxUid == null) ? null : TransferSyntax.findByUid(transferSyntaxUid);
		if (uncompressed) {
			// Only the first stream is probed. The others are assumed to share its format and
			// size.
			transferSyntax = detectTransferSyntax(streams[0], transferSyntax);
		}

		// There is one fragment per stream. linkFrames runs after all of them are added, so frame
		// i comes from streams[i].
		MultiStreamPixelData pixelData = new MultiStreamPixelData(transferSyntax, "OB", streams.length);
		for (int i=0; i<streams.length; i++) {
			pixelData.addFragment(streams[i], 0L, streams[i].length());
		}
		
		pixelData.linkFrames();
		
		state.dataSet.setPixelData(pixelData);
	}
	
	/**
	 * Detects a suitable DICOM transfer syntax from the specified I/O stream
	 * and updates the image attributes of the data set accordingly.
	 * The stream is marked and reset while reading image formats.
	 * 
	 * @param stream the I/O stream to check.
	 * @param uncompressedSyntax the expected transfer syntax, if any. May be <code>null</code>.
	 * 
	 * @return the detected transfer syntax.
	 * 
	 * @throws IOException  if an I/O error occurs or the format is not recognized. 
	 */
	private TransferSyntax detectTransferSyntax(ImageInputStream stream, TransferSyntax uncompressedSyntax) throws IOException {
	  	ImageReaderSpi imageReaderSpi = null;
		ReadState videoInfo = null;

		// Detect video formats first.
		if (uncompressedSyntax == null || uncompressedSyntax == TransferSyntax.MPEG2_MAIN_PROFILE || uncompressedSyntax == TransferSyntax.MPEG2_HIGH_PROFILE) {
			// The MP4 container probe runs only when no syntax was given or an MPEG-2 syntax was
			// given.
			videoInfo = MpegTsProbe.probe(stream);
			if (videoInfo != null) {
				uncompressedSyntax = videoInfo.handler;
			}
		}
		
		// The transport stream probe runs only if MP4 found nothing and the expected syntax is
		// absent or MPEG-4. Any stream found this way is labelled MPEG4_HIGH_PROFILE_41.
		if (videoInfo == null && (uncompressedSyntax == null || uncompressedSyntax == TransferSyntax.MPEG4_HIGH_PROFILE_41 || uncompressedSyntax == TransferSyntax.MPEG4_BLURAY_HIGH_PROFILE_41 || uncompressedSyntax == TransferSyntax.MPEG4_HIGH_PROFILE_42_2D || uncompressedSyntax == TransferSyntax.MPEG4_HIGH_PROFILE_42_3D || uncompressedSyntax == TransferSyntax.MPEG4_STEREO_HIGH_PROFILE_42)) {
			// The probe moves the stream and sets its byte order: both are restored.
			java.nio.ByteOrder order = stream.getByteOrder();
			stream.mark();
			videoInfo = DicomImageCodec.readVideoInfo(stream);
			stream.reset();
			stream.setByteOrder(order);
			if (videoInfo != null) {
				uncompressedSyntax = TransferSyntax.MPEG4_HIGH_PROFILE_41;
			}
		}
		
		// Detect any standard format supported by ImageIO
		if (videoInfo == null && uncompressedSyntax == null) {
			// Image readers are probed only when nothing was given and no video was found. A
			// syntax passed by the caller is never replaced here.
			for (TransferSyntax.JpegCodecTransferSyntax decoder: supportedDecoders) {
				if (decoder instanceof TransferSyntax.JpegCodecTransferSyntax && ((TransferSyntax.JpegCodecTransferSyntax)decoder).readerSpi.canDecodeInput(stream)) {
					uncompressedSyntax = decoder;
					imageReaderSpi = ((TransferSyntax.JpegCodecTransferSyntax)decoder).readerSpi;
					break;
				} else if (decoder instanceof TransferSyntax.JpegExtendedTransferSyntax && ((TransferSyntax.JpegExtendedTransferSyntax)decoder).extendedReaderSpi.canDecodeInput(stream)) {
					uncompressedSyntax = decoder;
					imageReaderSpi = ((TransferSyntax.JpegExtendedTransferSyntax)decoder).extendedReaderSpi;
					break;
				}
			}
		}
		
		if (uncompressedSyntax == null) {
			throw new DicomException("ServiceError", "The stream format was not recognized");
		}
		
		DataSet dataSet = state.dataSet;
		if (uncompressedSyntax instanceof TransferSyntax.MpegTransferSyntax) {
			if (videoInfo == null) {
				throw new DicomException("ServiceError", "The stream format was not recognized as an MPEG Transport Stream or an MP4 container including a DICOM-compatible video");
			}

			// MONOCHROME2 is kept for MPEG-4 video
			String photometric = dataSet.getString(0x00280004); // Photometric Interpretation
			// Photometric Interpretation is kept when it is already YBR_PARTIAL_420, or when it is
			// MONOCHROME2 with an MPEG-4 syntax. Otherwise, including when it is absent, it
			// becomes YBR_PARTIAL_420.
			if (photometric == null || !photometric.equals("YBR_PARTIAL_420") && 
				(!(uncompressedSyntax == TransferSyntax.MPEG4_HIGH_PROFILE_41 ||
				 uncompressedSyntax == TransferSyntax.MPEG4_BLURAY_HIGH_PROFILE_41 ||
				 uncompressedSyntax == TransferSyntax.MPEG4_HIGH_PROFILE_42_2D ||
				 uncompressedSyntax == TransferSyntax.MPEG4_HIGH_PROFILE_42_3D ||
				 uncompressedSyntax == TransferSyntax.MPEG4_STEREO_HIGH_PROFILE_42) || !photometric.equals("MONOCHROME2"))) {
				dataSet.putElement(0x00280004, "YBR_PARTIAL_420");
			}
			dataSet.putElement(0x00280002, 3); // Samples per Pixel
			dataSet.putElement(0x00280006, 0); // Planar Configuration

			// Override current video properties unconditionally
			dataSet.putElement(0x00280100, 8); // Bits Allocated
			// Video is always described as 8-bit unsigned samples, whatever the data set said
			// before.
			dataSet.putElement(0x00280101, 8); // Bits Stored
			dataSet.putElement(0x00280102, 7); // High Bit
			dataSet.putElement(0x00280103, 0); // Pixel Representation

			dataSet.putElement(0x00280010, videoInfo.index);     // Rows
			dataSet.putElement(0x00280011, videoInfo.count);      // Columns
			dataSet.putElement(0x00181063, videoInfo.ratio);  // Frame Time
			dataSet.putElement(0x00280008, videoInfo.offset); // Number of Frames

			// Pixel Aspect Ratio survives only for MPEG-2 Main Profile.
			if (uncompressedSyntax != TransferSyntax.MPEG2_MAIN_PROFILE) {
				dataSet.remove(0x00280034); // Pixel Aspect Ratio
			}
		} else {
			// The stream must be back at its start afterwards, because setPixelData registers the
			// fragment from offset 0.
			stream.mark();
			try {
				ImageReader reader = imageReaderSpi.createReaderInstance();
				reader.setInput(stream);
				// Only the first image in the stream sets the size and the sample and color
				// models.
				int width = reader.getWidth(0);
				int height = reader.getHeight(0);
				ImageTypeSpecifier imageType = reader.getImageTypes(0).next();
				setImageSize(width, height);
				dataSet.applyImageModel(imageType.getSampleModel(), imageType.getColorModel(), null);
				// Detaching the input keeps the reader from holding the caller's stream.
				reader.setInput(null);
			} finally {
				stream.reset();
			}
		}
		
		return uncompressedSyntax;
	}
	
	/**
	 * Gets a stream to read the encoded pixel data of the specified frame, if available.
	 * 
	 * @param frameIndex the frame index.
	 * 
	 * @return the I/O stream giving encoded pixel data, or <code>null</code> if not available.
	 */
	public ImageInputStream getPixelData(int frameIndex) {
		PixelDataElement element = state.dataSet.getTyped(0x7FE00010, PixelDataElement.class); // Pixel Data
		if (element == null) return null;
		
		return element.getFrameStream(frameIndex);
	}
	
	/**
	 * Checks if pixel data are internally encoded as a video stream.
	 * 
	 * @return <code>true</code> if the data are internally encoded as a video stream.
	 */
	public boolean isVideoEncoded() {
		Object element = state.dataSet.get(0x7FE00010); // Pixel Data
		if (element == null || !(element instanceof PixelDataElement)) return false;
		return (((PixelDataElement)element).syntax instanceof TransferSyntax.MpegTransferSyntax);
	}
	
	/**
	 * Marks that the original data set from which this metadata
	 * was created could be discarded.
	 */
	public void discardData() {
		// Only a ReceivedObject state holds data to discard. For any other state this does
		// nothing.
		if (state instanceof ReceivedObject) ((ReceivedObject)state).discardData();
	}
}
