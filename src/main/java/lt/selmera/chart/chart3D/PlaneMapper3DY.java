package lt.selmera.chart.chart3D;

import lt.selmera.chart.NormalizedPoint;
import lt.selmera.chart.PlaneMapper;
import lt.selmera.chart.chart3D.engine.Point3D;

/**
 * Implementacija Planar Mapper, kuri realizuoja 3D vaizda.
 * Taskai dedami i plokstuma su pastovia y koordinate.
 */
public class PlaneMapper3DY implements PlaneMapper {

    protected double y;

    public PlaneMapper3DY(double y) {
        this.y = y;
    }

    public NormalizedPoint map(double x, double z) {
        return new Point3D(x, y, z);
    }

    public NormalizedPoint map(double x, double z, NormalizedPoint point) {
        Point3D p3D = (Point3D) point;
        p3D.x = x;
        p3D.z = z;
        p3D.y = y;
        return p3D;
    }
}
