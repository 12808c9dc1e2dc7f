/*
 * Static helpers for an image writer that derive, from an IIOImage and optional write parameters,
 * the pixel region to encode, the color model, the source band list and the bit depth. Each reads
 * the image's Raster when it has one, and otherwise its RenderedImage.
 */
package fr.zentelor.imageio.jpeg;

import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;

abstract class Util {

  /**
   * param must be non-null, since the subsampling offsets are read in both branches.
   */
  static Rectangle computeWriteRegion(IIOImage image, ImageWriteParam param) {
    Rectangle bounds;

    int tx, ty, tw, th;
    if (image.hasRaster()) {
      Raster raster = image.getRaster();
      tx = raster.getMinX();
      ty = raster.getMinY();
      tw = raster.getWidth();
      th = raster.getHeight();
    } else {
      RenderedImage ri = image.getRenderedImage();
      tx = ri.getMinX();
      ty = ri.getMinY();
      tw = ri.getWidth();
      th = ri.getHeight();
    }
    bounds = param.getSourceRegion();
    // Shifts the requested region by the subsampling offsets, then clips it to the image bounds:
    // an image of 100x80 at 0,0 with region (10,10,200,50) and offsets 2,1 gives (12,11,198,49),
    // then the width becomes 100 - 12 = 88.
    if (bounds != null) {
      bounds.x += param.getSubsamplingXOffset();
      bounds.width -= param.getSubsamplingXOffset();
      bounds.y += param.getSubsamplingYOffset();
      bounds.height -= param.getSubsamplingYOffset();

      if (tx + tw < bounds.x + bounds.width) {
        bounds.width = tx + tw - bounds.x;
      }

      if (ty + th < bounds.y + bounds.height) {
        bounds.height = ty + th - bounds.y;
      }

      if (tx > bounds.x) {
        bounds.width -= (tx - bounds.x);
        bounds.x = tx;
      }

      if (ty > bounds.y) {
        bounds.height -= (ty - bounds.y);
        bounds.y = ty;
      }

    } else {
      // With no source region, the whole image is used minus the subsampling offsets.
      bounds = new Rectangle(tx + param.getSubsamplingXOffset(), ty + param.getSubsamplingYOffset(), tw
          - param.getSubsamplingXOffset(), th - param.getSubsamplingYOffset());
    }
    return bounds;
  }

  /**
   * Prefers the destination type's color model, then the rendered image's; a bare raster yields
   * null.
   */
  static ColorModel getWriteColorModel(IIOImage image, ImageWriteParam param) {
    if (param != null) {
      ImageTypeSpecifier imageType = param.getDestinationType();
      if (imageType != null) {
        return imageType.getColorModel();
      }
    }
    return image.hasRaster() ? null : image.getRenderedImage().getColorModel();
  }

  static int[] checkWriteParamBandSettings(IIOImage image, ImageWriteParam param, ColorModel colorModel) {
    SampleModel sampleModel = image.hasRaster() ? image.getRaster().getSampleModel() : image.getRenderedImage()
        .getSampleModel();

    int[] sourceBands;
    // Without explicit bands, all bands are used in order; explicit ones are range-checked against
    // the sample model.
    if (param == null || param.getSourceBands() == null) {
      sourceBands = new int[sampleModel.getNumBands()];
      for (int i = 0; i < sourceBands.length; i++) {
        sourceBands[i] = i;
      }
    } else {
      sourceBands = param.getSourceBands();
      for (int i = 0; i < sourceBands.length; i++) {
        if ((sourceBands[i] < 0) || (sourceBands[i] >= sampleModel.getNumBands())) {
          throw new IllegalArgumentException("Incorrect specification of source bands");
        }
      }
    }
    // A ComponentColorModel must have one component per selected band.
    if (colorModel instanceof ComponentColorModel && colorModel.getNumComponents() != sourceBands.length) {
      throw new IllegalArgumentException("Band specification and number of components in color model do not match");
    }

    return sourceBands;
  }

  static int getNumberOfSignificantBits(IIOImage image, ColorModel colorModel) {
    int res = 0;
    // Counts the bits needed to index the palette: a map size of 256 gives 255, which is shifted
    // out in 8 steps, and a size of 1 gives 0.
    if (colorModel instanceof IndexColorModel) {
      int size = ((IndexColorModel) colorModel).getMapSize();
      --size;
      while (size > 0) {
        ++res;
        size >>= 1;
      }
    } else {
      SampleModel sampleModel = image.hasRaster() ? image.getRaster().getSampleModel() : image.getRenderedImage()
          .getSampleModel();
      if (colorModel != null) {
        // Uses the first component's size, or else the pixel size shared evenly across bands; with
        // no color model, it uses the widest band.
        if (colorModel instanceof ComponentColorModel)
          res = colorModel.getComponentSize(0);
        else
          res = colorModel.getPixelSize() / sampleModel.getNumBands();
      } else {
        for (int i = 0; i < sampleModel.getNumBands(); ++i) {
          int curSize = sampleModel.getSampleSize(i);
          if (curSize > res) {
            res = curSize;
          }
        }
      }

    }
    return res;
  }
}
