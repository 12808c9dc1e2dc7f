package fr.zentelor.imageio.dicom;

import java.io.IOException;
import java.util.Iterator;

/**
 * DICOM Basic Worklist Service Class User.
 *
 * @see BasicWorklistManagementSCPListener
 */

public class BasicWorklistManagementSCU extends ServiceClassUser {
	private static PresentationContext[] createPresentationContexts() {
		PresentationContext[] presentationContexts =
				new PresentationContext[2];

		// Builds two contexts from abstractSyntaxes[3] and [4]. (i << 1) + 1 gives the odd IDs 1
		// and 3 that DICOM presentation context IDs require.
		for(int i = 0, p = 3; p <= 4; i++, p++)
			presentationContexts[i] = new PresentationContext((i << 1) + 1,
						Identifier.abstractSyntaxes[p], TransferSyntax.defaultSyntaxes);

		return presentationContexts;
	}

	/**
	 * Builds a new Basic Worklist Service Class User using
	 *  the default DICOM file reader.
	 *
	 * @param ae peer Application Entity to connect with.
	 */

	public BasicWorklistManagementSCU(PeerAE ae) {
		this(ae, null);
	}

	/**
	 * Builds a new Basic Worklist Service Class User
	 *  using the specified DICOM file reader.
	 *
	 * @param ae peer Application Entity to connect with.
	 * @param reader file reader to use, or <code>null</code>.
	 */

	public BasicWorklistManagementSCU(PeerAE ae, DicomReader reader) {
		super(ae, reader, BasicWorklistManagementSCU.createPresentationContexts());

		/* Checks validity */
		Plugin.checkValidity();
	}

	@Override
	public Iterator<Identifier> find(Identifier keys) throws IOException {
		// Overridden only to make find public.
		return super.find(keys);
	}
}
