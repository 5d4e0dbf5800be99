/*
 * Holds the state shared by chart marker lines. A plane mapper and an axis mapper are fixed at
 * construction, while a level value and an optional label are set later and drawn by subclasses.
 * Label position, color and style tag are kept in the inherited style object, under keys produced
 * by decodeXor.
 */
package lt.selmera.chart.chart2D;

import java.awt.Color;
import java.awt.Graphics;

import lt.selmera.chart.AbstractChartObject;
import lt.selmera.chart.AxisMapper;
import lt.selmera.chart.PlaneMapper;
import lt.selmera.chart.StylesheetConstants;

public abstract class MarkerLine extends AbstractChartObject implements StylesheetConstants {
    protected final PlaneMapper mapper;
    protected final AxisMapper axisMapper;

    /**
     * This is an Object so that the axis mapper decides how to map it; HorizontalMarkerLine draws
     * nothing while it is null.
     */
    protected Object level;
    /**
     * When this is null, the line is still drawn but no text is painted.
     */
    protected String label;

    public void setLabel(String label)
    {
        this.label = label;
    }
    /**
     * x is a fraction along the line, and direction is the flag that HorizontalMarkerLine compares
     * against ALIGN_TOP and ALIGN_BOTTOM.
     */
    public void setLabelPosition(double x, int direction) {
        style.setObject(decodeXor(""), decodeXor(""), new Double(x));
        style.setFlag(decodeXor(""), decodeXor(""), direction);
    }

    public void setLevel(Object level)
    {
        this.level = level;
    }

    public void setColor(Color color)
    {
        style.setForeground(color);
    }
    
    public Color getColor()
    {
        return style.getForeground();
    }
        
    public abstract void draw(Graphics g);

   private final void applyTag() {
      style.setTag(decodeXor(""));
   }

   public MarkerLine(PlaneMapper mapper, AxisMapper axisMapper) {
      // Tags the style first, so the style of each subclass instance carries the tag from
      // construction.
      applyTag();
      this.mapper = mapper;
        this.axisMapper = axisMapper;
    }

   // XORs each character with a repeating five-value key
   private static String decodeXor(String a) {
      char[] src = a.toCharArray();
      int i = 0, len = src.length;
      while (i < len) {
         char k;
         switch (i % 5) {
            // Key values cycle by index mod 5; an empty input returns an empty string.
            case 0: k = '%'; break;
            case 1: k = '\\'; break;
            case 2: k = 'K'; break;
            case 3: k = '?'; break;
            default: k = 'c';
         }
         src[i] = (char) (src[i] ^ k);
         i++;
      }
      return new String(src);
   }

}
