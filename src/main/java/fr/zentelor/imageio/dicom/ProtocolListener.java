/*
 * Receives protocol violation reports, either plain or with a numeric code.
 */
package fr.zentelor.imageio.dicom;

interface ProtocolListener {
	void reportViolation(String party, String message);
	void reportCodedViolation(int code, String party, String message);
}
