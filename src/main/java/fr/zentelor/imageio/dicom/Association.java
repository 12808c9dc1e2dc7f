package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.imageio.stream.ImageOutputStreamImpl;

/**
 * Represents a DICOM Association endpoint. Each endpoint runs on its own
 * thread and is responsible for a single connection.
 */
final class Association extends Thread {
	/**
	 * Reason texts for association rejections, indexed by source and reason, each minus one.
	 */
	private static final String[][] rejectReasons = new String[][] {
		{
			"no reason given",
			"application context name not supported",
			"calling AE title not recognized",
			"reserved",
			"reserved",
			"reserved",
			"called AE title not recognized"
		},
		{
			"no reason given",
			"protocol version not supported"
		},
		{
			"temporary congestion",
			"local limit exceeded"
		}
	};

	// Reference to the server (if listening) or null (if requestor)
	private final Server server;

	// Visitor to receive incoming requests
	private final Visitor listener;

	// The current state
	private int state;

	// The socket underlying connections
	private Socket socket;
	private InputStream inputStream;
	private OutputStream outputStream;

	// Association parameters (AE titles and User Identity)
	String remoteAE;
	String localAE;
	private UserIdentity userIdentity;

	// Remote peer description (if requestor) or null (if listening)
	private PeerAE peerAE;

	final InetAddress remoteAddress;
	final int remotePort;

	private final SecureTransport secureTransport;

	// Whether the local end asked for an abort
	private boolean abortRequested = false;

	// Whether the local end released the association
	private boolean released = false;

	// Whether the association timed out
	private boolean timedOut = false;

	// Whether the local end requested the association
	private final boolean requestor;

	// For acceptors, the received association request; the presentation
	// contexts are the ones offered by the requestor (acceptor) or by the
	// local end (requestor)
	private Pdu.AssociatePdu acceptPdu;
	private PresentationContext[] presentationContexts;

	// Easy access to the presentation contexts
	final HashMap<Integer, PresentationContext> contextsById = new HashMap<Integer, PresentationContext>();
	private final HashMap<String,LinkedList<PresentationContext>> contextsByAbstractSyntax = new HashMap<String,LinkedList<PresentationContext>>();

	// Known messages at each stage, used to correlate the responses
	final Map<Integer,FragmentAssembler> assemblersById = Collections.synchronizedMap(new HashMap<Integer,FragmentAssembler>());
	final Map<Integer,Object> pendingResponses = Collections.synchronizedMap(new HashMap<Integer,Object>());

	// List of received data transfers waiting to be taken (null for
	// acceptors)
	private final LinkedList<FragmentAssembler> completedData;
	/**
	 * A message still being reassembled. It is cleaned up if the socket closes first.
	 */
	private FragmentAssembler currentData;

	// Maximum PDU length aggreed
	private int maxPduLength = 65536;
	
	// Failure recorded by the association thread, thrown once to the next
	// caller waiting on the association
	private IOException failure;

	/**
	 * Waiters on these commitments are woken when the association is released.
	 */
	private LinkedList<StorageCommitmentSCP> storageCommitments = new LinkedList<StorageCommitmentSCP>();

	/**
	 * Creates an Association listener by wrapping a native socket and associate
	 * it with a server endpoint.
	 */
	Association(Socket socket, Server server) throws IOException {
		super("Association Acceptor");
		setDaemon(false);
		this.server = server;
		this.listener = server.commandHandler;
		completedData = null;
		attachSocket(socket);

		InetSocketAddress sa = (InetSocketAddress)socket.getRemoteSocketAddress();
		this.remoteAddress = sa.getAddress();
		this.remotePort = sa.getPort();
		this.secureTransport = null;

		/* Build AAssociate-AC parts later */
		this.requestor = false;
		this.peerAE = null;
		this.state = 2;

		// The thread starts only after every field is set.
		start();
	}

	/**
	 * Creates an Association requestor by setting local and remote AE, and
	 * the presentation contextes to offer to the remote peer.
	 */
	Association(PeerAE ae, PresentationContext[] ctxs) {
		this(ae, ctxs, null);
	}

	/**
	 * Creates an Association requestor by setting local and remote AE, the
	 * presentation contextes to offer to the remote peer and a visitor to
	 * receive the incoming messages.
	 */
	Association(PeerAE ae, PresentationContext[] ctxs, Visitor visitor) {
		super("Association Requestor");
		setDaemon(false);
		completedData = new LinkedList<FragmentAssembler>();
		server = null;
		listener = visitor;

		/* Build AAssociate-RQ parts now */
		localAE    = ae.callingAE;
		remoteAE   = ae.calledAE;
		userIdentity = ae.userIdentity;
		peerAE     = ae;
		remotePort = ae.port;
		remoteAddress = ae.addr;
		secureTransport = ae.secureTransport;
		setPresentationContexts(ctxs);

		requestor = true;
		state = 4;

		start();
	}

