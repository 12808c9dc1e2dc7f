/*
 * Callback that is handed an Exception through exceptionOccured.
 */
package fr.zentelor.imageio.dicom;

public interface ExceptionListener {

    public void exceptionOccured(Exception e);
}
