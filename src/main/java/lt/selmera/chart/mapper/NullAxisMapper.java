/*
 * Axis mapper that uses each value's number unchanged as its mapped position, has no scale, and
 * formats keys in their string form.
 */
package lt.selmera.chart.mapper;

import lt.selmera.chart.AbstractAxisMapper;
import lt.selmera.chart.AxisScale;

/**
 * Maps values that are already normalized (numbers from 0 to 1) onto themselves.
 */
public class NullAxisMapper extends AbstractAxisMapper {
    public AxisScale getScale() {
        return null;
    }

    public double map(Object value) {
        // A value that is not a Number fails the cast.
        return ((Number) value).doubleValue();
    }

    public String formatKey(Object value) {
        return String.valueOf(value);
    }
}
