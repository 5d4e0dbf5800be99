/*
 * Reads each quote by index: its time as an object, and its open, close, minimum and maximum as
 * doubles.
 */
package lt.selmera.chart.chart2D;

import lt.selmera.chart.ChartDataModel;

/**
 * Quotes, each with a time and its open, close, minimum and maximum values.
 */
public interface StockDataModel extends ChartDataModel {
	public Object getValueTime(int index);

	public double getOpenValue(int index);

	public double getCloseValue(int index);

	public double getMinimumValue(int index);

	public double getMaximumValue(int index);
}
