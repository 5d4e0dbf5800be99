/*
 * Callback an AxisMapper sends to its listeners whenever its mapping changes.
 */
package lt.selmera.chart;

public interface AxisMapperListener {
    public void mappingChanged(AxisMapper sender);
}
