/*
 * DICOM query and retrieve server; negotiate routes each incoming command. handleMessage is tried
 * first, and a PendingAssociation result is passed to the listener as a query Operation. A C-MOVE
 * or C-GET request has its identifier read, then retrieveReceived runs on a new thread. On that
 * thread, Operation.performRetrieve runs each sub-operation and tallies the result, and the counts
 * shape the final response. For a GET, performRetrieve sends the store request on the same
 * association and waits on lock. It resumes once negotiate has filed the matching C-STORE-RSP in
 * association.assemblersById under its message id.
 */
package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Vector;

/**
 * This class implements a DICOM server which receives QUERY and RETRIEVE
 * requests.
 */
public class QueryRetrieveSCP extends AssociationService {
	/**
	 * Shared by every Operation of this server. It guards the hand-off of store responses through
	 * assemblersById, and its notifyAll wakes waiting GET sub-operations.
	 */
	private Object lock = new Object();

	/**
	 * One query or retrieve request on an association. A null moveDestination marks a GET or a
	 * query. The counters and failed identifiers build up over successive performRetrieve calls
	 * and are reported by sendRetrieveResponse.
	 */
	public class Operation extends AssociationContextImpl {
		private final String moveDestination;
		private int completedCount;
		private int failedCount;
		private int warningCount;
		private boolean unknownAe = false;
		private Vector<String> failedIdentifiers = new Vector<String>();
		/**
		 * The enclosing server, used for its lock and for the AE registry of its server.
		 */
		private QueryRetrieveSCP owner;

		private Operation(final Association association,
				final Identifier identifier, final int messageId,
				final String moveDestination) {
			super(association, identifier, messageId);
			owner = QueryRetrieveSCP.this;
			this.moveDestination = moveDestination;
		}

		public void sendRetrieveResponsePending(final int remaining)
				throws IOException {
			sendRetrieveResponse(65280, null, remaining);
		}

		public void sendRetrieveResponseFinal() throws IOException {
			// Three cases. An unknown destination gives 43009 with the failed list, even if that
			// list is empty. No failures and no warnings gives 0 with no data. Otherwise the
			// result is 45056; for example, 4 completed and 1 failed sends 45056 with one instance
			// UID.
			if (unknownAe) {
				final DataSet data = new DataSet();
				data.putElement(
						524376,
						failedIdentifiers
								.toArray(new String[failedIdentifiers.size()]));
				sendRetrieveResponse(43009, data, 0);
			} else if (failedCount == 0 && warningCount == 0) {
				sendRetrieveResponse(0, null, 0);
			} else {
				final DataSet data = new DataSet();
				data.putElement(
						524376,
						failedIdentifiers
								.toArray(new String[failedIdentifiers.size()]));
				sendRetrieveResponse(45056, data, 0);
			}
		}

		public void sendRetrieveResponse(final int status, final DataSet data,
				final int remainingSubOperations) throws IOException {
			final DataSet command = new DataSet();
			// The SOP class UID is taken from GET_UIDS or MOVE_UIDS at syntaxIndex, so GET and
			// MOVE responses use different UIDs and command fields.
			if (moveDestination == null) {
				command.putElement(Tag.AffectedSOPClassUID, Identifier.GET_UIDS[syntaxIndex]);
				command.putElement(Tag.CommandField, Integer.valueOf(32784));
			} else {
				command.putElement(Tag.AffectedSOPClassUID, Identifier.MOVE_UIDS[syntaxIndex]);
				command.putElement(Tag.CommandField, Integer.valueOf(32801));
			}
			command.putElement(Tag.Status, Integer.valueOf(status));
			// 257 signals that no data set follows the command; 258 that one does.
			command.putElement(Tag.CommandDataSetType,
					Integer.valueOf(data == null ? 257 : 258));
			command.putElement(Tag.MessageIDBeingRespondedTo, Integer.valueOf(messageId));
			// The remaining count is added only for status 65280, or for 65024 with a non-negative
			// count. Final responses send other statuses, so it is left out of them.
			if (status == 65280
					|| (status == 65024 && remainingSubOperations >= 0)) {
				command.putElement(Tag.NumberOfRemainingSuboperations,
						Integer.valueOf(remainingSubOperations));
			}

			command.putElement(Tag.NumberOfCompletedSuboperations, Integer.valueOf(completedCount));
			command.putElement(Tag.NumberOfFailedSuboperations, Integer.valueOf(failedCount));
			command.putElement(Tag.NumberOfWarningSuboperations, Integer.valueOf(warningCount));

			// Element 0 holds the encoded length of the command. It is put after all other
			// elements so the length covers them; adding elements later would leave it stale.
			command.putElement(0, Integer.valueOf(command.encodedLength()));

			if (data != null) {
				data.fillCharacterSet();
			}
			association.sendRequest(command.getString(Tag.AffectedSOPClassUID), command, data);
		}

