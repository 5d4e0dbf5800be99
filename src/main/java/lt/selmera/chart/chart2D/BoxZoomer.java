/*
 * A press inside the projection area records start, and drags update end and repaint so that paint
 * can outline the box. The release turns the box into fractions of the area and narrows both view
 * ranges by them. Mouse events arrive only between activate and deactivate, which register this
 * object on the chart's container and remove it again.
 */
package lt.selmera.chart.chart2D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import lt.selmera.chart.AbstractChartPlugin;
import lt.selmera.chart.AxisMapperRange;
import lt.selmera.chart.ScrollableAxisMapper;

/**
 * When activated, zooms the X and Y view ranges to a box dragged with the mouse over the
 * projection area, and draws the box while it is dragged.
 */
public class BoxZoomer extends AbstractChartPlugin
		implements MouseListener, MouseMotionListener {

	private final ScrollableAxisMapper xMapper;
	private final ScrollableAxisMapper yMapper;

	/**
	 * Where the drag started, and where it is now.
	 */
	private Point start, end;

	public BoxZoomer(ScrollableAxisMapper xMapper, ScrollableAxisMapper yMapper) {
		this.xMapper = xMapper;
		this.yMapper = yMapper;
	}

	public void activate() {
		chart().container().addMouseListener(this);
		chart().container().addMouseMotionListener(this);
	}

	public void deactivate() {
		chart().container().removeMouseListener(this);
		chart().container().removeMouseMotionListener(this);
	}

	public void paint(Graphics g) {
		if (start != null) {
			Rectangle box = getBox();
			g.setColor(Color.darkGray);
			g.drawRect(box.x, box.y, box.width, box.height);
		}
	}

	private Rectangle getBox() {
		Rectangle box = new Rectangle(start);
		box.add(end);
		// Clipped to the projection area, so a drag past an edge stops at that edge.
		return box.intersection(chart().projector().getProjectionArea());
	}

	private static void zoom(AxisMapperRange range, double from, double to) {
		// Zooms within the current range: range 0.2..0.6 with fractions 0.25..0.5 becomes
		// 0.3..0.4.
		double d = range.getMaximum() - range.getMinimum();
		range.setRange(range.getMinimum() + d * from, range.getMinimum() + d * to);
	}

	public void mousePressed(MouseEvent e) {
		// Presses that are already consumed, or that fall outside the area, are left for other
		// listeners.
		if (e.isConsumed() || !chart().projector().getProjectionArea().contains(e.getPoint()))
			return;
		start = end = e.getPoint();
		e.consume();
	}

	public void mouseDragged(MouseEvent e) {
		if (start == null)
			return;
		end = e.getPoint();
		chart().repaint();
		e.consume();
	}

	public void mouseReleased(MouseEvent e) {
		if (start == null)
			return;
		end = e.getPoint();
		Rectangle box = getBox();
		Rectangle area = chart().projector().getProjectionArea();
		// Cleared first, so paint stops drawing the box even when no zoom follows.
		start = null;
		// A click or a flat drag gives zero width or height and changes nothing.
		if (box.width > 0 && box.height > 0) {
			// An area at x 50 with width 400 and a box at x 150 with width 100 give 0.25..0.5.
			zoom(xMapper.getViewRange(), (double) (box.x - area.x) / area.width,
					(double) (box.x + box.width - area.x) / area.width);
			// Screen y grows downward, so the box's bottom gives the lower fraction and its top
			// gives the upper one.
			zoom(yMapper.getViewRange(), (double) (area.y + area.height - box.y - box.height) / area.height,
					(double) (area.y + area.height - box.y) / area.height);
		}
		chart().repaint();
		e.consume();
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}
}
