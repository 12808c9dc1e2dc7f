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

import javax.imageio.ImageReadParam;

/*
 * RenderedImage view of one image of a DicomReader; pixel data is read on demand.
 */

final class DicomRenderedImage implements RenderedImage {
	private DicomReader reader;
	private int imageIndex;
	private ImageReadParam readParam;

	private SampleModel sampleModel = null;
	private ColorModel colorModel = null;

	DicomRenderedImage(DicomReader reader, int imageIndex, ImageReadParam readParam) {
		this.reader = reader;
		this.imageIndex = imageIndex;
		this.readParam = readParam;
	}

	/**
	 * Reads the models once; a null sampleModel means nothing is loaded yet. In 'Stored Values'
	 * mode it returns right after the reader's models are read, so later calls skip the LUT steps
	 * too.
	 */
	private void ensureLoaded() throws IOException {
		if (sampleModel == null) {
			// Defaults for any other ImageReadParam: VOI LUT view index 0 and no LUT type.
			int vo_lut = 0;
			VOILUTType voi_lut_type = null;

			colorModel = reader.readColorModel();
			sampleModel = reader.readSampleModel();

			if (readParam instanceof DicomReadParam) {
				/* No VOI LUT or normalizing when in 'Stored Values' mode */
				if (((DicomReadParam) readParam).getReadStoredValues())
					return;

				// applyVoiLut receives the sample model after adjustSampleModel, so the adjustment
				// must stay first.
				vo_lut = ((DicomReadParam) readParam).getVOILUTViewIndex();
				voi_lut_type = ((DicomReadParam) readParam).getVOILUTType();
			}

			/* Adjust SampleModel for display */
			sampleModel = reader.lutUtil.adjustSampleModel(sampleModel, imageIndex, null);

			/* Apply VOI LUT on ColorModel */
			colorModel = reader.lutUtil.applyVoiLut(sampleModel, colorModel, imageIndex, voi_lut_type, vo_lut);
		}
	}

	@Override
	public final Vector<RenderedImage> getSources() {
		/* No sources */
		return null;
	}

	@Override
	public final Object getProperty(String name) {
		/* No properties */
		return Image.UndefinedProperty;
	}

	@Override
	public final String[] getPropertyNames() {
		/* No properties */
		return null;
	}

	@Override
	public final ColorModel getColorModel() {
		try { ensureLoaded(); }
		catch(IOException ex) {
			// RenderedImage methods cannot throw checked exceptions, so reader failures surface as
			// unchecked ones.
			throw new RuntimeException(ex);
		}
		return colorModel;
	}

	@Override
	public final SampleModel getSampleModel() {
		try { ensureLoaded(); }
		catch(IOException ex) {
			throw new RuntimeException(ex);
		}
		return sampleModel;
	}

	@Override
	public final int getWidth() {
		try { return reader.getWidth(imageIndex); }
		catch(IOException ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	public final int getHeight() {
		try { return reader.getHeight(imageIndex); }
		catch(IOException ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	public final int getMinX() {
		return 0;
	}

	@Override
	public final int getMinY() {
		return 0;
	}

	@Override
	public final int getNumXTiles() {
		/* "Untiled" image, self as only tile */
		return 1;
	}

	@Override
	public final int getNumYTiles() {
		/* "Untiled" image, self as only tile */
		return 1;
	}

	@Override
	public final int getMinTileX() {
		/* "Untiled" image, self as only tile */
		return 0;
	}

	@Override
	public final int getMinTileY() {
		/* "Untiled" image, self as only tile */
		return 0;
	}

	@Override
	public final int getTileWidth() {
		/* "Untiled" image, self as only tile */
		return getWidth();
	}

	@Override
	public final int getTileHeight() {
		/* "Untiled" image, self as only tile */
		return getHeight();
	}

	@Override
	public final int getTileGridXOffset() {
		/* "Untiled" image, self as only tile */
		return 0;
	}

	@Override
	public final int getTileGridYOffset() {
		/* "Untiled" image, self as only tile */
		return 0;
	}

	/**
	 * Tile indices are not checked: any tileX, tileY returns the whole image.
	 */
	@Override
	public final Raster getTile(int tileX, int tileY) {
		/* "Untiled" image, self as only tile */
		return getData();
	}

	@Override
	public final Raster getData() {
		// Each call runs reader.read again; this object keeps no raster.
		try { return reader.read(imageIndex, readParam).getRaster(); }
		catch(IOException ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	public final Raster getData(Rectangle rect) {
		// The whole image is read, then only rect is copied out.
		try { return reader.read(imageIndex, readParam).getData(rect); }
		catch(IOException ex) {
			throw new RuntimeException(ex);
		}
	}

	@Override
	public final WritableRaster copyData(WritableRaster raster) {
		try { return reader.read(imageIndex, readParam).copyData(raster); }
		catch(IOException ex) {
			throw new RuntimeException(ex);
		}
	}
}
