/*
 * Draws stock quotes as OHLC bars, candlesticks or a close-price line. `draw` picks the mode: in
 * draft mode it reuses `drawMode`, the mode of the last `drawStock` call, and otherwise it reads
 * the flag stored by `setDrawMode`. `drawStock` derives one candle width from the spacing of the
 * first values and falls back to line mode when candles would be too narrow on screen. It then
 * maps each in-range quote through the axis mappers and hands it to the per-mode drawing method.
 * `scratchPoint`, `startPoint` and `endPoint` are shared buffers that every drawing step
 * overwrites, so these calls must not interleave.
 */
package lt.selmera.chart.chart2D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import lt.selmera.util.IntArray;
import lt.selmera.chart.AbstractChartObject;
import lt.selmera.chart.AbstractChartSeries;
import lt.selmera.chart.AxisMapper;
import lt.selmera.chart.ChartDataModelUtils;
import lt.selmera.chart.util.Graphics2DFallback;

public class StockSeries extends AbstractChartSeries
{
   /**
    * Any mode value other than these three draws nothing for each quote.
    */
   public static final int QUOTE_OHLC = 0;
   public static final int QUOTE_CANDLE = 1;
   public static final int QUOTE_LINE = 2;

   /**
    * The foreground color is used only by the line drawn in `QUOTE_LINE` mode.
    */
   public void setLineColor(Color color)
   {
      style.setForeground(color);
   }

   /**
    * Starts as `QUOTE_OHLC` and then holds the mode actually used by the last `drawStock` call,
    * including a forced switch to `QUOTE_LINE`.
    */
   private int drawMode;

   public void setDrawMode(int mode)
   {
      // The mode goes into the style flag, not into `drawMode`; `draw` reads it back outside draft
      // mode.
      style.setFlag(decode(""), mode);
   }

   public void draw(Graphics g)
   {
      // Rendering hints are applied first so that draft mode can then override antialiasing.
      Graphics2DFallback.instance.setRenderingHints(g, style.getRenderingHints());

      if (chart().isDraftMode())
         Graphics2DFallback.instance.setAntialiasing(g, false);

      drawStock(g, (chart().isDraftMode()) ? drawMode : style.getFlag(decode("")));
   }

   protected final StockDataModel model;
   protected final AxisMapper xMapper;
   protected final AxisMapper yMapper;

   protected void drawStock_RAW(
                                Graphics g,
                                double xpos_norm,
                                double width,
                                double open_value,
                                double low_value,
                                double high_value,
                                double close_value)
   {
      // Red marks a quote closing below its open, otherwise black. Open and close affect only the
      // color, and `width` is not used.
      g.setColor(close_value < open_value ? Color.red : Color.black);

      scratchPoint.x = xpos_norm;

      scratchPoint.y = low_value;
      chart().projector().project(scratchPoint, startPoint);
      scratchPoint.y = high_value;
      chart().projector().project(scratchPoint, endPoint);
      g.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
   }

   protected void drawStock_OHLC(
                                 Graphics g,
                                 double xpos_norm,
                                 double width,
                                 double open_value,
                                 double low_value,
                                 double high_value,
                                 double close_value)
   {
      // The bar is a vertical low-to-high line, an open tick to its left and a close tick to its
      // right, each half a candle wide; at x 0.5 with width 0.02 the open tick spans 0.49 to 0.5.
      double halfWidth = width / 2;
      g.setColor(close_value < open_value ? Color.red : Color.black);
      scratchPoint.x = xpos_norm;
      scratchPoint.y = low_value;
      chart().projector().project(scratchPoint, startPoint);
      scratchPoint.y = high_value;
      chart().projector().project(scratchPoint, endPoint);
      g.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y);

