/*
 * layout prepares each axis with the painting graphics, cuts the X axis height off the bottom and
 * the Y axis width off the left, and applies each axis's preferred insets. The axes then get the
 * strips outside what remains. That remaining area becomes the projection area before the objects
 * are laid out.
 */
package lt.selmera.chart.chart2D;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import lt.selmera.chart.MultiSeriesChartBase;
import lt.selmera.chart.Projector;

/**
 * A 2D chart. It makes room for its X axis below and its Y axis at the left of the projection
 * area, and lays out its objects in the area that is left.
 */
public class Chart2D extends MultiSeriesChartBase {

	protected final Projector2D projector = new Projector2D();
	protected Axis2DX axisX;
	protected Axis2DY axisY;

	public Projector projector() {
		return projector;
	}

	/**
	 * Sets the axes to make room for; they are drawn as objects of the chart.
	 */
	public void setAxis(Axis2DX axisX, Axis2DY axisY) {
		this.axisX = axisX;
		this.axisY = axisY;
	}

	protected void layout(Graphics g) {
		Rectangle bounds = getBounds();
		Rectangle area = new Rectangle(bounds);
		if (axisX != null) {
			axisX.prepare(g);
			area.height -= axisX.getHeight();
			shrink(area, axisX.getPreferredInsets());
		}
		if (axisY != null) {
			axisY.prepare(g);
			area.x += axisY.getWidth();
			area.width -= axisY.getWidth();
			shrink(area, axisY.getPreferredInsets());
		}
		if (axisX != null) {
			// The X strip spans the full width below the area, so it also covers the corner under
			// the Y axis.
			axisX.setBounds(new Rectangle(bounds.x, area.y + area.height, bounds.width, bounds.y + bounds.height - area.y - area.height));
		}
		if (axisY != null) {
			// The Y strip spans the full height, from the left edge to the area.
			axisY.setBounds(new Rectangle(bounds.x, bounds.y, area.x - bounds.x, bounds.height));
		}
		projector.setProjectionArea(area);
		projector.prepare();
		layoutObjects(g);
	}

	private static void shrink(Rectangle area, Insets insets) {
		area.x += insets.left;
		area.y += insets.top;
		area.width -= insets.left + insets.right;
		area.height -= insets.top + insets.bottom;
	}
}
