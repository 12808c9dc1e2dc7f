/*
 * Receives warnings as a message key and detail, optionally for one image index.
 */
package fr.zentelor.imageio.dicom;

interface DicomWarningListener {
    void warning(String key, String detail);

    void warning(int imageIndex, String key, String detail);
}
