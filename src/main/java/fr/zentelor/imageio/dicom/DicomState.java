/*
 * Holds a parsed DICOM object (its data set, SOP class and instance UIDs and transfer syntax) and
 * turns its pixel attributes into Java2D rendering objects. The stream constructors read either a
 * Part 10 file meta group, whose transfer syntax then decodes the body, or a bare data set whose
 * VR style is sniffed from its first bytes; UIDs missing from the meta group are then taken from
 * the body. writeTo goes the other way, emitting preamble, prefix and a rebuilt meta group before
 * the data set. applyLutTo* run the modality stage (rescale or modality LUT) and
 * createVoiColorModel* the VOI stage, both looking in per-frame functional groups before top-level
 * attributes and passing inputs and results through RenderState.
 */
package fr.zentelor.imageio.dicom;

import java.awt.Point;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.nio.ByteOrder;
import java.util.Collection;
import java.util.Iterator;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

class DicomState {
    String instanceUid;
    String classUid;
    final DataSet dataSet;
    /**
     * Set only by the stream constructor; the three-argument constructor leaves it null, and
     * writeTo uses its own transfer syntax argument instead.
     */
    TransferSyntax transferSyntax;
    
    /**
     * Wraps an already built data set without reading or checking it; writeTo calls length() on
     * both UIDs, so they must be non-null before writing.
     */
    DicomState(DataSet ds, String classUid, String instanceUid) {
        this.dataSet = ds;
        this.classUid = classUid;
        this.instanceUid = instanceUid;
    }
    
    @Override
    public String toString() {
        return "DICOM object (class " + this.classUid + ", instance " + this.instanceUid + ")\n" +
            (this.dataSet == null ? "No dataset" : this.dataSet.toString());
    }
    
	/**
	 * Reads an optional file meta group first, then delegates with multi-threaded access off.
	 */
	DicomState(ImageInputStream stream, ProtocolListener context) throws IOException {
		this(DicomReader.readDataSet(stream, context), stream, context, false);
	}
	/**
	 * UIDs from the meta group win when present; missing ones only raise a violation and are
	 * recovered from the body below, whereas a missing Transfer Syntax UID is fatal because the
	 * body cannot be decoded without it.
	 */
	DicomState(DataSet metaInfo, ImageInputStream stream, ProtocolListener context, boolean multiThreadedAccess) throws IOException {
		DataElement e;
		if (metaInfo != null) {
			if ((e = metaInfo.get(0x00020002)) != null && e.value instanceof String) {
				classUid = (String)e.value;
			} else {
				context.reportViolation("ProtocoleViolation", "MediaStorageSOPClassUID has no value or wrong VR");
			}
			if ((e = metaInfo.get(0x00020003)) != null && e.value instanceof String) {
				instanceUid = (String)e.value;
			} else {
				context.reportViolation("ProtocoleViolation", "MediaStorageSOPInstanceUID has no value or wrong VR");
			}
			if ((e = metaInfo.get(0x00020010)) == null || !(e.value instanceof String)) {
			    throw new DicomException("ProtocoleViolation", "TransferSyntaxUID has no value or wrong VR");
			}
			transferSyntax = TransferSyntax.findByUid((String)e.value);
			DataSetReader reader = new DataSetReader(stream, transferSyntax, context, multiThreadedAccess, false);
			dataSet = reader.readDataSet();
		} else {
			// The sniffed bytes must be read again by the data set reader, so the stream is marked
			// here and reset in finally even when the read fails.
			stream.mark();
		    try {
				byte bytes[] = new byte[6];
				stream.readFully(bytes);
				// Bytes 4 and 5 follow the first element's 4-byte tag; in explicit VR they hold a
				// two-letter VR, so both falling in 'A'..'[' selects explicit, anything else
				// implicit. Example: a first element with VR CS gives 'C','S', so explicit.
				transferSyntax = bytes[4] >= 'A' && bytes[4] <= '[' && bytes[5] >= 'A' && bytes[5] <= '[' ? TransferSyntax.EXPLICIT_LITTLE_ENDIAN : TransferSyntax.IMPLICIT_LITTLE_ENDIAN;
		    } catch (Exception _ex) {
			    // A stream shorter than six bytes ends here, as does any other read failure.
			    throw new DicomException("ProtocoleViolation", "File too small");
		    } finally {
		        stream.reset();
		    }
			// Reported even when parsing then succeeds, since the Part 10 header is absent.
			context.reportViolation("ProtocoleViolation", "Not a part 10 DICOM file, trying " + (transferSyntax.explicitVr ? "explicit" : "implicit") + " little endian transfer syntax");
			DataSetReader reader = new DataSetReader(stream, transferSyntax, context, multiThreadedAccess, false);
			dataSet = reader.readDataSet();
		}
		// The class UID is mandatory: without it in either place construction fails; byte[] values
		// are decoded with the platform default charset.
		if (classUid == null) {
			e = dataSet.get(0x00080016);
			if (e == null) {
				throw new DicomException("ProtocoleViolation", "SOPClassUID not present");
			} 
			if (e.value instanceof String) {
				classUid = (String)e.value;
			} else if (e.value instanceof byte[]) {
				classUid = new String((byte[])e.value);
			} else {
				throw new DicomException("ProtocoleViolation", "Invalid VR for SOPClassUID");
			}
		}
		// A missing instance UID is tolerated: it is reported and set to empty, so neither UID is
		// left null by this constructor.
		if (instanceUid == null) {
		    e = dataSet.get(0x00080018);
		    if (e != null && e.value instanceof String) {
		    	instanceUid = (String)e.value;
		    } else if (e != null && e.value instanceof byte[]) {
				instanceUid = new String((byte[])e.value);
		    } else {
			    context.reportViolation("ProtocoleViolation", "SOPInstanceUID not present or wrong VR");
			    instanceUid = "";
		    }
		}
	}
	
