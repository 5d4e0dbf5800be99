/*
 * Renders PieChart views and checks segment colours, separator lines, hot spots and legend
 * entries. Each segment takes a share of the circle in proportion to its value, so 1, 1 and 2 give
 * a quarter, a quarter and a half. Tests needing a canvas reuse the show, paint and at helpers of
 * Chart2DTest, and close disposes the frames they leave open.
 */
package lt.selmera.chart.chart2D;

import static lt.selmera.chart.chart2D.Chart2DTest.is;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Objects;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import lt.selmera.chart.SimpleChartDataModel1D;
import lt.selmera.chart.SimpleChartDataModel2D;
import lt.selmera.chart.TestSupport;
import lt.selmera.chart.awt.ChartCanvas;
import lt.selmera.chart.legend.Legend;
import lt.selmera.chart.legend.LegendBoxSymbol;

public class PieChartTest {
    @AfterEach
    public void close() {
        for (Frame f : Frame.getFrames())
            f.dispose();
    }

    @Test
    public void segmentsFillTheirSectors() {
        PieChart pie = new PieChart(new SimpleChartDataModel1D(new Object[] {1.0, 1.0, 2.0}));
        pie.setBackground(Color.white);
        pie.setSegmentColor(0, Color.red);
        pie.setSegmentColor(1, Color.green);
        pie.setSegmentColor(2, Color.blue);
        BufferedImage im = TestSupport.render(pie, 200, 200);
        // centre (100, 100), radius 60; clockwise from the top
        is(Color.red, im, 130, 70);
        is(Color.green, im, 130, 130);
        is(Color.blue, im, 70, 110);
        is(Color.blue, im, 70, 90);
        is(Color.white, im, 100, 30);
    }

    static boolean lineAt(PieChart pie, BufferedImage im, double degrees) {
        // Projects a polar point at the given angle and radius 0.25, then looks for a white
        // separator pixel in the 3x3 box around it.
        Point p = pie.projector().project(new PolarPoint(Math.toRadians(degrees), 0.25));
        return TestSupport.count(im, Color.white, new Rectangle(p.x - 1, p.y - 1, 3, 3)) > 0;
    }

    @Test
    public void separatorsStartTheirSegmentsAfterNarrowOnes() {
        // each value is its angle in degrees; a segment under 2 degrees gets no line but turns the next ones
        Object[] v = new Object[13];
        // 6 x 28 + 6 x 1.5 + 183 = 168 + 9 + 183 = 360.
        for (int i = 0; i < 12; i++)
            v[i] = i % 2 == 0 ? 28.0 : 1.5;
        v[12] = 183.0;
        PieChart pie = new PieChart(new SimpleChartDataModel1D(v));
        pie.setBackground(Color.white); // the separators' colour
        for (int i = 0; i < v.length; i++)
            pie.setSegmentColor(i, Color.red);
        BufferedImage im = TestSupport.render(pie, 400, 400);
        // The narrow segment 57.5..59 gets no line, and the wide one after it starts its line at
        // 59. Likewise 146..147.5 moves the next line to 147.5, which the box at 147 still
        // catches; 84 and 140 lie inside wide segments.
        assertTrue(lineAt(pie, im, 59));
        assertTrue(lineAt(pie, im, 147));
        assertFalse(lineAt(pie, im, 84));
        assertFalse(lineAt(pie, im, 140));
    }

    @Test
    public void segmentHotSpotsFindTheSegmentUnderAPoint() throws Exception {
        // the pie's adapter of a 2D model: Y values are the segments; no X values, so no labels
        PieChart pie = new PieChart(new SimpleChartDataModel2D(new Object[] {null, null}, new Object[] {1.0, 3.0}));
        pie.setBackground(Color.white);
        pie.setSegmentColor(0, Color.red);
        pie.setSegmentColor(1, Color.blue);
        ChartCanvas canvas = Chart2DTest.show(pie);
        BufferedImage im = Chart2DTest.paint(canvas);
        Rectangle a = pie.projector().getProjectionArea();
        // q is a tenth of the area width; segment 0 (value 1) fills the upper right quarter and
        // segment 1 (value 3) the other three.
        int cx = a.x + a.width / 2, cy = a.y + a.height / 2, q = a.width / 10;
        is(Color.red, im, cx + q, cy - q);
        is(Color.blue, im, cx - q, cy + q);
        is(Color.blue, im, cx + q, cy + q);
        assertEquals(pie.getSegmentEntity(0), Chart2DTest.at(canvas, cx + q, cy - q));
        assertEquals(pie.getSegmentEntity(1), Chart2DTest.at(canvas, cx - q, cy + q));
        assertEquals(pie.getSegmentEntity(1), Chart2DTest.at(canvas, cx + q, cy + q));
        // Four tenths of the width right of the centre lies outside the pie, where no entity is
        // found.
        assertNull(Chart2DTest.at(canvas, cx + 4 * q, cy));
    }

    @Test
    public void legendHasABoxPerLabelledSegment() {
        PieChart pie = new PieChart(new SimpleChartDataModel2D(new Object[] {null, "b"}, new Object[] {1.0, 3.0}));
        pie.setSegmentColor(0, Color.blue);
        pie.setSegmentColor(1, Color.red);
        Legend.Entry[] l = pie.createLegendEntries();
        // The entry array can hold nulls; only segment 1 has an X value, so only it gets an entry.
        assertEquals(1, Arrays.stream(l).filter(Objects::nonNull).count());
        Legend.Entry e = Arrays.stream(l).filter(Objects::nonNull).findFirst().get();
        assertEquals("b", e.getLabel());
        assertTrue(e.getSymbol() instanceof LegendBoxSymbol);
        assertEquals(pie.getSegmentEntity(1), e.getSymbol().getReferencedEntity());
        BufferedImage im = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        // The box symbol paints in its segment's colour, red.
        e.getSymbol().draw(im.getGraphics(), new Rectangle(0, 0, 4, 4));
        is(Color.red, im, 1, 1);
    }
}
