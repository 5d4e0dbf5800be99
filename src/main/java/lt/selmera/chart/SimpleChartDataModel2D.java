/*
 * Chart data model that stores X and Y values in two parallel lists; add appends to both and fires
 * a model change, while removeAll clears both without firing.
 */
package lt.selmera.chart;

import lt.selmera.util.ObjectArray;

public class SimpleChartDataModel2D extends AbstractChartDataModel implements ChartDataModel2D {
  public int getValueCount() {
    // The count comes from the X list alone, so both lists must stay the same length, as add and
    // removeAll keep them.
    return pointsX.size();
  }

  public Object getXValueAt(int i) {
    return pointsX.get(i);
  }

  public Object getYValueAt(int i) {
    return pointsY.get(i);
  }

  public void removeAll(){
    pointsX.clear();
    pointsY.clear();
  }

  public void add(Object x,Object y){
    pointsX.add(x);
    pointsY.add(y);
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
