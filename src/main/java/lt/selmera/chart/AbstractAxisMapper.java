/*
 * Base for axis mappers that keeps a list of AxisMapperListeners and tells each of them when the
 * mapping changes. Subclasses supply the scale, the mapping from a value to a position, and key
 * formatting.
 */
package lt.selmera.chart;

import lt.selmera.util.DefaultListenerList;

public abstract class AbstractAxisMapper implements AxisMapper {
    private final DefaultListenerList listeners =
            new DefaultListenerList(new AxisMapperListener[0]);

    public void addListener(AxisMapperListener theListener) {
        listeners.add(theListener);
    }

    public void removeListener(AxisMapperListener theListener) {
        listeners.remove(theListener);
    }

    /**
     * Subclasses call this after any change to the mapping, and each listener receives this mapper
     * as the sender.
     */
    protected void fireMappingChanged() {
        AxisMapperListener[] allListeners = (AxisMapperListener[]) listeners.getListeners();
        for (int atListener = 0; atListener < allListeners.length; atListener++) {
            AxisMapperListener eachListener = allListeners[atListener];
            eachListener.mappingChanged(this);
        }
    }

    public abstract AxisScale getScale();

    /**
     * Returns null unless a subclass overrides it, so callers must handle a value that cannot be
     * mapped back.
     */
    public Object mapBack(double thePosition) {
        return null;
    }

    public abstract double map(Object theValue);

    public abstract String formatKey(Object theValue);
}
