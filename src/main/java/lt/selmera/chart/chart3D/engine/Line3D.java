package lt.selmera.chart.chart3D.engine;

import java.awt.Graphics;
import java.awt.Point;

/**
 * Contains a 3D line.
 */
public final class Line3D {
	public final Point3D start;
	public final Point3D end;
	
	public String toString() {
		return start + "-" + end;
	}

	public void draw(Graphics g, Environment3D env) {
		Point startpoint = env.projector.projectTo2D(start);
		Point endpoint = env.projector.projectTo2D(end);
		
		g.drawLine(startpoint.x, startpoint.y, endpoint.x, endpoint.y);
	}

	/**
	 * Checks whether the extent of this line along the X, the Y or the Z axis
	 * lies within the bounds of the specified points.
	 */
	public boolean overlapsBounds(Point3D[] corners) {
		double minx = corners[0].x, maxx = corners[0].x;
		double miny = corners[0].y, maxy = corners[0].y;
		double minz = corners[0].z, maxz = corners[0].z;
		
		for(int i=corners.length-1; i>0; i--) {
			Point3D corner = corners[i];
			
			if (maxx < corner.x) maxx = (corner.x);
			if (minx > corner.x) minx = (corner.x);
			if (maxy < corner.y) maxy = (corner.y);
			if (miny > corner.y) miny = (corner.y); 
			if (maxz < corner.z) maxz = (corner.z);
			if (minz > corner.z) minz = (corner.z);  
		}
		
		double maxLineX = Math.max(start.x, end.x);
		if (!(maxLineX > maxx)) {
			double minLineX = Math.min(start.x, end.x);
			if (!(minLineX < minx)) return true;
		}
		
		double maxLineY = Math.max(start.y, end.y);
		if (!(maxLineY > maxy)) {
			double minLineY = Math.min(start.y, end.y);
			if (!(minLineY < miny)) return true;
		}
		
		double maxLineZ = Math.max(start.z, end.z);
		if (!(maxLineZ > maxz)) {
			double minLineZ = Math.min(start.z, end.z);
			if (!(minLineZ < minz)) return true;
		}
		
		return false;
	}
	
	/**
	 * Intersects this line with the specified plane and returns the point at which it 
	 * intersects the plane. This function can only return a proper result if the line and
	 * the plane do actually intersect in a continuous and linear fashion. 
	 * @return the point at which this line intersects the plane or <null> if there is
	 * no intersection 
	 */
	public Point3D intersectPlane(Vector3D planeNormal, Point3D planePoint) {
		//transform vectors so that plane passes through the origin
		Vector3D toPlanePoint = new Vector3D(
				planePoint.x - start.x,
				planePoint.y - start.y,
				planePoint.z - start.z);
		
		Vector3D direction = new Vector3D(
			this.end.x - start.x,
			this.end.y - start.y,
			this.end.z - start.z);
		
		//calculate the point of our line that is on the plane
		double fraction = Vector3D.dot(planeNormal, toPlanePoint) / 
			 Vector3D.dot(planeNormal, direction);
			 
		if (fraction <= 0 || fraction >= 1) return null;
		
		//add starting transform back in
		return new Point3D(
				start.x + fraction * direction.x,
				start.y + fraction * direction.y,
				start.z + fraction * direction.z);
	}
	
	public Line3D(Point3D start, Point3D end) {
		this.start = start;
		this.end = end;
	}
}
