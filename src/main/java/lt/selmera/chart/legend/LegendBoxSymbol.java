/*
 * Fills the whole legend rectangle in one colour: the style's foreground by default, or the colour
 * the style gives to the attribute named at construction.
 */
package lt.selmera.chart.legend;

import java.awt.Graphics;
import java.awt.Rectangle;

import lt.selmera.chart.Style;

/**
 * A filled box in the style's foreground, or in the colour of the given attribute.
 */
public class LegendBoxSymbol extends LegendSymbol {
    private final String attribute;

    public LegendBoxSymbol(Style style) {
        this(style, null);
    }

    public LegendBoxSymbol(Style style, String attribute) {
        super(style);
        this.attribute = attribute;
    }

    public void draw(Graphics g, Rectangle bounds) {
        // A null attribute, which the one-argument constructor passes, picks the foreground.
        g.setColor(attribute == null ? style.getForeground() : style.getColor(attribute));
        g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
    }
}
