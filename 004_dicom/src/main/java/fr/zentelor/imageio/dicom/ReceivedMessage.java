/*
 * Rebuilds one DIMSE message from the P-DATA-TF PDUs it arrives in. add is called once for each
 * PDU. Command fragments are gathered in memory and parsed when the last one arrives, while data
 * set fragments are written to a temporary file. add returns true once the message is complete,
 * and readDataSet then parses the stored data set with the transfer syntax of its presentation
 * context.
 */
package fr.zentelor.imageio.dicom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class ReceivedMessage {

	private final Association association;

	DataSet command;

	TransferSyntax transferSyntax;

	private byte[] command_buf;

	private File temp_dataset_f;

	private FileOutputStream temp_dataset_os;

	private TempFileImageInputStream fiis;

	ReceivedMessage(Association association) {
		this.association = association;
	}

	boolean add(PDU.DataTf dtf) throws DicomException {
		// Data too short to hold an item header is ignored, and the message is reported as not yet
		// complete.
		if (dtf.len < 6) {
			return false;
		}
		for (int i = 0; i < dtf.len;) {
			if (dtf.len - i < 4) {
				throw new DicomException("ProtocoleViolation",
						"Invalid PDV item length received");
			}
			long itemLen = PDU.readUnsignedInt(dtf.buf, i);
			// No item may extend past the received bytes. itemLen is a long, so an unsigned length
			// above the int range fails this check instead of wrapping.
			if (itemLen < 0 || itemLen > dtf.len - i - 4) {
				throw new DicomException("ProtocoleViolation",
						"Invalid PDV item length received");
			}
			int len = (int) itemLen;
			if (len > 1) {
				// Byte i+4 is the presentation context ID and byte i+5 the control flags, where
				// bit 0 set marks a command fragment and bit 1 the last fragment. The payload
				// starts at i+6 and is len-2 bytes long.
				byte flags = dtf.buf[i + 5];
				if ((flags & 1) != 1) {
					// dataset fragment
					try {
						// The temporary file is created on the first data fragment and is appended
						// to by later ones.
						if (temp_dataset_f == null) {
							temp_dataset_f = File.createTempFile("dcm", null);
							temp_dataset_f.deleteOnExit();
							temp_dataset_os = new FileOutputStream(
									temp_dataset_f);
						}
						temp_dataset_os.write(dtf.buf, i + 6, len - 2);
						if ((flags & 2) == 2) {
							// last fragment
							temp_dataset_os.close();
							int presentationId = dtf.buf[i + 4] & 0xff;
							// syn_id_hash maps a presentation context ID to its AbstractSyntax,
							// whose selected transfer syntax decodes the stored data set.
							AbstractSyntax as = (AbstractSyntax) association.syn_id_hash
									.get(new Integer(presentationId));
							if (as == null || as.selected_ts == null) {
								throw new DicomException("ProtocoleViolation",
										"Invalid Presentation ID received");
							}
							transferSyntax = as.selected_ts;
							fiis = new TempFileImageInputStream(temp_dataset_f);
							return true;
						}
					} catch (IOException re) {
						// On a write failure the stream is closed and the partial file deleted
						// before the error is reported.
						if (temp_dataset_os != null) {
							try {
								temp_dataset_os.close();
							} catch (IOException i_e) {
							}
						}
						if (temp_dataset_f != null) {
							temp_dataset_f.delete();
						}
						throw new DicomException("EnvironmentError",
								"Cannot write temporary file");
					}
				} else {
					// Command fragments are joined by reallocating the buffer: fragments of 10 and
					// 6 bytes give 16.
					if (command_buf == null) {
						command_buf = new byte[len - 2];
						System.arraycopy(dtf.buf, i + 6, command_buf, 0,
								len - 2);
					} else {
						byte b[] = new byte[command_buf.length + len - 2];
						System.arraycopy(command_buf, 0, b, 0,
								command_buf.length);
						System.arraycopy(dtf.buf, i + 6, b, command_buf.length,
								len - 2);
						command_buf = b;
					}
					if ((flags & 2) == 2) {
						ByteArrayImageInputStream bais = new ByteArrayImageInputStream(
								command_buf);
						DataSetReader dcm = new DataSetReader(bais, null,
								RawValues.NONE, false);
						try {
							command = dcm.readDataSet();
							// A command whose value for tag 2048 (0x0800) is 257 (0x0101) ends the
							// message. Otherwise the message is complete only when the last data
							// set fragment arrives.
							if (command.findInt(2048) == 257) {
								// no data set follows the command, message is complete
								return true;
							}
						} catch (DicomException e) {
							throw e;
						} catch (IOException io_e) {
							throw new DicomException("ProtocoleViolation",
									io_e.getMessage());
						}
					}
				}
			}
			// Moves past the 4-byte length field and the item it covers.
			i += len + 4;
		}
		return false;
	}

	DataSet readDataSet(RawValues rawValues, boolean readGroupLength,
			DicomWarningListener listener) throws DicomException {
		if (fiis == null)
			return null;
		try {
			// The file is rewound, so the data set can be read again from its start.
			fiis.seek(0);
			return new DataSetReader(fiis, transferSyntax, listener, rawValues,
					readGroupLength).readDataSet();
		} catch (DicomException de) {
			throw de;
		} catch (IOException ioe) {
			throw new DicomException("EnvironmentError",
					"Cannot read temporary file");
		}
	}
}
