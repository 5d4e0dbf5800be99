/*
 * Contract for arranging labels along a line: callers set the visible range and sparse mode, then
 * pass labels that expose positions, extents, a level and moveTo.
 */
package lt.selmera.chart.chart2D;

public interface LinearLabelLayouter extends Cloneable {
    public static interface Label {
        public int position();
        public int startPos();
        public int endPos();
        public int level();
        public void moveTo(int pos);
    }

    public void setVisibleRange(int startVirtualPos, int endVirtualPos);
    public void setSparseMode(boolean sparse);
    public void layout(Label[] labels);
    public int getMaxLevel();

    public Object clone();
}
