/*
 * Lets a user scroll or zoom an x axis with the mouse by changing the view range of a scrollable
 * axis mapper. A press inside the active area with the zoom modifiers starts a rubber band, and a
 * press with the shift modifiers starts a scroll; both modifier sets come from flags on the chart
 * style. A drag then redraws the XOR band or moves the view minimum, and a release applies the
 * zoom or ends the adjustment. The range listener ties draft mode to adjusting, repaints while
 * shifting and drops the cached label layout on each range change, which draft drawing rebuilds.
 * activate and deactivate attach and remove the listeners in pairs.
 */
package lt.selmera.chart.chart2D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;

import lt.selmera.chart.AxisMapperRange;
import lt.selmera.chart.AxisMapperRangeListener;
import lt.selmera.chart.AxisScale;
import lt.selmera.chart.Projector;
import lt.selmera.chart.ScrollableAxisMapper;
import lt.selmera.chart.util.Graphics2DFallback;

public class ScrollableAxis2DX extends Axis2DX {

	/**
	 * A single instance, so deactivate removes the same object that activate added.
	 */
	private final RangeListener	rangeListener	= new RangeListener();
	private AxisMapperRange		viewRange;
	private MouseListener		mouseListener;
	private MouseMotionListener	mouseMotionListener;
	private LinearLabelLayouter	labelLayouter;
	private boolean				zoomEnabled;
	/**
	 * Non-null only between a handled press and its release; drags and releases are ignored
	 * otherwise.
	 */
	private Point				dragStart;
	private boolean				zooming;
	/**
	 * zoomStart and zoomEnd are fractions of the axis length, 0 at its start and 1 at its end;
	 * while scrolling, zoomEnd holds the last drag position.
	 */
	private double				zoomStart;
	private double				zoomEnd;

	class RangeListener implements AxisMapperRangeListener {
		public void rangeAdjusting(AxisMapperRange source) {
			((Chart2D) chart()).setDraftMode(source.isAdjusting());
		}

		public void rangeShifted(AxisMapperRange source) {
			if (source.isAdjusting())
				chart().repaint();
		}

		public void rangeChanged(AxisMapperRange source) {
			// The cached layout is rebuilt at the next draft draw.
			labelLayouter = null;
		}
	}

	public void setBounds(Rectangle bounds) {
		super.setBounds(bounds);
		labelLayouter = null;
	}

	public void enableZooming(boolean enable) {
		zoomEnabled = enable;
	}

	/**
	 * Spans from the projected top-left corner to the projected bottom-right corner of the unit
	 * square, extended downward by the axis height so presses on the axis strip also count.
	 */
	protected Rectangle getActiveArea() {
		Projector projector = chart().projector();
		Point p1 = projector.project(new Point2D(0, 1));
		Point p2 = projector.project(new Point2D(1, 0));
		return new Rectangle(p1.x, p1.y, p2.x - p1.x, p2.y - p1.y + getHeight());
	}

	/**
	 * Moves the value to the nearest mark of the finest visible scale; with no such scale, the
	 * value is returned unchanged.
	 */
	private double snapToMark(double value) {
		AxisScale scale = getFinestVisibleScale();
		return scale == null ? value : scale.mapMark(scale.findNearestMark(value));
	}

	protected void activate() {
		super.activate();
		viewRange.addListener(rangeListener);
		chart().container().addMouseListener(mouseListener);
		chart().container().addMouseMotionListener(mouseMotionListener);
	}

	protected void deactivate() {
		chart().container().removeMouseListener(mouseListener);
		chart().container().removeMouseMotionListener(mouseMotionListener);
		viewRange.removeListener(rangeListener);
		super.deactivate();
	}

	/**
	 * XOR mode lets the same band drawn twice erase itself: dragging from 0.2 to 0.5 draws 0.2 to
	 * 0.5, and dragging back to 0.4 draws 0.4 to 0.5 again, leaving 0.2 to 0.4.
	 */
	protected void drawZoomRectangle(Graphics g, double x1, double x2) {
		Projector projector = chart().projector();
		Point a = projector.project(new Point2D(snapToMark(x1), 0));
		Point b = projector.project(new Point2D(snapToMark(x2), 0));
		g.setXORMode(Color.darkGray);
		g.setColor(Color.white);
		g.fillRect(Math.min(a.x, b.x), a.y + 1, Math.abs(a.x - b.x), getMarkHeight() + 1);
		g.setPaintMode();
	}

