/*
 * Draws a filled circle centred in the bounds, sized to half the shorter side.
 */
package lt.selmera.chart.legend;

import java.awt.Graphics;
import java.awt.Rectangle;

import lt.selmera.chart.Style;

/**
 * A dot in the middle, in the style's foreground, as a scatter series marks its points.
 */
public class LegendMarkerSymbol extends LegendSymbol {
    public LegendMarkerSymbol(Style style) {
        super(style);
    }

    public void draw(Graphics g, Rectangle bounds) {
        // For bounds 20 by 10, the dot is 5 wide and sits 7 pixels in from the left and 2 from the
        // top.
        int size = Math.min(bounds.width, bounds.height) / 2;
        g.setColor(style.getForeground());
        g.fillOval(bounds.x + (bounds.width - size) / 2, bounds.y + (bounds.height - size) / 2, size, size);
    }
}
