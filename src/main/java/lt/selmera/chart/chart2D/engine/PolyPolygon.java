/*
 * Keeps a list of ComplexPolygon outlines and builds it from line segments. addSegment chains a
 * segment onto the first stored polygon whose end or start matches one of its endpoints, or starts
 * a new two-point polygon, then joins that polygon with at most one other whose ends meet it.
 * addRectangle then walks every polygon. It adds one corner point to each polygon whose ends
 * differ in both x and y without spanning opposite edges, and passes a closed flag and the
 * rectangle to applyBounds. getPolygons returns the list as an array, and all coordinate matches
 * use the EPSILON tolerance.
 */
package lt.selmera.chart.chart2D.engine;

import lt.selmera.util.ObjectArray;

public class PolyPolygon
{
    /**
     * Tolerance for treating two coordinates as equal. Each distance is compared with it three
     * ways (less, equal, greater), so a distance of exactly EPSILON counts as neither a match nor
     * a difference.
     */
    private static final double EPSILON = 1E-20;
    
    /**
     * Holds ComplexPolygon entries in insertion order; addSegment adds and removes them, and
     * addRectangle reads them, extends them in place and may append one more.
     */
    protected ObjectArray polygons = new ObjectArray();
    
    public int size() {
        return this.polygons.size();
    }
    
    /**
     * Allocates a new array of size() elements and fills it through copyInto, so each call returns
     * a fresh array holding the stored polygons in list order.
     */
    public ComplexPolygon[] getPolygons() {
        final ComplexPolygon[] result = new ComplexPolygon[this.polygons.size()];
        this.polygons.copyInto(result);
        return result;
    }
    
