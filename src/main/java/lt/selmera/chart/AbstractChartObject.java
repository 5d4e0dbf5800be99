/*
 * Base for objects drawn inside a chart, tying each object's style and invalidation to the chart
 * it is attached to. Attaching makes the chart's style the parent stylesheet, and detaching resets
 * it to the default stylesheet. Any stylesheet change invalidates the object, which passes
 * invalidate and repaint on to the chart, or does nothing while the object is unattached.
 */
package lt.selmera.chart;

import java.awt.Graphics;
import java.awt.Rectangle;

public abstract class AbstractChartObject implements ChartObject {
    public final Style style = new Style();
    public static boolean active = false;
    public static boolean flowFlag;
    private Chart chart;

    public void invalidate() {
        if (chart() != null) {
            chart().invalidate();
        }
    }

    public void repaint() {
        if (chart() != null) {
            chart().repaint();
        }
    }

    public void repaint(final Rectangle bounds) {
        if (chart() != null) {
            chart().repaint(bounds);
        }
    }

    public void setChart(final Chart theChart) {
        // Deactivation runs before the field changes and activation runs after it, because
        // activate reads chart().getStyle().
        if (chart != null) {
            deactivate();
        }

        chart = theChart;

        if (chart != null) {
            activate();
        }
    }

    public Chart chart() {
        return chart;
    }

    public void layout(final Graphics theGraphics) {
    }

    protected void activate() {
        style.setParentStylesheet(chart().getStyle());
    }

    protected void deactivate() {
        style.setParentStylesheet(Stylesheet.defaultStylesheet);
    }

    public abstract void draw(final Graphics theGraphics);

    public AbstractChartObject() {
        super();

        // The listener lives as long as this object, so style changes reach invalidate even before
        // a chart is attached, where they have no effect.
        style.addListener(new StylesheetListenerAdapter() {
            private final void attach(AbstractChartObject object) {
            }

            {
                attach(AbstractChartObject.this);
            }

            public void stylesheetChanged(final Stylesheet theStyle) {
                AbstractChartObject.this.invalidate();
            }
        });
    }
}
