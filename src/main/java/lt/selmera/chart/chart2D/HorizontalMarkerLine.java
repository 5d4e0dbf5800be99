/*
 * Draws a horizontal marker line across a 2D chart at a value level, with an optional text label.
 * The axis mapper turns the level into a fraction of the axis. The plane mapper turns that
 * fraction into the two line ends at x 0 and 1, and the chart's projector converts those ends to
 * pixels. The label sits at a fractional x read from the style, is clamped between the line ends,
 * and can be shifted above or below the line by a style flag.
 */
package lt.selmera.chart.chart2D;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import lt.selmera.util.TextPainter;
import lt.selmera.chart.AxisMapper;
import lt.selmera.chart.PlaneMapper;
import lt.selmera.chart.Projector;

public class HorizontalMarkerLine extends MarkerLine {
    public HorizontalMarkerLine(PlaneMapper mapper, AxisMapper axisMapper) {
        super(mapper, axisMapper);
    }
    /**
     * Takes the Y axis's mapper, so the level is measured along the vertical axis, and pairs it
     * with a new PlaneMapper2D.
     */
    public HorizontalMarkerLine(Axis2DY axis) {
        this(new PlaneMapper2D(), axis.getMapper());
    }
    public void draw(Graphics g) {
        lt.selmera.chart.util.Graphics2DFallback.instance.setRenderingHints(g, style.getRenderingHints());
        lt.selmera.chart.util.Graphics2DFallback.instance.setStroke(g, style.getStroke());

        // Rendering hints and stroke are set on g before this check, so they stay applied even
        // when nothing is drawn.
        if ( level == null )
        { return; }
        double mappedLevel = axisMapper.map(level);
        // A level outside the axis range maps outside [0,1]; for example, a mapped value of 1.2
        // draws nothing at all.
        if ( (mappedLevel < 0) ||  (mappedLevel > 1) )
        { return; }

        Projector proj = chart().projector();
        Point pt0 = proj.project(mapper.map(0,mappedLevel));
        Point pt1 = proj.project(mapper.map(1,mappedLevel));
        g.setColor(style.getForeground());
	   g.drawLine(pt0.x,pt0.y, pt1.x,pt1.y);
        if ( label == null )
        { return; }
        g.setFont(style.getFont());
        Double labelLevel = (Double) style.getObject(decodeXor(""), decodeXor(""));
        // The label's x is the fractional position stored in the style, and its y is the line's
        // own mapped level.
        Point labelPos = proj.project(mapper.map(labelLevel.doubleValue(), mappedLevel));
        TextPainter labelPainter = new TextPainter(label);
        labelPainter.setHorizontalAlignment(0);
        labelPainter.setVerticalAlignment(40);
        Dimension labelSize = labelPainter.getPreferredSize(g);
        // Centers the label box on labelPos; for example, a 40x12 label at (100,50) gives a box at
        // (80,44).
        Rectangle bounds = new Rectangle(
            labelPos.x - labelSize.width/2,
            labelPos.y - labelSize.height/2,
            labelSize.width,
            labelSize.height
        );
        int labelAlignment = style.getFlag(decodeXor(""), decodeXor(""));
        // Keeps the box between the line ends; if the label is wider than the line, the second
        // clamp wins and its right edge meets pt1.
        if (bounds.x < pt0.x) bounds.x = pt0.x;
        if (bounds.x+bounds.width > pt1.x) bounds.x = pt1.x - bounds.width;
        // Top or bottom moves the box by half its height plus 2 pixels; any other flag value
        // leaves it centered on the line.
        switch (labelAlignment) {
            case ALIGN_TOP:
                bounds.y -= labelSize.height/2+2;
                break;
            case ALIGN_BOTTOM:
                bounds.y += labelSize.height /2+2;
                break;
        }
        Color bg = style.getBackground(decodeXor(""));
        // A null background skips the fill, and the text is painted straight over the chart.
        if ( bg != null )
        {
           g.setColor(bg);
            g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
        }
        g.setColor(style.getForeground(decodeXor("")));
        labelPainter.paint(g,bounds);
    }

   // XORs each character with a repeating five-value key
   private static String decodeXor(String a) {
      char[] src = a.toCharArray();
      int i = 0, len = src.length;
      while (i < len) {
         char k;
         // The key repeats every five characters, so the sixth character uses the same key value
         // as the first.
         switch (i % 5) {
            case 0: k = '|'; break;
            case 1: k = 'A'; break;
            case 2: k = 'H'; break;
            case 3: k = 'H'; break;
            default: k = '6';
         }
         src[i] = (char) (src[i] ^ k);
         i++;
      }
      return new String(src);
   }

}
