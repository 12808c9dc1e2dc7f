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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javax.imageio.stream.ImageOutputStreamImpl;

/**
 * Represents a DICOM association, driven by a state machine running in its
 * own thread.
 */
final class Association extends Thread {
// Constants
// State machine states

    /** idle, no connection */
    private static final int STA1 = 1;

    /** opening the transport-connection */
    private static final int STA4 = 4;

    /** waiting for the association response PDU */
    private static final int STA5 = 5;

    /** waiting for next primitive/PDU */
    private static final int STA6 = 6;

    /** waiting for release response PDU */
    private static final int STA7 = 7;

    /** release request received, waiting for the local release call */
    private static final int STA8 = 8;

    /** Release collision requestor side */
    private static final int STA9 = 9;

    /** Release collision acceptor side */
    private static final int STA10 = 10;

    /** Release collision requestor side waiting for A-RELEASE response */
    private static final int STA11 = 11;

    /** Release collision acceptor side waiting for A-RELEASE response */
    private static final int STA12 = 12;

    /** Waiting for the transport connection close indication */
    private static final int STA13 = 13;

    /** waiting for A-ASSOCIATE request primitive/PDU */
    private static final int STA2 = 2;

    /**
     * Rows are indexed by rejection source - 1 and columns by reason - 1.
     */
    private static final String[][] ASSOCIATION_REJECTION_REASON = {
            {"no reason given", "application context name not supported",
                    "calling AE title not recognized", "reserved", "reserved",
                    "reserved", "called AE title not recognized"},
            {"no reason given", "protocol version not supported"},
            {"reserved", "temporary congestion", "local limit exceeded"}};

// IVars
    /**
     * The server which accepted this association; <TT>null</TT> for a
     * requestor.
     **/
    private final Server server;

    /**
     * The value of {@link #state} should always be accessed in a Synchronized
     * manner.
     */
    private int state;

    /**
     * Represents the connection between the two peers. Must be acceded
     * in a synchronized way. The method {@link #closeSock()} is synchronized.
     */
    private Socket sock;

    /** Socket's input stream.*/
    private InputStream sockIS;

    /** Socket's output stream.*/
    private OutputStream sockOS;

    /** Association Calling AE title.*/
    String callingAE;

    /** Association Called AE title.*/
    String calledAE;

    /**The remote host's IP address.*/
    final InetAddress addr;

    /* The TCP number port of the remote host */
    final int port;

    /** Secure transport used to open the connection as a requestor, or null.*/
    private final SecureTransport st;

    /** This variable is set when {@link #abort()} is called. */
    private boolean aborted = false;

    /** If <TT>true</TT> the release methods have been called. */
    private boolean released = false;

    /** This variable is set when an ARTIM expires. */
    private boolean expired = false;

// Peer role:
    /** <TT>true</TT> if this peer is the association requestor.*/
    private final boolean requestor;

    /**  The last associate-request pdu. */
    private PDU.AssociateRqAc associate_rq;

    /** The abstract/transfer syntaxes exchanged with the other peer.*/
    private AbstractSyntax[] syntaxes;

    /** Abstract syntaxes by presentation context id.*/
    final HashMap syn_id_hash = new HashMap();

    /** Lists of abstract syntaxes by name.*/
    final HashMap syn_name_hash = new HashMap();

    /** Map used to keep track of outgoing messages.*/
    final Map sent_messages = Collections.synchronizedMap(new HashMap());

    /** Map used to keep track of incoming messages.*/
    final Map rcv_messages = Collections.synchronizedMap(new HashMap());

    /** List of received messages (as a requestor).*/
    private final LinkedList receivedMessages;

    /** Buffers the incoming pdus.*/
    private ReceivedMessage messageBeingReceived;

    /**
     * Maximum size of the PDUs sent (in bytes), clipped to the peer's limit.
     * Defaults to 65536 bytes.
     */
    private int maxPDUSent = 65536;

    /** Maximum PDU size received (in bytes) during this association. */
    private final int maxPDUReceived = 32768;

    /** IOException which occurred in the association thread, rethrown to the caller.*/
    IOException pendingExc;

// Methods

    /**
     * Create an association acceptor.
     */
    Association(Socket sock, Server server) throws IOException {
        // The thread starts before the constructor returns, so every field it reads must be
        // assigned before start().
        super("Association Acceptor");//$NON-NLS-1$
        setDaemon(false); //keeps the JVM alive while running.
        this.server = server;
        receivedMessages = null;
        createSock(sock);
        InetSocketAddress sck = (InetSocketAddress) sock.getRemoteSocketAddress();
        this.addr = sck.getAddress();
        this.port = sck.getPort();
        this.st = null;
        this.requestor = false;
        this.state = STA2;
        start();
        return;
    }

    /**
     * Create an association Requestor.
     */
    Association(PeerAE peer, AbstractSyntax[] syntaxes) {
        // The connection is opened by the thread itself in STA4, so this constructor does not
        // block on the network.
        super("Association Requestor");//$NON-NLS-1$
        setDaemon(false); //keeps the JVM alive while running.
        receivedMessages = new LinkedList();
        server = null;
        this.calledAE = peer.calledAE;
        this.callingAE = peer.callingAE;
        this.port = peer.port;
        this.addr = peer.addr;
        this.st = peer.secureTransport;
        setSyntaxes(syntaxes);
        this.requestor = true;
        this.state = STA4;
        start();
        return;
    }

