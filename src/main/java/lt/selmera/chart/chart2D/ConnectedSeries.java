/*
 * Each x, y pair goes through the axis mappers to normalized values, then through the plane mapper
 * to a point, then through the chart's projector to the screen. The points are then drawn as one
 * polyline.
 */
package lt.selmera.chart.chart2D;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import lt.selmera.chart.AxisMapper;
import lt.selmera.chart.ChartDataModel2D;
import lt.selmera.chart.NormalizedPoint;
import lt.selmera.chart.PlaneMapper;
import lt.selmera.chart.util.Graphics2DFallback;

/**
 * A scatter series whose line joins its points in order.
 */
public class ConnectedSeries extends ScatterSeries {

	public ConnectedSeries(ChartDataModel2D model, PlaneMapper mapper, AxisMapper xMapper, AxisMapper yMapper) {
		super(model, mapper, xMapper, yMapper);
	}

	public ConnectedSeries(ChartDataModel2D model, Axis2D xAxis, Axis2D yAxis) {
		super(model, xAxis, yAxis);
	}

	protected void drawLine(Graphics g) {
		Rectangle area = chart().projector().getProjectionArea();
		// The extra pixel keeps inside the clip the lines on the right and bottom edges, where
		// Projector2D puts x = 1 and y = 0.
		g.clipRect(area.x, area.y, area.width + 1, area.height + 1);
		// This one point is refilled for every value by the three-argument map.
		NormalizedPoint np = mapper.map(0.0, 0.0);
		Point point = new Point();
		Polygon line = new Polygon();
		for (int i = 0, count = model.getValueCount(); i < count; i++) {
			mapper.map(xMapper.map(model.getXValueAt(i)), yMapper.map(model.getYValueAt(i)), np);
			chart().projector().project(np, point);
			line.addPoint(point.x, point.y);
		}
		Graphics2DFallback.instance.setStroke(g, style.getStroke());
		g.setColor(style.getForeground());
		g.drawPolyline(line.xpoints, line.ypoints, line.npoints);
		Graphics2DFallback.instance.setStroke(g, null);
	}
}
