/*
 * Notified when a view is activated, deactivated or invalidated.
 */
package lt.selmera.chart;

public interface ViewListener {
    public void viewActivated(View view);

    public void viewDeactivated(View view);

    public void viewInvalidated(View view);
}
