/*
 * Lets a service ask whether it accepts a given abstract syntax UID.
 */
package fr.zentelor.imageio.dicom;

interface SyntaxSupport
{
    boolean supportsSyntax(String abstractSyntax) ;
}
