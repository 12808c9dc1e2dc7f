/*
 * Reassembles one DICOM message from P-DATA items: addFragment is fed each data transfer PDU in
 * turn, keeping command bytes in memory and parsing them when the last command item arrives, then
 * gathering data bytes from a single item in memory or, across several items, in a temporary file.
 * Once addFragment returns true, readDataSet or toReceivedObject parses the data with the transfer
 * syntax accepted for the item's presentation context. cleanup closes the streams and deletes the
 * file.
 */
package fr.zentelor.imageio.dicom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.util.List;

import javax.imageio.stream.ImageInputStream;

final class FragmentAssembler {

  private final Association association;
  private TransferSyntax transferSyntax;
  /**
   * Command bytes collected across items and calls until the item flagged last arrives.
   */
  private byte[] pendingBytes;
  private File tempFile;
  private FileOutputStream tempOutput;
  private ImageInputStream input;
  DataSet dataSet;

  /**
   * Set by toReceivedObject when the returned object still reads from the open input.
   */
  boolean streamed = false;

  FragmentAssembler(Association association) {
    this.association = association;
  }

  final boolean addFragment(Pdu.DataTransfer fragment) throws DicomException {
    // Six bytes is the smallest fragment that holds a 4-byte item length plus the two header
    // bytes, so anything shorter is ignored.
    if (fragment.length < 6) return false;
    int itemLength;
    for (int offset = 0; offset < fragment.length; offset += itemLength) {
      // Each item needs 4 bytes for its length; with fragment.length 20 and offset 18 only 2
      // remain, so the item is rejected.
      if (offset > fragment.length - 4) {
        throw new DicomException("ProtocoleViolation", "Invalid PDV item received");
      }
      itemLength = (int) Pdu.readUnsignedInt(fragment.data, offset);
      offset += 4;
      // The int cast turns lengths above Integer.MAX_VALUE negative, caught here; with
      // fragment.length 20 and a length of 14 read at offset 0, offset becomes 4, 14 <= 16 passes,
      // and the next item starts at 18.
      if (itemLength < 0 || itemLength > fragment.length - offset) {
        throw new DicomException("ProtocoleViolation", "Invalid PDV item length received");
      }
      // Items of 0 or 1 bytes lack the presentation context ID and control header and are skipped.
      if (itemLength > 1) {
        // Byte 0 of the item is the presentation context ID and byte 1 the control header: bit 0
        // set means command, bit 1 set means last item of that command or data stream.
        int flags = fragment.data[offset + 1];
        if ((flags & 1) == 1) { // value is Command
          if (pendingBytes == null) {
            pendingBytes = new byte[itemLength - 2];
            System.arraycopy(fragment.data, offset + 2, pendingBytes, 0, itemLength - 2);
          } else {
            byte[] bytes = new byte[pendingBytes.length + itemLength - 2];
            System.arraycopy(pendingBytes, 0, bytes, 0, pendingBytes.length);
            System.arraycopy(fragment.data, offset + 2, bytes, pendingBytes.length, itemLength - 2);
            pendingBytes = bytes;
          }
          if ((flags & 2) == 2) {
            // last command fragment: parse the dataset
            DicomByteArrayInputStream input = new DicomByteArrayInputStream(pendingBytes);
            DataSetReader reader = new DataSetReader(input);
            try {
              dataSet = reader.readDataSet();
              // (0000,0800) Command Data Set Type: 0x0101 means no data set follows
              if (dataSet.getInt(Tag.CommandDataSetType) != 0x0101) continue;
              return true;
            } catch (DicomException ex) {
              throw ex;
            } catch (IOException ex) {
              throw new DicomException("ProtocoleViolation", "Received dataset is corrupted", ex);
            }
          }
        } else { // value is Data
          if (tempFile == null) {
            // With no file started and the first data item already flagged last, the bytes stay in
            // memory; an item length of 10 copies the 8 bytes after the header.
            if ((flags & 2) == 2) { // data held in a single fragment
              int pid = fragment.data[offset] & 0xFF;
              PresentationContext pc = association.contextsById.get(pid);
              if (pc == null || pc.acceptedSyntax == null) {
                throw new DicomException("ProtocoleViolation", "Invalid Presentation ID received");
              }
              transferSyntax = pc.acceptedSyntax;
              byte[] bytes = new byte[itemLength - 2];
              System.arraycopy(fragment.data, offset + 2, bytes, 0, itemLength - 2);
              input = new DicomByteArrayInputStream(bytes);
              return true;
            }
            try {
              tempFile = File.createTempFile("dcm", null);
              tempFile.deleteOnExit();
              tempOutput = new FileOutputStream(tempFile);
            } catch (IOException ex) {
              abortOnTempFileError(ex);
            }
          }
          try {
            tempOutput.write(fragment.data, offset + 2, itemLength - 2);
          } catch (IOException ex) {
            abortOnTempFileError(ex);
          }
          if ((flags & 2) == 2) {
            try {
              tempOutput.close();
            } catch (IOException ex) {
              abortOnTempFileError(ex);
            }
            tempOutput = null;
            // The context ID comes from the final item and must map to a context with an accepted
            // syntax, otherwise the file is discarded.
            int pid = fragment.data[offset] & 0xFF;
            PresentationContext pc = association.contextsById.get(pid);
            if (pc == null || pc.acceptedSyntax == null) {
              cleanup();
              throw new DicomException("ProtocoleViolation", "Invalid Presentation ID received");
            }
            transferSyntax = pc.acceptedSyntax;
            try {
              input = new javax.imageio.stream.FileImageInputStream(tempFile);
            } catch (IOException ex) {
              abortOnTempFileError(ex);
            }
            return true;
          }
        }
      }
    }
    return false;
  }

