package fr.zentelor.imageio;

import java.lang.reflect.Field;

/**
 * Puts the licence state in place for tests, by reflection, without a key: the tests start behind
 * the licence checks. Test code only.
 */
public final class TestLicence {

	private TestLicence() {
	}

	/** Grants (true) or withdraws (false) the licence state of both plug-ins. */
	public static void set(boolean granted) {
		try {
			Field ok = Class.forName("fr.zentelor.imageio.jpeg.Lic").getDeclaredField("ok");
			ok.setAccessible(true);
			ok.setBoolean(null, granted);
			Class<?> dicom;
			try {
				dicom = Class.forName("fr.zentelor.imageio.dicom.Plugin");
			} catch (ClassNotFoundException e) {
				return;
			}
			Field value = dicom.getDeclaredField("licenseValue");
			value.setAccessible(true);
			value.setLong(null, granted ? 1L : 0L);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
