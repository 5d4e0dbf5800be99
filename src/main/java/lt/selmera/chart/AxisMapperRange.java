/*
 * The range can be set by its minimum, by its extent or by both ends at once. Listeners hear of
 * every move, and an adjusting flag marks moves that are still in progress.
 */
package lt.selmera.chart;

/**
 * A range of an axis's normalized space (0..1) that is shown.
 */
public interface AxisMapperRange {
    public void addListener(AxisMapperRangeListener listener);

    public void removeListener(AxisMapperRangeListener listener);

    public double getMinimum();

    public void setMinimum(double minimum);

    public double getMaximum();

    public void setExtent(double extent);

    public void setRange(double minimum, double maximum);

    public boolean isAdjusting();

    public void setIsAdjusting(boolean isAdjusting);
}
