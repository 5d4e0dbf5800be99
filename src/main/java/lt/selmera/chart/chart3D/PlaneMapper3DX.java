/*
 * Maps (y, z) pairs onto the plane whose x is fixed at construction, producing Point3D instances.
 */
package lt.selmera.chart.chart3D;

import lt.selmera.chart.NormalizedPoint;
import lt.selmera.chart.PlaneMapper;
import lt.selmera.chart.chart3D.engine.Point3D;

public class PlaneMapper3DX implements PlaneMapper {

	protected double x;

	public PlaneMapper3DX(double x) {
		this.x = x;
	}

	public NormalizedPoint map(double y, double z) {
		return new Point3D(x, y, z);
	}

	public NormalizedPoint map(double y, double z, NormalizedPoint result) {
		// result must be a Point3D; it is filled in and returned instead of allocating a new
		// point.
		Point3D point = (Point3D) result;

		point.y = y;
		point.z = z;

		point.x = x;

		return point;
	}

}
