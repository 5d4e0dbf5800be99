package lt.selmera.chart;

import lt.selmera.b.ObjectArray;

public class SimpleChartDataModel1D extends AbstractChartDataModel implements ChartDataModel1D {
  public int getValueCount() {
    return points.a();
  }

  public Object getValueAt(int i) {
    return points.b(i);
  }

  public void removeAll(){
    points.b();
  }

  public void add(Object value){
    points.a(value);
    fireModelChanged();
  }

  public SimpleChartDataModel1D(Object[] values){
    points=new ObjectArray(values);
  }

  public SimpleChartDataModel1D(){
    points=new ObjectArray();
  }

  protected final ObjectArray points;
}
