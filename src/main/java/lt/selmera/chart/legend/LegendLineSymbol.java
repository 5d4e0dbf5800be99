/*
 * Draws a horizontal line across the vertical middle of the bounds in the style's stroke and
 * foreground, then puts the default stroke back so later drawing is not affected.
 */
package lt.selmera.chart.legend;

import java.awt.Graphics;
import java.awt.Rectangle;

import lt.selmera.chart.Style;
import lt.selmera.chart.util.Graphics2DFallback;

/**
 * A line across the middle, in the style's stroke and foreground.
 */
public class LegendLineSymbol extends LegendSymbol {
    public LegendLineSymbol(Style style) {
        super(style);
    }

    public void draw(Graphics g, Rectangle bounds) {
        int y = bounds.y + bounds.height / 2;
        Graphics2DFallback.instance.setStroke(g, style.getStroke());
        g.setColor(style.getForeground());
        // The last pixel column is x + width - 1, which keeps the line inside the bounds; for
        // example, x 10 and width 20 end the line at 29.
        g.drawLine(bounds.x, y, bounds.x + bounds.width - 1, y);
        Graphics2DFallback.instance.setStroke(g, null);
    }
}
