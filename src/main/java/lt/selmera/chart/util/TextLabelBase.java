/*
 * Draws a single string horizontally centred in a rectangle, with its top at the rectangle's top,
 * in the label's font or, when that is null, in the graphics' current font.
 */
package lt.selmera.chart.util;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A text in a font, drawn centred in a rectangle on the baseline of its first line.
 */
public class TextLabelBase {
    protected final String text;
    protected Font font;

    public TextLabelBase(String text, Font font) {
        this.text = text;
        this.font = font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public void drawText(Graphics g, Rectangle bounds) {
        // A null font leaves the graphics' font as it is, and the metrics below then come from
        // that font.
        if (font != null) {
            g.setFont(font);
        }
        FontMetrics fm = g.getFontMetrics();
        // Adding the ascent places the baseline so the tops of the glyphs meet bounds.y; text
        // wider than the bounds gets a negative offset and spills out equally on both sides.
        g.drawString(text, bounds.x + (bounds.width - fm.stringWidth(text)) / 2, bounds.y + fm.getAscent());
    }
}
