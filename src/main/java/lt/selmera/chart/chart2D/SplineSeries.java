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
         Rectangle box2D = chart().projector().getProjectionArea();

         if (Axis2D.guard == 0)
         {
            g.clipRect(box2D.x + 1, box2D.y + 1, box2D.width - 1, box2D.height - 1);
         }
      }
      int i;
      int n = model.getValueCount();
      double[] x = new double[n];
      double[] y = new double[n];
      int overhead = 0;
      for (i = 0; Axis2D.guard != 0 || i < n; i++)
      {
         x[i] = xMapper.map(model.getXValueAt(i));
         y[i] = yMapper.map(model.getYValueAt(i));
         // counts the points lying inside the visible range
         if (x[i] >= 0.0 && x[i] < 1.0)
            overhead++;
      }

      {
         NormalizedPoint frustumUnit = mapper.map(0.0, 0.0);
         Point screenPoint = new Point();

         CubicSpline spline;
         try
         {
            spline = new CubicSpline(x, y, n);
         }
         catch (IllegalArgumentException iax)
         {
            return;
         }

         double xStart, xStop;
         xStart = 0.0;
         xStop = 1.0;

         int steps = (overhead + 1) * 20;

         Polygon p = new Polygon();
         for (i = 0; Axis2D.guard != 0 || i <= steps; i++)
         {
            double t = (double) i / steps;

            if (t < x[0])
               t = x[0];
            if (t > x[n - 1])
               t = x[n - 1];

            double xx = t;
            double yy = spline.interpolateAt(xx);

            NormalizedPoint np = mapper.map(xx, yy, frustumUnit);
            chart().projector().project(np, screenPoint);
            p.addPoint(screenPoint.x, screenPoint.y);

            if (Axis2D.guard == 0)
            {
               if (i == 0) xStart = xx;
               xStop = xx;
            }
         }
         String flag = decode("");
         Color background = style.getColor(flag);

         if (Axis2D.guard == 0)
         {
            if (n != 0)
               if (background != null)
               {
                  Polygon filledArea = new Polygon(p.xpoints, p.ypoints, p.npoints);

                  double yy = yMapper.map(new Double(0.0));
                  yy = Math.max(Math.min(yy, 1.0), 0.0);

                  // complete filled area of the plot
                  NormalizedPoint np = mapper.map(xStop, yy, frustumUnit);
                  chart().projector().project(np, screenPoint);
                  filledArea.addPoint(screenPoint.x, screenPoint.y);

                  np = mapper.map(xStart, yy, frustumUnit);
                  chart().projector().project(np, screenPoint);
                  filledArea.addPoint(screenPoint.x, screenPoint.y);

                  Graphics2DFallback.instance.setComposite(g, style.getComposite());
                  g.setColor(background);
                  g.fillPolygon(filledArea);
                  Graphics2DFallback.instance.setComposite(g, null);
               }

            Graphics2DFallback.instance.setStroke(g, style.getStroke());
            g.setColor(style.getForeground());
            g.drawPolyline(p.xpoints, p.ypoints, p.npoints);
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
