package fr.zentelor.imageio.jpeg;

import java.io.IOException;

/**
 * Frame header (SOF3, T.81 B.2.2): sample precision, size and the components with their sampling
 * factors.
 */
class Frame {
	int P, Y, X, Nf, Hmax, Vmax;
	Component[] components;

	static class Component {
		int C, H, V, Tq;
	}

	Frame(JPEGStreamReader in) throws IOException {
		P = in.readUnsignedByte();
		Y = in.readUnsignedShort();
		X = in.readUnsignedShort();
		Nf = in.readUnsignedByte();
		components = new Component[Nf];
		for (int i = 0; i < Nf; i++) {
			Component c = components[i] = new Component();
			c.C = in.readUnsignedByte();
			int v = in.readUnsignedByte();
			c.H = v >> 4;
			c.V = v & 0xF;
			c.Tq = in.readUnsignedByte();
			Hmax = Math.max(Hmax, c.H);
			Vmax = Math.max(Vmax, c.V);
		}
	}

	/**
	 * Builds a frame for writing: component identifiers 0 to Nf - 1, no subsampling.
	 */
	Frame(int P, int X, int Y, int Nf) {
		this.P = P;
		this.X = X;
		this.Y = Y;
		this.Nf = Nf;
		Hmax = Vmax = 1;
		components = new Component[Nf];
		for (int i = 0; i < Nf; i++) {
			components[i] = new Component();
			components[i].C = i;
			components[i].H = components[i].V = 1;
		}
	}

	/**
	 * Returns the index of the component with identifier selector, or -1.
	 */
	int getBandFromSelector(int selector) {
		for (int i = 0; i < Nf; i++)
			if (components[i].C == selector)
				return i;
		return -1;
	}

	void write(JPEGStreamWriter out) throws IOException {
		out.writeMarker(Marker.SOF3);
		out.writeShort(8 + 3 * Nf);
		out.writeByte(P);
		out.writeShort(Y);
		out.writeShort(X);
		out.writeByte(Nf);
		for (Component c : components) {
			out.writeByte(c.C);
			out.writeByte((c.H << 4) | c.V);
			out.writeByte(c.Tq);
		}
	}
}
