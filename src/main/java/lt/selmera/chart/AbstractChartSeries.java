/*
 * Base for a chart series that watches its data model while attached to a chart and repaints on
 * each model change. The model listener is added on activation and removed on deactivation, in
 * mirrored order around the parent's style steps. The series name feeds both the legend entry and
 * getDescription. A legend entry is built only when a subclass supplies a symbol.
 */
package lt.selmera.chart;

import java.awt.Graphics;
import java.util.Properties;

import lt.selmera.chart.legend.Legend;
import lt.selmera.chart.legend.LegendSymbol;

public abstract class AbstractChartSeries extends AbstractChartObject
        implements ChartSeries {
    /**
     * Held in a field so the same instance added in activate can be removed in deactivate.
     */
    private final ChartDataModelListener dataModelListener;
    private final ChartDataModel dataModel;
    private String name = decryptString("");

    public void setName(final String theName) {
        name = theName;
    }

    public String getName() {
        return name;
    }

    public LegendSymbol createLegendSymbol() {
        return null;
    }

    /**
     * Returns null whenever createLegendSymbol does, which it does by default, so a plain series
     * adds no legend entry.
     */
    public Legend.Entry createLegendEntry() {
        final LegendSymbol symbol = createLegendSymbol();

        if (symbol == null) {
            return null;
        }

        return new Legend.Entry(name, symbol);
    }

    //## WF_BEGIN getShortDescription
/**
 * There is no short description by default.
 * @return null
 */
    public String getShortDescription() {
        return null;
    }
    //## WF_END getShortDescription

    //## WF_BEGIN getDescription
/**
 * @return the series name
 */
    public String getDescription() {
        return getName();
    }
    //## WF_END getDescription


    //## WF_BEGIN getParentEntity
/**
 * Return the parent.
 */
    public ChartEntity getParentEntity() {
        return chart();
    }
    //## WF_END getParentEntity

    //## WF_BEGIN fillEntitySheet
/**
 * Default implementation adds nothing to the sheet
 */
    public void fillEntitySheet(Properties sheet) {
    }
    //## WF_END fillEntitySheet

    /**
     * ---------------------------------------------------------------------------------------------
     * PROTECTED
     * ---------------------------------------------------------------------------------------------
     */


    protected void handleDataModelChangeEvent(ChartDataModelChangeEvent e) {
        repaint();
    }

    protected void activate() {
        super.activate();
        // Registers only after the parent activation has linked the style to the chart.
        dataModel.addListener(dataModelListener);
    }

    protected void deactivate() {
        // Listener removal comes first, the reverse of the order in activate.
        dataModel.removeListener(dataModelListener);
        super.deactivate();
    }

    public AbstractChartSeries(final ChartDataModel theModel) {
        super();
        dataModelListener =
                new ChartDataModelListener() {
                    public void modelChanged(ChartDataModelChangeEvent e) {
                        handleDataModelChangeEvent(e);
                    }
                };
        dataModel = theModel;
    }

    /**
     * XORs each character with one of five constants chosen by its index modulo 5, so indices 0
     * and 5 use the same constant. Applying it twice returns the input.
     */
    private static String decryptString(final String theSource) {
        final char[] result = theSource.toCharArray();
        for (int atChar = 0, countOfChars = result.length;
                atChar < countOfChars;
                atChar++) {
            char eachChar = result[atChar];

            switch (atChar%5) {
                case 0:
                    eachChar ^= 51;
                    break;

                case 1:
                    eachChar ^= 54;
                    break;

                case 2:
                    eachChar ^= 4;
                    break;

                case 3:
                    eachChar ^= 65;
                    break;

                default:
                    eachChar ^= 41;
            }

            result[atChar] = eachChar;
        }

        return new String(result);
    }
}
