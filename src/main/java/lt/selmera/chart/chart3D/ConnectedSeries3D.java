package lt.selmera.chart.chart3D;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Stroke;

import lt.selmera.chart.AbstractChartSeries;
import lt.selmera.chart.AxisMapper;
import lt.selmera.chart.ChartDataModel3D;
import lt.selmera.chart.Marker;
import lt.selmera.chart.NormalizedPoint;
import lt.selmera.chart.Projector;
import lt.selmera.chart.chart3D.engine.AmbientSurfaceColor;
import lt.selmera.chart.chart3D.engine.Area3D;
import lt.selmera.chart.chart3D.engine.Area3DSet;
import lt.selmera.chart.chart3D.engine.Environment3D;
import lt.selmera.chart.chart3D.engine.Point3D;
import lt.selmera.chart.chart3D.engine.Rectangle3D;
import lt.selmera.chart.chart3D.engine.Vector3D;
import lt.selmera.chart.legend.LegendLineSymbol;
import lt.selmera.chart.legend.LegendSymbol;
import lt.selmera.chart.util.Graphics2DFallback;

/**
 * A series which draws its points connected by a line in the 3D space.
 */

public class ConnectedSeries3D extends AbstractChartSeries {


	/**
	 * The model that provides values that this series represents.
	 */

	protected final ChartDataModel3D model;


	/**
	 * An axis mapper of the X variable.
	 */

	protected final AxisMapper xMapper;
	protected final AxisMapper yMapper;
	protected final AxisMapper zMapper;


	/**
	 * Creates a new connected series for the given model and axis mappers 
	 * of X, Y, and Z axis.
	 */

	public ConnectedSeries3D(ChartDataModel3D model,
			AxisMapper xMapper, AxisMapper yMapper, AxisMapper zMapper) {

		super(model);

		initStyle();

		this.model = model;

		this.xMapper = xMapper;
		this.yMapper = yMapper;
		this.zMapper = zMapper;
	}


	/**
	 * Shows markers signifying the points of the series using the given 
	 * marker prototype.
	 */

	public void showMarkers(Marker markerProto) {

		style.setObject(decodeString(""), markerProto);
	}


	/**
	 * Sets the color of the line.
	 */

	public void setLineColor(Color color) {

		style.setForeground(color);
	}


	/**
	 * The plane for the shadows of series.
	 */

	protected ProjectionPlane projectionPlane;


	/**
	 * Enables drawing the projection of the series on the given projection 
	 * <code>plane</code>, using the given <code>color</code>.
	 */

	public void showProjection(ProjectionPlane plane,
			Color color) {

		this.projectionPlane = plane;

		style.setColor(decodeString(""), color);
	}


	/**
	 * Sets the composite that is used when the areas between the series and 
	 * its projection are drawn.
	 * <p>
	 * Enables creating semi-transparent areas.
	 */

	public void setFillComposite(Composite composite) {

		style.setComposite(composite);
	}


	/**
	 * Sets the stroke of this series.
	 */

	public void setStroke(Stroke stroke) {

		style.setStroke(stroke);
	}


	/**
	 * Creates and returns a legend symbol representing this series.
	 */

	public LegendSymbol createLegendSymbol() {

		final LegendSymbol symbol = new LegendLineSymbol(style);

		symbol.setReferencedEntity(this);

		return symbol;
	}


	/**
	 * Draws the series on given graphics context.
	 */

	public void draw(Graphics g) {

		Graphics2DFallback.instance.setRenderingHints(g, style.getRenderingHints());

		if (!SimpleProjector3D.toggle)
			if (chart().isDraftMode()) {

				drawDraft(g);
				if (!SimpleProjector3D.toggle)
					return;
			}

		drawFull(g);
	}


	/**
	 * Draws the series in the draft mode, as a plain polyline.
	 */

	public void drawDraft(Graphics g) {

		final AxisMapper axisX = xMapper;
		final AxisMapper axisY = yMapper;
		final AxisMapper axisZ = zMapper;
		final ChartDataModel3D model = this.model;
		final Projector projector = (Projector3D) chart().projector();
		final Point3D p3 = new Point3D();
		final Point p2 = new Point();
		final Polygon polygon = new Polygon();

		for (int i = 0, iCount = model.getValueCount(); i < iCount; i++) {

			p3.x = axisX.map(model.getXValueAt(i));
			p3.y = axisY.map(model.getYValueAt(i));
			p3.z = axisZ.map(model.getZValueAt(i));

			projector.project(p3, p2);

			polygon.addPoint(p2.x, p2.y);
		}

		Graphics2DFallback.instance.setStroke(g, style.getStroke());
		g.setColor(style.getForeground());
		g.drawPolyline(polygon.xpoints, polygon.ypoints, polygon.npoints);
		Graphics2DFallback.instance.setStroke(g, null);
	}


