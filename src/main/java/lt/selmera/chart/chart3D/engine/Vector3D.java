/*
 * Holds public mutable components and offers the dot product, normalizing in place, and plane
 * normals.
 */
package lt.selmera.chart.chart3D.engine;

/**
 * A 3D vector.
 */
public class Vector3D {
	public double x;
	public double y;
	public double z;

	public static double dot(Vector3D a, Vector3D b) {
		return a.x * b.x + a.y * b.y + a.z * b.z;
	}

	/**
	 * Scales this vector to unit length.
	 */
	public void normalize() {
		// A zero vector, or collinear points passed to setNormal, gives NaN components.
		double len = Math.sqrt(x * x + y * y + z * z);
		x /= len;
		y /= len;
		z /= len;
	}

	/**
	 * Sets this vector to the unit normal (b-a) x (c-a) of the plane through
	 * the three points.
	 */
	public void setNormal(Point3D a, Point3D b, Point3D c) {
		double ux = b.x - a.x, uy = b.y - a.y, uz = b.z - a.z;
		double vx = c.x - a.x, vy = c.y - a.y, vz = c.z - a.z;
		// Cross product: a at the origin with b = (1,0,0) and c = (0,1,0) gives (0,0,1).
		x = uy * vz - uz * vy;
		y = uz * vx - ux * vz;
		z = ux * vy - uy * vx;
		normalize();
	}

	public Vector3D() {
	}

	public Vector3D(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
