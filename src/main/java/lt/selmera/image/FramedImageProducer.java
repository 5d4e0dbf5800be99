/*
 * Wraps a bitmap's pixel array as an image source using the default colour model, with each
 * scanline as long as the bitmap's width.
 */
package lt.selmera.image;

import java.awt.image.MemoryImageSource;

/**
 * Produces an image from the pixels of a bitmap.
 */
public class FramedImageProducer extends MemoryImageSource {
	public FramedImageProducer(RGBBitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight(), bitmap.getPixels(), 0, bitmap.getWidth());
	}
}
