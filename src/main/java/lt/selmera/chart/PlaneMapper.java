/*
 * Places a point given by two normalized coordinates on a plane; the second form takes a result
 * point to fill, as PlaneMapper2D does.
 */
package lt.selmera.chart;

/**
 * Maps two normalized coordinates onto a plane of a chart's normalized space.
 */
public interface PlaneMapper {
    public NormalizedPoint map(double x, double y);

    public NormalizedPoint map(double x, double y, NormalizedPoint result);
}
