/*
 * Probes an MPEG-2 transport stream made of 188-byte packets for the first stream of type 2 or 27.
 * It returns a ReadState holding frame size, frame duration, frame count and a suggested
 * TransferSyntax handler, or null when the data does not fit. The forward scan goes in order: the
 * program association table gives a program map PID, the program map table gives the video PID,
 * and the video PES packets are searched for an MPEG-2 sequence header or for H.264 parameter
 * sets. A backward pass from the end of the stream finds the last PTS, and the frame count is
 * derived from it. BitReader supplies the bit and Exp-Golomb reads for H.264 NAL units. The stream
 * is marked on entry and reset on exit.
 */
package fr.zentelor.imageio.dicom;

import java.io.IOException;

import javax.imageio.stream.ImageInputStream;

/**
 * Has only static members and is abstract, so it is never instantiated.
 */
abstract class MpegTsProbe {
	// Frame rates indexed by MPEG-2 frame_rate_code
	private static double[] preciseFrameRates	= { 0.0, 23.976023976023978, 24.0, 25.0, 29.97002997002997, 30.0, 50.0, 59.94005994005994, 60.0 };

	// Frame durations in milliseconds, indexed by MPEG-2 frame_rate_code
	private static double[] nominalFrameDurations	= { 0.0, 41.70833, 41.66667, 40.0, 33.36667, 33.33333, 20.0, 16.68333, 16.66667 };

