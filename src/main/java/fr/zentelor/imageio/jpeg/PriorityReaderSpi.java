/*
 * On registration, ranks this reader provider ahead of every other ImageReaderSpi in the registry
 * that lists a format name equal to "jpeg", ignoring case.
 */
package fr.zentelor.imageio.jpeg;

import java.util.Iterator;

import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.spi.ServiceRegistry;

abstract class PriorityReaderSpi extends ImageReaderSpi {
  public void onRegistration(ServiceRegistry registry, Class category) {
    Iterator providers = registry.getServiceProviders(ImageReaderSpi.class, new ServiceRegistry.Filter() {
      public boolean filter(Object provider) {
        String[] formats = ((ImageReaderSpi) provider).getFormatNames();
        for (int i = 0; i < formats.length; ++i) {
          if (formats[i].equalsIgnoreCase("jpeg")) {
            return true;
          }
        }
        return false;
      }
    }, true);
    while (providers.hasNext()) {
      ImageReaderSpi spi = (ImageReaderSpi) providers.next();
      // The filter also matches this provider itself, so ordering it against itself is skipped.
      if (spi != this) {
        registry.setOrdering(ImageReaderSpi.class, this, spi);
      }
    }
  }
}