    // Closes the open polygons along the rectangle's border; the rectangle itself is added
    // only when every polygon ends up closed.
    public void addRectangle(final double x0, final double y0, final double x1, final double y1) {
        // The steps described below follow the path taken when ComplexPolygon.toggle is zero; a
        // nonzero value sends control down other branches.
        final int toggle = ComplexPolygon.toggle;
        // Stays 1 only while every polygon seen so far yields a true flag; with an empty list it
        // remains 1, so the rectangle alone is added.
        int allClosed = 1;
        int index = 0;
        int checkBound;
        // checkBound alternates the loop between the bounds check (nonzero) and processing the
        // polygon at index (zero).
        if (toggle != 0) {
            checkBound = 0;
        } else {
            checkBound = 1;
        }
        while (true) {
            if (checkBound != 0) {
                // After the last polygon, the rectangle is stored only if allClosed is still 1, as
                // a five-point ring starting and ending at (x0, y0) that runs up the x0 edge
                // first; the method returns either way.
                if (index >= this.polygons.size()) {
                    if (allClosed != 0) {
                        final ComplexPolygon rectangle = new ComplexPolygon(x0, y0);
                        rectangle.addPoint(x0, y1);
                        rectangle.addPoint(x1, y1);
                        rectangle.addPoint(x1, y0);
                        rectangle.addPoint(x0, y0);
                        this.polygons.add(rectangle);
                    }
                    return;
                }
                checkBound = 0;
                continue;
            }
            final ComplexPolygon polygon = (ComplexPolygon) this.polygons.get(index);
            // Each stored polygon needs at least one point, since its first and last points are
            // both read.
            final int last = polygon.pointCount - 1;
            int closed = polygon.isClosed() ? 1 : 0;
            // If the first and last points match in x, or in y (within EPSILON), the polygon gets
            // no corner and applyBounds receives its own isClosed() result.
            final double spanX = Math.abs(polygon.xPoints[last] - polygon.xPoints[0]);
            int result = spanX > EPSILON ? 1 : spanX == EPSILON ? 0 : -1;
            done: {
                if (toggle == 0) {
                    if (result > 0) {
                        final double spanY = Math.abs(polygon.yPoints[last] - polygon.yPoints[0]);
                        result = spanY > EPSILON ? 1 : spanY == EPSILON ? 0 : -1;
                        if (toggle == 0) {
                            if (result > 0) {
                                // Four edge pairings are tested in turn, and the first that holds
                                // sets the flag and skips the corner step; this one starts with
                                // the start lying on the x0 edge.
                                final double edgeGap = Math.abs(polygon.xPoints[0] - x0);
                                int cmp = edgeGap < EPSILON ? -1 : edgeGap == EPSILON ? 0 : 1;
                                if (toggle == 0) {
                                    double gap;
                                    if (cmp < 0) {
                                        final double otherGap = Math.abs(polygon.xPoints[last] - x1);
                                        cmp = otherGap < EPSILON ? -1 : otherGap == EPSILON ? 0 : 1;
                                        if (toggle == 0) {
                                            // Start on x0 and end on x1 gives a false flag, which
                                            // clears allClosed and suppresses the rectangle; with
                                            // x0 = 0 and x1 = 10, ends at (0, 3) and (10, 7) take
                                            // this branch.
                                            if (cmp < 0) {
                                                closed = 0;
                                                if (toggle == 0) {
                                                    polygon.applyBounds(closed != 0, x0, y0, x1, y1);
                                                    result = allClosed & closed;
                                                    break done;
                                                }
                                            }
                                            gap = Math.abs(polygon.xPoints[last] - x0);
                                            cmp = gap < EPSILON ? -1 : gap == EPSILON ? 0 : 1;
                                        }
                                    } else {
                                        gap = Math.abs(polygon.xPoints[last] - x0);
                                        cmp = gap < EPSILON ? -1 : gap == EPSILON ? 0 : 1;
                                    }
                                }
                                // Second pairing: end on x0 with start on x1; failing that,
                                // control falls through to the y-edge tests, beginning with
                                // whether the start lies on y0.
                                yChecks: {
                                    if (toggle == 0) {
                                        double gap;
                                        if (cmp < 0) {
                                            final double otherGap = Math.abs(polygon.xPoints[0] - x1);
                                            cmp = otherGap < EPSILON ? -1 : otherGap == EPSILON ? 0 : 1;
                                            if (toggle == 0) {
                                                // End on x0 with start on x1 is the mirror case and
                                                // yields a true flag, so allClosed keeps its value.
                                                if (cmp < 0) {
                                                    closed = 1;
                                                    if (toggle == 0) {
                                                        polygon.applyBounds(closed != 0, x0, y0, x1, y1);
                                                        result = allClosed & closed;
                                                        break done;
                                                    }
                                                }
                                                gap = Math.abs(polygon.yPoints[0] - y0);
                                                cmp = gap < EPSILON ? -1 : gap == EPSILON ? 0 : 1;
                                            }
                                        } else {
                                            gap = Math.abs(polygon.yPoints[0] - y0);
                                            cmp = gap < EPSILON ? -1 : gap == EPSILON ? 0 : 1;
                                        }
                                        if (toggle != 0) {
                                            break yChecks;
                                        }
                                    }
                                    double gap;
                                    if (cmp < 0) {
                                        final double otherGap = Math.abs(polygon.yPoints[last] - y1);
                                        cmp = otherGap < EPSILON ? -1 : otherGap == EPSILON ? 0 : 1;
                                        if (toggle == 0) {
                                            // Start on y0 and end on y1 gives a false flag, like
                                            // the left-to-right case on the x edges.
                                            if (cmp < 0) {
                                                closed = 0;
                                                if (toggle == 0) {
                                                    polygon.applyBounds(closed != 0, x0, y0, x1, y1);
                                                    result = allClosed & closed;
                                                    break done;
                                                }
                                            }
                                            gap = Math.abs(polygon.yPoints[last] - y0);
                                            cmp = gap < EPSILON ? -1 : gap == EPSILON ? 0 : 1;
                                        }
                                    } else {
                                        gap = Math.abs(polygon.yPoints[last] - y0);
                                        cmp = gap < EPSILON ? -1 : gap == EPSILON ? 0 : 1;
                                    }
                                }
                                // No pairing matched, so one corner is added: cornerX is x0 when
                                // either end lies on the x0 edge, otherwise x1.
                                double cornerX;
                                cornerFound: {
                                    xCheck: {
                                        if (toggle == 0) {
                                            if (cmp < 0) {
                                                final double otherGap = Math.abs(polygon.yPoints[0] - y1);
                                                cmp = otherGap < EPSILON ? -1 : otherGap == EPSILON ? 0 : 1;
                                                if (toggle != 0) {
                                                    break xCheck;
                                                }
                                                // End on y0 with start on y1 gives a true flag.
                                                if (cmp < 0) {
                                                    closed = 1;
                                                    if (toggle == 0) {
                                                        polygon.applyBounds(closed != 0, x0, y0, x1, y1);
                                                        result = allClosed & closed;
                                                        break done;
                                                    }
                                                }
                                            }
                                            cornerX = Math.abs(polygon.xPoints[0] - x0);
                                            if (toggle != 0) {
                                                break cornerFound;
                                            }
                                            cmp = cornerX < EPSILON ? -1 : cornerX == EPSILON ? 0 : 1;
                                        }
                                    }
                                    if (cmp >= 0) {
                                        cornerX = Math.abs(polygon.xPoints[last] - x0);
                                        if (toggle == 0) {
                                            if (!(cornerX < EPSILON)) {
                                                cornerX = x1;
                                            } else {
                                                cornerX = x0;
                                            }
                                        }
                                    } else {
                                        cornerX = x0;
                                    }
                                }
                                final double px = cornerX;
                                // cornerY is y0 when either end lies on y0, otherwise y1. With
                                // rectangle (0, 0)-(10, 10) and ends (0, 4) and (6, 10), the start
                                // is on x0 and no end is on y0, so (0, 10) is added.
                                double cornerY = Math.abs(polygon.yPoints[0] - y0);
                                if (toggle == 0) {
                                    if (!(cornerY < EPSILON)) {
                                        cornerY = Math.abs(polygon.yPoints[last] - y0);
                                        if (toggle == 0) {
                                            if (!(cornerY < EPSILON)) {
                                                cornerY = y1;
                                            } else {
                                                cornerY = y0;
                                            }
                                        }
                                    } else {
                                        cornerY = y0;
                                    }
                                }
                                final double py = cornerY;
                                // After the corner is added, the flag is recomputed from
                                // isClosed().
                                polygon.addPoint(px, py);
                                closed = polygon.isClosed() ? 1 : 0;
                            }
                            // Reached after a corner is added, or when the ends share a y
                            // coordinate, in which case the flag is still the polygon's original
                            // isClosed() value.
                            polygon.applyBounds(closed != 0, x0, y0, x1, y1);
                            result = allClosed & closed;
                        }
                    } else {
                        polygon.applyBounds(closed != 0, x0, y0, x1, y1);
                        result = allClosed & closed;
                    }
                }
            }
            // The per-polygon result (allClosed AND flag) becomes the new running value.
            allClosed = result;
            index++;
            checkBound = 1;
        }
    }
    