	static ReadState probe(ImageInputStream in) throws IOException {
		final byte[] packet = new byte[188];
		// PID being filtered on: it starts at 0 (the PAT PID), becomes the PMT PID after the PAT
		// and the elementary video PID after the PMT, so one comparison serves all three stages.
		int pmtPid = 0;
		boolean mediaStreamFound = false;
		// Overwritten by every video PES start packet that carries a PTS, so it ends as the PTS of
		// the packet in which the header data was completed; -1 means none was seen.
		long firstPtsTicks = -1;
		int frameRateCode = 0;
		int level = 0, profile = 0;
		int bitRate = 0;		// frame rate times 1000
		boolean monoView = true;
		boolean mp4 = false;
		// Paired with the reset in the finally block.
		in.mark();

		try {
			long startPosition = in.getStreamPosition();
			// ImageInputStream.length() returns -1 when the length is unknown, and then the
			// backward scan runs zero times.
			long softEndPosition = in.length();
			ReadState info;

			rescanpids:			// scan for program association table, program map table or PES packet (MPEG-2 part 1)
			while (true) {
				in.readFully(packet);
				if (packet[0] != 0x47) {	// sync_byte
					return null;
				}
				// The 13-bit PID is built from the low 5 bits of byte 1 and all of byte 2.
				if ((((packet[1] & 0x1f) << 8) + (packet[2] & 0xff)) != pmtPid) {
					continue;
				}
				int startFlag = packet[1] & 0x40;	// payload_unit_start_indicator (value 1 means PES packet or PSI section start)
				// adaptation_field_control: 1 means payload only, 2 adaptation field only, 3 both.
				int controlFlag = (packet[3] >> 4) & 0x03;
				if ((controlFlag == 0) || (controlFlag == 2)) {	// reserved value or no payload
					continue;
				}
				// Byte 4 is the adaptation field length, e.g. a length of 7 gives pesStart 12.
				int pesStart = controlFlag == 1 ? 4 : 5 + (packet[4] & 0xff);	// skips the adaptation field if present
				if (pesStart >= packet.length) {
					return null;
				}
				if (!mediaStreamFound) {
					if (startFlag > 0) {	// PSI section start byte is present
						// e.g. a pointer field of 0 moves pesStart from 4 to 5, onto table_id.
						pesStart += 1 + (packet[pesStart] & 0xff);	// PSI section start skip pointer field
					}
					if (pesStart + 2 >= packet.length) {
						return null;
					}
					int tableId	= packet[pesStart];		// program_association_section or program_map_section
					int tableLen = ((packet[pesStart + 1] & 0x03) << 8) + (packet[pesStart + 2] & 0xff);
					int pesEnd = pesStart + tableLen - 2;	// CRC_32 not included
					int pesET = pesStart - 1 + tableLen;	// section end, CRC_32 included
					// A section that would run past this packet is rejected; nothing is
					// reassembled across packets.
					if (pesET > 184) {
						return null;
					}
					if (pmtPid == 0) {	// table_id is program_association_section
						if (tableId != 0) {
							return null;
						}
						// Program entries follow the 8-byte section header and are 4 bytes each:
						// program_number, then a 13-bit PID.
						for (int i = pesStart + 8; i < pesEnd; i += 4) {
							if ((packet[i] != 0) || (packet[i + 1] != 0)) {		// program_number 0 corresponds to network, ignores it
								pmtPid = ((packet[i + 2] & 0x1f) << 8) + (packet[i + 3] & 0xff);
								break;	// only the first !
							}
						}
						// From now on the filter matches the PMT PID.
						continue rescanpids;
					}
					// table_id is program_map_section
					if (tableId != 2) {
						return null;
					}
					if (pesStart + 11 >= packet.length) {
						return null;
					}
					// The stream loop starts after the 12 fixed bytes up to program_info_length
					// plus the program descriptors that it counts.
					int i = pesStart + 12 + ((packet[pesStart + 10] & 0x03) << 8) + (packet[pesStart + 11] & 0xff);	// skips program_info_length
					while (i < pesET) {
						int streamType	= packet[ i ] & 0xff;
						int pesInfoLen	= ((packet[i + 3] & 0x03) << 8) + (packet[i + 4] & 0xff);
						// Any other stream type is stepped over whole: 5 header bytes plus its
						// descriptors.
						if ((streamType != 2) && (streamType != 27)) {
							i += pesInfoLen + 5;
							continue;
						}
						// From here on the filter matches video PES packets instead of PSI
						// sections.
						pmtPid = ((packet[i + 1] & 0x1f) << 8) + (packet[i + 2] & 0xff);	// elementary_PID
						mediaStreamFound = true;
						mp4 = (streamType == 27);
						int j = i + 5;
						while (j < i + 5 + pesInfoLen) {
							if (j + 5 >= packet.length) {
								return null;
							}
							int descId = packet[ j ] & 0xff;
							// Bit 0x04 of the video stream descriptor flags byte is
							// MPEG_1_only_flag; when it is set, the probe returns null.
							if ((descId == 2) && ((packet[j + 2] & 0x04) == 0x04))	{
								return null;
							}
							switch (descId) {
							case 2:		// video stream descriptor
								// frame_rate_code is bits 6 to 3. The next byte splits into
								// profile (bits 6-4) and level (bits 3-0), which choose the MPEG-2
								// handler at the end.
								frameRateCode = (packet[j + 2] >> 3) & 0x0f;
								profile = (packet[j + 3] >> 4) & 0x07;
								level = packet[j + 3] & 0x0f;
								break;
							case 40: 	// avc video descriptor
								profile = packet[j + 2] & 0xff;
								level = packet[j + 4] & 0xff;
								// monoView later picks the 2D or the 3D level 4.2 handler.
								monoView = (packet[j + 5] & 0x20) == 0x20;
								break;
							default:
							}
							j += 2 + (packet[j + 1] & 0xff);	// descriptor_tag, descriptor_length and body
						}
						break;	// only the first !
					}
					continue rescanpids;
				}
				// Continuation packets are skipped; only packets that start a PES packet are
				// examined.
				if (startFlag == 0) {
					continue;
				}
				if (pesStart + 13 >= packet.length) {
					return null;
				}
				// media stream found and PES packet start byte is present
				if ((packet[pesStart] != 0) || (packet[pesStart + 1] != 0) || (packet[pesStart + 2] != 1)) {
					return null;
				}
				int pesLen = ((packet[pesStart + 4] & 0xff) << 8) + (packet[pesStart + 5] & 0xff); // PES_packet_length
				// Inclusive last index scanned in this packet. It is capped at 187, and a
				// PES_packet_length of 0 (unbounded) uses the whole packet.
				int pesEnd = pesLen == 0 ? 187 : Math.min(pesLen + 5, 187);	// 0 means unbounded
				if ((packet[pesStart + 7] & 0x80) > 0) {	// PTS_DTS_flags set
					// Rebuilds the 33-bit PTS and drops the marker bits: 3 bits come from byte 9,
					// 15 from bytes 10-11 and 15 from bytes 12-13.
					firstPtsTicks = ((packet[pesStart +  9] & 0x0eL) << 29)
							| ((packet[pesStart + 10] & 0xffL) << 22)
							| ((packet[pesStart + 11] & 0xfeL) << 14)
							| ((packet[pesStart + 12] & 0xffL) << 7)
							| ((packet[pesStart + 13] & 0xfeL) >> 1);
				}
				// Elementary data starts after the 9 fixed PES header bytes and the optional
				// fields counted by PES_header_data_length.
				int i = pesStart + (packet[pesStart + 8] & 0xff) + 9; // skips PES_header_data_length

				if (!mp4) {
					// scan for MPEG-2 sequence header
					for (; i < pesEnd - 7; i++) {
						// The bound i < pesEnd - 7 keeps bytes i+4 to i+7 of the header inside the
						// packet.
						if ((packet[ i ] == 0) && (packet[i + 1] == 0) && (packet[i + 2] == 1) && ((packet[i + 3] & 0xff) == 179)) {
							info = new ReadState();
							// Both sizes are 12 bits. For example, bytes 0x78 0x04 0x38 give 1920
							// wide and 1080 high.
							info.count = ((packet[i + 4] & 0xff) << 4) + ((packet[i + 5] >> 4) & 0x0f);	// horizontal_size_value
							info.index = ((packet[i + 5] & 0x0f) << 8) + (packet[i + 6] & 0xff);		// vertical_size_value
							// This overrides any frame_rate_code taken from the PMT descriptor.
							frameRateCode = packet[i + 7] & 0x0f;
							break rescanpids;
						}
					}
					continue;
				}

				// AVC state, collected from the NAL units of this PES packet
				boolean spsFound = false;
				// These are declared inside the packet loop, so the SPS, the timing data and the
				// slice must all be found in one PES start packet.
				boolean timingFound = false;
				boolean sliceFound = false;
				boolean hrdPresent = false;
				boolean separateColourPlane = false;
				boolean fOnly = false;
				int log2MaxFrameNumMinus4 = 0;
				boolean fieldPic = false;
				// These are minus-one lengths and are read only when hrdPresent is set.
				int	cpbDelayLen	= 23;
				int	dpbDelayLen	= 23;
				boolean picStructPresent = false;
				int picStruct = 0;
				long timeScale = 0;
				long unitsInTick = 0;
				long width = 0;
				long height = 0;
				long cl = 0, cr = 0, ct = 0, cb = 0;

				// The loop bound leaves room for a 3-byte start code and the NAL header byte.
				for (; i < pesEnd - 4; i++) {
					if ((packet[ i ] != 0) || (packet[i + 1] != 0) || (packet[i + 2] != 1)) {
						continue;
					}
					// Skips 00 00 01 and takes nal_unit_type from the low 5 bits of the header
					// byte, leaving i at the payload.
					i += 3;
					int nalType = packet[i++] & 0x1f;
					int nalEnd = i;
					// Stops at the next 00 00 00 or 00 00 01, which begins the next NAL unit.
					while ((nalEnd < pesEnd - 2) && ((packet[nalEnd] != 0) || (packet[nalEnd + 1] != 0)
							|| ((packet[nalEnd + 2] != 0) && (packet[nalEnd + 2] != 1)))) {
						nalEnd++;
					}
					// nalEnd becomes the inclusive last byte index that BitReader expects: pesEnd
					// when no start code follows, otherwise the byte before the two zeros.
					if (nalEnd >= pesEnd - 2) {
						nalEnd = pesEnd;
					} else {
						nalEnd--;
					}
					switch (nalType) {
					case 1:
					case 5:
					case 19: {	// coded slice
						// A slice is skipped until an SPS has been seen, because the width of
						// frame_num and the presence of field_pic_flag come from the SPS.
						if (spsFound) {
							sliceFound = true;
							BitReader slice = new BitReader(packet, i, nalEnd);
							slice.readUnsignedExpGolomb();			// first_mb_in_slice
							slice.readUnsignedExpGolomb();			// slice_type
							slice.readUnsignedExpGolomb();			// pic_parameter_set_id
							if (separateColourPlane) {
								slice.readBits(2);					// colour_plane_id
							}
							slice.readBits(log2MaxFrameNumMinus4 + 4);	// frame_num
							if (!fOnly) {
								// When pic_struct is absent, this flag decides whether a picture
								// counts as one field or two.
								fieldPic = slice.readBit();			// field_pic_flag
							}
						} else {
							i = nalEnd + 1;
						}
						break;
					}
					case 6: {	// supplemental enhancement information
						if (!spsFound) {
							i = nalEnd + 1;
							break;
						}
						while (true) {
							int payloadType = 0;
							// Each 0xFF byte (-1 as a signed byte) adds 255, and the first other
							// byte ends the value, e.g. FF 05 gives 260.
							for (; (i < nalEnd) && (packet[i] == -1); i++) {
								payloadType += 255;
							}
							payloadType += packet[i++] & 0xff;
							// A type that runs past the NAL ends the probe through the catch
							// block.
							if (i > nalEnd) {
								throw new IOException("Reaching end of packet");
							}
							int payloadSize = 0;
							for (; (i < nalEnd) && (packet[i] == -1); i++) {
								payloadSize += 255;
							}
							payloadSize += packet[i++] & 0xff;
							// Reading through BitReader means the payload skip below also passes
							// over emulation prevention bytes.
							BitReader sei = new BitReader(packet, i, nalEnd);
							if (payloadType == 1) {	// pic_timing
								timingFound = true;
								if (hrdPresent) {
									// The widths of these fields come from the SPS HRD lengths,
									// which is why SEI before an SPS is ignored.
									sei.readBits(cpbDelayLen + 1); 	// cpb_removal_delay
									sei.readBits(dpbDelayLen + 1);	// dpb_output_delay
								}
								if (picStructPresent) {
									picStruct = sei.readBits(4);
								}
								break;
							}
							// Other payloads are skipped byte by byte, then i moves to the next
							// SEI message.
							for (int n = 0; n < payloadSize; n++) {
								sei.readByte();
							}
							if ((i = sei.getBytePosition()) >= nalEnd) {
								break;
							}
						}
						break;
					}
					case 7: {	// sequence parameter set
						spsFound = true;
						BitReader	bs = new BitReader(packet, i, nalEnd);
						// profile and level overwrite the PMT descriptor values; they choose the
						// H.264 handler at the end.
						profile	= bs.readByte();				// profile_idc
						bs.readByte();							// constraint_set flags, reserved_zero_2bits
						level	= bs.readByte();				// level_idc
						bs.readUnsignedExpGolomb();				// seq_parameter_set_id
						// chroma_format_idc is 1 when not coded and 0 for profile_idc 183; it
						// decides the crop units below.
						long	cI	= profile == 183 ? 0 : 1;	// chroma_format_idc
						// Only these profile_idc values code chroma format, bit depths and scaling
						// matrices.
						if ((profile 	== 100)
						  || (profile 	== 110)
						  || (profile 	== 122)
						  || (profile 	== 244)
						  || (profile 	==  44)
						  || (profile 	==  83)
						  || (profile 	==  86)
						  || (profile 	== 118)
						  || (profile 	== 128)
						  || (profile 	== 138)
						  || (profile 	== 139)
						  || (profile 	== 134)){
							cI	= bs.readUnsignedExpGolomb();
							if (cI == 3) {
								separateColourPlane = bs.readBit();	// separate_colour_plane_flag
							}
							bs.readUnsignedExpGolomb();			// bit_depth_luma_minus8
							bs.readUnsignedExpGolomb();			// bit_depth_chroma_minus8
							bs.readBit();						// qpprime_y_zero_transform_bypass_flag
							if (bs.readBit()) {					// seq_scaling_matrix_present_flag
								// There are 8 lists, or 12 when chroma_format_idc is 3; the first
								// 6 hold 16 coefficients and the rest 64.
								int	size	= cI != 3 ? 8 : 12;
								for (int m = 0; m < size; m++) {
									if (bs.readBit()) {			// seq_scaling_list_present_flag
										int	lSize	= m < 6 ? 16 : 64;
										int	last	= 8;
										int	next	= 8;
										for (int n = 0; n < lSize; n++) {
											if (next!=0) {
												// Lists are parsed only to advance the reader. Once
												// next reaches 0, e.g. last 8 with a delta of -8, no
												// more deltas are read for that list.
												next	= ((last + bs.readSignedExpGolomb()) + 256) % 256;
											}
											last = next == 0 ? last : next;
										}
									}
								}
							}
						}

						// Sets the bit length of frame_num in each slice, e.g. 0 gives 4 bits.
						log2MaxFrameNumMinus4 = (int) bs.readUnsignedExpGolomb();	// log2_max_frame_num_minus4
						long	fC	= bs.readUnsignedExpGolomb(); // pic_order_cnt_type
						if (fC == 0) {
							bs.readUnsignedExpGolomb();			// log2_max_pic_order_cnt_lsb_minus4
						} else if (fC == 1) {
							bs.readBit();						// delta_pic_order_always_zero_flag
							bs.readSignedExpGolomb();			// offset_for_non_ref_pic
							bs.readSignedExpGolomb();			// offset_for_top_to_bottom_field
							long	cycle = bs.readUnsignedExpGolomb();	// num_ref_frames_in_pic_order_cnt_cycle
							for (int n = 0; n < cycle; n++) {
								bs.readSignedExpGolomb();		// offset_for_ref_frame[i]
							}
						}
						bs.readUnsignedExpGolomb();				// max_num_ref_frames
						bs.readBit();							// gaps_in_frame_num_value_allowed_flag
						width	= bs.readUnsignedExpGolomb(); 	// pic_width_in_mbs_minus1
						height	= bs.readUnsignedExpGolomb(); 	// pic_height_in_map_units_minus1
						fOnly	= bs.readBit(); 				// frame_mbs_only_flag
						if (!fOnly) {
							bs.readBit();						// mb_adaptive_frame_field_flag
						}
						bs.readBit();							// direct_8x8_inference_flag
						if (bs.readBit()) { 					// frame_cropping_flag
							int	spX;
							int	spY;
							// Crop offsets count crop units. For chroma_format_idc 1 with
							// frame_mbs_only_flag set, both units are 2, so a bottom offset of 4
							// trims 8 lines; without the flag spY doubles.
							if (!separateColourPlane && (cI != 0)) {
								spX	= cI == 3 ? 1 : 2;
								spY	= (cI == 1 ? 2 : 1) * (2 - (fOnly ? 1 : 0));
							} else {
								spX	= 1;
								spY	= 2 - (fOnly ? 1 : 0);
							}
							cl	= bs.readUnsignedExpGolomb() * spX;
							cr	= bs.readUnsignedExpGolomb() * spX;
							ct	= bs.readUnsignedExpGolomb() * spY;
							cb	= bs.readUnsignedExpGolomb() * spY;
						}
						if (bs.readBit()) {						// vui_parameters_present_flag
							// 255 is Extended_SAR, the only case in which an explicit sample
							// aspect ratio follows.
							if (bs.readBit() && (bs.readByte() == 255)) {	// aspect_ratio_info_present_flag, aspect_ratio_idc
								bs.readBits(16);				// sar_width
								bs.readBits(16);				// sar_height
							}
							if (bs.readBit()) {					// overscan_info_present_flag
								bs.readBit();					// overscan_appropriate_flag
							}
							if (bs.readBit()) {					// video_signal_type_present_flag
								// video_format takes 3 bits, read here as three single bits.
								bs.readBit();					// video_format
								bs.readBit();
								bs.readBit();
								bs.readBit();					// video_full_range_flag
								if (bs.readBit()) {				// colour_description_present_flag
									bs.readByte();				// colour_primaries
									bs.readByte();				// transfer_characteristics
									bs.readByte();				// matrix_coefficients
								}
							}
							if (bs.readBit()) {					// chroma_loc_info_present_flag
								bs.readUnsignedExpGolomb();		// chroma_sample_loc_type_top_field
								bs.readUnsignedExpGolomb();		// chroma_sample_loc_type_bottom_field
							}
							if (bs.readBit()) {					// timing_info_present_flag
								unitsInTick	= bs.readUInt32();	// num_units_in_tick
								timeScale	= bs.readUInt32();	// time_scale
								bs.readBit();					// fixed_frame_rate_flag
							}
							// The NAL and VCL HRD blocks share one layout; whichever comes last
							// sets the delay lengths used by pic_timing.
							boolean	nalHrdPresent	= bs.readBit();	// nal_hrd_parameters_present_flag
							if (nalHrdPresent) {
								long	m = bs.readUnsignedExpGolomb();	// cpb_cnt_minus1
								bs.readBits(8);					// bit_rate_scale, cpb_size_scale
								for (int n = 0; n <= m; n++) {
									bs.readUnsignedExpGolomb();	// bit_rate_value_minus1
									bs.readUnsignedExpGolomb();	// cpb_size_value_minus1
									bs.readBit();				// cbr_flag
								}
								bs.readBits(5);					// initial_cpb_removal_delay_length_minus1
								cpbDelayLen	= bs.readBits(5);	// cpb_removal_delay_length_minus1
								dpbDelayLen	= bs.readBits(5);	// dpb_output_delay_length_minus1
								bs.readBits(5);					// time_offset_length
							}
							boolean	vclHrdPresent	= bs.readBit();	// vcl_hrd_parameters_present_flag
							hrdPresent	= nalHrdPresent || vclHrdPresent;
							if (vclHrdPresent) {
								long	m	= bs.readUnsignedExpGolomb();	// cpb_cnt_minus1
								bs.readBits(8);					// bit_rate_scale, cpb_size_scale
								for (int n = 0; n <= m; n++) {
									bs.readUnsignedExpGolomb();	// bit_rate_value_minus1
									bs.readUnsignedExpGolomb();	// cpb_size_value_minus1
									bs.readBit();				// cbr_flag
								}
								bs.readBits(5);					// initial_cpb_removal_delay_length_minus1
								cpbDelayLen		= bs.readBits(5);	// cpb_removal_delay_length_minus1
								dpbDelayLen		= bs.readBits(5);	// dpb_output_delay_length_minus1
								bs.readBits(5);					// time_offset_length
							}
							if ((nalHrdPresent	|| vclHrdPresent)) {
								bs.readBit();					// low_delay_hrd_flag
							}
							// When pic_struct is coded, the SEI gives the field count, so no slice
							// is needed. Otherwise no timing SEI is needed and a slice's
							// field_pic_flag decides.
							if (picStructPresent = bs.readBit()) {	// pic_struct_present_flag
								sliceFound = true;
							} else {
								timingFound = true;
							}
						}
						// Skips the rest of the SPS; the private EDS field is visible because
						// BitReader is nested here.
						i	= bs.EDS + 1;
						break;
					}
					default:
					}
					if (spsFound && timingFound && sliceFound) {
						info = new ReadState();
						// A pic_struct outside 0 to 8 keeps fieldCount at 1.
						int fieldCount = 1;
						if (picStructPresent) {
							switch (picStruct) {
							case 0:
							case 3:
							case 4:
								fieldCount = 2;
								break;
							case 1:
							case 2:
								fieldCount = 1;
								break;
							case 5:
							case 6:
								fieldCount = 3;
								break;
							case 7:
								fieldCount = 4;
								break;
							case 8:
								fieldCount = 6;
								break;
							default:
								break;
							}
						} else {
							fieldCount = fieldPic ? 1 : 2;
						}
						if (timeScale > 0) {
							// e.g. time_scale 60000, num_units_in_tick 1001 and 2 fields give
							// 60000000 / 2002 = 29970.
							bitRate = (int) (timeScale * 1000L / (fieldCount * unitsInTick));
							// Frame duration in milliseconds; the same values give 2002000 / 60000
							// = 33.367.
							info.ratio	= 1000.0 * fieldCount * unitsInTick / timeScale;
						}
						// Macroblocks times 16 minus cropping, e.g. a pic_width_in_mbs_minus1 of
						// 119 gives 1920.
						info.count	= (int) ((width + 1 << 4) - cl - cr);
						// Map units double when frame_mbs_only_flag is 0. e.g. a height of 67 with
						// the flag set gives 1088, and a bottom crop of 8 gives 1080.
						info.index	= (int) (((2 - (fOnly ? 1 : 0)) * (height + 1) << 4) - ct - cb);
						break rescanpids;
					}
				}
			}

			// Without a PTS no frame count can be derived.
			if (firstPtsTicks == -1) {
				return null;
			}
			// scan backwards from the end of the stream for the last PTS
			long lastPtsTicks = -1;
			// Counts whole packets to the end; the loop reads them from the last down to index 1
			// and stops at the first video PES start packet that carries a PTS.
			long packetIndex = (softEndPosition - startPosition) / 188;
			while (packetIndex > 1) {
				// Assumes packets sit on 188-byte boundaries from the start position; a missing
				// sync byte returns null.
				in.seek(startPosition + (--packetIndex) * 188);
				in.readFully(packet);
				if (packet[ 0 ] != 0x47) {
					return null;
				}
				int startFlag	= packet[1] & 0x40;
				int controlFlag;
				if (((((packet[1] & 0x1f) << 8) + (packet[2] & 0xff)) != pmtPid)
						|| ((controlFlag = (packet[3] >> 4) & 0x03) == 0) || (controlFlag == 2)) {
					continue;
				}
				int pesStart = controlFlag == 1 ? 4 : 5 + (packet[4] & 0xff);
				if (startFlag == 0) {
					continue;
				}
				if (pesStart + 13 >= packet.length) {
					return null;
				}
				if ((packet[pesStart] != 0) || (packet[pesStart + 1] != 0) || (packet[pesStart + 2] != 1)) {
					return null;
				}
				if ((packet[pesStart + 7] & 0x80) > 0) {	// PTS_DTS_flags set
					lastPtsTicks = ((packet[pesStart +  9] & 0x0eL) << 29)
							| ((packet[pesStart + 10] & 0xffL) << 22)
							| ((packet[pesStart + 11] & 0xfeL) << 14)
							| ((packet[pesStart + 12] & 0xffL) << 7)
							| ((packet[pesStart + 13] & 0xfeL) >> 1);
					break;
				}
			}
			// A frame_rate_code from the sequence header or the PMT descriptor takes precedence
			// over H.264 timing.
			if ((frameRateCode > 0) && (frameRateCode < preciseFrameRates.length)) {
				if (lastPtsTicks != -1) {
					// Both ends of the span are counted, e.g. code 3 with a span of 900000 ticks
					// gives 1 + 250 = 251.
					info.offset	= 1 + Math.round((lastPtsTicks - firstPtsTicks) * preciseFrameRates[frameRateCode] / 90000.0);
				}
				info.ratio	= nominalFrameDurations[frameRateCode];
			} else if ((info.ratio != 0) && (lastPtsTicks != -1)) {
				// One millisecond is 90 ticks, so a ratio of 40 with a span of 900000 gives 1 +
				// 250 = 251.
				info.offset = 1 + Math.round((lastPtsTicks - firstPtsTicks) / (90.0 * info.ratio));
			}

			// Here level is level_idc, so 41 means 4.1; when no branch matches, handler is left as
			// it is.
			if (mp4) { // apply profile and level information to guide transcoding
				if ((profile <= 100) && (level <= 41)) {
					// Only 1920x1080 and 1280x720 at these frame rates times 1000 get the Blu-ray
					// handler.
					if (((info.index == 1080) && (info.count == 1920) && ((bitRate == 25000) || (bitRate == 29970) || (bitRate == 24000) || (bitRate == 23976)))
							|| ((info.index == 720) && (info.count == 1280) && ((bitRate == 50000) || (bitRate == 59940) || (bitRate == 24000) || (bitRate == 23976)))) { // blu-ray frame size and frame rate
						info.handler = TransferSyntax.MPEG4_BLURAY_HIGH_PROFILE_41;
					} else {
						info.handler = TransferSyntax.MPEG4_HIGH_PROFILE_41;
					}
				} else if ((profile <= 100) && (level <= 42)) {
					if (monoView) {
						info.handler = TransferSyntax.MPEG4_HIGH_PROFILE_42_2D;
					} else {
						info.handler = TransferSyntax.MPEG4_HIGH_PROFILE_42_3D;
					}
				} else if ((profile <= 128) && (level <= 42)) {
					info.handler = TransferSyntax.MPEG4_STEREO_HIGH_PROFILE_42;
				}
			} else { // apply profile, level and frame size information to guide transcoding
				// When the descriptor was absent, profile and level stay 0 and frame size decides;
				// a size that matches none of these branches leaves handler unset.
				if ((profile >= 4) && (level == 4)) {
					info.handler = TransferSyntax.MPEG2_HIGH_PROFILE;
				} else if ((profile >= 4) && (level == 8)) {
					info.handler = TransferSyntax.MPEG2_MAIN_PROFILE;
				} else if ((info.count <= 720) && (info.index <= 576)) {
					info.handler = TransferSyntax.MPEG2_MAIN_PROFILE;
				} else if ((info.count == 1280) || (info.count == 1920)) {
					info.handler = TransferSyntax.MPEG2_HIGH_PROFILE;
				}
			}

			return info;

		} catch (IOException ioe) {
			// Read failures, including end of stream in readFully, are printed and lead to null
			// after the reset.
			ioe.printStackTrace();
		} finally {
			try {
				in.reset();
			} catch (IOException ioe) {
				// A failed reset returns null even when info was about to be returned.
				return null;
			}
		}
		return null;
	}

