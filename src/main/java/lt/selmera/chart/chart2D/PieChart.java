/*
 * Draws a pie chart from a one-dimensional data model, where each value is one slice sized by its
 * share of the total and drawn clockwise from the top. A chart built from a two-dimensional model
 * is wrapped so that Y values become slice sizes and X values become labels. paintChart works out
 * the share of each value, fills and outlines the slices, draws the radial separators and records
 * a hot spot polygon per slice, then calls paintLabels. paintLabels places one leader-line label
 * per annotated slice, lets CircularLabelLayouter resolve overlaps and maps the final label boxes
 * as hot spots. Style keys are the slice index as a decimal string, so setSegmentColor and the
 * painting code share the same per-slice entries.
 */
package lt.selmera.chart.chart2D;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import lt.selmera.chart.AbstractChart;
import lt.selmera.chart.ChartDataModel1D;
import lt.selmera.chart.ChartDataModel2D;
import lt.selmera.chart.ChartDataModelAnnotations;
import lt.selmera.chart.ChartDataModelChangeEvent;
import lt.selmera.chart.ChartDataModelListener;
import lt.selmera.chart.ChartEntity;
import lt.selmera.chart.HotSpotMap;
import lt.selmera.chart.IndexedChartElementEntity;
import lt.selmera.chart.Projector;
import lt.selmera.chart.legend.Legend;
import lt.selmera.chart.legend.LegendBoxSymbol;
import lt.selmera.chart.legend.LegendSymbol;
import lt.selmera.chart.util.CircularLabelLayouter;
import lt.selmera.chart.util.Graphics2DFallback;
import lt.selmera.chart.util.TextLabelBase;

public class PieChart extends AbstractChart implements ChartDataModelListener {
	public PieChart(ChartDataModel1D dataModel) {
		initialize();		
		projector = new PolarProjector();		
		projector.setRoundingEnabled(false);
		
		model = dataModel;
	}
	
	/**
	 * Reads a two-dimensional model as one-dimensional and registers listeners directly on the
	 * wrapped model.
	 */
	private static class ModelAdapter_2Dto1D implements ChartDataModel1D, ChartDataModelAnnotations {
		ModelAdapter_2Dto1D(ChartDataModel2D dataModel) {
			this.dataModel = dataModel;
		}

		public int getValueCount() {
			return dataModel.getValueCount();
		}

		public Object getValueAt(int i) {
			return dataModel.getYValueAt(i);
		}

		public void addListener(ChartDataModelListener listener) {
			dataModel.addListener(listener);
		}

		public void removeListener(ChartDataModelListener listener) {
			dataModel.removeListener(listener);
		}

		/**
		 * When the wrapped model has no annotations, returns the whole-number percentage,
		 * truncated: values 1 and 2 give "33" for index 0. If the sum is zero, the division yields
		 * NaN or infinity, which the int cast turns into 0 or an int limit.
		 */
		public String getDescriptionAt(int i) {
			// If model does not support annotations, I create percentage annotations
			if (dataModel instanceof ChartDataModelAnnotations)
				return ((ChartDataModelAnnotations) dataModel).getDescriptionAt(i);
			else {
				// Calculate value
				double sum = 0;
				for(int j = 0; j < dataModel.getValueCount(); j++)
					sum += ((Number) dataModel.getYValueAt(j)).doubleValue();
				
				double result = ((Number) dataModel.getYValueAt(i)).doubleValue();
				result = (result * 100) / sum;
				
				return ((int) result) +"";
			}
		}

		/**
		 * Without annotations, the label is the X value's text, or null when the X value is null.
		 */
		public String getLabelAt(int i) {
			// If model does not support annotations, I use X value
			if (dataModel instanceof ChartDataModelAnnotations)
				return ((ChartDataModelAnnotations) dataModel).getLabelAt(i);
			else {
				Object value = dataModel.getXValueAt(i);
				return (value == null) ? null : value.toString();
			}
		}
		
		private ChartDataModel2D dataModel;
	}
	
	public static final int LABEL_POSITION_OUTSIDE = 0;
	public static final int LABEL_HIDDEN = 1;
	
	public Projector projector() {
		return projector;
	}
	
	/**
	 * The array always has one slot per value. Slots stay null for an unannotated model or a null
	 * label, so callers must skip nulls.
	 */
	public Legend.Entry[] createLegendEntries() {
		Legend.Entry[] entries = new Legend.Entry[model.getValueCount()];
		
		if (!(model instanceof ChartDataModelAnnotations))
			return entries;
		
		for(int i = 0; i < entries.length; i++) {
			String label = ((ChartDataModelAnnotations) model).getLabelAt(i);

			if (label != null) {
				LegendSymbol symbol;
				symbol = new LegendBoxSymbol(style.getSubStyle("" + i));					
				symbol.setReferencedEntity(getSegmentEntity(i));
				entries[i] = new Legend.Entry(label, symbol);
			}
		}
		
		return entries;
	}
	
