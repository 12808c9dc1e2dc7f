/*
 * Mutable holder grouping a transfer syntax, ratio, offset, index and count.
 */
package fr.zentelor.imageio.dicom;

final class ReadState {
	TransferSyntax handler;
	double ratio;
	long offset;
	int index;
	int count;
}