	/**
	 * Reads RBSP bits most significant first between a start index and an inclusive end index,
	 * dropping emulation prevention bytes as it goes.
	 */
	final static class BitReader {
		private final byte[] data;
		/**
		 * Bit offset counted from the start of the array, not from the NAL start.
		 */
		private int bitPtr;
		private final int EDS;

		BitReader(byte[] array, int start, int end) {
			data	= array;
			EDS		= end;
			bitPtr	= start << 3;
		}
		/**
		 * Bit masks for each offset within a byte, most significant first.
		 */
		private static byte[] readBitMask	= { (byte) 0x80, (byte) 0x40, (byte) 0x20, (byte) 0x10, (byte) 0x08, (byte) 0x04, (byte) 0x02, (byte) 0x01 };

		final boolean readBit() throws IOException {
			if (bitPtr / 8 > EDS) {
				throw new IOException("Reaching end of packet");
			}
			int	i = bitPtr / 8;
			int	j = bitPtr % 8;
			// Checked only at a byte boundary; 00 00 03 01 reads as 00 00 01, and i > 1 keeps i -
			// 2 in range.
			if ((j == 0) && (data[i] == 0x03) && (i > 1) && (data[i - 1] == 0x00) && (data[i - 2] == 0x00)) { // emulation_prevention_three_byte
				i++;
				bitPtr	+= 8;
				if (i > EDS) {
					throw new IOException("Reaching end of packet");
				}
			}
			bitPtr++;
			return ((data[i] & readBitMask[j]) != 0);
		}

