/*
 * Behaves exactly like DefaultListenerList under another type name; listeners are held strongly.
 */
package lt.selmera.util;

/**
 * The list that stands where weak references are not to be had: it holds its listeners strongly.
 */
public class FixedListenerList extends DefaultListenerList {
    public FixedListenerList(Object[] emptyArray) {
        super(emptyArray);
    }
}
