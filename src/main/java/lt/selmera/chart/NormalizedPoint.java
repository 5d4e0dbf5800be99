package lt.selmera.chart;

/**
 * A point in the normalized space of a chart (0..1 along each axis), as a projector takes it.
 */
public interface NormalizedPoint {
}
