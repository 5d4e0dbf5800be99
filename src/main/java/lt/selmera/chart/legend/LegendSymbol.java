/*
 * Base class for legend symbols: it holds the style that subclasses read when they draw into a
 * given rectangle, and an optional chart entity the symbol refers to, which it only stores and
 * returns.
 */
package lt.selmera.chart.legend;

import java.awt.Graphics;
import java.awt.Rectangle;

import lt.selmera.chart.ChartEntity;
import lt.selmera.chart.Style;

/**
 * The symbol of a legend entry: it draws itself in the style of what it stands for.
 */
public abstract class LegendSymbol {
    protected final Style style;
    /**
     * Null until setReferencedEntity is called.
     */
    private ChartEntity referencedEntity;

    protected LegendSymbol(Style style) {
        this.style = style;
    }

    public void setReferencedEntity(ChartEntity entity) {
        referencedEntity = entity;
    }

    public ChartEntity getReferencedEntity() {
        return referencedEntity;
    }

    public abstract void draw(Graphics g, Rectangle bounds);
}
