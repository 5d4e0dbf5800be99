/*
 * A drawable chart object that is also an entity and builds its own legend entry.
 */
package lt.selmera.chart;

import lt.selmera.chart.legend.Legend;

public interface ChartSeries extends ChartObject, ChartEntity {
    public Legend.Entry createLegendEntry();
}
