/*
 * Tests how styles inherit. A chart's background reaches its objects until an object sets its own,
 * and a stylesheet set on the chart's style reaches the objects and invalidates the view. Changes
 * and resets in a parent reach child styles, and tag lookup falls back to shorter tags. A style
 * can gain a parent later, and a style no one holds is collected while a held one still follows
 * its parent.
 */
package lt.selmera.chart;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.lang.ref.WeakReference;

import lt.selmera.chart.chart2D.Chart2D;
import lt.selmera.chart.chart2D.PlaneMapper2D;
import org.junit.jupiter.api.Test;

class StyleTest {
    /**
     * A grid over a plane mapper with both axis mappers null.
     */
    static Grid grid() {
        return new Grid(new PlaneMapper2D(), null, null);
    }

    @Test
    void chartStyleReachesObjects() {
        Chart2D c = new Chart2D();
        c.setBackground(Color.blue);
        Grid a = grid(), b = grid();
        b.setFillColor(Color.green);
        c.setObjects(new ChartObject[] {a, b});
        DirectChartRenderer r = new DirectChartRenderer(c);
        // Grid a has no fill of its own, so it follows the chart's background, including later
        // changes; b keeps the green it set.
        assertEquals(Color.blue, a.getFillColor());
        c.setBackground(Color.red);
        assertEquals(Color.red, a.getFillColor());
        assertEquals(Color.green, b.getFillColor());

        int[] invalidated = {0};
        c.addViewListener(new ViewListenerAdapter() {
            public void viewInvalidated(View v) {
                invalidated[0]++;
            }
        });
        // The view is rendered before the sheet changes, and the listener then hears exactly one
        // invalidation.
        r.setBounds(new Rectangle(0, 0, 10, 10));
        r.renderInto(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).getGraphics());
        c.getStyle().setParentStylesheet(new Stylesheet());
        assertEquals(1, invalidated[0]);
    }

    @Test
    void swappedSheetReachesTheObjects() {
        Chart2D c = new Chart2D();
        c.setObjects(new ChartObject[] {grid()});
        DirectChartRenderer r = new DirectChartRenderer(c);
        r.setBounds(new Rectangle(0, 0, 20, 20));
        Stylesheet sheet = new Stylesheet();
        // The empty tag sets the foreground for the whole sheet; the centre pixel shows it
        // reaching what the grid draws.
        sheet.setForeground("", Color.magenta);
        c.getStyle().setParentStylesheet(sheet); // the grid's style is a child of the chart's
        BufferedImage im = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        r.renderInto(im.getGraphics());
        assertEquals(Color.magenta.getRGB(), im.getRGB(10, 10));
    }

    @Test
    void parentChangesAndResetsReachChildrenInAndOutsideTheTag() {
        Stylesheet parent = new Stylesheet();
        parent.setForeground("", Color.red);
        parent.setForeground("series", Color.blue);
        // Three styles under one parent, with the tags "other", the root tag "." and "series"; sub
        // is root's sub-style under "x".
        Style other = new Style(parent, "other"), root = new Style(parent, "."), series = new Style(parent, "series");
        Style sub = root.getSubStyle("x");
        int[] heard = {0};
        root.addListener(new StylesheetListenerAdapter() {
            public void stylesheetKeyChanged(Stylesheet s, Stylesheet.Key key) {
                heard[0]++;
            }
        });
        // Changes made after the styles exist must reach them: the empty tag reaches other, root
        // and sub, and the series tag reaches series and root's lookup of "series".
        parent.setForeground("", Color.green);
        parent.setForeground("series", Color.cyan);
        assertEquals(Color.green, other.getForeground());
        assertEquals(Color.cyan, root.getForeground("series"));
        assertEquals(Color.cyan, series.getForeground());
        assertEquals(Color.green, sub.getForeground());

        // Root gets its own foreground, which hides the parent's; resetting it to inheritedValue
        // must send one change event and bring back the parent's green for root and its sub-style.
        root.setForeground(Color.magenta);
        heard[0] = 0;
        root.setObject("", Stylesheet.inheritedValue);
        assertEquals(1, heard[0]);
        assertEquals(Color.green, root.getForeground());
        assertEquals(Color.green, sub.getForeground());
    }

    @Test
    void lookupFallsBackToParentTag() {
        Stylesheet s = new Stylesheet();
        s.setForeground("a", Color.red);
        // A colour array stored under tag p; "p.3" falls back to p and gets blue from that array.
        s.setObject("p", "", new Color[] {Color.red, Color.blue});
        assertEquals(Color.red, s.getForeground("a.b.c"));
        assertEquals(Color.blue, s.getColor("p.3", ""));
        // A null set on a.b hides a's red for a.b.c instead of falling through to it; a tag with
        // nothing set gives null.
        s.setForeground("a.b", null);
        assertNull(s.getForeground("a.b.c"));
        assertNull(s.getForeground("x"));
    }

    @Test
    void styleWithoutParentKeepsItsOwnValuesAndTakesAParentLater() {
        // With no parent sheet, the style keeps its own values, and its context is its tag with a
        // leading dot.
        Style s = new Style(null, "x");
        s.setForeground(".", Color.red);
        assertEquals(Color.red, s.getForeground());
        assertEquals(".x", s.getContext());
        Stylesheet parent = new Stylesheet();
        parent.setForeground("x.y", Color.blue);
        // A parent set later supplies the keys the style lacks, here x.y for "y", while the
        // style's own red stays.
        s.setParentStylesheet(parent);
        assertEquals(Color.blue, s.getForeground("y"));
        assertEquals(Color.red, s.getForeground());
    }

    @Test
    void unheldStyleIsDropped() throws Exception {
        Stylesheet parent = new Stylesheet();
        Style held = new Style(parent, ".");
        // Only a weak reference holds this style, so the parent must not keep it alive; the loop
        // runs the collector until the style is gone or about two seconds have passed.
        WeakReference<Style> loose = new WeakReference<>(new Style(parent, "."));
        for (int i = 0; i < 100 && loose.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(loose.get());
        // After the unheld style is dropped, the parent still reaches the held one.
        parent.setForeground("", Color.red);
        assertEquals(Color.red, held.getForeground());
    }
}
