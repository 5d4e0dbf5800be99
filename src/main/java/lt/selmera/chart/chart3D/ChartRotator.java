/*
 * Lets the user rotate a chart by dragging the mouse. activate and deactivate add and remove this
 * listener on the chart's container. A press inside the chart starts a drag and switches to draft
 * mode, each drag turns the projector, and release restores full drawing. lastPoint is non-null
 * only during a drag, so drag and release events that no press began are ignored.
 */
package lt.selmera.chart.chart3D;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import lt.selmera.chart.AbstractChartPlugin;

/**
 * When activated, enables rotating charts with the mouse.
 */

public class ChartRotator extends AbstractChartPlugin
		implements MouseListener, MouseMotionListener {


	/**
	 * The last point the mouse has been pressed at.
	 */

	private Point lastPoint = null;


	public void activate() {

		chart().container().addMouseListener(this);
		chart().container().addMouseMotionListener(this);
	}


	public void deactivate() {

		chart().container().removeMouseListener(this);
		chart().container().removeMouseMotionListener(this);
	}


	public void mouseClicked(MouseEvent e) {
	}


	public void mouseEntered(MouseEvent e) {
	}


	public void mouseExited(MouseEvent e) {
	}


	public void mousePressed(MouseEvent e) {

		// Consumed presses and presses outside the chart are left to other listeners.
		if (e.isConsumed() || !chart().getBounds().contains(e.getPoint()))
			return;

		lastPoint = e.getPoint();

		chart().setDraftMode(true);

		chart().repaint();

		e.consume();
	}


	public void mouseReleased(MouseEvent e) {

		if (lastPoint == null)
			return;

		lastPoint = null;

		chart().setDraftMode(false);

		chart().repaint();

		e.consume();
	}


	public void mouseMoved(MouseEvent e) {
	}


	public void mouseDragged(MouseEvent e) {

		if (lastPoint == null)
			return;

		if (!(chart().projector() instanceof SimpleProjector3D))
			return;

		final SimpleProjector3D proj = (SimpleProjector3D) chart().projector();

		// Each pixel of horizontal movement adds 1/250 to the rotation angle, so 50 pixels to the
		// right adds 0.2. Vertical movement changes the elevation the same way.
		proj.setRotationAngle(proj.getRotationAngle()
				+ (e.getX() - lastPoint.x) / 250.0);

		proj.setElevationAngle(proj.getElevationAngle()
				+ (e.getY() - lastPoint.y) / 250.0);

		// prepare runs after both angles change, so the repaint uses the new view.
		proj.prepare();

		// Measuring from the latest point makes each step incremental rather than cumulative.
		lastPoint = e.getPoint();

		chart().repaint();

		e.consume();
	}
}
