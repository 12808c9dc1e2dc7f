/*
 * Runs the DICOM network services end to end on local ports: storage commitment, storage with a
 * commitment request, query/retrieve (find, cancel, move, get), worklist find and hanging protocol
 * find and move. Each test makes its services through started(), which registers them with their
 * server and records them so that stop() unregisters them afterwards. It also restores the Plugin
 * defaults that one test changes. Requesters are built from a PeerAE naming host, port and the two
 * AE titles. Wherever a service has to open a connection back to a peer, that peer is first
 * registered by AE title in the server's AE registry. The Archive listener serves the
 * query/retrieve and hanging protocol tests from one fixed patient and an in-memory list of
 * objects.
 */
package fr.zentelor.imageio.dicom;

import static fr.zentelor.imageio.dicom.NetworkTest.LOCAL;
import static fr.zentelor.imageio.dicom.NetworkTest.freePort;
import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import fr.zentelor.imageio.TestLicence;

/** Storage commitment, query/retrieve, worklist and hanging protocols. */
class ServicesTest {

	/**
	 * SOP class UID given to every instance in the commitment requests below.
	 */
	static final String SC = "1.2.840.10008.5.1.4.1.1.7";

	/**
	 * Services to unregister after each test; only DicomImageCodec entries are acted on in stop().
	 */
	final List<Object> stopLater = new ArrayList<>();

	/**
	 * Turns the licence on before each test, since the codecs refuse to be made without it, and
	 * sets ARTIM to 5000.
	 */
	@BeforeEach
	void licence() {
		TestLicence.set(true);
		Plugin.setARTIM(5000);
	}

	@AfterEach
	void stop() throws IOException {
		// Unregisters every service that started() recorded, so the next test can bind the same
		// ports afresh.
		for (Object service : stopLater)
			if (service instanceof DicomImageCodec)
				((DicomImageCodec) service).server.unregister((DicomImageCodec) service);
		// Undoes storeAndRequestCommitmentGetsItsResult, which points the defaults at its
		// receiver.
		Plugin.setDefaultPort(104);
		Plugin.setDefaultAddress(null);
	}

	<T extends DicomImageCodec> T started(T service) throws IOException {
		// Registering first and recording second means a service whose registration throws is
		// never unregistered in stop().
		service.server.register(service);
		stopLater.add(service);
		return service;
	}

	/**
	 * Drains the iterator and keeps one string element of each data set, in the order the
	 * responses came.
	 */
	static List<String> values(Iterator<? extends DataSet> it, int tag) {
		List<String> list = new ArrayList<>();
		while (it.hasNext())
			list.add(it.next().getString(tag));
		return list;
	}

