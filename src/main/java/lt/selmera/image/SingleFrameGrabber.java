/*
 * Turns an image producer into an RGBBitmap by grabbing its pixels.
 */
package lt.selmera.image;

import java.awt.Toolkit;
import java.awt.image.ImageProducer;
import java.awt.image.PixelGrabber;

/**
 * Grabs the pixels of one frame of an image producer.
 */
public class SingleFrameGrabber {
	public static RGBBitmap grab(ImageProducer producer) throws InterruptedException {
		// A width and height of -1 grab the whole image, and true forces the default RGB model, so
		// getPixels yields an int array.
		PixelGrabber grabber = new PixelGrabber(Toolkit.getDefaultToolkit().createImage(producer), 0, 0, -1, -1, true);
		// Blocks until the pixels are delivered; an interrupt comes out as InterruptedException.
		grabber.grabPixels();
		return new RGBBitmap(grabber.getWidth(), grabber.getHeight(), (int[]) grabber.getPixels());
	}
}
