/*
 * Holds the fields of a JPEG start-of-scan segment, which can be parsed from a stream positioned
 * after the marker, built from a component index list, or written back with its marker.
 */
package fr.zentelor.imageio.jpeg;

import java.io.IOException;

class Scan {
  int           Ns, Ss, Se, Ah, Al;
  Component[]   components;

  static class Component {
    int Cs, Td, Ta;
  }

  Scan(JPEGStreamReader in) throws IOException {
    Ns = in.readUnsignedByte();
    components = new Component[Ns];
    Component c;
    int v;
    for (int i = 0; i < Ns; ++i) {
      c = new Component();
      components[i] = c;
      c.Cs = in.readUnsignedByte();
      v = in.readUnsignedByte();
      // Td is the high nibble and Ta the low nibble of one byte, e.g. 0x21 gives 2 and 1.
      c.Td = v >> 4;
      c.Ta = v & 0xF;
    }

    Ss = in.readUnsignedByte();
    Se = in.readUnsignedByte();
    v = in.readUnsignedByte();
    Ah = v >> 4;
    Al = v & 0xF;

  }

  Scan(int progression, int[] componentIndices) {
    Ns = componentIndices.length;
    Ss = progression;
    Se = 0;
    Ah = 0;
    Al = 0;
    components = new Component[componentIndices.length];
    for (int i = 0; i < componentIndices.length; ++i) {
      components[i] = new Component();
      components[i].Cs = componentIndices[i];
      components[0].Td = 0;
      components[0].Ta = 0;
    }
  }

  void write(JPEGStreamWriter out) throws IOException {
    // SOS (start of scan) marker
    out.writeMarker(218);
    // The length counts itself (2), Ns (1), two bytes per component and the three trailing bytes:
    // Ns = 3 gives 12.
    out.writeShort(6 + 2 * Ns);
    out.writeByte(Ns);
    for (int i = 0; i < Ns; ++i) {
      out.writeByte(components[i].Cs);
      out.writeByte((components[i].Td << 4) + components[i].Ta);
    }

    out.writeByte(Ss);
    out.writeByte(Se);
    out.writeByte((Ah << 4) + Al);

  }
}