		public boolean isGet() {
			return moveDestination == null;
		}

		public boolean supportsSOPClass(final String sopClassUid) {
			return association.findAcceptedContext(sopClassUid) != null;
		}

		public boolean supportsSOPClassWithTransferSyntax(
				final String sopClassUid, final String transferSyntax) {
			return association.findContext(sopClassUid,
					TransferSyntax.findByUid(transferSyntax)) != null;
		}

		/**
		 * Runs one sub-operation. A DicomException is caught and counted as a failure, with the
		 * instance UID recorded, while an IOException propagates without being counted.
		 */
		final void performRetrieve(final DicomState state,
				final DicomWriter writer, final ProtocolListener listener)
				throws DicomException, IOException {
			try {
				final ForwardingSink forwardingListener = new ForwardingSink(
						listener);
				if (moveDestination == null) {
					// A GET stores back over the requesting association. The store response
					// arrives later through negotiate's C-STORE-RSP case, keyed by the returned
					// id.
					final Integer id = StorageSCU.sendStoreRequest(state,
							writer, association, null, 0);
					FragmentAssembler assembler;
					synchronized (owner.lock) {
						try {
							// Rechecks the map on each notifyAll or every 1000 ms, so a closed
							// association is noticed even without a notify. An interrupt becomes a
							// DicomException and so counts as a failure.
							while ((assembler = (FragmentAssembler) association.assemblersById
									.get(id)) == null) {
								if (association.isClosed()) {
									throw new DicomException("ServiceError",
											"The association no longer exists");
								}
								owner.lock.wait(1000L);
							}
						} catch (final InterruptedException e) {
							throw new DicomException("EnvironmentError",
									"Interrupted");
						}

						// Removed under the lock so the entry does not stay in the shared map; the
						// response is then checked outside the lock.
						association.assemblersById.remove(id);
					}
					StorageSCU.checkStoreResponse(assembler,
							forwardingListener, id.intValue(), true);
				} else {
					final PeerAE peer = owner.server.getAERegistry()
							.getPeerAE(moveDestination);
					// Setting unknownAe makes sendRetrieveResponseFinal choose status 43009. The
					// exception thrown here is caught below and also counted as a failure.
					if (peer == null) {
						unknownAe = true;
						throw new DicomException(
								"ServiceError",
								"Unknown AE "
										.concat(moveDestination));
					}

					new StorageSCU(peer).storeInstance(state, writer,
							forwardingListener, Plugin.getApplicationTitle(),
							messageId, true);
				}

				// A sub-operation that succeeded but reported any violation counts as a warning
				// instead of a completion.
				if (forwardingListener.forwarded) {
					warningCount++;
				} else {
					completedCount++;
				}

			} catch (final DicomException e) {
				failedCount++;
				failedIdentifiers.add(state.instanceUid);
			}
		}

		/**
		 * Passes every report on to the wrapped listener and records that at least one occurred.
		 */
		final class ForwardingSink implements ProtocolListener {
			boolean forwarded = false;
			private ProtocolListener sink;

			ForwardingSink(final ProtocolListener listener) {
				sink = listener;
			}

			@Override
			public final void reportViolation(final String name,
					final String value) {
				forwarded = true;
				sink.reportViolation(name, value);
			}

			@Override
			public final void reportCodedViolation(final int context,
					final String name, final String value) {
				forwarded = true;
				sink.reportCodedViolation(context, name, value);
			}
		}
	}

	// C-FIND-RQ, C-CANCEL-RQ, C-GET-RQ, C-MOVE-RQ, C-STORE-RSP
	private final static int supportedCommands[] = { 32, 4095, 16, 33, 32769 };
	/**
	 * Null means getDefaultProfiles falls back to the superclass's profiles.
	 */
	private TransferSyntax[] preferredGetSyntaxes;

	public QueryRetrieveSCP(final QueryRetrieveSCPListener listener) {
		this(listener, Plugin.defaultPort, Plugin.defaultAddress, null);
	}

	public QueryRetrieveSCP(final QueryRetrieveSCPListener listener,
			final SecureTransport securityProvider) {
		this(listener, Plugin.defaultSecurePort, Plugin.defaultSecureAddress,
				securityProvider);
	}

	public QueryRetrieveSCP(final QueryRetrieveSCPListener listener,
			final int port) {
		this(listener, port, null, null);
	}

	public QueryRetrieveSCP(final QueryRetrieveSCPListener listener,
			final int port, final SecureTransport securityProvider) {
		this(listener, port, null, securityProvider);
	}

	/**
	 * @param listener
	 *            the listener receiving query and retrieve requests
	 * @param port
	 *            the port used by the service
	 * @param securityProvider
	 *            a provider of encryption logic, or null for cleartext sessions
	 */
	public QueryRetrieveSCP(final QueryRetrieveSCPListener listener,
			final int port, final InetAddress address,
			final SecureTransport securityProvider) {
		super(listener, port, address, securityProvider);
		Plugin.validateLicense();
	}