    /** Always use this method to set the {@link #state} state variable.*/
    private void setState(int state) {
        // Callers must hold this object's monitor, or notifyAll throws
        // IllegalMonitorStateException. Waking all waiters lets sendMessage, receiveMessage,
        // release and the association thread re-check the new state.
        this.state = state;
        notifyAll();
    }

    /**
     * Throws the stored exception once and clears it, so a failure from the association thread
     * reaches only the first caller that checks.
     */
    private void checkPendingExc() throws IOException {
        if (pendingExc != null)
            try
            {
                throw pendingExc;
            }
            finally
            {
                pendingExc = null;
            }
    }

    /**
     * The server is told of every failure, but only the first is kept for the caller; later ones
     * are dropped until it has been thrown.
     */
    private void setPendingExc(IOException exc) {
        if (server != null)
            server.exceptionOccured(this, exc);

        if (pendingExc == null)
            pendingExc = exc;
    }

    /**
     * Send a DIMSE message made of a command only.
     * @param syntaxName The name of the abstractSyntax used.
     */
    void sendMessage(String syntaxName, DataSet cmd) throws IOException {
        sendMessage(syntaxName, cmd, null, false, null);
        return;
    }

    /**
     * Send a DIMSE message.
     * @param abstractSyntaxName The name of the abstractSyntax used.
     * @param data The optional data part.
     */
    synchronized void sendMessage(
            String abstractSyntaxName,
            DataSet cmd,
            DataSet data,
            boolean explicit,
            DicomWriter writer)
            throws IOException {
        // Messages may only be sent in STA6, or in STA8 where the peer has asked to release but
        // the local side has not answered yet; wait() gives up the monitor so the association
        // thread can change the state meanwhile.
        while (true) {
            if (state == STA6 || state == STA8)
                break;

            checkPendingExc();
            if (state == STA1 || state == STA13)
                throw new IOException("The association no longer exists");//$NON-NLS-1$
            try {
                wait();
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            }
        }

        checkPendingExc();

        LinkedList syns =
                (LinkedList) syn_name_hash.get(abstractSyntaxName);
        if (syns == null)
            throw new DicomException(
                    "ServiceRefused",//$NON-NLS-1$
                    "Association does not support abstract syntax "//$NON-NLS-1$
                            + abstractSyntaxName);
        // Takes the first presentation context of that name with a negotiated transfer syntax;
        // when none has one, ab ends as the last in the list and only a command-only message can
        // still go out on its context id.
        AbstractSyntax ab = null;
        for (Iterator it = syns.iterator(); it.hasNext();) {
            ab = (AbstractSyntax) it.next();
            if (ab.selected_ts != null)
                break;
        }

        if (data != null && ab.selected_ts == null)
            throw new DicomException(
                    "ServiceRefused",//$NON-NLS-1$
                    "No transfer syntax successfully negociated for abstract syntax "//$NON-NLS-1$
                            + abstractSyntaxName
                            + " ("//$NON-NLS-1$
                            + AbstractSyntax.REASONS[ab.reason]
                            + ")");//$NON-NLS-1$

        // The monitor stays held while the message is written, so the association thread cannot
        // act on a received PDU until the whole message has been sent.
        Fragmenter fragmenter = new Fragmenter(sockOS, ab.id);
        // The command part is always encoded in implicit VR little endian, whatever transfer
        // syntax was negotiated for the data.
        cmd.write(fragmenter, TransferSyntax.IMPLICIT_LITTLEENDIAN,
                false, null, true);

        if (data != null) {
            fragmenter.setData();
            data.write(fragmenter, ab.selected_ts, explicit, writer, false);
        }

        fragmenter.close();
        return;
    }

