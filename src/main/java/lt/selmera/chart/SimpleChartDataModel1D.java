/*
 * Growable list of chart values; add appends a value and fires a model change, while removeAll
 * clears the list without calling fireModelChanged.
 */
package lt.selmera.chart;

import lt.selmera.util.ObjectArray;

public class SimpleChartDataModel1D extends AbstractChartDataModel implements ChartDataModel1D {
  public int getValueCount() {
    return points.size();
  }

  public Object getValueAt(int i) {
    return points.get(i);
  }

  public void removeAll(){
    points.clear();
  }

  public void add(Object value){
    points.add(value);
    fireModelChanged();
  }

  /**
   * Starts from the given values without firing a change.
   */
  public SimpleChartDataModel1D(Object[] values){
    points=new ObjectArray(values);
  }

  public SimpleChartDataModel1D(){
    points=new ObjectArray();
  }

  protected final ObjectArray points;
}
