/*
 * Data model of points that hold an x and a y value per index.
 */
package lt.selmera.chart;

public interface ChartDataModel2D extends ChartDataModel {
    public Object getXValueAt(int index);

    public Object getYValueAt(int index);
}
