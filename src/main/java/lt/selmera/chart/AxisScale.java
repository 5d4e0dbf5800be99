/*
 * Describes the marks along an axis: how many marks there are, their labels, their positions
 * through mapMark, the mark nearest to a position, and a sub-scale.
 */
package lt.selmera.chart;

public interface AxisScale {
    public AxisScale getSubScale();


    /**
     * ---------------------------------------------------------------------------------------------
     * PUBLIC
     * ---------------------------------------------------------------------------------------------
     */


    public String getLabelAt(int markIndex);

    public int findNearestMark(double position);

    public int getMarkCount();

    public double mapMark(int markIndex);
}