	@Override
	final boolean negotiate(final Association association,
			final FragmentAssembler assembler) throws IOException {
		Object reason;

		// A PendingAssociation result is a query for the listener. Any other non-null result means
		// handleMessage already dealt with the message. Only null falls through to the command
		// switch.
		if ((reason = handleMessage(association, assembler)) instanceof PendingAssociation) {
			final PendingAssociation pendingAssociation = (PendingAssociation) reason;

			((QueryRetrieveSCPListener) listener).queryReceived(new Operation(
					association, pendingAssociation.identifier,
					pendingAssociation.messageId, null));

			return true;
		} else if (reason != null) {
			return true;
		}

		final DataSet req = assembler.dataSet;
		final int commandField = req.getInt(Tag.CommandField);
		final String uid = req.getString(Tag.AffectedSOPClassUID);
		int type = 0;

		// type stays 0 when the UID is null or matches nothing. MOVE searches six UID entries, GET
		// only three.
		switch (commandField) {
		case 33: // C-MOVE-RQ
			if (uid != null) {
				for (int i = 0; i < 6; i++) {
					if (uid.equals(Identifier.MOVE_UIDS[i])) {
						type = i;
						break;
					}
				}
			}
			final Identifier identifier = new Identifier(type, assembler
					.readDataSet(false, false, null, null));
			// Marked as streamed before being handed to the worker thread, whose finally block
			// calls cleanup whether retrieveReceived returns or throws.
			assembler.streamed = true;
			final int messageId = req.getInt(Tag.MessageID);
			final String moveDestination = req.getString(Tag.MoveDestination);
			// Running the listener on its own thread lets negotiate return right away and handle
			// later messages, such as the C-STORE-RSPs a GET waits for.
			new Thread("QueryRetrieve MOVE SCP") {
				@Override
				public final void run() {
					try {
						((QueryRetrieveSCPListener) listener)
								.retrieveReceived(new Operation(association,
										identifier, messageId,
										moveDestination));
					} finally {
						assembler.cleanup();
					}
				}
			}.start();
			return true;
		case 16: // C-GET-RQ
			if (uid != null) {
				for (int i = 0; i < 3; i++) {
					if (uid.equals(Identifier.GET_UIDS[i])) {
						type = i;
						break;
					}
				}
			}
			final Identifier identifier2 = new Identifier(type, assembler
					.readDataSet(false, false, null, null));
			assembler.streamed = true;
			final int messageId2 = req.getInt(Tag.MessageID);
			new Thread("QueryRetrieve GET SCP") {
				@Override
				public final void run() {
					try {
						((QueryRetrieveSCPListener) listener)
								.retrieveReceived(new Operation(association,
										identifier2, messageId2, null));
					} finally {
						assembler.cleanup();
					}
				}
			}.start();
			return true;
		case 32769: // C-STORE-RSP of a GET sub-operation
			final int messageId3 = req.getInt(Tag.MessageIDBeingRespondedTo);
			synchronized (lock) {
				// Put and notify happen under the same lock a waiter holds while checking the map,
				// so the wake-up cannot fall between its check and its wait.
				association.assemblersById.put(messageId3, assembler);
				lock.notifyAll();
			}
			return true;
		// Any other command field is left unhandled, and false reports that to the caller.
		default:
			return false;
		}
	}

	@Override
	int[] getContextIds() {
		return supportedCommands;
	}

	@Override
	boolean isSupportedAbstractSyntax(final String sopClassUid) {
		return listener.supportsSyntax(sopClassUid);
	}

	@Override
	boolean isSupportedSyntax(final String sopClassUid) {
		return SopClassRegistry.isRegistered(sopClassUid);
	}

	/*
	 * Uses the preferred transfer syntaxes for GET when they are set.
	 */
	@Override
	final TransferSyntax[] getDefaultProfiles(final String sopClassUid) {
		if (preferredGetSyntaxes == null) {
			return super.getDefaultProfiles(sopClassUid);
		} else {
			return preferredGetSyntaxes;
		}
	}

	/**
	 * Each UID is resolved with findByUid, and the results are kept in the given order. Passing
	 * null restores the superclass defaults.
	 */
	public void setPreferredTransferSyntaxesForGet(final String[] syntaxes)
			throws DicomException {
		if (syntaxes == null) {
			preferredGetSyntaxes = null;
		} else {
			preferredGetSyntaxes = new TransferSyntax[syntaxes.length];
			for (int i = 0; i < syntaxes.length; i++) {
				preferredGetSyntaxes[i] = TransferSyntax
						.findByUid(syntaxes[i]);
			}
		}
	}
}
