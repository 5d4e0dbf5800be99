/*
 * Base for a chart view that owns an ordered list of plugins and a projector supplied by
 * subclasses. Layout gives the projector the view bounds and then prepares it. Painting draws the
 * chart itself first, then each plugin in the order it was added, so plugins draw on top. Plugins
 * are installed when added and uninstalled before they are removed, and deactivation clears this
 * chart from the container's hot spot map.
 */
package lt.selmera.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Properties;

import lt.selmera.util.ObjectArray;
import lt.selmera.chart.chart2D.BoxZoomer;
import lt.selmera.chart.legend.Legend;

public abstract class AbstractChart extends AbstractView implements Chart {
    /**
     * Kept in insertion order, which paint follows.
     */
    private final ObjectArray plugins = new ObjectArray();
    /**
     * Only stored and returned here; subclasses can read it directly.
     */
    protected boolean draftMode;

    public void removePlugin(final ChartPlugin thePlugin) {
        // Uninstall runs while the plugin is still listed, so it detaches from this chart before
        // it is dropped.
        thePlugin.uninstall(this);
        plugins.remove(thePlugin);
    }

    public Dimension getPreferredSize(final Graphics theGraphics) {
        return new Dimension(500, 300);
    }

    /**
     * Removes only the first BoxZoomer found. Returning right after plugins.remove means the
     * enumeration is never advanced over the changed list.
     */
    public void removeBoxZoomer() {
        for (Enumeration pluginEnumeration = plugins.elements();
             pluginEnumeration != null && pluginEnumeration.hasMoreElements();) {
            final Object eachPlugin = pluginEnumeration.nextElement();
            if (eachPlugin instanceof BoxZoomer) {
                ((ChartPlugin) eachPlugin).uninstall(this);
                plugins.remove(eachPlugin);

                return;
            }
        }
    }

    public abstract Projector projector();

    /**
     * ---------------------------------------------------------------------------------------------
     * PUBLIC
     * ---------------------------------------------------------------------------------------------
     */


    public abstract Legend.Entry[] createLegendEntries();

    public void addPlugin(final ChartPlugin thePlugIn) {
        // The plugin is stored before install runs; a plugin built on AbstractChartPlugin
        // activates inside install if this chart already has a container.
        plugins.add(thePlugIn);
        thePlugIn.install(this);
    }

    protected void layout(final Graphics theGraphics) {
        // The area is set before prepare so preparation works from the current bounds; getBounds
        // hands over a copy.
        projector().setProjectionArea(getBounds());
        projector().prepare();
    }

    /**
     * Final, so every subclass paints through paintChart and the plugins always paint after it.
     */
    protected final void paint(final Graphics theGraphics) {
        paintChart(theGraphics);

        for (int atPlugIn = 0, countOfPlugIns = plugins.size();
             atPlugIn < countOfPlugIns;
             atPlugIn++) {
            final ChartPlugin eachPlugin = (ChartPlugin) plugins.get(atPlugIn);
            eachPlugin.paint(theGraphics);
        }
    }

    protected void deactivate() {
        super.deactivate();
        // Runs after the listeners are told. container() still returns the old container here,
        // because setContainer deactivates before it replaces the container.
        container().getHotSpotMap().clearEntity(this);
    }

    protected abstract void paintChart(final Graphics theGraphics);

    public void setBackground(Color c) {
        // Stored in this view's style, which getBackground reads when render fills the bounds.
        style.setBackground(c);
    }
    //## WF_BEGIN getShortDescription
/**
 * There is no short description by default.
 * @return null
 */
    public String getShortDescription() {
        return null;
    }
    //## WF_END getShortDescription

    //## WF_BEGIN getDescription
/**
 * There is no description by default.
 * @return null
 */
    public String getDescription() {
        return null;
    }
    //## WF_END getDescription

    public void setDraftMode(boolean newDraftMode) {
        draftMode = newDraftMode;
    }

    public boolean isDraftMode() {
        return draftMode;
    }

    //## WF_BEGIN fillEntitySheet
/**
 * Default implementation adds nothing to the sheet
 */
    public void fillEntitySheet(Properties sheet) {
    }
    //## WF_END fillEntitySheet

    //## WF_BEGIN getParentEntity
/**
 * Return null if there is no parent. Here there is no parent.
 */
    public ChartEntity getParentEntity() {
        return null;
    }
    //## WF_END getParentEntity
}
