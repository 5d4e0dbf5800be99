/*
 * Entries are label and symbol pairs fixed at construction; a ChartSeries produces one through
 * createLegendEntry.
 */
package lt.selmera.chart.legend;

/**
 * The legend of a chart: its entries, each a label with a symbol.
 */
public class Legend {
    public static class Entry {
        private final String label;
        private final LegendSymbol symbol;

        public Entry(String label, LegendSymbol symbol) {
            this.label = label;
            this.symbol = symbol;
        }

        public String getLabel() {
            return label;
        }

        public LegendSymbol getSymbol() {
            return symbol;
        }
    }
}
