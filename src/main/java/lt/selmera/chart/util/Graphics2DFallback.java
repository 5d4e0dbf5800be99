/*
 * Lets drawing code apply Java 2D stroke, composite, rendering hints and antialiasing through a
 * plain Graphics. Each setter acts only on a Graphics2D and ignores values of the wrong type.
 * Passing null restores a default, so callers set a value, draw, and then set null to undo it, as
 * the legend line symbol does. One shared instance serves all callers, and it holds no fields.
 */
package lt.selmera.chart.util;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.util.HashMap;
import java.util.Map;

/**
 * Applies Java 2D settings to a graphics context when it is a Graphics2D and the value is of the
 * right kind; anything else is left alone. A null value puts the default back.
 */
public class Graphics2DFallback {
    /**
     * The class has no fields, so sharing this single instance carries no state between callers.
     */
    public static final Graphics2DFallback instance = new Graphics2DFallback();

    public void setRenderingHints(Graphics g, Object hints) {
        if (g instanceof Graphics2D && (hints == null || hints instanceof Map)) {
            ((Graphics2D) g).setRenderingHints(hints == null ? new HashMap() : (Map) hints);
        }
    }

    public void setStroke(Graphics g, Object stroke) {
        if (g instanceof Graphics2D && (stroke == null || stroke instanceof Stroke)) {
            ((Graphics2D) g).setStroke(stroke == null ? new BasicStroke() : (Stroke) stroke);
        }
    }

    public void setComposite(Graphics g, Object composite) {
        if (g instanceof Graphics2D && (composite == null || composite instanceof Composite)) {
            ((Graphics2D) g).setComposite(composite == null ? AlphaComposite.SrcOver : (Composite) composite);
        }
    }

    public void setAntialiasing(Graphics g, boolean antialiasing) {
        if (g instanceof Graphics2D) {
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    antialiasing ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        }
    }

    /**
     * Draft rendering is fast rendering, without antialiasing.
     */
    public void setDraftRendering(Graphics g, boolean draft) {
        setAntialiasing(g, !draft);
    }
}
