/*
 * Adds 3D mapping to a projector: 3D points go to the screen, and transform and untransform move a
 * point into or out of viewer space in place. A screen point goes back to 3D for a given y.
 */
package lt.selmera.chart.chart3D;

import java.awt.Point;

import lt.selmera.chart.Projector;
import lt.selmera.chart.chart3D.engine.Point3D;

/**
 * A projector that also maps points between the normalized 3D space, the
 * transformed (viewer) space and the screen.
 */
public interface Projector3D extends Projector {
    public Point projectTo2D(Point3D p3D);

    public Point projectTo2D(Point3D p3D, Point screen);

    public Point3D projectBackTo3D(Point screen, double y);

    public Point3D projectBackTo3D(Point screen, double y, Point3D p3D);

    public void transform(Point3D p3D);

    public void untransform(Point3D p3D);
}
