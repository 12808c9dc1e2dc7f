/*
 * Color model over signed 16-bit samples that maps each color component linearly onto the color
 * space's range, and the trailing alpha, if any, onto 0 to 1 as an unsigned value.
 */
package fr.zentelor.imageio.jpeg;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;

class SignedShortColorModel extends ComponentColorModel {
	final int nbComps,nbCols;
	final float[] mult,max,min;
	final boolean hasAlpha;
	float multAlpha;
	
	SignedShortColorModel(ColorSpace cs,int[] nbBits,boolean hasAlpha,boolean isAlphaPre) {
		super(cs,hasAlpha,isAlphaPre,hasAlpha?Transparency.TRANSLUCENT:Transparency.OPAQUE,DataBuffer.TYPE_SHORT);
		nbComps=nbBits.length;
		nbCols = hasAlpha?nbComps-1:nbComps;
		mult = new float[nbCols];
		max = new float[nbCols];
		min = new float[nbCols];
		this.hasAlpha =hasAlpha;
		for (int i = 0; i < nbCols; ++i) {
			max[i] = cs.getMaxValue(i); min[i] = cs.getMinValue(i);
			// Scales the largest positive signed value to the space maximum: 16 bits with a max of
			// 1 give 1/32767.
			mult[i] = max[i]/(((1<<(nbBits[i]-1))-1));
		}
		if (hasAlpha) {
			// alpha is the last component
			multAlpha = 1.f/((1<<nbBits[nbComps-1])-1);
		}
	}

	public float[] getNormalizedComponents(Object inData, float[] outData, int offset) {
		short[] in = (short[])inData;
		if (outData==null) {
			// A fresh array is sized so that index offset + nbComps - 1 fits.
			outData = new float[nbComps+offset];
		}
		for (int i=0;i<nbCols;++i) {
			float f = mult[i]*in[i];
			if (f<min[i]) f=min[i];
			else if (f>max[i]) f=max[i];
			outData[offset+i] = f;
		}
		if (hasAlpha) {
			// Alpha is read unsigned through the 0xFFFF mask, so -1 becomes 65535.
			float f = multAlpha * (in[nbCols]&0xFFFF);
			if (f<0.f) f=0.f;
			if (f>1.f) f=1.f; 
			outData[offset+nbCols] = f;
		}
		return outData;
	}
}
