package fr.zentelor.imageio.jpeg;

import java.io.IOException;

/**
 * COD marker segment (T.800 A.6.1): coding style, progression order, layers and the multiple
 * component transform flag. The rest of the segment is left unread.
 */
class Cod {
	int Scod, progressionOrder, layers, mct;

	Cod(JPEGStreamReader in) throws IOException {
		Scod = in.readUnsignedByte();
		progressionOrder = in.readUnsignedByte();
		layers = in.readUnsignedShort();
		mct = in.readUnsignedByte();
	}
}
