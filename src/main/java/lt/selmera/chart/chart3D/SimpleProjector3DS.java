/*
 * Extends the basic projector with a tilt, a third rotation about the viewing axis applied after
 * rotation and elevation, whose sine and cosine prepare caches next to the inherited values.
 * project, transform and untransform repeat the parent's steps with this extra turn, and
 * untransform reverses tilt, elevation and rotation in that order. transform and untransform also
 * change the static flags SimpleProjector3D.toggle and AbstractChartObject.active, which other
 * chart classes read.
 */
package lt.selmera.chart.chart3D;

import java.awt.Point;

import lt.selmera.chart.AbstractChartObject;
import lt.selmera.chart.NormalizedPoint;
import lt.selmera.chart.chart3D.engine.Point3D;

public class SimpleProjector3DS extends SimpleProjector3D {
    /**
     * Set as the tilt in the constructor, in radians.
     */
    public final double defaultStereoAngle = 0.014;

    protected double tilt;
    protected float sin_tilt;
    protected float cos_tilt;

    public void setTiltAngle(double angle) {
        // Takes effect only after the next prepare, which recomputes sin_tilt and cos_tilt.
        tilt = angle;
    }

    public double getTiltAngle() {
        return tilt;
    }

    public void prepare() {
        // The parent fills the shared cached values before the tilt terms are added.
        super.prepare();
        sin_tilt = (float) Math.sin(tilt);
        cos_tilt = (float) Math.cos(tilt);
    }

    public Point project(NormalizedPoint point, Point screen) {
        Point3D p3D = (Point3D) point;

        float x = 0.5f - (float) p3D.x;
        float y = 0.5f - (float) p3D.y;
        float z = (float) p3D.z - 0.5f;

        float x1 = x * sx_cos - y * sy_sin;
        float z2 = x * sx_sin + y * sy_cos;
        float x2 = x1;

        float y2 = z2 * cos_elevation - z * sin_elevation;
        float z3 = z2 * sin_elevation + z * cos_elevation;
        float y3 = y2;
        float z4 = z3;

        // Turns the x and depth pair by the tilt angle; with tilt 0 this is the identity and the
        // depth stays y3.
        float x3 = x2 * cos_tilt - y3 * sin_tilt;
        float y4 = x2 * sin_tilt + y3 * cos_tilt;
        float x4 = x3;
        float y5 = y4;

        float k = distanceXscaling / (distance + y5);
        x4 *= k;
        // The screen y uses z4 times scaleZ and the perspective factor, with the sign flipped so
        // larger z goes up the screen.
        float y6 = -z4 * (float) scaleZ * k;

        screen.x = Math.round(x4) + transX;
        screen.y = Math.round(y6) + transY;

        return screen;
    }

    public void transform(Point3D p3D) {
        boolean toggled = toggle;


        double x = (0.5 - p3D.x) * scaleX;
        double y = (0.5 - p3D.y) * scaleY;
        double z = (p3D.z - 0.5) * scaleZ;

        double x1 = x * cos_rotation - y * sin_rotation;
        double z2 = x * sin_rotation + y * cos_rotation;
        double x2 = x1;
        double z3 = z2;

        double y2 = z3 * cos_elevation - z * sin_elevation;
        double z4 = z3 * sin_elevation + z * cos_elevation;
        double y3 = y2;
        double z5 = z4;

        // The extra tilt step; its depth y4 also feeds the perspective factor below.
        double x3 = x2 * cos_tilt - y3 * sin_tilt;
        double y4 = x2 * sin_tilt + y3 * cos_tilt;
        double x4 = x3;
        double z7 = z5;

        double k = distance / (distance + y4);
        x4 *= k;
        z7 *= k;

        p3D.x = x4;
        p3D.y = y4;
        p3D.z = z7;

        // While AbstractChartObject.active is set, each call flips the shared toggle, so
        // successive transforms alternate its value.
        if (AbstractChartObject.active) {
            SimpleProjector3D.toggle = !toggled;
        }
    }

    public void untransform(Point3D p3D) {
        boolean toggled = toggle;


        double x = p3D.x;
        double y = p3D.y;
        double z = p3D.z;

        double k = distance / (distance + y);
        x /= k;
        z /= k;

        // Undoes the tilt first, since transform applied it last.
        double x2 = x * cos_tilt + y * sin_tilt;
        double y1 = -x * sin_tilt + y * cos_tilt;
        double x3 = x2;
        double z2 = z;

        double y2 = y1 * cos_elevation + z2 * sin_elevation;
        double z1 = -y1 * sin_elevation + z2 * cos_elevation;
        double y3 = y2;
        double z3 = z1;

        // Undoes the rotation; the results pass through x2 and z2 before the unscaling below.
        y2 = x3 * cos_rotation + y3 * sin_rotation;
        z1 = -x3 * sin_rotation + y3 * cos_rotation;
        x2 = y2;
        z2 = z1;

        p3D.x = 0.5 - x2 / scaleX;
        p3D.y = 0.5 - z2 / scaleY;
        p3D.z = z3 / scaleZ + 0.5;

        // Uses the toggle value read on entry; when it was set, each call flips
        // AbstractChartObject.active.
        if (toggled) {
            AbstractChartObject.active = !AbstractChartObject.active;

        }
    }

    public SimpleProjector3DS() {
        // Starts with the default stereo tilt; prepare must still run before projecting.
        tilt = defaultStereoAngle;
    }
}
