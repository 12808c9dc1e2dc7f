/*
 * Lets a query provider ask whether a given syntax UID is supported.
 */
package fr.zentelor.imageio.dicom;

interface QuerySCPListener {
  boolean supportsSyntax(String uid);
}
