/*
 * Base for a rectangular view placed in a ViewContainer that tracks its bounds, its style and
 * whether its layout is stale. Setting a real container activates the view and notifies
 * ViewListeners; replacing or clearing the container deactivates the view first. validate runs
 * layout only when the layout is stale. render fills the background, clips to the bounds, applies
 * rendering hints and then paints. invalidate marks the layout stale, notifies listeners, and asks
 * the container to revalidate and repaint.
 */
package lt.selmera.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Map;

import lt.selmera.util.DefaultListenerList;
import lt.selmera.chart.util.Graphics2DFallback;

public abstract class AbstractView implements View {
    private final DefaultListenerList listeners =
            new DefaultListenerList(new ViewListener[0]);
    /**
     * Never null, because setContainer maps null to NullViewContainer.instance, which marks the
     * view as detached.
     */
    private ViewContainer container = NullViewContainer.instance;
    public final Style style = new Style();
    /**
     * setBounds replaces it with a copy and getBounds hands out a copy, so outside code cannot
     * change it in place.
     */
    private Rectangle bounds = new Rectangle();
    /**
     * Starts true so the first validate always runs layout.
     */
    protected boolean layoutInvalid = true;

    public void addViewListener(final ViewListener theListener) {
        listeners.add(theListener);
    }

    public void removeViewListener(final ViewListener theListener) {
        listeners.remove(theListener);
    }

    public Style getStyle() {
        return style;
    }

    public void setRenderingHints(final Map theHints) {
        // Stored as a style object under a key built by decryptString.
        style.setObject(decryptString(""), theHints);
    }

    protected Color getBackground() {
        return style.getBackground();
    }

    public void repaint() {
        container.repaint(bounds);
    }

    public void repaint(final Rectangle theArea) {
        if (bounds == null || theArea == null) {
            return;
        }

        // Repaints only the overlap: bounds (0,0,100,100) and area (50,50,100,100) repaint
        // (50,50,50,50).
        container.repaint(bounds.intersection(theArea));
    }

    public void invalidate() {
        // Listeners were already told when the layout first became invalid
        if (layoutInvalid) {
            return;
        }
        layoutInvalid = true;

        // Listeners hear of the change before the container revalidates and repaints the whole
        // view area.
        final ViewListener[] viewListeners = (ViewListener[]) listeners.getListeners();
        for (int atListener = 0, countOfListeners = viewListeners.length;
                atListener < countOfListeners;
                atListener++) {
            final ViewListener eachListener = viewListeners[atListener];
            eachListener.viewInvalidated(this);
        }

        container.revalidate();

        container.repaint(this.getBounds());
    }

    protected boolean isLayoutValid() {
        return !layoutInvalid;
    }

    public void setContainer(final ViewContainer theContainer) {
        if (container != NullViewContainer.instance) {
            deactivate();
        }

        container = theContainer == null ? NullViewContainer.instance : theContainer;

        if (container != NullViewContainer.instance) {
            activate();
        }
    }

    public ViewContainer container() {
        return container;
    }

    public void setBounds(final Rectangle theBounds) {
        // Marks the layout stale without notifying listeners or the container. Until validate
        // runs, a later invalidate returns early and tells no one.
        bounds = new Rectangle(theBounds);

        layoutInvalid = true;
    }

    public Rectangle getBounds() {
        return bounds == null ? null : new Rectangle(bounds);
    }

    public Dimension getPreferredSize(final Graphics theGraphics) {
        return new Dimension(0, 0);
    }

    public final void render(final Graphics theGraphics) {
        final Color color = getBackground();
        if (color != null) {
            theGraphics.setColor(color);
            // The background fill happens before clipRect. clipRect then narrows the caller's
            // Graphics for the rest of this call.
            theGraphics.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
        }

        theGraphics.clipRect(bounds.x, bounds.y, bounds.width, bounds.height);
        Graphics2DFallback.instance.setRenderingHints(theGraphics, style.getRenderingHints());

        paint(theGraphics);
    }

    public void validate(final Graphics theGraphics) {
        if (!layoutInvalid) {
            return;
        }

        theGraphics.clipRect(bounds.x, bounds.y, bounds.width, bounds.height);
        Graphics2DFallback.instance.setRenderingHints(theGraphics, style.getRenderingHints());

        // layoutInvalid is cleared only after layout returns, so a layout that throws leaves the
        // view stale and the next validate tries again.
        layout(theGraphics);
        layoutInvalid = false;
    }

    protected void layout(final Graphics theGraphics) {
    }

    protected void activate() {
        final ViewListener[] viewListeners = (ViewListener[]) listeners.getListeners();
        for (int atListener = 0; atListener < viewListeners.length; atListener++) {
            final ViewListener eachListener = viewListeners[atListener];
            eachListener.viewActivated(this);
        }
    }

    protected void deactivate() {
        final ViewListener[] viewListeners = (ViewListener[]) listeners.getListeners();
        for (int atListener = 0; atListener < viewListeners.length; atListener++) {
            final ViewListener eachListener = viewListeners[atListener];
            eachListener.viewDeactivated(this);
        }
    }

    protected abstract void paint(final Graphics theGraphics);

    /**
     * XORs each character with one of five constants chosen by its index modulo 5; applying it
     * twice gives back the input.
     */
    private static String decryptString(final String theSource) {
        final char[] result = theSource.toCharArray();
        for (int atChar = 0, countOfChars = result.length;
                atChar < countOfChars;
                atChar++) {
            char eachChar = result[atChar];

            switch (atChar%5) {
                case 0:
                    eachChar ^= 86;
                    break;

                case 1:
                    eachChar ^= 73;
                    break;

                case 2:
                    eachChar ^= 73;
                    break;

                case 3:
                    eachChar ^= 20;
                    break;

                default:
                    eachChar ^= 44;
            }

            result[atChar] = eachChar;
        }

        return new String(result);
    }

}
