/*
 * Encodes one image as a lossless JPEG stream. It checks the image and output, then settles the
 * predictor, the band layout and a sample precision clamped to 2..16 bits, and writes SOI and a
 * frame header. Each selected band's subsampled samples become prediction residuals. The residuals
 * of all bands are either coded with one shared Huffman table in one interleaved scan, or coded
 * band by band with a table and scan for each. Every residual goes out as a Huffman-coded category
 * plus its extra bits through one JPEGStreamWriter, whose last buffered bytes reach the output at
 * the flush after EOI.
 */
package fr.zentelor.imageio.jpeg;

import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageOutputStream;

class JPEGLosslessWriter extends ImageWriter {

	JPEGLosslessWriter(ImageWriterSpi originatingProvider) {
		super(originatingProvider);
		// Lic.check throws an Error unless Lic.set has accepted a key, so no writer instance
		// exists before that.
		Lic.check();
	}

	public boolean canWriteRasters() {
		return true;
	}

	public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param) throws IOException {
		if (image == null)
			throw new IllegalArgumentException();

		ImageOutputStream output = (ImageOutputStream) getOutput();
		if (output == null)
			throw new IllegalStateException("Output is not set");

		// These defaults hold when the param is null or is not a JPEGLosslessWriteParam: predictor
		// 1 and a single interleaved scan.
		int predictor = 1;
		boolean interleaved = true;
		if (param == null)
			param = getDefaultWriteParam();
		else if (param instanceof JPEGLosslessWriteParam) {
			predictor = ((JPEGLosslessWriteParam) param).getPredictor();
			interleaved = ((JPEGLosslessWriteParam) param).areBandsInterleaved();
		}

		Rectangle rect = Util.computeWriteRegion(image, param);
		int shiftX = param.getSourceXSubsampling();
		int shiftY = param.getSourceYSubsampling();
		// Ceiling division counts the kept columns; e.g. width 10 with subsampling 3 keeps columns
		// 0, 3, 6 and 9, and (10 + 3 - 1) / 3 = 4.
		int width = (rect.width + shiftX - 1) / shiftX;
		int height = (rect.height + shiftY - 1) / shiftY;

		ColorModel cm = Util.getWriteColorModel(image, param);
		int[] bands = Util.checkWriteParamBandSettings(image, param, null);
		// More than four bands forces one scan per band.
		if (bands.length > 4)
			interleaved = false;
		// The precision written to the frame is clamped into 2..16, so 1-bit data is coded as
		// 2-bit samples and deeper data as 16-bit samples.
		int sampleSize = Util.getNumberOfSignificantBits(image, cm);
		if (sampleSize > 16)
			sampleSize = 16;
		else if (sampleSize < 2)
			sampleSize = 2;

		JPEGStreamWriter writer = new JPEGStreamWriter(output);
		writer.writeMarker(Marker.SOI);
		new Frame(sampleSize, width, height, bands.length).write(writer);

		Raster raster;
		if (image.hasRaster())
			raster = image.getRaster();
		else {
			RenderedImage ri = image.getRenderedImage();
			int tilesMinX = ri.getTileGridXOffset(), tileWidth = ri.getTileWidth();
			int tilesMinY = ri.getTileGridYOffset(), tileHeight = ri.getTileHeight();
			// pixelToTile floors, so a region starting left of or above the tile grid origin still
			// maps to the right tile index.
			int tileXStart = pixelToTile(rect.x, tilesMinX, tileWidth);
			int tileXEnd = pixelToTile(rect.x + rect.width - 1, tilesMinX, tileWidth);
			int tileYStart = pixelToTile(rect.y, tilesMinY, tileHeight);
			int tileYEnd = pixelToTile(rect.y + rect.height - 1, tilesMinY, tileHeight);
			// When the region lies inside a single tile, that tile is used as it stands; it keeps
			// image coordinates, so rect.x and rect.y still index it. Otherwise getData assembles
			// the region.
			raster = (tileXStart == tileXEnd && tileYStart == tileYEnd ? ri.getTile(tileXStart, tileYStart) : ri.getData(rect));
		}

		// The predictor gets the same raster, region origin, precision and subsampling steps, and
		// is queried with the same image coordinates as getSample.
		Predictor pred = Predictor.getInstance(predictor, raster, rect.x, rect.y, sampleSize, shiftX, shiftY);
		if (interleaved) {
			short[][][] matrixs = new short[bands.length][height][width];
			int[] compSelectors = new int[bands.length];

			for (int band = 0; band < bands.length; band++) {
				compSelectors[band] = band;
				for (int dy = rect.y, yi = 0; dy < rect.y + rect.height; dy += shiftY, yi++)
					for (int dx = rect.x, xi = 0; dx < rect.x + rect.width; dx += shiftX, xi++) {
						// The residual is sample minus prediction, cast to short; the matrix is
						// indexed by the subsampled position yi, xi while the raster is read at
						// the image position dx, dy.
						matrixs[band][yi][xi] = (short) (raster.getSample(dx, dy, bands[band]) - pred.predict(dx, dy, bands[band]));
					}
			}
			// One table built from every band's residuals serves the whole interleaved scan, and
			// it must precede the scan header.
			HuffmanTable table = HuffmanTable.createOptimized(matrixs);
			table.write(writer);
			new Scan(predictor, compSelectors).write(writer);

			// Interleaved order is pixel by pixel, all bands in turn, matching the order of
			// compSelectors.
			for (int yi = 0; yi < height; yi++)
				for (int xi = 0; xi < width; xi++)
					for (int band = 0; band < bands.length; band++) {
						short sample = matrixs[band][yi][xi];
						byte category = HuffmanTable.getCategory(sample);
						table.encode(writer, category);
						// Categories 0 and 16 carry no extra bits. Negatives are sent as sample -
						// 1, so e.g. -3 in category 2 becomes -4, whose low two bits are 00.
						if (category > 0 && category < 16)
							writer.writeBits((sample > 0 ? sample : (short) (sample - 1)), category);
					}
			// Pads the last partial byte with one bits so the next marker starts on a byte
			// boundary.
			writer.writeRemainingBits();
		} else {
			// One matrix is reused for every band; each band's residuals are fully coded before
			// the next band overwrites them.
			short[][] matrix = new short[height][width];
			for (int band = 0; band < bands.length; band++) {

				for (int dy = rect.y, yi = 0; dy < rect.y + rect.height; dy += shiftY, yi++)
					for (int dx = rect.x, xi = 0; dx < rect.x + rect.width; dx += shiftX, xi++)
						matrix[yi][xi] = (short) (raster.getSample(dx, dy, bands[band]) - pred.predict(dx, dy, bands[band]));

				HuffmanTable table = HuffmanTable.createOptimized(new short[][][] { matrix });
				table.write(writer);
				// The component selector is the position in bands, not the source band number.
				new Scan(predictor, new int[] { band }).write(writer);

				for (int yi = 0; yi < height; yi++)
					for (int xi = 0; xi < width; xi++) {
						short sample = matrix[yi][xi];
						byte category = HuffmanTable.getCategory(sample);
						table.encode(writer, category);
						if (category > 0 && category < 16)
							writer.writeBits((sample > 0 ? sample : (short) (sample - 1)), category);
					}
				writer.writeRemainingBits();
			}
		}

		// Only the flush after EOI pushes the bytes still buffered in the writer to the output.
		writer.writeMarker(Marker.EOI);
		writer.flush();
	}

	public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType, ImageWriteParam param) {
		// No metadata is supported; each of the four metadata methods returns null.
		return null;
	}

	public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param) {
		return null;
	}

	public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
		return null;
	}

	public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param) {
		return null;
	}

	public ImageWriteParam getDefaultWriteParam() {
		// Returning a JPEGLosslessWriteParam lets callers set the predictor and interleaving that
		// write reads back.
		return new JPEGLosslessWriteParam();
	}

	// Tile index containing pixel p, rounding toward negative infinity
	private static int pixelToTile(int p, int tilesMin, int tileSize) {
		int num = p - tilesMin;
		// Adding 1 - tileSize turns Java's truncating division into a floor for negatives; e.g.
		// with offset -1 and tile size 256, -256 / 256 gives -1, not 0.
		if (num < 0)
			num += (1 - tileSize);
		return (num / tileSize);
	}
}
