/*
 * Turns normalized 3D chart points into screen pixels with a rotation about the vertical axis, a
 * tilt by the elevation angle and a perspective divide at a fixed viewing distance. Setters store
 * scales, angles, a 2D offset and the target rectangle; prepare then caches sines, cosines, the
 * screen center and the pixel scale, and must run before project, projectTo2D, projectBackTo3D,
 * transform or untransform give meaningful results. project goes straight to screen; transform and
 * untransform move points between chart space and the rotated view space; projectTo2D and
 * projectBackTo3D map that view space to and from pixels. The public static toggle is shared by
 * every instance and read by other chart classes.
 */
package lt.selmera.chart.chart3D;

import java.awt.Point;
import java.awt.Rectangle;

import lt.selmera.chart.NormalizedPoint;
import lt.selmera.chart.chart3D.engine.Point3D;

/**
 * Basic projector implementation.
 */
public class SimpleProjector3D implements Projector3D {

    /**
     * Read by prepare to find the center and pixel scale; prepare throws NullPointerException if
     * it was never set.
     */
    protected Rectangle area;

    protected double scaleX;
    protected double scaleY;
    protected double scaleZ;

    protected double rotation;
    protected double elevation;

    /**
     * Pixel offset added to the center of the area, letting the whole drawing be shifted on
     * screen.
     */
    protected int transX2D;
    protected int transY2D;

    /**
     * Pixels per unit of view space, set in prepare as a quarter of width plus height.
     */
    protected int scaling2D;
    protected int transX;
    protected int transY;

    protected float factor;
    /**
     * Viewing distance in view units; larger values weaken the perspective divide.
     */
    protected float distance = 5;
    protected float distanceXscaling;
    protected float sin_rotation;
    protected float cos_rotation;
    protected float sin_elevation;
    protected float cos_elevation;
    /**
     * Scale times cosine or sine, precomputed in prepare so project does fewer multiplications per
     * point.
     */
    protected float sx_cos;
    protected float sy_cos;
    protected float sz_cos;
    protected float sx_sin;
    protected float sy_sin;
    protected float sz_sin;
    /**
     * Shared by all instances; read here by the angle setters and elsewhere by ProjectionPlane and
     * RibbonSeries, and flipped by SimpleProjector3DS.transform.
     */
    public static boolean toggle = false;

    public void setProjectionArea(Rectangle area) {
        this.area = area;
    }

    public Rectangle getProjectionArea() {
        // Returns a copy, so changing it does not move the projection area; call setProjectionArea
        // for that.
        return new Rectangle(area);
    }

    public void setRotationAngle(double angle) {
        boolean toggled = toggle;

        // limit the angle to the range 0..PI/2
        int cmp = 0;
        // While toggle is false the angle ends up between 0 and PI/2: 2.0 becomes PI/2, and -0.3
        // falls to the second comparison and becomes 0.0.
        cmp = angle > Math.PI / 2 ? 1 : angle == Math.PI / 2 ? 0 : -1;
        if (!toggled) {
            if (cmp > 0) {
                angle = Math.PI / 2;
                if (!toggled) {
                    rotation = angle;

                    return;
                }

            } else {
                if (toggled) {
                    rotation = angle;

                    return;
                }

                cmp = angle < 0 ? -1 : angle == 0 ? 0 : 1;
            }
        }
        if (cmp < 0) {
            angle = 0.0;
        }
        rotation = angle;
    }

    public double getRotationAngle() {
        return rotation;
    }

    public void setElevationAngle(double angle) {
        boolean toggled = toggle;
        // limit the angle to the range 0..PI/2
        int cmp = 0;
        // Same clamping as the rotation setter: with toggle false, 1.9 becomes PI/2 and -1.0
        // becomes 0.0.
        cmp = angle > Math.PI / 2 ? 1 : angle == Math.PI / 2 ? 0 : -1;
        if (!toggled) {
            if (cmp > 0) {
                angle = Math.PI / 2;
                if (!toggled) {
                    elevation = angle;

                    return;
                }
            }
            if (toggled) {
                elevation = angle;

                return;
            }
            cmp = angle < 0 ? -1 : angle == 0 ? 0 : 1;
        }
        if (cmp < 0) {
            angle = 0.0;
        }
        elevation = angle;
    }

    public double getElevationAngle() {
        return elevation;
    }

