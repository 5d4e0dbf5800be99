/*
 * Appends ints into a backing array that starts at 16 slots and doubles when full; toArray copies
 * out exactly the values added, in order.
 */
package lt.selmera.util;

/**
 * A growable array of ints.
 */
public class IntArray {
    private int[] values = new int[16];
    private int count;

    public void add(int value) {
        if (count == values.length) {
            // For example, the 17th add grows the array from 16 to 32 slots.
            int[] grown = new int[count * 2];
            System.arraycopy(values, 0, grown, 0, count);
            values = grown;
        }
        values[count++] = value;
    }

    public int size() {
        return count;
    }

    public int[] toArray() {
        int[] result = new int[count];
        System.arraycopy(values, 0, result, 0, count);
        return result;
    }
}
