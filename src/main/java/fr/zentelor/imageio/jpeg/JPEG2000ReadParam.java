package fr.zentelor.imageio.jpeg;

import javax.imageio.ImageReadParam;

/**
 * Read parameters for JPEG 2000: the reduce factor discards that many of the highest resolution
 * levels, so each dimension is divided by 2^reduce, rounded up.
 */
public class JPEG2000ReadParam extends ImageReadParam {
	int reduce = 0;

	public int getReduceFactor() {
		return reduce;
	}

	public void setReduceFactor(int reduce) {
		if (reduce < 0)
			throw new IllegalArgumentException("Reduce factor must not be negative");
		this.reduce = reduce;
	}
}
