/*
 * Wraps one raster as a single-tile RenderedImage, so code that takes an image, such as an image
 * writer, can be handed a bare raster. Every geometry query answers from the raster, and the tile
 * grid is anchored at the raster's origin, so tile (0, 0) is the raster itself; getData copies the
 * samples rather than handing the raster out.
 */
package fr.zentelor.imageio.jpeg;

import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.util.Vector;

/**
 * A RenderedImage of one tile, the given raster, with its bounds. A raster has no colour model, so
 * getColorModel returns null and the writer chooses one for the bands it writes.
 */
class DummyRenderedImage implements RenderedImage {
	private final Raster raster;

	DummyRenderedImage(Raster raster, boolean colorModel) {
		this.raster = raster;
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
		return null;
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

	/**
	 * Copies only the requested rectangle: a child view over rect, kept in the same coordinates,
	 * is written into a new compatible raster with rect's bounds, so rect must lie inside the
	 * raster.
	 */
	public Raster getData(Rectangle rect) {
		WritableRaster copy = raster.createCompatibleWritableRaster(rect);
		copy.setRect(raster.createChild(rect.x, rect.y, rect.width, rect.height, rect.x, rect.y, null));
		return copy;
	}

	public WritableRaster copyData(WritableRaster dest) {
		// With no destination a full copy is made; otherwise setRect copies only where dest and
		// the raster overlap.
		if (dest == null)
			return (WritableRaster) getData();
		dest.setRect(raster);
		return dest;
	}
}
