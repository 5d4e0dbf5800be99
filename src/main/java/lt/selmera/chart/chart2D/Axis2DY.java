/*
 * prepare must run first, with the painting graphics: it measures the widest top-level label so
 * that Chart2D.layout can reserve that width. draw paints the axis line and puts the title in the
 * top band of the axis bounds. drawLabels then walks the scale and its sub-scales, drawing ticks
 * and collecting labels, which a cloned layouter thins out before they are painted.
 */
package lt.selmera.chart.chart2D;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import lt.selmera.util.ObjectArray;
import lt.selmera.util.TextPainter;
import lt.selmera.chart.AxisMapper;
import lt.selmera.chart.AxisScale;
import lt.selmera.chart.Projector;
import lt.selmera.chart.util.Graphics2DFallback;
import lt.selmera.chart.util.TextLabelBase;

/**
 * The vertical twin of Axis2DX: a line at the left of the projection area, with ticks and labels
 * at its scale's marks and its title at the top.
 */
public class Axis2DY extends Axis2D {

  /**
   * Set by prepare to the widest top-level label plus three spaces; a 30-px label with 4-px spaces
   * gives 42.
   */
  private int width;

  private int spaceWidth;

  public void prepare(Graphics g) {
    Graphics2DFallback.instance.setRenderingHints(g, style.getRenderingHints());
    FontMetrics fm = g.getFontMetrics(getKeyLabelFont());
    spaceWidth = fm.stringWidth(" ");
    width = 0;
    AxisScale scale = mapper.getScale();
    // A null scale starts at -1 and skips the loop, which leaves only the spacing; only top-level
    // labels are measured.
    for (int lab = scale == null ? -1 : scale.getMarkCount() - 1; lab >= 0; --lab) {
      String labelText = scale.getLabelAt(lab);
      if (labelText != null) {
        width = Math.max(width, fm.stringWidth(labelText));
      }
    }
    width += 3 * spaceWidth;
  }/* prepare(Graphics) */

  public int getWidth() {
    return width;
  }/* getWidth() */

  public void drawLabels(Graphics g, LinearLabelLayouter layouter) {
    // Halves for each finer level and ends the loop at 1 px or less: with 4-px spaces, the levels
    // get ticks of 4 and 2 px, and a third level is never drawn.
    int tickLen = spaceWidth;
    Font labelFont = getFont();
    Font levelFont = getKeyLabelFont();
    ObjectArray labels = new ObjectArray();
    Point markPoint = new Point();
    Point2D markPos = new Point2D();
    Projector proj = chart().projector();
    // With Projector2D, origin is the area's bottom-left and corner its top-right, so origin.y is
    // greater than corner.y.
    Point origin = proj.project(new Point2D(0.0, 0.0));
    Point corner = proj.project(new Point2D(1.0, 1.0));
    AxisScale scale = mapper.getScale();

    for (int level = 1; scale != null && level <= layouter.getMaxLevel() && tickLen > 1; level++) {
      FontMetrics fm = g.getFontMetrics(levelFont);
      // Stops when marks would be too close: 200 px with 9 marks gives 200 / 10 = 20 px per mark.
      if ((double) (origin.y - corner.y) / (scale.getMarkCount() + 1) <= minTickSpacing) {
        break;
      }
      finestVisibleScale = scale;
      for (int lab = scale.getMarkCount() - 1; lab >= 0; --lab) {
        markPos.y = scale.mapMark(lab);
        proj.project(markPos, markPoint);
        String labelText = scale.getLabelAt(lab);
        // Marks projected above or below the area, such as those of a zoomed scale, get neither
        // tick nor label.
        if (markPoint.y > origin.y || markPoint.y < corner.y) continue;
        g.drawLine(markPoint.x - tickLen, markPoint.y, markPoint.x, markPoint.y);
        if (labelText != null) {
          int labSize = fm.stringWidth(labelText) + spaceWidth;
          // The box ends one space left of the mark and is as wide as the text plus one space. It
          // is centred on the mark by half the ascent.
          labels.add(new Label(level,
                               new Rectangle(markPoint.x - spaceWidth - labSize, markPoint.y - fm.getAscent() / 2,
                                             labSize, fm.getAscent()),
                               levelFont, labelText));
        }
      }
      scale = scale.getSubScale();
      tickLen /= 2;
      levelFont = labelFont;
    }

    Label[] labelArray = new Label[labels.size()];
    labels.copyInto(labelArray);
    layouter.layout(labelArray);
    g.setColor(style.getForeground());
    for (int i = 0; i < labelArray.length; i++) {
      if (labelArray[i] != null) {
        labelArray[i].drawText(g, labelArray[i].bounds);
      }
    }
  }/* drawLabels(Graphics, LinearLabelLayouter) */

  public void draw(Graphics g) {
    Graphics2DFallback.instance.setRenderingHints(g, style.getRenderingHints());
    Projector proj = chart().projector();
    Point origin = proj.project(new Point2D(0.0, 0.0));
    Point corner = proj.project(new Point2D(1.0, 1.0));

    Graphics2DFallback.instance.setStroke(g, style.getStroke());
    g.setColor(style.getForeground());
    g.drawLine(origin.x, origin.y, origin.x, corner.y);
    Graphics2DFallback.instance.setStroke(g, null);

    Rectangle vr = getBounds();
    // Cloned so that the visible range set here does not change the shared layout.
    LinearLabelLayouter layouter = (LinearLabelLayouter) getLabelLayout().clone();
    layouter.setVisibleRange(vr.y, vr.y + vr.height);
    if (title != null) {
      TextPainter titlePainter = new TextPainter(title);
      g.setFont(getFont());
      int th = titlePainter.getPreferredSize(g).height;
      layouter.setVisibleRange(vr.y + th, vr.y + vr.height);
      titlePainter.paint(g, new Rectangle(vr.x, vr.y, vr.width, th));
    }
    drawLabels(g, layouter);
  }/* draw(Graphics) */

  public Axis2DY(AxisMapper mapper) {
    super(mapper);
  }

  /**
   * Positioned by its vertical centre: moveTo(100) on a 12-px box puts its top at 94 and keeps the
   * height.
   */
  static private class Label
      extends TextLabelBase
      implements LinearLabelLayouter.Label {

    int level;
    Rectangle bounds;

    public void moveTo(int y0) {
      bounds.y = y0 - bounds.height / 2;
    }

    public int level() {
      return level;
    }

    public int position() {
      return bounds.y + bounds.height / 2;
    }

    public int startPos() {
      return bounds.y;
    }

    public int endPos() {
      return bounds.y + bounds.height;
    }

    Label(int level, Rectangle bounds, Font f, String text) {
      super(text, f);
      this.bounds = bounds;
      this.level = level;
    }

  }/* Label */

}/* Axis2DY */
