package fr.zentelor.imageio.dicom;

import java.io.Serializable;

/**
 * A shared placeholder for a value that cannot be interpreted, printed as "<?>".
 */
public final class UnknownValue implements Serializable {

  static UnknownValue instance = new UnknownValue();

  UnknownValue() {
  }

  public static UnknownValue getInstance() {
    return instance;
  }

  public String toString() {
    return "<?>";
  }

}
