/*
 * List of objects over a backing array that doubles when full. Items are compared by identity,
 * removal shifts the later items left, and elements() walks the live list rather than a copy.
 */
package lt.selmera.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * A growable array of objects.
 */
public class ObjectArray {
    private Object[] items;
    private int count;

    public ObjectArray() {
        this(10);
    }

    public ObjectArray(int capacity) {
        // At least one slot, so doubling a full array never stays stuck at 0.
        items = new Object[Math.max(capacity, 1)];
    }

    public ObjectArray(Object[] values) {
        // The capacity equals the input length, so the next add doubles it.
        this(values.length);
        System.arraycopy(values, 0, items, 0, values.length);
        count = values.length;
    }

    public int size() {
        return count;
    }

    public Object get(int index) {
        if (index >= count) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        return items[index];
    }

    public void add(Object item) {
        if (count == items.length) {
            Object[] grown = new Object[count * 2];
            System.arraycopy(items, 0, grown, 0, count);
            items = grown;
        }
        items[count++] = item;
    }

    public void remove(int index) {
        if (index >= count) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        // Shifts the later items down one place; for example, with count 4, remove(1) moves items
        // 2 and 3 to positions 1 and 2.
        System.arraycopy(items, index + 1, items, index, count - index - 1);
        // Nulling the freed last slot drops the array's hold on that item.
        items[--count] = null;
    }

    public void remove(Object item) {
        for (int i = 0; i < count; i++) {
            // Compares by identity, not equals, and only the first match is removed.
            if (items[i] == item) {
                remove(i);
                return;
            }
        }
    }

    public void clear() {
        for (int i = 0; i < count; i++) {
            items[i] = null;
        }
        count = 0;
    }

    /**
     * The target must hold at least size() items.
     */
    public void copyInto(Object[] target) {
        System.arraycopy(items, 0, target, 0, count);
    }

    public Enumeration elements() {
        return new Enumeration() {
            private int next;

            public boolean hasMoreElements() {
                // Reads count live, so adds or removes during the enumeration change what it
                // returns next.
                return next < count;
            }

            public Object nextElement() {
                if (next >= count) {
                    throw new NoSuchElementException();
                }
                return items[next++];
            }
        };
    }
}
