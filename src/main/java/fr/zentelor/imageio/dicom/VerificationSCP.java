/*
 * Answers each C-ECHO request, command 48, with a success response for the Verification SOP class
 * that echoes the request's message id. Construction checks the license and registers with the
 * server, turning an IOException into IllegalStateException.
 */
package fr.zentelor.imageio.dicom;

import java.io.IOException;

final class VerificationSCP extends DicomImageCodec {
	// C-ECHO-RQ
	private static final int[] commandFields = new int[] { 48 };

	VerificationSCP(final Server server) {
		super(server);
		Plugin.validateLicense();
		try {
			// A registration failure is reported to the caller and the object is not constructed.
			server.register(this);
		} catch (final IOException e) {
			throw new IllegalStateException("Verification service registration failed", e);
		}
	}

	@Override
	final boolean negotiate(final Association association,
			final FragmentAssembler assembler) throws IOException {
		final DataSet req = assembler.dataSet;
		final DataSet rsp = new DataSet();

		// C-ECHO-RSP for the Verification SOP class
		rsp.putElement(Tag.AffectedSOPClassUID, "1.2.840.10008.1.1");
		rsp.putElement(Tag.CommandField, Integer.valueOf(32816));
		rsp.putElement(Tag.MessageIDBeingRespondedTo, Integer.valueOf(req.getInt(Tag.MessageID)));
		rsp.putElement(Tag.CommandDataSetType, Integer.valueOf(257));
		rsp.putElement(Tag.Status, Integer.valueOf(0));
		// Group length goes in last so it measures every element added above.
		rsp.putElement(0, Integer.valueOf(rsp.encodedLength()));
		association.sendRequest("1.2.840.10008.1.1", rsp);

		return true;
	}

	@Override
	final int[] getContextIds() {
		return commandFields;
	}

	@Override
	final boolean isSupportedAbstractSyntax(final String sopClassUid) {
		return "1.2.840.10008.1.1".equals(sopClassUid);
	}

	@Override
	final boolean isSupportedSyntax(final String sopClassUid) {
		// Always false, so only isSupportedAbstractSyntax accepts the Verification UID.
		return false;
	}
}
