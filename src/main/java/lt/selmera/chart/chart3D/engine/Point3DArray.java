/*
 * Keeps a growable list of Point3D references whose first count array slots are in use; add and
 * insert enlarge a full array by 100 slots, and removal shifts later entries down.
 */
package lt.selmera.chart.chart3D.engine;

public final class Point3DArray {
	private Point3D[] points;
	private int count = 0;
	
	public int size() { return count; }
	
	public void add(Point3D point) {
		if (points == null || count >= points.length) {
			grow(count + 100);
		}
		points[count++] = point;
	}
	
	public void insert(Point3D point, int index) {
		if (points == null || count >= points.length) {
			grow(count + 100);
		}
		// Moves entries from index onward one slot right, so index must lie between 0 and count.
		System.arraycopy(points, index, points, index + 1, count - index);
		points[index] = point;
		count++;
	}
	
	public void clear() {
		points = null;
		count = 0;
	}

	/**
	 * Compares by identity rather than equals and removes only the first match.
	 */
	public void remove(Point3D point) {
		for(int i=0; i<count; i++) {
			if (points[i] == point) {
				removeAt(i);
				return;
			}
		}
	}
	
	public void removeAt(int index) {
		int len = count - index;
		count--;
		System.arraycopy(points, index + 1, points, index, len - 1);
	}
	
	public Point3D get(int index) {
		return points[index];
	}

	private void grow(int newSize) {
		Point3D[] newItems = new Point3D[newSize];
		if (points != null) {
			System.arraycopy(points, 0, newItems, 0, count);
		}
		points = newItems;
	}

	public Point3D[] toArray() {
		Point3D[] array = new Point3D[count];
		if (points != null) {
			System.arraycopy(points, 0, array, 0, count);
		}
		return array;
	}
}