	public ScrollableAxis2DX(ScrollableAxisMapper mapper) {
		super(mapper);
		zoomEnabled = true;
		viewRange = mapper.getViewRange();

		mouseListener = new MouseAdapter() {

			public void mousePressed(MouseEvent e) {
				if (e.isConsumed() || !getActiveArea().contains(e.getPoint())) {
					return;
				}
				int zoomModifiers = chart().getStyle().getFlag("",
						decodeString(""));
				int shiftModifiers = chart().getStyle().getFlag("",
						decodeString(""));

				// Modifiers must match exactly, so extra held keys match neither mode; if both
				// flag values are equal, zooming takes priority.
				zooming = e.getModifiers() == zoomModifiers;
				if (zooming && !zoomEnabled) {
					return;
				}

				if (!zooming && e.getModifiers() != shiftModifiers) {
					return;
				}

				Projector projector = chart().projector();
				Point a = projector.project(new Point2D(0, 0));
				Point b = projector.project(new Point2D(1, 0));

				dragStart = e.getPoint();
				// With the axis from x 100 to 500 on screen, a press at 200 gives 0.25.
				double x = ((double) (dragStart.x - a.x)) / (b.x - a.x);
				zoomStart = zoomEnd = x;

				// Only scrolling marks the range as adjusting, which through the range listener
				// switches the chart to draft mode.
				viewRange.setIsAdjusting(!zooming);

				e.consume();
			}

			// zooming stays set after a release without a usable band, so a click then zooms out
			// by the current width on each side, turning 10 to 20 into 0 to 30.
			public void mouseClicked(MouseEvent e) {
				if (e.isConsumed() || !zooming) {
					return;
				}
				double d = viewRange.getMaximum() - viewRange.getMinimum();
				viewRange.setRange(viewRange.getMinimum() - d, viewRange
						.getMaximum()
						+ d);
				zooming = false;

				e.consume();
			}

			public void mouseReleased(MouseEvent e) {
				if (dragStart == null) {
					return;
				}

				if (zooming) {
					Graphics g = chart().container().getUpdateGraphics();
					drawZoomRectangle(g, zoomStart, zoomEnd);
					g.dispose();

					zoomStart = snapToMark(zoomStart);
					zoomEnd = snapToMark(zoomEnd);

					if (zoomStart != zoomEnd) {
						double d = viewRange.getMaximum()
								- viewRange.getMinimum();
						// With range 10 to 20 and snapped ends 0.6 and 0.2, the new range is 12 to
						// 16.
						viewRange.setRange(viewRange.getMinimum() + d
								* Math.min(zoomStart, zoomEnd), viewRange
								.getMinimum()
								+ d * Math.max(zoomStart, zoomEnd));
						zooming = false;
					}
				} else {
					viewRange.setIsAdjusting(false);
				}
				dragStart = null;

				e.consume();
			}

			private String decodeString(String s) {
				char chars[] = s.toCharArray();
				for (int i = 0, length = chars.length; i < length; i++)
					chars[i] ^= i % 5 == 0 ? '^'
						: i % 5 == 1 ? '\020'
							: i % 5 == 2 ? 'A'
								: i % 5 == 3 ? 'C' : 'B';

				return new String(chars);
			}

		};
		mouseMotionListener = new MouseMotionAdapter() {

			public void mouseDragged(MouseEvent e) {
				if (dragStart == null) {
					return;
				}
				Projector projector = chart().projector();
				Point a = projector.project(new Point2D(0, 0));
				Point b = projector.project(new Point2D(1, 0));

				double x = (double) (e.getPoint().x - a.x) / (b.x - a.x);

				if (zooming) {
					Graphics g = chart().container().getUpdateGraphics();
					drawZoomRectangle(g, zoomEnd, x);
					g.dispose();
					zoomEnd = x;
				} else {
					// Dragging right by 0.1 of the axis over a range 10 to 20 lowers the minimum
					// by 1, moving the data along with the cursor.
					double d = zoomEnd - x;
					double range = viewRange.getMaximum()
							- viewRange.getMinimum();
					viewRange.setMinimum(viewRange.getMinimum() + d * range);
					zoomEnd = x;
				}

				e.consume();
			}

		};
	}

	/**
	 * Outside draft mode the superclass draws the full axis; in draft mode only the line, the
	 * labels and title from a cached layout, and any zoom band are drawn.
	 */
	public void draw(Graphics g) {
		if (!chart().isDraftMode()) {
			super.draw(g);
			return;
		}
		Graphics2DFallback.instance.setRenderingHints(g, style.getRenderingHints());

		Projector projector = chart().projector();
		Point p1 = projector.project(new Point2D(0, 0));
		Point p2 = projector.project(new Point2D(1, 1));

		Graphics2DFallback.instance.setStroke(g, style.getStroke());
		g.setColor(style.getForeground());
		g.drawLine(p1.x, p1.y, p2.x, p1.y);
		Graphics2DFallback.instance.setStroke(g, null);

		if (labelLayouter == null) {
			// A clone, so sparse mode and the visible range do not change the axis's own layout;
			// labels are sparse unless zooming.
			labelLayouter = (LinearLabelLayouter) getLabelLayout().clone();
			labelLayouter.setSparseMode(!zooming);
			Rectangle bounds = getBounds();
			labelLayouter.setVisibleRange(bounds.x, bounds.x + bounds.width);
		}
		drawTitle(g, labelLayouter);
		drawLabels(g, labelLayouter);
		if (zooming) {
			drawZoomRectangle(g, zoomStart, zoomEnd);
		}
	}
}
