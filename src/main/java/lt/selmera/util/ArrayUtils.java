/*
 * Bottom-up merge sort: runs of width 1, 2, 4 and so on are merged in pairs through one scratch
 * array of the same length, then copied back.
 */
package lt.selmera.util;

/**
 * Array helpers.
 */
public final class ArrayUtils {
    public static interface Comparator {
        public int compare(Object a, Object b);
    }

    /**
     * Sorts the array in place with a stable merge sort. The comparator only decides which of two
     * items goes first, so one that never answers 0 still gives an ordered array.
     */
    public static void sort(Object[] array, Comparator comparator) {
        Object[] scratch = new Object[array.length];
        for (int width = 1; width < array.length; width *= 2) {
            // Stops when no right run is left; a trailing single run stays where it is for this
            // width.
            for (int low = 0; low < array.length - width; low += 2 * width) {
                int middle = low + width;
                int high = Math.min(low + 2 * width, array.length);
                int left = low, right = middle, at = low;
                while (left < middle && right < high) {
                    // Takes the right item only when it is strictly less than the left, so equal
                    // items keep their order, which makes the sort stable.
                    scratch[at++] = comparator.compare(array[right], array[left]) < 0 ? array[right++] : array[left++];
                }
                while (left < middle) {
                    scratch[at++] = array[left++];
                }
                while (right < high) {
                    scratch[at++] = array[right++];
                }
                // Copies back only the merged span from low up to high.
                System.arraycopy(scratch, low, array, low, high - low);
            }
        }
    }

    private ArrayUtils() {
    }
}
