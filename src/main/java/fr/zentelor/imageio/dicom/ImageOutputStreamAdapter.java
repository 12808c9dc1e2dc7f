/*
 * Lets code written against OutputStream write into an ImageOutputStream, forwarding every write
 * and close directly.
 */
package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.stream.ImageOutputStream;

/**
 * ImageOutputStream to OutputStream adapter.
 */
final class ImageOutputStreamAdapter extends OutputStream {
	private ImageOutputStream stream;
	
	ImageOutputStreamAdapter(ImageOutputStream output) {
		this.stream = output;
	}
	
	@Override
	public final void write(int b) throws IOException {
		this.stream.write(b);
	}
	
	@Override
	public final void write(byte[] array) throws IOException {
		this.stream.write(array, 0, array.length);
	}
	
	@Override
	public final void write(byte[] bytes, int offset, int length) throws IOException {
		this.stream.write(bytes, offset, length);
	}
	
	/**
	 * Flushing releases the buffered stream before the current position, so earlier bytes can no
	 * longer be sought back to.
	 */
	@Override
	public final void flush() throws IOException {
		this.stream.flushBefore(this.stream.getStreamPosition());
	}
	
	@Override
	public final void close() throws IOException {
		this.stream.close();
	}
}
