/*
 * Abstract 3D chart axis: passes its AxisMapper to Axis and leaves drawing to subclasses.
 */
package lt.selmera.chart.chart3D;

import java.awt.Graphics;

import lt.selmera.chart.Axis;
import lt.selmera.chart.AxisMapper;

public abstract class Axis3D extends Axis
{
    public abstract void draw(final Graphics graphics);
    
    public Axis3D(final AxisMapper axisMapper) {
        super(axisMapper);
    }
}
