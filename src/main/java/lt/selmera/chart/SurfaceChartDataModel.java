package lt.selmera.chart;

public interface SurfaceChartDataModel extends ChartDataModel {
	public Object getZValueAt(int x, int z);
	public int getXGridWidth();
	public int getYGridWidth();
}
