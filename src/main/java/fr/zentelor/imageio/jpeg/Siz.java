/*
 * Reads the segment fields in stream order, widening each 32-bit value to long and allocating one
 * Component per declared count.
 */
package fr.zentelor.imageio.jpeg;

import java.io.IOException;

/**
 * SIZ marker segment: image and tile geometry, and per-component depth,
 * signedness and subsampling.
 */
class Siz {

    int   R, C;
    long  X, Y, XO, YO, XT, YT, XTO, YTO;
    Component[] components;

    static class Component {
	int  S,  YR, XR, depth;
	boolean signed;
    }

    Siz(JPEGStreamReader in) throws IOException {
	R = in.readUnsignedShort();
	X = in.readUnsignedInt();
	Y = in.readUnsignedInt();
	XO = in.readUnsignedInt();
	YO = in.readUnsignedInt();
	XT = in.readUnsignedInt();
	YT = in.readUnsignedInt();
	XTO = in.readUnsignedInt();
	YTO = in.readUnsignedInt();
	C =  in.readUnsignedShort();
	components = new Component[C];
	Component c;
	for (int i = 0; i < C; ++i) {
	    c = components[i] = new Component();
	    c.S = in.readUnsignedByte();
	    // The low seven bits of S give the depth minus one and the top bit gives the sign: S = 135
	    // (0x87) means 8 bits, signed.
	    c.depth = (c.S&0x7F)+1;
	    c.signed=c.S > 127;
	    c.XR = in.readUnsignedByte();
	    c.YR = in.readUnsignedByte();
	}

    }

}
