/*
 * Runs DICOM network services over the loopback address: C-ECHO through VerificationSCU, and
 * C-STORE through StorageSCU and through a DicomWriter whose output is a PeerAE. Each case starts
 * a StorageSCP on a port found free just before, makes its calls inside try and stops the SCP in
 * finally. The objects to send come from object, which writes an image as a one-frame sequence and
 * reads it back to get its UIDs. In the last case the SCP has no listener, and a DicomReader takes
 * the StorageSCP as input and reads the image that a sender thread stores.
 */
package fr.zentelor.imageio.dicom;

import static fr.zentelor.imageio.dicom.DicomCompressedReadTest.assertClose;
import static fr.zentelor.imageio.dicom.DicomCompressedReadTest.image;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import fr.zentelor.imageio.TestLicence;

/** C-ECHO, C-STORE and the association policy, both sides on 127.0.0.1. */
class NetworkTest {

	static final InetAddress LOCAL = InetAddress.getLoopbackAddress();

	@BeforeEach
	void licence() {
		TestLicence.set(true);
		// Every test sets the ARTIM timer to 5000 before it starts.
		Plugin.setARTIM(5000);
	}

	/**
	 * Binding port 0 lets the system pick a free port; the socket is then closed and the number
	 * returned, for use either by an SCP or as a peer with nothing listening.
	 */
	static int freePort() throws IOException {
		try (ServerSocket s = new ServerSocket(0, 1, LOCAL)) {
			return s.getLocalPort();
		}
	}

	/** A secondary capture object of the image, with new UIDs, as the writer makes it. */
	static DicomMetadata object(BufferedImage img) throws IOException {
		// The writer has no output during prepareWriteSequence and writeToSequence; the output is
		// set only before endWriteSequence.
		DicomWriter writer = new DicomWriter();
		writer.prepareWriteSequence(null);
		writer.writeToSequence(new IIOImage(img, null, null), null);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		try (javax.imageio.stream.ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
			writer.setOutput(ios);
			writer.endWriteSequence();
		}
		return DicomImageReadTest.reader(out.toByteArray()).getDicomMetadata();
	}

	@Test
	void echoSucceedsAgainstAServerAndFailsWithNone() throws Exception {
		int port = freePort();
		// A listener that ignores each object, since echo only needs an association to open.
		StorageSCP scp = new StorageSCP(port, LOCAL, null, (StorageSCPListener) o -> {
		});
		scp.start();
		try {
			new VerificationSCU(new PeerAE(LOCAL, port, "ECHOSCU", "ANY")).verify();
		} finally {
			scp.stop();
		}
		// The freshly freed port has no listener, so the association cannot open and verify throws
		// IOException.
		assertThrows(IOException.class, () -> new VerificationSCU(new PeerAE(LOCAL, freePort(), "ECHOSCU", "ANY")).verify());
	}

	@Test
	void storeReachesEachKindOfListener() throws Exception {
		// 300 by 300 unsigned 16-bit samples of x * 211 + y * 7, at most 65182 so none wrap, give
		// 180000 bytes of pixel data.
		BufferedImage img = image(16, 1, 1), big = new BufferedImage(300, 300, BufferedImage.TYPE_USHORT_GRAY);
		for (int y = 0; y < 300; y++)
			for (int x = 0; x < 300; x++)
				big.getRaster().setSample(x, y, 0, x * 211 + y * 7);
		DicomMetadata first = object(img), second = object(big);

		// StorageSCPListener: two objects, through StorageSCU and through the writer's output
		int port = freePort();
		// Synchronized because the SCP may call the listener from its own threads.
		List<ReceivedObject> received = Collections.synchronizedList(new ArrayList<>());
		StorageSCP scp = new StorageSCP(port, LOCAL, null, (StorageSCPListener) received::add);
		scp.start();
		try {
			// The calling AE is STORESCU and the called AE is STORESCP, as the local and remote AE
			// assertions below confirm.
			PeerAE peer = new PeerAE(LOCAL, port, "STORESCU", "STORESCP");
			new StorageSCU(peer).store(first, new DicomWriter());
			DicomWriter writer = new DicomWriter();
			writer.setOutput(peer);
			writer.write(second);
		} finally {
			scp.stop();
		}
		assertEquals(2, received.size());
		// The two stores run one after the other, so the objects arrive in the order they were
		// sent.
		assertEquals(first.getSOPInstance(), received.get(0).instanceUid);
		assertEquals(second.getSOPInstance(), received.get(1).instanceUid);
		assertEquals("STORESCP", received.get(0).getLocalAE());
		assertEquals("STORESCU", received.get(0).getRemoteAE());

		// ReceivedObjectListener
		port = freePort();
		List<String> instances = Collections.synchronizedList(new ArrayList<>());
		// This listener receives each object with its request and keeps only the instance UID.
		scp = new StorageSCP(port, LOCAL, null, (ReceivedObjectListener) (o, request) -> instances.add(o.instanceUid));
		scp.start();
		try {
			new StorageSCU(new PeerAE(LOCAL, port, "STORESCU", "STORESCP")).store(first, new DicomWriter());
		} finally {
			scp.stop();
		}
		assertEquals(List.of(first.getSOPInstance()), instances);

		// receiveObject and a DicomReader on the SCP: the larger object, of several PDUs, arrives whole
		port = freePort();
		// With no listener, received objects are left for the reader that takes this SCP as its
		// input.
		StorageSCP queue = new StorageSCP(port, LOCAL, null, (StorageSCPListener) null);
		DicomWriter writer = new DicomWriter();
		writer.setOutput(new PeerAE(LOCAL, port, "STORESCU", "STORESCP"));
		// The sender waits 300 ms and then stores the large object; any failure is rethrown inside
		// that thread.
		Thread sender = new Thread(() -> {
			try {
				Thread.sleep(300);
				writer.write(second);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		DicomReader reader = new DicomReader();
		try {
			sender.start();
			// After setInput on the SCP, read returns the image of the received object, which must
			// match the source exactly.
			reader.setInput(queue);
			assertClose(big.getRaster(), reader.read(0, null).getRaster(), 0, "received image");
			// The join follows the read, so the sender has finished before the SCP is stopped.
			sender.join();
		} finally {
			queue.stop();
		}
	}
}