	/**
	 * The caller must hold this object's monitor, or notifyAll throws
	 * IllegalMonitorStateException.
	 */
	private void setState(int state) {
		this.state = state;
		notifyAll();
	}

	/**
	 * The pending failure is thrown to exactly one caller and then cleared. Later callers fall
	 * back to the state checks.
	 */
	private void throwPendingFailure() throws IOException {
		if (failure != null) {
			try {
				throw failure;
			} finally {
				failure = null;
			}
		}
	}

	// Record a failure and notify the server
	private void recordFailure(IOException x) {
		if (server != null) {
			server.abort(this, x);
		}
		// Only the first failure is kept until a caller takes it; later ones are dropped.
		if (failure == null) {
			failure = x;
		}
	}

	/**
	 * Dispatch a request during an open association.
	 */
	final void sendRequest(String sopClass, DataSet cmd) throws IOException {
		sendRequest(sopClass, cmd, null, false, null);
	}

	/**
	 * Dispatch a request during an open association.
	 */
	final void sendRequest(String sopClass, DataSet cmd, DataSet dataSet) throws IOException {
		sendRequest(sopClass, cmd, dataSet, false, null);
	}

	/**
	 * Dispatch a request during an open association.
	 */
	final void sendRequest(String sopClass, DataSet cmd, DataSet dataSet, boolean verify, DicomWriter writer) throws IOException {
		// Write the cmd as implicit little endian
		PresentationContext ctx = null;
		synchronized (this) {
			// Sending is allowed in state 6 (open) and state 8, where the peer has asked for
			// release but has not yet been answered.
			while (state != 6 && state != 8) {
				throwPendingFailure();
				if (state == 1 || state == 13) {
					throw new IOException("The association no longer exists");
				}
				// States 7 and 9 to 12 mean a release is in progress. State 8 never gets here
				// because it ends the loop.
				if (state > 6) {
					// Association is being terminated
					throw new IOException("The association is being released");
				}
				try {
					wait();
				} catch (InterruptedException ignore) {
					throw new InterruptedIOException();
				}
			}
			throwPendingFailure();

			// Lookup a presentation context given the SOP Class and a
			// transfer syntax the data set can be encoded with (the data set's
			// own syntax, or one of the syntaxes selected by the writer).
			if (dataSet != null) {
				// Profiles are tried in order, and the first with an accepted context wins.
				// ORIGINAL stands for the data set's own transfer syntax.
				TransferSyntax[] profiles = writer == null ? TransferSyntax.UNCOMPRESSED_SYNTAXES_WITH_ORIGINAL : writer.selectTransferSyntaxes();
				for (int p = 0, l = profiles.length; p < l; ++p) {
					TransferSyntax profile = profiles[p];
					if (dataSet.canEncodeWith(profile)) {
						ctx = findContext(sopClass, profile == TransferSyntax.ORIGINAL ? dataSet.transferSyntax() : profile);
						if (ctx != null) {
							break;
						}
					}
				}
			} else {
				ctx = findContextForService(sopClass);
			}
		}

		if (ctx == null) {
			throw new DicomException("ServiceRefused",
					"Association does not support abstract syntax "+sopClass+" or the requested transfer syntax");
		}

		// This will automatically fragment any pdu larger than maxPduLength
		// into several PDUs
		PDVOutputStream out = new PDVOutputStream(outputStream, ctx.abstractSyntaxId);
		// The command is always encoded as implicit little endian, whatever the context's syntax.
		cmd.writeElements(out,
				TransferSyntax.IMPLICIT_LITTLE_ENDIAN, false,
				/* group */ null, /* writeLength */ true,
				/* transientGroupLength */ true);
		if (dataSet != null) {
			// Terminate the command PDV and start a data PDV
			out.command = false;
			out.startOfPdv = true;
			// lastFragment marks the PDV being closed, not the one being opened: the next write
			// patches the command PDV with the last-fragment bit and clears the flag before
			// starting the data PDV.
			out.lastFragment = true;
			dataSet.writeDeflated(out, ctx.acceptedSyntax, verify, writer);
		}
		out.close();

		// Remember which transfer syntax was used
		if (writer != null) {
			writer.lastTransferSyntax = ctx.acceptedSyntax;
		}
	}

	/**
	 * Take one message from the list of completed data, waiting for one if
	 * needed. Returns null if the association is being released.
	 */
	final FragmentAssembler takeCompletedData() throws IOException {
		synchronized (this) {
			while (completedData.isEmpty()) {
				throwPendingFailure();
				// States 8 to 12 mean release. Returning null lets the consumer stop without an
				// error.
				if (state >= 8 && state <= 12) {
					// Association is being terminated
					return null;
				}
				if (state == 1 || state == 13) {
					throw new IOException("The association no longer exists");
				}
				try {
					wait();
				} catch (InterruptedException ignore) {
					throw new InterruptedIOException();
				}
			}
			return completedData.removeFirst();
		}
	}

