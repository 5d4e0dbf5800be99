package lt.selmera.chart.chart3D.engine;

import java.awt.Color;

/**
 * Paints in the same color when a bright light is coming from 
 * one side but painted a darker color in the same hue on the
 * opposite side.
 */
public class ShadowedSurfaceColor extends SurfaceColor {
	private float shadow = 0.5f;
	
	public Color shade(Environment3D env, Vector3D normal) {
		double dot = Vector3D.dot(normal, env.lightDirection);
		if (dot > 0) return baseColor;

		float b = brightness * (1-shadow + shadow * (float) (1+dot));
		
		return Color.getHSBColor(hue, saturation, b);  
	}

	/**
	 * Creates a surface color that is the same hue and saturation but varies in brightness 
	 * according to the lighting on the surface. The brighter sides being painted in the 
	 * base color and the darker sides in a mildly different color of the same hue. 
	 * @param color the color to draw the bright side in
	 * @param shadow how dark the shadow is, ranging from 1 (full shadow on in the direction
	 * away from the light) to 0 (no shadow)
	 */
	public ShadowedSurfaceColor(Color color, float shadow) {
		super(color);
		this.shadow = shadow;
	}
}
