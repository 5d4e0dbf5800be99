package lt.selmera.chart.chart3D.engine;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 * Base class for the rectangles and polygons.
 */
public abstract class Area3D {
	public final SurfaceColor surfaceColor;
	public final Color outlineColor;
	
	/**
	 * The depth of this area as used for drawing-order purposes.
	 */
	public double depth;

	/**
	 * A reference you can use to find the origin of this area.
	 */
	public Object tag;
	
	protected Area3D(SurfaceColor surfaceColor, Color outlineColor) {
		this.surfaceColor = surfaceColor;
		this.outlineColor = outlineColor;
	}

	//----- abstract methods
	
	/**
	 * Draws this area on the specified graphics context according to the specified settings.
	 * @param g the graphics context to draw on
	 * @param env the environment within which this area must be drawn
	 */
	public abstract void draw(Graphics g, Environment3D env);
	
	/**
	 * Checks whether this area is front-facing. This can be used for culling.
	 */
	public abstract boolean isFrontFacing(Environment3D env);
	
	/**
	 * Returns this area as a Polygon object.
	 */
	public abstract Polygon toPolygon(Environment3D env);
}
