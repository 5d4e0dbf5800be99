/*
 * A multi-series chart that holds a 3D projector and three axes. The no-argument constructor
 * supplies a SimpleProjector3D, and projector() exposes it as a general Projector.
 */
package lt.selmera.chart.chart3D;

import lt.selmera.chart.MultiSeriesChartBase;
import lt.selmera.chart.Projector;

/**
 * A 3D chart.
 */

public class Chart3D extends MultiSeriesChartBase {

	protected Projector3D projector;
	protected Axis3D axisX, axisY, axisZ;


	/**
	 * Retrieves the chart's projector.
	 */

	public Projector projector() {

		return projector;
	}


	public void setAxis(Axis3D axisX, Axis3D axisY, Axis3D axisZ) {

		this.axisX = axisX;
		this.axisY = axisY;
		this.axisZ = axisZ;
	}

	{

		// The instance initializer runs before either constructor body, so both constructors get
		// this tag.
		style.setTag(decodeString(""));
	}


	public Chart3D() {

		this(new SimpleProjector3D());
	}


	public Chart3D(Projector3D projector) {

		super();

		this.projector = projector;
	}

	/**
	 * The same index-modulo-5 XOR as the other charts use, with its own five keys.
	 */
	private static String decodeString(String es) {

		char ca[], c;
		int magic;

		ca = es.toCharArray();

		for (int i2 = 0; i2 > -1 && i2 < ca.length; i2++) {

			switch (i2 % 5) {
			case 0:
				magic = 0x46;
				break;
			case 1:
				magic = 0x5c;
				break;
			case 2:
				magic = 0x70;
				break;
			case 3:
				magic = 0x7d;
				break;
			default:
				magic = 0x1f;
			}
			c = ca[i2];
			c ^= magic;
			ca[i2] = c;
		}

		return new String(ca);
	}
}
