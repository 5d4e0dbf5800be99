/*
 * Empty ViewListener, so subclasses override only the view events they need.
 */
package lt.selmera.chart;

public class ViewListenerAdapter implements ViewListener {
    public void viewActivated(View view) {
    }

    public void viewDeactivated(View view) {
    }

    public void viewInvalidated(View view) {
    }
}
