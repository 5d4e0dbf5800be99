/*
 * Filters the labels of a linear axis against a visible range. `setVisibleRange` must be called
 * before `layout`, because `start` and `stop` otherwise stay at 0. `layout` first records the
 * highest label level in `levels` and then nulls, in place, every label that reaches past either
 * end of that range.
 */
package lt.selmera.chart.chart2D;

public class SimpleLinearLabelLayouter implements LinearLabelLayouter
{
	/**
	 * Until the first `layout` call this holds `Integer.MAX_VALUE`, so `getMaxLevel` returns that
	 * value before any layout.
	 */
	protected int levels = Integer.MAX_VALUE;
	protected boolean sparseMode;
	protected int start;
	protected int stop;

	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException cnse)
		{
			return null;
		}
	}

	public void setVisibleRange(int min, int max)
	{
		start = min;
		stop = max;
	}

	public void setSparseMode(boolean sparseMode)
	{
		this.sparseMode = sparseMode;
	}

	public int getMaxLevel()
	{
		return levels;
	}

	protected static int findMaxLevel(LinearLabelLayouter.Label[] labels)
	{
		// Starting at 1 makes an empty or all-null array yield 1, and no level below 1 can lower
		// the result; levels 0, 3, 2 give 3.
		int ret = 1;
		for (int i = 0; i < labels.length; i++)
			if (labels[i] != null)
				ret = Math.max(ret, labels[i].level());
		return ret;
	}

	public void layout(LinearLabelLayouter.Label[] labels)
	{
		levels = findMaxLevel(labels);
		// Levels are counted before trimming, so labels that are then removed still count toward
		// `levels`.
		eliminateOutbound(labels);
	}

	protected void eliminateOutbound(LinearLabelLayouter.Label[] labels)
	{
		// A label survives only if it lies wholly inside [start, stop]; with start 0 and stop 100,
		// a label spanning 90 to 110 is set to null.
		for (int i = 0; i < labels.length; i++)
			if (labels[i] == null) continue;
			else if (labels[i].startPos() < start) labels[i] = null;
			else if (labels[i].endPos() > stop) labels[i] = null;
	}
}