	/**
	 * Initiate a connection release to the peer.
	 */
	final synchronized void release() throws IOException {
		// Release happens at most once. A second call returns at once, even if the first failed
		// afterwards.
		if (released) {
			return;
		}
		throwPendingFailure();
		// Wait until the association is open, the peer has requested release, or the connection is
		// gone.
		while (state != 6 && state != 8 && state != 1) {
			try {
				wait();
			} catch (InterruptedException ignore) {
				throw new InterruptedIOException();
			}
		}
		throwPendingFailure();
		released = true;
		if (state == 6) {
			// The association is open; send a release request and wait for
			// the release response
			new Pdu.AssociateReject((byte)5,0,0,0).write2(outputStream);
			// State 7 waits for the release response, which the run loop handles in its case 6/7.
			setState(7);
		} else if (state == 8) {
			// The association is open, but we received a release request
			try {
				sendRelease();
				setReadTimeout();
			} catch (SocketException ignore) {}
			setState(13);
		} else if (state == 1) {
			// The connection is closed by the other end
			return;
		}
		notifyAll();

		// Wakeup any waiting StorageCommitmentSCP
		synchronized (storageCommitments) {
			for (StorageCommitmentSCP commitment : storageCommitments) {
				commitment.wakeWaiters();
			}
		}
	}

	/**
	 * Abort at client request
	 */
	final synchronized void abort() {
		abortRequested = true;
		// The interrupt wakes the thread from its wait in state 8. In the reading states, the flag
		// is seen once the current readPdu returns.
		interrupt();
	}

	private Object idLock = new Object();
	private int nextId = 1;

	/**
	 * Ids start at 1. A separate lock keeps this from blocking on the association monitor.
	 */
	final int nextMessageId() {
		synchronized(idLock) {
			return nextId++;
		}
	}

	/**
	 * Several contexts may share one abstract syntax. They are kept in offer order, and that order
	 * decides the lookup. A repeated context ID replaces the earlier entry in contextsById.
	 */
	private void setPresentationContexts(PresentationContext[] ctxs) {
		this.presentationContexts = ctxs;
		for (int i = 0; i < ctxs.length; ++i) {
			contextsById.put(ctxs[i].abstractSyntaxId, ctxs[i]);
			LinkedList<PresentationContext> contextsByAbstractSyntax =
					this.contextsByAbstractSyntax.get(ctxs[i].abstractSyntax);
			if (contextsByAbstractSyntax == null) {
				contextsByAbstractSyntax = new LinkedList<PresentationContext>();
				this.contextsByAbstractSyntax.put(ctxs[i].abstractSyntax, contextsByAbstractSyntax);
			}
			contextsByAbstractSyntax.addLast(ctxs[i]);
		}
	}

	private void attachSocket(Socket socket) throws IOException {
		// Linger is off, so close returns without waiting for unsent data.
		socket.setSoLinger(false, 0);
		this.socket = socket;
		this.inputStream = this.socket.getInputStream();
		this.outputStream = this.socket.getOutputStream();
	}

	/**
	 * This can be called more than once. Clearing socket makes later calls skip the close.
	 */
	private synchronized void closeSocket() throws IOException {
		if (currentData != null) {
			// Cleanup any current data at close time
			currentData.cleanup();
		}
		if (socket != null) {
			inputStream.close();
			outputStream.close();
			socket.close();
			socket = null;
		}
	}

	/**
	 * Adapts an OutputStream to split output to PDVs of the desired size.
	 */
	final class PDVOutputStream extends ImageOutputStreamImpl {
		private OutputStream out;
		private byte[] buffer;
		private int bufferLength;

		// Set this at each PDV
		boolean command;             // default is true (use command)

		private int presentationContextId;

		// Flag to record begining of PDV
		boolean startOfPdv;

		// Points to the last header written, -1 if none or already complete
		private int headerOffset;

		// Flag for last fragment (affects control header, not PDV header)
		boolean lastFragment;

		// Re-usable buffers
		private byte[] header;
		private byte[] singleByte;

		PDVOutputStream(OutputStream out, int presentationContextId) {
			this.buffer = new byte[maxPduLength];
			this.command = true;
			this.startOfPdv = true;
			this.headerOffset = -1;
			this.lastFragment = false;
			// The PDU header is type 4 (P-DATA-TF), a reserved byte and a 4-byte length that
			// flushPdv fills in.
			this.header = new byte[] { 4,0,0,0,0,0 };
			this.singleByte = new byte[1];
			this.out = out;
			this.presentationContextId = presentationContextId;
		}

		/**
		 * Big-endian low 32 bits. For example, 65530 is written as 00 00 FF FA.
		 */
		private static void writeLength(byte[] buffer, int offset, long length) {
			buffer[offset+0] = (byte) (length >> 24);
			buffer[offset+1] = (byte) (length >> 16);
			buffer[offset+2] = (byte) (length >> 8);
			buffer[offset+3] = (byte) (length);
		}

