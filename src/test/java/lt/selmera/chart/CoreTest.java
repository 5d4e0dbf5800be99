/*
 * Tests the chart core from end to end. It renders a 2D scatter chart through DirectChartRenderer
 * into a buffered image and counts pixel colours, and it checks the repaint areas that data model
 * changes report. It also reads values back from the simple and built 1D, 2D and 3D models, and
 * normalizes a matrix whose values are all negative. TestSupport supplies a linear mapper built
 * with 0 and 4, a square marker that records the points it drew, and pixel counting.
 */
package lt.selmera.chart;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.List;

import lt.selmera.chart.chart2D.Chart2D;
import lt.selmera.chart.chart2D.PlaneMapper2D;
import lt.selmera.chart.chart2D.ScatterSeries;
import org.junit.jupiter.api.Test;

class CoreTest {
    /**
     * Both axes use the same mapper, which places x 2 halfway across and y 1 a quarter of the way
     * up.
     */
    static final AxisMapper MAP = new TestSupport.LinearMapper(0, 4);

    /**
     * Builds a scatter series over the model, with both axes mapped through MAP and each point
     * drawn with the given marker.
     */
    static ScatterSeries series(ChartDataModel2D m, Marker marker) {
        ScatterSeries s = new ScatterSeries(m, new PlaneMapper2D(), MAP, MAP);
        s.showMarkers(marker);
        return s;
    }

    static double d(Object o) {
        return ((Number) o).doubleValue();
    }

    @Test
    void render() {
        // A one-element array lets the anonymous subclass count the layouts.
        int[] layouts = {0};
        Chart2D c = new Chart2D() {
            protected void layout(Graphics g) {
                layouts[0]++;
                super.layout(g);
            }
        };
        c.setObjects(new ChartObject[] {series(new SimpleChartDataModel2D(new Object[] {0.0}, new Object[] {0.0}),
                new TestSupport.SquareMarker(Color.red))});
        BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 100, 100);
        DirectChartRenderer r = new DirectChartRenderer(c);
        r.setBounds(new Rectangle(20, 20, 60, 60));
        // Two renders into unchanged bounds; the assertion below shows that layout ran only once
        // for both.
        r.renderInto(g.create());
        r.renderInto(g.create());
        assertEquals(1, layouts[0]);
        // the default sheet fills the chart black; the marker at (20, 80) is cut at the bounds
        assertEquals(60 * 60 - 12, TestSupport.count(img, Color.black, new Rectangle(0, 0, 100, 100)));
        assertEquals(12, TestSupport.count(img, Color.red, new Rectangle(0, 0, 100, 100)));
        // New bounds lead to a second layout.
        r.setBounds(new Rectangle(0, 0, 100, 100));
        r.renderInto(g);
        assertEquals(2, layouts[0]);
        // a chart with no objects yet lays out and draws its background
        Chart2D empty = new Chart2D();
        empty.setBackground(Color.green);
        assertEquals(100 * 100, TestSupport.count(TestSupport.render(empty, 100, 100), Color.green, new Rectangle(0, 0, 100, 100)));
    }

    @Test
    void models() {
        TestSupport.SquareMarker m = new TestSupport.SquareMarker(Color.red);
        SimpleChartDataModel2D simple = new SimpleChartDataModel2D(new Object[] {2.0}, new Object[] {1.0});
        Chart2D c = new Chart2D();
        c.setObjects(new ChartObject[] {series(simple, m),
                series(ChartDataModelUtils.buildModel(new double[] {4}, new double[] {0}), m)});
        // The overridden repaint records the last area the renderer asks to repaint instead of
        // painting it.
        Rectangle[] repainted = {null};
        DirectChartRenderer r = new DirectChartRenderer(c) {
            public void repaint(Rectangle area) {
                repainted[0] = area;
            }
        };
        r.setBounds(new Rectangle(0, 0, 100, 100));
        r.renderInto(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB).getGraphics());
        // The points (2, 1) and (4, 0) land on pixels (50, 75) and (100, 100): both axes scale by
        // 25, and y is counted down from the bottom.
        assertEquals(List.of(new Point(50, 75), new Point(100, 100)), m.drawn);
        // Adding a point without naming it repaints the whole 100 by 100 area.
        simple.add(0.0, 4.0);
        assertEquals(new Rectangle(0, 0, 100, 100), repainted[0]);
        // a model that names the changed point repaints only its marker, with no update graphics here
        simple.fireModelChanged(new IndexedDataModelChangeEvent(simple, IndexedDataModelChangeEvent.CHANGED, 0, 0));
        // A 7 by 7 square centred on (50, 75), running from 47 to 53 on x.
        assertEquals(new Rectangle(47, 72, 7, 7), repainted[0]);

        SimpleChartDataModel1D one = new SimpleChartDataModel1D(new Object[] {1.0});
        one.add(2.0);
        ChartDataModel1D built = ChartDataModelUtils.buildModel(new double[] {1, 2});
        // Checks one value from each model and that the built model holds two values.
        assertArrayEquals(new double[] {1, 2, 2, 2}, new double[] {d(one.getValueAt(0)), d(one.getValueAt(1)),
                d(built.getValueAt(1)), built.getValueCount()});
        ChartDataModel3D[] threes = {new SimpleChartDataModel3D(new Object[] {1.0}, new Object[] {2.0}, new Object[] {3.0}),
                ChartDataModelUtils.buildModel(new double[] {1}, new double[] {2}, new double[] {3})};
        for (ChartDataModel3D t : threes) {
            assertArrayEquals(new double[] {1, 2, 3}, new double[] {d(t.getXValueAt(0)), d(t.getYValueAt(0)), d(t.getZValueAt(0))});
        }
    }

    @Test
    void normalizeNegatives() {
        // A two by one matrix whose values are written straight into z.
        NormalizedMatrix m = new NormalizedMatrix(2, 1);
        m.z[0][0] = -4;
        m.z[1][0] = -2;
        // The smaller value becomes 0 and the larger 1, so normalizing shifts by the minimum
        // rather than assuming the minimum is 0.
        m.normalize();
        assertArrayEquals(new double[] {0, 1}, new double[] {m.z[0][0], m.z[1][0]});
    }
}
