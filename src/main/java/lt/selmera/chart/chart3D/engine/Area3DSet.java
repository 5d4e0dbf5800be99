package lt.selmera.chart.chart3D.engine;

import lt.selmera.util.ArrayUtils;

/**
 * Collection of Area3D objects.
 */
public final class Area3DSet {
	private Area3D[] items;
	private int count = 0;
	
	/**
	 * Adds the specified area to this set.
	 */
	public void add(Area3D item) {
		if (items == null || count >= items.length) {
			grow(count + 100);
		}
		items[count++] = item;
	}

	private void grow(int newSize) {
		Area3D[] newItems = new Area3D[newSize];
		if (items != null) {
			System.arraycopy(items, 0, newItems, 0, count);
		}
		items = newItems;
	}

	/**
	 * The number of areas in this set.
	 */
	public int size() {
		return count;
	}

	/**
	 * Returns the specified area.
	 */
	public Area3D get(int index) {
		return items[index];
	}
	
	//----- functions used to sort the areas ------

	private int compareByDepth(Area3D a, Area3D b) {
		return a.depth > b.depth ? -1 : 1;
	}
	
	public Area3D[] toArray() {
		Area3D[] array = new Area3D[count];
		System.arraycopy(items, 0, array, 0, count);
		return array;
	}

	/**
	 * Returns an array containing all the Area3D objects in this set, 
	 * sorted by their depth.
	 */
	public Area3D[] sortedArray() {
		Area3D[] array = toArray(); 
		
		ArrayUtils.sort(array, new ArrayUtils.Comparator() {
			public int compare(Object a, Object b) {
				return compareByDepth((Area3D) a, (Area3D) b);
			}
		});
		
		return array;
	}
	
	/**
	 * Creates a set that is initially large enough to contain the 
	 * specified number of areas.
	 */
	public Area3DSet(int initialCapacity) {
		items = new Area3D[initialCapacity];
	}

	/**
	 * Creates an Area3DSet.
	 */
	public Area3DSet() {		
		this(200);
	}
}
