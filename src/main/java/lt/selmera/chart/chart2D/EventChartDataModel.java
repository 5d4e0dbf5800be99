/*
 * Reads each event's start, end and value by index, as untyped objects.
 */
package lt.selmera.chart.chart2D;

import lt.selmera.chart.ChartDataModel;

/**
 * Events, each with a start, an end and a value.
 */
public interface EventChartDataModel extends ChartDataModel {
	public Object getEventValue(int index);

	public Object getEventStart(int index);

	public Object getEventEnd(int index);
}
