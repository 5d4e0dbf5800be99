/*
 * Holds one of three plane codes and flattens a 3D point onto that plane by zeroing coordinates in
 * place. Which coordinates are zeroed also depends on the shared SimpleProjector3D.toggle flag.
 */
package lt.selmera.chart.chart3D;

import lt.selmera.chart.chart3D.engine.Point3D;

/**
 * Tipo saugotojas projeguojamai plokstumai.
 */
public class ProjectionPlane {
    public static final int XY = 1;
    public static final int YZ = 2;
    public static final int XZ = 3;

    private int plane;


    public ProjectionPlane(int plane) {
        this.plane = plane;
    }

    /**
     * Projektuoja 3D taska tiesiogiai i 2D plokstuma.
     *
     * @param p3D reikia projektuoti tasha.
     */
    public void project(Point3D p3D) {
        // While toggle is false, XY zeros only z, YZ zeros only x, XZ zeros only y, and any other
        // code leaves the point unchanged; with toggle set, XY and XZ also fall through and zero y
        // and x.
        boolean toggled = SimpleProjector3D.toggle;
        switch (plane) {
            case XY:
                p3D.z = 0;
                if (toggled) {
                    break;
                }
                return;
            case YZ:
                p3D.x = 0;
                return;
            case XZ:
                break;
            default:
                return;
        }
        p3D.y = 0;
        if (!toggled) {
            return;
        }
        p3D.x = 0;
    }
}
