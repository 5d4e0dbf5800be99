/*
 * Keeps stock quotes in five parallel arrays and returns element n of the matching array from each
 * getter. The count comes from `times` alone, so the other arrays must be at least that long. The
 * constructor keeps the caller's arrays themselves, so later changes to them show through the
 * getters.
 */
package lt.selmera.chart.chart2D;

import java.util.Date;

import lt.selmera.chart.AbstractChartDataModel;

public class SimpleStockDataModel
   extends AbstractChartDataModel
   implements StockDataModel
{
   private Date[] times;
   private double[] openValues;
   private double[] closeValues;
   private double[] minimumValues;
   private double[] maximumValues;

   public int getValueCount()
   {
      return times.length;
   }

   /**
    * The time is returned as an `Object`; every element is a `Date` because of the constructor's
    * parameter type.
    */
   public Object getValueTime(int n)
   {
      return times[n];
   }

   public double getOpenValue(int n)
   {
      return openValues[n];
   }

   public double getCloseValue(int n)
   {
      return closeValues[n];
   }

   public double getMinimumValue(int n)
   {
      return minimumValues[n];
   }

   public double getMaximumValue(int n)
   {
      return maximumValues[n];
   }

   /**
    * The parameter order is open, minimum, maximum, close, which differs from the field order, so
    * callers must pass the arrays in this sequence.
    */
   public SimpleStockDataModel(Date[] times,
                               double[] openValues, double[] minimumValues, double[] maximumValues, double[] closeValues)
   {
      this.times = times;
      this.openValues = openValues;
      this.closeValues = closeValues;
      this.minimumValues = minimumValues;
      this.maximumValues = maximumValues;
   }
}
