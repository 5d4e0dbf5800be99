/*
 * Builds a polygon of double coordinates by adding points at either end and appending chains that
 * continue it. Points within a tiny tolerance count as equal. The arrays start at eight entries
 * and double when full, so pointCount, not the array length, counts the valid points. applyBounds
 * then clamps the polygon into a rectangle and closes it.
 */
package lt.selmera.chart.chart2D.engine;

public class ComplexPolygon
{
    /**
     * Bound on the summed x and y differences: points 1e-21 apart in each coordinate sum to 2e-21
     * and count as equal.
     */
    private static final double EPSILON = 1E-20;
    
    public static int toggle;
    
    /**
     * Never below 1 after construction, so the first and last points always exist.
     */
    public int pointCount;
    public double[] xPoints = new double[8];
    public double[] yPoints = new double[8];
    
    public ComplexPolygon(final double x, final double y) {
        this.addPoint(x, y);
    }
    
    private void grow() {
        if (this.pointCount == this.xPoints.length) {
            // The ninth point grows the arrays from 8 to 16 entries.
            final double[] newX = new double[this.pointCount * 2];
            final double[] newY = new double[this.pointCount * 2];
            System.arraycopy(this.xPoints, 0, newX, 0, this.pointCount);
            System.arraycopy(this.yPoints, 0, newY, 0, this.pointCount);
            this.xPoints = newX;
            this.yPoints = newY;
        }
    }
    
    public void addPoint(final double x, final double y) {
        this.grow();
        this.xPoints[this.pointCount] = x;
        this.yPoints[this.pointCount] = y;
        this.pointCount++;
    }
    
    public void insertPoint(final double x, final double y) {
        this.grow();
        // Shifts every point one slot right to free index 0; arraycopy handles the overlap.
        System.arraycopy(this.xPoints, 0, this.xPoints, 1, this.pointCount);
        System.arraycopy(this.yPoints, 0, this.yPoints, 1, this.pointCount);
        this.xPoints[0] = x;
        this.yPoints[0] = y;
        this.pointCount++;
    }
    
    public boolean startsAt(final double x, final double y) {
        return Math.abs(this.xPoints[0] - x) + Math.abs(this.yPoints[0] - y) < EPSILON;
    }
    
    public boolean endsAt(final double x, final double y) {
        final int last = this.pointCount - 1;
        return Math.abs(this.xPoints[last] - x) + Math.abs(this.yPoints[last] - y) < EPSILON;
    }
    
    public boolean isClosed() {
        // A polygon of one point counts as closed.
        return this.startsAt(this.xPoints[this.pointCount - 1], this.yPoints[this.pointCount - 1]);
    }
    
    // the other polygon starts where this one ends, so its first point is not repeated
    public void append(final ComplexPolygon other) {
        for (int i = 1; i < other.pointCount; i++) {
            this.addPoint(other.xPoints[i], other.yPoints[i]);
        }
    }
    
    // moves the points into the rectangle and closes the polygon unless it counts as closed;
    // a chain from one edge to the opposite one is closed along the border by the corners on the side of (x0, y0)
    public void applyBounds(final boolean closed, final double x0, final double y0, final double x1, final double y1) {
        for (int i = 0; i < this.pointCount; i++) {
            // Clamping works with the bounds in either order: bounds 0 and 10 move -3 to 0 and 12
            // to 10.
            this.xPoints[i] = Math.max(Math.min(x0, x1), Math.min(Math.max(x0, x1), this.xPoints[i]));
            this.yPoints[i] = Math.max(Math.min(y0, y1), Math.min(Math.max(y0, y1), this.yPoints[i]));
        }
        if (!closed) {
            final int last = this.pointCount - 1;
            // Exact equality works here because clamping wrote the bound values themselves into
            // the points. With bounds 0..10 on both axes, a chain from (0,4) to (10,6) gets
            // (10,0), (0,0) and then (0,4) again.
            if (this.xPoints[0] == x0 && this.xPoints[last] == x1) {
                this.addPoint(x1, y0);
                this.addPoint(x0, y0);
            } else if (this.yPoints[0] == y0 && this.yPoints[last] == y1) {
                this.addPoint(x0, y1);
                this.addPoint(x0, y0);
            }
            // Repeating the first point makes isClosed true afterwards.
            this.addPoint(this.xPoints[0], this.yPoints[0]);
        }
    }
}
