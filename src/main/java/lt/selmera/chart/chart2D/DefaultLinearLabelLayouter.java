/*
 * Levels are thinned from 1 upward, so coarser labels are settled before finer ones are tested
 * against them.
 */
package lt.selmera.chart.chart2D;

/**
 * Drops the labels outside the visible range, then each label that overlaps one of a coarser or
 * the same level kept before it. In sparse mode only the coarsest level is kept.
 */
public class DefaultLinearLabelLayouter extends SimpleLinearLabelLayouter
{
	public void layout(LinearLabelLayouter.Label[] labels)
	{
		super.layout(labels);
		// Spans are half-open: labels at 0..10 and 10..20 touch without overlapping.
		for (int level = 1; level <= levels; level++)
			for (int i = 0; i < labels.length; i++)
				if (labels[i] != null && labels[i].level() == level)
					for (int j = 0; j < labels.length; j++)
						if (j != i && labels[j] != null && (labels[j].level() < level || (labels[j].level() == level && j < i))
								&& labels[i].startPos() < labels[j].endPos() && labels[j].startPos() < labels[i].endPos())
						{
							labels[i] = null;
							break;
						}
		// Sparse mode still runs the overlap pass, then clears every level above 1.
		for (int i = 0; sparseMode && i < labels.length; i++)
			if (labels[i] != null && labels[i].level() > 1)
				labels[i] = null;
	}
}
