package fr.zentelor.imageio.dicom;

import java.util.Collection;

/**
 * Coerces a data set into a Secondary Capture instance
 */

final class SecondaryCaptureEncoder {
	
	private DataSet dataSet;

	private final ProtocolListener listener;

	private String sopClassUid, instanceUid;

	SecondaryCaptureEncoder(ProtocolListener l) { listener = l; }

/**
 * Fills in and checks the attributes needed by the Secondary Capture classes,
 * reporting each coerced attribute to the listener
 */
	final synchronized void coerce(DicomState object) throws DicomException {
		// The data set and UIDs are kept in fields shared by the helpers, so calls are
		// synchronized.
		dataSet = object.dataSet;
		dataSet.fillCharacterSet();
		dataSet.getObject(0x7FE00010); //Pixel Data
	//pick a Secondary Capture SOP Class from the pixel format
		if (object.classUid == null || object.classUid.length() == 0) {
			// Bits Allocated is tested before Samples per Pixel, so 16-bit colour data gets the
			// word class and then fails its 1-band check below.
			if (dataSet.getInt(0x00280100) > 8) //Bits Allocated
				object.classUid = "1.2.840.10008.5.1.4.1.1.7.3"; //16 bit word
			else if (dataSet.getInt(0x00280002) > 1) //Samples per Pixel
				object.classUid = "1.2.840.10008.5.1.4.1.1.7.4"; //TrueColor
			else
				object.classUid = "1.2.840.10008.5.1.4.1.1.7.2"; //byte
		}
		if (object.classUid == null || object.classUid.length() == 0)
			throw new DicomException("InvalidFormat", "No suitable SOP class to encode these data");
		if (object.instanceUid == null || object.instanceUid.length() == 0)
			object.instanceUid = UID.generate(1);
	//now convert to a specific Secondary Capture Class
		sopClassUid = object.classUid;
		instanceUid = object.instanceUid;
		// Only these three classes are coerced; any other class only gets its SOP Class and
		// Instance UIDs written at the end.
		if (sopClassUid.equals("1.2.840.10008.5.1.4.1.1.7.2")
		 || sopClassUid.equals("1.2.840.10008.5.1.4.1.1.7.3")
		 || sopClassUid.equals("1.2.840.10008.5.1.4.1.1.7.4")) {
		//Patient module
			ensureAttribute(0x00100010); //Patient's Name
			ensureAttribute(0x00100020); //Patient ID
			ensureAttribute(0x00100030); //Patient's Birth Date
			ensureAttribute(0x00100040); //Patient's Sex
		//General Study module
			if (!dataSet.has(0x0020000D)) dataSet.putElement(0x0020000D,UID.generate(2)); //Study Instance UID
			// If Content Date is also absent, Study Date is added with a null value.
			copyIfAbsent(0x00080020,0x00080023); //Study Date from Content Date
			copyIfAbsent(0x00080030,0x00080033); //Study Time from Content Time
			ensureAttribute(0x00200010); //Study ID
			ensureAttribute(0x00080090); //Referring Physician's Name
			ensureAttribute(0x00080050); //Accession Number
		//General Series module
			if (!dataSet.has(0x0020000E)) dataSet.putElement(0x0020000E,UID.generate(3)); //Series Instance UID
			ensureAttribute(0x00200011); //Series Number
			// A Modality present with a null value is also replaced and reported.
			setIfNull(0x00080060,"OT"); //Modality
			String modality = dataSet.getString(0x00080060);
			if ("CT".equals(modality) || "MR".equals(modality))
				ensureAttribute(0x00185100); //Patient Position
		//SC Equipment module
			setIfNull(0x00080064,"WSD"); //Conversion Type
		//General Image module
			ensureAttribute(0x00200013); //Instance Number
			if (!"1.2.840.10008.5.1.4.1.1.2".equals(sopClassUid)
		 	 && !"1.2.840.10008.5.1.4.1.1.2.1".equals(sopClassUid)
		 	 && !"1.2.840.10008.5.1.4.1.1.4".equals(sopClassUid)
		 	 && !"1.2.840.10008.5.1.4.1.1.4.1".equals(sopClassUid)
			 && !"1.2.840.10008.5.1.4.1.1.128".equals(sopClassUid))
				ensureAttribute(0x00200020); //Patient Orientation
		//Image Pixel module
			if (!dataSet.has(0x00280002) || !dataSet.has(0x00280004)
		 	 || !dataSet.has(0x00280010) || !dataSet.has(0x00280011) || !dataSet.has(0x00280100)
		 	 || !dataSet.has(0x00280101) || !dataSet.has(0x00280102) || !dataSet.has(0x00280103)
		 	 || !dataSet.has(0x7FE00010))
				throw new DicomException("MissingMandatoryAttribute","Image Pixel module");
			// Planar Configuration is only required when there is more than one sample per pixel.
			if (dataSet.getInt(0x00280002) > 1 && !dataSet.has(0x00280006))
				throw new DicomException("MissingMandatoryAttribute","Planar Configuration");
		//a palette is needed for PALETTE COLOR, COLOR or MIXED pixel presentation
			if (("PALETTE COLOR".equals(dataSet.getString(0x00280004))
		 	  || "COLOR".equals(dataSet.getString(0x00089205))
		 	  || "MIXED".equals(dataSet.getString(0x00089205)))
			 && (!dataSet.has(0x00281101) || !dataSet.has(0x00281102)
		 	  || !dataSet.has(0x00281103) || !dataSet.has(0x00281201)
		 	  || !dataSet.has(0x00281202) || !dataSet.has(0x00281203)))
				throw new DicomException("MissingMandatoryAttribute","Palette");
		//Number of Frames from the pixel data
			Object pixelData = dataSet.getObject(0x7FE00010);
			// A collection of fragments gives one frame per fragment; other values count as a
			// single frame.
			if (pixelData instanceof Collection)
				dataSet.putElement(0x00280008,Integer.valueOf(((Collection)pixelData).size()));
			else if (pixelData instanceof PixelDataElement)
				dataSet.putElement(0x00280008,Integer.valueOf(dataSet.has(0x00280008) ? dataSet.getInt(0x00280008) : 1));
			else dataSet.putElement(0x00280008,Integer.valueOf(1));
			if ("1.2.840.10008.5.1.4.1.1.7".equals(sopClassUid))
				;//no pixel format constraints for this class
			else if (dataSet.getInt(0x00280103) != 0) //Pixel Representation
				throw new DicomException("ProtocoleViolation","SC multiframe images need to be unsigned");
			else if ("1.2.840.10008.5.1.4.1.1.7.4".equals(sopClassUid)) {
			//SC True color
				if (dataSet.getInt(0x00280002) != 3)
					throw new DicomException("ProtocoleViolation","SC true color images need to be 3 bands");
				dataSet.getString(0x00280004);
				// These fixed values go in through putElement, so they are never reported to the
				// listener.
				dataSet.putElement(0x00280006,Integer.valueOf(0));
				if (dataSet.getInt(0x00280100) != 8)
					throw new DicomException("ProtocoleViolation","SC true color images must be 8 bits");
				dataSet.putElement(0x00280101,Integer.valueOf(8));
				dataSet.putElement(0x00280102,Integer.valueOf(7));
			} else {
			//SC grayscale
				if (dataSet.getInt(0x00280002) != 1)
					throw new DicomException("ProtocoleViolation","SC grayscale images need to be 1 band");
				setIfChanged(0x00280004,"MONOCHROME2");
				if ("1.2.840.10008.5.1.4.1.1.7.3".equals(sopClassUid)) {
				//SC gray word
					if (dataSet.getInt(0x00280100) != 16)
						throw new DicomException("ProtocoleViolation","SC grayscale word images must be 16 bits");
					int bits = dataSet.getInt(0x00280101);
					// Bits Stored is raised to at least 9 and High Bit is one less, so 12 stays 12
					// with High Bit 11, and 8 becomes 9 with High Bit 8.
					if (bits < 9) bits = 9;
					dataSet.putElement(0x00280101,Integer.valueOf(bits));
					dataSet.putElement(0x00280102,Integer.valueOf(bits - 1));
				} else {
				//SC gray byte
					if (dataSet.getInt(0x00280100) != 8)
						throw new DicomException("ProtocoleViolation","SC grayscale byte images must be 8 bits");
					dataSet.putElement(0x00280101,Integer.valueOf(8));
					dataSet.putElement(0x00280102,Integer.valueOf(7));
				}
			}
			setIfNull(0x00280301,"NO"); //Burned In Annotation
			if ("MONOCHROME2".equals(dataSet.getString(0x00280004))
		 	 && dataSet.getInt(0x00280101) > 1) {
				setIfChanged(0x20500020,"IDENTITY"); //Presentation LUT Shape
			//Modality LUT: Rescale Intercept, Slope and Type
				if ("1.2.840.10008.5.1.4.1.1.7.3".equals(sopClassUid)) {
				//SC word
					setIntIfNull(0x00281052,0);
					setIntIfNull(0x00281053,1);
					setIfNull(0x00281054,"US");
				} else if (dataSet.getInt(0x00281052) != 0
				 || dataSet.has(0x00281053) && dataSet.getInt(0x00281053) != 1)
					throw new DicomException("ProtocoleViolation","Non-word multiframe grayscale secondary capture must have an identity Modality LUT");
				else {
					dataSet.putElement(0x00281052,Integer.valueOf(0));
					dataSet.putElement(0x00281053,Integer.valueOf(1));
					setIfChanged(0x00281054,"US");
				}
			}
		//Multi-frame module: Frame Increment Pointer defaults to Frame Time
			if (dataSet.getInt(0x00280008) > 1) {
				// The value is a tag number, here Frame Time.
				setIntIfNull(0x00280009,0x00181063);
			}
			String conversionType = dataSet.getString(0x00080064);
			// DF always takes this branch; SD and SI take it only when Pixel Spacing is present. A
			// DF without spacing falls back to Pixel Aspect Ratio, then to 1\1.
			if (conversionType.equals("DF") || (conversionType.equals("SD") || conversionType.equals("SI")) && dataSet.has(0x00280030)) {
			//Nominal Scanned Pixel Spacing from Pixel Spacing or Pixel Aspect Ratio
				Object value;
				if ((value = dataSet.getObject(0x00280030)) == null)
					value = dataSet.getObject(0x00280034);
				if (value == null) value = new int[]{1,1};
				putAttribute(0x00182010,value);
			}
			// Falls back to 1.0 when Frame Time is absent.
			double frameTime = 1.0;
			if (dataSet.has(0x00181063)) frameTime = dataSet.getDouble(0x00181063);
			switch (dataSet.getInt(0x00280009)) {
				case 0x00181063:
				//Frame Time
					if (dataSet.getObject(0x00181063) == null)
						putAttribute(0x00181063,Double.valueOf(frameTime));
					break;
				case 0x00181065:
				//Frame Time Vector
					if (!dataSet.has(0x00181065)) {
						int frames = dataSet.getInt(0x00280008);
						double frameTimes[] = new double[frames];
						// The first frame starts at 0 and the others follow at frameTime, for
						// example 3 frames at 40 give {0, 40, 40}.
						frameTimes[0] = 0.0D;
						for (int i = 1; i < frames; i++)
							frameTimes[i] = frameTime;
						putAttribute(0x00181065,frameTimes);
					}
					break;
				default:
					break;
			}
		}
	//SOP Class UID and SOP Instance UID
		dataSet.putElement(0x00080016,sopClassUid);
		dataSet.putElement(0x00080018,instanceUid);
	}

