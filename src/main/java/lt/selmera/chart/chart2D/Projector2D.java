/*
 * Scales normalized x and y linearly over the area and flips y for screen coordinates; prepare has
 * nothing to compute.
 */
package lt.selmera.chart.chart2D;

import java.awt.Point;
import java.awt.Rectangle;

import lt.selmera.chart.NormalizedPoint;
import lt.selmera.chart.Projector;

/**
 * Projects a Point2D across the projection area, with y running upward.
 */
public class Projector2D implements Projector {
	private Rectangle projectionArea = new Rectangle();

	public void setProjectionArea(Rectangle area) {
		// Copied on set and on get, so neither rectangle can change the stored area.
		projectionArea = new Rectangle(area);
	}

	public Rectangle getProjectionArea() {
		return new Rectangle(projectionArea);
	}

	public void prepare() {
	}

	public Point project(NormalizedPoint p) {
		return project(p, new Point());
	}

	public Point project(NormalizedPoint p, Point result) {
		Point2D point = (Point2D) p;
		result.x = projectionArea.x + (int) Math.round(point.x * projectionArea.width);
		// For an area at y 10 with height 200, y 0.25 gives 10 + 200 - 50 = 160, and y 0 gives
		// 210, one row below the area.
		result.y = projectionArea.y + projectionArea.height - (int) Math.round(point.y * projectionArea.height);
		return result;
	}
}
