/*
 * Copy-on-write listener list: add and remove build a new array of the component type of the array
 * passed at construction. This lets getListeners hand out its current array without copying, and a
 * caller looping over that array is not disturbed by later changes.
 */
package lt.selmera.util;

import java.lang.reflect.Array;

/**
 * A list that holds its listeners strongly. Each change makes a new array, so an array that
 * getListeners() returned stays as it was while its listeners are told.
 */
public class DefaultListenerList implements ListenerList {
    private Object[] listeners;

    public DefaultListenerList(Object[] emptyArray) {
        listeners = emptyArray;
    }

    public synchronized void add(Object listener) {
        // Array.newInstance keeps the constructor's array type, so callers may cast the result to
        // an array of their listener interface.
        Object[] grown = (Object[]) Array.newInstance(listeners.getClass().getComponentType(), listeners.length + 1);
        System.arraycopy(listeners, 0, grown, 0, listeners.length);
        grown[listeners.length] = listener;
        listeners = grown;
    }

    public synchronized void remove(Object listener) {
        for (int i = 0; i < listeners.length; i++) {
            // Compares by identity, and only the first match is removed, so a listener added twice
            // needs two removals.
            if (listeners[i] == listener) {
                Object[] shrunk = (Object[]) Array.newInstance(listeners.getClass().getComponentType(), listeners.length - 1);
                System.arraycopy(listeners, 0, shrunk, 0, i);
                System.arraycopy(listeners, i + 1, shrunk, i, shrunk.length - i);
                listeners = shrunk;
                return;
            }
        }
    }

    public synchronized Object[] getListeners() {
        return listeners;
    }
}
