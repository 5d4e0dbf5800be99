/*
 * Values go through the inner mapper and are then rescaled by the view range, and mapBack undoes
 * both steps in reverse order. Changes of the inner mapper and of the range are forwarded to this
 * mapper's own listeners. Scales are wrapped the same way: mark positions are moved into the view,
 * while labels and mark counts pass through unchanged.
 */
package lt.selmera.chart;

/**
 * Maps through another mapper and shows only its view range: the part of the other mapper's
 * normalized space from the range's minimum to its maximum is spread over 0..1. When the range
 * or the other mapper moves, the listeners are told that the mapping changed.
 */
public class ScrollableAxisMapper extends AbstractAxisMapper {
    private final AxisMapper mapper;
    /**
     * Owned here and reachable only through getViewRange, which is how BoxZoomer changes it.
     */
    private final SimpleAxisMapperRange viewRange = new SimpleAxisMapperRange();

    public ScrollableAxisMapper(AxisMapper mapper) {
        this.mapper = mapper;
        mapper.addListener(new AxisMapperListener() {
            public void mappingChanged(AxisMapper sender) {
                fireMappingChanged();
            }
        });
        viewRange.addListener(new AxisMapperRangeListener() {
            // Adjusting steps are not forwarded; only shifts and finished changes reach listeners.
            public void rangeAdjusting(AxisMapperRange source) {
            }

            public void rangeShifted(AxisMapperRange source) {
                fireMappingChanged();
            }

            public void rangeChanged(AxisMapperRange source) {
                fireMappingChanged();
            }
        });
    }

    public AxisMapperRange getViewRange() {
        return viewRange;
    }

    public double map(Object value) {
        return toView(mapper.map(value));
    }

    public Object mapBack(double position) {
        return mapper.mapBack(fromView(position));
    }

    public String formatKey(Object value) {
        return mapper.formatKey(value);
    }

    public AxisScale getScale() {
        return viewScale(mapper.getScale());
    }

    private double toView(double position) {
        // Example: range 0.2..0.6 takes inner 0.4 to 0.2 / 0.4 = 0.5; positions outside the range
        // fall below 0 or above 1.
        return (position - viewRange.getMinimum()) / (viewRange.getMaximum() - viewRange.getMinimum());
    }

    private double fromView(double position) {
        // Inverse of toView: with range 0.2..0.6, view 0.5 gives 0.2 + 0.5 × 0.4 = 0.4.
        return viewRange.getMinimum() + position * (viewRange.getMaximum() - viewRange.getMinimum());
    }

    /**
     * The other mapper's scale with its marks placed in the view.
     */
    private AxisScale viewScale(final AxisScale scale) {
        // A null scale stays null; each sub-scale is wrapped only when it is asked for.
        return scale == null ? null : new AxisScale() {
            public AxisScale getSubScale() {
                return viewScale(scale.getSubScale());
            }

            public String getLabelAt(int markIndex) {
                return scale.getLabelAt(markIndex);
            }

            public int findNearestMark(double position) {
                return scale.findNearestMark(fromView(position));
            }

            public int getMarkCount() {
                return scale.getMarkCount();
            }

            public double mapMark(int markIndex) {
                return toView(scale.mapMark(markIndex));
            }
        };
    }
}
