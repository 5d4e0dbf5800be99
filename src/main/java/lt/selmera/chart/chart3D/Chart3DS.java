package lt.selmera.chart.chart3D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import lt.selmera.image.FramedImageProducer;
import lt.selmera.image.RGBBitmap;
import lt.selmera.image.SingleFrameGrabber;
import lt.selmera.color.ColorUtil;

/**
 * A 3D chart that paints a stereo image from two slightly tilted views.
 */

public class Chart3DS extends Chart3D {


	/**
	 * Paints the chart using the specified graphics.
	 */

	protected void paintChart(Graphics g) {

		/*
		 * Paint as usual in the draft mode.
		 */

		if (!SimpleProjector3D.toggle)
			if (draftMode) {

				super.paintChart(g);
				return;
			}

		try {

			final Rectangle area = projector.getProjectionArea();
			final Image image = container().getComponent().createImage(area.width, area.height);
			final SimpleProjector3DS proj = (SimpleProjector3DS) projector();
			final Graphics gs = image.getGraphics();
			gs.translate(-area.x, -area.y); // the objects draw where the area lies; the image starts at its corner

			proj.setTiltAngle(proj.defaultStereoAngle);
			proj.prepare();

			gs.setColor(style.getBackground());
			gs.fillRect(area.x, area.y, area.width, area.height);

			super.paintChart(gs);

			RGBBitmap leftImage = SingleFrameGrabber.grab(image.getSource());

			proj.setTiltAngle(-proj.defaultStereoAngle);
			proj.prepare();

			gs.setColor(style.getBackground());
			gs.fillRect(area.x, area.y, area.width, area.height);

			super.paintChart(gs);

			RGBBitmap rightImage = SingleFrameGrabber.grab(image.getSource());

			gs.dispose();
			image.flush();

			/*
			 * Combine the gray levels of both views into one image.
			 */

			for (int i = 0, iCount = leftImage.getPixels().length; i < iCount; i++) {

				final int leftGray = ColorUtil.grayLevel(leftImage.getPixel(i));
				final int rightGray = ColorUtil.grayLevel(rightImage.getPixel(i));
				leftImage.setPixel(i, ColorUtil.rgb(leftGray, rightGray, rightGray));
			}

			g.drawImage(container().getComponent().createImage(new FramedImageProducer(leftImage)),
					area.x, area.y, area.width, area.height, null);

		} catch (InterruptedException ignored) {
		}
	}


	public Chart3DS() {

		super(new SimpleProjector3DS());

		setBackground(Color.gray);
	}

}
