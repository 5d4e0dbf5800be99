/*
 * Draws the Z axis of a 3D chart as a projected line from normalized (0,0,0) to (0,0,1), with a
 * tick and a right-aligned label for each scale mark. When a title is set, it replaces the label
 * of the last mark. draw hands off to drawAxis and drops the labels while the chart is in draft
 * mode. Every point goes through the chart's projector, so the axis follows the current view.
 */
package lt.selmera.chart.chart3D;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

import lt.selmera.chart.AxisMapper;
import lt.selmera.chart.AxisScale;
import lt.selmera.chart.Projector;
import lt.selmera.chart.chart3D.engine.Point3D;
import lt.selmera.chart.util.Graphics2DFallback;

/**
 * A Z-axis.
 */

public class Axis3DZ extends Axis3D {


	public Axis3DZ(AxisMapper axisMapper) {
		super(axisMapper);
	}


	public void draw(final Graphics g) {

		// In draft mode only the line and ticks are drawn, which keeps repaints light while the
		// view changes.
		drawAxis(g, (!chart().isDraftMode()));
	}


	public void drawAxis(final Graphics g, boolean drawLabels) {

		Graphics2DFallback.instance.setRenderingHints(g, style.getRenderingHints());

		final Projector projector = chart().projector();

		final Point start = projector.project(new Point3D(0, 0, 0));
		final Point end = projector.project(new Point3D(0, 0, 1));
		final Point tickPointStart = new Point();
		final Point tickPointEnd = new Point();
		final Point labellingPoint = new Point();

		final AxisScale aScale = mapper.getScale();

		Graphics2DFallback.instance.setStroke(g, style.getStroke());
		g.setColor(style.getForeground());
		g.drawLine(start.x, start.y, end.x, end.y);
		// A null stroke resets the stroke, so the ticks are drawn without the axis stroke.
		Graphics2DFallback.instance.setStroke(g, null);
		g.setFont(getFont());
		FontMetrics fm = g.getFontMetrics();
		// Labels end one space's width to the left of their labelling point.
		final int spaceWidth = fm.stringWidth(" ");

		for (int i = 0; i < aScale.getMarkCount(); i++) {

			String label = aScale.getLabelAt(i);

			/*
			 * Provide the title if this is the last mark.
			 */

			if (i + 1 == aScale.getMarkCount() && title != null) {

				label = title;
				// The title uses its own font, so the metrics are refetched and the title width
				// below is measured in that font.
				g.setFont(style.getFont(decodeString("")));
				fm = g.getFontMetrics();
			}

			final double z = aScale.mapMark(i);
			projector.project(new Point3D(1, 0, z), tickPointStart);
			// Labels are anchored just outside the x=1, y=0 edge, offset by 0.01 on both.
			projector.project(new Point3D(1.01, -0.01, z), labellingPoint);

			if (!SimpleProjector3D.toggle) {

				/*
				 * Tick marks at or beyond the ends of the axis are extended.
				 */

				double tickEndZ = z;
				// Ticks at or past the axis ends slant outward: a tick at z=0 runs from (1,0,0) to
				// (1.01,-0.01,-0.01), while one at z=0.5 ends at (1.01,-0.01,0.5).
				if (tickEndZ <= 0.0)
					tickEndZ = -0.01;
				if (tickEndZ >= 1.0)
					tickEndZ = 1.01;

				projector.project(new Point3D(1.01, -0.01, tickEndZ), tickPointEnd);

				g.drawLine(tickPointStart.x, tickPointStart.y, tickPointEnd.x, tickPointEnd.y);
			}

			if (drawLabels) {

				// The label's right edge sits one space left of the anchor, and the text is
				// lowered by a third of the font height to sit roughly level with the tick.
				g.drawString(label, labellingPoint.x - fm.stringWidth(label) - spaceWidth,
						labellingPoint.y + fm.getHeight() / 3);
			}
		}
	}

	/**
	 * XORs each character with one of five keys picked by index modulo 5, so applying it twice
	 * returns the input and an empty input returns an empty string.
	 */
	private static String decodeString(String enString) {
		char ca[], c;
		int magic;

		ca = enString.toCharArray();

		for (int i1 = 0; i1 > -1 && i1 < ca.length; i1++) {
			switch (i1 % 5) {
			case 0:
				magic = 0x52;
				break;
			case 1:
				magic = 0x11;
				break;
			case 2:
				magic = 0x1e;
				break;
			case 3:
				magic = 0x24;
				break;
			default:
				magic = 0x05;
			}
			c = ca[i1];
			c ^= magic;
			ca[i1] = c;
		}

		return new String(ca);
	}

}
