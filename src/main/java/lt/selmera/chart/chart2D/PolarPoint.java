/*
 * Holds a polar point as an angle in radians and a radius. PieChart and PolarProjector read and
 * write the package-visible fields directly.
 */
package lt.selmera.chart.chart2D;

import lt.selmera.chart.NormalizedPoint;

public class PolarPoint implements NormalizedPoint {
	public PolarPoint() {
	}
	
	public PolarPoint(double angle, double radius) {
		this.radius = radius;
		this.angle = angle;
	}
	
	/**
	  * @return Angle in radians
	*/ 
	public double getAngle() {
		return angle;
	}
	
	public PolarPoint(PolarPoint point) {
		radius = point.radius;
		angle = point.angle;
	}
	
	public double getRadius() {
		return radius;
	}
	
	double radius;
	double angle;
}
