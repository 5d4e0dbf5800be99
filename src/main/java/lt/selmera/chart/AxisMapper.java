/*
 * Converts a variable's values to axis positions and back, formats them as keys, supplies the mark
 * scale, and notifies listeners when the mapping changes.
 */
package lt.selmera.chart;

/**
 * Maps the values of one variable onto a normalized axis (0..1) and back.
 */
public interface AxisMapper {
    public void addListener(AxisMapperListener listener);

    public void removeListener(AxisMapperListener listener);

    public AxisScale getScale();

    public double map(Object value);

    public Object mapBack(double position);

    public String formatKey(Object value);
}
