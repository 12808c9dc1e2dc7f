package fr.zentelor.imageio.dicom;

/** Predefined values of interest for certain DICOM elements: photometric interpretations
 * and the color/monochrome property. */
interface Constants {

	/* photometric interpretation */
	public static final String
		MONOCHROME2 = "MONOCHROME2"
	,	MONOCHROME1 = "MONOCHROME1"
	,	PALETTE_COLOR = "PALETTE COLOR"
	,	YBR_FULL = "YBR_FULL"
	,	YBR_FULL_422 = "YBR_FULL_422"
	,	YBR_PARTIAL_422 = "YBR_PARTIAL_422"
	,	YBR_PARTIAL_420 = "YBR_PARTIAL_420"
	,	YBR_ICT = "YBR_ICT"
	,	YBR_RCT = "YBR_RCT"
	,	RGB = "RGB"
	,	HSV = "HSV"
	,	CMYK = "CMYK"
	,	ARGB = "ARGB";

	/* color -mono property */
	public static final String
		COLOR = "COLOR"
	,	MONOCHROME = "MONOCHROME"
	,	MIXED = "MIXED";
}