  private void abortOnTempFileError(IOException ex) throws DicomException {
    cleanup();
    throw new DicomException("EnvironmentError", "Cannot access temporary file", ex);
  }

  /**
   * Returns null when no data was received. When the data set has pixel data in a temporary file,
   * this assembler is added weakly to the cleanup list and the file is kept open for later reads.
   * Otherwise, or when reading fails, all resources are released here.
   */
  final DataSet readDataSet(boolean readGroups2, boolean createEncapsulates,
      ProtocolListener source, List<WeakReference<FragmentAssembler>> cleanup) throws DicomException {
    if (input == null) return null;
    try {
      // Rewinding parses the stream from its first byte however far it was read before.
      input.seek(0L);
      DataSet dataSet;
      DataSetReader reader = new DataSetReader(input, transferSyntax, source, readGroups2, createEncapsulates);
      dataSet = reader.readDataSet();
      if (reader.hasPixelData()) {
        if (cleanup != null && input instanceof javax.imageio.stream.FileImageInputStream) {
          cleanup.add(new WeakReference<FragmentAssembler>(this));
        }
      } else cleanup();
      return dataSet;
    } catch (DicomException ex) {
      cleanup();
      throw ex;
    } catch (IOException ex) {
      DicomException de = new DicomException("EnvironmentError", "Cannot read temporary file "+tempFile, ex);
      cleanup();
      throw de;
    }
  }

  final ReceivedObject toReceivedObject(String myAE, String myIP, boolean readGroups2,
      String callingAE, String calledAE, InetAddress callingIP, int callingPort)
  throws DicomException {
    AttributeList metadata = new AttributeList();
    // A null cleanup list means no weak reference is registered; the metadata list receives the
    // reader's callbacks.
    DataSet dataSet = readDataSet(readGroups2, false, metadata, null);
    // input is still set only when readDataSet kept the file for pixel data, so streamed marks a
    // ReceivedObject that reads from this assembler later.
    if (input != null) streamed = true;
    return new ReceivedObject(this, dataSet, metadata, myAE, myIP, transferSyntax,
      callingAE, calledAE, callingIP, callingPort);
  }

  /**
   * Calling it again does nothing more, since each resource is nulled after release.
   */
  final void cleanup() {
    try {
      if (tempOutput != null) tempOutput.close();
      if (input != null) input.close();
    } catch (IOException ignored) {}
    tempOutput = null;
    input = null;
    if (tempFile != null) {
      tempFile.delete();
      tempFile = null;
    }
  }

  @Override
  protected final void finalize() throws Throwable {
    super.finalize();
    if (tempFile != null && input == null) { // the file is kept while a stream still reads it
      tempFile.delete();
    }
  }

}