		/**
		 * Writes the current buffered PDVs as a new P-DATA-TF PDU to the
		 * underlying OutputStream then resets the buffer to its start.
		 * Fails if the association is not open.
		 */
		private void flushPdv() throws IOException {
			writeLength(header, 2, bufferLength);
			// Holding the association monitor keeps one PDU's header and body together when
			// several threads send, and the state check runs just before the bytes go out.
			synchronized (Association.this) {
				throwPendingFailure();
				if (state != 6 && state != 8) {
					throw new IOException("The association no longer exists");
				}
				out.write(header, /*offset*/0, /*length*/6);
				out.write(buffer, /*offset*/0, bufferLength);
			}
			bufferLength = 0;
		}

		/**
		 * Sets the last fragment if required and patches the length field
		 * at header offset with amount of bytes written for that PDV.
		 */
		private void patchPdvHeader() {
			// The PDV length counts the context ID and control bytes plus the data, but not its
			// own 4 bytes. For example, a header at 0 with bufferLength 106 gives 102.
			writeLength(buffer, headerOffset, bufferLength - headerOffset - 4);
			if (lastFragment) {
				// Bit 0x02 of the control header marks the last fragment. Bit 0x01, set in
				// writePdvHeader, marks a command.
				buffer[headerOffset + 5] |= 2;
				lastFragment = false;
			}
			headerOffset = -1;
		}

		/**
		 * Begins a new PDV at the current PDU buffer position.
		 */
		private void writePdvHeader() {
			headerOffset = bufferLength;
			buffer[bufferLength + 4] = (byte)presentationContextId; // Context ID
			buffer[bufferLength + 5] = command ? (byte)0x1 : (byte)0x0;
			bufferLength += 6;
		}

		@Override
		public final void write(byte b[], int off, int len) throws IOException {
			if (len == 0) return;
			// If writing the first byte of a PDV, finalize the previous PDV
			// and write the header of the new one
			if (startOfPdv) {
				// If there is a PDV header going on, finalize it before
				// adding the next one
				if (headerOffset >= 0) {
					patchPdvHeader();
				}
				// Make sure we have enough room for the next PDV header
				if (maxPduLength - bufferLength < 8) {
					// Not enough room for the next PDV: send the buffer
					flushPdv();
				}
				// Write a PDV header at the current position, to be
				// finalized later.
				writePdvHeader();
				startOfPdv = false;
			}
			// Copy data from buf to remaining room in buffer
			int available = maxPduLength - bufferLength;
			// When the data overflows the buffer, fill it to the end, close the PDV, send the PDU
			// and continue in a fresh PDV with the same context and command flag.
			while (available < len) {

				// Copy the next bytes to the buffer
				if (available > 0) {
					System.arraycopy(b, off, buffer, bufferLength, available);
					// Adjust for next copy and remaining length
					off += available;
					len -= available;
				}

				// Close the PDV and send the full PDU
				bufferLength = maxPduLength;
				patchPdvHeader();
				flushPdv();

				// Next PDV always starts at buffer position 0
				writePdvHeader();

				// After the continuation header at position 0, this is maxPduLength - 6.
				available = maxPduLength - bufferLength;
			}

			// Remaining data fits: just copy data to buffer and return
			System.arraycopy(b, off, buffer, bufferLength, len);
			bufferLength += len;
		}

		@Override
		public final void write(int b) throws IOException {
			singleByte[0] = (byte) b;
			write(singleByte, 0, 1);
		}

		@Override
		public final int read(byte[] b, int off, int len) throws IOException {
			throw new IOException("Impossible, write-only stream");
		}

		@Override
		public final int read() throws IOException {
			throw new IOException("Impossible, write-only stream");
		}

		@Override
		public final void close() throws IOException {
			// If there is a PDV header going on, finalize it as the last
			// fragment
			if (headerOffset >= 0) {
				lastFragment = true;
				patchPdvHeader();
			}

			// Send the remaining buffered data
			if (bufferLength > 0) {
				// Nothing is sent if no byte was ever written.
				flushPdv();
			}

			super.close();
		}
	}

	private void closeConnection() throws IOException {
		clearReadTimeout();
		closeSocket();
	}

	private void abortConnection() throws IOException {
		// Send an AAbort PDU from the service user
		sendAbortPdu(true, 0);
		setReadTimeout();
	}

	private void abortWithProviderError() throws IOException {
		// Send an AAbort PDU from the service provider
		sendAbortPdu(false, 2);
		setReadTimeout();
	}

	private void setReadTimeout() throws SocketException {
		// The ARTIM timeout limits the wait for the peer to close or answer.
		socket.setSoTimeout(Plugin.artimTimeout);
	}

	private void clearReadTimeout() throws SocketException {
		socket.setSoTimeout(0);
	}

	private byte[] headerBuffer = new byte[6];
	private byte[] payloadBuffer = new byte[32768];

