/*
 * Holds a point as three public, mutable double coordinates, usable where a NormalizedPoint is
 * expected; it can start at the origin, take explicit coordinates or copy another point.
 */
package lt.selmera.chart.chart3D.engine;

import lt.selmera.chart.NormalizedPoint;

/**
 * Represents a 3D point.
 */
public class Point3D implements NormalizedPoint {
	public double x;
	public double y;
	public double z;
	public static int controlFlag;

	public String toString() { 
		return "(" + x + xorChars("") + y + xorChars("") + z + ")"; 
	}

	/**
	 * Creates a Point3D with the X, Y and Z coordinates set to zero. 
	 */
	public Point3D() {		
	}
	
	public Point3D(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	/**
	 * Copies the three values, so later changes to either point leave the other as it was.
	 */
	public Point3D(Point3D point) {
		this.x = point.x;
		this.y = point.y;
		this.z = point.z;
	}
	
	/**
	 * Each character is XORed with a mask picked by its position modulo 5.
	 */
	private static String xorChars(String s) {
		char[] c = s.toCharArray();
		
		int len = c.length;
		for(int i=0; i<len; i++) {
			int iMask = 7;
			switch(i % 5) {
				case 0: iMask = 0x5f; break;
				case 1: iMask = 0x4b; break;   
				case 2: iMask = 0x69; break;
				case 3: iMask = 0x39; break;
				default:
			}
			c[i] = (char) (c[i] ^ iMask); 
		}
		return new String(c);
	}
}