	/**
	 * The SCP commits the first instance and refuses the second, then sends the result to the
	 * requester's AE title; the receiver gets it on another port.
	 */
	@Test
	void commitmentCommitsOneAndRefusesTheOther() throws Exception {
		int scpPort = freePort(), receiverPort = freePort();
		// The callback marks each instance by its index in the request, then sends the whole
		// result; a send failure is rethrown unchecked, because the callback cannot throw checked
		// exceptions.
		StorageCommitmentSCP scp = started(new StorageCommitmentSCP(scpPort, LOCAL, null, (request, data) -> {
			request.commit(0);
			request.cannotCommit(1, StorageCommitmentInformation.REASON_NO_SUCH_OBJECT_INSTANCE);
			try {
				request.sendResult();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}));
		// sendResult finds the requester by AE title, so COMMITSCU must map to the receiver's port
		// before any request is sent.
		scp.server.getAERegistry().register("COMMITSCU", LOCAL, receiverPort);
		// Synchronized, because resultReceived runs on the receiver's thread while this thread
		// waits and reads.
		List<StorageCommitmentSCU.Result> results = Collections.synchronizedList(new ArrayList<>());
		StorageCommitmentResultReceiver receiver = started(new StorageCommitmentResultReceiver(receiverPort, LOCAL, null) {
			@Override
			public boolean resultReceived(StorageCommitmentSCU.Result result, DataSet response) {
				synchronized (results) {
					results.add(result);
					results.notifyAll();
				}
				return true;
			}
		});
		// The receiver is given to the SCU, and false is passed, unlike the kept-association test
		// below.
		StorageCommitmentSCU scu = new StorageCommitmentSCU(new PeerAE(LOCAL, scpPort, "COMMITSCU", "COMMITSCP"), receiver,
				false);
		StorageCommitmentSCU.Request request = new StorageCommitmentSCU.Request();
		request.addSOPInstance(SC, "1.2.3.100");
		request.addSOPInstance(SC, "1.2.3.101");
		// The result arrives later on its own connection, so the test waits for it rather than
		// reading a response.
		scu.sendRequest(request);
		synchronized (results) {
			long end = System.currentTimeMillis() + 10000;
			// Waits at most 10 s, in 500 ms slices; the loop also covers wakeups that come before
			// a result has been added.
			while (results.isEmpty() && System.currentTimeMillis() < end)
				results.wait(500);
		}
		assertEquals(1, results.size());
		StorageCommitmentSCU.Result result = results.get(0);
		// The result must carry the transaction UID the request made, which is how a result is
		// matched to its request.
		assertEquals(request.getTransactionUID(), result.getTransactionUID());
		assertEquals(2, result.getNumberOfSOPInstances());
		for (int i = 0; i < 2; i++) {
			// The result's order of instances is not assumed: each instance is judged by its UID,
			// and the committed one must have failure reason 0.
			boolean first = result.getSOPInstance(i).equals("1.2.3.100");
			assertEquals(first, result.commits(i));
			assertEquals(first ? 0 : StorageCommitmentInformation.REASON_NO_SUCH_OBJECT_INSTANCE, result.getFailureReason(i));
		}
	}

	/**
	 * Sixteen requests are sent from eight threads through one shared SCU; each must finish on its
	 * own association within 20 s.
	 */
	@Test
	void concurrentRequestsEachOnTheirOwnAssociationGetTheirResponse() throws Exception {
		int scpPort = freePort();
		// The listener sends no result, and the SCU has a null receiver, so only the request and
		// its response are exercised.
		started(new StorageCommitmentSCP(scpPort, LOCAL, null, (request, data) -> {}));
		StorageCommitmentSCU scu = new StorageCommitmentSCU(new PeerAE(LOCAL, scpPort, "COMMITSCU", "COMMITSCP"), null,
				false);
		ExecutorService pool = Executors.newFixedThreadPool(8);
		List<Future<Object>> sent = new ArrayList<>();
		for (int i = 0; i < 16; i++) {
			StorageCommitmentSCU.Request request = new StorageCommitmentSCU.Request();
			request.addSOPInstance(SC, "1.2.3.30" + i);
			sent.add(pool.submit(() -> {
				scu.sendRequest(request);
				return null;
			}));
		}
		// A request stuck waiting for its response makes get time out after 20 s and fails the
		// test.
		try {
			for (Future<Object> each : sent)
				each.get(20, TimeUnit.SECONDS);
		} finally {
			// shutdownNow interrupts any sender still blocked, so a failure does not leave threads
			// behind.
			pool.shutdownNow();
		}
	}

	/**
	 * One storeAndRequestCommitment call stores an object and then waits for its commitment
	 * result; a second call must get its own result, not the first one again.
	 */
	@Test
	void storeAndRequestCommitmentGetsItsResult() throws Exception {
		int scpPort = freePort(), receiverPort = freePort();
		// Points the plugin defaults at the port and address that the registry gives COMMITSCU
		// below, so the commitment result is sent back to this JVM; stop() resets both.
		Plugin.setDefaultPort(receiverPort);
		Plugin.setDefaultAddress(LOCAL);
		List<ReceivedObject> stored = Collections.synchronizedList(new ArrayList<>());
		// Storage and storage commitment are both registered on scpPort and LOCAL, so one peer
		// answers both the store and the commitment request.
		StorageSCP storage = started(new StorageSCP(scpPort, LOCAL, null, (StorageSCPListener) stored::add));
		// Commits every instance in the request; for a request of n instances, indexes 0 to n-1
		// are all committed.
		StorageCommitmentSCP scp = started(new StorageCommitmentSCP(scpPort, LOCAL, null, (request, data) -> {
			for (int i = 0; i < request.getNumberOfSOPInstances(); i++)
				request.commit(i);
			try {
				request.sendResult();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}));
		scp.server.getAERegistry().register("COMMITSCU", LOCAL, receiverPort);
		// Each object is built from a small test image; its SOP instance UID is what the store
		// listener records.
		DicomMetadata object = NetworkTest.object(DicomCompressedReadTest.image(8, 1, 3));
		// Returns only after the store and the commitment round trip, so stored can be read
		// straight after.
		new StorageSCU(new PeerAE(LOCAL, scpPort, "COMMITSCU", "ARCHIVE")).storeAndRequestCommitment(object, new DicomWriter());
		assertEquals(object.getSOPInstance(), stored.get(0).instanceUid);
		// Keeps the storage service referenced; it is checked only for not being null.
		assertNotNull(storage);
		// a second call in the same JVM gets its own result
		DicomMetadata second = NetworkTest.object(DicomCompressedReadTest.image(8, 1, 4));
		// Run preemptively with a 20 s limit, so a second call waiting on a result that never
		// arrives fails instead of hanging.
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> new StorageSCU(new PeerAE(LOCAL, scpPort, "COMMITSCU",
				"ARCHIVE")).storeAndRequestCommitment(second, new DicomWriter()));
		assertEquals(second.getSOPInstance(), stored.get(1).instanceUid);
	}

	/**
	 * Requests sent with true as the third argument, each closed right after its response, must
	 * each produce exactly one result and no sendResult errors.
	 */
	@Test
	void aResultOverAKeptAssociationIsSentOnce() throws Exception {
		int scpPort = freePort(), receiverPort = freePort();
		List<Exception> errors = Collections.synchronizedList(new ArrayList<>());
		// Errors from sendResult are collected instead of thrown, so the test can assert at the
		// end that none occurred.
		StorageCommitmentSCP scp = started(new StorageCommitmentSCP(scpPort, LOCAL, null, (request, data) -> {
			request.commit(0);
			try {
				request.sendResult();
			} catch (Exception e) {
				errors.add(e);
			}
		}));
		// a result sent again comes on a new association, to this receiver
		scp.server.getAERegistry().register("COMMITSCU", LOCAL, receiverPort);
		// Guarded by synchronized blocks in both the receiver and the waiting loop.
		List<String> results = new ArrayList<>();
		StorageCommitmentResultReceiver receiver = started(new StorageCommitmentResultReceiver(receiverPort, LOCAL, null) {
			@Override
			public boolean resultReceived(StorageCommitmentSCU.Result result, DataSet response) {
				synchronized (results) {
					results.add(result.getSOPInstance(0));
					results.notifyAll();
				}
				return true;
			}
		});
		List<String> sent = new ArrayList<>();
		for (int round = 0; round < 5; round++) {
			// true is passed here, unlike the other commitment tests.
			StorageCommitmentSCU scu = new StorageCommitmentSCU(new PeerAE(LOCAL, scpPort, "COMMITSCU", "COMMITSCP"),
					receiver, true);
			StorageCommitmentSCU.Request request = new StorageCommitmentSCU.Request();
			request.addSOPInstance(SC, "1.2.3.20" + round);
			sent.add("1.2.3.20" + round);
			scu.sendRequest(request);
			synchronized (results) {
				long end = System.currentTimeMillis() + 10000;
				// Round r waits until r + 1 results are in, so each round sees its own result
				// before the next starts.
				while (results.size() <= round && System.currentTimeMillis() < end)
					results.wait(500);
			}
			// the requester releases right after its response
			scu.close();
		}
		// Leaves 500 ms for any result sent a second time to arrive before the lists are compared.
		Thread.sleep(500);
		// Equality with the sent list rules out duplicates and reordering: one result per round,
		// in round order.
		assertEquals(sent, results);
		// Any exception from sendResult on the SCP side fails the test here.
		assertEquals(List.of(), errors);
	}

	/**
	 * Holds the two studies and the objects of patient PATIENT: answers finds, MOVE and GET for the Patient ID key;
	 * refuses the Patient Root model.
	 */
	static final class Archive implements QueryRetrieveSCPListener {
		static final String PATIENT = "1.2.3";
		/**
		 * Objects sent by retrieveReceived, in list order, for MOVE and GET alike.
		 */
		final List<DicomMetadata> objects = new ArrayList<>();

		/**
		 * Compares the request's Patient ID element with PATIENT; a missing element gives no
		 * match.
		 */
		static boolean ofPatient(QueryRetrieveSCP.Operation ctx) {
			return PATIENT.equals(ctx.identifier.getString(0x00100020));
		}

		/**
		 * Refuses only the first find SOP class and accepts every other one, so a model 0 find is
		 * turned down.
		 */
		public boolean supportsSyntax(String sopClass) {
			return !Identifier.FIND_UIDS[0].equals(sopClass);
		}

		/**
		 * Handles the SLOW Patient ID on its own thread, so it can see a cancel. Any other request
		 * gets two study matches if it is for PATIENT and none otherwise, then the final response.
		 */
		public void queryReceived(QueryRetrieveSCP.Operation ctx) {
			try {
				// The SLOW request is answered from a background thread, and the method returns at
				// once so the SCP can receive the requester's cancel while matches are still
				// pending.
				if ("SLOW".equals(ctx.identifier.getString(0x00100020))) {
					new Thread(() -> {
						try {
							// Sends one match, then polls isCanceled every 50 ms for at most 100
							// polls, about 5 s.
							ctx.sendQueryResponsePending(match(ctx, "1"));
							for (int i = 0; i < 100 && !ctx.isCanceled(); i++)
								Thread.sleep(50);
							// Ends with status 0xFE00 if canceled, or 0 if the wait ran out.
							ctx.sendQueryResponse(ctx.isCanceled() ? 0xFE00 : 0, null);
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
					}).start();
					// The background thread now owns the operation; falling through would send a
					// second final response.
					return;
				}
				// Ignores the level and the other keys: any request naming PATIENT gets the same
				// two studies in order.
				if (ofPatient(ctx)) {
					ctx.sendQueryResponsePending(match(ctx, PATIENT + ".1"));
					ctx.sendQueryResponsePending(match(ctx, PATIENT + ".2"));
				}
				// Sent for every request, matched or not, so the requester's iterator always ends.
				ctx.sendQueryResponseFinal();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}

		/**
		 * Builds a response in the same model as the request, with the level set to STUDY and the
		 * given study UID.
		 */
		static Identifier match(QueryRetrieveSCP.Operation ctx, String study) {
			Identifier id = new Identifier(ctx.identifier.getModel());
			id.putElement(0x00080052, "STUDY");
			id.putElement(0x0020000D, study);
			return id;
		}

		/**
		 * Sends each of the patient's objects to the operation, then the final response; other
		 * patients get only the final response.
		 */
		public void retrieveReceived(QueryRetrieveSCP.Operation ctx) {
			try {
				// An empty list for other patients skips the loop, so no object is sent.
				for (DicomMetadata object : ofPatient(ctx) ? objects : new ArrayList<DicomMetadata>()) {
					DicomWriter writer = new DicomWriter();
					// The operation itself is the writer's output, so each object written goes to
					// wherever the retrieve sends it, a move destination or the GET association.
					writer.setOutput(ctx);
					writer.write(object);
				}
				// Sent after the last object, which closes the retrieve for the requester.
				ctx.sendRetrieveResponseFinal();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Runs find, cancel and move on one association, then GET on a second one, then a Patient Root
	 * find on a third, which must fail.
	 */
	@Test
	void queryRetrieveFindsCancelsMovesAndGets() throws Exception {
		// port serves query/retrieve, and storePort is the storage AE that MOVE sends to.
		int port = freePort(), storePort = freePort();
		Archive archive = new Archive();
		archive.objects.add(NetworkTest.object(DicomCompressedReadTest.image(8, 1, 4)));
		archive.objects.add(NetworkTest.object(DicomCompressedReadTest.image(8, 1, 5)));
		// Two objects in the archive, both sent by a MOVE or GET for PATIENT.
		QueryRetrieveSCP scp = started(new QueryRetrieveSCP(archive, port, LOCAL, null));
		PeerAE peer = new PeerAE(LOCAL, port, "QRSCU", "QRSCP");

		QueryRetrieveSCU scu = new QueryRetrieveSCU(peer);
		try {
			// the contexts' results, asked right after the SCU is made
			assertTrue(scu.moveSupportedBySCP(1));
			// The default constructor asks for no GET context, so GET is reported unsupported
			// while MOVE is supported for model 1.
			assertFalse(scu.getSupportedBySCP(1), "no GET context was asked for");
			// Study level query for PATIENT, with the study UID element left empty so the matches
			// fill it in.
			Identifier query = new Identifier(1);
			query.putElement(0x00080052, "STUDY");
			query.putElement(0x00100020, Archive.PATIENT);
			query.putElement(0x0020000D, "");
			// The two studies come back in the order Archive sent them.
			assertEquals(List.of("1.2.3.1", "1.2.3.2"), values(scu.find(query), 0x0020000D));

			Identifier slow = new Identifier(1);
			slow.putElement(0x00080052, "STUDY");
			slow.putElement(0x00100020, "SLOW");
			// Cancels 300 ms into the SLOW find, well before the Archive's 5 s wait runs out.
			new Thread(() -> {
				try {
					Thread.sleep(300);
					scu.cancel();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}).start();
			// The cancel status closing the find is reported as a DicomException rather than as
			// the end of the results.
			DicomException canceled = assertThrows(DicomException.class, () -> scu.find(slow));
			assertEquals("Canceled", canceled.getDetails());

			// move to a registered storage AE
			List<String> moved = Collections.synchronizedList(new ArrayList<>());
			// Storage AE that receives the moved objects; it records each instance UID.
			started(new StorageSCP(storePort, LOCAL, null, (StorageSCPListener) o -> moved.add(o.instanceUid)));
			// The move destination is named only by AE title, so the SCP must be able to look
			// STORE up to connect to it.
			scp.server.getAERegistry().register("STORE", LOCAL, storePort);
			// Returns once the move is done, so both objects are already stored when moved is
			// checked.
			scu.move(query, "STORE");
			// Both objects arrive, in the archive's list order.
			assertEquals(List.of(archive.objects.get(0).getSOPInstance(), archive.objects.get(1).getSOPInstance()), moved);
		} finally {
			scu.close();
		}

		// get: the objects come back on the association
		QueryRetrieveSCU getter = new QueryRetrieveSCU(peer, null, new String[] { archive.objects.get(0).getSOPClass() }, null);
		// The third constructor argument names the first object's SOP class, and that is enough
		// for the SCP to accept a GET context for model 1.
		try {
			// Both archive objects share the SOP class offered, since they come from the same test
			// image helper.
			assertTrue(getter.getSupportedBySCP(1));
			Identifier query = new Identifier(1);
			query.putElement(0x00080052, "STUDY");
			query.putElement(0x00100020, Archive.PATIENT);
			List<ReceivedObject> got = new ArrayList<>();
			// GET yields the objects themselves as ReceivedObjects on this association; nothing is
			// registered as a destination.
			getter.get(query).forEachRemaining(got::add);
			assertEquals(2, got.size());
			// The second object received is the archive's second, so list order holds across the
			// GET.
			assertEquals(archive.objects.get(1).getSOPInstance(), got.get(1).instanceUid);
			// AE titles are from the receiver's side: local is the requester QRSCU, remote is the
			// archive QRSCP.
			assertEquals("QRSCU", got.get(0).getLocalAE());
			assertEquals("QRSCP", got.get(0).getRemoteAE());
		} finally {
			getter.close();
		}

		// the Patient Root model is not supported
		QueryRetrieveSCU refused = new QueryRetrieveSCU(peer);
		try {
			// Model 0 asks for the SOP class that supportsSyntax refuses, so the find fails with
			// IOException.
			assertThrows(IOException.class, () -> refused.find(new Identifier(0)));
		} finally {
			refused.close();
		}
	}

	/**
	 * A worklist SCP that answers three scheduled step IDs for station CT1 must have them all come
	 * back, in order, through the SCU's find.
	 */
	@Test
	void worklistFindReturnsTheItems() throws Exception {
		int port = freePort();
		// The listener accepts every SOP class offered.
		started(new BasicWorklistManagementSCP(new BasicWorklistManagementSCPListener() {
			public boolean supportsSyntax(String sopClass) {
				return true;
			}

			// Other stations get only the final response, and so no items.
			public void queryReceived(BasicWorklistManagementSCP.Operation query) {
				try {
					// the steps scheduled on station CT1
					if ("CT1".equals(query.identifier.getString(0x00400001)))
						for (String id : new String[] { "SPS1", "SPS2", "SPS3" }) {
							// Each item is an identifier of model 3 carrying only the step ID.
							Identifier item = new Identifier(3);
							item.putElement(0x00400009, id); // Scheduled Procedure Step ID
							query.sendQueryResponsePending(item);
						}
					// Always sent, so the requester's iterator ends even with no items.
					query.sendQueryResponseFinal();
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
		}, port, LOCAL, null));
		BasicWorklistManagementSCU scu = new BasicWorklistManagementSCU(new PeerAE(LOCAL, port, "MWLSCU", "MWLSCP"));
		try {
			// Model 3 is the worklist model that the listener's items also use.
			Identifier query = new Identifier(3);
			query.putElement(0x00400001, "CT1"); // Scheduled Station AE Title
			// Left empty so each response fills in the step ID that values() reads.
			query.putElement(0x00400009, "");
			assertEquals(List.of("SPS1", "SPS2", "SPS3"), values(scu.find(query), 0x00400009));
		} finally {
			scu.close();
		}
	}

	/**
	 * Reuses Archive behind the hanging protocol SCP: a model 5 find for PATIENT returns the two
	 * study UIDs, and a move sends the one archived object to STORE.
	 */
	@Test
	void hangingProtocolFindAndMove() throws Exception {
		int port = freePort(), storePort = freePort();
		Archive archive = new Archive();
		archive.objects.add(NetworkTest.object(DicomCompressedReadTest.image(8, 1, 6)));
		// The same Archive listener is used, so the hanging protocol find gets the same two
		// matches.
		HangingProtocolQueryRetrieveSCP scp = started(new HangingProtocolQueryRetrieveSCP(archive, port, LOCAL, null));
		List<String> moved = Collections.synchronizedList(new ArrayList<>());
		started(new StorageSCP(storePort, LOCAL, null, (StorageSCPListener) o -> moved.add(o.instanceUid)));
		// As in the query/retrieve test, STORE must be in the SCP's registry before the move.
		scp.server.getAERegistry().register("STORE", LOCAL, storePort);
		HangingProtocolQueryRetrieveSCU scu = new HangingProtocolQueryRetrieveSCU(new PeerAE(LOCAL, port, "HPSCU", "HPSCP"));
		try {
			// No level element is set; Archive matches on Patient ID alone, so the find still
			// answers.
			Identifier query = new Identifier(5);
			query.putElement(0x00100020, Archive.PATIENT);
			query.putElement(0x0020000D, "");
			assertEquals(List.of("1.2.3.1", "1.2.3.2"), values(scu.find(query), 0x0020000D));
			scu.move(query, "STORE");
			// Only one object is archived here, so exactly its UID is moved.
			assertEquals(List.of(archive.objects.get(0).getSOPInstance()), moved);
		} finally {
			scu.close();
		}
	}
}
