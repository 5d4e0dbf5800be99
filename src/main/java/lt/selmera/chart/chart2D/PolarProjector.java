package lt.selmera.chart.chart2D;

import java.awt.Point;
import java.awt.Rectangle;

import lt.selmera.chart.NormalizedPoint;
import lt.selmera.chart.Projector;

/**
 * 2D projector
 */
public class PolarProjector implements Projector {
	
	public void prepare() {}
	
	/**
	 * Enables or disables rounding
	 */
	public void setRoundingEnabled(boolean enabled) {
		roundingEnabled = enabled;
	}
	
	/**
	 * Sets area where this projector must project
	 * The projection area is squared (i.e. has the same height and width) 
	 * and is centered in drawingArea. An small empty space will be left at
	 * left-right or top-bottom borders of drawingArea, if drawingArea.width 
	 * and drawingArea.height are different
	 */
	public void setProjectionArea(Rectangle drawingArea) {
		int difference = drawingArea.width - drawingArea.height;
		
		if (difference >= 0) 
			projectionArea = new Rectangle(
				drawingArea.x + difference / 2, drawingArea.y, 
				drawingArea.width - difference, drawingArea.height
			);
		else
			projectionArea = new Rectangle(
				drawingArea.x, drawingArea.y - difference / 2,
				drawingArea.width, drawingArea.height + difference
			);		
	}
	
	public Rectangle getProjectionArea() {		
		return projectionArea;
	}
		
	/**
	 * Projects normalized point into the projection area 
	 */
	public Point project(NormalizedPoint p) {
		PolarPoint point = (PolarPoint) p;
		
		double radius = point.radius;
		double angle = point.angle;
		
		double x = 0.5 + Math.sin(angle) * radius;
		double y = 0.5 + Math.cos(angle) * radius;
				
		double projectedX = x * projectionArea.width + projectionArea.x;
		double projectedY = projectionArea.height - y * projectionArea.height + projectionArea.y;
		
		if (roundingEnabled) {
			projectedX = Math.round(projectedX);
			projectedY = Math.round(projectedY);
		}
		
		return new Point((int) projectedX, (int) projectedY);
	}

    /**
     * Projects normalized point into the projection area.
     * This variant of function does not allocate any memory
     */
	public Point project(NormalizedPoint p, Point resultVector) {
		PolarPoint point = (PolarPoint) p;
		
		double radius = point.radius;
		double angle = point.angle;
		
		double x = 0.5 + Math.sin(angle) * radius;
		double y = 0.5 + Math.cos(angle) * radius;
				
		double projectedX = x * projectionArea.width + projectionArea.x;
		double projectedY = projectionArea.height - y * projectionArea.height + projectionArea.y;
		
		if (roundingEnabled) {
			projectedX = Math.round(projectedX);
			projectedY = Math.round(projectedY);
		}
		
		resultVector.x = (int) projectedX;
		resultVector.y = (int) projectedY;
		
		return resultVector;	
	}
	
	private boolean roundingEnabled = true;
	private Rectangle projectionArea;
}
