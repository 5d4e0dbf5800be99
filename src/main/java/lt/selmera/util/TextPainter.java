/*
 * Holds a string, alignment codes and a pixel offset. paint measures the string with the graphics'
 * current font and places it in the rectangle, and getPreferredSize reports the width and line
 * height that the same font needs.
 */
package lt.selmera.util;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Paints a line of text aligned in a rectangle, in the graphics' font. Alignments take the values
 * of StylesheetConstants: left/top 2, right/bottom 3, anything else centres.
 */
public class TextPainter {
    private final String text;
    /**
     * Starts at 1, which, like every value other than 2 and 3, centres.
     */
    private int horizontalAlignment = 1;
    private int verticalAlignment = 1;
    private int xTranslation;
    private int yTranslation;

    public TextPainter(String text) {
        this.text = text;
    }

    public void setHorizontalAlignment(int alignment) {
        horizontalAlignment = alignment;
    }

    public void setVerticalAlignment(int alignment) {
        verticalAlignment = alignment;
    }

    public void setXTranslation(int dx) {
        xTranslation = dx;
    }

    public void setYTranslation(int dy) {
        yTranslation = dy;
    }

    public Dimension getPreferredSize(Graphics g) {
        FontMetrics fm = g.getFontMetrics();
        return new Dimension(fm.stringWidth(text), fm.getHeight());
    }

    public void paint(Graphics g, Rectangle bounds) {
        FontMetrics fm = g.getFontMetrics();
        // The translation shifts the text whatever the alignment.
        int x = bounds.x + xTranslation;
        if (horizontalAlignment == 3) {
            x += bounds.width - fm.stringWidth(text);
        } else if (horizontalAlignment != 2) {
            // For example, with bounds x 0 and width 100, a text 40 wide and no translation gives
            // x = 30.
            x += (bounds.width - fm.stringWidth(text)) / 2;
        }
        // Adding the ascent turns the top of the text line into the baseline that drawString
        // expects.
        int y = bounds.y + yTranslation + fm.getAscent();
        if (verticalAlignment == 3) {
            // Bottom alignment puts the line's full height, descent included, against the bottom
            // edge.
            y += bounds.height - fm.getHeight();
        } else if (verticalAlignment != 2) {
            y += (bounds.height - fm.getHeight()) / 2;
        }
        g.drawString(text, x, y);
    }
}
