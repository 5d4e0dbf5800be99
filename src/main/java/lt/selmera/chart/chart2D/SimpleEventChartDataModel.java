/*
 * Holds events as three parallel arrays of value, start and end that share one index; adding and
 * clearing keep the arrays the same length and notify listeners after each change.
 */
package lt.selmera.chart.chart2D;

import lt.selmera.util.ObjectArray;
import lt.selmera.chart.AbstractChartDataModel;

public class SimpleEventChartDataModel extends AbstractChartDataModel implements EventChartDataModel {
  
	protected final ObjectArray values = new ObjectArray();
  protected final ObjectArray start = new ObjectArray();
  protected final ObjectArray stop = new ObjectArray();

  public int getValueCount() {
    return values.size();
  }

  public Object getEventValue(int index) {
    return values.get(index);
  }

  public Object getEventStart(int index) {
    return start.get(index);
  }

  public Object getEventEnd(int index) {
    return stop.get(index);
  }

  public void removeAll() {
    values.clear();
    start.clear();
    stop.clear();
    fireModelChanged();
  }

  /**
   * The arguments come in the order start, stop, event, while each event's value goes into the
   * values array.
   */
  public void addEvent(Object start, Object stop, Object event) {
    this.values.add(event);
    this.start.add(start);
    this.stop.add(stop);
    fireModelChanged();
  }
  
}
