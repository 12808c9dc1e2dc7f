/*
 * Callback taking an association and a fragment assembler, returning a boolean, possibly throwing
 * IOException.
 */
package fr.zentelor.imageio.dicom;

import java.io.IOException;

interface Visitor {
	boolean accept(Association association, FragmentAssembler request) throws IOException;
}
