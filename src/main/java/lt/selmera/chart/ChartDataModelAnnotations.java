/*
 * Per-index text for a model's values: a short label and a description.
 */
package lt.selmera.chart;

/**
 * A data model that labels and describes its values.
 */
public interface ChartDataModelAnnotations {
    public String getLabelAt(int index);

    public String getDescriptionAt(int index);
}
