/*
 * Chart data model with X, Y and Z values in three parallel lists, where index i of each list
 * forms one point; add appends to all three and fires a model change.
 */
package lt.selmera.chart;

import lt.selmera.util.ObjectArray;

public class SimpleChartDataModel3D extends AbstractChartDataModel implements ChartDataModel3D {
  public int getValueCount() {
    // Only the X list is measured, so the three arrays passed to the constructor need equal
    // lengths for every index below this count to be valid in each list.
    return pointsX.size();
  }

  public Object getXValueAt(int i) {
    return pointsX.get(i);
  }

  public Object getYValueAt(int i) {
    return pointsY.get(i);
  }

  public Object getZValueAt(int i) {
    return pointsZ.get(i);
  }

  /**
   * Clears without calling fireModelChanged.
   */
  public void removeAll(){
    pointsX.clear();
    pointsY.clear();
    pointsZ.clear();
  }

  public void add(Object x,Object y,Object z){
    pointsX.add(x);
    pointsY.add(y);
    pointsZ.add(z);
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
