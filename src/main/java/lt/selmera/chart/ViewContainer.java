/*
 * Gives a view its display: the AWT component if there is one, graphics for immediate updates, the
 * hot spot map, repaint and relayout requests, and mouse listener registration. The component and
 * the update graphics may be null, as in NullViewContainer.
 */
package lt.selmera.chart;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * What shows a view: a component, or a renderer into any graphics.
 */
public interface ViewContainer {
    public Component getComponent();

    public Graphics getUpdateGraphics();

    public HotSpotMap getHotSpotMap();

    public void repaint(Rectangle area);

    public void revalidate();

    public void addMouseListener(MouseListener listener);

    public void removeMouseListener(MouseListener listener);

    public void addMouseMotionListener(MouseMotionListener listener);

    public void removeMouseMotionListener(MouseMotionListener listener);
}
