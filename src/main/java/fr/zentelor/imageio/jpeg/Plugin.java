/*
 * Holds the vendor and version strings the service provider registers, and loads the native
 * library jjjni before calling its native initialize.
 */
package fr.zentelor.imageio.jpeg;

public abstract class Plugin {
	
	static final String version = "1.00", vendor = "Example Vendor";

	private static native void initialize();

	static void loadLibrary() {
		// Throws UnsatisfiedLinkError when the library is not on java.library.path.
		System.loadLibrary("jjjni");
		initialize();
	}
}
