package fr.zentelor.imageio.dicom;

import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadataFormat;
import javax.imageio.metadata.IIOMetadataFormatImpl;

/**
 * The native metadata format "fr_zentelor_imageio_dicom_1.0" of DicomMetadata: a root holding one
 * node per data element, in tag order. Each node is named by the element's keyword, or by its tag
 * when the dictionary has no keyword, has no attributes, and carries the DataElement as its user
 * object. Every such name is described as the element "DataElement".
 */
public class DicomMetadataFormat extends IIOMetadataFormatImpl {

	private static final String ELEMENT = "DataElement";
	private static DicomMetadataFormat instance;

	private DicomMetadataFormat() {
		super("fr_zentelor_imageio_dicom_1.0", 0, Integer.MAX_VALUE);
		addElement(ELEMENT, getRootName(), CHILD_POLICY_EMPTY);
		addObjectValue(ELEMENT, DataElement.class, true, null);
	}

	public static synchronized IIOMetadataFormat getInstance() {
		if (instance == null)
			instance = new DicomMetadataFormat();
		return instance;
	}

	/** Names other than the root stand for a data element. */
	private String described(String elementName) {
		return elementName.equals(getRootName()) ? elementName : ELEMENT;
	}

	@Override
	public boolean canNodeAppear(String elementName, ImageTypeSpecifier imageType) {
		return true;
	}

	@Override
	public int getChildPolicy(String elementName) {
		return super.getChildPolicy(described(elementName));
	}

	@Override
	public String[] getChildNames(String elementName) {
		return super.getChildNames(described(elementName));
	}

	@Override
	public String[] getAttributeNames(String elementName) {
		return super.getAttributeNames(described(elementName));
	}

	@Override
	public int getObjectValueType(String elementName) {
		return super.getObjectValueType(described(elementName));
	}

	@Override
	public Class<?> getObjectClass(String elementName) {
		return super.getObjectClass(described(elementName));
	}

	@Override
	public String getElementDescription(String elementName, java.util.Locale locale) {
		return elementName.equals(getRootName()) ? "The data set of a DICOM object"
				: "A data element, named by its keyword or tag";
	}
}
