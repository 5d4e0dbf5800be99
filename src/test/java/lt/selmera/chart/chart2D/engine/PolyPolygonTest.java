/*
 * Checks how PolyPolygon chains line segments into polygons: a segment starting at a chain's end
 * is appended, one ending at a chain's start is prepended, and one bridging two chains merges
 * them. addRectangle then closes open chains along the rectangle's border, or adds the rectangle
 * as a polygon of its own when every chain is already closed.
 */
package lt.selmera.chart.chart2D.engine;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

class PolyPolygonTest {

    private static void assertPoints(ComplexPolygon p, double... xy) {
        // Flattens the points to x, y pairs; the message prints the actual list.
        double[] actual = new double[p.pointCount * 2];
        for (int i = 0; i < p.pointCount; i++) {
            actual[2 * i] = p.xPoints[i];
            actual[2 * i + 1] = p.yPoints[i];
        }
        assertArrayEquals(xy, actual, Arrays.toString(actual));
    }

    @Test
    void joinsPrependsAndMergesSegments() {
        PolyPolygon pp = new PolyPolygon();
        pp.addSegment(0, 0, 1, 1);
        pp.addSegment(1, 1, 2, 0);
        // Touches neither end of the first chain, so it starts a second one.
        pp.addSegment(3, 0, 4, 0);
        assertEquals(2, pp.size());
        // Links the first chain's end (2, 0) to the second's start (3, 0), merging them.
        pp.addSegment(2, 0, 3, 0);
        assertEquals(1, pp.size());
        assertPoints(pp.getPolygons()[0], 0, 0, 1, 1, 2, 0, 3, 0, 4, 0);

        pp = new PolyPolygon();
        pp.addSegment(2, 0, 3, 0);
        // Shares no end with (2, 0)..(3, 0), so two chains exist until the next segment links this
        // chain's end to the other's start.
        pp.addSegment(0, 0, 1, 0);
        pp.addSegment(1, 0, 2, 0);
        assertEquals(1, pp.size());
        assertPoints(pp.getPolygons()[0], 0, 0, 1, 0, 2, 0, 3, 0);
    }

    @Test
    void closesOpenPolygonsAlongRectangle() {
        PolyPolygon pp = new PolyPolygon();
        pp.addSegment(0, 1, 1, 2);
        pp.addSegment(1, 2, 0, 3);
        pp.addRectangle(0, 0, 4, 4);
        assertEquals(1, pp.size());
        // Both ends lie on the left edge, so the chain closes straight back to its start.
        assertPoints(pp.getPolygons()[0], 0, 1, 1, 2, 0, 3, 0, 1);

        pp = new PolyPolygon();
        pp.addSegment(0, 1, 1, 1);
        pp.addSegment(1, 1, 1, 0);
        pp.addRectangle(0, 0, 4, 4);
        assertEquals(1, pp.size());
        // From the left edge to the bottom edge: the closing path runs through the corner (0, 0)
        // between them.
        assertPoints(pp.getPolygons()[0], 0, 1, 1, 1, 1, 0, 0, 0, 0, 1);

        // across to the opposite edge: along the border through the corners beside (x0, y0)
        pp = new PolyPolygon();
        pp.addSegment(0, 3, 10, 7);
        pp.addRectangle(0, 0, 10, 10);
        assertPoints(pp.getPolygons()[0], 0, 3, 10, 7, 10, 0, 0, 0, 0, 3);

        pp = new PolyPolygon();
        pp.addSegment(3, 0, 7, 10);
        pp.addRectangle(0, 0, 10, 10);
        assertPoints(pp.getPolygons()[0], 3, 0, 7, 10, 0, 10, 0, 0, 3, 0);
    }

    @Test
    void addsRectangleOnlyWhenAllPolygonsClosed() {
        PolyPolygon pp = new PolyPolygon();
        pp.addSegment(1, 1, 2, 1);
        pp.addSegment(2, 1, 2, 2);
        pp.addSegment(2, 2, 1, 1);
        assertTrue(pp.getPolygons()[0].isClosed());
        pp.addRectangle(0, 0, 4, 4);
        assertEquals(2, pp.size());
        // The rectangle is added as a closed polygon through (0, 0), (0, 4), (4, 4), (4, 0) and
        // back.
        assertPoints(pp.getPolygons()[1], 0, 0, 0, 4, 4, 4, 4, 0, 0, 0);

        pp = new PolyPolygon();
        pp.addSegment(1, 1, 2, 1);
        pp.addSegment(2, 1, 1, 1);
        pp.addSegment(0, 1, 1, 3);
        pp.addSegment(1, 3, 0, 2);
        pp.addRectangle(0, 0, 4, 4);
        // The chain (0, 1)..(0, 2) is still open, so addRectangle only closes it and adds no
        // rectangle, leaving two polygons.
        assertEquals(2, pp.size());
    }
}