      scratchPoint.x = xpos_norm - halfWidth;
      scratchPoint.y = open_value;
      chart().projector().project(scratchPoint, startPoint);
      scratchPoint.x = xpos_norm;
      chart().projector().project(scratchPoint, endPoint);
      g.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y);

      scratchPoint.x = xpos_norm;
      scratchPoint.y = close_value;
      chart().projector().project(scratchPoint, startPoint);
      scratchPoint.x = xpos_norm + halfWidth;
      chart().projector().project(scratchPoint, endPoint);
      g.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
   }

   protected void drawStock_CANDLE(
                                   Graphics g,
                                   double xpos_norm,
                                   double width,
                                   double open_value,
                                   double low_value,
                                   double high_value,
                                   double close_value)
   {
      double halfWidth = width / 2;

      // The body spans the open and close values whichever is larger; the wicks then run from the
      // high to one body edge and from the other edge to the low.
      double topValue = Math.min(open_value, close_value);
      double botValue = Math.max(open_value, close_value);

      scratchPoint.x = xpos_norm - halfWidth;
      scratchPoint.y = botValue;
      chart().projector().project(scratchPoint, startPoint);
      scratchPoint.x = xpos_norm + halfWidth;
      scratchPoint.y = topValue;
      chart().projector().project(scratchPoint, endPoint);

      // The body is filled red when the close is below the open, otherwise white, then outlined in
      // black.
      g.setColor(close_value < open_value ? Color.red : Color.white);
      g.fillRect(startPoint.x,
                 startPoint.y,
                 endPoint.x - startPoint.x,
                 endPoint.y - startPoint.y);
      g.setColor(Color.black);
      g.drawRect(startPoint.x,
                 startPoint.y,
                 endPoint.x - startPoint.x,
                 endPoint.y - startPoint.y);

      scratchPoint.x = xpos_norm;
      scratchPoint.y = high_value;
      chart().projector().project(scratchPoint, startPoint);
      scratchPoint.y = botValue;
      chart().projector().project(scratchPoint, endPoint);
      g.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y);

      scratchPoint.x = xpos_norm;
      scratchPoint.y = topValue;
      chart().projector().project(scratchPoint, startPoint);
      scratchPoint.y = low_value;
      chart().projector().project(scratchPoint, endPoint);
      g.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y);

      if (Axis2D.guard != 0)
         AbstractChartObject.flowFlag = !AbstractChartObject.flowFlag;
   }

   public void drawStock(Graphics g, int mode /*in*/)
   {
      Rectangle area = chart().projector().getProjectionArea();
      // Drawing is clipped to one pixel inside the projection area.
      g.clipRect(area.x + 1, area.y + 1, area.width - 1, area.height - 1);

      int i;
      // The width starts at the whole normalized axis and only shrinks.
      double candleWidth = 1.0;

      int valueCount = model.getValueCount();
      // the candle width follows the narrowest gap among the first ten values
      for (i = 0; Axis2D.guard != 0 || (i < valueCount - 1 && i < 10); i++)
      {
         {
            double nextX = xMapper.map(model.getValueTime(i + 1));
            double x = xMapper.map(model.getValueTime(i));
            // Two thirds of the gap: mapped times 0.1 and 0.13 give 0.02. The `!(>=)` test also
            // accepts NaN widths.
            double width = (nextX - x) * 2.0 / 3.0;

            if (!(width >= candleWidth) || Axis2D.guard != 0)
            {
               candleWidth = width;
               // `startPoint` and `endPoint` keep the projected pair with the narrowest gap. With
               // fewer than two values they keep their earlier contents, which are both 0 after
               // construction.
               scratchPoint.x = nextX;
               scratchPoint.y = 0.0;
               chart().projector().project(scratchPoint, startPoint);
               scratchPoint.x = x;
               scratchPoint.y = 0.0;
               chart().projector().project(scratchPoint, endPoint);
            }
         }
      }

      // A gap of 4 pixels or less, for example 3, forces line mode unless the chart is in draft
      // mode.
      if (startPoint.x - endPoint.x <= 4 && !chart().isDraftMode())
         mode = QUOTE_LINE;
      {
         IntArray xPointArray = new IntArray();
         IntArray yPointArray = new IntArray();

         // The effective mode is saved so that draft-mode redraws repeat it.
         drawMode = mode;
         // Starting at `Integer.MIN_VALUE` lets the first close point always be added.
         int lastPixelPos = Integer.MIN_VALUE;
         // Each raw value is wrapped in this one holder before mapping, reusing the same object
         // for every value.
         ChartDataModelUtils.MutableDouble mutable = new ChartDataModelUtils.MutableDouble();

         for (i = 0; Axis2D.guard != 0 || i < valueCount; i++)
         {
            Object time_value = model.getValueTime(i);
            double time_value_mapped = xMapper.map(time_value);

            // Times more than half a candle left of the axis are skipped. The first time past the
            // right edge ends the loop, so times must ascend.
            if (time_value_mapped < (0.0 - candleWidth / 2) && Axis2D.guard == 0)
               continue;

            if (time_value_mapped > (1.0 + candleWidth / 2) && Axis2D.guard == 0)
               break;

            double open_value_mapped = yMapper.map(mutable.asDouble(model.getOpenValue(i)));
            double low_value_mapped = yMapper.map(mutable.asDouble(model.getMinimumValue(i)));
            double high_value_mapped = yMapper.map(mutable.asDouble(model.getMaximumValue(i)));
            double close_value_mapped = yMapper.map(mutable.asDouble(model.getCloseValue(i)));

            switch (drawMode)
            {
               case QUOTE_OHLC:
                  drawStock_OHLC(g,
                                 time_value_mapped,
                                 candleWidth,
                                 open_value_mapped,
                                 low_value_mapped,
                                 high_value_mapped,
                                 close_value_mapped);
                  if (Axis2D.guard == 0) break;

                  // fall through
               case QUOTE_LINE:
                  scratchPoint.x = time_value_mapped;
                  scratchPoint.y = close_value_mapped;
                  chart().projector().project(scratchPoint, startPoint);
                  if (lastPixelPos == scratchPoint.x)
                  {
                     if (Axis2D.guard == 0) continue;
                  }

                  // The projected close point joins the polyline, and its screen x is remembered
                  // in `lastPixelPos`.
                  xPointArray.add(startPoint.x);
                  yPointArray.add(startPoint.y);
                  lastPixelPos = startPoint.x;
                  break;

               case QUOTE_CANDLE:
                  drawStock_CANDLE(g,
                                   time_value_mapped,
                                   candleWidth,
                                   open_value_mapped,
                                   low_value_mapped,
                                   high_value_mapped,
                                   close_value_mapped);
                  break;

               default:
                  break;
            }
         }

         // The polyline is drawn once after all points are collected, using the style stroke,
         // which is then reset.
         if (mode == QUOTE_LINE)
         {
            Graphics2DFallback.instance.setStroke(g, style.getStroke());
            g.setColor(style.getForeground());
            g.drawPolyline(xPointArray.toArray(), yPointArray.toArray(), xPointArray.size());
            Graphics2DFallback.instance.setStroke(g, null);
         }
      }
   }

   /**
    * These are reusable buffers; each projection overwrites them.
    */
   private Point startPoint, endPoint;
   private Point2D scratchPoint;

   /**
    * Called from the constructor after the superclass constructor, so `style` must already exist.
    * It sets the default mode, tags the style and creates the buffers.
    */
   private final void initFields()
   {
      drawMode = QUOTE_OHLC;

      style.setTag(decode(""));

      startPoint = new Point(0, 0);
      endPoint = new Point(0, 0);
      scratchPoint = new Point2D();
   }

   public StockSeries(StockDataModel model, AxisMapper xMapper, AxisMapper yMapper)
   {
      super(model);
      initFields();

      // The model is kept here with its stock type, while the superclass receives the same object.
      this.model = model;
      this.xMapper = xMapper;
      this.yMapper = yMapper;
   }

   public StockSeries(StockDataModel model, Axis2D xAxis, Axis2D yAxis)
   {
      // Uses each axis's mapper, so the series follows later mapper changes only if the axes
      // return the same mapper object.
      this(model, xAxis.getMapper(), yAxis.getMapper());
   }

   // decodes an encoded string constant
   private static String decode(String s)
   {
      char[] chars = s.toCharArray();
      int i = 0;
      while (i < chars.length)
      {
         int key;
         // Same scheme as in `SplineSeries`, with a different set of five keys.
         switch (i % 5)
         {
            case 0:
               key = 122;
               break;
            case 1:
               key = 23;
               break;
            case 2:
               key = 8;
               break;
            case 3:
               key = 18;
               break;
            default:
               key = 27;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
         i++;
      }
      return new String(chars);
   }
}