	public void setSegmentColor(int segment, Color color) {
		// Writes to the same index-keyed style entry that paintChart reads for the slice fill.
		style.setColor("" + segment, decodeText(""), color);
	}
	
	public ChartEntity getSegmentEntity(int i) {
		return new IndexedChartElementEntity(this, model, i);
	}
	
	/**
	 * Removes the listener before the base class deactivates, which is the reverse of the order in
	 * activate.
	 */
	public void deactivate() {
		model.removeListener(this);
		super.deactivate();
	}
	
	public void activate() {
		super.activate();
		model.addListener(this);
	}
	
	public void modelChanged(ChartDataModelChangeEvent event) {
		repaint();
	}

	/**
	 * @return sum of all values in data model
	 */
	private double totalValue() {
		double total = 0;
		for(int i = 0; i < model.getValueCount(); i++)
			total += ((Number) model.getValueAt(i)).doubleValue();
		
		return total;
	}
	
	protected void paintChart(Graphics g) {
		HotSpotMap hotSpotMap = container().getHotSpotMap();
		// Clears this chart's old hot spots first, so none remain even when the early return below
		// draws nothing.
		hotSpotMap.clearEntity(this);		
		
		double totalValue = totalValue();

		if (totalValue == 0) {
			return; // No values to show
		} else {
			Graphics2DFallback.instance.setStroke(g, style.getStroke());
			Graphics2DFallback.instance.setComposite(g, style.getComposite());
		}
		
		Point edge = new Point();
		Point center = projector.project(new PolarPoint(0, 0));
		
		Rectangle pieBounds = new Rectangle(center.x, center.y, 0, 0);
		// The centre plus the points at 0, 90, 180 and 270 degrees give the bounding box of the
		// circle that fillArc and drawArc need.
		for (int i = 0; i < 4; i++)
			pieBounds.add(projector.project(new PolarPoint(Math.PI * i / 2.0, radius)));
		
		pieBounds.grow(1, 1);
		
		// The bias is 1 when a system property compares below a fixed text. It then shrinks the
		// outline arc's box by one pixel.
		int bias = 
			(System.getProperties().getProperty(decodeText(""), decodeText("")).compareTo(decodeText("")) < 0) 
			? 1 
			: 0;
		
		int prevEndDegrees = 0;		
		double angle2 = 0;
		
		for (int i = 0; i < model.getValueCount(); i++) {
			double angle1 = angle2;
			
			double segmentTotalValue = ((Number) model.getValueAt(i)).doubleValue();
			double angle = (segmentTotalValue / totalValue) * 2 * Math.PI;
						
			if (i == model.getValueCount() - 1)
				// the last segment takes the remaining angle so the pie is closed
				angle = 2*Math.PI - angle1;
				
			angle2 = angle1 + angle;			
			
			// Cumulative truncation keeps slices free of gaps: each arc runs from the previous end
			// degree to this one. With values 1 and 3, the first slice ends at 90 and the second
			// at 360.
			int endDegrees = (int) (angle2 * 360 / Math.PI / 2);
	
			String key = "" + i;
						
			g.setColor(style.getColor(key, decodeText("")));
			// Java arcs count counterclockwise from three o'clock, so a start of 90 minus
			// endDegrees with the positive extent covers the clockwise span from prevEndDegrees to
			// endDegrees measured from the top. For the first slice of 1 and 3, the start is 0
			// with an extent of 90: top to right.
			g.fillArc(pieBounds.x, pieBounds.y, pieBounds.width, pieBounds.height, 90 - endDegrees, endDegrees - prevEndDegrees);
			g.setColor(style.getColor(key, decodeText("")));
			g.drawArc(pieBounds.x, pieBounds.y, pieBounds.width - bias, pieBounds.height - bias, 90 - endDegrees, endDegrees - prevEndDegrees);
						
			if (!draftMode)
				hotSpotMap.mapEntity(getSegmentEntity(i), buildSegmentPolygon(angle1, angle));
								
			prevEndDegrees = endDegrees;
		}
		
		g.setColor(style.getColor(decodeText("")));
		
		double lineAngle = 0;
		// Draws a radial separator at each slice's start angle. Slices under 2 degrees are
		// skipped. A single slice of 360 degrees has no edge to mark.
		for (int i = 0; i < model.getValueCount(); i++) {
			double segmentTotalValue = ((Number) model.getValueAt(i)).doubleValue();		
			double angle = (segmentTotalValue / totalValue) * 2 * Math.PI;
			
			int startDegrees = (int) (lineAngle * 360 / Math.PI / 2);
			int degrees = (int) (angle * 360 / Math.PI / 2);
			lineAngle += angle;
			if (degrees < 2)
				continue;
		
			if (degrees != 360) {
				projector.project(new PolarPoint(startDegrees * Math.PI * 2 / 360, radius), edge);
				g.drawLine(center.x, center.y, edge.x, edge.y);
			}
		}
		
		Graphics2DFallback.instance.setComposite(g, null);
		Graphics2DFallback.instance.setStroke(g, null);
		
		paintLabels(g);
	}
	
