/*
 * Event naming the data model that changed; only code in this package can create it or read the
 * model.
 */
package lt.selmera.chart;

public class ChartDataModelChangeEvent {
    private final ChartDataModel model;

    ChartDataModel getModel() {
        return model;
    }

    ChartDataModelChangeEvent(final ChartDataModel theModel) {
        super();
        this.model = theModel;
    }
}
