/*
 * Keeps each listener through a WeakReference in an ObjectArray. getListeners drops the references
 * whose listener has been collected and returns the rest, in the order they were added, in a new
 * array of the constructor's component type.
 */
package lt.selmera.util;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;

/**
 * A list that holds its listeners weakly: a listener that nothing else holds is dropped.
 */
public class WeakListenerList implements ListenerList {
    private final Object[] emptyArray;
    private final ObjectArray references = new ObjectArray();

    public WeakListenerList(Object[] emptyArray) {
        this.emptyArray = emptyArray;
    }

    public synchronized void add(Object listener) {
        references.add(new WeakReference(listener));
    }

    public synchronized void remove(Object listener) {
        // Searches from the newest entry and compares by identity, so of two registrations of the
        // same listener the later one is removed.
        for (int i = references.size() - 1; i >= 0; i--) {
            if (((WeakReference) references.get(i)).get() == listener) {
                references.remove(i);
                return;
            }
        }
    }

    public synchronized Object[] getListeners() {
        ObjectArray live = new ObjectArray();
        // Walks backward so that removing a cleared entry does not shift the entries still to be
        // visited; live therefore fills newest first.
        for (int i = references.size() - 1; i >= 0; i--) {
            Object listener = ((WeakReference) references.get(i)).get();
            if (listener == null) {
                references.remove(i);
            } else {
                live.add(listener);
            }
        }
        Object[] result = (Object[]) Array.newInstance(emptyArray.getClass().getComponentType(), live.size());
        // Reverses live so the listeners come out in the order they were added.
        for (int i = 0; i < result.length; i++) {
            result[i] = live.get(result.length - 1 - i);
        }
        return result;
    }
}
