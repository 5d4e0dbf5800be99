package lt.selmera.chart.chart3D.engine;

import java.awt.Color;

/**
 * A color that has brightest point in combination with the light sources
 * and dark areas in other directions.
 */

public class PhongSurfaceColor extends SurfaceColor {
	private float diffuse = 0.5f;
	private float specular = 0.5f;

	public Color shade(Environment3D env, Vector3D normal) {
		double cos = Vector3D.dot(normal, env.lightDirection);
		
		double shx = (env.lightDirection.x + 0d) / 2;
		double shy = (env.lightDirection.y + 0d) / 2;
		double shz = (env.lightDirection.z + 1d) / 2;
		
		//half vectors - vectors half way between the eye direction and the light source
		//they make a mirror surface update the highlight point with the 
		//movement of the eye.
		double cosh = normal.x * shx + normal.y * shy + normal.z * shz;
		if (cosh < 0) cosh = 0;

		//specular reflection - direct reflection of the light source
		double s = Math.max(0, cosh * cosh * cos * cos * specular);

		//diffuse reflection - general direction of the light source
		double d = (1f - diffuse) + (1+cos)/2 * diffuse;

		float red = (float) Math.min(1f, d * this.red + s);
		float green = (float) Math.min(1f, d * this.green + s);
		float blue = (float) Math.min(1f, d * this.blue + s);
		
		return new Color(red, green, blue);
	}

	/**	 
	 * @param baseColor	the color of the surface
	 * @param diffuse the diffuse reflection coefficient (0-1)
	 * @param specular the amount specular reflection coefficient (0-1), i.e. +ve glare
	 */
	public PhongSurfaceColor(Color baseColor, float diffuse, float specular) {
		super(baseColor);
		this.diffuse = diffuse;
		this.specular = specular;
	}
}
