/*
 * Keeps one clip rectangle per integer index and merges them on demand. unionAt grows the
 * rectangle at an index, and getUnion merges the stored rectangles in an index range into a new
 * bounding box.
 */
package lt.selmera.chart.chart2D;

import java.awt.Rectangle;

import lt.selmera.common.UnboundedArray;

class IndexedClipList {
	private final UnboundedArray clips = new UnboundedArray();
	
	public void clear() {
		clips.clear();
	}
	
	public int getFirstIndex() {
		return clips.getFirstIndex();
	}
	public int getLastIndex() {
		return clips.getLastIndex();
	}
	
	public Rectangle getUnion(int startIndex, int endIndex) {
		// Clamps the range to the stored indices; the result stays null if no non-null rectangle
		// lies inside.
		int i = Math.max(getFirstIndex(), startIndex);
		int last = Math.min(getLastIndex(), endIndex);
		Rectangle result = null;
		for (; i <= last; i++) {
			Rectangle r = (Rectangle) clips.get(i);
			if (r == null) continue;
			if (result == null) {
				result = new Rectangle(r);
			} else {
				result.add(r);
			}
		}
		return result;
	}
	
	public void setRange(int first, int last) {
		clips.setRange(first, last);
	}
	public void clearRange(int index, int count) {
		clips.clearRange(index, count);
	}
	
	public void unionAt(int index, Rectangle r) {
		Rectangle old = (Rectangle) clips.get(index);
		if (old == null) {
			// Stores a copy, so later add calls on the stored rectangle leave the caller's r
			// unchanged.
			clips.set(index, new Rectangle(r));
			return;
		}
		old.add(r);
	}
}
