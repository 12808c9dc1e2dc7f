package fr.zentelor.imageio.dicom;

import java.io.Serializable;

/** Element of the DICOM dictionnary.*/
final class Attribute implements Serializable {
    /** The element id (high ushort is the group number, low ushort is the element number).*/
    int tag;
    /** The Value Representation of the element.*/
    String VR;
    /** The element's name.*/
    String name;
    /** The element's keyword, as in the dictionary.*/
    String shortName;
}
