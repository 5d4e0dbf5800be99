/*
 * Renders Chart2D objects into 200x100 off-screen images with DirectChartRenderer and checks
 * pixels or colour counts against positions worked out from the unit mapper. x maps to x*200 and y
 * to 100 - y*100, so (0.2, 0.5) lands at (40, 50). Tests that need a ChartCanvas show it in a
 * packed Frame, then paint and dispatch mouse events on the AWT event thread through
 * invokeAndWait. close disposes every frame after each test. The last tests check legends, the
 * vertical axis width and the label layouter without drawing a chart.
 */
package lt.selmera.chart.chart2D;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import lt.selmera.chart.*;
import lt.selmera.chart.TestSupport.LinearMapper;
import lt.selmera.chart.TestSupport.SquareMarker;
import lt.selmera.chart.awt.ChartCanvas;
import lt.selmera.chart.legend.Legend;
import lt.selmera.chart.mapper.NullAxisMapper;

public class Chart2DTest {
    /**
     * Maps 0..1 onto itself, so data values are already normalized positions.
     */
    static final AxisMapper UNIT = new LinearMapper(0, 1);
    static final long DAY = 86400000L;

    /** The caller's time mapper: four days from the epoch onto 0..1. */
    static class DayMapper extends AbstractAxisMapper {
        public double map(Object d) {
            // Milliseconds over four days: day 1 maps to 0.25 and day 2 to 0.5, which are x 50 and
            // x 100 in a 200-wide image.
            return ((Date) d).getTime() / (4.0 * DAY);
        }

        public String formatKey(Object d) {
            return String.valueOf(d);
        }

        public AxisScale getScale() {
            return null;
        }
    }

    static SimpleChartDataModel2D model(double... xy) {
        // Splits interleaved x, y pairs; an odd trailing value is dropped by the integer halving.
        Object[] x = new Object[xy.length / 2], y = new Object[xy.length / 2];
        for (int i = 0; i < x.length; i++) {
            x[i] = xy[2 * i];
            y[i] = xy[2 * i + 1];
        }
        return new SimpleChartDataModel2D(x, y);
    }

    static Chart2D chart(ChartObject... objects) {
        Chart2D c = new Chart2D();
        c.setBackground(Color.white);
        c.setObjects(objects);
        return c;
    }

    static BufferedImage draw(ChartObject... objects) {
        return TestSupport.render(chart(objects), 200, 100);
    }

    static void is(Color c, BufferedImage im, int x, int y) {
        // Compares only the RGB bits; the message names the pixel.
        assertEquals(c.getRGB() & 0xffffff, im.getRGB(x, y) & 0xffffff, x + "," + y);
    }

    static int count(BufferedImage im, Color c) {
        return TestSupport.count(im, c, new Rectangle(0, 0, im.getWidth(), im.getHeight()));
    }

    static ChartCanvas show(View chart) {
        ChartCanvas canvas = new ChartCanvas(chart);
        canvas.setHotSpotMap(new SimpleHotSpotMap());
        Frame f = new Frame();
        f.add(canvas);
        // pack sizes the frame to the canvas's preferred size, so tests read positions from the
        // chart's projector rather than assume them.
        f.pack();
        f.setVisible(true);
        return canvas;
    }

    static BufferedImage paint(ChartCanvas c) throws Exception {
        BufferedImage im = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        // Paints on the event thread and waits, so the image is complete on return; the explicit
        // clip covers the whole image.
        EventQueue.invokeAndWait(() -> {
            Graphics g = im.getGraphics();
            g.setClip(0, 0, im.getWidth(), im.getHeight());
            c.paint(g);
        });
        return im;
    }

    static ChartEntity at(ChartCanvas c, int x, int y) throws Exception {
        ChartEntity[] e = new ChartEntity[1];
        // The one-element array carries the result out of the lambda.
        EventQueue.invokeAndWait(() -> e[0] = c.getHotSpotMap().findEntityAt(new Point(x, y)));
        return e[0];
    }

