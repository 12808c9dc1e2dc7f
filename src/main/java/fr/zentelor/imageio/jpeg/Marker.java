/*
 * Marker codes, plus one parsed marker holding its code, its segment length without the length
 * field, and the stream position where its parameters start. The standalone table flags codes with
 * no length field, which JPEGStreamReader.readMarker consults.
 */
package fr.zentelor.imageio.jpeg;

class Marker {

	static final int 
		TEM = 0x01,
		SOC = 0x4f,
		SIZ = 0x51,
		COD = 0x52,
		
		SOT = 0x90,
		SOD = 0x93,
		
		SOF1 = 0xC1,
		SOF2 = 0xC2,
		SOF3 = 0xC3,
		DHT = 0xC4,
		DAC = 0xCC,
		SOI = 0xD8,
		EOI = 0xD9,
		SOS = 0xDA,
		DQT = 0xDB,
		DNL = 0xDC,
		DRI = 0xDD,
		RST0 = 0xD0, RST7 = 0xD7,
		APP0 = 0xE0, SOF55 = 0xF7, LSE = 0xF8,
		COM = 0xFE;

	static final boolean[] standalone = new boolean[256];

	static {
		// RST0..RST7 are the consecutive codes 0xD0..0xD7.
		for (int i=0; i<8; i++)
			standalone[RST0 + i] = true;
		standalone[SOI] = true;
		standalone[SOC] = true;
		standalone[SOD] = true;
		standalone[EOI] = true;
		standalone[TEM] = true;
	}

	int marker, length;
	long startPosition;

	Marker(int marker, int length, long startPosition) {
		this.marker = marker;
		this.length = length;
		this.startPosition = startPosition;
	}
}
