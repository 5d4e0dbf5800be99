/*
 * Empty listener, so subclasses override only the stylesheet events they need.
 */
package lt.selmera.chart;

public class StylesheetListenerAdapter implements StylesheetListener {
    public void stylesheetChanged(Stylesheet stylesheet) {
    }

    public void stylesheetKeyChanged(Stylesheet stylesheet, Stylesheet.Key key) {
    }
}