    static void mouse(ChartCanvas c, int id, int x, int y) throws Exception {
        // Button 1 is held in the modifiers for every event id, with a click count of 1.
        EventQueue.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1)));
    }

    @AfterEach
    public void close() {
        for (Frame f : Frame.getFrames())
            f.dispose();
    }

    @Test
    public void gridFillsTheProjectionArea() {
        Grid grid = new Grid(new PlaneMapper2D(), UNIT, UNIT);
        grid.setGridColor(Color.blue);
        BufferedImage im = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        DirectChartRenderer r = new DirectChartRenderer(chart(grid));
        r.setBounds(new Rectangle(20, 10, 160, 80));
        r.renderInto(im.getGraphics());
        // Every pixel of the 160x80 renderer bounds is blue and no pixel outside them is, so the
        // grid fills exactly the bounds it is given, not the whole image.
        assertEquals(160 * 80, count(im, Color.blue));
        assertEquals(160 * 80, TestSupport.count(im, Color.blue, new Rectangle(20, 10, 160, 80)));
    }

    @Test
    public void scatterMarksPointsInsideTheArea() {
        SquareMarker m = new SquareMarker(Color.red);
        // The second point, x 1.5, maps past 1 and is skipped; the third, (0.7, 0.25), lands at
        // (140, 75).
        ScatterSeries s = new ScatterSeries(model(0.2, 0.5, 1.5, 0.5, 0.7, 0.25), new PlaneMapper2D(), UNIT, UNIT);
        s.showMarkers(m);
        BufferedImage im = draw(s);
        assertEquals(Arrays.asList(new Point(40, 50), new Point(140, 75)), m.drawn);
        // Two 49-pixel squares and nothing else is red.
        assertEquals(49, TestSupport.count(im, Color.red, new Rectangle(137, 72, 7, 7)));
        assertEquals(98, count(im, Color.red));
    }

    @Test
    public void connectedJoinsPointsInOrder() {
        ConnectedSeries s = new ConnectedSeries(model(0.1, 0.2, 0.5, 0.2, 0.5, 0.8), new PlaneMapper2D(), UNIT, UNIT);
        s.showMarkers(new SquareMarker(Color.blue));
        BufferedImage im = draw(s);
        // The points sit at (20, 80), (100, 80) and (100, 20); (60, 80) is on the first segment,
        // (100, 50) on the second, and (60, 50) between them stays clear.
        is(Color.blue, im, 60, 80);
        is(Color.blue, im, 100, 50);
        is(Color.white, im, 60, 50);
    }

    @Test
    public void splineDrawsASmoothCurveOrNothing() {
        SplineSeries s = new SplineSeries(model(0, 0.5, 0.5, 0.9, 1, 0.5), new PlaneMapper2D(), UNIT, UNIT);
        s.showMarkers(new SquareMarker(Color.blue));
        BufferedImage im = draw(s);
        // the curve passes 0.775 at x = 0.25 (y 22.5), above the chord's 0.7 (y 30)
        int top = 0;
        // Scans down column 50 to the first non-white pixel, the curve's top there.
        while ((im.getRGB(50, top) & 0xffffff) == 0xffffff)
            top++;
        assertEquals(22.5, top, 1);
        // The x values are out of order; only the three markers appear, 3 x 49 pixels, so no curve
        // is drawn.
        s = new SplineSeries(model(0.5, 0.5, 0.2, 0.5, 0.8, 0.5), new PlaneMapper2D(), UNIT, UNIT);
        s.showMarkers(new SquareMarker(Color.blue));
        assertEquals(3 * 49, count(draw(s), Color.blue));
    }

    @Test
    public void stockDrawsBarsAndCandles() {
        // Open, low, high and close per day: the first day rises from 0.4 to 0.6, the second falls
        // from 0.6 to 0.4, and both span 0.2..0.8, which is y 80..20.
        SimpleStockDataModel model = new SimpleStockDataModel(new Date[] {new Date(DAY), new Date(2 * DAY)},
                new double[] {.4, .6}, new double[] {.2, .2}, new double[] {.8, .8}, new double[] {.6, .4});
        StockSeries s = new StockSeries(model, new DayMapper(), UNIT);
        s.setDrawMode(StockSeries.QUOTE_OHLC);
        Chart2D c = chart(s);
        BufferedImage im = TestSupport.render(c, 200, 100);
        // rising at x 50: open tick left, close tick right; falling at x 100 in red
        is(Color.black, im, 50, 30);
        is(Color.black, im, 40, 60);
        is(Color.black, im, 60, 40);
        is(Color.white, im, 60, 60);
        is(Color.red, im, 100, 30);
        is(Color.red, im, 90, 40);
        is(Color.red, im, 110, 60);
        is(Color.white, im, 90, 50);
        s.setDrawMode(StockSeries.QUOTE_CANDLE);
        im = TestSupport.render(c, 200, 100);
        // The rising candle is hollow, white at (45, 50) with black at (33, 50); the falling one
        // is filled red, and its wick below the body, at (100, 70), is black.
        is(Color.white, im, 45, 50);
        is(Color.black, im, 33, 50);
        is(Color.black, im, 50, 30);
        is(Color.red, im, 90, 50);
        is(Color.black, im, 100, 70);
    }

    @Test
    public void eventLineRunsFromStartToEnd() {
        SimpleEventChartDataModel model = new SimpleEventChartDataModel();
        // Start, end and level: this event runs x 40..120 at y 50.
        model.addEvent(0.2, 0.6, 0.5);
        model.addEvent(1.5, 2.0, 0.75); // right of the area, before a visible event
        // Starts left of the area, so only its end marker is drawn, at (60, 75), while its line
        // still runs in from the left edge.
        model.addEvent(-0.5, 0.3, 0.25);
        EventSeries s = new EventSeries(model, new PlaneMapper2D(), UNIT, UNIT);
        SquareMarker m = new SquareMarker(Color.green);
        s.showMarkers(m, m);
        BufferedImage im = draw(s);
        // The event wholly right of the area draws no markers, and the remaining markers come in
        // model order.
        assertEquals(Arrays.asList(new Point(40, 50), new Point(120, 50), new Point(60, 75)), m.drawn);
        is(Color.green, im, 80, 50);
        // The line is thin: two pixels below it is white, as is x 130 past its end.
        is(Color.white, im, 80, 52);
        is(Color.white, im, 130, 50);
        is(Color.green, im, 0, 75);
        is(Color.white, im, 70, 75);
        // clearing the model repaints the chart
        Rectangle[] repainted = {null};
        // Records the area asked for instead of painting.
        DirectChartRenderer r = new DirectChartRenderer(chart(s)) {
            public void repaint(Rectangle area) {
                repainted[0] = area;
            }
        };
        r.setBounds(new Rectangle(0, 0, 200, 100));
        // Renders once, so the renderer has drawn the chart before the model changes.
        r.renderInto(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB).getGraphics());
        model.removeAll();
        // The repaint covers the renderer's whole bounds.
        assertEquals(new Rectangle(0, 0, 200, 100), repainted[0]);
    }

    static DensityMap densityMap() {
        // A 2x2 grid indexed [x][y] with y 0 at the bottom: the bottom row holds 0 and 1 and the
        // top row 0.5 and 0. With three palette colours, 0 paints red, 0.5 green and 1 blue.
        NormalizedMatrix mx = new NormalizedMatrix(2, 2);
        mx.z[1][0] = 1;
        mx.z[0][1] = 0.5;
        DensityMap d = new DensityMap(new PlaneMapper2D(), mx);
        d.setPalette(new Color[] {Color.red, Color.green, Color.blue});
        return d;
    }

    static void quadrants(BufferedImage im, Rectangle a) {
        // Samples the centre of each quarter of area a.
        int l = a.x + a.width / 4, r = a.x + 3 * a.width / 4, t = a.y + a.height / 4, b = a.y + 3 * a.height / 4;
        is(Color.red, im, l, b);
        is(Color.blue, im, r, b);
        is(Color.green, im, l, t);
        is(Color.red, im, r, t);
    }

    @Test
    public void densityMapPaintsCellsInPaletteColours() throws Exception {
        quadrants(draw(densityMap()), new Rectangle(0, 0, 200, 100));
        Chart2D c = chart(densityMap());
        BufferedImage im = paint(show(c));
        // On a canvas the positions come from the projector's area, not from the image size.
        quadrants(im, c.projector().getProjectionArea());
    }

    @Test
    public void horizontalMarkerLineAtItsLevel() {
        HorizontalMarkerLine h = new HorizontalMarkerLine(new PlaneMapper2D(), new LinearMapper(0, 10));
        h.setColor(Color.red);
        // Level 2.5 on 0..10 maps to 0.25, which is row 100 - 25 = 75.
        h.setLevel(2.5);
        BufferedImage im = draw(h);
        // Exactly one full-width row is red: the line is one pixel thick and appears nowhere else.
        assertEquals(200, TestSupport.count(im, Color.red, new Rectangle(0, 75, 200, 1)));
        assertEquals(200, count(im, Color.red));
    }

    @Test
    public void boxZoomerZoomsToTheDraggedBox() throws Exception {
        // Wrapping the unit mappers lets the zoomer narrow their view ranges.
        ScrollableAxisMapper xs = new ScrollableAxisMapper(new LinearMapper(0, 1));
        ScrollableAxisMapper ys = new ScrollableAxisMapper(new LinearMapper(0, 1));
        ScatterSeries s = new ScatterSeries(model(0.4, 0.5), new PlaneMapper2D(), xs, ys);
        SquareMarker m = new SquareMarker(Color.red);
        s.showMarkers(m);
        Chart2D c = chart(s);
        c.addPlugin(new BoxZoomer(xs, ys));
        ChartCanvas canvas = show(c);
        // The first paint lays out the projection area that the drag positions are taken from.
        paint(canvas);
        Rectangle a = c.projector().getProjectionArea();
        // The press is a fifth of the area in from its top-left corner, and the drag ends three
        // fifths in.
        int x0 = a.x + a.width / 5, y0 = a.y + a.height / 5, x1 = a.x + 3 * a.width / 5, y1 = a.y + 3 * a.height / 5;
        mouse(canvas, MouseEvent.MOUSE_PRESSED, x0, y0);
        mouse(canvas, MouseEvent.MOUSE_DRAGGED, x1, y1);
        BufferedImage im = paint(canvas);
        // While dragging, a dark gray box outline appears; the midpoints of its left and bottom
        // edges are checked.
        is(Color.darkGray, im, x0, (y0 + y1) / 2);
        is(Color.darkGray, im, (x0 + x1) / 2, y1);
        mouse(canvas, MouseEvent.MOUSE_RELEASED, x1, y1);
        assertEquals(0.2, xs.getViewRange().getMinimum(), 0.01);
        assertEquals(0.6, xs.getViewRange().getMaximum(), 0.01);
        // Screen y grows downward, so a drag from a fifth to three fifths down selects y 0.8 down
        // to 0.4.
        assertEquals(0.4, ys.getViewRange().getMinimum(), 0.01);
        assertEquals(0.8, ys.getViewRange().getMaximum(), 0.01);
        im = paint(canvas);
        assertEquals(0, count(im, Color.darkGray));
        // The point (0.4, 0.5) now maps to ((0.4 - 0.2)/0.4, (0.5 - 0.4)/0.4) = (0.5, 0.25), and
        // the last marker drawn sits there.
        assertEquals(c.projector().project(new Point2D(0.5, 0.25)), m.drawn.get(m.drawn.size() - 1));
        c.removeBoxZoomer();
        mouse(canvas, MouseEvent.MOUSE_PRESSED, x0, y0);
        mouse(canvas, MouseEvent.MOUSE_DRAGGED, x1, y1);
        mouse(canvas, MouseEvent.MOUSE_RELEASED, x1, y1);
        // After removeBoxZoomer the same drag leaves the range at 0.2..0.6 and draws no box.
        assertEquals(0.6, xs.getViewRange().getMaximum(), 0.01);
        assertEquals(0, count(paint(canvas), Color.darkGray));
    }

    @Test
    public void scrollableMapperSpreadsItsViewRange() {
        ScrollableAxisMapper sm = new ScrollableAxisMapper(new LinearMapper(0, 10));
        int[] told = new int[1];
        sm.addListener(x -> told[0]++);
        // View range 0.2..0.6 of the base mapper: 4.0 maps to 0.4 in the base, then to (0.4 -
        // 0.2)/0.4 = 0.5 in the view.
        sm.getViewRange().setRange(0.2, 0.6);
        assertEquals(0.5, sm.map(4.0), 1e-9);
        assertEquals(4.0, (Double) sm.mapBack(0.5), 1e-9);
        sm.getViewRange().setMinimum(0.4);
        // With the minimum at 0.4, base 0.4 is the view's left end, 0.
        assertEquals(0.0, sm.map(4.0), 1e-9);
        assertEquals(0.25, sm.getScale().mapMark(2), 1e-9);
        // One notification per change: setRange and setMinimum.
        assertEquals(2, told[0]);
    }

    @Test
    public void legendHasAnEntryPerSeriesWithASymbol() {
        ScatterSeries s = new ScatterSeries(model(0.5, 0.5), new PlaneMapper2D(), UNIT, UNIT);
        s.setName("dots");
        EventSeries e = new EventSeries(new SimpleEventChartDataModel(), new PlaneMapper2D(), UNIT, UNIT);
        e.setName("events");
        Chart2D c = chart(new Grid(new PlaneMapper2D(), UNIT, UNIT), s, densityMap(), e);
        Legend.Entry[] l = c.createLegendEntries();
        // Only the two series get entries, in object order; the grid and the density map add none.
        assertEquals(2, l.length);
        assertEquals("dots", l[0].getLabel());
        assertSame(s, l[0].getSymbol().getReferencedEntity());
        assertEquals("events", l[1].getLabel());
        assertSame(e, l[1].getSymbol().getReferencedEntity());
    }

    @Test
    public void legendSymbolStaysInsideItsBounds() {
        EventSeries e = new EventSeries(new SimpleEventChartDataModel(), new PlaneMapper2D(), UNIT, UNIT);
        e.setColor(Color.red);
        BufferedImage im = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        chart(e).createLegendEntries()[0].getSymbol().draw(im.getGraphics(), new Rectangle(5, 4, 30, 12));
        // a line across the middle and a tick at either end
        assertEquals(30 + 2 * 12 - 2, TestSupport.count(im, Color.red, new Rectangle(5, 4, 30, 12)));
        assertEquals(30 + 2 * 12 - 2, count(im, Color.red));
    }

    @Test
    public void verticalAxisWithoutScaleHasNoLabels() {
        Axis2DY y = new Axis2DY(new NullAxisMapper());
        Font font = new Font(Font.DIALOG, Font.PLAIN, 12);
        y.setKeyLabelFont(font);
        Graphics g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();
        y.prepare(g);
        // With no scale, the axis width is only three space widths of the key label font.
        assertEquals(3 * g.getFontMetrics(font).stringWidth(" "), y.getWidth());
    }

    static class Label implements LinearLabelLayouter.Label {
        final int level, start, end;

        Label(int level, int start, int end) {
            this.level = level;
            this.start = start;
            this.end = end;
        }

        public int position() {
            return (start + end) / 2;
        }

        public int startPos() {
            return start;
        }

        public int endPos() {
            return end;
        }

        public int level() {
            return level;
        }

        /**
         * Does nothing, so the layouter's effect shows only in which slots it sets to null.
         */
        public void moveTo(int pos) {
        }
    }

    @Test
    public void labelLayouterDropsOutOfRangeAndOverlappingLabels() {
        Label a = new Label(1, 10, 30), h = new Label(1, 33, 45), d = new Label(2, 50, 60);
        for (boolean sparse : new boolean[] {false, true}) {
            // a finer label overlapping a coarser one, one out at each end, one overlapping an earlier
            // one of its level, one overlapping only a dropped label
            Label[] labels = {new Label(2, 20, 40), a, new Label(1, -5, 5), new Label(1, 25, 35), h, d, new Label(1, 90, 110)};
            DefaultLinearLabelLayouter layouter = new DefaultLinearLabelLayouter();
            layouter.setVisibleRange(0, 100);
            layouter.setSparseMode(sparse);
            layouter.layout(labels);
            // Level 1 is coarser: the level 2 label at 20..40 is dropped for overlapping a, though
            // it comes first. The two out-of-range labels and 25..35, which overlaps a, are
            // dropped; h stays, as everything it overlaps was dropped. d stays in normal mode but
            // is dropped in sparse mode.
            assertArrayEquals(new Label[] {null, a, null, null, h, sparse ? null : d, null}, labels);
        }
    }
}