    /**
     * Receive a DIMSE message in a blocking way (requestor only).
     * @return null if the association is being released.
     */
    ReceivedMessage receiveMessage() throws IOException {
        synchronized (this) {
            // Messages already queued are returned even after a release has begun; only an empty
            // queue reports the release.
            while (receivedMessages.isEmpty()) {
                checkPendingExc();
                // STA8 to STA12 are release states, so no further message is expected and null
                // tells the caller to stop reading.
                if (state >= STA8 && state <= STA12)
                    return null;

                if (state == STA1 || state == STA13)
                    throw new IOException("The association no longer exists");//$NON-NLS-1$
                try {
                    wait();
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
            }
            return ((ReceivedMessage) receivedMessages.removeFirst());
        }
    }

    /**
     * Releases the association, waiting until the state machine is in a
     * state where the release can be done.
     * @throws IOException
     */
    synchronized void release() throws IOException {
        // The released flag makes every later call a no-op, including one made while the first is
        // still waiting.
        if (released)
            return;

        checkPendingExc();
        while (true) {
            // STA1 is accepted so that release returns instead of waiting forever once the
            // association has already ended.
            if (state == STA6 || state == STA8 || state == STA1)
                break;
            try {
                wait();
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            }
        }
        checkPendingExc();

        released = true;
        // As the releasing side, the A-RELEASE-RQ goes out here and the association thread,
        // reading in STA7, handles the A-RELEASE-RP.
        if (state == STA6) {
            sendReleaseRqPDU();
            setState(STA7);
        } else if (state == STA8) {
            //the connection may already be closed by the peer
            try {
                // Answering the peer's release request; STA13 then waits, under the ARTIM, for the
                // connection to close.
                sendReleaseRpPDU();
                startARTIM();
            } catch (SocketException e) {
            }
            setState(STA13);
        } else if (state == STA1)
            return;

        notifyAll(); //for sendMessage or receiveMessage's waiting processes
    }

    /** Aborts the associations. Aborting sequence is handled in the
     *  run() method.*/
    synchronized void abort() {
        // The association thread checks the flag after its current read returns; interrupt() wakes
        // it when it is waiting in STA8.
        aborted = true;
        interrupt();
        return;
    }

    /** To auto-increment the message IDs of outgoing messages.*/
    private Object mid_lock = new Object();

    /** The message IDs.*/
    private int mid = 1;

    /** Generates message IDs in a thread-safe manner.*/
    int newMessageID() {
        // A separate lock lets IDs be drawn without the association monitor, which sendMessage
        // holds while writing. After Integer.MAX_VALUE the counter wraps to negative values.
        synchronized (mid_lock) {
            return (mid++);
        }
    }

    /**
     * Sets this association abstract syntaxes and indexes them by id and
     * by name.
     */
    private void setSyntaxes(AbstractSyntax[] syntaxes) {
        // A name can be proposed under several presentation context ids, so names map to a list
        // kept in proposal order; a repeated id replaces the earlier entry in syn_id_hash.
        this.syntaxes = syntaxes;
        for (int i = 0; i < syntaxes.length; i++) {
            syn_id_hash.put(new Integer(syntaxes[i].id), syntaxes[i]);
            LinkedList syn =
                    (LinkedList) syn_name_hash.get(syntaxes[i].name);
            if (syn == null) {
                syn = new LinkedList();
                syn_name_hash.put(syntaxes[i].name, syn);
            }
            syn.addLast(syntaxes[i]);
        }
        return;
    }

    /**
     * Stores the socket in {@link #sock} and opens its
     * {@link #sockIS} and {@link #sockOS} streams.
     */
    private void createSock(Socket sock) throws IOException {
        // With linger off, close() returns at once instead of blocking until unsent data is
        // delivered.
        sock.setSoLinger(false, 0);
        this.sock = sock;
        sockIS = this.sock.getInputStream();
        sockOS = this.sock.getOutputStream();
    }

    /**
     * Synchronized method which closes the connection (socket/streams).
     */
    private synchronized void closeSock() throws IOException {
        // Clearing sock makes later calls no-ops, so the several close paths of the state machine
        // may overlap.
        if (sock != null) {
            sockIS.close();
            sockOS.close();
            sock.close();
            sock = null;
        }
    }

    /**
     * This class takes care of the frament boundaries when sending messages
     * and commands, splitting them into P-DATA-TF PDUs.
     */
    private class Fragmenter extends ImageOutputStreamImpl {
        /** The underlying output stream. */
        final OutputStream os;

        /** The buffer containing the PDU to be sent.*/
        final byte[] pdu = new byte[maxPDUSent];

        /** Amount of data written in {@link #pdu}.*/
        int pos;

        /** If true the message written in this object is a command.*/
        boolean isCommand = true;

        /** The presentation context id of the syntax.*/
        int syn_pid;

        /** Forces a new item to be opened when <TT>true</TT>.*/
        boolean newItem = true;

        /** The position where a new data item begins. -1 means "no current
         * new newItem".*/
        int item_start = -1;

        /** When true, the next closed item is flagged as the last fragment. */
        boolean firstDataItem = false;

        /**
         * Create a new fragmenter writes to a given output stream.
         * @param pid A presentation context identifier.
         */
        Fragmenter(OutputStream os, int pid) {
            this.os = os;
            this.syn_pid = pid;
            return;
        }

        /** Turns off the isCommand flag: the data part follows.*/
        void setData() {
            isCommand = false;
            newItem = true;
            firstDataItem = true;
            return;
        }

        /**
         * Writes the low 32 bits of length in big-endian order; 65530 becomes 00 00 FF FA.
         */
        private void setLength(byte[] buf, int pos, long length) {
            buf[pos] = (byte) (length >> 24);
            buf[pos + 1] = (byte) (length >> 16);
            buf[pos + 2] = (byte) (length >> 8);
            buf[pos + 3] = (byte) length;
            return;
        }

        /** The header for P DATA TF PDUs.*/
        private byte[] header = {4, 0, 0, 0, 0, 0};

        private void sendPDU() throws IOException {
            // The PDU header is type 4, a reserved byte, then the 4-byte big-endian body length.
            setLength(header, 2, pos);
            os.write(header, 0, 6);
            os.write(pdu, 0, pos);
            pos = 0;
            return;
        }

        private void closeItem() {
            // Item length counts everything after the 4-byte length field: the context id byte,
            // the control byte and the data. With item_start 0 and 10 data bytes, pos is 16 and
            // the stored length is 16 - 0 - 4 = 12.
            setLength(pdu, item_start, pos - item_start - 4);
            if (firstDataItem) {
                // Set on the command's final item when setData switches to the data part, and on
                // the item still open in close(), so the command and the data each end with one
                // flagged fragment.
                pdu[item_start + 5] |= 0x02; //last fragment flag
                firstDataItem = false;
            }
            item_start = -1;
            return;
        }

        /**
         * An item header is 6 bytes: a 4-byte length filled in later by closeItem, the
         * presentation context id, and a control byte where 0x01 marks command content and 0x02 is
         * added on the last fragment.
         */
        private void openItem() {
            item_start = pos;
            pdu[pos + 4] = (byte) syn_pid;
            pdu[pos + 5] = isCommand ? (byte) 0x01 : 0x00;
            pos += 6;
            return;
        }

        public void write(byte[] b, int start, int length) throws IOException {
            if (length == 0)
                return;

            if (newItem) {
                if (item_start >= 0)
                    closeItem();

                // A new item needs its 6-byte header plus room for data; with fewer than 8 free
                // bytes the current PDU is flushed first, so at least 2 data bytes fit after the
                // header.
                if (maxPDUSent - pos < 8)
                    sendPDU();
                openItem();
                newItem = false;
            }

            while (true) {
                // maxPDUSent is the PDU body size, without the 6-byte PDU header. With maxPDUSent
                // 16384, a full PDU holding one item carries 16384 - 6 = 16378 data bytes.
                int l = maxPDUSent - pos;
                if (length <= l) { //buffer ready to go
                    System.arraycopy(b, start, pdu, pos, length);
                    pos += length;
                    break;
                } else {
                    //Fill the buffer and flush
                    System.arraycopy(b, start, pdu, pos, l);
                    // Invariant assert(l == maxPDUSent - pos) is ok
                    start += l;
                    length -= l;
                    pos = maxPDUSent;
                    // The item is closed before sendPDU because its length has to be in the buffer
                    // before the buffer is written out.
                    closeItem();
                    sendPDU();

                    //the array was sent, but some data exists in b
                    if (length != 0)
                        openItem();
                    else
                        break;
                }
            }
            return;
        }

        /** To avoid new allocations when onebyte write should occur.*/
        final byte[] oneByte = new byte[1];

        /** Takes an int, b, in [0-255].*/
        public void write(int b) throws IOException {
            // Only the low 8 bits of b are written; 0x1FF is written as 0xFF.
            oneByte[0] = (byte) b;
            write(oneByte, 0, 1);
            return;
        }

        public int read(byte[] obuf, int off, int len) throws IOException {
            throw new IOException("Impossible, write-only stream"); //$NON-NLS-1$
        }

        public int read() throws IOException {
            throw new IOException("Impossible, write-only stream"); //$NON-NLS-1$
        }

        /** Finalizes the fragmentation process.
         * This method is called after the whole message has been written.*/
        public void close() throws IOException {
            // Forces the last-fragment flag onto the open item, which ends the data part, or the
            // command when no data was written.
            if (item_start >= 0) { //Close an opened item
                firstDataItem = true;
                closeItem();
            }
            if (pos > 0)
                sendPDU();
            super.close();
        }
    } //class Fragmenter

// The associator's actions
    /**
     * Sends an A-ABORT PDU and starts the ARTIM timer.
     */
    private void AA1() throws IOException {
        sendAbortPDU(true, 0);
        startARTIM();
        return;
    }

    /** Stops the ARTIM timer and closes the connection.*/
    private void AA2() throws IOException {
        stopARTIM();
        closeSock();
        return;
    }

    /** Closes the connection.*/
    private void AA3() throws IOException {
        closeSock();
        return;
    }

    /** Nothing to do.*/
    private void AA4() {
        return;
    }

    /** Stops the ARTIM timer.*/
    private void AA5() throws SocketException {
        stopARTIM();
        return;
    }

    /**Send an abort from the provider.*/
    private void AA7() throws IOException {
        sendAbortPDU(false, /*reason*/2);
        return;
    }

    /**Send an abort from the provider and starts the ARTIM timer.*/
    private void AA8() throws IOException {
        sendAbortPDU(false, /*reason*/ 2);
        startARTIM();
        return;
    }

    /** Starts the ARTIM timer as a socket read timeout. */
    private void startARTIM() throws SocketException {
        // The ARTIM is a read timeout: a blocked read then fails with SocketTimeoutException,
        // which receivePDU turns into expired.
        sock.setSoTimeout(Plugin.ARTIM);
        return;
    }

    /** Stops the ARTIM timer. */
    private void stopARTIM() throws SocketException {
        // A timeout of 0 makes reads block without limit.
        sock.setSoTimeout(0);
        return;
    }

    /** Used by {@link #receivePDU()}*/
    private byte[] header = new byte[6];

    /** Used by {@link #receivePDU()}*/
    private byte[] pdu = new byte[32768];

    /**
     * Reads a whole PDU from network.
     * @return The <EM>read</EM> PDU. null if the connection is closed, the
     * read times out or fails.
     */
    private PDU receivePDU() {
        // Once aborted or expired no further read is tried; callers treat null as the end of the
        // connection.
        if (aborted || expired)
            return null;
        try {
            int offset = 0;
            do {
                int l;
                try {
                    // A SocketException, such as from a socket closed locally, ends reading
                    // without recording a pending exception.
                    l = sockIS.read(header, offset, 6 - offset);
                } catch (SocketException e) {
                    return null;
                }
                if (l < 0)
                    return null;

                offset += l;
            } while (offset < 6);

            byte type = header[0];
            int length =
                    ((header[2] & 0xff) << 24)
                            | ((header[3] & 0xff) << 16)
                            | ((header[4] & 0xff) << 8)
                            | (header[5] & 0xff);

            // A length with the top bit set reads as negative and is rejected along with any
            // length above maxPDUReceived, which is also the size of the pdu buffer. The
            // DicomException is caught below and kept as the pending exception.
            if (length < 0 || length > maxPDUReceived)
                throw new DicomException(
                        "ProtocoleViolation",//$NON-NLS-1$
                        "Received PDU is too big ("//$NON-NLS-1$
                                + length
                                + ")");//$NON-NLS-1$

            offset = 0;
            do {
                int l = sockIS.read(pdu, offset, length - offset);
                if (l < 0)
                    return null;

                offset += l;
            } while (offset < length);

            return PDU.create(type, pdu, length);
        } catch (SocketTimeoutException e2) {
            // A read timeout is armed only by startARTIM, so a timeout here means the ARTIM
            // expired; the state machine checks expired to close the connection.
            expired = true;
            return null;
        } catch (IOException e) {
            setPendingExc(e);
            return null;
        }
    }

    /**
     * The advertised maximum length is maxPDUReceived, the largest PDU receivePDU accepts.
     */
    private void sendAssociateRqPDU() throws IOException {
        new PDU.AssociateRqAc(
                (byte) 1,
                calledAE,
                callingAE,
                syntaxes,
                maxPDUReceived)
                .send(sockOS);
        return;
    }

    /**
     * The abort source is 0 for the service user and 2 for the provider; AA1 sends a user abort,
     * AA7 and AA8 a provider abort with reason 2.
     */
    private void sendAbortPDU(boolean user, int reason) throws IOException {
        new PDU.AssociateRjReleaseRqReleaseRpAbort(
                (byte) 7,
                0,
                user ? 0 : 2,
                reason)
                .send(sockOS);
        return;
    }

    private void sendAssociateAcPDU() throws IOException {
        new PDU.AssociateRqAc(
                (byte) 2,
                calledAE,
                callingAE,
                syntaxes,
                maxPDUReceived)
                .send(sockOS);
        return;
    }

    private void sendAssociateRjPDU(int reason) throws IOException {
        new PDU.AssociateRjReleaseRqReleaseRpAbort(
                (byte) 3,
                1,
                1,
                reason)
                .send(sockOS);
        return;
    }

    private void sendReleaseRqPDU() throws IOException {
        new PDU.AssociateRjReleaseRqReleaseRpAbort(
                (byte) 5,
                0,
                0,
                0)
                .send(sockOS);
        return;
    }

    private void sendReleaseRpPDU() throws IOException {
        new PDU.AssociateRjReleaseRqReleaseRpAbort(
                (byte) 6,
                0,
                0,
                0)
                .send(sockOS);
        return;
    }

    /**
     * Fragments build one ReceivedMessage until add reports it complete. An acceptor hands it
     * straight to the server; a requestor queues it for receiveMessage. Runs under the monitor,
     * which notifyAll requires.
     */
    private void PDataReceived(PDU.DataTf pdutf) throws IOException {
        if (messageBeingReceived == null)
            messageBeingReceived = new ReceivedMessage(this);

        if (messageBeingReceived.add(pdutf)) {
            if (server != null)
                server.messageReceived(this, messageBeingReceived);
            else {
                receivedMessages.addLast(messageBeingReceived);
                notifyAll();
            }
            messageBeingReceived = null;
        }
        return;
    }

    /**
     * Only ever lowers maxPDUSent; a peer limit of 0 or one not below the current value leaves it
     * unchanged. An odd limit is rounded down, so 16385 becomes 16384. The value is read when a
     * Fragmenter is built, so a change affects only later messages.
     */
    private void clipMaxPDUSent(long ml) {
        // keeps the length even
        if (ml > 0 && ml < maxPDUSent) {
            if ((ml & 1) == 1)
                ml--;
            maxPDUSent = (int) ml;
        }
        return;
    }

    /**
     * Picks the first entry of ts, in the given order of preference, that the peer proposed.
     * Reason 0 means accepted, 4 that no transfer syntax matched.
     */
    private boolean selectTS(TransferSyntax[] ts, AbstractSyntax syn) {
        for (int i = 0; i < ts.length; i++) {
            TransferSyntax ts0 = ts[i];
            if (syn.ts.contains(ts0.uid)) {
                syn.selected_ts = ts0;
                syn.reason = 0;
                break;
            }
        }

        if (syn.selected_ts == null) {
            syn.reason = 4;
            return false;
        }

        return true;
    }

    public void run() {
        try {
            while (true) {
                switch (state) {
                    // Each reading state calls receivePDU outside the monitor, so sendMessage,
                    // release and abort can run during the blocking read, and handles the result
                    // under the lock.
                    case STA2 :
                        {
                            /* Acceptor only. Waits for the A-ASSOCIATE-RQ PDU.
                             */
                            PDU pdu = receivePDU();
                            synchronized (this) {
                                // expired is tested first because a timed-out read also returns
                                // null.
                                if (expired) {
                                    AA2();
                                    setState(STA1);
                                    return;
                                }

                                if (pdu == null) {
                                    AA5();
                                    setState(STA1);
                                    return;
                                }
                                switch (pdu.type) {
                                    case 1 : // A-ASSOCIATE-RQ
                                        {
                                            // Clears any read timeout so the data-transfer states
                                            // wait on the peer without limit.
                                            stopARTIM();
                                            associate_rq =
                                                    (PDU.AssociateRqAc) pdu;
                                            calledAE = associate_rq.calledAE;
                                            callingAE = associate_rq.callingAE;
                                            int accepts =
                                                    server.acceptsAE(callingAE, calledAE);
                                            // A nonzero answer from the server is the reason sent
                                            // in the A-ASSOCIATE-RJ; STA13 then waits, under the
                                            // ARTIM, for the peer to close.
                                            if (accepts != 0) {
                                                sendAssociateRjPDU(accepts);
                                                startARTIM();
                                                setState(STA13);
                                                break;
                                            }
                                            /* The server accepts to be called
                                             * by such an AE. continue with the
                                             * syntaxes resolution
                                             * NB: if no valid AbstractSyntax
                                             * supported by both peers
                                             * the association will be accepted
                                             * anyway.
                                             */
                                            setSyntaxes(
                                                    associate_rq.syntaxes);
                                            // Roles 0 and 1 are resolved as SCP and role 2 as SCU.
                                            // Any other role is retried as 2 when no SCP serves
                                            // the syntax as SCP, as 1 when none serves it as SCU,
                                            // and otherwise takes the SCU preferences. The retry
                                            // always ends, since roles 1 and 2 never retry.
                                            SCP scp;
                                            for (int i = 0;
                                                 i < syntaxes.length;
                                                 i++) {
                                                String syn = syntaxes[i].name;

                                                //Role negociation section.
                                                boolean retry;
                                                do {
                                                    retry = false;
                                                    switch (syntaxes[i].role) {
                                                        case 0 :
                                                        case 1 : {
                                                            scp = server.getSCPSupportingAsSCP(syn);
                                                            // Reason 3 marks the abstract syntax as not
                                                            // supported.
                                                            if (scp == null)
                                                                syntaxes[i].reason = 3;
                                                            else
                                                                selectTS(scp.getPreferredTSAsSCP(syn), syntaxes[i]);
                                                            break;
                                                        }
                                                        case 2 : {
                                                            scp = server.getSCPSupportingAsSCU(syn);
                                                            if (scp == null)
                                                                syntaxes[i].reason = 3;
                                                            else
                                                                selectTS(scp.getPreferredTSAsSCU(syn), syntaxes[i]);
                                                            break;
                                                        }
                                                        default : {
                                                            /*
                                                             * Other role: retried as role 2
                                                             * without an SCP supporting it as
                                                             * SCP, as role 1 without one
                                                             * supporting it as SCU.
                                                             */
                                                            if (server.getSCPSupportingAsSCP(syn) == null) {
                                                                syntaxes[i].role = 2;
                                                                retry = true;
                                                                break;
                                                            }
                                                            scp = server.getSCPSupportingAsSCU(syn);
                                                            if (scp == null) {
                                                                syntaxes[i].role = 1;
                                                                retry = true;
                                                                break;
                                                            }
                                                            selectTS(scp.getPreferredTSAsSCU(syn), syntaxes[i]);
                                                            break;
                                                        }
                                                    }//end switch
                                                } while (retry);
                                            }//end loop
                                            // The peer's maximum length bounds every PDU this side
                                            // sends from here on.
                                            clipMaxPDUSent(associate_rq.maxLength);
                                            sendAssociateAcPDU();
                                            setState(STA6);
                                            break;
                                        }
                                    case 7 : // A-ABORT
                                        AA2();
                                        setState(STA1);
                                        return;
                                    default :
                                        AA1();
                                        setState(STA13);
                                        break;
                                }
                            }
                            break;
                        }
                    case STA6 :
                    case STA7 :
                        /* Data transfer: receives P-DATA-TF PDUs and handles
                         * the release PDUs.
                         */
                        {
                            PDU pdu = receivePDU();
                            synchronized (this) {
                                if (aborted) {
                                    AA1();
                                    setState(STA13);
                                    break;
                                }

                                if (pdu == null) {
                                    AA3();
                                    setState(STA1);
                                    return;
                                }

                                switch (pdu.type) {
                                    case 7 : // A-ABORT
                                        AA3();
                                        setState(STA1);
                                        return;
                                    case 4 : // P-DATA-TF
                                        PDataReceived((PDU.DataTf) pdu);
                                        break;
                                    case 5 : // A-RELEASE-RQ
                                        // A release request while this side waits in STA7 for its
                                        // own release response is a collision: the requestor goes
                                        // to STA9, the acceptor to STA10.
                                        if (state == STA6) {
                                            setState(STA8);
                                            /* Tells the server about the release
                                             * request with a null message.
                                             */
                                            if (server != null)
                                                server.messageReceived(this, /* SPECIAL*/ null);
                                        } else {
                                            setState(requestor ? STA9 : STA10);
                                        }
                                        break;
                                    case 6 : // A-RELEASE-RP
                                        // Only in STA7 is this the awaited answer to our release
                                        // request; in STA6 it is unexpected and the provider
                                        // aborts.
                                        if (state == STA7) {
                                            closeSock();
                                            setState(STA1);
                                            return;
                                        } else {
                                            AA8();
                                            setState(STA13);
                                        }
                                        break;
                                    default :
                                        AA8();
                                        setState(STA13);
                                        break;
                                }
                            }
                            break;
                        }
                    case STA8 :
                        /* Release request received, waiting for release() or
                         * abort().*/
                        synchronized (this) {
                            try {
                                // release() moves the state to STA13 and notifies, ending this
                                // wait; a wake-up with no state change and aborted unset loops
                                // back into this wait.
                                if (state == STA8)
                                    wait();
                            } catch (InterruptedException e) {
                                if (aborted) {
                                    AA1();
                                    setState(STA13);
                                }
                            }
                        }
                        break;
                    case STA9 :
                        synchronized (this) {
                            // The requestor answers the peer's release request first, then waits
                            // in STA11 for the answer to its own.
                            sendReleaseRpPDU();
                            setState(STA11);
                        }
                        break;
                    case STA10 :
                    case STA11 :
                        {
                            //Release collision handling.
                            PDU pdu = receivePDU();
                            synchronized (this) {
                                if (aborted) {
                                    AA1();
                                    setState(STA13);
                                    break;
                                }
                                if (pdu == null) {
                                    AA4();
                                    setState(STA1);
                                    return;
                                }

                                switch (pdu.type) {
                                    case 6 : // A-RELEASE-RP
                                        // In STA10 the acceptor still owes its own answer, sent in
                                        // STA12; in STA11 the exchange is complete.
                                        if (state == STA10)
                                            setState(STA12);
                                        else {
                                            closeSock();
                                            setState(STA1);
                                            return;
                                        }
                                        break;
                                    case 7 : // A-ABORT
                                        AA3();
                                        setState(STA1);
                                        return;
                                    default :
                                        AA8();
                                        setState(STA13);
                                        break;
                                }
                            }
                            break;
                        }
                    case STA12 :
                        synchronized (this) {
                            sendReleaseRpPDU();
                            // After the last release response the ARTIM bounds the wait for the
                            // peer to close.
                            startARTIM();
                            setState(STA13);
                        }
                        break;
                    case STA13 :
                        /* waiting for the socket/stream to be closed.
                         */
                        {
                            PDU pdu = receivePDU();
                            synchronized (this) {
                                if (expired) {
                                    AA2();
                                    setState(STA1);
                                    return;
                                }

                                if (pdu == null) {
                                    //The socket is closed
                                    try {
                                        // Stopping the timer or closing may fail on a socket
                                        // already torn down; either way the association ends in
                                        // STA1.
                                        stopARTIM();
                                    } catch (SocketException e) {
                                    }
                                    setState(STA1);
                                    try {
                                        closeSock(); // may already be closed
                                    } catch (IOException e) {
                                    }
                                    return;
                                }

                                switch (pdu.type) {
                                    case 7 : // A-ABORT
                                        AA2();
                                        setState(STA1);
                                        return;
                                    case 2 : // A-ASSOCIATE-AC
                                    case 3 : // A-ASSOCIATE-RJ
                                    case 4 : // P-DATA-TF
                                    case 5 : // A-RELEASE-RQ
                                    case 6 : // A-RELEASE-RP
                                        //Ignore those PDUs.
                                        break;
                                    // Unknown PDU types get a provider abort, but the state stays
                                    // STA13 until the connection closes or the ARTIM expires.
                                    default :
                                        AA7();
                                        break;
                                }
                            }
                            break;
                        }
                    case STA4 :
                        /*
                         * Requestor only. Opens the connection and sends an
                         * A-ASSOCIATE-RQ PDU.
                         */
                        try {
                            if (st == null)
                                createSock(new Socket(addr, port));
                            else
                                createSock(st.createSocket(addr, port));
                        } catch (InterruptedIOException e) {
                            synchronized (this) {
                                AA4();
                                setState(STA1);
                                return;
                            }
                        } catch (IOException e) {
                            synchronized (this) {
                                setPendingExc(e);
                                AA4();
                                setState(STA1);
                                return;
                            }
                        }

                        synchronized (this) {
                            sendAssociateRqPDU();
                            setState(STA5);
                        }
                        break;
                    case STA5 :
                        /* Requestor only. Waits for the A-ASSOCIATE response PDU.
                         */
                        {
                            PDU pdu = receivePDU();
                            synchronized (this) {
                                if (aborted) {
                                    AA1();
                                    setState(STA13);
                                    break;
                                }

                                if (pdu == null) {
                                    // Recording an exception makes callers waiting in sendMessage
                                    // learn why the association ended, not only that it no longer
                                    // exists.
                                    setPendingExc(
                                            new DicomException(
                                                    "IOException",//$NON-NLS-1$
                                                    "Connection closed"));//$NON-NLS-1$
                                    AA4();
                                    setState(STA1);
                                    return;
                                }

                                switch (pdu.type) {
                                    case 7 : // A-ABORT
                                        AA3();
                                        setState(STA1);
                                        return;
                                    case 2 : // A-ASSOCIATE-AC
                                        PDU.AssociateRqAc ac =
                                                (PDU.AssociateRqAc) pdu;

                                        // Parse the received syntax list.
                                        for (int i = 0; i < ac.syntaxes.length; i++) {
                                            AbstractSyntax syntax =
                                                    ac.syntaxes[i];
                                            int sid = syntax.id;
                                            AbstractSyntax acceptedSyntax =
                                                    (AbstractSyntax) syn_id_hash.get(new Integer(sid));
                                            // Results for presentation context ids this side did
                                            // not propose are skipped.
                                            if (acceptedSyntax == null) //non proposed syntax
                                            {
                                                continue;
                                            }
                                            // A result code outside AbstractSyntax.REASONS is
                                            // stored as 2 so that it can still index that array.
                                            acceptedSyntax.reason =
                                                    syntax.reason >= 0
                                                            && syntax.reason < AbstractSyntax.REASONS.length
                                                            ? syntax.reason : 2;

                                            // If the request was accepted with a valid syntax.
                                            if (acceptedSyntax.reason == 0 && syntax.ts.size() != 0) {
                                                String ts0 = (String) syntax.ts.get(0);
                                                if (acceptedSyntax.ts.contains(ts0))
                                                    acceptedSyntax.selected_ts = TransferSyntax.getInstance(ts0);
                                            }
                                        }
                                        clipMaxPDUSent(ac.maxLength);
                                        setState(STA6);
                                        break;
                                    case 3 : { // A-ASSOCIATE-RJ
                                        closeSock();
                                        PDU.AssociateRjReleaseRqReleaseRpAbort rj =
                                                (PDU.AssociateRjReleaseRqReleaseRpAbort) pdu;
                                        try {
                                            // The table is indexed by source - 1 and reason - 1:
                                            // source 1 with reason 7 gives "called AE title not
                                            // recognized". A pair outside the table falls back to
                                            // "Unrecognized reason".
                                            setPendingExc(
                                                    new DicomException(
                                                            "AssociationRejection",//$NON-NLS-1$
                                                            ASSOCIATION_REJECTION_REASON[
                                                                    rj.source
                                                                            - 1
                                                            ][rj.reason
                                                                    - 1]));
                                        } catch (
                                                ArrayIndexOutOfBoundsException e) {
                                            setPendingExc(
                                                    new DicomException(
                                                            "AssociationRejection",//$NON-NLS-1$
                                                            "Unrecognized reason"));//$NON-NLS-1$
                                        }
                                        setState(STA1);
                                        return;
                                    }
                                    default :
                                        AA8();
                                        setState(STA13);
                                        break;
                                }
                            }
                            break;
                        }
                    default :
                        break;
                }
            }
        } catch (IOException e) {
            // Any I/O failure in a state action ends the association in STA1 with the exception
            // kept for the caller; closeSock locks on its own, so it runs outside the block.
            synchronized (this) {
                setPendingExc(e);
                setState(STA1);
            }
            try {
                closeSock();
            } catch (IOException e2) {
            }
            return;
        }
    }

    // ----------------------
    boolean isClosed() {
        // STA13 counts as closed because only the closing of the connection remains.
        return (state == STA1 || state == STA13);
    }

    /** Prints a timestamped debug message to the standard error stream.*/
    private final void debug(String message) {
        System.err.println(
                new Date() + " " + getName() + ":" + message);//$NON-NLS-1$
        return;
    }

    /**
     * Does this association supports the given abstract syntax?
     * @param syn The name of the abstract syntax to test.
     */
    boolean supportsSyntax(String syn) {
        // True only if at least one presentation context for that name has a negotiated transfer
        // syntax.
        LinkedList names = (LinkedList) syn_name_hash.get(syn);
        if (names == null)
            return false;
        for (Iterator i = names.iterator(); i.hasNext();) {
            AbstractSyntax syntax = (AbstractSyntax) i.next();
            if (syntax.selected_ts != null)
                return true;
        }
        return false;
    }

}
