package lt.selmera.chart.chart3D.engine;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

/**
 * Contains a 3D rectangle.
 */
public class Rectangle3D extends Area3D {
	public final Point3D corner0;
	public final Point3D corner1;
	
	public final Point3D corner2;
	public final Point3D corner3;
	
	public boolean isFrontFacing(Environment3D env) {
		env.normal.setNormal(corner0, corner1, corner2);
		return env.normal.y < 0;
	}

	public Polygon toPolygon(Environment3D env) {
		//convert the angle points into 2D-points
		int len = 4;
		int[] px = new int[len];
		int[] py = new int[len];
		Point scratchPoint = env.scratchPoint;
		
		env.projector.projectTo2D(corner0, scratchPoint);

		px[0] = scratchPoint.x;
		py[0] = scratchPoint.y;
		
		env.projector.projectTo2D(corner1, scratchPoint);

		px[1] = scratchPoint.x;
		py[1] = scratchPoint.y;

		env.projector.projectTo2D(corner2, scratchPoint);

		px[2] = scratchPoint.x;
		py[2] = scratchPoint.y;
		
		env.projector.projectTo2D(corner3, scratchPoint);

		px[3] = scratchPoint.x;
		py[3] = scratchPoint.y;
		
		return new Polygon(px, py, len);
	}
	
	public void draw(Graphics g, Environment3D env) {
		int[] px = env.xBuffer;
		int[] py = env.yBuffer;
		Point scratchPoint = env.scratchPoint;
		
		env.projector.projectTo2D(corner0, scratchPoint);

		px[0] = scratchPoint.x;
		py[0] = scratchPoint.y;
		
		env.projector.projectTo2D(corner1, scratchPoint);

		px[1] = scratchPoint.x;
		py[1] = scratchPoint.y;

		env.projector.projectTo2D(corner2, scratchPoint);

		px[2] = scratchPoint.x;
		py[2] = scratchPoint.y;
		
		env.projector.projectTo2D(corner3, scratchPoint);

		px[3] = scratchPoint.x;
		py[3] = scratchPoint.y;

		if (surfaceColor != null) {
			env.normal.setNormal(corner0, corner1, corner2);
			g.setColor(surfaceColor.shade(env, env.normal));
			g.fillPolygon(px, py, 4);
		}
		
		if (outlineColor != null) {
			g.setColor(outlineColor);
			g.drawPolygon(px, py, 4);
		}
	}
	
	public boolean contains(Point3D pointToCheck) {
		Point3D[] corners = new Point3D[]{corner0, corner1, corner2, corner3};
		return Polygon3D.isInside(corners, pointToCheck);
	}
	
	/**
	 * Creates a rectangle that lies in a 3D plane.
	 * @param corner0 the first corner of the rectangle
	 * @param corner1 the second corner of the rectangle
	 * @param corner2 the third corner of the rectangle
	 * @param corner3 the fourth corner of the rectangle
	 * @param surfaceColor the surface color for this rectangle
	 * @param outlineColor the color to be used to outline this rectangle
	 * or <code>null</code> if no outline color is required
	 */
	public Rectangle3D(Point3D corner0, Point3D corner1, 
			Point3D corner2, Point3D corner3, 
			SurfaceColor surfaceColor, Color outlineColor) {
		super(surfaceColor, outlineColor);		
		this.corner0 = corner0;
		this.corner1 = corner1;
		this.corner2 = corner2;
		this.corner3 = corner3;
		depth = (corner0.y + corner1.y + corner2.y + corner3.y) / 4;
	}
}
