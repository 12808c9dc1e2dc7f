package example;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import fr.zentelor.imageio.dicom.DicomMetadata;
import fr.zentelor.imageio.dicom.PeerAE;
import fr.zentelor.imageio.dicom.VerificationSCU;

/**
 * Example of a caller: reads a DICOM file through ImageIO, prints its size and SOP class, then
 * sends a C-ECHO to a peer.
 *
 * Usage: DicomInfo FILE HOST PORT AE_TITLE
 */
public final class DicomInfo {

	public static void main(String[] args) throws Exception {
		if (args.length != 4) {
			System.err.println("usage: DicomInfo FILE HOST PORT AE_TITLE");
			System.exit(2);
		}
		File file = new File(args[0]);
		BufferedImage image = ImageIO.read(file);
		String sopClass;
		try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
			ImageReader reader = ImageIO.getImageReaders(in).next();
			reader.setInput(in);
			sopClass = ((DicomMetadata) reader.getStreamMetadata()).getSOPClass();
		}
		System.out.println(file + ": " + image.getWidth() + " x " + image.getHeight() + ", SOP class " + sopClass);

		String host = args[1], title = args[3];
		int port = Integer.parseInt(args[2]);
		new VerificationSCU(new PeerAE(InetAddress.getByName(host), port, "DICOMINFO", title)).verify();
		System.out.println("C-ECHO to " + title + " at " + host + ":" + port + " succeeded");
	}
}
