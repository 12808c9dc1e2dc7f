/*
 * Predicts a sample from already-decoded neighbours in the same raster band: the sample one stride
 * X to the left, the one one stride Y above, and the one diagonally up-left. getInstance picks one
 * of seven formulas by selection value and fills the shared fields, so predict relies on being
 * called on an instance it returned. At the top-left corner every variant returns
 * defaultPrediction. Elsewhere on the first row or first column, each variant falls back to the
 * single neighbour that exists.
 */
package fr.zentelor.imageio.jpeg;

import java.awt.image.Raster;

import javax.imageio.IIOException;

abstract class Predictor {
  Raster      raster;
  /**
   * minX and minY mark the first column and row, and positions at or before them have no neighbour
   * on that side; the strides are the step to the neighbouring sample.
   */
  int         minX, minY, defaultPrediction, strideX, strideY;

  abstract int predict(int x, int y, int band);

  static Predictor getInstance(int sv, Raster raster, int minX, int minY, int precision, int strideX, int strideY)
      throws IIOException {
    Predictor predictor;
    switch (sv) {
    case 1:
      predictor = new SV1();
      break;
    case 2:
      predictor = new SV2();
      break;
    case 3:
      predictor = new SV3();
      break;
    case 4:
      predictor = new SV4();
      break;
    case 5:
      predictor = new SV5();
      break;
    case 6:
      predictor = new SV6();
      break;
    case 7:
      predictor = new SV7();
      break;
    default:
      throw new IIOException("Incorrect Predictor Selection Value");
    }
    predictor.raster = raster;
    predictor.minX = minX;
    predictor.minY = minY;
    // Half the sample range: precision 8 gives 1 << 7 = 128.
    predictor.defaultPrediction = 1 << (precision - 1);
    predictor.strideX = strideX;
    predictor.strideY = strideY;

    return predictor;
  }

  static final class SV1 extends Predictor {
    int predict(int x, int y, int band) {

      // Uses the left neighbour everywhere except the first column, which takes the sample above.
      return x <= minX ? y <= minY ? defaultPrediction : raster.getSample(x, y - strideY, band)
          : raster.getSample(x - strideX, y, band);
    }
  }

  static final class SV2 extends Predictor {
    int predict(int x, int y, int band) {

      return y <= minY ? x <= minX ? defaultPrediction : raster.getSample(x - strideX, y, band) : raster.getSample(x,
          y - strideY, band);
    }
  }

  static final class SV3 extends Predictor {
    int predict(int x, int y, int band) {
      return y <= minY ? x <= minX ? defaultPrediction : raster.getSample(x - strideX, y, band) : x <= minX ? raster
          .getSample(x, y - strideY, band) : raster.getSample(x - strideX, y - strideY, band);
    }
  }

  static final class SV4 extends Predictor {
    int predict(int x, int y, int band) {
      // Left + above - upper-left, e.g. 10 + 20 - 5 = 25; the sum can fall outside the sample
      // range, e.g. 255 + 255 - 0 = 510.
      return y <= minY ? x <= minX ? defaultPrediction : raster.getSample(x - strideX, y, band) : x <= minX ? raster
          .getSample(x, y - strideY, band) : raster.getSample(x, y - strideY, band) + raster.getSample(x - strideX, y,
          band)
          - raster.getSample(x - strideX, y - strideY, band);
    }
  }

  static final class SV5 extends Predictor {
    int predict(int x, int y, int band) {
      // Left plus half of (above - upper-left); the arithmetic shift rounds toward negative
      // infinity, so 10 + ((20 - 5) >> 1) = 17 and (-3) >> 1 = -2.
      return y <= minY ? x <= minX ? defaultPrediction : raster.getSample(x - strideX, y, band) : x <= minX ? raster
          .getSample(x, y - strideY, band) : raster.getSample(x - strideX, y, band)
          + ((raster.getSample(x, y - strideY, band) - raster.getSample(x - strideX, y - strideY, band)) >> 1);
    }
  }

  static final class SV6 extends Predictor {
    int predict(int x, int y, int band) {
      return y <= minY ? x <= minX ? defaultPrediction : raster.getSample(x - strideX, y, band) : x <= minX ? raster
          .getSample(x, y - strideY, band) : raster.getSample(x, y - strideY, band)
          + ((raster.getSample(x - strideX, y, band) - raster.getSample(x - strideX, y - strideY, band)) >> 1);
    }
  }

  static final class SV7 extends Predictor {
    int predict(int x, int y, int band) {
      // Addition binds tighter than the shift, so this averages left and above: (10 + 20) >> 1 =
      // 15.
      return y <= minY ? x <= minX ? defaultPrediction : raster.getSample(x - strideX, y, band) : x <= minX ? raster
          .getSample(x, y - strideY, band) : raster.getSample(x - strideX, y, band)
          + raster.getSample(x, y - strideY, band) >> 1;
    }
  }

}
