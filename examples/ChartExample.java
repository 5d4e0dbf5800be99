/*
 * Builds a small ribbon chart of thirteen monthly values along a sine curve and shows it in an AWT
 * window. Mapper turns raw numbers from 0 to max into the chart's 0..1 and supplies a fixed scale
 * of five marks. One Mapper with max 12 serves as x for both the floor grid and the ribbon, so
 * their lines match. The floor and the ribbon go to a Chart3D with a ChartRotator plugin, and a
 * ChartCanvas paints that chart inside a Frame.
 */
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import lt.selmera.chart.AbstractAxisMapper;
import lt.selmera.chart.AxisScale;
import lt.selmera.chart.ChartObject;
import lt.selmera.chart.Grid;
import lt.selmera.chart.SimpleChartDataModel2D;
import lt.selmera.chart.awt.ChartCanvas;
import lt.selmera.chart.chart3D.Chart3D;
import lt.selmera.chart.chart3D.ChartRotator;
import lt.selmera.chart.chart3D.PlaneMapper3DY;
import lt.selmera.chart.chart3D.PlaneMapper3DZ;
import lt.selmera.chart.chart3D.RibbonSeries;

/**
 * A 3D ribbon over a small data model of its own, on a floor grid, in a window; drag the mouse to
 * rotate it. Run: java -cp target/classes examples/ChartExample.java
 */
public class ChartExample {
    /** The caller's part: maps numbers from 0 to max onto the chart's 0..1. */
    static class Mapper extends AbstractAxisMapper {
        /**
         * Upper end of the value range; it must not be 0, since map divides by it.
         */
        private final double max;

        Mapper(double max) {
            this.max = max;
        }

        public double map(Object value) {
            // With max 12, month 6 maps to 0.5; values above max land past 1.
            return ((Number) value).doubleValue() / max;
        }

        public String formatKey(Object value) {
            return String.valueOf(value);
        }

        public AxisScale getScale() {
            return new AxisScale() {
                public AxisScale getSubScale() {
                    return null;
                }

                public String getLabelAt(int mark) {
                    // Marks fall at quarters of max: with max 10, mark 3 is labelled 7.5.
                    return String.valueOf(mark * max / 4);
                }

                public int findNearestMark(double position) {
                    // Inverse of mapMark, rounded to the nearest quarter: position 0.6 gives
                    // round(2.4) = 2.
                    return (int) Math.round(position * 4);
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

    public static void main(String[] args) {
        SimpleChartDataModel2D model = new SimpleChartDataModel2D();
        for (int month = 0; month <= 12; month++) {
            // The values stay within 1..9, inside the 0..10 of the y mapper.
            model.add(Double.valueOf(month), Double.valueOf(5 + 4 * Math.sin(month / 2.0)));
        }
        Mapper x = new Mapper(12), y = new Mapper(10);

        Grid floor = new Grid(new PlaneMapper3DZ(0), x, new Mapper(1));
        floor.setFillColor(new Color(225, 225, 235));
        RibbonSeries ribbon = new RibbonSeries(model, new PlaneMapper3DY(0.4), new PlaneMapper3DY(0.6), x, y);
        ribbon.setFillColor(new Color(70, 130, 200));

        Chart3D chart = new Chart3D();
        chart.setBackground(Color.white);
        chart.setObjects(new ChartObject[] {floor, ribbon});
        chart.addPlugin(new ChartRotator());

        final Frame frame = new Frame("Chart example");
        frame.add(new ChartCanvas(chart));
        frame.setSize(600, 450);
        // Disposing the only window lets AWT shut down, which ends the program.
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                frame.dispose();
            }
        });
        frame.setVisible(true);
    }
}
