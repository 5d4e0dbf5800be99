/*
 * Contract for a drawable chart component: it is placed in a container and given bounds, validates
 * and renders with a Graphics, reports its preferred size, supports repaint and invalidation,
 * notifies view listeners and exposes its Style.
 */
package lt.selmera.chart;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

public interface View {

    public void addViewListener(ViewListener l);

    public void removeViewListener(ViewListener l);

    public void setContainer(ViewContainer cont);

    public void setBounds(Rectangle bounds);

    public Rectangle getBounds();

    public ViewContainer container();

    public void validate(Graphics g);

    public void render(Graphics g);

    public Dimension getPreferredSize(Graphics g);

    public void repaint();

    public void repaint(Rectangle bounds);

    public void invalidate();

    public Style getStyle();
}
