package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Basic Worklist Management SCP.
 * @see BasicWorklistManagementSCPListener
 */

public class BasicWorklistManagementSCP extends ServiceClassProvider {
	/**
	 * Basic Worklist Management Operation.
	 * Helps processing the query as a SCP.
	 */

	public class Operation extends ServiceClassProvider.QueryOperation {
		private Operation(Association association, Identifier identifier,
					int message_id) {
			super(association, identifier, message_id);
		}
	}

	/**
	 * This shared array is returned as is by getSizeLimits, so callers must not modify it.
	 */
	private static final int[] sizeLimits =
	{ 32, 0x0FFF };

	public BasicWorklistManagementSCP(BasicWorklistManagementSCPListener listener) {
		this(listener, Plugin.defaultPort,
				Plugin.defaultAddress, null);
	}

	public BasicWorklistManagementSCP(BasicWorklistManagementSCPListener listener,
					SecureTransport transport) {
		this(listener, Plugin.defaultSecurePort,
				Plugin.defaultSecureAddress, transport);
	}

	public BasicWorklistManagementSCP(BasicWorklistManagementSCPListener listener, int port) {
		// A null address is passed on to the superclass unchanged.
		this(listener, port, null, null);
	}

	public BasicWorklistManagementSCP(BasicWorklistManagementSCPListener listener,
					int port, SecureTransport transport) {
		this(listener, port, null, transport);
	}

	/**
	 * @param listener listener object to which processing queries will be delegated.
	 * @param port TCP port number for listening
	 * @param address If not null, it must be the address to listen to
	 * @param transport Optionally, TLS parameters to use
	 */

	public BasicWorklistManagementSCP(BasicWorklistManagementSCPListener listener, int port,
					InetAddress address, SecureTransport transport) {
		super(listener, port, address, transport);

		// Runs only after super(...), because Java requires the superclass constructor first.
		Plugin.checkValidity();
	}

	@Override
	final int[] getSizeLimits() {
		return BasicWorklistManagementSCP.sizeLimits;
	}

	@Override
	final boolean isSyntaxSupported(String syntax) {
		return listener.supportsSyntax(syntax);
	}

	@Override
	final boolean isExtraSyntaxAllowed(String syntax) {
		// Only syntaxes accepted by the listener are used.
		return false;
	}

	@Override
	final boolean dispatchQuery(Association association, PDVAssembler assembler)
					throws IOException {
		// An IdentifiedRequest goes to the listener. Any other non-null result counts as handled.
		// Null means the assembled message was not a query this SCP dispatched.
		Object keys = handleQuery(association, assembler);

		if(keys instanceof IdentifiedRequest) {
			IdentifiedRequest request = (IdentifiedRequest) keys;
			((BasicWorklistManagementSCPListener) listener).queryReceived(
				new Operation(association, request.identifier, request.messageId));
			return true;
		}

		else if(keys != null)
			return true;

		return false;
	}
}
