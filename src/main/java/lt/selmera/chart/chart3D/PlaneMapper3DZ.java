/*
 * Maps 2D chart coordinates onto a 3D plane whose z is fixed at construction: map(x, y) allocates
 * a new Point3D, while the three-argument form overwrites the given point in place.
 */
package lt.selmera.chart.chart3D;

import lt.selmera.chart.NormalizedPoint;
import lt.selmera.chart.PlaneMapper;
import lt.selmera.chart.chart3D.engine.Point3D;

/**
 * Realizacija Planar Mapper.
 * Taskai dedami i plokstuma su pastovia z koordinate.
 */
public class PlaneMapper3DZ implements PlaneMapper {

    protected double z;

    public PlaneMapper3DZ(double z) {
        this.z = z;
    }

    public NormalizedPoint map(double x, double y) {
        return new Point3D(x, y, z);
    }

    public NormalizedPoint map(double x, double y, NormalizedPoint point) {
        // The given point must be a Point3D, or the cast throws ClassCastException.
        Point3D p3D = (Point3D) point;
        p3D.x = x;
        p3D.y = y;
        p3D.z = z;
        return p3D;
    }
}