	/**
	 * Label geometry: expandedBounds is the text box grown to include the elbow. Other labels test
	 * against it, and it also covers the leader line.
	 */
	private class Label extends TextLabelBase implements CircularLabelLayouter.Label {
		Label(
			int segmentIndex, 
			String text, 
			Font font, 
			Color color, 
			Rectangle labelBounds, 
			Point anchorPoint, 
			Point elbowPoint,
			Point center
		) {
			super(text, font);
			
			this.segmentIndex = segmentIndex;
			this.labelBounds = labelBounds;			
			this.color = color;
			
			this.anchorPoint = anchorPoint;
			this.elbowPoint = elbowPoint;
			this.center = center;
			
			expandedBounds = new Rectangle(labelBounds);
			expandedBounds.add(elbowPoint);
		}
		
		Rectangle labelBounds;
		Rectangle expandedBounds;
		
		Color color;
		int segmentIndex;
		Point anchorPoint;
		Point elbowPoint;
		Point center;		
		
		public void paint(Graphics g) {
			g.setColor(color);
			g.drawLine(anchorPoint.x, anchorPoint.y, elbowPoint.x, elbowPoint.y);
			// Joins the elbow to the bottom corner of the box nearest the pie: the left corner on
			// the right half and the right corner on the left half.
			g.drawLine(elbowPoint.x, elbowPoint.y, elbowPoint.x > center.x ? labelBounds.x : labelBounds.x + labelBounds.width, labelBounds.y + labelBounds.height);
			g.drawLine(labelBounds.x, labelBounds.y + labelBounds.height, labelBounds.x + labelBounds.width, labelBounds.y + labelBounds.height);
			drawText(g, labelBounds);
		}
		
		/**
		 * Compares this label's text box with the other label's expanded box, so a label also
		 * collides with another's leader.
		 */
		public boolean overlaps(CircularLabelLayouter.Label label) {
			return labelBounds.intersects(((Label) label).expandedBounds);
		}
		
		/**
		 * In the upper half, the label moves up until its bottom sits at the other label's
		 * expanded top, and its expanded box grows upward while keeping its bottom. In the lower
		 * half, it moves down until its top sits at the other label's expanded bottom, and the
		 * expanded box grows downward.
		 */
		public void adjustPosition(CircularLabelLayouter.Label label) {
			int y = 0;
			int my = labelBounds.y;
			int ly = ((Label) label).expandedBounds.y + ((Label) label).expandedBounds.height;
			
			if (elbowPoint.y < center.y) {
				ly = ((Label) label).expandedBounds.y;
				
				y = my - ly + labelBounds.height;
				labelBounds.y -= y;
				
				expandedBounds.y -= y;
				expandedBounds.height += y;
			} else {			 	
				y = ly - my;
				labelBounds.y += y;
				expandedBounds.height += y;
			}			
		}
		
		public int getLabelWidth() {
			// Signed: negative for labels on the left half.
			return elbowPoint.x - center.x;
		}
	}
	
	/**
	 * Builds the slice outline from the centre plus arc points at one-degree steps. Exact radians
	 * are used here, not the truncated degrees of the fill. The clamp makes current reach endAngle
	 * exactly, so the equality test ends the loop. A zero sweep adds one arc point.
	 */
	private Polygon buildSegmentPolygon(double startAngle, double sweep) {
		Projector projector = projector();
		
		PolarPoint polar = new PolarPoint(0, 0);
		
		Point point = projector.project(polar);
		Polygon polygon = new Polygon();	
		polygon.addPoint(point.x, point.y);
		
		double step = Math.PI / 180;
		double endAngle = startAngle + sweep;
		polar.radius = radius;
		
		// the last step is clamped so the outline ends exactly at the segment end
		double current = startAngle;
		while (true) {
			polar.angle = current;
			
			projector.project(polar, point);
			polygon.addPoint(point.x, point.y);
			
			if (current == endAngle)
				break;
			current += step;
			if (current > endAngle)
				current = endAngle;
		}
				
		return polygon;		
	}

