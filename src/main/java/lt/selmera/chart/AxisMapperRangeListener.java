/*
 * Notified while a range is being adjusted, when it shifts, and when it changes.
 */
package lt.selmera.chart;

public interface AxisMapperRangeListener {
    public void rangeAdjusting(AxisMapperRange source);

    public void rangeShifted(AxisMapperRange source);

    public void rangeChanged(AxisMapperRange source);
}
