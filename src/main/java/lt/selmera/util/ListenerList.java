/*
 * Contract shared by the strong and weak listener lists: register a listener, unregister it, and
 * read the current listeners as an array.
 */
package lt.selmera.util;

/**
 * A list of listeners; getListeners() returns an array of the type the list was made with.
 */
public interface ListenerList {
    public void add(Object listener);

    public void remove(Object listener);

    public Object[] getListeners();
}