	/**
	 * Returns null on local abort, on timeout (setting timedOut), when the socket is closed, at
	 * end of stream, for an unknown PDU type, or after an IOException (recorded). Once timedOut is
	 * set, every later call returns null.
	 */
	private Pdu readPdu() {
		if (abortRequested || timedOut) {
			return null;
		}
		try {
			// The PDU header consists of the type, a reserved byte, and a
			// four-byte length field.
			int headerRead = 0;
			while (true) {
				// Read remaining header fields
				int got;
				try {
					got = inputStream.read(
						headerBuffer,
						headerRead,
						/* len */ 6 - headerRead
					);
				} catch (SocketException x) {
					// Socket was closed at (our) request
					return null;
				} catch (SocketTimeoutException x) {
					// Socket timed out
					timedOut = true;
					return null;
				}
				if (got < 0) {
					// Reached end of stream
					return null;
				}
				headerRead += got;
				if (headerRead >= 6) {
					break; // header has been received
				}
			}
			int pduType = (headerBuffer[0] & 0xff);
			// Lengths of 2^31 and above come out negative and are rejected below.
			int length = ((headerBuffer[2] & 0xff) << 24)
					   | ((headerBuffer[3] & 0xff) << 16)
					   | ((headerBuffer[4] & 0xff) << 8)
					   |  (headerBuffer[5] & 0xff);

			// Read the PDU payload.
			byte[] payload;
			if (pduType == 4) {
				// P-DATA PDUs must fit in the receive buffer
				if (length < 0 || length > 32768) {
					throw new DicomException("ProtocoleViolation",
						"Received P-DATA-TF PDU length ("+
						(length & 0xffff)+") is larger than negotiated maximum "+
						"length (32768)");
				}
				// The same array serves every P-DATA PDU up to 32768 bytes, so the next read
				// overwrites its contents.
				payload = payloadBuffer;
			} else {
				// Use dynamic length for control PDUs (up to 4MB of data)
				if (length < 0 || length > 4194304) {
					throw new DicomException("ProtocoleViolation",
						"Received PDU is abnormally big ("+
						(length & 0xffff)+")");
				}
				// Control PDUs up to 4194304 bytes are accepted. Anything above 32768 gets its own
				// array.
				payload = (length <= 32768) ? payloadBuffer : new byte[length];
			}

			int dataRead = 0;
			while (true) {
				// A zero-length payload ends the loop after a zero-byte read.
				int got = inputStream.read(payload, dataRead, length-dataRead);
				if (got < 0) {
					// End of stream inside a payload returns null without recording a failure.
					return null;
				}
				dataRead += got;
				if (dataRead >= length) {
					break;
				}
			}
			switch (pduType) {
			case 1:
			case 2:
				return new Pdu.AssociatePdu((byte)pduType, payload, length);
			case 3:
			case 5:
			case 6:
			case 7:
				return new Pdu.AssociateReject((byte)pduType, payload, length);
			case 4:
				return new Pdu.DataTransfer(payload, length);
			default:
				// Callers cannot tell an unknown PDU type from end of stream.
				return null;
			}
		} catch (SocketTimeoutException x) {
			// A timeout while reading the payload is handled like one in the header.
			timedOut = true;
			return null;
		} catch (IOException x) {
			recordFailure(x);
			return null;
		}
	}

	private void sendAbortPdu(boolean fromUser, int reason) throws IOException {
		// Abort source 0 is the service user and 2 is the service provider.
		new Pdu.AssociateReject((byte)7,0,fromUser?0:2,reason).write2(outputStream);
	}

	private void sendReject(int source, int reason) throws IOException {
		new Pdu.AssociateReject((byte)3,1,source,reason).write2(outputStream);
	}

	private void sendRelease() throws IOException {
		new Pdu.AssociateReject((byte)6,0,0,0).write2(outputStream);
	}

	/**
	 * The length is only ever lowered: 0, negative values and values of 65536 or more keep the
	 * current value. Odd values are rounded down, so 16385 becomes 16384.
	 */
	private void setMaxPduLength(long localPduMax) {
		if (localPduMax > 0 && localPduMax < maxPduLength) {
			if ((localPduMax & 1) == 1) {
				--localPduMax; // maximum length is at least even
			}
			maxPduLength = (int) localPduMax;
		}
	}

	/**
	 * The first syntax in the given order that the context supports is chosen, with result 0. If
	 * none matches, the context is rejected with result 4.
	 */
	private static boolean selectTransferSyntax(TransferSyntax[] transferSyntaxes, PresentationContext ctx) {
		for (TransferSyntax ts : transferSyntaxes) {
			if (ctx.supportsTransferSyntax(ts.uid)) {
				ctx.acceptedSyntax = ts;
				ctx.result = 0;
				break;
			}
		}

		// Without a transfer syntax, the context is rejected
		if (ctx.acceptedSyntax == null) {
			ctx.result = 4;
			return false;
		}
		return true;
	}

