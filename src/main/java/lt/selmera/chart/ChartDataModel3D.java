/*
 * Data model of points that hold x, y and z values per index.
 */
package lt.selmera.chart;

public interface ChartDataModel3D extends ChartDataModel {
    public Object getXValueAt(int index);

    public Object getYValueAt(int index);

    public Object getZValueAt(int index);
}
