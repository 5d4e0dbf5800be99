/*
 * Draws a data series as a cubic spline curve. Every data point is mapped into normalized
 * coordinates and a `CubicSpline` is built through them. The curve is then sampled at evenly
 * spaced x positions across [0, 1], each clamped to the data's x range, and the samples are
 * projected into a screen polygon. If the style gives a background color, the area between the
 * curve and the mapped zero line is filled before the curve is stroked in the foreground color.
 * Data model changes only trigger a repaint.
 */
package lt.selmera.chart.chart2D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import lt.selmera.chart.AxisMapper;
import lt.selmera.chart.ChartDataModel2D;
import lt.selmera.chart.ChartDataModelChangeEvent;
import lt.selmera.chart.NormalizedPoint;
import lt.selmera.chart.PlaneMapper;
import lt.selmera.chart.util.Graphics2DFallback;
import lt.selmera.math.CubicSpline;

public class SplineSeries
      extends ConnectedSeries
{
   protected void handleDataModelChangeEvent(ChartDataModelChangeEvent ev)
   {
      repaint();
   }

   public void drawLine(Graphics g)
   {
      if (chart().projector() instanceof Projector2D)
      {
         Rectangle area = chart().projector().getProjectionArea();

         if (Axis2D.guard == 0)
         {
            // Clipping is applied only under a `Projector2D` and starts one pixel inside the
            // projection area.
            g.clipRect(area.x + 1, area.y + 1, area.width - 1, area.height - 1);
         }
      }
      int i;
      int n = model.getValueCount();
      // These arrays hold the normalized x and y of every model value, the input to the spline.
      double[] x = new double[n];
      double[] y = new double[n];
      int visibleCount = 0;
      for (i = 0; Axis2D.guard != 0 || i < n; i++)
      {
         x[i] = xMapper.map(model.getXValueAt(i));
         y[i] = yMapper.map(model.getYValueAt(i));
         // counts the points lying inside the visible range
         if (x[i] >= 0.0 && x[i] < 1.0)
            visibleCount++;
      }

      {
         // `position` is reused as the output point for every `mapper.map` call below.
         NormalizedPoint position = mapper.map(0.0, 0.0);
         Point screenPoint = new Point();

         CubicSpline spline;
         try
         {
            spline = new CubicSpline(x, y, n);
         }
         catch (IllegalArgumentException iax)
         {
            // If `CubicSpline` rejects the arrays, nothing is drawn and the method returns with
            // the clip still set.
            return;
         }

         double xStart, xStop;
         xStart = 0.0;
         xStop = 1.0;

         // The sample count grows with the visible points: 4 visible points give 100 steps, or 101
         // samples, and none visible still gives 20 steps.
         int steps = (visibleCount + 1) * 20;

         Polygon curve = new Polygon();
         for (i = 0; Axis2D.guard != 0 || i <= steps; i++)
         {
            double t = (double) i / steps;

            // Samples outside the data's x range collapse onto its end points; with data from 0.2
            // to 0.8, t = 0.1 becomes 0.2, so repeated polygon points occur.
            if (t < x[0])
               t = x[0];
            if (t > x[n - 1])
               t = x[n - 1];

            double xx = t;
            double yy = spline.interpolateAt(xx);

            NormalizedPoint np = mapper.map(xx, yy, position);
            chart().projector().project(np, screenPoint);
            curve.addPoint(screenPoint.x, screenPoint.y);

            if (Axis2D.guard == 0)
            {
               // `xStart` and `xStop` keep the clamped x of the first and last sample, which
               // become the edges of the filled base.
               if (i == 0) xStart = xx;
               xStop = xx;
            }
         }
         // A `null` color from the style means no fill is drawn.
         Color background = style.getColor(decode(""));

         if (Axis2D.guard == 0)
         {
            if (n != 0)
               if (background != null)
               {
                  Polygon filledArea = new Polygon(curve.xpoints, curve.ypoints, curve.npoints);

                  double yy = yMapper.map(new Double(0.0));
                  // The zero line is clamped into [0, 1], so a baseline mapped to -0.3 sits at 0
                  // and the fill stays inside the plot.
                  yy = Math.max(Math.min(yy, 1.0), 0.0);

                  // complete filled area of the plot
                  NormalizedPoint np = mapper.map(xStop, yy, position);
                  chart().projector().project(np, screenPoint);
                  filledArea.addPoint(screenPoint.x, screenPoint.y);

                  // The corners are added right then left, so the polygon runs back along the
                  // baseline and closes onto the curve's first point.
                  np = mapper.map(xStart, yy, position);
                  chart().projector().project(np, screenPoint);
                  filledArea.addPoint(screenPoint.x, screenPoint.y);

                  Graphics2DFallback.instance.setComposite(g, style.getComposite());
                  g.setColor(background);
                  g.fillPolygon(filledArea);
                  // The composite is set only for the fill and reset to `null` afterwards, so the
                  // stroke below is drawn without it.
                  Graphics2DFallback.instance.setComposite(g, null);
               }

            Graphics2DFallback.instance.setStroke(g, style.getStroke());
            g.setColor(style.getForeground());
            g.drawPolyline(curve.xpoints, curve.ypoints, curve.npoints);
            // The stroke is reset so later drawing with `g` does not inherit the series stroke.
            Graphics2DFallback.instance.setStroke(g, null);
         }
      }
   }

   public SplineSeries(ChartDataModel2D model, PlaneMapper mapper, AxisMapper xMapper, AxisMapper yMapper)
   {
      super(model, mapper, xMapper, yMapper);
   }

   public SplineSeries(ChartDataModel2D model, Axis2D xAxis, Axis2D yAxis)
   {
      super(model, xAxis, yAxis);
   }

   // decodes an encoded string constant
   private static String decode(String s)
   {
      char[] chars = s.toCharArray();
      int i = 0;
      while (i < chars.length)
      {
         int key;
         // Each character is XORed with one of five fixed keys picked by its index mod 5, so
         // indices 0, 5 and 10 share a key, and XOR makes a second pass restore the input.
         switch (i % 5)
         {
            case 0:
               key = 9;
               break;
            case 1:
               key = 88;
               break;
            case 2:
               key = 114;
               break;
            case 3:
               key = 34;
               break;
            default:
               key = 84;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
         i++;
      }
      return new String(chars);
   }
}