	/**
	 * Draw the full version of the series.
	 */

	public void drawFull(Graphics g) {

		final AxisMapper mapperX = this.xMapper;
		final AxisMapper mapperY = this.yMapper;
		final AxisMapper mapperZ = this.zMapper;
		final ChartDataModel3D model = this.model;
		final Projector3D projector = (Projector3D) chart().projector();
		final Environment3D env = new Environment3D(projector);

		env.setLightDirection(new Vector3D(-2, 0, 1));

		/*
		 * Face color.
		 */

		final AmbientSurfaceColor faceColor; {

			if (style.getColor(decodeString("")) != null)
				faceColor = new AmbientSurfaceColor(
						style.getColor(decodeString("")), 0.7f);
			else
				faceColor = null;
		}

		Point3D prevPoint = null;
		Point3D prevProjectedPoint = null;
		final Area3DSet area3DSet = new Area3DSet();
		final int valueCount = model.getValueCount();

		for (int i = 0; i < valueCount; i++) {

			final Point3D point = new Point3D(mapperX.map(model.getXValueAt(i)),
					mapperY.map(model.getYValueAt(i)),
					mapperZ.map(model.getZValueAt(i)));
			final Point3D projectedPoint = new Point3D(point);

			if (!SimpleProjector3D.toggle) {

				if (projectionPlane != null)
					projectionPlane.project(projectedPoint);
				projector.transform(point);
				projector.transform(projectedPoint);
			}

			if (!SimpleProjector3D.toggle) {

				if (i != 0) {

					final Area3D area3D = new Rectangle3D(prevPoint, point,
							projectedPoint, prevProjectedPoint, faceColor, null);

					area3D.depth = (projectedPoint.y + prevProjectedPoint.y) / 2.0;
					area3DSet.add(area3D);
				}

				prevPoint = point;
				prevProjectedPoint = projectedPoint;
			}
		}

		final Area3D[] area3Ds = area3DSet.sortedArray();

		final ProxyProjector3D nonCompensated = new ProxyProjector3D(projector) {

			{
				attach(ConnectedSeries3D.this, projector);
			}

			public Point project(NormalizedPoint point, Point result) {

				return projectTo2D((Point3D) point, result);
			}


			public Point project(NormalizedPoint point) {

				return projectTo2D((Point3D) point);
			}


			/*
			 * The points are already transformed.
			 */

			public void transform(Point3D point3) {
			}


			public void untransform(Point3D point3) {
			}


			private final void attach(ConnectedSeries3D connectedSeries3D,
					Projector3D projector) {

			}
		};

		/*
		 * Graphics attributes
		 */

		final Point p1 = new Point();
		final Point p2 = new Point();

		final Object fillComposite = style.getComposite();
		final Object lineStroke = style.getStroke();
		final Color lineColor = style.getForeground();
		final Marker markerProto = (Marker) style.getObject(decodeString(""));

		for (int i = 0, iCount = area3Ds.length; i < iCount; i++) {

			final Rectangle3D rect = (Rectangle3D) area3Ds[i];

			if (projectionPlane != null) {

				Graphics2DFallback.instance.setComposite(g, fillComposite);
				rect.draw(g, env);
				Graphics2DFallback.instance.setComposite(g, null);
			}

			Graphics2DFallback.instance.setStroke(g, lineStroke);
			projector.projectTo2D(rect.corner0, p1);
			projector.projectTo2D(rect.corner1, p2);
			g.setColor(lineColor);
			g.drawLine(p1.x, p1.y, p2.x, p2.y);
			Graphics2DFallback.instance.setStroke(g, null);

			if (markerProto != null) {

				markerProto.setLocation(nonCompensated, rect.corner0);
				markerProto.prepare(g);
				markerProto.draw(g);

				markerProto.reset();

				markerProto.setLocation(nonCompensated, rect.corner1);
				markerProto.prepare(g);
				markerProto.draw(g);

				markerProto.reset();
			}
		}
	}

	private final void initStyle() {

		style.setTag(decodeString(""));
	}

	private static String decodeString(String encoded) {

		char ca[], c;
		int magic;

		ca = encoded.toCharArray();

		for (int i = 0; i > -1 && i < ca.length; i++) {

			switch (i % 5) {
			case 0:
				magic = 0x26;
				break;
			case 1:
				magic = 0x7;
				break;
			case 2:
				magic = 0x5a;
				break;
			case 3:
				magic = 0x39;
				break;
			default:
				magic = 0x63;
			}
			c = ca[i];
			c ^= magic;
			ca[i] = c;
		}

		return new String(ca);
	}
}