		/**
		 * A count of 32 fills the sign bit, which readUInt32 masks off; a count of 0 returns 0.
		 */
		final int readBits(int n) throws IOException {
			int r = 0;
			for (int i = 0; i < n; i++) {
				r	= (r << 1) | (readBit() ? 1 : 0);
			}
			return r;
		}

		/**
		 * At a byte boundary the byte is read directly with the same 0x03 skip; otherwise eight
		 * single bits are read.
		 */
		final int readByte() throws IOException {
			int i;
			if (bitPtr % 8 == 0) {
				i	= bitPtr / 8;
				if (i > EDS) {
					throw new IOException("Reaching end of packet");
				}
				if ((data[i] == 0x03) && (i > 1) && (data[i - 1] == 0x00) && (data[i - 2] == 0x00)) { // emulation_prevention_three_byte
					i++;
					bitPtr	+= 8;
					if (i > EDS) {
						throw new IOException("Reaching end of packet");
					}
				}
				bitPtr	+= 8;
				return data[i] & 0x000000ff;
			}
			return readBits(8);
		}

		final long readUInt32() throws IOException {
			return readBits(32) & 0x00000000ffffffffL;
		}

		/**
		 * The loop consumes the terminating 1 bit, then the value is 2^zeros - 1 plus the suffix:
		 * 00101 gives 3 + 1 = 4, and a lone 1 gives 0.
		 */
		final long readUnsignedExpGolomb() throws IOException {
			int leadingZeroBits = 0;
			while ((!readBit()) && (leadingZeroBits < 32)) {
				leadingZeroBits	+= 1;
			}
			return (readBits(leadingZeroBits) + ((1 << leadingZeroBits) - 1)) & 0x00000000ffffffffL;
		}

		/**
		 * Code number k maps to (k+1)/2 when odd and -k/2 when even, e.g. 1, 2, 3, 4 become 1, -1,
		 * 2, -2.
		 */
		final int readSignedExpGolomb() throws IOException {
			long signed, unsigned = readUnsignedExpGolomb();
			if ((unsigned & 1) != 0) {
				signed	= (unsigned + 1) / 2;
			} else {
				signed	= -1 * (unsigned / 2);
			}
			return (int) signed;
		}

		/**
		 * Byte holding the next unread bit; after whole-byte reads this is the first byte not yet
		 * consumed.
		 */
		final int getBytePosition() {
			return bitPtr / 8;
		}
	}
}
