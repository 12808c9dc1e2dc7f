package fr.zentelor.imageio.dicom;

/**
 * The data set of a C-FIND, C-MOVE or C-GET request or response, bound to an information model:
 * 0 Patient Root, 1 Study Root, 2 Patient/Study Only, 3 Modality Worklist, 4 General Purpose
 * Worklist, 5 Hanging Protocol. The arrays give the SOP class of each model (PS3.4), null where
 * the model has none.
 */
public class Identifier extends DataSet {

	static final String[] FIND_UIDS = { "1.2.840.10008.5.1.4.1.2.1.1", "1.2.840.10008.5.1.4.1.2.2.1",
			"1.2.840.10008.5.1.4.1.2.3.1", "1.2.840.10008.5.1.4.31", "1.2.840.10008.5.1.4.32.1",
			"1.2.840.10008.5.1.4.38.2" };
	static final String[] MOVE_UIDS = { "1.2.840.10008.5.1.4.1.2.1.2", "1.2.840.10008.5.1.4.1.2.2.2",
			"1.2.840.10008.5.1.4.1.2.3.2", null, null, "1.2.840.10008.5.1.4.38.3" };
	static final String[] GET_UIDS = { "1.2.840.10008.5.1.4.1.2.1.3", "1.2.840.10008.5.1.4.1.2.2.3",
			"1.2.840.10008.5.1.4.1.2.3.3", null, null, "1.2.840.10008.5.1.4.38.4" };

	final int model;

	public Identifier(int model) {
		this.model = model;
	}

	/**
	 * A copy of keys, which may be null, bound to the model.
	 */
	public Identifier(int model, DataSet keys) {
		super(keys == null ? new DataSet() : keys);
		this.model = model;
	}

	public int getModel() {
		return model;
	}

	/**
	 * Makes the identifier ready to be sent.
	 */
	void prepare() {
		fillCharacterSet();
	}
}
