/*
 * Exposes a NormalizedMatrix as a surface data model. The matrix is shared, so edits to it are
 * announced only when fireMatrixChanged is called.
 */
package lt.selmera.chart;

public class SimpleSurfaceChartDataModel extends AbstractChartDataModel
  implements SurfaceChartDataModel
{

  protected final NormalizedMatrix matrix;

  public int getValueCount() {
    return matrix.resolutionX*matrix.resolutionY;
  }

  public int getXGridWidth() {
    return matrix.resolutionX;
  }
  public int getYGridWidth() {
    return matrix.resolutionY;
  }

  public Object getZValueAt(int x, int y) {
    // Boxes a new Double on each call.
    return new Double(matrix.z[x][y]);
  }

  public void fireMatrixChanged(){
    fireModelChanged();
  }

  public SimpleSurfaceChartDataModel(NormalizedMatrix matrix){
    this.matrix=matrix;
  }
}
