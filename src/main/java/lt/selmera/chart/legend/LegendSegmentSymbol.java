/*
 * Draws the parent's middle line, then a vertical tick the full height of the bounds at the first
 * and last pixel columns.
 */
package lt.selmera.chart.legend;

import java.awt.Graphics;
import java.awt.Rectangle;

import lt.selmera.chart.Style;

/**
 * A segment from start to end, as an event series draws one: a line with a tick at either end.
 */
public class LegendSegmentSymbol extends LegendLineSymbol {
    public LegendSegmentSymbol(Style style) {
        super(style);
    }

    public void draw(Graphics g, Rectangle bounds) {
        super.draw(g, bounds);
        // The ticks use the foreground colour the parent left set, and the default stroke, because
        // the parent reset the stroke after drawing its line.
        int right = bounds.x + bounds.width - 1, bottom = bounds.y + bounds.height - 1;
        g.drawLine(bounds.x, bounds.y, bounds.x, bottom);
        g.drawLine(right, bounds.y, right, bottom);
    }
}
