/*
 * Renders a chart View straight into a caller's Graphics, acting as the View's container when
 * there is no on-screen component. The caller sets the bounds and then calls renderInto. A change
 * of bounds is pushed to the chart and clears the validated flag, so the next render validates the
 * chart again before it draws. Both methods are synchronized, so the bounds and the flag change
 * together.
 */
package lt.selmera.chart;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class DirectChartRenderer
	implements ViewContainer {
	protected View chart;
	protected Rectangle bounds = new Rectangle ();
	/**
	 * Cleared by setBounds and set by renderInto after chart.validate, so validation runs once per
	 * change of bounds.
	 */
	private boolean validated;
	
	public synchronized void setBounds (Rectangle bounds_) {
		if (bounds.equals (bounds_) == false) {
			// Keeps the caller's Rectangle object itself, so later changes the caller makes to it
			// also change this renderer's bounds.
			bounds = bounds_;
			chart.setBounds (bounds);
			validated = false;
		}
	}
	
	public synchronized void renderInto (Graphics g) {
		if (validated == false) {
			// Validation waits until a Graphics is at hand, because validate needs one and
			// setBounds has none.
			chart.validate (g);
			validated = true;
		}

		// use bounds to restrict even further
		g.clipRect (bounds.x, bounds.y, bounds.width, bounds.height);

		chart.render (g);
	}

	/**
	 * With no component, update graphics, repaint, revalidate or mouse listener support, these
	 * methods return null, the shared NullHotSpotMap, or ignore the call.
	 */
	public Component getComponent () {
		return null;
	}

	public Graphics getUpdateGraphics () {
		return null;
	}

	public HotSpotMap getHotSpotMap () {
		return NullHotSpotMap.instance;
	}

	public void repaint (Rectangle rect) {
	}

	public void revalidate () {
	}

	public void addMouseListener (MouseListener listener) {
	}

	public void removeMouseListener (MouseListener listener) {
	}

	public void addMouseMotionListener (MouseMotionListener listener) {
	}

	public void removeMouseMotionListener (MouseMotionListener listener) {
	}

	public DirectChartRenderer (View chart) {
		this.chart = chart;
		// The chart is told of its container here, so every View handed in is bound to this
		// renderer.
		chart.setContainer (this);
	}
}
