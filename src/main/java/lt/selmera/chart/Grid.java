/*
 * Draws a chart's background plane and its grid lines. The plane is the quadrilateral whose
 * corners are the mapper's points at 0 and 1 in each coordinate, projected to screen. It is filled
 * when a fill colour is set, then outlined. Lines are then drawn across the plane at each mark of
 * the y scale and then of the x scale. Each axis can also step into its sub scales, up to that
 * axis's grid depth.
 */
package lt.selmera.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

import lt.selmera.chart.chart2D.Axis2D;
import lt.selmera.chart.chart2D.PlaneMapper2D;
import lt.selmera.chart.util.Graphics2DFallback;

public class Grid extends AbstractChartObject {
	protected final PlaneMapper mapper;
	/**
	 * Either axis mapper may be null, and its lines are then skipped.
	 */
	protected final AxisMapper xMapper, yMapper;
	
	/**
	 * The number of scale levels drawn per axis, starting with the axis scale and then its sub
	 * scales. The default is 1, which draws only the top scale, and 0 draws no lines for that
	 * axis.
	 */
	protected int xDepth, yDepth;
	
	public void setXGridDepth (int xDepth_) {
		xDepth = xDepth_;
	}
	
	public void setYGridDepth (int yDepth_) {
		yDepth = yDepth_;
	}

	public void setGridColor (Color paint) {
		style.setForeground (paint);
	}

	public void setFillColor (Color paint) {
		style.setBackground (paint);
	}

	public Color getGridColor () {
		return style.getForeground ();
	}

	public Color getFillColor () {
		return style.getBackground ();
	}

	public void draw (Graphics g) {
		Graphics2DFallback.instance.setRenderingHints (g, style.getRenderingHints ());

		if (chart ().isDraftMode ()) {
			Graphics2DFallback.instance.setAntialiasing (g, false);
		}

		Color fillColor = getFillColor ();
		Color gridColor = getGridColor ();

		Graphics2DFallback.instance.setStroke (g, style.getStroke ());

		Projector projector = chart ().projector ();
		// The np from this call is passed to every later map call.
		NormalizedPoint np = mapper.map (0.0, 0.0);
		// The corners are taken in the order (0,0), (0,1), (1,1), (1,0), so the polygon runs
		// around the edge and does not cross itself.
		Point p1 = projector.project (mapper.map (0.0, 0.0, np));
		Point p2 = projector.project (mapper.map (0.0, 1.0, np));
		Point p3 = projector.project (mapper.map (1.0, 1.0, np));
		Point p4 = projector.project (mapper.map (1.0, 0.0, np));
		Polygon plane = new Polygon ();
		plane.addPoint (p1.x, p1.y);
		plane.addPoint (p2.x, p2.y);
		plane.addPoint (p3.x, p3.y);
		plane.addPoint (p4.x, p4.y);

		if (fillColor != null) {
			// The style's composite is set only around the fill, then set back with null before
			// the outline is drawn.
			Graphics2DFallback.instance.setComposite (g, style.getComposite ());
			g.setColor (fillColor);
			g.fillPolygon (plane);

			Graphics2DFallback.instance.setComposite (g, null);
		}

		g.setColor (gridColor);
		g.drawPolygon (plane);

		// Fresh points receive the two-argument project results for every grid line.
		p1 = new Point ();
		p2 = new Point ();
		g.setColor (gridColor);

		// draw the lines at the marks of the y axis
		if (yMapper != null) {
			AxisScale yScale = yMapper.getScale ();

			// Example: yDepth 3, a top scale of 4 marks and a sub scale of 10. The loop draws 4
			// lines, then 10, then stops because 10 > 5, so the third level is never drawn. A null
			// sub scale also ends the loop.
			for (int d = 0; d < yDepth && yScale != null; d++) {
				for (int m = yScale.getMarkCount () - 1; m >= 0; m--) {
					double trans = yScale.mapMark (m);

					projector.project (mapper.map (0.0, trans, np), p1);
					projector.project (mapper.map (1.0, trans, np), p2);

					g.drawLine (p1.x, p1.y, p2.x, p2.y);
				}

				// a scale with many marks is not refined by its sub scales
				if (yScale.getMarkCount () > 5) {
					break;
				}

				// This check comes before getSubScale, so no sub scale is fetched for a level that
				// will not be drawn.
				if ((d + 1) == yDepth) {
					break;
				}

				yScale = yScale.getSubScale ();
			}
		}

		if (xMapper == null) {
			return;
		}

		// draw the lines at the marks of the x axis
		AxisScale xScale = xMapper.getScale ();

		for (int d = 0; d < xDepth && xScale != null; d++) {
			for (int m = xScale.getMarkCount () - 1; m >= 0; m--) {
				double trans = xScale.mapMark (m);

				projector.project (mapper.map (trans, 0.0, np), p1);
				projector.project (mapper.map (trans, 1.0, np), p2);

				g.drawLine (p1.x, p1.y, p2.x, p2.y);
			}

			// a scale with many marks is not refined by its sub scales
			if (xScale.getMarkCount () > 5) {
				// The x lines are the last step, so return ends the whole draw.
				return;
			}

			if ((d + 1) == xDepth) {
				return;
			}

			xScale = xScale.getSubScale ();
		}
	}

	/**
	 * Runs before the constructor sets the mapper fields, and sets only the depths and the style
	 * tag.
	 */
	private final void initDefaults () {
		xDepth = 1;
		yDepth = 1;

		style.setTag (decode (""));
	}

	public Grid (PlaneMapper mapper, AxisMapper xMapper, AxisMapper yMapper) {
		initDefaults ();
		this.mapper = mapper;
		this.xMapper = xMapper;
		this.yMapper = yMapper;
	}

	public Grid (Axis2D xAxis, Axis2D yAxis) {
		// A null axis gives a null mapper, so no lines are drawn along that direction.
		this (new PlaneMapper2D (),
				xAxis == null ? null : xAxis.getMapper (),
				yAxis == null ? null : yAxis.getMapper ());
	}

	/**
	 * Applying the same xor key twice gives back the input, so one routine both encodes and
	 * decodes.
	 */
	private static String decode (final String _s) {
		char[] chars = _s.toCharArray ();
		final int length = chars.length;

		// every character is xor-ed with a key that repeats every five characters
		int i = 0;
		while (i < length) {
			int xor;
			switch (i % 5) {
				case 0:
					xor = 0x3f;
					break;
				case 1:
					xor = 0x1d;
					break;
				case 2:
					xor = 'G';
					break;
				case 3:
					xor = 'r';
					break;
				default:
					xor = 0x1d;
					break;
			}
			chars[i] = (char) (chars[i] ^ xor);
			i++;
		}

		return new String (chars);
	}
}
