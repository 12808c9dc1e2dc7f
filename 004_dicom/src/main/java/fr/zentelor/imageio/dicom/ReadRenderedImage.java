/*
 * Presents one image of a DicomReader, chosen by index, as a RenderedImage that is a single tile
 * at the origin. Every query calls the reader again rather than storing results. An IOException
 * becomes null, or 0 for the width and height.
 */
package fr.zentelor.imageio.dicom;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.util.Vector;

class ReadRenderedImage implements RenderedImage {

	final DicomReader reader;

	final int index;

	ReadRenderedImage(DicomReader reader, int index) {
		this.reader = reader;
		this.index = index;
	}

	public Vector getSources() {
		return null;
	}

	public Object getProperty(String name) {
		return Image.UndefinedProperty;
	}

	public String[] getPropertyNames() {
		return null;
	}

	public ColorModel getColorModel() {
		try {
			return reader.getColorModel(index);
		} catch (IOException e) {
			return null;
		}
	}

	public SampleModel getSampleModel() {
		try {
			return reader.getSampleModel(index);
		} catch (IOException e) {
			return null;
		}
	}

	public int getWidth() {
		try {
			return reader.getWidth(index);
		} catch (IOException e) {
			return 0;
		}
	}

	public int getHeight() {
		try {
			return reader.getHeight(index);
		} catch (IOException e) {
			return 0;
		}
	}

	public int getMinX() {
		return 0;
	}

	public int getMinY() {
		return 0;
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

	/**
	 * With a single tile, the tile size equals the image size.
	 */
	public int getTileWidth() {
		return getWidth();
	}

	public int getTileHeight() {
		return getHeight();
	}

	public int getTileGridXOffset() {
		return 0;
	}

	public int getTileGridYOffset() {
		return 0;
	}

	/**
	 * The tile indices are ignored because only one tile exists; the full raster is returned.
	 */
	public Raster getTile(int tileX, int tileY) {
		return getData();
	}

	public Raster getData() {
		try {
			return reader.readRaster(index, null);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * The whole image is read through reader.read and then cropped to rect, on every call.
	 */
	public Raster getData(Rectangle rect) {
		try {
			return reader.read(index, null).getData(rect);
		} catch (IOException e) {
			return null;
		}
	}

	public WritableRaster copyData(WritableRaster raster) {
		try {
			return reader.read(index, null).copyData(raster);
		} catch (IOException e) {
			return null;
		}
	}

}
