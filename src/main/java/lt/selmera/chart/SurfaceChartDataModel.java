/*
 * Adds to the chart data model a z value for each x, y grid cell, plus the grid sizes.
 */
package lt.selmera.chart;

public interface SurfaceChartDataModel extends ChartDataModel {
	public Object getZValueAt(int x, int y);
	public int getXGridWidth();
	public int getYGridWidth();
}
