package lt.selmera.chart.chart3D.engine;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

/**
 * Contains a 3D polygon. 
 */
public class Polygon3D extends Area3D {
	public final Point3D[] vertices;

	public boolean isFrontFacing(Environment3D env) {
		env.normal.setNormal(vertices[0], vertices[1], vertices[2]);
		return env.normal.y < 0;
	}

	public void draw(Graphics g, Environment3D env) {
		int count = vertices.length;
		
		int[] xpoints = (count < env.xBuffer.length)
				? env.xBuffer : new int[count];		
		int[] ypoints = (count < env.yBuffer.length)
				? env.yBuffer : new int[count];
		Point scratchPoint = env.scratchPoint;

		for(int i=0; i<count; i++) {
			//convert 3D coordinates to 2D view
			env.projector.projectTo2D(vertices[i], scratchPoint);
			
			xpoints[i] = scratchPoint.x;
			ypoints[i] = scratchPoint.y;
		}

		if (surfaceColor != null) {
			env.normal.setNormal(vertices[0], vertices[1], vertices[2]);
			g.setColor(surfaceColor.shade(env, env.normal));
			g.fillPolygon(xpoints, ypoints, count);
		}
		
		if (outlineColor != null) {
			g.setColor(outlineColor);
			g.drawPolygon(xpoints, ypoints, count);
		}
	}

	public void drawProjected(Graphics g, Environment3D env, Polygon polygon) {
		if (surfaceColor != null) {
			env.normal.setNormal(vertices[0], vertices[1], vertices[2]);
			g.setColor(surfaceColor.shade(env, env.normal));
			g.fillPolygon(polygon);
		}
		
		if (outlineColor != null) {
			g.setColor(outlineColor);
			g.drawPolygon(polygon);
		}
	}
	
	public Polygon toPolygon(Environment3D env) {
		//convert the angle points into 2D-points
		int len = vertices.length;
		int[] px = new int[len];
		int[] py = new int[len];
		Point scratchPoint = env.scratchPoint;

		for(int i=0; i<len; i++) {
			env.projector.projectTo2D(vertices[i], scratchPoint);

			px[i] = scratchPoint.x;
			py[i] = scratchPoint.y;
		}
		
		return new Polygon(px, py, len);
	}

	static boolean isInside(Point3D[] vertices, Point3D pointToCheck) {
		//define a plane for this polygon
		Vector3D n = new Vector3D(); //normal
		n.setNormal(vertices[0], vertices[1], vertices[2]);

		Vector3D q = new Vector3D(); //angle vector

		int len = vertices.length;

		//go through vertices in opposite direction
		for(int a = len-1; a>=0; a--) {
			q.setNormal(vertices[a], vertices[(a + 1) % len], pointToCheck);

			//reject the point if it lies on the outer side of this edge
			if (Vector3D.dot(q, n) < 0) return false;
		}

		return true;
	}

	/**
	 * Checks whether this polygon contains the specified point.
	 * @param point the point to check
	 * @return <code>true</code> if the polygon contains the 
	 * point
	 */
	public boolean contains(Point3D point) {
		return isInside(vertices, point);
	}
	
	public Polygon3D(Point3D[] vertices, SurfaceColor surfaceColor, Color outlineColor) {
		super(surfaceColor, outlineColor);
		
		this.vertices = vertices;
		this.depth = vertices[0].y;
		
		//calculate depth as average of y-coordinates of vertices
		for(int a=1; a < vertices.length; a++) {
			depth += vertices[a].y;
		}
		depth /= vertices.length;
	}
}
