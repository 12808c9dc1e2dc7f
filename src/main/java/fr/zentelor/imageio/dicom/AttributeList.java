/*
 * Stores each reported violation as a name and value pair, in arrival order. replayTo later passes
 * every stored pair to another listener through reportViolation.
 */
package fr.zentelor.imageio.dicom;

import java.util.ArrayList;

final class AttributeList implements ProtocolListener {
	static final class Pair {
		String value;

		String name;

		Pair(final String name, final String value) {
			this.name = name;
			this.value = value;
		}
	}

	private final ArrayList<Pair> entries = new ArrayList<Pair>();

	final boolean isNotEmpty() {
		return entries.size() != 0;
	}

	final void replayTo(final ProtocolListener sink) {
		for (final Pair fragment : entries) {
			sink.reportViolation(fragment.name, fragment.value);
		}
	}

	@Override
	public final void reportViolation(final String name, final String value) {
		entries.add(new Pair(name, value));
	}

	@Override
	public final void reportCodedViolation(final int context, final String name,
			final String value) {
		// The context code is dropped, so a coded report is replayed as a plain violation.
		reportViolation(name, value);
	}
}
