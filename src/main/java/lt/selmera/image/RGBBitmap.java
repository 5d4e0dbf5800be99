/*
 * Holds a width, a height and a pixel array addressed by one flat index, row by row; the array is
 * stored and returned as given, so changes made through setPixel show in it directly.
 */
package lt.selmera.image;

/**
 * An image held as an array of ARGB pixels, row by row.
 */
public class RGBBitmap {
	private final int width;
	private final int height;
	private final int[] pixels;

	public RGBBitmap(int width, int height, int[] pixels) {
		this.width = width;
		this.height = height;
		this.pixels = pixels;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int[] getPixels() {
		return pixels;
	}

	public int getPixel(int index) {
		return pixels[index];
	}

	public void setPixel(int index, int rgb) {
		pixels[index] = rgb;
	}
}
