/*
 * Reads lossless JPEG (SOF3) images through the Image I/O ImageReader interface, returning either
 * a BufferedImage or a Raster. readInfo parses the stream once, from SOI up to the SOF3 frame
 * header. It caches the frame, Huffman tables and restart interval in info and records
 * start_of_scans; setInput clears that cache. read chooses or builds a target raster, then decode
 * seeks back to start_of_scans, walks the remaining markers and rebuilds each scan's samples from
 * Huffman-coded differences and a Predictor. When no final raster can take the pixels directly,
 * decoding fills a temporary full-frame raster and copyRaster then crops, subsamples and converts
 * it into the result.
 */
package fr.zentelor.imageio.jpeg;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.ComponentSampleModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.IIOException;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

class JPEGLosslessReader
	extends ImageReader {
	/**
	 * Parse result for the current input; null until readInfo succeeds and reset by setInput,
	 * which is why every query calls readInfo first.
	 */
	private ImageInfo info;
	/**
	 * Stream position just after the SOF3 header. decode seeks here, so DHT and DRI segments that
	 * follow the frame header are read again while decoding.
	 */
	long start_of_scans;

	JPEGLosslessReader(ImageReaderSpi spi) {
		super(spi);
		Lic.check();
	}

	public boolean canReadRaster() {
		return true;
	}

	public int getHeight(int imageIndex) throws IOException {
		// The height may come from a DNL segment when the frame header gives 0.
		readInfo();
		return info.frame.Y;
	}

	public int getWidth(int imageIndex) throws IOException {
		readInfo();
		return info.frame.X;
	}

	public IIOMetadata getImageMetadata(int imageIndex) {
		return null;
	}

	public IIOMetadata getStreamMetadata() throws IOException {
		return null;
	}

	public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
		readInfo();
		if (imageIndex != 0) {
			throw new IndexOutOfBoundsException();
		}
		// Only 1 or 3 components map to a type, so other counts yield null rather than an empty
		// iterator.
		ImageTypeSpecifier it = info.getImageType(info.frame.Nf);
		if (it == null) {
			return null;
		}
		ArrayList<ImageTypeSpecifier> list = new ArrayList<ImageTypeSpecifier>(1);
		list.add(it);
		return list.iterator();
	}

	public int getNumImages(boolean allowSearch) throws IOException {
		readInfo();
		return 1;
	}

	public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
		if (imageIndex != 0) {
			throw new IndexOutOfBoundsException();
		}
		return (BufferedImage)read(param, true);
	}

	public Raster readRaster(int imageIndex, ImageReadParam param) throws IOException {
		if (imageIndex != 0) {
			throw new IndexOutOfBoundsException();
		}
		return (Raster)read(param, false);
	}

	/**
	 * returnImage selects a BufferedImage result (true) or a Raster result (false); both paths
	 * share the region, band and decode logic.
	 */
	private Object read(ImageReadParam param, boolean returnImage) throws IOException {
		readInfo();

		if (param == null) {
			param = getDefaultReadParam();
		}

		Rectangle sourceRegion = new Rectangle();
		Rectangle destRegion = new Rectangle();
		int cpX = 0, cpY = 0;
		BufferedImage destination = param.getDestination();
		ImageTypeSpecifier destinationType = param.getDestinationType();

		// ImageReader's helper clips the source and destination regions to the frame and the
		// destination, and accounts for subsampling.
		computeRegions(param, info.frame.X, info.frame.Y, destination, sourceRegion, destRegion);

		// True only when neither cropping nor subsampling changes the size, so decoded pixels can
		// go straight into the final raster at the destination offset.
		boolean fullImage = (
			sourceRegion.width == info.frame.X
			&& sourceRegion.height == info.frame.Y
			&& destRegion.width == info.frame.X
			&& destRegion.height == info.frame.Y
		);

		WritableRaster raster = null;

		if (destination != null) {
			if (fullImage) {
				raster = destination.getRaster();
				// cpX and cpY shift every decoded pixel to the destination offset.
				cpX = destRegion.x;
				cpY = destRegion.y;
			}
		}

		// Only when an image is wanted and the caller gave neither a destination nor a type, the
		// type comes from the number of selected source bands: 3 bands give sRGB, while 2 bands
		// give null and the exception below.
		if (destination == null && returnImage && destinationType == null) {
			int srcNb[] = param.getSourceBands();
			int nbBands = (srcNb == null) ? info.frame.Nf : srcNb.length;
			destinationType = info.getImageType(nbBands);
			if (destinationType == null) {
				throw new IIOException("The image color model cannot be determined from the input and parameters");
			}
		}
		if (raster == null) {
			if (fullImage) {
				if (destinationType != null) {
					cpX = destRegion.x;
					cpY = destRegion.y;
					// The image is enlarged by the offset so that pixels written at (cpX, cpY) fit
					// inside it.
					destination = destinationType.createBufferedImage(cpX + destRegion.width, cpY + destRegion.height);
					raster = destination.getRaster();
				}
			}
		}

		int srcNb[] = param.getSourceBands();
		int destNb[] = param.getDestinationBands();
		/* restrict to Nf */
		if (srcNb == null) {
			srcNb = new int[info.frame.Nf];
			for (int i = 0; i < srcNb.length; i++) {
				srcNb[i] = i;
			}
		}
		if (destNb == null) {
			destNb = new int[srcNb.length];
			for (int i = 0; i < srcNb.length; i++) {
				destNb[i] = i;
			}
		}
		int[] tempNb = null;
		// Temporary full-frame raster, using bytes for precisions up to 8 bits and unsigned shorts
		// above that, with one band per destination band.
		if (raster == null) {
			raster = Raster.createInterleavedRaster(
				(info.frame.P <= 8) ? DataBuffer.TYPE_BYTE : DataBuffer.TYPE_USHORT,
				info.frame.X, info.frame.Y, destNb.length, null
			);
			// The temporary raster holds the selected bands in source order; copyRaster moves
			// them to their destination bands.
			tempNb = new int[srcNb.length];
			for (int i = 0; i < tempNb.length; i++) {
				tempNb[i] = i;
			}
		}

		// ImageReader's check of the band lists against the source and destination band counts; a
		// mismatch throws IllegalArgumentException before any decoding.
		checkReadParamBandSettings(param, info.frame.Nf, destination != null ? destination.getSampleModel().getNumBands() : raster.getNumBands());

		// The temporary raster takes bands in source order, while a final raster takes them at
		// their requested destination bands.
		decode(raster, cpX, cpY, srcNb, tempNb == null ? destNb : tempNb);

		if (fullImage) {
			return (returnImage) ? destination : raster;
		}

		// copyRaster casts the destination model to ComponentSampleModel and handles only these
		// four data types, so anything else is rejected here.
		if (returnImage) {
			SampleModel sm = (destination == null) ? destinationType.getSampleModel() : destination.getSampleModel();
			if ((
				sm.getDataType() != DataBuffer.TYPE_BYTE &&
				sm.getDataType() != DataBuffer.TYPE_USHORT &&
				sm.getDataType() != DataBuffer.TYPE_SHORT &&
				sm.getDataType() != DataBuffer.TYPE_INT
			) || !(sm instanceof ComponentSampleModel)) {
				throw new IllegalArgumentException("Destination must have an integral ComponentSampleModel");
			}
			if (destination == null) {
				destination = destinationType.createBufferedImage(destRegion.x + destRegion.width, destRegion.y + destRegion.height);
			}
		}

		// For a partial readRaster, a new raster sized to the destination region is created with
		// its origin at the region's corner.
		WritableRaster destRaster = (destination == null) 
			? Raster.createInterleavedRaster(
				(info.frame.P <= 8) ? DataBuffer.TYPE_BYTE : DataBuffer.TYPE_USHORT,
				destRegion.width, destRegion.height, destNb.length, new Point(destRegion.x, destRegion.y)
			)
			: destination.getRaster();

		// destNb is null when there is no destination, so band b of the temporary raster goes to
		// band b of the new raster.
		copyRaster(raster, destRaster, sourceRegion, destRegion.x, destRegion.y, param.getSourceXSubsampling(), param.getSourceYSubsampling(), destination == null ? null : destNb);

		return (returnImage) ? destination : destRaster;
	}

	/**
	 * For each band, copyRaster finds the first source and destination offsets relative to each
	 * raster's sample model translation. It then walks the rows, moving the source by ySub
	 * scanlines and the destination by one scanline per row. Source column is lands at destination
	 * column is/xSub; with xSub 2 and width 5, columns 0, 2 and 4 go to columns 0, 1 and 2.
	 */
	private void copyRaster(Raster raster, WritableRaster destRaster, Rectangle sourceRegion, int destinationOffsetX, int destinationOffsetY, int sourceXSubsampling, int sourceYSubsampling, int[] destNb) {
		ComponentSampleModel srcModel = (ComponentSampleModel)raster.getSampleModel();
		ComponentSampleModel dstModel = (ComponentSampleModel)destRaster.getSampleModel();
		int srcBanks[] = srcModel.getBankIndices();
		int dstBanks[] = dstModel.getBankIndices();
		int srcLS = srcModel.getScanlineStride();
		int dstLS = dstModel.getScanlineStride();
		int srcPS = srcModel.getPixelStride();
		int dstPS = dstModel.getPixelStride();
		for (int b = 0; b < raster.getNumBands(); b++) {
			int srcPos = srcModel.getOffset(
				sourceRegion.x - raster.getSampleModelTranslateX(),
				sourceRegion.y - raster.getSampleModelTranslateY(),
				b
			);
			int db = destNb == null ? b : destNb[b];
			int dstPos = dstModel.getOffset(
				destinationOffsetX - destRaster.getSampleModelTranslateX(),
				destinationOffsetY - destRaster.getSampleModelTranslateY(),
				db
			);
			// The source is always a raster built or chosen by read, so only byte and unsigned
			// short sources appear.
			switch (srcModel.getDataType()) {
				case DataBuffer.TYPE_BYTE: {
					byte sdata[] = ((DataBufferByte)raster.getDataBuffer()).getData(srcBanks[b]);
					switch (dstModel.getDataType()) {
						case DataBuffer.TYPE_BYTE: {
							byte ddata[] = ((DataBufferByte)destRaster.getDataBuffer()).getData(dstBanks[db]);
							for (int js = 0; js < sourceRegion.height; js += sourceYSubsampling) {
								for (int is = 0; is < sourceRegion.width; is += sourceXSubsampling) {
									ddata[dstPos + is / sourceXSubsampling * dstPS] = sdata[srcPos + is * srcPS];
								}
								dstPos += dstLS;
								srcPos += srcLS * sourceYSubsampling;
							}
						}
						break;
	
						case DataBuffer.TYPE_USHORT: {
							short ddata[] = ((DataBufferUShort)destRaster.getDataBuffer()).getData(dstBanks[db]);
							for (int js = 0; js < sourceRegion.height; js += sourceYSubsampling) {
								for (int is = 0; is < sourceRegion.width; is += sourceXSubsampling) {
									// Masking with 0xff treats the byte as unsigned before it is
									// widened.
									ddata[dstPos + is / sourceXSubsampling * dstPS] = (short)(sdata[srcPos + is * srcPS] & 0xff);
								}
								dstPos += dstLS;
								srcPos += srcLS * sourceYSubsampling;
							}
						}
						break;
	
						case DataBuffer.TYPE_SHORT: {
							short ddata[] = ((DataBufferShort)destRaster.getDataBuffer()).getData(dstBanks[db]);
							for (int js = 0; js < sourceRegion.height; js += sourceYSubsampling) {
								for (int is = 0; is < sourceRegion.width; is += sourceXSubsampling) {
									ddata[dstPos + is / sourceXSubsampling * dstPS] = (short)(sdata[srcPos + is * srcPS] & 0xff);
								}
								dstPos += dstLS;
								srcPos += srcLS * sourceYSubsampling;
							}
						}
						break;
	
						case DataBuffer.TYPE_INT: {
							int ddata[] = ((DataBufferInt)destRaster.getDataBuffer()).getData(dstBanks[db]);
							for (int js = 0; js < sourceRegion.height; js += sourceYSubsampling) {
								for (int is = 0; is < sourceRegion.width; is += sourceXSubsampling) {
									ddata[dstPos + is / sourceXSubsampling * dstPS] = sdata[srcPos + is * srcPS] & 0xff;
								}
								dstPos += dstLS;
								srcPos += srcLS * sourceYSubsampling;
							}
						}
						break;
					}
				}
				break;

				case DataBuffer.TYPE_USHORT: {
					short sdata[] = ((DataBufferUShort)raster.getDataBuffer()).getData(srcBanks[b]);
					switch (dstModel.getDataType()) {
						case DataBuffer.TYPE_BYTE:
						{
							byte ddata[] = ((DataBufferByte)destRaster.getDataBuffer()).getData(dstBanks[db]);
							for (int js = 0; js < sourceRegion.height; js += sourceYSubsampling) {
								for (int is = 0; is < sourceRegion.width; is += sourceXSubsampling) {
									// Narrowing to a byte keeps only the low 8 bits of each
									// sample.
									ddata[dstPos + is / sourceXSubsampling * dstPS] = (byte)sdata[srcPos + is * srcPS];
								}
								dstPos += dstLS;
								srcPos += srcLS * sourceYSubsampling;
							}
						}
						break;
	
						case DataBuffer.TYPE_USHORT: {
							short ddata[] = ((DataBufferUShort)destRaster.getDataBuffer()).getData(dstBanks[db]);
							for (int js = 0; js < sourceRegion.height; js += sourceYSubsampling) {
								for (int is = 0; is < sourceRegion.width; is += sourceXSubsampling) {
									ddata[dstPos + is / sourceXSubsampling * dstPS] = sdata[srcPos + is * srcPS];
								}
								dstPos += dstLS;
								srcPos += srcLS * sourceYSubsampling;
							}
						}
						break;
	
						case DataBuffer.TYPE_SHORT: {
							short ddata[] = ((DataBufferShort)destRaster.getDataBuffer()).getData(dstBanks[db]);
							for (int js = 0; js < sourceRegion.height; js += sourceYSubsampling) {
								for (int is = 0; is < sourceRegion.width; is += sourceXSubsampling) {
									ddata[dstPos + is / sourceXSubsampling * dstPS] = sdata[srcPos + is * srcPS];
								}
								dstPos += dstLS;
								srcPos += srcLS * sourceYSubsampling;
							}
						}
						break;
	
						case DataBuffer.TYPE_INT: {
							int ddata[] = ((DataBufferInt)destRaster.getDataBuffer()).getData(dstBanks[db]);
							for (int js = 0; js < sourceRegion.height; js += sourceYSubsampling) {
								for (int is = 0; is < sourceRegion.width; is += sourceXSubsampling) {
									// Masking with 0xffff keeps the sample unsigned when it is
									// widened to int.
									ddata[dstPos + is / sourceXSubsampling * dstPS] = sdata[srcPos + is * srcPS] & 0xffff;
								}
								dstPos += dstLS;
								srcPos += srcLS * sourceYSubsampling;
							}
						}
						break;
					}
				}
				break;
			}
		}
	}

	private void decode(WritableRaster raster, int cpX, int cpY, int srcNb[], int destNb[]) throws IOException {
		((ImageInputStream)input).seek(start_of_scans);
		JPEGStreamReader reader = new JPEGStreamReader((ImageInputStream)input, 100000);

		/* clone Huffman tables */
		HuffmanTable[] huffmanTable = info.huffmanTable.clone();
		// A DRI met during decoding changes only this local value, not the cached info.
		int restartInterval = info.restartInterval;

		while (true) {
			Marker marker = reader.readMarker();
			if (marker == null) {
				throw new IIOException("Marker expected at position " + reader.getStreamPosition());
			}
			switch (marker.marker) {
			case 0xC4: /* DHT */
				while (reader.hasMoreParameters()) {
					HuffmanTable huff = new HuffmanTable(reader);
					// Th indexes the four table slots, so it must be 0 to 3.
					if (huff.Th < 0 || huff.Th >= huffmanTable.length) {
						throw new IIOException("Invalid Huffman table destination identifier");
					}
					/* Warning: the last table will be used if any tables share the same Th */
					huffmanTable[huff.Th] = huff;
				}
				break;

			case 0xDA: {/* SOS */
				Scan scan = new Scan(reader);
				if (scan.Ns < 1) {
					throw new IIOException("Scan has no components");
				}
				int[] destination = new int[scan.Ns]; /* frame band index */
				int[] outBand = new int[scan.Ns];
				int[] horizontalSampling = new int[scan.Ns];
				int[] verticalSampling = new int[scan.Ns];
				HuffmanTable[] huffmanScanTables = new HuffmanTable[scan.Ns];
				for (int i = 0; i < scan.Ns; i++) {
					/* look for selector */
					destination[i] = info.frame.getBandFromSelector(scan.components[i].Cs);
					if (destination[i] < 0 || destination[i] >= info.frame.components.length) {
						throw new IIOException("Unknown component selector in scan");
					}
					if (info.frame.components[destination[i]].H < 1 || info.frame.components[destination[i]].V < 1) {
						throw new IIOException("Invalid sampling factor");
					}
					/* select the right Huffman table */
					if (scan.components[i].Td < 0 || scan.components[i].Td >= huffmanTable.length
						|| huffmanTable[scan.components[i].Td] == null) {
						throw new IIOException("Invalid Huffman table selector in scan");
					}
					huffmanScanTables[i] = huffmanTable[scan.components[i].Td];

					/* get destination band position; -1 if the band is not selected */
					outBand[i] = -1;
					for (int n = 0; n < srcNb.length; n++) {
						if (srcNb[n] == destination[i]) {
							outBand[i] = destNb[n];
							break;
						}
					}
				}
				int horizontalInterleave, verticalInterleave;
				// An interleaved MCU covers Hmax by Vmax pixels, and each component supplies H by
				// V samples. A non-interleaved scan supplies one sample per step of Hmax/H by
				// Vmax/V pixels; for example, Hmax 2 with H 1 steps two columns at a time.
				if (scan.Ns > 1) {
					horizontalInterleave = info.frame.Hmax;
					verticalInterleave = info.frame.Vmax;
					for (int i = 0; i < scan.Ns; i++) {
						horizontalSampling[i] = info.frame.components[destination[i]].H;
						verticalSampling[i] = info.frame.components[destination[i]].V;
					}
				} else {
					horizontalInterleave = info.frame.Hmax / info.frame.components[destination[0]].H;
					verticalInterleave = info.frame.Vmax / info.frame.components[destination[0]].V;
					horizontalSampling[0] = verticalSampling[0] = 1;
				}
				// Integer division gives 0 when a component's factor exceeds the maximum, for
				// example Hmax 1 with H 2.
				if (horizontalInterleave < 1 || verticalInterleave < 1) {
					throw new IIOException("Invalid sampling factors");
				}
				// Al is the point transform; the predictor works at precision P - Pt, and samples
				// are shifted back up after the scan.
				int Pt = scan.Al;
				long MCU_counter = 0;
				Predictor p = Predictor.getInstance(scan.Ss, raster, cpX, cpY, info.frame.P - Pt, 1, 1);
				// The restart interval is checked only at the start of each MCU row.
				for (int y = 0; y < info.frame.Y; y += verticalInterleave) {
					/* restart interval processing */
					if (MCU_counter > 0 && restartInterval != 0 && (MCU_counter % restartInterval) == 0) {
						/* realign */
						reader.readRemainingBits();

						/* read RST marker */
						Marker m = reader.readMarker();
						// Any of RST0 to RST7 is accepted; the sequence number is not checked.
						if (m == null || m.marker < 0xD0 || m.marker > 0xD7) {
							throw new IIOException("Expected RST marker");
						}
						/* reset predictors */
						p.minY = cpY + y;
					}
					for (int x = 0; x < info.frame.X; x += horizontalInterleave) {
						MCU_counter++;
						/* perform interleave */
						for (int i = 0; i < scan.Ns; i++) {
							int currentBand = outBand[i];
							int xinc = horizontalInterleave / horizontalSampling[i];
							int yinc = verticalInterleave / verticalSampling[i];
							HuffmanTable table = huffmanScanTables[i];
							for (int v = 0; v < verticalSampling[i]; v++) {
								for (int h = 0; h < horizontalSampling[i]; h++) {
									int xpos = x + h * xinc;
									int ypos = y + v * yinc;

									byte diffCode = table.decode(reader);
									int diff = 0;

									// The code gives the bit length s; a value whose top bit is 0
									// is negative. For s 3, bits 010 give 2 - 8 + 1 = -5, while
									// 110 gives 6.
									if (diffCode > 0 && diffCode < 16) { /* Range is [1..15] */
										diff = reader.readBits(diffCode);
										if (diff < (1 << (diffCode - 1))) {
 											diff += (-1 << (diffCode)) + 1;
										}
									} else if (diffCode == 16) { /* Special case */
										// Code 16 stands for a difference of 32768 and reads no
										// extra bits.
										diff = 0x8000;
									}

									/* predict and correct */
									if (xpos < info.frame.X && ypos < info.frame.Y && currentBand >= 0) {
										// The sum wraps modulo 65536, as lossless JPEG arithmetic
										// requires.
										int val = (diff + p.predict(cpX + xpos, cpY + ypos, currentBand)) & 0xffff; /* modulo 2^16 */ 

										// A subsampled value fills an xinc by yinc block, clipped
										// at the frame edge: with Y 5, ypos 4 and yinc 2, only one
										// row is filled.
										int ydup = yinc;
										if (ypos + yinc > info.frame.Y) {
											ydup = info.frame.Y - ypos;
										}
										int xdup = xinc;
										if (xpos + xinc > info.frame.X) {
											xdup = info.frame.X - xpos;
										}
										for (int ys = 0; ys < ydup; ys++) {
											for (int xs = 0; xs < xdup; xs++) {
												raster.setSample(cpX + xpos + xs, cpY + ypos + ys, currentBand, val);
											}
										}
									}
								}
							}
						}
					}
				}
				/* realign */
				reader.readRemainingBits();

				// Shifts every stored sample of each selected band left by Pt; for example, with
				// Pt 2 a decoded 5 becomes 20.
				if (Pt > 0) {
					/* point transform: shift image */
					for (int i = 0; i < scan.Ns; i++) {
						int currentBand = outBand[i];
						if (currentBand < 0) {
							continue;
						}
						for (int y = 0; y < info.frame.Y; y++) {
							for (int x = 0; x < info.frame.X; x++) {
								raster.setSample(cpX + x, cpY + y, currentBand, raster.getSample(cpX + x, cpY + y, currentBand) << Pt);
							}
						}
					}
				}
				break;
			}
			case 0xD9: /* EOI */
				return;

			case 0xDD: /* DRI */
				// The new interval applies to the scans that follow.
				restartInterval = reader.readUnsignedShort();
				break;

			default: /* ignore unknown segments */
				// Any other segment is skipped by its length; a failed skip means the stream is
				// broken.
				if (!reader.skipSegment()) {
					throw new IIOException("Corrupted stream");
				}
			}
		}
	}

	/**
	 * Anything other than an ImageInputStream is rejected, and the cache is cleared so the next
	 * query parses the new input.
	 */
	public synchronized void setInput(Object input, boolean seekForwardOnly, boolean ignoreMetadata) {
		/* reset information */
		if (input != null && !(input instanceof ImageInputStream)) {
			throw new IllegalArgumentException("input is not an ImageInputStream");
		}
		super.setInput(input, seekForwardOnly, ignoreMetadata);
		info = null;
	}

	/* glue between parsed infos and metadata and image parameters */
	private final static class ImageInfo {
		Frame frame;
		/**
		 * Four slots indexed by a table's Th value; a later table with the same Th replaces the
		 * earlier one.
		 */
		HuffmanTable[] huffmanTable = new HuffmanTable[4];
		int restartInterval;

		/**
		 * Only 1 band (gray) and 3 bands (sRGB) are supported; other counts return null. Each band
		 * has P bits and no alpha, stored as bytes when P is 8 or less and as unsigned shorts
		 * otherwise. The model is pixel-interleaved, with a scanline stride of nb * X and band
		 * offsets 0 to nb-1.
		 */
		ImageTypeSpecifier getImageType(int nb) {
			ColorSpace cs;

			switch (nb) {
			case 1:
				cs = ColorSpace.getInstance(ColorSpace.CS_GRAY);
				break;

			case 3:
				cs = ColorSpace.getInstance(ColorSpace.CS_sRGB);
				break;

			default:
				return null;
			}
			int nbits[] = new int[nb];
			int bos[] = new int[nb];
			for (int i = 0; i < nbits.length; i++) {
				nbits[i] = frame.P;
				bos[i] = i;
			}
			ColorModel cm = new ComponentColorModel(cs, nbits, false, false, ComponentColorModel.OPAQUE, (frame.P <= 8) ? DataBuffer.TYPE_BYTE : DataBuffer.TYPE_USHORT);
			SampleModel sm = new PixelInterleavedSampleModel((frame.P <= 8) ? DataBuffer.TYPE_BYTE : DataBuffer.TYPE_USHORT, frame.X, frame.Y, nb, nb * frame.X, bos);

			return new ImageTypeSpecifier(cm, sm);
		}
	}

	/**
	 * Parses from the stream's current position, which must begin with SOI. Parsing stops at the
	 * first SOF3 header; any other frame marker is skipped like an unknown segment.
	 */
	private synchronized void readInfo() throws IOException {
		if (info == null) {
			if (input == null) {
				throw new IllegalStateException("Input is not set");
			}
			ImageInfo info = new ImageInfo();
			JPEGStreamReader reader = new JPEGStreamReader((ImageInputStream)input, 1024);

			Marker marker = reader.readMarker();
			if (marker == null || marker.marker != 0xD8) {
				throw new IIOException("No SOI");
			}
			while (true) {
				marker = reader.readMarker();
				if (marker == null) {
					throw new IIOException("No marker");
				}
				switch (marker.marker) {
				case 0xC3: { /* SOF3 */
					Frame frame = new Frame(reader);
					// The position is recorded before the DNL search, so decode still starts right
					// after the frame header.
					start_of_scans = reader.getStreamPosition();
					/* Y=0 means the height is given by a DNL marker */
					if (frame.Y == 0) {
						// Segments are skipped until a DNL supplies the height; reaching the end
						// of the markers throws.
						while (true) {
							Marker m = reader.readMarker();
							if (m == null) {
								throw new IIOException("No marker");
							}
							if (m.marker == 0xDC) { /* DNL found */
								frame.Y = reader.readUnsignedShort();
								info.frame = frame;
								// info is stored only after a complete parse, so a failed parse
								// leaves it null and the next call parses again.
								this.info = info;
								return;
							}
							if (!reader.skipSegment()) {
								throw new IIOException("Corrupted stream");
							}
						}
					}
					info.frame = frame;
					this.info = info;
					return;
				}

				case 0xC4: /* DHT */
					while (reader.hasMoreParameters()) {
						HuffmanTable huff = new HuffmanTable(reader);
						if (huff.Th < 0 || huff.Th >= info.huffmanTable.length) {
							throw new IIOException("Invalid Huffman table destination identifier");
						}
						/* Warning: the last table will be used if any tables share the same Th */
						info.huffmanTable[huff.Th] = huff;
					}
					break;

				case 0xDD: /* DRI */
					// The interval is counted in MCUs; 0 disables restarts, as decode checks.
					info.restartInterval = reader.readUnsignedShort();
					break;

				default: /* ignore unknown segments */
					if (!reader.skipSegment()) {
						throw new IIOException("Corrupted stream");
					}
				}
			}
		}
	}

}