	private void paintLabels(Graphics g) {		
		HotSpotMap hotSpotMap = container().getHotSpotMap();
		if (!(model instanceof ChartDataModelAnnotations))
			return;
		
		double totalValue = totalValue();		
		Label[] labels = new Label[model.getValueCount()];
		
		Point center = projector.project(new PolarPoint(0, 0));
		// Pixel radius taken from the rightmost point of the circle at angle pi/2.
		int pixelRadius = Math.abs(projector.project(new PolarPoint(Math.PI / 2, radius)).x - center.x);
		
		double angle2 = 0;
		for (int i = 0; i < model.getValueCount(); i++) {
			double segmentTotalValue = ((Number)model.getValueAt(i)).doubleValue();

			double angle = (segmentTotalValue / totalValue) * 2 * Math.PI;
			
			int segmentDegrees = (int) (angle * 360 / Math.PI / 2);
			double angle1 = angle2;
			angle2 += angle; 
			// Slices under 2 degrees get no label, matching the separator rule. angle2 still
			// advances, so later slices keep their angles.
			if (segmentDegrees < 2) {
				continue;				
			}
			
			angle1 += angle / 2;
			
			double middleAngle = angle1;
			
			String label = ((ChartDataModelAnnotations) model).getLabelAt(i);
			if (label != null) {
				// The anchor sits just inside the rim and the elbow just outside it, both on the
				// slice's middle angle.
				Point anchor = projector.project(new PolarPoint(middleAngle, radius - 0.03));
				Point elbow = projector.project(new PolarPoint(middleAngle, radius + 0.04));
				
				String key = decodeText("") + i;
				Font font = style.getFont(key);
				FontMetrics fontMetrics = g.getFontMetrics(font);				
				
				int titleHeight = fontMetrics.getHeight();
				int titleWidth = fontMetrics.stringWidth(" " + label + " ");
				
				Rectangle titleBounds = new Rectangle();
				// Left-half labels extend left from the elbow and right-half labels extend right.
				// The box sits above the elbow, so its bottom edge carries the underline.
				if (elbow.x <= center.x)	
					titleBounds.x = elbow.x - titleWidth;
				else
					titleBounds.x = elbow.x;	
							
				titleBounds.y = elbow.y - titleHeight;
				titleBounds.height = titleHeight;
				titleBounds.width = titleWidth;				
				
				// a label below the centre is pushed down so that it stays outside the pie
				boolean hidden = false;
				if (elbow.y > center.y) {
					int deltaX = Math.abs(elbow.x - center.x); 
					
					if (pixelRadius > deltaX) {
						// Circle edge below the centre at this horizontal offset: a pixelRadius of
						// 100 and deltaX of 60 give edgeY = center.y + 80. The label top is pushed
						// down to that edge.
						int edgeY = (int) Math.sqrt(pixelRadius * pixelRadius - deltaX * deltaX) + center.y;
						if (titleBounds.y < edgeY)
							titleBounds.y = edgeY;
						
						hidden = style.getFlag(key, decodeText("")) != 0;
					}
					else
						hidden = style.getFlag(key, decodeText("")) != 0;
				} else 
					hidden = style.getFlag(key, decodeText("")) != 0;
				
				if (!hidden)
					labels[i] = new Label(i, label, font, style.getForeground(key), titleBounds, anchor, elbow, center);
			}
		}
		
		// The array keeps null slots for skipped or hidden slices. The loop below skips those
		// slots and maps each painted label's box to its slice entity.
		labelLayouter.layout(labels);
		for(int i = 0; i < labels.length; i++) {
			if (labels[i] != null) {
				labels[i].paint(g);
				hotSpotMap.mapEntity(getSegmentEntity(labels[i].segmentIndex), labels[i].labelBounds);	
			}
		}		
	}
	
	private CircularLabelLayouter labelLayouter;
	/**
	 * Normalized radius. The projector maps 0.5 plus or minus the radius into the square
	 * projection area, so 0.3 gives a pie spanning 60% of that square.
	 */
	private double radius;
	
	protected final ChartDataModel1D model;
	protected final PolarProjector projector;
	
	/**
	 * Runs from the constructor before model and projector are assigned, so it must not touch
	 * either.
	 */
	private final void initialize() {
		labelLayouter = new CircularLabelLayouter();				 		
		style.setTag(decodeText(""));
	 	
		radius=0.3;
	}

	public PieChart(ChartDataModel2D dataModel) {
		this(new ModelAdapter_2Dto1D(dataModel));
	}
	
	/**
	 * XORs each character with one of five values, chosen by index mod 5, keeping the length
	 * unchanged.
	 */
	private static String decodeText(String text) {
		char[] chars = text.toCharArray();
		int length = chars.length;
		
		for(int i = 0; i < length; i ++) 
			chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 55 : i % 5 == 1 ? 114 : i % 5 == 2 ? 103 : i % 5 == 3 ? 80 : 80));
		
		return new String(chars);
	}
}