	/**
	 * Sixteen zero bytes written eight times form the 128-byte preamble.
	 */
	private static byte preambleBlock[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private static byte fileMetaVersion[] = {0, 1};
	
	/**
	 * The transferSyntax parameter, not the field, goes into the rebuilt meta group and encodes
	 * the body; the meta group itself is always explicit VR little endian.
	 */
	final void writeTo(ImageOutputStream stream, TransferSyntax transferSyntax, DicomWriter context) throws IOException {
		stream.setByteOrder(ByteOrder.LITTLE_ENDIAN);
		for (int i = 128/preambleBlock.length; i > 0; i--) {
			stream.write(preambleBlock);
		}
		// The DICM prefix after the preamble marks a Part 10 file.
		stream.write('D');
		stream.write('I');
		stream.write('C');
		stream.write('M');
		
		// Stores mandatory meta info group
		DataSet dataSet = new DataSet();
		// Group length counts the meta elements after (0002,0000): 12 is the long OB header of the
		// version, each 8 the short header of a string element, and (n + 1 & ~1) rounds each value
		// up to even, e.g. a 21-character UID takes 22; 30 and 4 are the padded lengths of the two
		// fixed implementation strings below (29 and 4 characters).
		long size = 12 + (fileMetaVersion.length + 1 & ~1) + 8 + (classUid.length() + 1 & ~1) + 8 + (instanceUid.length() + 1 & ~1) + 8 + (transferSyntax.uid.length() + 1 & ~1) + 8+30 + 8+4;
		dataSet.putElement(0x00020000, new Long(size));
		dataSet.putElement(0x00020001, fileMetaVersion);
		dataSet.putElement(0x00020002, classUid);
		dataSet.putElement(0x00020003, instanceUid);
		dataSet.putElement(0x00020010, transferSyntax.uid);
		dataSet.putElement(0x00020012, "1.2.826.0.1.3680043.2.228.0.2");
		dataSet.putElement(0x00020013, "2.08");
		dataSet.writeElements(stream, TransferSyntax.EXPLICIT_LITTLE_ENDIAN, false, context, true, true);

		// Write data set
		this.dataSet.writeDeflated(stream, transferSyntax, false, context);
	}
	
	/**
	 * Synchronized on this state, so concurrent validations of one object run one at a time; the
	 * coercion itself is done by SecondaryCaptureEncoder.
	 */
	final synchronized void validate(ProtocolListener context) throws DicomException {
		new SecondaryCaptureEncoder(context).coerce(this);
	}
	
	/**
	 * Carries either a raster (with an optional reusable destination) or just a sample model, plus
	 * a color model; the apply and fill methods read their input from it and overwrite fields with
	 * their result, leaving the input in place when nothing applies.
	 */
	static final class RenderState {
	    SampleModel sampleModel;
	    ColorModel colorModel;
	    
	    WritableRaster raster;
	    /**
	     * Destination reused by applyModalityLut only when its sample model equals the one the
	     * transform needs.
	     */
	    WritableRaster altRaster;
	    
	    RenderState(WritableRaster raster, WritableRaster temp) {
	        this.raster = raster;
	        this.altRaster = temp;
	    }
	    
	    RenderState(WritableRaster raster, ColorModel model) {
	        this.raster = raster;
	        this.colorModel = model;
	    }

	    RenderState(SampleModel model) {
	        this.sampleModel = model;
	    }

        RenderState(SampleModel model, ColorModel model2) {
            this.colorModel = model2;
            this.sampleModel = model;
        }
	}
	
	/**
	 * Per-frame functional group item under the given sequence tag, falling back to the top-level
	 * data set when getFunctionalGroupMacro returns null.
	 */
	private DataSet getFrameDataSet(int tagSequence, int frame) {
		DataSet ds = dataSet.getFunctionalGroupMacro(tagSequence, frame);
		return ds == null ? dataSet : ds;
	}

	/**
	 * Returns src itself when no rescale or modality LUT applies; otherwise dst if its layout
	 * fits, else src rewritten in place, else a new raster.
	 */
	final WritableRaster applyLutToRaster(WritableRaster src, WritableRaster dst, int frame, ProtocolListener context) {
	    RenderState state = new RenderState(src, dst);
        applyModalityLut(state, frame, context);
        return state.raster;
	}
	/**
	 * Predicts the sample model applyLutToRaster would produce without touching pixels; returns
	 * the input model when nothing applies.
	 */
	final SampleModel applyLutToModel(SampleModel model, int frame, ProtocolListener context) {
        RenderState state = new RenderState(model);
        applyModalityLut(state, frame, context);
        return state.sampleModel;
	}
	
	private void applyModalityLut(RenderState state, int frame, ProtocolListener context) {
	    WritableRaster src = state.raster;
	    SampleModel model = src == null ? state.sampleModel : src.getSampleModel();
		DataSet ds = getFrameDataSet(0x00289145, frame);
		// Bits Stored; when absent or non-positive the first band's sample size is used instead.
		int precision = dataSet.getInt(0x00280101);
		if (precision <= 0) {
			precision = model.getSampleSize(0);
		}
		
		int signedMinimum, signedMaximum;
		// Stored value range, unsigned for byte and ushort buffers and two's complement otherwise.
		// Example: precision 12 gives 0..4095 unsigned or -2048..2047 signed.
		switch (model.getTransferType()) {
		case DataBuffer.TYPE_BYTE:
		case DataBuffer.TYPE_USHORT:
			signedMinimum = 0;
			signedMaximum = (1 << precision) - 1;
			break;
		default:
			signedMinimum = -(1 << (precision - 1));
			signedMaximum = (1 << (precision - 1)) - 1;
		}
		int sampleMaximum, sampleMinimum;
		// Largest and Smallest Image Pixel Value only narrow this range, never widen it.
		if (this.dataSet.has(0x00280107)) {
			if ((sampleMaximum = this.dataSet.getInt(0x00280107)) < signedMaximum) {
				signedMaximum = sampleMaximum;
			}
		}
		if (this.dataSet.has(0x00280106)) {
			if ((sampleMinimum = this.dataSet.getInt(0x00280106)) > signedMinimum) {
				signedMinimum = sampleMinimum;
			}
		}

		float intercept = ds.getFloat(0x00281052);
		float slope = ds.getFloat(0x00281053);
		// A zero slope would collapse every value, so it is treated as 1.
		if (slope == 0) {
			slope = 1;
		}
		// Identity rescale: the Modality LUT Sequence applies instead, if any; with neither, the
		// input is returned unchanged.
		if (slope == 1 && intercept == 0) {
			// LUT
			DataSet lut = ds.getDataSet(0x00283000);
			if (lut == null) {
				return;
			}
			
			Number[] descriptor = lut.getTyped(0x00283002, Number[].class);
			if (descriptor != null && descriptor.length == 3) {
				int firstStoredPixelValue;
				// Pixel Representation 0 (unsigned) reads the first mapped value as unsigned
				// 16-bit: a descriptor value of 0x8000 gives 32768 here but -32768 in the signed
				// branch.
				if (this.dataSet.getInt(0x00280103) == 0) {
					firstStoredPixelValue = descriptor[1].shortValue() & 0xffff;
				} else {
					firstStoredPixelValue = (int)descriptor[1].shortValue();
				}
				
				Object data = lut.getObject(0x00283006);
				// 8-bit table data yields a byte destination, anything else 16-bit unsigned; the
				// output is always single-band.
				int dstType = data instanceof byte[] ? DataBuffer.TYPE_BYTE : DataBuffer.TYPE_USHORT;
				state.sampleModel = new PixelInterleavedSampleModel(dstType, model.getWidth(), model.getHeight(), 1, model.getWidth(), new int[]{0});
				if (src != null) {
				    // Destination preference: the caller's spare raster, then src in place, then a
				    // new raster at src's origin so coordinates are kept.
				    if (state.altRaster != null && state.altRaster.getSampleModel().equals(state.sampleModel)) {
				        state.raster = state.altRaster;
				    } else if (src.getSampleModel().equals(state.sampleModel)) {
				        state.raster = src;
				    } else {
				        state.raster = Raster.createWritableRaster(state.sampleModel, new Point(src.getMinX(), src.getMinY()));
				    }
				    DicomImageCodec.applyLut(src, state.raster, firstStoredPixelValue, data);
				}
				return;
			}
			// A descriptor that is missing or not three values leaves the input untouched,
			// reporting only when a listener is given.
			if (context != null) {
				context.reportViolation("ProtocoleViolation", "LUT Descriptor has invalid value");
			}
			return;
		}

		float dstMinimum, dstMaximum;
		// A negative slope swaps which stored extreme maps to the output minimum.
		if (slope > 0) {
			dstMinimum = signedMinimum * slope + intercept;
			dstMaximum = signedMaximum * slope + intercept;
		} else {
			dstMinimum = signedMaximum * slope + intercept;
		    dstMaximum = signedMinimum * slope + intercept;
		}
		// Rounds half away from zero, e.g. -1024.5 becomes -1025.
		int iMinimum = (int)(dstMinimum > 0 ? dstMinimum + 0.5 : dstMinimum - 0.5);		
		int iMaximum = (int)(dstMaximum > 0 ? dstMaximum + 0.5 : dstMaximum - 0.5);
		int dstType;
		// A fractional slope or intercept needs float output; otherwise the smallest integer type
		// holding the rounded range wins. Example: 12-bit unsigned with slope 1, intercept -1024
		// gives -1024..3071, so TYPE_SHORT; slope 2 on 8-bit unsigned gives 0..510, so
		// TYPE_USHORT.
		if (slope != (int)slope || intercept != (int)intercept) {
			dstType = DataBuffer.TYPE_FLOAT;
		} else if (iMinimum >= 0) {
			dstType = iMaximum <= 255 ? DataBuffer.TYPE_BYTE : iMaximum <= 65535 ? DataBuffer.TYPE_USHORT : DataBuffer.TYPE_INT;
		} else {
			dstType = iMinimum >= -32768 && iMaximum <= 32767 ? DataBuffer.TYPE_SHORT : DataBuffer.TYPE_INT;
		}
		state.sampleModel = new PixelInterleavedSampleModel(dstType, model.getWidth(), model.getHeight(), 1, model.getWidth(), new int[]{0});
		if (src != null) {		
		    if (state.altRaster != null && state.altRaster.getSampleModel().equals(state.sampleModel)) {
                state.raster = state.altRaster;
            } else if (src.getSampleModel().equals(state.sampleModel)) {
                state.raster = src;
            } else {
                state.raster = Raster.createWritableRaster(state.sampleModel, state.sampleModel.createDataBuffer(), new Point(src.getMinX(), src.getMinY()));
            }
		    DicomImageCodec.rescaleRaster(src, state.raster, slope, intercept);
		}
	}
	
	/**
	 * Returns the given model unchanged when no VOI source applies.
	 */
	final ColorModel createVoiColorModel(WritableRaster raster, ColorModel model, int frame, VOILUTType vfun, int view) {
	    RenderState state = new RenderState(raster, model);
	    fillVoiColorModel(state, frame, vfun, view);
	    return state.colorModel;	    
	}
	
	/**
	 * Null only when fillVoiColorModel finds no VOI source and has no raster to scan.
	 */
	final ColorModel createVoiColorModelFor(SampleModel sampleModel, ColorModel colorModel, int frame, VOILUTType vfun, int view) {
		RenderState state = new RenderState(sampleModel, colorModel);
		if (fillVoiColorModel(state, frame, vfun, view)) {
		    return state.colorModel;
		}
		return null;	    
	}
		
	@SuppressWarnings({"unchecked", "rawtypes"})
    private boolean fillVoiColorModel(RenderState state, int frame, VOILUTType vfun, int view) {
	    boolean changed = false;
        WritableRaster raster = state.raster;
        ColorModel colorModel = state.colorModel;
		ColorSpace dstCS = colorModel.getColorSpace();
		SampleModel model = raster == null ? state.sampleModel : raster.getSampleModel();
		int nBands = model.getNumBands();
		// Multi-band and indexed images carry their own colors, so no VOI mapping is applied.
		if (nBands > 1 || colorModel instanceof IndexColorModel) {
			return true;
		}
		ColorModel dstCM = null;

		// A Presentation LUT Shape other than IDENTITY picks a monochrome color space by name;
		// otherwise a Presentation LUT Sequence may supply one, and changed records either case so
		// a new model is built even without windowing.
		String pi = this.dataSet.getString(0x20500020);
		if (pi != null && !"IDENTITY".equalsIgnoreCase(pi)) {
			dstCS = DicomColorSpace.getMonochromeSpace(pi);
			changed = true;
		} else {
			DataSet presentationLut = this.dataSet.getDataSet(0x20500010);
			if (presentationLut != null) {
				ColorSpace plutCS = DicomColorSpace.getPresentationLUT(presentationLut);
				if (plutCS != null) {
					changed = true;
					dstCS = plutCS;
				}
			}
		}

		DataSet voi = getFrameDataSet(0x00289132, frame);
		float center = 0, width = 0;
		// TABLE skips window values, leaving width 0 and forcing the LUT path.
		if (vfun != VOILUTType.TABLE) {
			// Window Center and Window Width
			
			Object wc = voi.getObject(0x00281050);
			if (wc instanceof Number[]) {
				Number[] tmp = (Number[])wc;
				if (tmp.length > 0) {
					// view picks one of several window values; a view outside the list throws,
					// while a single scalar value ignores view.
					if (view < 0 || view >= tmp.length) {
						throw new IllegalArgumentException("VOI LUT view does not exists");
					}
					center = tmp[view].floatValue();
				}
			} else if (wc instanceof Number) {
				center = ((Number)wc).floatValue();
			}
			wc = voi.getObject(0x00281051);
			if (wc instanceof Number[]) {
				Number[] tmp = (Number[])wc;
				if (tmp.length > 0) {
					if (view < 0 || view >= tmp.length) {
						throw new IllegalArgumentException("VOI LUT view does not exists");
					}
					width = tmp[view].floatValue();
				}
			} else if (wc instanceof Number) {
				width = ((Number)wc).floatValue();
			}
			
		}

		// Width must be positive; VOI LUT Function picks sigmoid, exact linear or, by default,
		// linear mapping, with float variants for float samples.
		if (width > 0) {
			// Use window center and width to build a window color model
			String mode = voi.getString(0x00281056);
			if (model.getTransferType() == DataBuffer.TYPE_FLOAT) {
				if ("SIGMOID".equals(mode)) {
					dstCM = new VOIWindowSigmoidColorModelFloat(center, width, dstCS);
				} else if ("LINEAR_EXACT".equals(mode)) {
					dstCM = new VOIWindowLinearExactColorModelFloat(center, width, dstCS); 
				} else {
					dstCM = new VOIWindowLinearColorModelFloat(center, width, dstCS); 
				}
			} else {
				if ("SIGMOID".equals(mode)) {
					dstCM = new VOIWindowSigmoidColorModel(model.getTransferType(), DicomImageCodec.getBitDepth(colorModel), center, width, dstCS);
				} else if ("LINEAR_EXACT".equals(mode)) {
					dstCM = new VOIWindowLinearExactColorModel(model.getTransferType(), DicomImageCodec.getBitDepth(colorModel), center, width, dstCS);
				} else {
					dstCM = new VOIWindowLinearColorModel(model.getTransferType(), DicomImageCodec.getBitDepth(colorModel), center, width, dstCS);
				}
			}
		} else {
		    // Use VOI LUT
			Object sequence = voi.getObject(0x00283010);
			DataSet dataSet = null;
			if (sequence instanceof Collection) {
				Iterator iter = ((Collection)sequence).iterator();
				// Consumes view + 1 items, so view 0 takes the first VOI LUT and view 2 the third;
				// a negative view selects none.
				while (view >= 0) {
					if (iter.hasNext()) {
						dataSet = (DataSet)iter.next();
						view--;
					} else {
						throw new IllegalArgumentException("VOI LUT view does not exists");
					}
				}
			} else if (sequence instanceof DataSet) {
				dataSet = (DataSet)sequence;
			}
			
	    	Number lut[] = dataSet == null ? null : dataSet.getTyped(0x00283002, Number[].class);
	    	// Tables are not applied to float samples; lut[1] is the first mapped value and lut[2]
	    	// the bits per entry.
	    	if (lut != null && lut.length > 2 && model.getTransferType() != DataBuffer.TYPE_FLOAT) {
	    		int firstStoredPixelValue;
	    		if (this.dataSet.getInt(0x00280103) == 0) {
	    			firstStoredPixelValue = (int)(lut[1].shortValue() & 0xffff);
	    		} else {
	    			firstStoredPixelValue = (int)lut[1].shortValue();
	    		}
	    		int precision = lut[2].intValue();
				Object data = dataSet.getObject(0x00283006);
	    		// A declared 16 bits is checked against the data: byte data means 8 bits,
	    		// otherwise the smallest width from 8 to 16 holding the largest entry is used,
	    		// e.g. a maximum of 4095 gives 12.
	    		if (precision == 16) {
	    			if (data instanceof byte[]) {
	    				precision = 8;
	    			} else {
		    			short array[] = DicomImageCodec.toShortArray(data);
		    			data = array;
		    			int max = 0;
		    			for (int i = 0; i < array.length; i++) {
		    				if ((array[i] & 0xffff) > max) {
		    					max = (array[i] & 0xffff);
		    				}
		    			}
		    			for (precision = 8; precision <= 16; precision++) {
		    				if (max < (1 << precision)) {
		    					break;
		    				}
		    			}
	    			} 
	    		}
	    		if (data instanceof byte[]) {
	    			dstCM = new VOILUTColorModel(model.getTransferType(), precision, firstStoredPixelValue, (byte[])data, dstCS);
	    		} else if (data instanceof short[]){
	    			dstCM = new VOILUTColorModel(model.getTransferType(), precision, firstStoredPixelValue, (short[])data, dstCS);
	    		} else {
	    			dstCM = new VOILUTColorModel(model.getTransferType(), precision, firstStoredPixelValue, (Number[])data, dstCS);
	    		}
	    	}

			// Fallback that windows the declared stored range after the modality stage, so the
			// window is in output units. Example: 0..4095 with intercept -1024 gives center 1023.5
			// and width 4095.
			if (dstCM == null && this.dataSet.has(0x00280107) && this.dataSet.has(0x00280106)) {
	 			int sampleMaximum = this.dataSet.getInt(0x00280107);
	 			int sampleMinimum = this.dataSet.getInt(0x00280106);
	 			if (sampleMaximum > sampleMinimum) {
					float dstMin, dstMax;
					
					DataSet ds = getFrameDataSet(0x00289145, frame);
					float intercept = ds.getFloat(0x00281052);
					float slope = ds.getFloat(0x00281053);
					if (slope == 0) {
						slope = 1;
					}
					if (slope == 1 && intercept == 0) {
						// LUT
						DataSet lutDataSet = ds.getDataSet(0x00283000);
						Number lut2[];
						if (lutDataSet != null && (lut2 = lutDataSet.getTyped(0x00283002, Number[].class)) != null && lut2.length == 3) {
							int firstStoredPixelValue;
							if (this.dataSet.getInt(0x00280103) == 0) {
								firstStoredPixelValue = (int)(lut2[1].shortValue() & 0xffff);
							} else {
								firstStoredPixelValue = (int)lut2[1].shortValue();
							}
							
							Object data = lutDataSet.getObject(0x00283006);
							// Stored values become table indices relative to the first mapped
							// value; if either index falls outside the table, the stored values
							// themselves are kept as the range.
							sampleMinimum -= firstStoredPixelValue;
							sampleMaximum -= firstStoredPixelValue;
							
							if (data instanceof byte[]) {
								byte bytes[] = (byte[])data;
								if (sampleMinimum >= 0 && sampleMaximum < bytes.length) {
									sampleMinimum = (bytes[sampleMinimum] & 0xff);
									sampleMaximum = (bytes[sampleMaximum] & 0xff);
								}
							} else if (data != null) {
								short array[] = DicomImageCodec.toShortArray(data);
								if (sampleMinimum >= 0 && sampleMaximum < array.length) {
									// Table entries are read as signed only when Pixel
									// Representation is 1.
									if (this.dataSet.getInt(0x00280103) == 1) {
										sampleMinimum = (array[sampleMinimum]);
										sampleMaximum = (array[sampleMaximum]);
									} else {
										sampleMinimum = (array[sampleMinimum] & 0xffff);
										sampleMaximum = (array[sampleMaximum] & 0xffff);
									}
								}
							}
						}
						dstMax = sampleMaximum;
						dstMin = sampleMinimum;
					} else {
						dstMin = sampleMinimum * slope + intercept;
						dstMax = sampleMaximum * slope + intercept;
					}
					// An empty or inverted range builds nothing and falls through to the raster
					// scan.
					if (dstMax > dstMin) {
						if (model.getTransferType() == DataBuffer.TYPE_FLOAT) {
							dstCM = new VOIWindowLinearExactColorModelFloat((dstMax + dstMin) / 2f, dstMax - dstMin, dstCS);
						} else {
							dstCM = new VOIWindowLinearExactColorModel(model.getTransferType(), DicomImageCodec.getBitDepth(colorModel), (dstMax + dstMin) / 2f, dstMax - dstMin, dstCS);
						}
					}
	 			}
	 		}
			
			// Last resort windows the actual pixel range; without pixels there is nothing to
			// measure.
			if (dstCM == null) {
			    if (raster == null) {
				    return false;
			    }
			    // Compute min and max pixel values
			    int minMax[], min, max;
			    if (model.getTransferType() == DataBuffer.TYPE_FLOAT) {
	    			float fminMax[] = DicomImageCodec.findFloatMinMax(raster);
	    			dstCM = new VOIWindowLinearExactColorModelFloat((fminMax[0] + fminMax[1]) / 2f, fminMax[1] - fminMax[0], dstCS);
			    } else {
	        		minMax = DicomImageCodec.findMinMax(raster);
	        		min = minMax[0];
	        		max = minMax[1];
	        		
	                switch (model.getDataType()) {
	                case DataBuffer.TYPE_BYTE:
	                    // An 8-bit image already spanning 0..255 keeps its model unless the color
	                    // space changed.
	                    if (min != 0 || max != 255) {
	                        // Map min and max pixel values to black and white
	                        dstCM = new VOIWindowLinearExactColorModel(DataBuffer.TYPE_BYTE, 8, (min + max)/2, max - min, dstCS);
	                    } else if (changed) {
	                        // No functionnal change to color model, just build a new one to handle optimized color space
	                        dstCM = new ComponentColorModel(dstCS, new int[]{8}, false, false, Transparency.OPAQUE, model.getDataType());
	                    }
	                    break;
	                case DataBuffer.TYPE_USHORT:
	                    dstCM = new VOIWindowLinearExactColorModel(DataBuffer.TYPE_USHORT, 16, (min + max)/2, max - min, dstCS);
	                    break;
	                case DataBuffer.TYPE_SHORT:
	                    dstCM = new VOIWindowLinearExactColorModel(DataBuffer.TYPE_SHORT, 16, (min + max)/2, max - min, dstCS);
	                    break;
	                case DataBuffer.TYPE_INT:
	                    // Summed as long so two large int extremes cannot overflow.
	                    dstCM = new VOIWindowLinearExactColorModel(DataBuffer.TYPE_INT, 32, ((long)min + max)/2L, max - min, dstCS);
	                    break;
	                // Other buffer types keep the existing model.
	                default:
			    }
	            }
			}
		}
		if (dstCM != null) {
		    state.colorModel = dstCM;
		}
		state.sampleModel = model;
		return true;
	}
    
    /**
     * Counts the values valid for the view argument: for WINDOW, the center/width pairs available
     * (the shorter list, one when width is scalar, zero when width is absent), otherwise the VOI
     * LUT Sequence items. Example: centers [40, 400] with widths [80] give 1.
     */
    final int countVoiViews(int frame, VOILUTType vfun) {
	    DataSet voi = getFrameDataSet(0x00289132, frame);
	    int views = 0;
	    Object voiData;

	    if (vfun == VOILUTType.WINDOW) {
		    // Count window centers and width
		    voiData = voi.getObject(0x00281050);
		    if (voiData instanceof Number[]) {
		        views = ((Number[])voiData).length;
		    } else if (voiData instanceof Number) {
			    views = 1;
		    }
		    voiData = voi.getObject(0x00281051);
		    if (voiData instanceof Number[]) {
		        Number tab[] = (Number[])voiData;
		        if (tab.length < views) {
		            views = tab.length;
		        }
		    } else if (voiData instanceof Number && views > 0) {
			    views = 1;
		    } else {
			    views = 0;
			}
		} else {
		    // Count available VOI LUTs
		    voiData = voi.getObject(0x00283010);
		    if (voiData instanceof Collection) {
		        views = ((Collection)voiData).size();
		    } else if (voiData instanceof DataSet) {
			    views = 1;
		    }
		}
	    return views;
	}
}