    public void setScaling(double scaleX, double scaleY, double scaleZ) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.scaleZ = scaleZ;
    }

    public void setScaling(double scale) {
        // Applies one factor to all three axes.
        setScaling(scale, scale, scale);
    }

    public void set2DTranslation(int dx2D, int dy2D) {
        this.transX2D = dx2D;
        this.transY2D = dy2D;
    }

    public void prepare() {
        // For area (0, 0, 400, 200) with no offset this gives transX 200 and transY 100, scaling2D
        // (400+200)/4 = 150 and distanceXscaling 150 * 5 = 750.
        transX = area.x + area.width / 2 + transX2D;
        transY = area.y + area.height / 2 + transY2D;
        scaling2D = (area.width + area.height) / 4;
        distanceXscaling = scaling2D * distance;
        sin_rotation = (float) Math.sin(rotation);
        cos_rotation = (float) Math.cos(rotation);
        sin_elevation = (float) Math.sin(elevation);
        cos_elevation = (float) Math.cos(elevation);

        // Caches the products used by project; scaling or rotation changes take effect only after
        // the next prepare.
        sx_cos = (float) (scaleX * cos_rotation);
        sx_sin = (float) (scaleX * sin_rotation);
        sy_cos = (float) (scaleY * cos_rotation);
        sy_sin = (float) (scaleY * sin_rotation);
        sz_cos = (float) (scaleZ * cos_elevation);
        sz_sin = (float) (scaleZ * sin_elevation);
    }

    public Point project(NormalizedPoint point) {
        return project(point, new Point());
    }

    public Point projectTo2D(Point3D p3D) {
        return projectTo2D(p3D, new Point());
    }

    public Point3D projectBackTo3D(Point screen, double y, Point3D p3D) {
        // Undoes projectTo2D for a given y: with scaling2D 150, a screen x 150 pixels right of
        // transX gives x = 1.0, and a screen y above transY gives positive z.
        p3D.x = ((double) (screen.x - transX)) / scaling2D;
        p3D.y = y;
        p3D.z = -((double) (screen.y - transY)) / scaling2D;
        return p3D;
    }

    public Point3D projectBackTo3D(Point screen, double y) {
        return projectBackTo3D(screen, y, new Point3D());
    }

    public Point project(NormalizedPoint point, Point screen) {
        Point3D p3D = (Point3D) point;

        // Shifts by 0.5 so the cube center is the origin, with x and y reversed; the center point
        // (0.5, 0.5, 0.5) gives x = y = z = 0, so k = 750 / 5 = 150 and the point lands exactly on
        // (transX, transY).
        float x = 0.5f - (float) p3D.x;
        float y = 0.5f - (float) p3D.y;
        float z = (float) p3D.z - 0.5f;

        float x1 = x * sx_cos - y * sy_sin;
        float z2 = x * sx_sin + y * sy_cos;
        float x2 = x1;

        // Perspective factor: points with larger depth get a smaller k and are drawn nearer the
        // center.
        float k = distanceXscaling / (distance + z2 * cos_elevation - z * sz_sin);

        float x3 = x2 * k;
        float y3 = -(z * sz_cos + z2 * sin_elevation) * k;

        screen.x = Math.round(x3) + transX;
        screen.y = Math.round(y3) + transY;

        return screen;
    }

    public Point projectTo2D(Point3D p3D, Point screen) {
        // Uses only x and z of a point already transformed; y, the depth, is ignored.
        screen.x = Math.round(((float) p3D.x) * scaling2D) + transX;
        screen.y = Math.round(-((float) p3D.z) * scaling2D) + transY;
        return screen;
    }

    public void transform(Point3D p3D) {
        // Same rotation and elevation as project, but in double and without the pixel scale, so
        // the result is in view units ready for projectTo2D.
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

        // Divides x and z by depth but keeps y, so untransform can rebuild k from the stored y.
        double k = distance / (distance + y3);
        x2 *= k;
        z5 *= k;

        p3D.x = x2;
        p3D.y = y3;
        p3D.z = z5;
    }

    /**
     * Reverses transform step by step: undoes the perspective divide, then elevation, then
     * rotation, then the scaling and the 0.5 shift, using the values cached by the last prepare.
     */
    public void untransform(Point3D p3D) {
        double x = p3D.x;
        double y = p3D.y;
        double z = p3D.z;

        double k = distance / (distance + y);
        x /= k;
        z /= k;

        double x2 = x;
        double y1 = y * cos_elevation + z * sin_elevation;
        double z1 = -y * sin_elevation + z * cos_elevation;
        double x3 = x2;
        double y2 = y1;
        double z2 = z1;

        x2 = x3 * cos_rotation + y2 * sin_rotation;
        y1 = -x3 * sin_rotation + y2 * cos_rotation;

        p3D.x = 0.5 - x2 / scaleX;
        p3D.y = 0.5 - y1 / scaleY;
        p3D.z = z2 / scaleZ + 0.5;
    }

    /**
     * Starts with unit scaling, equal rotation and elevation angles and no 2D offset; an area must
     * still be set and prepare called.
     */
    public SimpleProjector3D() {
        setScaling(1.0);
        setRotationAngle(0.2617993877991494);
        setElevationAngle(0.2617993877991494);
        set2DTranslation(0, 0);
    }
}
