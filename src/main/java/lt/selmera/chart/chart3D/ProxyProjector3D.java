/*
 * Implements Projector3D by passing every call, with its arguments and result unchanged, to one
 * wrapped projector. Callers can hold this proxy while the real projector does the work, so the
 * order of calls the target needs (for example prepare before project or transform) still applies
 * through the proxy.
 */
package lt.selmera.chart.chart3D;

import java.awt.Point;
import java.awt.Rectangle;

import lt.selmera.chart.NormalizedPoint;
import lt.selmera.chart.chart3D.engine.Point3D;

/**
 * This class implements the {@link Projector3D} interface by forwarding
 * all methods to another projector.
 */
class ProxyProjector3D implements Projector3D {

    /**
     * Receives every forwarded call; it is never null-checked, so a null target fails on the first
     * call.
     */
    private Projector3D target;

    public ProxyProjector3D(Projector3D target) {
        this.target = target;
    }

    public void setProjectionArea(Rectangle area) {
        target.setProjectionArea(area);
    }

    public Rectangle getProjectionArea() {
        return target.getProjectionArea();
    }

    public void prepare() {
        // Fills the target's cached values; without it, project and transform on the target run
        // with whatever values it last cached.
        target.prepare();
    }

    public Point project(NormalizedPoint point) {
        return target.project(point);
    }

    public Point projectTo2D(Point3D point3D) {
        return target.projectTo2D(point3D);
    }

    public Point project(NormalizedPoint point, Point screen) {
        return target.project(point, screen);
    }

    public Point projectTo2D(Point3D p3D, Point screen) {
        return target.projectTo2D(p3D, screen);
    }

    public Point3D projectBackTo3D(Point screen, double y) {
        return target.projectBackTo3D(screen, y);
    }

    public Point3D projectBackTo3D(Point screen, double y, Point3D p3D) {
        return target.projectBackTo3D(screen, y, p3D);
    }

    public void transform(Point3D p3D) {
        target.transform(p3D);
    }

    public void untransform(Point3D p3D) {
        target.untransform(p3D);
    }
}
