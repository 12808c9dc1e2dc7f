package fr.zentelor.imageio.jpeg;

import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.util.Vector;

/**
 * A RenderedImage of one tile, the given raster, with its bounds. When colorModel is set, a
 * gray or RGB component colour model is guessed from a raster of 1 or 3 bands, else the colour model is null.
 */
class DummyRenderedImage implements RenderedImage {
	private final Raster raster;
	private final ColorModel cm;

	DummyRenderedImage(Raster raster, boolean colorModel) {
		this.raster = raster;
		cm = colorModel ? guessColorModel(raster.getSampleModel()) : null;
	}

	private static ColorModel guessColorModel(SampleModel sm) {
		int n = sm.getNumBands();
		if (n != 1 && n != 3)
			return null;
		int[] bits = new int[n];
		for (int i = 0; i < n; i++)
			bits[i] = sm.getSampleSize(i);
		return new java.awt.image.ComponentColorModel(
				java.awt.color.ColorSpace.getInstance(n == 1 ? java.awt.color.ColorSpace.CS_GRAY
						: java.awt.color.ColorSpace.CS_sRGB), bits, false, false,
				java.awt.Transparency.OPAQUE, sm.getDataType());
	}

	public Vector<RenderedImage> getSources() {
		return null;
	}

	public Object getProperty(String name) {
		return java.awt.Image.UndefinedProperty;
	}

	public String[] getPropertyNames() {
		return null;
	}

	public ColorModel getColorModel() {
		return cm;
	}

	public SampleModel getSampleModel() {
		return raster.getSampleModel();
	}

	public int getWidth() {
		return raster.getWidth();
	}

	public int getHeight() {
		return raster.getHeight();
	}

	public int getMinX() {
		return raster.getMinX();
	}

	public int getMinY() {
		return raster.getMinY();
	}

	public int getNumXTiles() {
		return 1;
	}

	public int getNumYTiles() {
		return 1;
	}

	public int getMinTileX() {
		return 0;
	}

	public int getMinTileY() {
		return 0;
	}

	public int getTileWidth() {
		return raster.getWidth();
	}

	public int getTileHeight() {
		return raster.getHeight();
	}

	public int getTileGridXOffset() {
		return raster.getMinX();
	}

	public int getTileGridYOffset() {
		return raster.getMinY();
	}

	public Raster getTile(int tileX, int tileY) {
		return raster;
	}

	public Raster getData() {
		return getData(raster.getBounds());
	}

	public Raster getData(Rectangle rect) {
		WritableRaster copy = raster.createCompatibleWritableRaster(rect);
		copy.setRect(raster.createChild(rect.x, rect.y, rect.width, rect.height, rect.x, rect.y, null));
		return copy;
	}

	public WritableRaster copyData(WritableRaster dest) {
		if (dest == null)
			return (WritableRaster) getData();
		dest.setRect(raster);
		return dest;
	}
}
