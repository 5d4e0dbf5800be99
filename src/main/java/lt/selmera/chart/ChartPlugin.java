/*
 * Add-on that is installed on a chart, uninstalled again, and given graphics to paint with.
 */
package lt.selmera.chart;

import java.awt.Graphics;

public interface ChartPlugin {
    public void install(Chart chart);

    public void uninstall(Chart chart);

    public void paint(Graphics g);
}
