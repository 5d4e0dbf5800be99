/*
 * Shows a Chart2D holding one scatter series in a real Frame through ChartCanvas, waits until the
 * marker has drawn, and inspects the screen with java.awt.Robot, so a display is needed. The model
 * starts with one point at (2, 2), and both mappers span 0..4, so points land at fixed fractions
 * of the chart bounds. The hot-spot test installs its map before show so it is in place for the
 * first paint. Each test gets fresh fields, as JUnit creates a new instance per test method.
 */
package lt.selmera.chart.awt;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

import lt.selmera.chart.ChartDataModelAnnotations;
import lt.selmera.chart.ChartEntity;
import lt.selmera.chart.ChartObject;
import lt.selmera.chart.SimpleChartDataModel2D;
import lt.selmera.chart.SimpleHotSpotMap;
import lt.selmera.chart.TestSupport;
import lt.selmera.chart.chart2D.Chart2D;
import lt.selmera.chart.chart2D.PlaneMapper2D;
import lt.selmera.chart.chart2D.ScatterSeries;
import org.junit.jupiter.api.Test;

class ChartCanvasTest {
    /**
     * One point at (2, 2); the annotation methods give index i a label and a description, which
     * the point's hot-spot entity returns as its short description and description.
     */
    static class Notes extends SimpleChartDataModel2D implements ChartDataModelAnnotations {
        Notes() {
            super(new Object[] {2.0}, new Object[] {2.0});
        }

        public String getLabelAt(int i) {
            return "label" + i;
        }

        public String getDescriptionAt(int i) {
            return "about" + i;
        }
    }

    final TestSupport.SquareMarker marker = new TestSupport.SquareMarker(Color.red);
    final Notes model = new Notes();
    final ScatterSeries series = new ScatterSeries(model, new PlaneMapper2D(),
            new TestSupport.LinearMapper(0, 4), new TestSupport.LinearMapper(0, 4));
    final Chart2D chart = new Chart2D();
    final ChartCanvas canvas = new ChartCanvas(chart);

    /**
     * Markers, background and objects are set before the frame appears, so the first paint already
     * includes the series; waiting for a drawn marker proves a paint has happened.
     */
    Frame show() throws Exception {
        series.showMarkers(marker);
        chart.setBackground(Color.white);
        chart.setObjects(new ChartObject[] {series});
        Frame f = new Frame();
        f.add(canvas);
        f.setSize(210, 160);
        f.setVisible(true);
        await(() -> marker.drawn.size() > 0);
        return f;
    }

    static void await(BooleanSupplier done) throws Exception {
        // Polls up to 200 times at 25 ms, about 5 seconds; the final assert reads the condition
        // again, so a success on the last poll still passes.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    int red(Robot robot) {
        // Lets pending paints reach the screen before the capture.
        robot.waitForIdle();
        BufferedImage shot = robot.createScreenCapture(new Rectangle(canvas.getLocationOnScreen(), canvas.getSize()));
        // the points at 2 and 1 lie at the centre and the lower left quarter of the chart
        Rectangle b = chart.getBounds();
        // Chart bounds are relative to the canvas, matching the capture's origin. Each 9-pixel box
        // reaches 4 pixels either side of a point and covers its 7x7 square with a pixel to spare.
        // The second count is weighted by 100, so one number tells the two apart: 49 means only
        // the centre marker and 4949 both.
        return TestSupport.count(shot, Color.red, new Rectangle(b.x + b.width / 2 - 4, b.y + b.height / 2 - 4, 9, 9))
                + 100 * TestSupport.count(shot, Color.red, new Rectangle(b.x + b.width / 4 - 4, b.y + b.height * 3 / 4 - 4, 9, 9));
    }

    @Test
    void paintsInFrame() throws Exception {
        Frame f = show();
        try {
            Robot robot = new Robot();
            // The chart is laid out with a 5-pixel inset on each side of the canvas.
            assertEquals(new Rectangle(5, 5, canvas.getWidth() - 10, canvas.getHeight() - 10), chart.getBounds());
            assertEquals(49, red(robot));
            int n = marker.drawn.size();
            model.add(1.0, 1.0);
            // Adding a point repaints both markers, so the list grows by at least two.
            await(() -> marker.drawn.size() > n + 1);
            assertEquals(49 + 4900, red(robot));
        } finally {
            f.dispose();
        }
    }

    @Test
    void hotSpots() throws Exception {
        SimpleHotSpotMap map = new SimpleHotSpotMap();
        canvas.setHotSpotMap(map);
        Frame f = show();
        try {
            Rectangle b = chart.getBounds();
            // Two pixels right of and above the centre is still inside the 7-pixel square, which
            // reaches 3 pixels each way.
            ChartEntity e = map.findEntityAt(new Point(b.x + b.width / 2 + 2, b.y + b.height / 2 - 2));
            assertEquals("label0", e.getShortDescription());
            assertEquals("about0", e.getDescription());
            assertSame(series, e.getParentEntity());
            // Clearing the series also removes the marker entity registered under it, so the
            // centre then finds nothing.
            map.clearEntity(series);
            assertNull(map.findEntityAt(new Point(b.x + b.width / 2, b.y + b.height / 2)));
        } finally {
            f.dispose();
        }
    }
}
