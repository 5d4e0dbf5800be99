/*
 * Draws a horizontal chart axis along the projected bottom edge of the unit square, with tick
 * marks and labels for a scale and its finer sub-scales, plus an optional title. prepare must run
 * first: it measures the key label font, storing the width of a space as spaceWidth, and creates
 * the title painter. spaceWidth serves as the tick length and as the gap between the axis, its
 * labels and its title. draw clones the style's label layouter and limits it to the axis bounds.
 * drawTitle may narrow that range further before drawLabels collects every label and lets the
 * layouter place them.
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
import lt.selmera.chart.StylesheetConstants;
import lt.selmera.chart.util.Graphics2DFallback;
import lt.selmera.chart.util.TextLabelBase;

public class Axis2DX extends Axis2D {

  private int lineHeight;

  /**
   * Zero until prepare has measured the font.
   */
  protected int getMarkHeight() {
    return spaceWidth;
  }

  private int spaceWidth;

  private TextPainter titlePainter;

  public void prepare(Graphics g) {
    Graphics2DFallback.instance.setRenderingHints(g, style.getRenderingHints());
    Font f = getKeyLabelFont();
    FontMetrics fm = g.getFontMetrics(f);
    spaceWidth = fm.stringWidth(" ");
    // Height is one text line plus a space gap; a title shown below adds its own height.
    lineHeight = fm.getAscent() + fm.getDescent() + spaceWidth;
    if (title != null) {
      titlePainter = new TextPainter(title);
      titlePainter.setYTranslation(0);
      if (style.getFlag(decodeXKey(""), decodeXKey("")) == TITLE_POSITION_BELOW) {
        g.setFont(style.getFont(decodeXKey("")));
        g.setColor(style.getColor(decodeXKey("")));
        lineHeight += titlePainter.getPreferredSize(g).height;
      }
    }
  }/* prepare(Graphics) */

  public int getHeight() {
    return lineHeight;
  }/* getHeight() */

  public void drawLabels(Graphics g,
                         LinearLabelLayouter layouter) {

    int tickLen = spaceWidth;
    Font labelFont = getFont();
    Font levelFont = getKeyLabelFont();

    ObjectArray labels = new ObjectArray();
    Point markPoint = new Point();
    Point2D markPos = new Point2D();
    Projector proj = chart().projector();
    Point origin = proj.project(new Point2D(0.0, 0.0));
    Point corner = proj.project(new Point2D(1.0, 1.0));
    // set when the ticks of the next level are drawn shorter
    boolean shrink = false;
    int prevCount = 0;

    AxisScale scale = mapper.getScale();
    int level = 1;

    while (scale != null) {

      FontMetrics fm = g.getFontMetrics(levelFont);

      // Pixels per mark across the axis, e.g. 400 pixels and 9 marks give 40; levels at or below
      // minTickSpacing (4 by default) are too dense and end the walk.
      double tickStep = (double) (corner.x - origin.x) / (scale.getMarkCount() + 1);
      if (tickStep <= minTickSpacing) {
        break;
      }
      // prevCount is the number of ticks drawn at the previous level, so a jump of more than two
      // marks makes this level's ticks shorter.
      if (prevCount != 0 && scale.getMarkCount() > prevCount + 2) {
        shrink = true;
      }
      if (shrink) {
        // Each shrinking level halves the tick length, never below 1 pixel, e.g. 4 then 2.
        tickLen /= 2;
      }
      if (tickLen <= 1) {
        tickLen = 1;
      }

      finestVisibleScale = scale;

      int count = 0;
      // Marks are walked from last to first; the loop stops at the first one left of the origin
      // and skips those right of the corner.
      for (int lab = scale.getMarkCount() - 1; lab >= 0; --lab) {
        markPos.x = scale.mapMark(lab);
        proj.project(markPos, markPoint);
        String labelText = scale.getLabelAt(lab);
        if (markPoint.x < origin.x) break;
        if (markPoint.x <= corner.x) {
          g.drawLine(markPoint.x, markPoint.y, markPoint.x, markPoint.y + tickLen);
          ++count;
          if (labelText != null) {
            // The label box is the text width plus a space, centred on the tick, a space below the
            // axis, with the font ascent as height.
            int labSize = fm.stringWidth(labelText) + spaceWidth;
            labels.add(new Label(level,
                                 new Rectangle(markPoint.x - labSize / 2, markPoint.y + spaceWidth,
                                               labSize, fm.getAscent()),
                                 levelFont, labelText));
          }
        }
      }/* labels loop */

      // A level drawn with ticks of 2 pixels or less is the last one tried.
      if (tickLen <= 2) {
        break;
      }
      // The next level shrinks when this one drew more ticks than the previous, unless this is the
      // first level and it drew a single tick.
      shrink = count > prevCount && (prevCount != 0 || count > 1);
      prevCount = count;
      if (level + 1 > layouter.getMaxLevel()) {
        break;
      }
      scale = scale.getSubScale();
      // Once a level shows more than two ticks, finer levels use the regular label font instead of
      // the key label font.
      if (count > 2) {
        levelFont = labelFont;
      }
      level++;
    }

    Label[] labelArray = new Label[labels.size()];

    labels.copyInto(labelArray);
    layouter.layout(labelArray);
    int maxLevel = layouter.getMaxLevel();
    // Null entries left in the array after layout are skipped; labels at the layouter's top level
    // get the regular font.
    for (int i = 0; i < labelArray.length; i++) {
      if (labelArray[i] != null && labelArray[i].level() == maxLevel) {
        labelArray[i].setFont(labelFont);
      }
    }/* maxlevel filter */

    g.setColor(style.getForeground(decodeXKey("")));

    for (int i = 0; i < labelArray.length; i++) {
      if (labelArray[i] != null) {
        labelArray[i].drawText(g);
      }
    }/* drawText calls */

  }/* drawLabels((Graphics, LinearLabelLayouter) */

  public void draw(Graphics g) {

    Graphics2DFallback.instance.setRenderingHints(g, style.getRenderingHints());

    Projector proj = chart().projector();
    Point origin = proj.project(new Point2D(0.0, 0.0));
    Point corner = proj.project(new Point2D(1.0, 1.0));

    Graphics2DFallback.instance.setStroke(g, style.getStroke());
    g.setColor(style.getForeground());
    g.drawLine(origin.x, origin.y, corner.x, origin.y);
    Graphics2DFallback.instance.setStroke(g, null);

    Rectangle vr = getBounds();

    // The title is drawn first because an inline title shrinks the range the labels may occupy.
    LinearLabelLayouter layouter = (LinearLabelLayouter) getLabelLayout().clone();
    layouter.setVisibleRange(vr.x, vr.x + vr.width);

    drawTitle(g, layouter);
    drawLabels(g, layouter);

  }/* draw(Graphics) */


  protected void drawTitle(Graphics g,
                           LinearLabelLayouter layouter) {

    if (title == null) {
      return;
    }
    g.setFont(style.getFont(decodeXKey("")));
    g.setColor(style.getColor(decodeXKey("")));

    Rectangle vr = getBounds();
    // The title area starts one space below the top of the axis bounds.
    vr.y += spaceWidth;
    vr.height -= spaceWidth;

    titlePainter.setHorizontalAlignment(StylesheetConstants.ALIGN_CENTER);
    titlePainter.setXTranslation(3);

    // Below the labels, the title is centred over the projected axis span; inline, it is
    // right-aligned in the bounds and labels lose its width, e.g. bounds from 0 to 500 with an
    // 80-pixel title leave labels 0 to 420.
    if (style.getFlag(decodeXKey(""), decodeXKey("")) != TITLE_POSITION_INLINE) {
      Projector proj = chart().projector();
      Point origin = proj.project(new Point2D(0.0, 0.0));
      Point corner = proj.project(new Point2D(1.0, 1.0));
      vr.x = origin.x;
      vr.width = corner.x - origin.x;
      titlePainter.paint(g, vr);
    }
    else {
      int tw = titlePainter.getPreferredSize(g).width;
      layouter.setVisibleRange(vr.x, vr.x + vr.width - tw);
      titlePainter.setHorizontalAlignment(StylesheetConstants.ALIGN_RIGHT);
      titlePainter.paint(g, vr);
    }

  }/* drawTitle(Graphics, LinearLabelLayouter) */

  public Axis2DX(AxisMapper mapper) {
    super(mapper);
  }

  /** Decodes an encoded style key. */
  private static String decodeXKey(String s) {
    char[] cs = s.toCharArray();
    int i = 0;
    while (i < cs.length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 71;
          break;
        case 1:
          key = 113;
          break;
        case 2:
          key = 25;
          break;
        case 3:
          key = 42;
          break;
        default:
          key = 35;
          break;
      }
      cs[i] = (char) (cs[i] ^ key);
      i++;
    }
    return new String(cs);
  }

  /**
   * Holds a label's box; its position is the box centre, so moveTo(100) on a 30-pixel label sets x
   * to 85.
   */
  static private class Label
      extends TextLabelBase
      implements LinearLabelLayouter.Label {

    int level;
    Rectangle bounds;

    public void moveTo(int x0) {
      bounds.x = x0 - bounds.width / 2;
    }

    public void drawText(Graphics g) {
      drawText(g, bounds);
    }

    public int level() {
      return level;
    }

    public int position() {
      return bounds.x + bounds.width / 2;
    }

    public int startPos() {
      return bounds.x;
    }

    public int endPos() {
      return bounds.x + bounds.width;
    }

    Label(int level, Rectangle bounds, Font f, String text) {
      super(text, f);
      this.bounds = bounds;
      this.level = level;
    }

  }/* Label */

}/* Axis2DX */
