/*
 * Data model of single values, each read by its index.
 */
package lt.selmera.chart;

public interface ChartDataModel1D extends ChartDataModel {
    public Object getValueAt(int index);
}
