/*
 * Presents a source RenderedImage under a replacement SampleModel and ColorModel. Each raster is
 * rebuilt around the source raster's own DataBuffer at the same origin, so pixels are
 * reinterpreted without being copied. Size, origin and tile layout all come from the source. The
 * image reports no sources and no properties.
 */
package fr.zentelor.imageio.dicom;

import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.util.Vector;

final class RetypedRenderedImage implements RenderedImage {
	
	private RenderedImage source;
	private SampleModel sampleModel;
	private ColorModel colorModel;
	
	RetypedRenderedImage(RenderedImage source, SampleModel sampleModel, ColorModel colorModel) {
		this.source = source;
		this.sampleModel = sampleModel;
		this.colorModel = colorModel;
	}
	
	@Override
	public final Vector<RenderedImage> getSources() {
		// Returning null means callers walking an image chain treat this image as a root.
		return null;
	}
	
	@Override
	public final Object getProperty(String name) {
		// Every property name is reported as undefined, whatever name is asked for.
		return Image.UndefinedProperty;
	}
	
	@Override
	public final String [ ] getPropertyNames() {
		return null;
	}
	
	@Override
	public final ColorModel getColorModel() {
		return colorModel;
	}
	
	@Override
	public final SampleModel getSampleModel() {
		return sampleModel;
	}
	
	@Override
	public final int getWidth() {
		return source.getWidth();
	}
	
	@Override
	public final int getHeight() {
		return source.getHeight();
	}
	
	@Override
	public final int getMinX() {
		return source.getMinX();
	}
	
	@Override
	public final int getMinY() {
		return source.getMinY();
	}
	
	@Override
	public final int getNumXTiles() {
		return source.getNumXTiles();
	}
	
	@Override
	public final int getNumYTiles() {
		return source.getNumYTiles();
	}
	
	@Override
	public final int getMinTileX() {
		return source.getMinTileX();
	}
	
	@Override
	public final int getMinTileY() {
		return source.getMinTileY();
	}
	
	@Override
	public final int getTileWidth() {
		return source.getTileWidth();
	}
	
	@Override
	public final int getTileHeight() {
		return source.getTileHeight();
	}
	
	@Override
	public final int getTileGridXOffset() {
		return source.getTileGridXOffset();
	}
	
	@Override
	public final int getTileGridYOffset() {
		return source.getTileGridYOffset();
	}
	
	@Override
	public final Raster getTile(int x, int y) {
		Raster r = source.getTile(x, y);
		// Tiles use the sample model unchanged, so that model must already fit the source tiles.
		// The new raster shares the tile's DataBuffer.
		return Raster.createRaster(sampleModel, r.getDataBuffer(), new Point(r.getMinX(), r.getMinY()));
	}
	
	/**
	 * Whole-image and rectangle rasters differ in size from a tile, so a sample model of the
	 * matching size is derived first. A raster of the tile's size keeps the sample model itself,
	 * and with it the band offsets of a band subset, which the derived model would reset.
	 */
	private SampleModel sampleModelFor(Raster r) {
		// Suppose the model is for 256x256 tiles and a 100x50 rectangle is requested. A compatible
		// 100x50 model is then created. A 256x256 raster reuses the model itself.
		return r.getWidth() == sampleModel.getWidth() && r.getHeight() == sampleModel.getHeight()
				? sampleModel : sampleModel.createCompatibleSampleModel(r.getWidth(), r.getHeight());
	}
	
	@Override
	public final Raster getData() {
		Raster r = source.getData();
		return Raster.createRaster(sampleModelFor(r), r.getDataBuffer(), new Point(r.getMinX(), r.getMinY()));
	}
	
	@Override
	public final Raster getData(Rectangle rect) {
		Raster r = source.getData(rect);
		return Raster.createRaster(sampleModelFor(r), r.getDataBuffer(), new Point(r.getMinX(), r.getMinY()));
	}
	
	@Override
	public final WritableRaster copyData(WritableRaster raster) {
		if (raster == null) {
			Raster r = source.copyData(null);
			// With no target raster, the source's fresh copy is rewrapped as a writable raster in
			// the retyped layout. The source's buffer is shared, so no second copy is made.
			return Raster.createWritableRaster(sampleModelFor(r), r.getDataBuffer(), new Point(r.getMinX(), r.getMinY()));
		}
		// Otherwise the region matching the target's bounds is read through getData. setRect then
		// copies those samples into the caller's raster.
		raster.setRect(getData(raster.getBounds()));
		return raster;
	}
	
}
