/*
 * Contract for a chart view that is also a chart entity. It adds a plugin list, a projector, a
 * draft mode flag and legend entry creation.
 */
package lt.selmera.chart;

import lt.selmera.chart.legend.Legend;

public interface Chart extends View, ChartEntity {
    public void removePlugin(ChartPlugin plugin);

    public Projector projector();

    public void addPlugin(ChartPlugin plugin);

    public void setDraftMode(boolean newDraftMode);

    public boolean isDraftMode();

    /**
     * ---------------------------------------------------------------------------------------------
     * PUBLIC
     * ---------------------------------------------------------------------------------------------
     */


    public Legend.Entry[] createLegendEntries();
}
