/*
 * Base for chart plugins that are active only while their chart sits in a real container. install
 * registers a view listener and activates the plugin at once if the chart already has a container.
 * Otherwise the listener activates the plugin when the chart view is activated, and deactivates it
 * and clears the chart reference when the view is deactivated.
 */
package lt.selmera.chart;

import java.awt.Graphics;

public abstract class AbstractChartPlugin implements ChartPlugin {
    private final ViewListener viewListener;
    private Chart chart;

    protected Chart chart() {
        return chart;
    }

    public abstract void activate();

    public abstract void deactivate();

    public void install(final Chart theChart) {
        theChart.addViewListener(viewListener);

        chart = theChart;

        if (chart.container() != NullViewContainer.instance) {
            activate();
        }
    }

    public void uninstall(final Chart theChart) {
        theChart.removeViewListener(viewListener);
        if (theChart.container() != NullViewContainer.instance) {
            deactivate();
        }
        chart = null;
    }

    public void paint(final Graphics theGraphics) {
    }

    public AbstractChartPlugin() {
        super();
        viewListener = new ViewListenerAdapter() {
            public void viewActivated(final View theView) {
                // The chart field is set before activate so subclasses can use chart() inside it.
                chart = (Chart) theView;
                AbstractChartPlugin.this.activate();
            }

            public void viewDeactivated(final View theView) {
                AbstractChartPlugin.this.deactivate();
                chart = null;
            }
        };
    }
}
