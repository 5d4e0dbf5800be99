/*
 * Turns normalized points into screen points within a projection area; Chart2D sets the area and
 * then calls prepare before anything is projected.
 */
package lt.selmera.chart;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Projects normalized points into the projection area of a chart.
 */
public interface Projector {
    public void setProjectionArea(Rectangle area);

    public Rectangle getProjectionArea();

    public void prepare();

    public Point project(NormalizedPoint point);

    public Point project(NormalizedPoint point, Point result);
}
