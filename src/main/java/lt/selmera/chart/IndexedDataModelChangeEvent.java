/*
 * Reports that a range of indices in a data model was inserted, deleted or changed. The
 * constructor stores the action and both indices as given. It checks neither that the action is
 * one of the three constants nor that firstIndex is at most lastIndex.
 */
package lt.selmera.chart;

public class IndexedDataModelChangeEvent
	extends ChartDataModelChangeEvent {
	public final static int INSERTED = 1, DELETED = 2, CHANGED = 3;

	public final int action;
	private final int firstIndex, lastIndex;

	public int getFirstIndex () {
		return firstIndex;
	}

	public int getLastIndex () {
		return lastIndex;
	}

	public int getAction () {
		return action;
	}

	public IndexedDataModelChangeEvent (ChartDataModel source, int action,
            							int firstIndex, int lastIndex) {
		super (source);
		this.action = action;
		this.firstIndex = firstIndex;
		this.lastIndex = lastIndex;
	}
}
