package lt.selmera.chart.chart3D.engine;

import java.awt.Point;

import lt.selmera.chart.chart3D.Projector3D;

/**
 * Encapsulates the variables used for drawing objects in 3D.
 */
public class Environment3D {
	public Vector3D lightDirection = new Vector3D(3, 0, 2);
	
	public final Projector3D projector;  

	public int[] xBuffer = new int[25];
	public int[] yBuffer = new int[25];
	public Point scratchPoint = new Point();
	
	public Vector3D normal = new Vector3D();
	
	//----- setters
	
	/**
	 * Sets the direction of the light that illuminates the scene.
	 */
	public void setLightDirection(Vector3D lightDirection) {
		this.lightDirection = lightDirection;
		this.lightDirection.normalize();
	}
	
	//----- constructor
	
	public Environment3D(Projector3D projector) {
		this.projector = projector;
		lightDirection.normalize();
	}
}
