/*
 * Draws each event of an EventChartDataModel as a horizontal line from its mapped start to its
 * mapped end at its mapped value, with optional markers at the two ends. Events are clipped to the
 * normalized 0..1 plane, and events wholly outside it are skipped. Each paint clears clipList,
 * records the screen rectangle of every drawn event by index, and maps those rectangles as hot
 * spots. When the model reports indexed changes, the series repaints only the affected area:
 * recorded rectangles show where events were, and computeBounds repeats draw's geometry without
 * painting to show where they are now.
 */
package lt.selmera.chart.chart2D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import lt.selmera.chart.AbstractChartSeries;
import lt.selmera.chart.AxisMapper;
import lt.selmera.chart.ChartDataModelChangeEvent;
import lt.selmera.chart.ChartEntity;
import lt.selmera.chart.HotSpotMap;
import lt.selmera.chart.IndexedChartElementEntity;
import lt.selmera.chart.IndexedDataModelChangeEvent;
import lt.selmera.chart.Marker;
import lt.selmera.chart.NormalizedPoint;
import lt.selmera.chart.PlaneMapper;
import lt.selmera.chart.Projector;
import lt.selmera.chart.legend.LegendSegmentSymbol;
import lt.selmera.chart.legend.LegendSymbol;
import lt.selmera.chart.util.Graphics2DFallback;

/**
 * A chart series of events.
 * <p>
 * A basic event in an instance of <strong>start value</strong> where the
 * series's horizontal axis is representing event's start time, its
 * <strong>end value</strong> is the position of the end of the event.
 * <p>
 * An <strong>event value</strong> determines where on the vertical axis
 * the event (or line representing the event) belongs.
 * 
 * 
 */
public class EventSeries extends AbstractChartSeries {
	
  /**
   * Filled by draw with one dirty rectangle per event index and read by the change handler to find
   * old screen areas.
   */
  transient IndexedClipList clipList;
  
	protected final EventChartDataModel model;
	protected final PlaneMapper mapper;
	protected final AxisMapper xMapper;
	protected final AxisMapper yMapper;
	
	public LegendSymbol createLegendSymbol() {
		LegendSymbol legendSymbol = new LegendSegmentSymbol(style);
		legendSymbol.setReferencedEntity(this);
		return legendSymbol;
	}
	
	public void showMarkers( Marker startMarker, Marker endMarker ) {
		// Stores the markers as style objects; draw and computeBounds read them back through the
		// same calls, and a marker that reads back as null is not drawn.
		style.setObject(decrypt(""), startMarker);
		style.setObject(decrypt(""), endMarker);
	}
	
	public void setColor( Color pointColor ) {
		style.setForeground(pointColor);
	}
	
	protected void handleDataModelChangeEvent( ChartDataModelChangeEvent event ) {
		if ( event instanceof IndexedDataModelChangeEvent ) {
			IndexedDataModelChangeEvent indexedEvent = (IndexedDataModelChangeEvent)event;
			
			switch ( indexedEvent.getAction() ){
			case IndexedDataModelChangeEvent.INSERTED:
				// Repaints only the area where the new events will appear, then clears their range
				// in clipList.
				repaint(computeBounds(indexedEvent.getFirstIndex(), indexedEvent.getLastIndex()));
				clipList.clearRange(indexedEvent.getFirstIndex(), indexedEvent.getLastIndex());
				return;
			
			case IndexedDataModelChangeEvent.DELETED:
				// Repaints the area where the removed events were last drawn, taken from clipList
				// before its range is updated.
				repaint(clipList.getUnion(indexedEvent.getFirstIndex(), indexedEvent.getLastIndex()));
				clipList.setRange(indexedEvent.getFirstIndex(), indexedEvent.getLastIndex());
				return;
			
			case IndexedDataModelChangeEvent.CHANGED:
				// Covers both old and new positions. unionRectangles tolerates null, because
				// computeBounds returns null when no event in the range is visible.
				repaint(unionRectangles(
						clipList.getUnion(indexedEvent.getFirstIndex(), indexedEvent.getLastIndex()), 
						computeBounds(indexedEvent.getFirstIndex(), indexedEvent.getLastIndex()) ));
				return;
			}
		}
		// Non-indexed events and any other action fall back to a full repaint.
		repaint();
	}
	
