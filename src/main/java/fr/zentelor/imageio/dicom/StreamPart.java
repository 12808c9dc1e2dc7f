/*
 * Records a byte range of an image input stream so that it can be copied to a DataOutput or an
 * OutputStream later. Both copy methods seek the stream, which moves its position for any other
 * reader of it.
 */
package fr.zentelor.imageio.dicom;

import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

import javax.imageio.stream.ImageInputStream;

class StreamPart implements Serializable {

  final long pos;
  final long length;
  /**
   * Transient, so only pos and length survive serialization and the stream is null afterwards.
   */
  final transient ImageInputStream stream;

  StreamPart(ImageInputStream stream, long pos, long length) {
    this.pos = pos;
    this.length = length;
    this.stream = stream;
  }

  void copy(DataOutput output) throws IOException {
    byte[] tmp = new byte[2048];
    stream.seek(pos);
    for (long done = 0; done < length; done += tmp.length) {
      // Copies in chunks of at most 2048 bytes: a length of 5000 gives 2048, 2048 and 904.
      int l = (int) (length - done > tmp.length ? tmp.length : length - done);
      stream.readFully(tmp, 0, l);
      output.write(tmp, 0, l);
    }
  }

  void copy(OutputStream output) throws IOException {
    byte[] tmp = new byte[2048];
    stream.seek(pos);
    for (long done = 0; done < length; done += tmp.length) {
      int l = (int) (length - done > tmp.length ? tmp.length : length - done);
      stream.readFully(tmp, 0, l);
      output.write(tmp, 0, l);
    }
  }

}
