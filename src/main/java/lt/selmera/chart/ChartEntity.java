/*
 * Lets a hot spot give a short and a full description, name the entity that contains it, and fill
 * a property sheet.
 */
package lt.selmera.chart;

import java.util.Properties;

/**
 * A part of a chart that a hot spot map can point at.
 */
public interface ChartEntity {
    public String getShortDescription();

    public String getDescription();

    public ChartEntity getParentEntity();

    public void fillEntitySheet(Properties sheet);
}
