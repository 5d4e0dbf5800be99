/*
 * Base for an axis range that stores an adjusting flag and sends three kinds of range events to
 * AxisMapperRangeListeners. Subclasses own the minimum, maximum and extent, and they decide when
 * to call fireRangeShifted or fireRangeChanged. setIsAdjusting fires rangeAdjusting itself on
 * every call. Each fire method walks the array from getListeners in order and passes this range as
 * the sender.
 */
package lt.selmera.chart;

import lt.selmera.util.DefaultListenerList;

public abstract class AbstractAxisMapperRange implements AxisMapperRange {
    private final DefaultListenerList listeners =
            new DefaultListenerList(new AxisMapperRangeListener[0]);
    /**
     * True while a caller is in the middle of a series of range changes; listeners read it through
     * isAdjusting.
     */
    private boolean adjusting;

    public void addListener(AxisMapperRangeListener theListener) {
        listeners.add(theListener);
    }

    public void removeListener(AxisMapperRangeListener theListener) {
        listeners.remove(theListener);
    }

    public abstract double getMinimum();

    public abstract void setMinimum(double minimum);

    public abstract double getMaximum();

    public abstract void setExtent(double extent);

    public abstract void setRange(double minimum, double maximum);

    public boolean isAdjusting() {
        return adjusting;
    }

    /**
     * The flag is set before the event fires, so a listener calling isAdjusting sees the new
     * value. The event fires even when the value is unchanged: calling setIsAdjusting(false) twice
     * sends two rangeAdjusting events.
     */
    public void setIsAdjusting(boolean isAdjusting) {
        adjusting = isAdjusting;
        fireRangeAdjusting();
    }


    /**
     * ---------------------------------------------------------------------------------------------
     * PROTECTED
     * ---------------------------------------------------------------------------------------------
     */


    protected void fireRangeAdjusting() {
        AxisMapperRangeListener[] allListeners =
                (AxisMapperRangeListener[]) listeners.getListeners();
        for (int atListener = 0; atListener < allListeners.length; atListener++) {
            AxisMapperRangeListener eachListener = allListeners[atListener];
            eachListener.rangeAdjusting(this);
        }
    }

    /**
     * Nothing in this class calls this; subclasses choose when a change counts as a shift and when
     * it counts as a full range change.
     */
    protected void fireRangeShifted() {
        AxisMapperRangeListener[] allListeners =
                (AxisMapperRangeListener[]) listeners.getListeners();
        for (int atListener = 0; atListener < allListeners.length; atListener++) {
            AxisMapperRangeListener eachListener = allListeners[atListener];
            eachListener.rangeShifted(this);
        }
    }

    protected void fireRangeChanged() {
        AxisMapperRangeListener[] allListeners =
                (AxisMapperRangeListener[]) listeners.getListeners();
        for (int atListener = 0; atListener < allListeners.length; atListener++) {
            AxisMapperRangeListener eachListener = allListeners[atListener];
            eachListener.rangeChanged(this);
        }
    }
}
