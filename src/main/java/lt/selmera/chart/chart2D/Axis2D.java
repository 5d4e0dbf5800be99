package lt.selmera.chart.chart2D;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import lt.selmera.chart.Axis;
import lt.selmera.chart.AxisMapper;
import lt.selmera.chart.AxisScale;

public abstract class Axis2D extends Axis {

  protected int minTickSpacing = 4;

  private Rectangle bounds;

  public static final int TITLE_POSITION_INLINE = 0;

  public static final int TITLE_POSITION_BELOW  = 1;

  public static int guard;

  /**
   * Returns the finest scale visible on the axis.
   */
  AxisScale getFinestVisibleScale() {
    return finestVisibleScale;
  }

  protected AxisScale finestVisibleScale;

  public void setBounds(Rectangle vr) {

    bounds = vr;

  }/* setBounds(Rectangle) */

  public Rectangle getBounds() {
    return bounds == null ? null : new Rectangle(bounds);
  }/* getBounds() */

  public void setMinimumTickSpacing(int minimumSpacing) {
    minTickSpacing = minimumSpacing;
  }

  public Insets getPreferredInsets() {
    return new Insets(0, 0, 0, 0);
  }

  /**
   * Specifies where the title of this axis should be displayed: inline
   * with labels, or below the labels.
   * @param position one of TITLE_POSITION_INLINE or TITLE_POSITION_BELOW
   * constants.
   */
  public void setTitlePosition(int position) {
    style.setFlag(decodeKey(""), decodeKey(""), position);
  }

  /*
   * Sets the layouter used to place the axis labels.
   */
  public void setLabelLayout(LinearLabelLayouter layouter) {
    style.setObject(decodeKey(""), layouter);
  }

  /**
   * Returns the layouter used to place the axis labels.
   */
  public LinearLabelLayouter getLabelLayout() {
    return (LinearLabelLayouter) style.getObject(decodeKey(""));
  }

  public abstract void draw(Graphics g);

  public Axis2D(AxisMapper mapper) {
    super(mapper);
  }

  /** Decodes an encoded style key. */
  private static String decodeKey(String s) {
    char[] cs = s.toCharArray();
    int i = 0;
    while (i < cs.length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 5;
          break;
        case 1:
          key = 56;
          break;
        case 2:
          key = 126;
          break;
        case 3:
          key = 17;
          break;
        default:
          key = 82;
          break;
      }
      cs[i] = (char) (cs[i] ^ key);
      i++;
    }
    return new String(cs);
  }

}/*Axis2D*/