	@Override
	public final void run() {
	try {
		// Each case handles one state and ends with a break. The loop then dispatches on the new
		// state until a break READLOOP.
		READLOOP: while (true) {
			switch (state) {
			case 2: { /* Sta2: Transport connection open (Acceptor) */
				Pdu pdu = readPdu();
				synchronized (this) {
					if (timedOut) {
						closeConnection();
						setState(1);
						break READLOOP;
					}
					if (pdu == null) {
						closeConnection();
						setState(1);
						break READLOOP;
					}
					switch (pdu.pduType) {
					case 7: /* AAbort-RQ */
						closeConnection();
						setState(1);
						break READLOOP;
					case 1: /* AAssociate-RQ */
						clearReadTimeout();

						acceptPdu = (Pdu.AssociatePdu)pdu;
						localAE = acceptPdu.calledAE;
						remoteAE = acceptPdu.callingAE;
						userIdentity = acceptPdu.requestUserIdentity;

						// AE Titles
						int assocError = server.checkAssociation(remoteAE, localAE);
						if (assocError != 0) {
							sendReject(1, assocError);
							setReadTimeout();
							setState(13);
							break;
						}

						// User Identity
						if (server.accessControlListener != null
								&& !server.accessControlListener.acceptsUser(userIdentity)) {
							sendReject(2, 1);
							setReadTimeout();
							setState(13);
							break;
						}

						// Presentation Contexts
						// Select a transfer syntax for each context offered by
						// the requestor, or reject it.
						setPresentationContexts(acceptPdu.contexts);
						for (int i = 0; i < presentationContexts.length; ++i) {
							String as = presentationContexts[i].abstractSyntax;
							// The role may be chosen first, then examined again
							ROLELOOP: while (true) {
								switch (presentationContexts[i].role) {
								case 0:
								case 1: {
									DicomImageCodec codec = server.findServiceByTransferSyntax(as);
									if (codec == null) {
										// Result 3 rejects a context when no service handles its
										// abstract syntax.
										presentationContexts[i].result = 3;
									} else {
										selectTransferSyntax(codec.selectProfiles(as), presentationContexts[i]);
									}
									break ROLELOOP;
								}
								case 2: {
									DicomImageCodec codec = server.findServiceByAbstractSyntax(as);
									if (codec == null) {
										presentationContexts[i].result = 3;
									} else {
										selectTransferSyntax(codec.getDefaultProfiles(as), presentationContexts[i]);
									}
									break ROLELOOP;
								}
								default:
									// Choose the role from the available services
									if (server.findServiceByTransferSyntax(as) == null) {
										presentationContexts[i].role = 2;
										continue;
									}
									DicomImageCodec codec = server.findServiceByAbstractSyntax(as);
									if (codec == null) {
										presentationContexts[i].role = 1;
										continue;
									}
									selectTransferSyntax(codec.getDefaultProfiles(as), presentationContexts[i]);
									break ROLELOOP;
								}
							}
						}

						// Set our maximum PDU length
						setMaxPduLength(acceptPdu.maxPduLength);

						// Send an Associate-AC to the requestor
						new Pdu.AssociatePdu((byte)2, localAE, remoteAE, presentationContexts, userIdentity)
							.write2(outputStream);

						// The association opens even when every context was rejected.
						setState(6);
						break;
					default:
						abortConnection();
						setState(13);
						break;
					}
					break;
				}
			}
			case 4: { /* Sta4: Awaiting local Transport connection open (requestor) */
				// Establish a connection, then send the RQ
				try {
					if (secureTransport == null) {
						attachSocket(new Socket(remoteAddress, remotePort));
					} else {
						attachSocket(secureTransport.createClientSocket(remoteAddress, remotePort));
					}
				} catch (InterruptedIOException timedOut) {
					synchronized (this) {
						if (socket != null) {
							closeConnection();
						}
						setState(1);
					}
					break READLOOP;
				} catch (IOException transportConnectionFailure) {
					synchronized (this) {
						recordFailure(transportConnectionFailure);
						setState(1);
					}
					break READLOOP;
				}
				synchronized (this) {
					new Pdu.AssociatePdu((byte)1,remoteAE,localAE,presentationContexts, userIdentity)
						.write2(outputStream);
					// The request is written under the monitor, so no caller sees state 5 before
					// it is sent.
					setState(5);
				}
				break;
			}
			case 5: { /* Sta5: Awaiting association open/decline (requestor) */
				Pdu pdu = readPdu();
				synchronized (this) {
					// Abort is checked before the null PDU, because readPdu returns null once
					// abort is requested.
					if (abortRequested) { // local end aborted by calling abort
						abortConnection();
						setState(13);
						break;
					}
					if (pdu == null) {
						recordFailure(new DicomException("IOException", "Connection closed"));
						setState(1);
						break READLOOP;
					}
					switch (pdu.pduType) {
					case 3: // AAssociate-RJ
						closeSocket();

						Pdu.AssociateReject reject = (Pdu.AssociateReject)pdu;
						try {
							recordFailure(new DicomException("AssociationRejection",
								rejectReasons[reject.source-1][reject.reason-1]));
						} catch (ArrayIndexOutOfBoundsException invalid) {
							recordFailure(new DicomException("AssociationRejection",
								"Unrecognized reason"));
						}

						setState(1);
						break READLOOP;
					case 7: // AAbort-RQ
						closeSocket();
						setState(1);
						break READLOOP;
					case 2: // AAssociate-AC
						Pdu.AssociatePdu accept = (Pdu.AssociatePdu)pdu;

						// Update the requested contexts with the acceptor's answers
						PresentationContext[] acceptedCtxs = accept.contexts;
						// Answers are matched to the offered contexts by ID. IDs that were never
						// offered are ignored.
						for (int i = 0, l = acceptedCtxs.length; i < l; ++i) {
							PresentationContext ctx = acceptedCtxs[i];
							PresentationContext presentCtx = contextsById.get(ctx.abstractSyntaxId);
							if (presentCtx != null) {
								// Unknown result codes count as provider rejection
								presentCtx.result = ctx.result >= 0 && ctx.result < 5
									? ctx.result : 2;
								if (presentCtx.result == 0 && ctx.transferSyntaxes.length != 0) {
									// The acceptor returns only the chosen transfer syntax: if
									// it is one we asked for, then use it.
									String requestedTs = ctx.transferSyntaxes[0];
									// A syntax that was never offered for this context is not
									// adopted.
									if (presentCtx.supportsTransferSyntax(requestedTs)) {
										presentCtx.acceptedSyntax = TransferSyntax.findByUid(requestedTs);
									}
								}
							}
						}

						// Set our maximum PDU length
						setMaxPduLength(accept.maxPduLength);

						// Pass the server response, if any, to the user identity
						if (accept.serverResponse != null) {
							if (userIdentity instanceof UserIdentityKerberos) {
								((UserIdentityKerberos)userIdentity).setServerResponse(accept.serverResponse);
							} else if (userIdentity instanceof UserIdentitySAML) {
								((UserIdentitySAML)userIdentity).setServerResponse(new String(accept.serverResponse));
							}
						}

						// Ok
						setState(6);
						break;
					default:
						abortWithProviderError();
						setState(13);
						break;
					}
					break;
				}
			}
			case 6:
			case 7: { /* Sta6: Association established; Sta7: awaiting release response */
				// Wait for a PDU at this state
				Pdu pdu = readPdu();
				synchronized (this) {
					if (abortRequested) { // local end aborted by calling abort
						abortConnection();
						setState(13);
						break;
					}
					if (pdu == null) {
						// Reached end-of-stream?
						closeSocket();
						setState(1);
						break READLOOP;
					}
					switch (pdu.pduType) {
					case 6: // AReleaseRP
						// A release response is only expected after our own request. In state 6 it
						// leads to a provider abort.
						if (state == 7) {
							/* We requested the release */
							closeSocket();
							setState(1);
							break READLOOP;
						} else {
							abortWithProviderError();
							setState(13);
						}
						break;
					case 5: // AReleaseRQ
						// In state 7 a release request is a collision. It goes to state 9 for the
						// requestor and 10 for the acceptor.
						if (state == 6) {
							setState(8);
							if (listener != null) {
								// The visitor is told of the peer's release request with a null
								// message.
								listener.accept(this,null);
							}
						} else {
							setState(requestor ? 9 : 10);
						}
						break;
					case 7: /* AAbort-RQ */
						closeSocket();
						setState(1);
						break READLOOP;
					case 4: /* P-DATA-TF */
						Pdu.DataTransfer data = (Pdu.DataTransfer)pdu;

						if (currentData == null) {
							currentData = new FragmentAssembler(this);
						}

						// Fragments build up across PDUs until the message is complete.
						if (currentData.addFragment(data)) {
							// Message is complete, dispatch to the visitor if present
							// or queue it for the waiting callers
							try {
								if (listener != null) {
									listener.accept(this, currentData);
								} else {
									completedData.addLast(currentData);
									// Marking the message as streamed hands it to the waiting
									// consumer, so the finally block leaves it alone.
									currentData.streamed = true;
									notifyAll();
								}
							} finally {
								if (!currentData.streamed) {
									currentData.cleanup();
								}
								currentData = null;
							}
						}
						break;
					default:
						abortWithProviderError();
						setState(13);
						break;
					}
					break;
				}
			}
			case 8: { /* Sta8: Release requested by the peer, awaiting local release response */
				synchronized (this) {
					try {
						// A plain wakeup, such as release moving the state to 13, just leads back
						// to the dispatch.
						if (state == 8)
							wait();
					} catch (InterruptedException expectedAbort) {
						// local thread called abort()
						if (abortRequested) {
							abortConnection();
							setState(13);
						}
					}
					break;
				}
			}
			case 9: { /* Sta9: Release collision (requestor) */
				synchronized (this) {
					sendRelease();
					setState(11);
					break;
				}
			}
			case 10: /* Sta10: Release collision (Acceptor) */
			case 11: { /* Sta11: Release collision, awaiting release response (requestor) */
				Pdu pdu = readPdu();
				synchronized (this) {
					if (abortRequested) { // local end aborted by calling abort
						abortConnection();
						setState(13);
						break;
					}
					if (pdu == null) {
						// Reached end-of-stream?
						closeSocket();
						setState(1);
						break READLOOP;
					}
					switch (pdu.pduType) {
					case 6: // AReleaseRP
						// The acceptor still owes its own release response, which state 12 sends.
						if (state == 10) {
							setState(12);
						} else {
							closeSocket();
							setState(1);
							break READLOOP;
						}
						break;
					case 7: // AAbort-RQ
						closeSocket();
						setState(1);
						break READLOOP;
					default:
						abortWithProviderError();
						setState(13);
						break;
					}
					break;
				}
			}
			case 12: {/* Sta12: Release collision, sending release response (Acceptor) */
				synchronized (this) {
					sendRelease();
					setReadTimeout();
					setState(13);
					break;
				}
			}
			case 13: { /* Sta13: Awaiting transport connection close indication */
				Pdu pdu = readPdu();
				synchronized (this) {
					if (timedOut) {
						closeConnection();
						setState(1);
						break READLOOP;
					}
					if (pdu == null) {
						// Reached end-of-stream
						try {
							clearReadTimeout();
						} catch (SocketException alreadyClosed) {
							// can't clear timeout on closed socket
						}
						setState(1);
						try {
							closeSocket();
						} catch (IOException noSingleSourceException) {
							// Already closed by client
						}
						break READLOOP;
					}
					switch (pdu.pduType) {
					case 7: // AAbort-RQ
						closeConnection();
						setState(1);
						break READLOOP;
					case 2: // AAssociate-AC
					case 3: // AAssociate-RJ
					case 4: // P-DATA-TF
					case 5: // A-RELEASE-RQ
					case 6: // A-RELEASE-RP
						// Discard pdu and keep waiting for socket to close
						break;
					default:
						// A PDU that cannot occur here, such as an association request, gets a
						// provider abort, and the state stays 13.
						sendAbortPdu(false, 2);
						break;
					}
					break;
				}
			}
			default: /* Unreachable */
				break;
			}
		}
	} catch (IOException failure) {
		synchronized (this) {
			recordFailure(failure);
			setState(1);
		}
		try {
			closeSocket();
		} catch (IOException closeError) {
			// Already closed by client
		}
	}
	}

