/*
 * Notified when a stylesheet changes as a whole or for one key.
 */
package lt.selmera.chart;

public interface StylesheetListener {
    public void stylesheetChanged(Stylesheet stylesheet);

    public void stylesheetKeyChanged(Stylesheet stylesheet, Stylesheet.Key key);
}
