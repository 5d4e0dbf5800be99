/*
 * Contract for a chart marker that is placed from a normalized point through a Projector, tied to
 * an entity, drawn, and reports its bounds.
 */
package lt.selmera.chart;

import java.awt.Graphics;
import java.awt.Rectangle;

public interface Marker {
  public abstract void draw(Graphics g);
  public abstract void prepare(Graphics g);
  public abstract void setLocation(Projector projector,NormalizedPoint p);
  public abstract void setEntity(ChartEntity entity);
  public abstract Rectangle getBounds();
  public abstract void reset();
}