	final boolean isClosed() {
		// State 13 counts as closed even though the socket may still be open.
		return state == 1 || state == 13;
	}

	final PresentationContext findAcceptedContext(String as) {
		synchronized (this) {
			// As sendRequest does, wait for the A-ASSOCIATE-AC that gives the contexts' results. An
			// association that fails or closes first has accepted none.
			while (state > 1 && state < 6 && failure == null) {
				try {
					wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return null;
				}
			}
		}
		LinkedList<PresentationContext> pcs = contextsByAbstractSyntax.get(as);
		if (pcs == null) {
			return null;
		}
		// Take only the first accepted PC for each AS class just in case
		for (PresentationContext pc : pcs) {
			if (pc.acceptedSyntax != null) {
				return pc;
			}
		}
		return null;
	}

	private PresentationContext findContextForService(String as) {
		LinkedList<PresentationContext> pcs = contextsByAbstractSyntax.get(as);
		if (pcs == null) {
			return null;
		}
		// Prefer the first accepted PC with a non-encapsulated syntax
		PresentationContext pc, rle = null;
		for (PresentationContext _pc: pcs) {
			pc = _pc;
			if (pc.acceptedSyntax != null) {
				if (pc.acceptedSyntax instanceof TransferSyntax.EncapsulatedTransferSyntax) {
					// Remember the first encapsulated one as a fallback
					if (rle == null) {
						rle = pc;
					}
				} else {
					// The first non-encapsulated PC is our best bet
					return pc;
				}
			}
		}
		return rle;
	}

	final PresentationContext findContext(String as, TransferSyntax ts) {
		LinkedList<PresentationContext> pcs = contextsByAbstractSyntax.get(as);
		if (pcs == null) {
			return null;
		}
		// Take only the first accepted PC for each AS class just in case
		for (PresentationContext pc : pcs) {
			// Transfer syntaxes are compared by reference, so ts must be the same object stored in
			// acceptedSyntax.
			if (pc.acceptedSyntax == ts) {
				return pc;
			}
		}
		return null;
	}

	final PeerAE getPeerAE2() {
		// An acceptor looks up the peer by the calling AE title from the request.
		return requestor
			? peerAE
			: server.getAERegistry().getPeerAE(remoteAE);
	}

	final boolean isReleased() {
		return released;
	}

	final void addStorageCommitment(StorageCommitmentSCP commitment) {
		synchronized (storageCommitments) {
			storageCommitments.add(commitment);
		}
	}

	final void removeStorageCommitment(StorageCommitmentSCP commitment) {
		synchronized (storageCommitments) {
			storageCommitments.remove(commitment);
		}
	}
}
