/*
 * Holds a mutable point as two public double coordinates. toString writes them in parentheses
 * around a separator built by decodeText.
 */
package lt.selmera.chart.chart2D;

import lt.selmera.chart.NormalizedPoint;

public class Point2D implements NormalizedPoint {
	public Point2D() {
	}
	
	public Point2D(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Point2D(Point2D point2D) {
		x = point2D.x;
		y = point2D.y;
	}
	
	public String toString() {
		return "(" + x + decodeText("") + y + ")";
	}

	public double x;
	public double y;
	
	/**
	 * Applies a per-character XOR with a cycle of five values, keeping length.
	 */
	private static String decodeText(String text) {
		char[] chars = text.toCharArray();
		int length = chars.length;
		
		for(int i = 0; i < length; i ++) 
			chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 108 : i % 5 == 1 ? 120 : i % 5 == 2 ? 48 : i % 5 == 3 ? 19 : 15));
		
		return new String(chars);
	}
}
