/*
 * Singleton YCbCr color space that converts between normalized RGB and Y, Cb, Cr using BT.601
 * coefficients, with chroma centered on 0.5 and every result clamped to 0..1. The CIEXYZ
 * conversions throw.
 */
package fr.zentelor.imageio.jpeg;

import java.awt.color.ColorSpace;

public final class sYCC extends ColorSpace {

	/**
	 * Limits each of the three channels to 0..1 in place.
	 */
	private static final void clamp(float[] out) {
		if (out[0]<0.f) out[0]=0.f;
		if (out[1]<0.f) out[1]=0.f;
		if (out[2]<0.f) out[2]=0.f;
		if (out[0]>1.f) out[0] = 1.f;
		if (out[1]>1.f) out[1] = 1.f;
		if (out[2]>1.f) out[2] = 1.f;
	}
	private static sYCC instance = new sYCC();
	/**
	 * Returns the shared instance
	 */
	public static sYCC getInstance() { return instance; }
	private sYCC() {
		super(ColorSpace.TYPE_YCbCr,3);
	}
	/* (non-Javadoc)
	 * @see java.awt.color.ColorSpace#fromCIEXYZ(float[])
	 */
	public float[] fromCIEXYZ(float[] in) {
		throw new RuntimeException("Unsupported");
	}

	/* (non-Javadoc)
	 * @see java.awt.color.ColorSpace#fromRGB(float[])
	 */
	public float[] fromRGB(float[] in) {
		float[] out = new float[3];
		// ITU-R BT.601
		out[0] = (0.299F * in[0]) + (0.587F * in[1]) + (0.114F * in[2]);
		// Adding 0.5 moves chroma from -0.5..0.5 into 0..1; pure white (1,1,1) gives Cb = Cr =
		// 0.5.
		out[1] = .5f-(0.16874F * in[0]) - (0.33126F * in[1]) + (0.500000F * in[2]);
		out[2] = .5f+(0.500000F * in[0]) - (0.41869F * in[1]) - (0.08131F * in[2]);
		clamp(out);
		return out;
	}

	/* (non-Javadoc)
	 * @see java.awt.color.ColorSpace#getName(int)
	 */
	public String getName(int idx) {
		// Any index other than 0 or 1 is named Cr.
		switch(idx) {
			case 0: return "Y";
			case 1: return "Cb";
			default: return "Cr";
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.color.ColorSpace#toCIEXYZ(float[])
	 */
	public float[] toCIEXYZ(float[] in) {
		throw new RuntimeException("Unsupported");
	}

	/* (non-Javadoc)
	 * @see java.awt.color.ColorSpace#toRGB(float[])
	 */
	public float[] toRGB(float[] in) {
		float[] out = new float[3];
		// The constants fold in the 0.5 chroma offset: 1.40199 * 0.5 = 0.700995, (0.34411 +
		// 0.71410) * 0.5 = 0.529105, and 1.77198 * 0.5 = 0.88599.
		out[0] = in[0] +1.40199f*in[2] -0.700995f;
		out[1] = in[0] -0.34411f*in[1] -0.71410f*in[2] + 0.529105f;
		out[2] = in[0] +1.77198f*in[1] -0.885990f;
		clamp(out);
		return out;
	}

}
