/*
 * Shows a View chart on an AWT canvas by drawing it into an offscreen image sized to the canvas
 * less 5-pixel insets on every side. paint validates the chart when the canvas is marked dirty or
 * has no buffer. paintBuffer then clears the clipped area, renders the chart into the buffer and
 * copies the buffer to the screen. revalidate marks the canvas dirty and schedules a repaint,
 * while addNotify and removeNotify attach and detach the canvas as the chart's container.
 */
package lt.selmera.chart.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;

import lt.selmera.chart.AbstractChartObject;
import lt.selmera.chart.HotSpotMap;
import lt.selmera.chart.NullHotSpotMap;
import lt.selmera.chart.View;
import lt.selmera.chart.ViewContainer;

public class ChartCanvas extends Canvas implements ViewContainer {

  static public boolean swapped;

  protected View chart;

  protected Dimension currentChartSize = new Dimension();

  private boolean dirty = true;

  protected Image buffer;

  protected HotSpotMap hotSpotMap;

  public HotSpotMap getHotSpotMap() {
    return hotSpotMap;
  }

  public void setHotSpotMap(HotSpotMap map) {
    hotSpotMap = map;
  }

  public Insets getInsets() {
    return new Insets(5, 5, 5, 5);
  }

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  /**
   * The chart is measured with a real Graphics and the insets are added, so a chart wanting
   * 200x100 yields 210x110; before the peer exists getGraphics is null and the Canvas default is
   * returned.
   */
  public Dimension getPreferredSize() {
    Graphics g = getGraphics();
    if (g == null) return super.getPreferredSize();
    try {
      Dimension chartPrefSize = chart.getPreferredSize(g);
      Insets ins = getInsets();
      chartPrefSize.width  += ins.left + ins.right;
      chartPrefSize.height += ins.top + ins.bottom;
      return chartPrefSize;
    } finally {
      g.dispose();
    }
  }

  /**
   * Rebuilds only when the component size changed; a 300x200 canvas gives chart bounds
   * (5,5,290,190), and a 10-pixel-wide canvas gives zero width, leaving buffer null so nothing is
   * painted.
   */
  private synchronized void resizeBuffer() {
    Dimension newSize = getSize();
    if (newSize.equals(currentChartSize)) return;
    currentChartSize = newSize;
    Insets ins = getInsets();
    Rectangle newRect = new Rectangle(ins.left, ins.top,
                                      newSize.width  - ins.right - ins.left,
                                      newSize.height - ins.bottom - ins.top);
    chart.setBounds(newRect);
    buffer = null;
    if (newRect.width > 0 && newRect.height > 0)
      buffer = createImage(newRect.width, newRect.height);
  }/* resizeBuffer() */

  public void repaint(Rectangle bounds) {
    if (bounds != null) repaint(bounds.x, bounds.y, bounds.width, bounds.height);
  }

  /**
   * Returns while already dirty, so repeated calls before the next validate or paint queue a
   * single invalidate and repaint.
   */
  public void revalidate() {
    if (dirty) return;
    dirty = true;
    invalidate();
    repaint();
  }

  public Component getComponent() {
    return this;
  }

  public Graphics getUpdateGraphics() {
    return getGraphics();
  }

  /**
   * Skips the default Canvas update, which clears the background first, because paintBuffer
   * repaints the whole clipped area itself.
   */
  public void update(Graphics g) {
    paint(g);
  }

  /**
   * Validate chart and local buffer.
   */
  synchronized public void validate() {

    boolean prevSwapped = swapped;

    super.validate();
    // Must run before getBufferGraphics, since it may replace the buffer image.
    resizeBuffer();
    Graphics g = getBufferGraphics();
    // With no buffer, dirty stays set so the next paint tries again.
    if (g == null) return;
    chart.validate(g);
    g.dispose();
    dirty = false;
    if (AbstractChartObject.active) swapped = !prevSwapped;

  }/* validate() */

  synchronized public void paint(Graphics g) {
    if (dirty || buffer == null) {
      resizeBuffer();
      // Here the chart validates against the screen Graphics, not the buffer's.
      chart.validate(g);
      dirty = false;
    }
    paintBuffer(g);
  }/* paint(Graphics) */

  private Graphics getBufferGraphics() {
    if (buffer == null) return null;
    Rectangle chartBounds = chart.getBounds();
    Graphics bufG = buffer.getGraphics();
    // Chart coordinates include the inset offset, so translating by its negative puts chart point
    // (5,5) at buffer pixel (0,0).
    bufG.translate(-chartBounds.x, -chartBounds.y);
    return bufG;
  }

  /** Redraws the component's buffered image. */
  private final synchronized void paintBuffer(Graphics g) {

    Graphics bufG = getBufferGraphics();
    if (bufG == null) return;
    // The clip is in component coordinates; on the translated buffer graphics it covers the same
    // chart area, so only that part is cleared and redrawn.
    Rectangle rect = g.getClipBounds();
    bufG.setColor(getBackground());
    bufG.clipRect(rect.x, rect.y, rect.width, rect.height);
    bufG.fillRect(rect.x, rect.y, rect.width, rect.height);
    bufG.setColor(Color.black);
    chart.render(bufG);
    bufG.dispose();

    Rectangle chartBounds = chart.getBounds();
    // The buffer is placed back at the chart origin, undoing the translation.
    g.drawImage(buffer, chartBounds.x, chartBounds.y, null);

  }/* paintBuffer(Graphics) */


  synchronized public void addNotify() {
    super.addNotify();
    // Lets the chart call back into this canvas for repaints, revalidation and update graphics.
    chart.setContainer(this);
  }

  synchronized public void removeNotify() {
    super.removeNotify();
    chart.setContainer(null);
  }/* removeNotify() */

  public ChartCanvas(View chart) {
    super();
    boolean prevSwapped = swapped;
    setBackground(Color.white);
    hotSpotMap = NullHotSpotMap.instance;
    this.chart = chart;
    if (prevSwapped) {
      AbstractChartObject.active = ! AbstractChartObject.active;
    }
  }/* <init>(View) */

}/* ChartCanvas */
