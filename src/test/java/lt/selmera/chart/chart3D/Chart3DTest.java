/*
 * Renders Chart3D scenes into W x W images and checks pixels at points found with the chart's own
 * projector, so the expectations follow whatever rotation the projector starts with. Later tests
 * drive ChartRotator with synthetic mouse events and paint the stereo Chart3DS through a canvas.
 * The rest check the projector, area sorting, polygons and projection planes directly, without
 * drawing. Frames opened here are disposed in each test's finally block.
 */
package lt.selmera.chart.chart3D;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;
import lt.selmera.chart.*;
import lt.selmera.chart.awt.ChartCanvas;
import lt.selmera.chart.chart3D.engine.*;

class Chart3DTest {
    /**
     * Side of every image and frame, in pixels.
     */
    static final int W = 300;

    static TestSupport.LinearMapper m() {
        // A fresh 0..1 mapper per call, so no two objects share one.
        return new TestSupport.LinearMapper(0, 1);
    }

    static Chart3D chart(ChartObject... objects) {
        Chart3D c = new Chart3D();
        c.setBackground(Color.white);
        c.setObjects(objects);
        return c;
    }

    static Grid grid(PlaneMapper plane, Color color) {
        Grid g = new Grid(plane, m(), m());
        g.setGridColor(color);
        return g;
    }

    static Point at(Chart c, double x, double y, double z) {
        // Projects a normalized 3D point with the chart's projector; the tests call it only after
        // rendering, so the point matches the image.
        return c.projector().project(new Point3D(x, y, z));
    }

    static int rgb(BufferedImage im, Point p) {
        return im.getRGB(p.x, p.y) & 0xffffff;
    }

    static Rectangle box(Point p, int r) {
        // A square of side 2r + 1 centred on p: r 1 gives 3x3 and r 3 gives 7x7.
        return new Rectangle(p.x - r, p.y - r, 2 * r + 1, 2 * r + 1);
    }

    /** A pixel of the colour's hue, fully saturated and not black: a shade that lighting gives. */
    static boolean shadeOf(BufferedImage im, Point p, Color col) {
        int v = rgb(im, p);
        // rgb has already dropped the alpha bits, so v >> 16 is the red channel alone. Pure
        // magenta and a darker 0x800080 both pass, as both have magenta's hue and full saturation.
        float[] h = Color.RGBtoHSB(v >> 16, v >> 8 & 0xff, v & 0xff, null);
        float hue = Color.RGBtoHSB(col.getRed(), col.getGreen(), col.getBlue(), null)[0];
        return Math.abs(h[0] - hue) < .01 && h[1] > .99 && h[2] > 0;
    }

    static Frame show(ChartCanvas cv) {
        Frame f = new Frame();
        f.add(cv);
        f.setSize(W, W);
        f.setVisible(true);
        // Lays the canvas out so its size is set before events arrive.
        f.validate();
        return f;
    }

