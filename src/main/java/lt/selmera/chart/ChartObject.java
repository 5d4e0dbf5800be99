/*
 * Contract for something drawn inside a chart: attached with setChart, laid out and drawn with a
 * Graphics, and able to request invalidation or a repaint.
 */
package lt.selmera.chart;

import java.awt.Graphics;
import java.awt.Rectangle;

public interface ChartObject {
    public void invalidate();

    public void setChart(final Chart theChart);

    public void repaint();

    public void repaint(final Rectangle theArea);

    public void layout(final Graphics theGraphics);

    public void draw(final Graphics theGraphics);
}
