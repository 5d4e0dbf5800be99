/*
 * Draws a 2D data model as point markers, mapping each x,y pair through the two axis mappers and
 * the plane mapper, then projecting it to a screen point. Each draw records the screen area of
 * every visible point, widened by its marker bounds, in a per-index clip list, and registers
 * marker entities in the container's hot-spot map. Model change events use that clip list and
 * freshly computed bounds to repaint only the affected area: old areas for deletions, new ones for
 * insertions, and both for changes. The marker and the style tag are kept on the style under keys
 * built by a private character-masking routine. drawLine is empty, so a subclass can paint a
 * connecting line before the markers.
 */
package lt.selmera.chart.chart2D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import lt.selmera.chart.AbstractChartSeries;
import lt.selmera.chart.AxisMapper;
import lt.selmera.chart.ChartDataModel2D;
import lt.selmera.chart.ChartDataModelChangeEvent;
import lt.selmera.chart.ChartEntity;
import lt.selmera.chart.HotSpotMap;
import lt.selmera.chart.IndexedChartElementEntity;
import lt.selmera.chart.IndexedDataModelChangeEvent;
import lt.selmera.chart.Marker;
import lt.selmera.chart.NormalizedPoint;
import lt.selmera.chart.PlaneMapper;
import lt.selmera.chart.Projector;
import lt.selmera.chart.legend.LegendMarkerSymbol;
import lt.selmera.chart.legend.LegendSymbol;
import lt.selmera.chart.util.Graphics2DFallback;

public class ScatterSeries extends AbstractChartSeries {

	/**
	 * Period of the repeating mask in decodeString; the four KEY_POS constants pick the mask
	 * character for index positions 0 to 3 of each period, and position 4 takes the fallback
	 * character.
	 */
	private static final int	KEY_LENGTH	= 5;

	private static final int	KEY_POS_0		= 0;

	private static final int	KEY_POS_1		= 1;

	private static final int	KEY_POS_2		= 2;

	private static final int	KEY_POS_3		= 3;

	@Override
	public LegendSymbol createLegendSymbol() {
		LegendSymbol legendSymbol = new LegendMarkerSymbol(style);
		legendSymbol.setReferencedEntity(this);
		return legendSymbol;
	}

	/**
	 * The marker is stored on the style and read back under the same key by drawMarkers and
	 * rangeBounds; with a null marker, only bare point areas are recorded and nothing is drawn.
	 */
	public void showMarkers(Marker markers) {
		style.setObject(decodeString(""), markers);
	}

	public void setLineColor(Color lineColor) {
		style.setForeground(lineColor);
	}

	/**
	 * Hot-spot entity for one data index; its position is recomputed from the model on each call,
	 * so it follows later value changes rather than keeping the position from the time of drawing.
	 */
	public class MarkerEntity extends IndexedChartElementEntity {

		public MarkerEntity(int index) {
			super(ScatterSeries.this, model, index);
		}

		@Override
		public NormalizedPoint getPosition() {
			return mapper.map(xMapper.map(model.getXValueAt(getIndex())), yMapper.map(model.getYValueAt(getIndex())));
		}

	}

	protected final ChartDataModel2D	model;

	protected final PlaneMapper			mapper;

	protected final AxisMapper			xMapper;

	protected final AxisMapper			yMapper;

	/**
	 * Per-index union of the screen rectangles from the last draw, built in initState and cleared
	 * at the start of each draw; transient, so it is not serialized.
	 */
	transient IndexedClipList			clipList;

	protected void handleDataModelChangeEvent(
			ChartDataModelChangeEvent event) {
		if (event instanceof IndexedDataModelChangeEvent) {
			IndexedDataModelChangeEvent indexedEvent = (IndexedDataModelChangeEvent) event;
			switch (indexedEvent.getAction()) {
			case IndexedDataModelChangeEvent.INSERTED:
				repaint(rangeBounds(indexedEvent.getFirstIndex(), indexedEvent.getLastIndex()));
				clipList.clearRange(indexedEvent.getFirstIndex(), indexedEvent.getLastIndex());
				return;
			case IndexedDataModelChangeEvent.DELETED:
				// Deleted values can no longer be read from the model, so the area they covered
				// comes from the clip list recorded at the last draw.
				repaint(clipList.getUnion(indexedEvent.getFirstIndex(), indexedEvent.getLastIndex()));
				clipList.setRange(indexedEvent.getFirstIndex(), indexedEvent.getLastIndex());
				return;
			case IndexedDataModelChangeEvent.CHANGED:
				// A changed point must be erased where it was drawn and painted where it now maps,
				// so the old clip area and the new bounds are repainted together.
				repaint(unionBounds(clipList.getUnion(indexedEvent.getFirstIndex(), indexedEvent
						.getLastIndex()), rangeBounds(indexedEvent.getFirstIndex(), indexedEvent.getLastIndex())));
				return;
			}
		}
		repaint();
	}