    @Test
    void axesAndGridPlanes() {
        Chart3D c = chart(grid(new PlaneMapper3DX(0), Color.red), grid(new PlaneMapper3DY(0), Color.green),
                grid(new PlaneMapper3DZ(0), Color.blue), new Axis3DX(m()), new Axis3DY(m()), new Axis3DZ(m()));
        c.setBackground(null); // an empty slot: the axes draw in the graphics' own colour and font
        BufferedImage im = new BufferedImage(W, W, BufferedImage.TYPE_INT_RGB);
        Graphics g = im.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, W, W);
        g.setColor(Color.black);
        DirectChartRenderer r = new DirectChartRenderer(c);
        r.setBounds(new Rectangle(W, W));
        r.renderInto(g);
        // Each axis line passes within a pixel of its midpoint.
        for (Point p : new Point[] {at(c, .5, 0, 0), at(c, 0, .5, 0), at(c, 0, 0, .5)}) {
            assertTrue(TestSupport.count(im, Color.black, box(p, 1)) > 0, p.toString());
        }
        assertTrue(TestSupport.count(im, Color.black, new Rectangle(W, W)) > 600); // with ticks and labels
        // Each grid fills its plane: the x = 0 plane is red at its centre (0, .5, .5), y = 0 is
        // green and z = 0 is blue.
        assertEquals(0xff0000, rgb(im, at(c, 0, .5, .5)));
        assertEquals(0x00ff00, rgb(im, at(c, .5, 0, .5)));
        assertEquals(0x0000ff, rgb(im, at(c, .5, .5, 0)));
        for (Color col : new Color[] {Color.red, Color.green, Color.blue}) {
            assertTrue(TestSupport.count(im, col, new Rectangle(W, W)) > 4000, col.toString());
        }
    }

    @Test
    void connectedSeriesFullAndDraft() {
        // The same points as the model, used to find the markers.
        double[][] pts = {{.2, .2, .8}, {.5, .5, .3}, {.8, .8, .7}};
        ConnectedSeries3D s = new ConnectedSeries3D(new SimpleChartDataModel3D(new Object[] {.2, .5, .8},
                new Object[] {.2, .5, .8}, new Object[] {.8, .3, .7}), m(), m(), m());
        s.showProjection(new ProjectionPlane(ProjectionPlane.XY), Color.orange);
        s.showMarkers(new TestSupport.SquareMarker(Color.magenta));
        Chart3D c = chart(s);
        BufferedImage full = TestSupport.render(c, W, W);
        c.setDraftMode(true);
        BufferedImage draft = TestSupport.render(c, W, W);
        for (double[] p : pts) {
            Rectangle b = box(at(c, p[0], p[1], p[2]), 3);
            // A full render paints at least 36 of the 49 box pixels magenta; draft mode paints
            // fewer than 20.
            assertTrue(TestSupport.count(full, Color.magenta, b) >= 36);
            assertTrue(TestSupport.count(draft, Color.magenta, b) < 20);
        }
        // the wall down to the projection on z = 0 is a shade of the series colour; not in draft
        Point wall = at(c, .35, .35, .2);
        // (.35, .35) is halfway along the first segment, where the line is at z .55, so z .2 lies
        // on the wall below it. The shade is of magenta, the marker's colour, as the series reads
        // its colour from the same slot as its markers.
        assertTrue(shadeOf(full, wall, Color.magenta));
        assertEquals(0xffffff, rgb(draft, wall));
        // Draft still draws the line: .55 is the mean of .8 and .3 at the first segment's
        // midpoint, and .5 the mean of .3 and .7 at the second's.
        assertTrue(TestSupport.count(draft, Color.magenta, box(at(c, .35, .35, .55), 1)) > 0);
        assertTrue(TestSupport.count(draft, Color.magenta, box(at(c, .65, .65, .5), 1)) > 0);
    }

    @Test
    void ribbonSeries() {
        // Values .3, .8, .5 and .6 at x .1, .4, .7 and .9, spread between the planes y = .3 and y
        // = .7.
        RibbonSeries r = new RibbonSeries(new SimpleChartDataModel2D(new Object[] {.1, .4, .7, .9},
                new Object[] {.3, .8, .5, .6}), new PlaneMapper3DY(.3), new PlaneMapper3DY(.7), m(), m());
        r.setFillColor(Color.cyan);
        Chart3D c = chart(r);
        BufferedImage im = TestSupport.render(c, W, W);
        // At x .55, halfway between x .4 and .7, the top lies at (.8 + .5)/2 = .65; the wall point
        // lies on the y = .7 side, below it.
        Point top = at(c, .55, .5, .65), wall = at(c, .5, .7, .2);
        assertTrue(shadeOf(im, top, Color.cyan));
        assertTrue(shadeOf(im, wall, Color.cyan));
        // Above the ribbon's top at x .55 nothing is drawn.
        assertEquals(0xffffff, rgb(im, at(c, .55, .5, .95)));
    }

    @Test
    void dotMatrix() {
        // Three columns by two rows; cell (i, j) centres at x (i + .5)/3 and y (j + .5)/2, with
        // its dot at a height z equal to its value.
        NormalizedMatrix mx = new NormalizedMatrix(3, 2);
        mx.z[0][0] = 1;
        mx.z[1][0] = .25;
        DotMatrixSeries d = new DotMatrixSeries(mx);
        d.style.setForeground(Color.red);
        Chart3D c = chart(d);
        BufferedImage im = TestSupport.render(c, W, W);
        // The red darkens as the value falls: 1 gives full red and .25 and 0 darker shades. A zero
        // cell still gets a dot at z 0, and nothing is drawn at z 1 above it.
        assertEquals(0xff0000, rgb(im, at(c, 1 / 6.0, .25, 1)));
        assertEquals(0x7f0000, rgb(im, at(c, .5, .25, .25)));
        assertEquals(0x550000, rgb(im, at(c, 5 / 6.0, .75, 0)));
        assertEquals(0xffffff, rgb(im, at(c, 5 / 6.0, .75, 1)));
    }

    static void mouse(ChartCanvas cv, int id, int x, int y) throws Exception {
        EventQueue.invokeAndWait(() -> cv.dispatchEvent(new MouseEvent(cv, id, 0,
                id == MouseEvent.MOUSE_DRAGGED ? InputEvent.BUTTON1_DOWN_MASK : 0, x, y, 1, false, MouseEvent.BUTTON1)));
    }

    @Test
    void rotatesByDragging() throws Exception {
        Chart3D c = chart(grid(new PlaneMapper3DZ(0), Color.blue));
        c.addPlugin(new ChartRotator());
        ChartCanvas cv = new ChartCanvas(c);
        Frame f = show(cv);
        try {
            SimpleProjector3D p = (SimpleProjector3D) c.projector();
            double r = p.getRotationAngle(), e = p.getElevationAngle();
            mouse(cv, MouseEvent.MOUSE_PRESSED, 100, 100);
            // Pressing switches to draft mode for the length of the drag.
            assertTrue(c.isDraftMode());
            mouse(cv, MouseEvent.MOUSE_DRAGGED, 150, 80);
            // Rotation follows x and elevation follows y at 0.004 radians per pixel: 50 right and
            // 20 up from (100, 100) give +.2 and -.08.
            assertEquals(r + .2, p.getRotationAngle(), 1e-9);
            assertEquals(e - .08, p.getElevationAngle(), 1e-9);
            mouse(cv, MouseEvent.MOUSE_DRAGGED, 175, 90);
            // At (175, 90), 75 right and 10 up from the press, the angles are +.3 and -.04.
            assertEquals(r + .3, p.getRotationAngle(), 1e-9);
            assertEquals(e - .04, p.getElevationAngle(), 1e-9);
            mouse(cv, MouseEvent.MOUSE_DRAGGED, 600, -100);
            // A drag far right and up clamps rotation at pi/2 and elevation at 0; the next one,
            // far left and down, clamps them at 0 and pi/2.
            assertEquals(Math.PI / 2, p.getRotationAngle());
            assertEquals(0, p.getElevationAngle());
            mouse(cv, MouseEvent.MOUSE_DRAGGED, -400, 600);
            assertEquals(0, p.getRotationAngle());
            assertEquals(Math.PI / 2, p.getElevationAngle());
            assertTrue(c.isDraftMode());
            mouse(cv, MouseEvent.MOUSE_RELEASED, -400, 600);
            // Release restores full mode.
            assertFalse(c.isDraftMode());
        } finally {
            f.dispose();
        }
    }

    @Test
    void stereoChartMixesRedAndCyan() {
        Chart3DS c = new Chart3DS();
        c.setObjects(new ChartObject[] {grid(new PlaneMapper3DZ(0), Color.yellow), grid(new PlaneMapper3DX(0), Color.white)});
        ChartCanvas cv = new ChartCanvas(c);
        Frame f = show(cv);
        try {
            BufferedImage im = new BufferedImage(W, W, BufferedImage.TYPE_INT_RGB);
            Graphics g = im.getGraphics();
            g.setClip(0, 0, W, W);
            cv.paint(g);
            int mixed = 0; // the left view's gray in red, the right view's in green and blue
            for (int x = 0; x < W; x++) {
                for (int y = 0; y < W; y++) {
                    int v = im.getRGB(x, y), gr = v >> 8 & 0xff;
                    // Counts pixels whose green equals their blue but not their red.
                    mixed += gr == (v & 0xff) && gr != (v >> 16 & 0xff) ? 1 : 0;
                }
            }
            assertTrue(mixed > 100, "" + mixed);
            // both views see the yellow floor there: its gray level in all three channels
            assertEquals(0xe1e1e1, rgb(im, at(c, .5, .5, 0)));
            // Steps of .92 visit only .04 and .96, so the four points sit near the floor's
            // corners.
            for (double x = .04; x < 1; x += .92) { // the views lie where the area does: the floor reaches its corners
                for (double y = .04; y < 1; y += .92) {
                    assertEquals(0xe1e1e1, rgb(im, at(c, x, y, 0)), x + " " + y);
                }
            }
        } finally {
            f.dispose();
        }
    }

    @Test
    void stereoViewsPlaceTransformedPointsWhereProjectDoes() {
        SimpleProjector3DS p = (SimpleProjector3DS) new Chart3DS().projector();
        p.setProjectionArea(new Rectangle(W, W));
        for (double tilt : new double[] {.014, -.014}) { // the two views of Chart3DS
            p.setTiltAngle(tilt);
            p.prepare();
            for (int corner = 0; corner < 8; corner++) {
                // The bits of corner pick the coordinates: corner 5 is (1, 0, 1).
                Point3D q = new Point3D(corner & 1, corner >> 1 & 1, corner >> 2 & 1);
                Point want = p.project(q);
                // transform changes q in place, so projectTo2D reads the transformed point; the
                // two routes must agree within a pixel.
                p.transform(q); // as a connected 3D series or a ribbon draws
                Point got = p.projectTo2D(q);
                assertTrue(want.distance(got) <= 1, tilt + " " + corner + " " + want + " " + got);
            }
        }
    }

    @Test
    void untransformRecoversTransformedPoints() {
        SimpleProjector3DS stereo = new SimpleProjector3DS();
        for (SimpleProjector3D p : new SimpleProjector3D[] {new SimpleProjector3D(), stereo, stereo}) {
            // Flipping on every pass, the first included, gives the two stereo passes the tilt's
            // starting sign and then its negation.
            stereo.setTiltAngle(-stereo.getTiltAngle()); // both views of Chart3DS
            p.setProjectionArea(new Rectangle(W, W));
            // Unequal scaling per axis, so the round trip must undo each axis on its own.
            p.setScaling(2, 1.5, .5);
            p.prepare();
            Point3D q = new Point3D(.2, .3, .7);
            p.transform(q);
            p.untransform(q);
            assertArrayEquals(new double[] {.2, .3, .7}, new double[] {q.x, q.y, q.z}, 1e-5, p.getClass() + " " + stereo.getTiltAngle());
        }
    }

    @Test
    void defaultLightShadesALitSurfaceInItsOwnColour() {
        Vector3D towardLight = new Vector3D(3, 0, 2);
        towardLight.normalize();
        Color base = new Color(100, 100, 100);
        // With a null environment argument and this light direction, the shade equals the base
        // colour.
        assertEquals(base, new AmbientSurfaceColor(base, .5f).shade(new Environment3D(null), towardLight));
    }

    static Rectangle3D rect(double depth) {
        Point3D p = new Point3D(0, depth, 0);
        // All four corners at one point, so y alone sets the area's depth.
        return new Rectangle3D(p, p, p, p, null, null);
    }

    @Test
    void areasSortDeepestFirstKeepingTies() {
        Area3DSet set = new Area3DSet();
        Rectangle3D[] a = {rect(.1), rect(.5), rect(-.2), rect(.5), rect(.9), rect(.3)};
        for (Rectangle3D r : a) {
            set.add(r);
        }
        // Largest y first; the two at .5 keep their insertion order, a[1] before a[3].
        assertArrayEquals(new Area3D[] {a[4], a[1], a[3], a[5], a[0], a[2]}, set.sortedArray());
    }

    @Test
    void frontFacingAndContains() {
        Point3D a = new Point3D(0, 0, 0), b = new Point3D(1, 0, 0), c = new Point3D(1, 0, 1), d = new Point3D(0, 0, 1);
        Environment3D env = new Environment3D(null);
        // (b-a) x (c-a) points to -y, toward the viewer
        Rectangle3D front = new Rectangle3D(a, b, c, d, null, null), back = new Rectangle3D(d, c, b, a, null, null);
        // The reversed winding faces away.
        assertTrue(front.isFrontFacing(env));
        assertFalse(back.isFrontFacing(env));
        Point3D in = new Point3D(.5, 0, .5), out = new Point3D(1.5, 0, .5);
        // contains ignores winding; x 1.5 lies past the right edge.
        assertTrue(front.contains(in) && back.contains(in));
        assertFalse(front.contains(out) || back.contains(out));
        Polygon3D tri = new Polygon3D(new Point3D[] {a, b, d}, null, null);
        assertTrue(tri.isFrontFacing(env));
        // The triangle holds the points with x + z < 1: (.2, .2) sums to .4 and is inside, (.6,
        // .6) sums to 1.2 and is outside.
        assertTrue(tri.contains(new Point3D(.2, 0, .2)));
        assertFalse(tri.contains(new Point3D(.6, 0, .6)));
    }

    @Test
    void projectionPlanesZeroTheirAxis() {
        int[] planes = {ProjectionPlane.XY, ProjectionPlane.YZ, ProjectionPlane.XZ};
        double[][] want = {{.2, .4, 0}, {0, .4, .6}, {.2, 0, .6}};
        for (int i = 0; i < 3; i++) {
            Point3D p = new Point3D(.2, .4, .6);
            new ProjectionPlane(planes[i]).project(p);
            // Each plane zeroes the one axis it lacks: XY zeroes z, YZ zeroes x and XZ zeroes y.
            assertArrayEquals(want[i], new double[] {p.x, p.y, p.z});
        }
    }
}
