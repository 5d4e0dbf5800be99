/*
 * Used for a view that is displayed nowhere. It has no component and no update graphics, and it
 * ignores repaint, revalidate and listener registration. Its hot spot map is the no-op
 * NullHotSpotMap. The private constructor leaves the shared instance as the only one.
 */
package lt.selmera.chart;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * The container of a view that is not shown anywhere: it does nothing.
 */
public final class NullViewContainer implements ViewContainer {
    public static final NullViewContainer instance = new NullViewContainer();

    /**
     * Callers must allow for null here and from getUpdateGraphics.
     */
    public Component getComponent() {
        return null;
    }

    public Graphics getUpdateGraphics() {
        return null;
    }

    public HotSpotMap getHotSpotMap() {
        return NullHotSpotMap.instance;
    }

    public void repaint(Rectangle area) {
    }

    public void revalidate() {
    }

    public void addMouseListener(MouseListener listener) {
    }

    public void removeMouseListener(MouseListener listener) {
    }

    public void addMouseMotionListener(MouseMotionListener listener) {
    }

    public void removeMouseMotionListener(MouseMotionListener listener) {
    }

    private NullViewContainer() {
    }
}
