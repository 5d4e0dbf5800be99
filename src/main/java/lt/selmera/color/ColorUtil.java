/*
 * Reads and builds colours packed as 0xAARRGGBB ints.
 */
package lt.selmera.color;

/**
 * Helpers for packed ARGB colors.
 */
public class ColorUtil {
	/**
	 * Returns the luminance (0..255) of the packed color.
	 */
	public static int grayLevel(int rgb) {
		int r = (rgb >> 16) & 0xff;
		int g = (rgb >> 8) & 0xff;
		int b = rgb & 0xff;
		// The weights 299, 587 and 114 add up to 1000, so white (255, 255, 255) gives 255; alpha
		// is ignored.
		return (r * 299 + g * 587 + b * 114) / 1000;
	}

	/**
	 * Returns the opaque packed color of the components (0..255).
	 */
	public static int rgb(int r, int g, int b) {
		return 0xff000000 | (r << 16) | (g << 8) | b;
	}
}
