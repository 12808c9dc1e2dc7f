/*
 * Reassembles DICOM messages from P-DATA-TF PDUs received on one association. Command fragments
 * are joined in memory and parsed into dataSet. A data set that fits in a single fragment is kept
 * in memory; a longer one is streamed to a temporary file. receivePDataTF is called once per PDU
 * until it returns true, and readDataSet or buildReceivedObject then parse the data set from input
 * using the transfer syntax of the presentation context named in the last fragment. release closes
 * the streams and deletes the temporary file.
 */
package fr.zentelor.imageio.dicom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.util.List;

import javax.imageio.stream.ImageInputStream;

final class PDVAssembler {
	private final Association association;
	/**
	 * Last parsed Command Set; it stays set after receivePDataTF returns so callers can read it,
	 * and is replaced when the next command completes.
	 */
	DataSet dataSet;

	private TransferSyntax transferSyntax;
	/**
	 * Command Set bytes gathered so far across items and PDUs; each command fragment grows it by a
	 * copy, and it is parsed once the last-fragment bit arrives.
	 */
	private byte[] fragmentBuffer;
	private File tempFile;
	private FileOutputStream tempOutput;
	private ImageInputStream input;

	/**
	 * Set by buildReceivedObject only when the data set was read and its input stream is still
	 * held.
	 */
	boolean complete = false;

	PDVAssembler(Association association) {
		this.association = association;
	}

	/**
	 * Returns true when a full message is ready, either a command with no data set following or
	 * the end of a data set; false means more PDUs are needed. Each PDV item is a 4-byte length, a
	 * presentation context ID byte, a control header byte and then length - 2 data bytes. For
	 * example, an item of length 12 at offset 0 carries data bytes 6 to 15 and moves offset to 16.
	 */
	final boolean receivePDataTF(PduCodec.PDataTF pdu) throws DicomException {
		int offset;
		// Six bytes is the smallest useful item: a 4-byte length plus the two header bytes.
		if(pdu.length < 6)
			return false;

		offset = 0;
		do {
			if(pdu.length - offset < 4) {
				release();
				throw new DicomException("ProtocoleViolation",
						"Invalid PDV item length received");
			}

			long item_length = PduCodec.readLength(pdu.bytes, offset);
			offset += 4;

			// Checked before the int cast, so a negative length or one running past the PDU end is
			// rejected rather than copied.
			if(item_length < 0 || item_length > pdu.length - offset) {
				release();
				throw new DicomException("ProtocoleViolation",
						"Invalid PDV item length received");
			}

			int length = (int) item_length;

			/* Skip PDV items too short to hold a message control header */
			if(length <= 1) {
				offset += length;
				continue;
			}

			// Bit 0 of this byte marks a command fragment; bit 1 marks the last fragment of its
			// command or data set.
			int message_header = pdu.bytes[offset + 1];

			/* Command Set fragment ? */
			if((message_header & 1) == 1) {
				/* Accumulate command fragments (1/2) */
				if(fragmentBuffer == null) {
					fragmentBuffer = new byte[length - 2];
					System.arraycopy(pdu.bytes, offset + 2,
							fragmentBuffer, 0, length - 2);
				}

				/* Accumulate command fragments (2/2) */
				else {
					byte[] n = new byte[fragmentBuffer.length + length - 2];
					System.arraycopy(fragmentBuffer, 0, n, 0, fragmentBuffer.length);
					System.arraycopy(pdu.bytes, offset + 2,
							n, fragmentBuffer.length, length - 2);
					fragmentBuffer = n;
				}

				/* Last Fragment of Command Set ? */
				if((message_header & 2) == 2) {
					/* Parse Command Set */
					ByteArrayImageInputStream bain = new ByteArrayImageInputStream(fragmentBuffer);
					DataSetParser ds_parser = new DataSetParser(bain);

					try { dataSet = ds_parser.parse(); }
					catch(DicomException ex) { throw ex; }
					catch(IOException ex) {
						throw new DicomException("ProtocoleViolation",
								"Received dataset is corrupted", ex);
					}

					/* Has dataset next ? (0000,0800) Command Data Set Type, 0x0101 = no data set */
					if(dataSet.getInt(2048) != 257) {
						offset += length;
						continue;
					}

					return true;
				}

				/* Fragment continues */
			}

			/* Data Set fragment */
			else {
				if(tempFile == null) {
					/* Data Set held in a single fragment: kept in memory (1/2) */
					if((message_header & 2) == 2) {
						PresentationContext pres;
						int presentation_id =
							(pdu.bytes[offset] & 0xFF);

						pres = association.presentationContexts.get(presentation_id);

						/* Unknown Presentation ID */
						if(pres == null || pres.response == null)
							throw new DicomException("ProtocoleViolation",
									"Invalid Presentation ID received");

						transferSyntax = pres.response;

						/* Data Set held in a single fragment: kept in memory (2/2) */
						byte[] data = new byte[length - 2];
						System.arraycopy(pdu.bytes, offset + 2, data, 0, length - 2);
						input = new ByteArrayImageInputStream(data);

						return true;
					}

					try {
						tempFile = File.createTempFile("dcm", null);
						// Backup deletion for a file that neither release nor finalize removes.
						tempFile.deleteOnExit();
						tempOutput = new FileOutputStream(tempFile);
					}
					catch(IOException ioe) {
						abortOnTempFileError(ioe);
					}
				}

				try {
					tempOutput.write(pdu.bytes, offset + 2, length - 2);
				}
				catch(IOException ioe) {
					abortOnTempFileError(ioe);
				}

				/* Last Fragment of Message ? */
				if((message_header & 2) == 2) {
					try { tempOutput.close(); }
					catch(IOException ioe) {
						abortOnTempFileError(ioe);
					}

					// Cleared so a later release does not close this stream a second time.
					tempOutput = null;

					PresentationContext pres;
					int presentation_id =
						(pdu.bytes[offset] & 0xFF);

					pres = association.presentationContexts.get(presentation_id);

					/* Unknown Presentation ID */
					if(pres == null || pres.response == null) {
						release();
						throw new DicomException("ProtocoleViolation",
								"Invalid Presentation ID received");
					}

					transferSyntax = pres.response;

					try { input = new TempFileImageInputStream(tempFile); }
					catch(IOException ioe) {
						abortOnTempFileError(ioe);
					}

					return true;
				}
			}

			offset += length;
		} while(offset < pdu.length);

		return false;
	}

