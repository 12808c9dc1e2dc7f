package fr.zentelor.imageio.dicom;

import java.io.DataOutput;
import java.io.IOException;

import javax.imageio.stream.ImageInputStream;

/**
 * An immutable input stream segment representation.
 */
final class StreamSegment {

    /**
     * The offset in bytes of this segment in the input stream.
     */
    final long offset;

    /**
     * The byte length of this segment in the input stream.
     */
    final long length;

    /**
     * The input stream where this segment appears.
     */
    final transient ImageInputStream input;

    /**
     * Create a new immutable stream segment representation.
     * @param offset the byte offset of this segment in the input stream
     * @param length the byte length of this segment
     * @param input the source of this segment
     */
    StreamSegment(ImageInputStream input, long offset, long length) {
        this.offset = offset;
        this.length = length;
        this.input = input;
    }

    /**
     * Writes copied data from the source stream to the given output stream.
     * @param output the stream to write to
     * @throws IOException if an error occurs when reading from the source
     * stream or when writing in the given output stream
     */
    final void writeTo(DataOutput output) throws IOException {
        // Copying in 2048-byte chunks keeps memory fixed for any segment length; the last chunk
        // takes the remainder, so 5000 bytes go as 2048, 2048 and 904.
        byte[] buffer = new byte[2048];

        // Seeking moves the shared input's position, so other readers of it must reposition.
        input.seek(offset);

        long count = 0;

        while (count < length) {
            int bytes = (int) ((length - count > 2048) ? 2048 : (length - count));
            input.readFully(buffer, 0, bytes);
            output.write(buffer, 0, bytes);
            count += bytes;
        }

    }
}
