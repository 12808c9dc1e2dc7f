/*
 * Copies uncompressed pixel samples from an image stream into the data buffer of a raster, chosen
 * by layout, then shift, then sample width, sign and word packing. The stream's byte order is set
 * once before any read, so every short read afterwards follows it. Layouts 1 and 2 expand shared
 * chroma into three samples per pixel. Other layouts either read straight into the buffer's bank
 * arrays or read through a temporary array so each sample can be shifted, masked and sign-extended
 * before it is stored with setElem.
 */
package fr.zentelor.imageio.dicom;

import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.Raster;
import java.io.IOException;
import java.nio.ByteOrder;

import javax.imageio.stream.ImageInputStream;

abstract class RawReader {
	/**
	 * Reads uncompressed pixel data from the stream into the data buffer of
	 * the given raster, masking each sample to <code>bitsStored</code> bits
	 * after shifting it right by <code>shift</code>, and sign-extending it
	 * when <code>signed</code> is set. Layouts 1 and 2 are subsampled YBR
	 * data that is expanded to three samples per pixel.
	 * 
	 * @exception IOException
	 *                if there is a problem reading the data.
	 */
	static void readRaw(ImageInputStream stream, Raster raster,
			boolean bigEndian, int bitsAllocated, int bitsStored, int shift,
			boolean wordPacked, boolean signed, int layout) throws IOException {
		DataBuffer dataBuffer = raster.getDataBuffer();

		int size = dataBuffer.getSize();

		// Keeps the low bitsStored bits of a sample; for example, 12 stored bits give 0xfff.
		int mask = (1 << bitsStored) - 1;
		// Every bit at and above the stored sign bit is set here, so with 12 bits this is
		// 0xfffff800. A masked value such as 0x800 has that bit set, and OR-ing the mask into it
		// gives 0xfffff800, which is -2048.
		int signExtendMask = 0xffffffff ^ (mask >> 1);

		// This must come before any short read, because readFully into short arrays and readShort
		// both decode with the stream's byte order.
		stream.setByteOrder(bigEndian ? ByteOrder.BIG_ENDIAN
				: ByteOrder.LITTLE_ENDIAN);

		if (layout == 2) {
			// Chroma subsampled horizontally and vertically
			int w = raster.getWidth();
			int h = raster.getHeight();
			int srcPos = 0;
			if (bitsAllocated == 8) {
				// Each even row holds two luma samples plus one chroma pair per two pixels, 2w
				// samples in all, and each odd row holds only luma, w samples. For w=4 and h=3
				// that is 4*(1+2*2)=20 samples: two even rows of 8 and one odd row of 4.
				byte[] temp = new byte[w * (h / 2 + ((h + 1) / 2) * 2)];
				stream.readFully(temp, 0, temp.length);
				int destPos = 0;
				for (int y = 0; y < h; y += 2) {
					for (int x = 0; x < w; x += 2) {
						// Each source group is laid out as Y0, Y1, C1, C2. The two output pixels
						// become Y0,C1,C2 at destPos and Y1,C1,C2 at destPos+3, so both pixels
						// share the chroma pair.
						dataBuffer.setElem(0, destPos, temp[srcPos] & 0xff);
						dataBuffer.setElem(0, destPos + 3, temp[srcPos + 1] & 0xff);
						dataBuffer.setElem(0, destPos + 1, temp[srcPos + 2] & 0xff);
						dataBuffer.setElem(0, destPos + 4, temp[srcPos + 2] & 0xff);
						dataBuffer.setElem(0, destPos + 2, temp[srcPos + 3] & 0xff);
						dataBuffer.setElem(0, destPos + 5, temp[srcPos + 3] & 0xff);
						destPos += 6;
						srcPos += 4;
					}
					// When h is odd, the last even row has no odd row after it, and this break
					// stops the loop before it reads past temp.
					if (y == h - 1) {
						break;
					}
					// Odd lines reuse the chroma samples of the previous line
					for (int x = 0; x < w; x += 2) {
						// At this point srcPos is x past the start of the odd row, and the
						// previous even row began 2w earlier, so this lands on the group for x in
						// that row. For w=4 and x=2 it gives rowStart-4, the second group of the
						// even row.
						int srcPosN = srcPos - x - (w - x) * 2;
						dataBuffer.setElem(0, destPos, temp[srcPos] & 0xff);
						dataBuffer.setElem(0, destPos + 3, temp[srcPos + 1] & 0xff);
						dataBuffer.setElem(0, destPos + 1, temp[srcPosN + 2] & 0xff);
						dataBuffer.setElem(0, destPos + 4, temp[srcPosN + 2] & 0xff);
						dataBuffer.setElem(0, destPos + 2, temp[srcPosN + 3] & 0xff);
						dataBuffer.setElem(0, destPos + 5, temp[srcPosN + 3] & 0xff);
						destPos += 6;
						srcPos += 2;
					}
				}
			} else {
				// This is the same expansion as the 8-bit path, but with 16-bit samples decoded in
				// the stream's byte order and kept as unsigned values through the 0xffff mask.
				short[] temp = new short[w * (h / 2 + ((h + 1) / 2) * 2)];
				stream.readFully(temp, 0, temp.length);
				int destPos = 0;
				for (int y = 0; y < h; y += 2) {
					for (int x = 0; x < w; x += 2) {
						dataBuffer.setElem(0, destPos, temp[srcPos] & 0xffff);
						dataBuffer.setElem(0, destPos + 3, temp[srcPos + 1] & 0xffff);
						dataBuffer.setElem(0, destPos + 1, temp[srcPos + 2] & 0xffff);
						dataBuffer.setElem(0, destPos + 4, temp[srcPos + 2] & 0xffff);
						dataBuffer.setElem(0, destPos + 2, temp[srcPos + 3] & 0xffff);
						dataBuffer.setElem(0, destPos + 5, temp[srcPos + 3] & 0xffff);
						destPos += 6;
						srcPos += 4;
					}
					if (y == h - 1) {
						break;
					}
					for (int x = 0; x < w; x += 2) {
						int srcPosN = srcPos - x - (w - x) * 2;
						dataBuffer.setElem(0, destPos, temp[srcPos] & 0xffff);
						dataBuffer.setElem(0, destPos + 3, temp[srcPos + 1] & 0xffff);
						dataBuffer.setElem(0, destPos + 1, temp[srcPosN + 2] & 0xffff);
						dataBuffer.setElem(0, destPos + 4, temp[srcPosN + 2] & 0xffff);
						dataBuffer.setElem(0, destPos + 2, temp[srcPosN + 3] & 0xffff);
						dataBuffer.setElem(0, destPos + 5, temp[srcPosN + 3] & 0xffff);
						destPos += 6;
						srcPos += 2;
					}
				}
			}
		} else if (layout == 1) {
			// Chroma subsampled horizontally only
			int srcPos = 0;
			if (bitsAllocated == 8) {
				// The buffer holds three samples per pixel and the stream holds two, so 4 pixels
				// give size 12 and 8 source samples. As in layout 2, mask, shift and signed are
				// not applied here.
				byte[] temp = new byte[(2 * size) / 3];
				stream.readFully(temp, 0, temp.length);
				for (int destPos = 0; destPos < size; destPos += 6) {
					dataBuffer.setElem(0, destPos, temp[srcPos] & 0xff);
					dataBuffer.setElem(0, destPos + 3, temp[srcPos + 1] & 0xff);
					dataBuffer.setElem(0, destPos + 1, temp[srcPos + 2] & 0xff);
					dataBuffer.setElem(0, destPos + 4, temp[srcPos + 2] & 0xff);
					dataBuffer.setElem(0, destPos + 2, temp[srcPos + 3] & 0xff);
					dataBuffer.setElem(0, destPos + 5, temp[srcPos + 3] & 0xff);
					srcPos += 4;
				}
			} else {
				short[] temp = new short[(2 * size) / 3];
				stream.readFully(temp, 0, temp.length);
				for (int destPos = 0; destPos < size; destPos += 6) {
					dataBuffer.setElem(0, destPos, temp[srcPos] & 0xffff);
					dataBuffer.setElem(0, destPos + 3, temp[srcPos + 1] & 0xffff);
					dataBuffer.setElem(0, destPos + 1, temp[srcPos + 2] & 0xffff);
					dataBuffer.setElem(0, destPos + 4, temp[srcPos + 2] & 0xffff);
					dataBuffer.setElem(0, destPos + 2, temp[srcPos + 3] & 0xffff);
					dataBuffer.setElem(0, destPos + 5, temp[srcPos + 3] & 0xffff);
					srcPos += 4;
				}
			}
		} else if (shift <= 0) {
			if (bitsAllocated == 8) {
				// Bytes are read directly into the buffer, at the else below, only for plain 8-bit
				// samples in a byte buffer. Every other case needs unpacking, masking or sign
				// extension first.
				if (wordPacked == true || bitsStored != 8
						|| !(dataBuffer instanceof DataBufferByte)) {
					if (signed == true) {
						// Each short read big-endian carries two samples, and its low byte is
						// stored first, followed by its high byte.
						if (wordPacked == true && bigEndian == true) {
							int destPos = 0;
							int dstElem = 0;
							// One temporary array covers all banks. The pair dstElem and destPos
							// walks through the banks, moving to the next bank each time dstElem
							// reaches size.
							short[] temp = new short[size * dataBuffer.getNumBanks() / 2];
							stream.readFully(temp, 0, temp.length);
							for (int srcPos = 0; srcPos < temp.length; srcPos++) {
								int element;
								int value = temp[srcPos];
								element = value & mask;
								if ((element & signExtendMask) != 0) {
									element |= signExtendMask;
								}
								dataBuffer.setElem(destPos, dstElem++, element);
								if (dstElem >= size) {
									dstElem = 0;
									destPos++;
								}
								// The short is sign-extended when it is read, but the mask removes
								// those upper bits before the stored sign bit is tested.
								element = (value >> 8) & mask;
								if ((element & signExtendMask) != 0) {
									element |= signExtendMask;
								}
								dataBuffer.setElem(destPos, dstElem++, element);
								if (dstElem >= size) {
									dstElem = 0;
									destPos++;
								}
							}
							// This handles an odd total sample count, where the words cover one
							// sample fewer. For size 5 and one bank, 2 words fill 4 samples and
							// one more short supplies the fifth from its low bits.
							if (dstElem > 0) {
								int element = stream.readShort() & mask;
								if ((element & signExtendMask) != 0) {
									element |= signExtendMask;
								}
								dataBuffer.setElem(destPos, dstElem, element);
							}
						} else {
							// Banks are filled one after another, size bytes each, and temp is
							// reused for each bank.
							byte[] temp = new byte[size];
							for (int i = 0; i < dataBuffer.getNumBanks(); i++) {
								stream.readFully(temp, 0, size);
								for (int j = 0; j < size; j++) {
									int value = temp[j] & mask;
									if ((value & signExtendMask) != 0) {
										value |= signExtendMask;
									}
									dataBuffer.setElem(i, j, value);
								}
							}
						}
					} else {
						if (wordPacked == true && bigEndian == true) {
							int destPos = 0;
							int dstElem = 0;
							short[] temp = new short[size * dataBuffer.getNumBanks() / 2];
							stream.readFully(temp, 0, temp.length);
							for (int srcPos = 0; srcPos < temp.length; srcPos++) {
								int value = temp[srcPos];
								dataBuffer.setElem(destPos, dstElem++, value
										& mask);
								if (dstElem >= size) {
									dstElem = 0;
									destPos++;
								}
								dataBuffer.setElem(destPos, dstElem++,
										(value >> 8) & mask);
								if (dstElem >= size) {
									dstElem = 0;
									destPos++;
								}
							}
							if (dstElem > 0) {
								int value = stream.readShort();
								dataBuffer.setElem(destPos, dstElem, value
										& mask);
							}
						} else {
							byte[] temp = new byte[size];
							for (int i = 0; i < dataBuffer.getNumBanks(); i++) {
								stream.readFully(temp, 0, size);
								for (int j = 0; j < size; j++) {
									dataBuffer.setElem(i, j, temp[j] & mask);
								}
							}
						}
					}
				} else {
					// The bytes go straight into each bank's array, with no temporary copy.
					for (int i = 0; i < dataBuffer.getNumBanks(); i++) {
						DataBufferByte dbByte = (DataBufferByte) dataBuffer;
						stream.readFully(dbByte.getData(i), 0, size);
					}
				}
			} else {
				// All 16 bits are stored, so no mask is needed and the shorts can be decoded
				// directly into the bank arrays.
				if (bitsStored == 16
						&& dataBuffer instanceof DataBufferShort) {
					for (int i = 0; i < dataBuffer.getNumBanks(); i++) {
						stream.readFully(((DataBufferShort) dataBuffer)
								.getData(i), 0, size);
					}
				} else if (bitsStored == 16
						&& dataBuffer instanceof DataBufferUShort) {
					for (int i = 0; i < dataBuffer.getNumBanks(); i++) {
						stream.readFully(((DataBufferUShort) dataBuffer)
								.getData(i), 0, size);
					}
				} else {
					// Fewer than 16 stored bits need the mask, plus sign extension when signed is
					// set.
					short[] temp = new short[size];
					if (signed == true) {
						for (int i = 0; i < dataBuffer.getNumBanks(); i++) {
							stream.readFully(temp, 0, size);
							for (int j = 0; j < size; j++) {
								int value = temp[j] & mask;
								if ((value & signExtendMask) != 0) {
									value |= signExtendMask;
								}
								dataBuffer.setElem(i, j, value);
							}
						}
					} else {
						for (int i = 0; i < dataBuffer.getNumBanks(); i++) {
							stream.readFully(temp, 0, size);
							for (int j = 0; j < size; j++) {
								dataBuffer.setElem(i, j, temp[j] & mask);
							}
						}
					}
				}
			}
		} else {
			// The stored bits sit shift bits above bit 0. For example, with 12 bits and shift 4,
			// the word 0xABC0 becomes 0xFABC after the arithmetic shift and 0xABC after the mask.
			if (bitsAllocated == 8) {
				if (signed == true) {
					if (wordPacked == true && bigEndian == true) {
						int destPos = 0;
						int dstElem = 0;
						short[] temp = new short[size * dataBuffer.getNumBanks() / 2];
						stream.readFully(temp, 0, temp.length);
						for (int srcPos = 0; srcPos < temp.length; srcPos++) {
							int element;
							int value = temp[srcPos];
							element = (value >> shift) & mask;
							if ((element & signExtendMask) != 0) {
								element |= signExtendMask;
							}
							dataBuffer.setElem(destPos, dstElem++, element);
							if (dstElem >= size) {
								dstElem = 0;
								destPos++;
							}
							// The second sample in the word starts 8 bits higher, so it is shifted
							// by 8+shift.
							element = (value >> (8 + shift)) & mask;
							if ((element & signExtendMask) != 0) {
								element |= signExtendMask;
							}
							dataBuffer.setElem(destPos, dstElem++, element);
							if (dstElem >= size) {
								dstElem = 0;
								destPos++;
							}
						}
						if (dstElem > 0) {
							int element = (stream.readShort() >> shift) & mask;
							if ((element & signExtendMask) != 0) {
								element |= signExtendMask;
							}
							dataBuffer.setElem(destPos, dstElem, element);
						}
					} else {
						byte[] temp = new byte[size];
						for (int i = 0; i < dataBuffer.getNumBanks(); i++) {
							stream.readFully(temp, 0, size);
							for (int j = 0; j < size; j++) {
								// The byte is signed, so the shift copies its sign bit downward,
								// and the mask then keeps only the stored bits.
								int value = (temp[j] >> shift) & mask;
								if ((value & signExtendMask) != 0) {
									value |= signExtendMask;
								}
								dataBuffer.setElem(i, j, value);
							}
						}
					}
				} else {
					if (wordPacked == true && bigEndian == true) {
						int destPos = 0;
						int dstElem = 0;
						short[] temp = new short[size * dataBuffer.getNumBanks() / 2];
						stream.readFully(temp, 0, temp.length);
						for (int srcPos = 0; srcPos < temp.length; srcPos++) {
							int value = temp[srcPos];
							dataBuffer.setElem(destPos, dstElem++,
									(value >> shift) & mask);
							if (dstElem >= size) {
								dstElem = 0;
								destPos++;
							}
							dataBuffer.setElem(destPos, dstElem++,
									(value >> (8 + shift)) & mask);
							if (dstElem >= size) {
								dstElem = 0;
								destPos++;
							}
						}
						if (dstElem > 0) {
							dataBuffer.setElem(destPos, dstElem,
									(stream.readShort() >> shift) & mask);
						}
					} else {
						byte[] temp = new byte[size];
						for (int i = 0; i < dataBuffer.getNumBanks(); i++) {
							stream.readFully(temp, 0, size);
							for (int j = 0; j < size; j++) {
								dataBuffer.setElem(i, j,
										(temp[j] >> shift) & mask);
							}
						}
					}
				}
			} else {
				// For samples wider than 8 bits, each bank reads size shorts, then shifts and
				// masks each one.
				if (signed == true) {
					short[] temp = new short[size];
					for (int i = 0; i < dataBuffer.getNumBanks(); i++) {
						stream.readFully(temp, 0, size);
						for (int j = 0; j < size; j++) {
							int value = (temp[j] >> shift) & mask;
							if ((value & signExtendMask) != 0) {
								value |= signExtendMask;
							}
							dataBuffer.setElem(i, j, value);
						}
					}
				} else {
					short[] temp = new short[size];
					for (int i = 0; i < dataBuffer.getNumBanks(); i++) {
						stream.readFully(temp, 0, size);
						for (int j = 0; j < size; j++) {
							dataBuffer.setElem(i, j, (temp[j] >> shift) & mask);
						}
					}
				}
			}
		}
	}
}