	/**
	 * Clamps the index range to the model, so from -3 and to 10 with 5 values covers 0 to 4; an
	 * empty range, such as any range on an empty model, returns null. Unlike drawMarkers, it does
	 * not skip points outside the unit square.
	 */
	Rectangle rangeBounds(int from, int to) {
		Graphics updateGraphics = chart().container().getUpdateGraphics();
		Graphics2DFallback.instance.setRenderingHints(updateGraphics, style.getRenderingHints());
		Projector projector = (Projector2D) chart().projector();
		Marker markers = (Marker) style.getObject(decodeString(""));
		Point point = new Point();
		NormalizedPoint position = mapper.map(0, 0);
		from = Math.max(0, from);
		to = Math.min(model.getValueCount() - 1, to);
		Rectangle bounds = null;
		for (int i = from; i <= to; ++i) {
			double xValue = xMapper.map(model.getXValueAt(i));
			double yValue = yMapper.map(model.getYValueAt(i));
			projector.project(mapper.map(xValue, yValue, position), point);
			// The first point seeds a zero-size rectangle, which later points and marker bounds
			// then widen.
			if (bounds == null)
				bounds = new Rectangle(point);
			bounds.add(point);
			if (markers != null) {
				ChartEntity entity = getMarkerEntity(i);
				markers.setLocation(projector, position);
				markers.setEntity(entity);
				markers.prepare(updateGraphics);
				bounds.add(markers.getBounds());
				// Reset after every point so marker state does not carry over to the next index.
				markers.reset();
			}
		}
		// The update graphics is disposed only when the container supplied one.
		if (updateGraphics != null)
			updateGraphics.dispose();
		return bounds;
	}

	/**
	 * initState runs before the fields are assigned; it touches only the clip list and the style.
	 */
	public ScatterSeries(ChartDataModel2D model, PlaneMapper mapper, AxisMapper xMapper, AxisMapper yMapper) {
		super(model);
		initState();
		this.model = model;
		this.mapper = mapper;
		this.xMapper = xMapper;
		this.yMapper = yMapper;
	}

	public ScatterSeries(ChartDataModel2D model, Axis2D xaxis, Axis2D yaxis) {
		this(model, new PlaneMapper2D(), xaxis.getMapper(), yaxis.getMapper());
	}

	/**
	 * Hot-spot entries and clip areas from the previous frame are dropped before drawing, so only
	 * the points drawn now remain mapped; draft mode also turns off antialiasing.
	 */
	public void draw(Graphics g) {
		Graphics2DFallback.instance.setRenderingHints(g, style.getRenderingHints());
		if (chart().isDraftMode())
			Graphics2DFallback.instance.setAntialiasing(g, false);
		HotSpotMap hotspotmap = chart().container().getHotSpotMap();
		hotspotmap.clearEntity(this);
		clipList.clear();
		drawLine(g);
		drawMarkers(g);
	}

	protected void drawLine(Graphics g) {}

	/**
	 * A null argument counts as an empty area, so the other one is returned, and two nulls give
	 * null.
	 */
	static Rectangle unionBounds(Rectangle bounds1, Rectangle bounds2) {
		return bounds1 == null ? bounds2 : (bounds2 == null ? bounds1 : bounds1.union(bounds2));
	}

	protected void drawMarkers(Graphics graphics) {
		Marker markers = (Marker) style.getObject(decodeString(""));
		Graphics2DFallback.instance.setRenderingHints(graphics, style.getRenderingHints());
		HotSpotMap hotspotmap = chart().container().getHotSpotMap();
		Projector projector = chart().projector();
		Point point = new Point();
		NormalizedPoint position = mapper.map(0, 0);
		graphics.setColor(style.getForeground());
		for (int i = 0, count = model.getValueCount(); i < count; i++) {
			double xValue = xMapper.map(model.getXValueAt(i));
			double yValue = yMapper.map(model.getYValueAt(i));
			// Points mapping outside 0 to 1 on either axis, such as x 1.2, are neither drawn nor
			// given a clip area.
			if (yValue < 0 || yValue > 1 || xValue < 0)
				continue;
			// a point right of the visible area is skipped
			if (xValue > 1)
				continue;
			projector.project(mapper.map(xValue, yValue, position), point);
			// The bare point area is recorded even without a marker, so a later deletion still has
			// an area to repaint.
			clipList.unionAt(i, new Rectangle(point));
			if (markers != null) {
				ChartEntity entity = getMarkerEntity(i);
				markers.setLocation(projector, position);
				markers.setEntity(entity);
				markers.prepare(graphics);
				markers.draw(graphics);
				// In draft mode hot spots are not mapped; otherwise the entity is mapped both to
				// the marker bounds and to the projected point.
				if (!chart().isDraftMode()) {
					hotspotmap.mapEntity(entity, markers.getBounds());
					hotspotmap.mapEntity(entity, projector.project(position));
				}
				clipList.unionAt(i, markers.getBounds());
				markers.reset();
			}
		}
	}

	/**
	 * Each call creates a new entity for the index.
	 */
	public ChartEntity getMarkerEntity(int i) {
		return new MarkerEntity(i);
	}

	private final void initState() {
		clipList = new IndexedClipList();
		style.setTag(decodeString(""));
	}

	/**
	 * XORs each character with a mask character picked by its index modulo KEY_LENGTH; since XOR
	 * undoes itself, applying it twice returns the input.
	 */
	private static String decodeString(String s) {
		char chars[] = s.toCharArray();
		for (int i = 0, length = chars.length; i < length; i++)
			chars[i] ^= i % KEY_LENGTH == KEY_POS_0 ? 'q'
				: i % KEY_LENGTH == KEY_POS_1 ? '\''
					: i % KEY_LENGTH == KEY_POS_2 ? '&'
						: i % KEY_LENGTH == KEY_POS_3 ? 'f' : 'P';

		return new String(chars);
	}

}
