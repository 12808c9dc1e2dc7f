/*
 * Runs a query/retrieve service class provider on QueryRetrieveSCP. All four shorter constructors
 * chain into the four-argument one, which passes listener, port, address and optional
 * SecureTransport to the superclass and then calls Plugin.validateLicense. Whether an abstract
 * syntax is accepted is left entirely to the listener, isSupportedSyntax rejects every string, and
 * the context ids come from one static int table.
 */
package fr.zentelor.imageio.dicom;

import java.net.InetAddress;

public class HangingProtocolQueryRetrieveSCP extends QueryRetrieveSCP {

	/**
	 * Returned as is by getContextIds, so every instance shares this one array object.
	 */
	private static final int[] ATTRIBUTE_TAGS = {
			0x0020,
			0x0FFF,
			0x0021,
			0x8001,
	};

	@Override
	final int[] getContextIds() {
		return ATTRIBUTE_TAGS;
	}

	public HangingProtocolQueryRetrieveSCP(QueryRetrieveSCPListener listener) {
		this(listener, Plugin.defaultPort, Plugin.defaultAddress, null);
	}

	public HangingProtocolQueryRetrieveSCP(QueryRetrieveSCPListener listener, SecureTransport secureTransport) {
		this(listener, Plugin.defaultSecurePort, Plugin.defaultSecureAddress, secureTransport);
	}

	public HangingProtocolQueryRetrieveSCP(QueryRetrieveSCPListener listener, int port) {
		this(listener, port, null);
	}

	public HangingProtocolQueryRetrieveSCP(QueryRetrieveSCPListener listener, int port, 
			SecureTransport secureTransport) {
		this(listener, port, null, secureTransport);
	}

	public HangingProtocolQueryRetrieveSCP(QueryRetrieveSCPListener listener, int port, 
			InetAddress address, SecureTransport secureTransport) {
		super(listener, port, address, secureTransport);
		// Runs after the superclass constructor; since every other constructor chains here, it
		// runs exactly once per instance.
		Plugin.validateLicense();
	}

	@Override
	final boolean isSupportedAbstractSyntax(String abstractSyntax) {
		return listener.supportsSyntax(abstractSyntax);
	}

	@Override
	final boolean isSupportedSyntax(String syntax) {
		return false;
	}
}
