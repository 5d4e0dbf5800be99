package lt.selmera.chart;

import lt.selmera.b.ObjectArray;

public class SimpleChartDataModel2D extends AbstractChartDataModel implements ChartDataModel2D {
  public int getValueCount() {
    return pointsX.a();
  }

  public Object getXValueAt(int i) {
    return pointsX.b(i);
  }

  public Object getYValueAt(int i) {
    return pointsY.b(i);
  }

  public void removeAll(){
    pointsX.b();
    pointsY.b();
  }

  public void add(Object x,Object y){
    pointsX.a(x);
    pointsY.a(y);
    fireModelChanged();
  }

  public SimpleChartDataModel2D(Object[] x,Object[] y){
    pointsX=new ObjectArray(x);
    pointsY=new ObjectArray(y);
  }

  public SimpleChartDataModel2D(){
    pointsX=new ObjectArray();
    pointsY=new ObjectArray();
  }

  protected final ObjectArray pointsX;
  protected final ObjectArray pointsY;
}
