/*
 * Base of every data model: a value count plus change listeners.
 */
package lt.selmera.chart;

public interface ChartDataModel {
    public void addListener(ChartDataModelListener listener);

    public void removeListener(ChartDataModelListener listener);

    public int getValueCount();
}