	private void ensureAttribute(int tag) {
		if (!dataSet.has(tag)) dataSet.putElement(tag,(Object) null);
	}

	private void copyIfAbsent(int destinationTag, int sourceTag) {
		if (!dataSet.has(destinationTag))
			dataSet.putElement(destinationTag,dataSet.getObject(sourceTag));
	}

	private void setIfNull(int tag, Object value) {
		if (dataSet.getObject(tag) == null) putAttribute(tag, value);
	}

	private void setIntIfNull(int tag, int value) {
		if (dataSet.getObject(tag) == null) putAttribute(tag, Integer.valueOf(value));
	}

	/**
	 * Arrays are cloned so the data set does not share the caller's array. Every value set here is
	 * reported as an AttributeCoercion.
	 */
	private void putAttribute(int tag, Object value) {
	//clone possible parameters
		if (value instanceof int[])
			value = ((int[])value).clone();
		else if (value instanceof String[])
			value = ((String[])value).clone();
		DataElement element = new DataElement(tag,value);
		dataSet.add(element);
		if (listener != null)
			listener.reportCodedViolation(0,"AttributeCoercion",element.toString());
	}

	private void setIfChanged(int tag, Object value) {
		Object oldValue = dataSet.getObject(tag);
		// The test uses equals, so an Integer and a String with the same text count as different
		// and are rewritten.
		if (oldValue == null || !oldValue.equals(value)) putAttribute(tag,value);
	}

}
