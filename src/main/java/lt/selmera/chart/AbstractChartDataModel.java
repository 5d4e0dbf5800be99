/*
 * Base for chart data models that keeps ChartDataModelListeners and notifies them of changes.
 * Subclasses call fireModelChanged with no argument for a plain event naming this model, or pass
 * their own event. Every listener receives the same event object, in list order.
 */
package lt.selmera.chart;

import lt.selmera.util.DefaultListenerList;

public abstract class AbstractChartDataModel implements ChartDataModel {
    private final DefaultListenerList listeners =
            new DefaultListenerList(new ChartDataModelListener[0]);

    public void addListener(final ChartDataModelListener theListener) {
        listeners.add(theListener);
    }

    public void removeListener(final ChartDataModelListener theListener) {
        listeners.remove(theListener);
    }

    protected void fireModelChanged() {
        fireModelChanged(new ChartDataModelChangeEvent(this));
    }

    protected void fireModelChanged(final ChartDataModelChangeEvent theChangeEvent) {
        ChartDataModelListener[] allListeners =
                (ChartDataModelListener[]) listeners.getListeners();
        for (int atListener = 0; atListener < allListeners.length; atListener++) {
            ChartDataModelListener eachListener = allListeners[atListener];
            eachListener.modelChanged(theChangeEvent);
        }
    }

}
