/*
 * Callback through which a data model reports each change event.
 */
package lt.selmera.chart;

public interface ChartDataModelListener {
    public void modelChanged(ChartDataModelChangeEvent event);
}
