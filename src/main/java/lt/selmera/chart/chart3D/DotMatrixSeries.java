/*
 * Draws one dot for each matrix cell, placed at the projected cell centre with the cell's z value
 * as height. Each dot is filled with the fill colour scaled by a brightness derived from z, then
 * outlined in the border colour. The dot radius is 4 pixels, set by initStyle at construction.
 */
package lt.selmera.chart.chart3D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import lt.selmera.chart.AbstractChartObject;
import lt.selmera.chart.NormalizedMatrix;
import lt.selmera.chart.chart3D.engine.Point3D;
import lt.selmera.chart.util.Graphics2DFallback;

/**
 * A series of dots in a matrix, which provide a way to visualize 
 * a matrix of numbers.
 */

public class DotMatrixSeries extends AbstractChartObject {


	/**
	 * The matrix of values.
	 */

	protected NormalizedMatrix matrix;


	/**
	 * The radius of individual dots.
	 */

	int dotRadius;


	public void draw(Graphics g) {

		Graphics2DFallback.instance.setRenderingHints(g, style.getRenderingHints());

		final Point3D p3 = new Point3D();
		final Color fillColor = style.getColor(decodeString(""));
		final Color borderColor = style.getColor(decodeString(""));

		for (int x = 0; x < matrix.resolutionX; x++)
			for (int y = 0; y < matrix.resolutionY; y++) {

				final Point p;

				// Cells map to their centres: with resolution 4, x index 0 gives 0.125 and index 3
				// gives 0.875.
				p3.x = (x + 0.5) / matrix.resolutionX;
				p3.y = (y + 0.5) / matrix.resolutionY;
				p3.z = matrix.z[x][y];

				p = chart().projector().project(p3);

				final int ovalX = p.x - dotRadius;
				final int ovalY = p.y - dotRadius;
				final int diameter = 2 * dotRadius;
				// Brightness is z/1.5 + 1/3, so z=0 gives a third of the fill colour and z=1 gives
				// the full colour. Colour components stay within 0 to 255 only while z lies
				// between -0.5 and 1.
				final double zBrightness = p3.z / 1.5 + 0.33333333333333337;

				g.setColor(new Color((int) (zBrightness * fillColor.getRed()),
						(int) (zBrightness * fillColor.getGreen()),
						(int) (zBrightness * fillColor.getBlue())));

				g.fillOval(ovalX, ovalY, diameter, diameter);

				// The outline is drawn after the fill, so it stays visible on top.
				g.setColor(borderColor);

				g.drawOval(ovalX, ovalY, diameter, diameter);
			}
	}


	private final void initStyle() {

		dotRadius = 4;

		style.setTag(decodeString(""));
	}


	public DotMatrixSeries(NormalizedMatrix matrix) {

		initStyle();

		this.matrix = matrix;
	}

	/**
	 * XORs each character with one of five keys picked by index modulo 5, so decoding twice
	 * returns the input.
	 */
	private static String decodeString(String encoded) {

		char ca[], c;
		int magic;

		ca = encoded.toCharArray();

		for (int i1 = 0; i1 > -1 && i1 < ca.length; i1++) {
			switch (i1 % 5) {
			case 0:
				magic = 0x4b;
				break;
			case 1:
				magic = 0x8;
				break;
			case 2:
				magic = 0x73;
				break;
			case 3:
				magic = 0xd;
				break;
			default:
				magic = 0x1c;
			}
			c = ca[i1];
			c ^= magic;
			ca[i1] = c;
		}

		return new String(ca);
	}
}
