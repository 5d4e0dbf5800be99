/*
 * Separates overlapping labels in array order: each label is checked against every earlier one
 * and, when both lie on the same side and overlap, adjustPosition is called on the later label
 * with the earlier one.
 */
package lt.selmera.chart.util;

/**
 * Moves the labels around a circle apart: each label that overlaps one before it on the same
 * side of the circle is moved off it.
 */
public class CircularLabelLayouter {
    public static interface Label {
        public boolean overlaps(Label label);

        public void adjustPosition(Label label);

        /**
         * The label's horizontal reach from the centre: positive on the right side.
         */
        public int getLabelWidth();
    }

    public void layout(Label[] labels) {
        for (int i = 0; i < labels.length; i++) {
            // Null entries are skipped in both the outer and the inner position.
            for (int j = 0; labels[i] != null && j < i; j++) {
                // The side is the sign of getLabelWidth; a width of 0 is grouped with the
                // negative, left-side labels.
                if (labels[j] != null && (labels[i].getLabelWidth() > 0) == (labels[j].getLabelWidth() > 0)
                        && labels[i].overlaps(labels[j])) {
                    labels[i].adjustPosition(labels[j]);
                }
            }
        }
    }
}
