package lt.selmera.chart;

import lt.selmera.b.ObjectArray;

public class SimpleChartDataModel3D extends AbstractChartDataModel implements ChartDataModel3D {
  public int getValueCount() {
    return pointsX.a();
  }

  public Object getXValueAt(int i) {
    return pointsX.b(i);
  }

  public Object getYValueAt(int i) {
    return pointsY.b(i);
  }

  public Object getZValueAt(int i) {
    return pointsZ.b(i);
  }

  public void removeAll(){
    pointsX.b();
    pointsY.b();
    pointsZ.b();
  }

  public void add(Object x,Object y,Object z){
    pointsX.a(x);
    pointsY.a(y);
    pointsZ.a(z);
    fireModelChanged();
  }

  public SimpleChartDataModel3D(Object[] x,Object[] y,Object[] z){
    pointsX=new ObjectArray(x);
    pointsY=new ObjectArray(y);
    pointsZ=new ObjectArray(z);
  }

  public SimpleChartDataModel3D(){
    pointsX=new ObjectArray();
    pointsY=new ObjectArray();
    pointsZ=new ObjectArray();
  }

  protected final ObjectArray pointsX;
  protected final ObjectArray pointsY;
  protected final ObjectArray pointsZ;
}