	/**
	 * Returns the union of screen rectangles the events in the range would cover, or null if none
	 * of them is visible. Skipping, clipping and marker handling repeat draw's, so the result
	 * matches what draw would record.
	 */
	Rectangle computeBounds( int firstIndex, int lastIndex ) {
		Graphics updateGraphics = chart().container().getUpdateGraphics();
		Graphics2DFallback.instance.setRenderingHints(updateGraphics, style.getRenderingHints());
		
		// Requires the chart's projector to be a Projector2D; any other type fails here with a
		// ClassCastException.
		Projector chartProjector = (Projector2D) chart().projector();
		
		Marker startMarker = (Marker) style.getObject(decrypt(""));
		Marker endMarker = (Marker) style.getObject(decrypt(""));
		
		// Clamps the requested range to existing indices; with 10 events, a request for 8..15
		// checks only 8..9.
		int start = Math.max(0, firstIndex);
		int end = Math.min(model.getValueCount()-1, lastIndex);
		
		Point startPoint = new Point();
		Point endPoint = new Point();
		
		NormalizedPoint startPosition = mapper.map(0.0, 0.0);
		NormalizedPoint endPosition = mapper.map(0.0, 0.0);
		
		Rectangle dirty = new Rectangle();
		Rectangle result = null;
		
		for ( int i = start; i <= end; i++ ) {
			double eventStart = xMapper.map(model.getEventStart(i));
			double eventEnd = xMapper.map(model.getEventEnd(i));
			double eventValue = yMapper.map(model.getEventValue(i));
			
			// An event is skipped when it ends left of the plane, lies above or below it, or
			// starts right of it. For example, start -0.2, end 0.5 and value 0.3 is kept and drawn
			// from 0 to 0.5.
			if ( eventEnd < 0 ) continue;
			if ( eventValue < 0 || eventValue > 1 ) continue;
			if ( eventStart > 1 ) continue;
			
			// Line ends are clamped to 0..1, but markers below use the unclamped positions and
			// only when that end lies inside the plane.
			chartProjector.project(mapper.map(Math.max(eventStart, 0.0), eventValue, startPosition), startPoint);
			chartProjector.project(mapper.map(Math.min(eventEnd, 1.0), eventValue, endPosition), endPoint);
			
			ChartEntity info = getEventEntity(i);
			
			// A strip from the start x to the end x, running from one pixel above to one pixel
			// below the line.
			dirty.setBounds(startPoint.x, startPoint.y - 1, endPoint.x - startPoint.x, 3);
			
			// The same marker object serves every event: it is placed, prepared, measured, then
			// reset before the next one.
			if ( startMarker != null && eventStart >= 0 ) {
				mapper.map(eventStart, eventValue, startPosition);
				startMarker.setLocation(chartProjector, startPosition);
				startMarker.setEntity(info);
				startMarker.prepare(updateGraphics);
				dirty.add(startMarker.getBounds());
				startMarker.reset();
			}
			
			if ( endMarker != null && eventEnd <= 1 ) {
				mapper.map(eventEnd, eventValue, endPosition);
				endMarker.setLocation(chartProjector, endPosition);
				endMarker.setEntity(info);
				endMarker.prepare(updateGraphics);
				dirty.add(endMarker.getBounds());
				endMarker.reset();
			}
			
			// The first visible event seeds the result; later ones widen it.
			if ( result == null ) 
				result = new Rectangle(dirty);
			result.add(dirty);
		}
		
		// The update graphics may be null; it is disposed only when one was obtained.
		if ( updateGraphics != null )
			updateGraphics.dispose();
		
		return result;
	}
	
