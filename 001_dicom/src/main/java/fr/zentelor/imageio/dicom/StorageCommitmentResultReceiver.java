/*
 * Handles incoming storage commitment N-EVENT-REPORT requests on a shared server and passes each
 * parsed result to a subclass. start and stop register and deregister this handler with the server
 * obtained for the port and address. messageReceived checks the command's SOP class and instance
 * UIDs, lets resultReceived fill in the response, then sends an N-EVENT-REPORT-RSP that echoes the
 * event type and message ID.
 */
package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.net.InetAddress;

public abstract class StorageCommitmentResultReceiver extends SCP
{
	// N-EVENT-REPORT-RQ
	private final static int[] types = { 0x0100 };
	
	public StorageCommitmentResultReceiver()
	{
		this(Plugin.default_port,Plugin.default_address,null);
	}

	public StorageCommitmentResultReceiver(int port)
	{
		this(port,null,null);
	}

	public StorageCommitmentResultReceiver(int port, SecureTransport st)
	{
		this(port,null,st);
	}

	public StorageCommitmentResultReceiver(int port, InetAddress addr,
										   SecureTransport st)
	{
		super(Server.getInstance(port,addr,st));
	}

	public void start() throws IOException
	{
		server.registerSCP(this);
	}

	public void stop() throws IOException
	{
		server.deregisterSCP(this);
	}

	boolean messageReceived(Association association, ReceivedMessage message)
			throws IOException
	{
		DataSet mc = message.command;
		Object mid = mc.findValue(0x0110); // message ID
		int eventTypeID = mc.findInt(0x1002);
		// affected SOP class / affected SOP instance
		if (!"1.2.840.10008.1.20.1".equals(mc.findString(0x0002))
			|| !"1.2.840.10008.1.20.1.1".equals(mc.findString(0x1000)))
			return false;

		DataSet response = new DataSet();
		// Status starts at 0, and resultReceived gets this same response to add to; if it returns
		// false, nothing is sent.
		response.add(0x0900, 0); // status
		if (!resultReceived(new StorageCommitmentSCU.Result(
				message.readDataSet(RawValues.NONE,false,null)), response))
			return false;
		response.add(0x0002, "1.2.840.10008.1.20.1");
		response.add(0x0100, 0x8100); // N-EVENT-REPORT-RSP
		response.add(0x1002, eventTypeID);
		response.add(0x0120, mid); // message ID being responded to
		response.add(0x0800, 0x0101); // no data set
		response.add(0x1000, "1.2.840.10008.1.20.1.1");
		// Group length is added last so that it covers every element added above.
		response.add(0x0000, response.getLength()); // group length
		association.sendMessage("1.2.840.10008.1.20.1", response); 
		return true;
	}

	int[] getServicedMessageTypes() { return types; }

	/**
	 * Only the storage commitment SOP class is accepted, and only in the SCU role.
	 */
	boolean supportsSyntaxAsSCP(String transferSyntax) { return false; }

	boolean supportsSyntaxAsSCU(String sopTransferSyntax)
	{
		return "1.2.840.10008.1.20.1".equals(sopTransferSyntax);
	}

	public abstract boolean resultReceived(StorageCommitmentSCU.Result result,
										   DataSet response);
}
