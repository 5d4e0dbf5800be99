/*
 * Keeps values in one backing array that starts at index first, so any int index, negative ones
 * included, can be stored. set widens the span to reach a new index, and setRange resizes the span
 * directly, copying over the part where old and new spans overlap. Reads outside the span return
 * null.
 */
package lt.selmera.common;

/**
 * A sparse array addressed by any index: it holds the values from its first to its last index,
 * and answers null elsewhere.
 */
public class UnboundedArray {
    private Object[] values = new Object[0];
    private int first;

    public int getFirstIndex() {
        return first;
    }

    public int getLastIndex() {
        return first + values.length - 1;
    }

    public Object get(int index) {
        return index < first || index > getLastIndex() ? null : values[index - first];
    }

    public void set(int index, Object value) {
        // An empty array has no span yet, so the first index set becomes its start; without this,
        // set(100) on an empty array would span 0 to 100.
        if (values.length == 0) {
            first = index;
        }
        // For example, with a span of 5 to 7, set(2) widens the span to 2 to 7 and copies the old
        // values into slots 3 to 5.
        setRange(Math.min(first, index), Math.max(getLastIndex(), index));
        values[index - first] = value;
    }

    /**
     * Makes the array span the indices from first to last; values outside them are dropped.
     */
    public void setRange(int first, int last) {
        // If last is below first, the result is an empty array, after which getLastIndex returns
        // first - 1.
        Object[] spanned = new Object[Math.max(0, last - first + 1)];
        // Copies only the indices that lie in both the old and the new span; the loop reads
        // this.first before it is replaced below.
        for (int i = Math.max(first, this.first); i <= Math.min(last, getLastIndex()); i++) {
            spanned[i - first] = values[i - this.first];
        }
        values = spanned;
        this.first = first;
    }

    /**
     * Drops the values of count indices from index on.
     */
    public void clearRange(int index, int count) {
        for (int i = Math.max(index, first); i < index + count && i <= getLastIndex(); i++) {
            values[i - first] = null;
        }
    }

    public void clear() {
        values = new Object[0];
        first = 0;
    }
}
