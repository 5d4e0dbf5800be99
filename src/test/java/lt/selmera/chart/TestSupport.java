/*
 * Supplies the pieces the chart tests share: a linear axis mapper whose scale marks every quarter,
 * a square marker that records each centre it paints, a helper that renders a view into an
 * off-screen image, and a pixel counter. A typical check builds a chart from these mappers and
 * markers and renders it with render. It then compares count results, or the marker's drawn list,
 * with positions worked out from the mapper's arithmetic. Nothing is shared between calls except
 * each marker's own list and box.
 */
package lt.selmera.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * What a caller hands the library: a linear axis mapper with its scale, and a marker. The marker
 * is also a Color, since a series reads its markers and its colour from one style slot (every
 * style name is blank), and a plain marker would fail the colour read.
 */
public final class TestSupport {
    /** Maps numbers from lo to hi onto 0..1; its scale has a mark at each quarter. */
    public static class LinearMapper extends AbstractAxisMapper {
        /**
         * lo equal to hi makes map divide by zero, which in double arithmetic gives an infinite or
         * NaN position rather than an exception.
         */
        final double lo, hi;

        public LinearMapper(double lo, double hi) {
            this.lo = lo;
            this.hi = hi;
        }

        /**
         * Linear and unclamped: on 0..4 the value 2.0 maps to 0.5 and 5.0 to 1.25, so values
         * outside the range land outside 0..1; the value must be a Number or the cast throws.
         */
        public double map(Object value) {
            return (((Number) value).doubleValue() - lo) / (hi - lo);
        }

        /**
         * Inverse of map, returning a boxed Double: position 0.5 on 0..4 gives 2.0.
         */
        public Object mapBack(double position) {
            return lo + position * (hi - lo);
        }

        public String formatKey(Object value) {
            return String.valueOf(value);
        }

        public AxisScale getScale() {
            // A new scale object on each call, reading lo and hi from the mapper. Mark m sits at
            // m/4 and is labelled lo + m(hi - lo)/4, so on 0..4 the five marks read 0.0, 1.0, 2.0,
            // 3.0 and 4.0.
            return new AxisScale() {
                public AxisScale getSubScale() {
                    return null;
                }

                public String getLabelAt(int mark) {
                    return String.valueOf(lo + mark * (hi - lo) / 4);
                }

                public int findNearestMark(double position) {
                    // Clamps to 0..1 before rounding, so the result is always a valid mark 0..4:
                    // position 0.6 gives round(2.4) = 2, and -0.3 or 1.7 give 0 and 4.
                    return (int) Math.round(Math.max(0, Math.min(1, position)) * 4);
                }

                public int getMarkCount() {
                    return 5;
                }

                public double mapMark(int mark) {
                    return mark / 4.0;
                }
            };
        }
    }

    /** A filled square of 7 pixels centred on each point; it remembers where it drew. */
    public static class SquareMarker extends Color implements Marker {
        /**
         * Grows by one centre on every draw and is never cleared, since reset does nothing;
         * callers compare it with expected points in drawing order.
         */
        public final java.util.List<java.awt.Point> drawn = new java.util.ArrayList<>();
        private final Rectangle bounds = new Rectangle();

        public SquareMarker(Color color) {
            // The one-int Color constructor takes only the RGB bits, so the marker is always
            // opaque whatever the alpha of the given colour.
            super(color.getRGB());
        }

        public void setLocation(Projector projector, NormalizedPoint p) {
            java.awt.Point at = projector.project(p);
            // The box starts 3 pixels left of and above the projected point, so that point is its
            // centre: a point at (40, 50) fills x 37..43 and y 47..53.
            bounds.setBounds(at.x - 3, at.y - 3, 7, 7);
        }

        public void setEntity(ChartEntity entity) {
        }

        public void prepare(Graphics g) {
        }

        public void draw(Graphics g) {
            // Paints in its own colour, which is why the marker is itself a Color.
            g.setColor(this);
            g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
            // Records the centre recovered from the box, the same point setLocation projected.
            drawn.add(new java.awt.Point(bounds.x + 3, bounds.y + 3));
        }

        public Rectangle getBounds() {
            // A copy, so a caller changing the returned rectangle cannot move where the marker
            // draws next.
            return new Rectangle(bounds);
        }

        public void reset() {
        }
    }

    /** Draws the view with a DirectChartRenderer into a white image of the given size, at (0, 0). */
    public static BufferedImage render(View view, int width, int height) {
        // TYPE_INT_RGB starts black, so the white fill is what every pixel the chart leaves
        // unpainted shows.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, width, height);
        DirectChartRenderer renderer = new DirectChartRenderer(view);
        renderer.setBounds(new Rectangle(0, 0, width, height));
        renderer.renderInto(g);
        g.dispose();
        return image;
    }

    /** The number of pixels of the image in the given colour inside the rectangle. */
    public static int count(BufferedImage image, Color color, Rectangle r) {
        int n = 0;
        // Both loops clamp the rectangle to the image, so parts outside it count nothing and an
        // empty or wholly outside rectangle gives 0.
        for (int x = Math.max(0, r.x); x < Math.min(image.getWidth(), r.x + r.width); x++) {
            for (int y = Math.max(0, r.y); y < Math.min(image.getHeight(), r.y + r.height); y++) {
                // Only the low 24 bits are compared, so alpha never affects a match.
                n += (image.getRGB(x, y) & 0xffffff) == (color.getRGB() & 0xffffff) ? 1 : 0;
            }
        }
        return n;
    }

    private TestSupport() {
    }
}