	private void abortOnTempFileError(IOException ioe) throws DicomException {
		release();
		throw new DicomException("EnvironmentError", "Cannot access " +
				"temporary file", ioe);
	}

	final DataSet readDataSet(boolean explicit_vr, boolean big_endian,
							ElementHandler handler, List<WeakReference<PDVAssembler>> list) throws DicomException {
		if(input == null)
			return null;

		try {
			// Rewinds so the data set is parsed from its first byte on every call.
			input.seek(0L);
			DataSetParser parser = new DataSetParser(input,
					transferSyntax, handler, explicit_vr, big_endian);
			DataSet ds = parser.parse();

			// When the parser reports completion the stream stays open, and a file-backed one is
			// listed through a weak reference so the list does not keep this assembler alive;
			// otherwise release closes the stream and deletes the file.
			if(parser.isComplete()) {
				/* Queues self in the given list */
				if(list != null && input instanceof TempFileImageInputStream)
					list.add(new WeakReference<PDVAssembler>(this));
			} else release();

			return ds;
		}

		catch(DicomException de) { release(); throw de; }
		catch(IOException ex) {
			DicomException de = new DicomException("EnvironmentError",
					"Cannot read temporary file " + tempFile, ex);
			release();
			throw de;
		}
	}

	final ReceivedObject buildReceivedObject(String remote_ae,
			String application_title, boolean explicit_vr,
			String encoding, String local_ae, InetAddress remote_address,
			int remote_port) throws DicomException {
		DefaultElementHandler handler = new DefaultElementHandler();
		// Always parses as little endian; if readDataSet released the input, complete stays false.
		DataSet ds = readDataSet(explicit_vr, false, handler, null);

		if(input != null)
			complete = true;

		return new ReceivedObject(this, ds, handler,
				remote_ae, application_title, transferSyntax,
				encoding, local_ae, remote_address, remote_port);
	}

	/**
	 * Can be called repeatedly because the fields are nulled, making a second call do nothing;
	 * close errors are ignored so the file is still deleted.
	 */
	final void release() {
		try {
			if(tempOutput != null)
				tempOutput.close();
			if(input != null)
				input.close();
		}
		catch(IOException ioe) {
			/* ignored */
		}

		tempOutput = null;
		input = null;

		if(tempFile != null) {
			tempFile.delete();
			tempFile = null;
		}
	}

	@Override
	protected final void finalize() throws Throwable {
		super.finalize();

		/* Deletes temporary file only if not passed to receiver */
		if(tempFile != null && input == null)
			tempFile.delete();
	}
}
