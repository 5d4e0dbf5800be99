/*
 * Both coordinates pass unchanged into a Point2D.
 */
package lt.selmera.chart.chart2D;

import lt.selmera.chart.NormalizedPoint;
import lt.selmera.chart.PlaneMapper;

/**
 * The plane of a 2D chart: a point keeps its two coordinates.
 */
public class PlaneMapper2D implements PlaneMapper {
	public NormalizedPoint map(double x, double y) {
		return new Point2D(x, y);
	}

	public NormalizedPoint map(double x, double y, NormalizedPoint result) {
		// The result must be a Point2D, or the cast fails; it is filled and returned, not copied.
		Point2D point = (Point2D) result;
		point.x = x;
		point.y = y;
		return point;
	}
}
