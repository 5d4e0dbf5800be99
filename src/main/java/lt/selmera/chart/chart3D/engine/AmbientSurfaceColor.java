package lt.selmera.chart.chart3D.engine;

import java.awt.Color;

/**
 * Surface color that gives a little shadow in the areas that are not
 * directly lit by a light source.
 */
public class AmbientSurfaceColor extends SurfaceColor {
	private float ambient = 0.5f;
	
	public Color shade(Environment3D env, Vector3D normal) {
		float lit = (float) (1+Vector3D.dot(normal, env.lightDirection)) / 2;
		
		float b = brightness * (1-ambient + ambient * lit);
		
		return Color.getHSBColor(hue, saturation, b);
	}

	/**
	 * Creates an surface color with a little shadow in the areas that are
	 * not directly lit by a light source.
	 * @param color the color of the surface
	 * @param ambient the amount of shadow ranging from 0 (no shadow) to 1 (full shadow)
	 */
	public AmbientSurfaceColor(Color color, float ambient) {
		super(color);
		this.ambient = ambient;
	}
}