	public void draw( Graphics g ) {
		Graphics2DFallback.instance.setRenderingHints(g, style.getRenderingHints());
		
		HotSpotMap map = chart().container().getHotSpotMap();
		
		// Old hot spots and clip rectangles are dropped first, so both hold only the events drawn
		// in this pass.
		map.clearEntity(this);
		
		clipList.clear();
		
		Marker startMarker = (Marker) style.getObject(decrypt(""));
		Marker endMarker = (Marker) style.getObject(decrypt(""));
		
		Projector chartProjector = chart().projector();
		
		Point startPoint = new Point();
		Point endPoint = new Point();
		
		NormalizedPoint startPosition = mapper.map(0.0, 0.0);
		NormalizedPoint endPosition = mapper.map(0.0, 0.0);
		
		g.setColor(style.getForeground());
		
		Object stroke = style.getStroke();
		Color color = style.getForeground();
		Rectangle dirty = new Rectangle();
		
		int length = model.getValueCount();
		
		for ( int i = 0; i < length; i++ ) {
			double eventStart = xMapper.map(model.getEventStart(i));
			double eventEnd = xMapper.map(model.getEventEnd(i));
			double eventValue = yMapper.map(model.getEventValue(i));
			
			if ( eventEnd < 0 ) continue;
			if ( eventValue < 0 || eventValue > 1 ) continue;
			if ( eventStart > 1 ) continue;
			
			chartProjector.project(mapper.map(Math.max(eventStart, 0.0), eventValue, startPosition), startPoint);
			chartProjector.project(mapper.map(Math.min(eventEnd, 1.0), eventValue, endPosition), endPoint);
			
			// The series stroke is set for the line alone and cleared afterwards, so markers are
			// drawn without it.
			Graphics2DFallback.instance.setStroke(g, stroke);
			g.setColor(color);
			g.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
			Graphics2DFallback.instance.setStroke(g, null);
			
			ChartEntity info = getEventEntity(i);
			
			dirty.setBounds(startPoint.x, startPoint.y - 1, endPoint.x - startPoint.x, 3);
			
			if ( startMarker != null && eventStart >= 0 ) {
				mapper.map(eventStart, eventValue, startPosition);
				startMarker.setLocation(chartProjector, startPosition);
				startMarker.setEntity(info);
				startMarker.prepare(g);
				startMarker.draw(g);
				dirty.add(startMarker.getBounds());
				startMarker.reset();
			}
			
			if ( endMarker != null && eventEnd <= 1 ) {
				mapper.map(eventEnd, eventValue, endPosition);
				endMarker.setLocation(chartProjector, endPosition);
				endMarker.setEntity(info);
				endMarker.prepare(g);
				endMarker.draw(g);
				dirty.add(endMarker.getBounds());
				endMarker.reset();
			}
			
			// Records the event's screen area under its index, which DELETED and CHANGED events
			// later read back.
			clipList.unionAt(i, dirty);
			
			// Hot spots are mapped only outside draft mode, while clip rectangles are always
			// recorded.
			if ( !chart().isDraftMode() ) {
				map.mapEntity(info, dirty);
			}
		}
	}
	
	public ChartEntity getEventEntity ( int eventIndex ) {
		// A new entity is built on every call, bound to this series, the model and the index.
		return new IndexedChartElementEntity(this, model, eventIndex);
	}
	
	/**
	 * Returns null only when both inputs are null; otherwise returns the non-null one or their
	 * union.
	 */
	static Rectangle unionRectangles ( Rectangle first, Rectangle second ) {
		if ( first == null ) return second;
		if ( second == null ) return first;
		
		return first.union(second);
	}
	
	/**
	 * Called from the constructor, so clipList exists before any draw or change event.
	 */
	private final void initClipList() {
		clipList = new IndexedClipList();
		style.setTag(decrypt(""));
	}
	
	public EventSeries( EventChartDataModel model, PlaneMapper mapper, AxisMapper xMapper, AxisMapper yMapper ) {
		super(model);
		
		initClipList();
		
		this.model = model;
		this.mapper = mapper;
		this.xMapper = xMapper;
		this.yMapper = yMapper;
	}
	
	public EventSeries( EventChartDataModel model, Axis2D xAxis, Axis2D yAxis ) {
		// Uses a fresh PlaneMapper2D and takes the x and y mappers from the two axes.
		this( model, new PlaneMapper2D(), xAxis.getMapper(), yAxis.getMapper() );
	}
	
	// decodes a string XOR-ed with a repeating five-value key
	private static String decrypt(String str) {
		char[] res = str.toCharArray();
		int len = res.length;
		int i = 0;
		
		while (i < len) {
			// The key value is chosen by position modulo 5, so the sixth character uses the same
			// key as the first.
			switch (i%5) {
				case 0:
					res[i]=(char)(res[i]^(char)(5));
					break;
				case 1:
					res[i]=(char)(res[i]^(char)(83));
					break;
				case 2:
					res[i]=(char)(res[i]^(char)('{'));
					break;
				case 3:
					res[i]=(char)(res[i]^(char)(26));
					break;
				default:
					res[i]=(char)(res[i]^(char)('"'));
					break;
			}
			i++;
		}
		return new String(res);
	}
}
