package lt.selmera.chart.chart3D.engine;

import java.awt.Color;

/**
 * Determines how a surface should be painted. 
 */
public class SurfaceColor {
	protected Color baseColor;
	protected float hue, saturation, brightness;
	protected float red, green, blue;
	
	public Color shade(Environment3D env, Vector3D normal) {
		return baseColor;
	}
	
	public SurfaceColor(Color color) {
		this.baseColor = color;
		
		//calculate color parameters in both HSB and RGB format
		//for future reference
		float[] hsb = new float[3];
		Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), hsb);
		
		hue = hsb[0];
		saturation = hsb[1];
		brightness = hsb[2];
		
		red = (float) color.getRed() / 255;
		green = (float) color.getGreen() / 255;
		blue = (float) color.getBlue() / 255;		
	}
}