    /**
     * Stored polygons are tried in list order, each with endsAt(x0, y0) and then startsAt(x1, y1).
     * The first that passes gets (x1, y1) through addPoint or (x0, y0) through insertPoint, and is
     * then joined with at most one other polygon. If none passes, a new polygon from (x0, y0) to
     * (x1, y1) is appended.
     */
    public void addSegment(final double x0, final double y0, final double x1, final double y1) {
        // As in addRectangle, the path described is the one for a zero ComplexPolygon.toggle.
        final int toggle = ComplexPolygon.toggle;
        // A segment whose Manhattan length is below EPSILON is ignored and leaves the list
        // unchanged.
        if (Math.abs(x0 - x1) + Math.abs(y0 - y1) < EPSILON) {
            return;
        }
        ComplexPolygon target = null;
        int index = 0;
        int checkBound;
        if (toggle != 0) {
            checkBound = 0;
        } else {
            checkBound = 1;
        }
        while (true) {
            ComplexPolygon current = null;
            int found;
            // While polygons remain, checkBound is cleared and the one at index is loaded; once
            // the list is exhausted, found = 1 with target still null leads to creating a new
            // polygon.
            if (checkBound != 0) {
                if (index < this.polygons.size()) {
                    checkBound = 0;
                    continue;
                }
                found = 1;
            } else {
                target = (ComplexPolygon) this.polygons.get(index);
                current = target;
                found = 0;
            }
            while (true) {
                if (found != 0) {
                    current = target;
                    if (toggle == 0) {
                        if (toggle != 0) {
                            found = 0;
                            continue;
                        }
                        // A non-null target means the segment was attached to it, so target is
                        // compared with each stored polygon j in order; the method ends on the
                        // first join or after the last j.
                        if (current != null) {
                            // join the extended polygon with another one that touches it
                            int j = 0;
                            int checkInner;
                            if (toggle != 0) {
                                checkInner = 0;
                            } else {
                                checkInner = 1;
                            }
                            while (true) {
                                if (checkInner == 0) {
                                    final ComplexPolygon other = (ComplexPolygon) this.polygons.get(j);
                                    ComplexPolygon first = target;
                                    ComplexPolygon second = other;
                                    skip: {
                                        join: {
                                            testEnd: {
                                                compare: {
                                                    if (toggle == 0) {
                                                        if (first != second) {
                                                            first = other;
                                                            second = target;
                                                            if (toggle != 0) {
                                                                break compare;
                                                            }
                                                            // When other differs from target and other ends
                                                            // where target starts, target is appended onto other
                                                            // and target leaves the list.
                                                            if (first.endsAt(second.xPoints[0], target.yPoints[0])) {
                                                                other.append(target);
                                                                this.polygons.remove(target);
                                                                if (toggle == 0) {
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                        first = target;
                                                        second = other;
                                                    }
                                                    if (toggle != 0) {
                                                        break testEnd;
                                                    }
                                                }
                                                // Comparing target with itself is skipped.
                                                if (first == second) {
                                                    break skip;
                                                }
                                                first = target;
                                                second = other;
                                                if (toggle != 0) {
                                                    break join;
                                                }
                                            }
                                            // The reverse join: if target ends where other starts,
                                            // other is appended onto target and removed.
                                            if (!first.endsAt(second.xPoints[0], other.yPoints[0])) {
                                                break skip;
                                            }
                                            first = target;
                                            second = other;
                                        }
                                        first.append(second);
                                        this.polygons.remove(other);
                                        if (toggle == 0) {
                                            return;
                                        }
                                    }
                                    j++;
                                    checkInner = 1;
                                    continue;
                                }
                                // No polygon meets the ends of target, so the extended polygon is
                                // left as it is.
                                if (j >= this.polygons.size()) {
                                    return;
                                }
                                checkInner = 0;
                            }
                        }
                        // No stored polygon touched the segment, so a new two-point polygon is
                        // created and appended to the list.
                        target = new ComplexPolygon(x0, y0);
                        current = target;
                    }
                    current.addPoint(x1, y1);
                    this.polygons.add(target);
                    return;
                }
                // A polygon ending at the segment start takes the far point, and found = 1 moves
                // control to the join step.
                boolean connected = current.endsAt(x0, y0);
                ComplexPolygon receiver;
                double px;
                double py;
                prepend: {
                    if (toggle == 0) {
                        if (connected) {
                            target.addPoint(x1, y1);
                            if (toggle == 0) {
                                found = 1;
                                continue;
                            }
                        }
                        receiver = target;
                        px = x1;
                        py = y1;
                        if (toggle != 0) {
                            break prepend;
                        }
                        // Otherwise the polygon is tested for starting at the far point; if it
                        // does, (x0, y0) goes in through insertPoint, and if not, the next polygon
                        // is tried.
                        connected = receiver.startsAt(px, py);
                    }
                    if (!connected) {
                        break;
                    }
                    receiver = target;
                    px = x0;
                    py = y0;
                }
                receiver.insertPoint(px, py);
                if (toggle != 0) {
                    break;
                }
                found = 1;
            }
            // Move to the next polygon; target is reset so that an exhausted list means no match.
            index++;
            target = null;
            checkBound = 1;
        }
    }
}
