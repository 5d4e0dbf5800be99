package lt.selmera.chart;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.util.Enumeration;
import java.util.Hashtable;

public class Style extends Stylesheet {

    private String tag;
    private final Hashtable localValues = new Hashtable();
    private Stylesheet parentStylesheet;

    private final StylesheetListener parentListener = new StylesheetListener() {

        public void stylesheetChanged(Stylesheet s) {
            refreshStylesheetCache();
            fireStylesheetChanged();
        }

        public void stylesheetKeyChanged(Stylesheet s, Key key) {
            String name = key.tag + ".";
            if (name.startsWith(Style.this.tag + ".")) {
                name = name.length() > Style.this.tag.length() + 1 ? key.tag.substring(Style.this.tag.length() + 1) : "";
                Key localKey = new Key(name, key.attribute);
                if (refreshStylesheetCacheKey(localKey)) {
                    fireStylesheetKeyChanged(localKey);
                }
            }
            refreshStylesheetCacheKey(key);
            fireStylesheetKeyChanged(key);
        }
    };

    public void setParentStylesheet(Stylesheet parent) {
        if (parentStylesheet != null) {
            parentStylesheet.removeWeakListener(parentListener);
        }
        parentStylesheet = parent;
        if (parent != null) {
            parentStylesheet.addWeakListener(parentListener);
        }
        refreshStylesheetCache();
        fireStylesheetChanged();
    }

    public Stylesheet getParentStylesheet() {
        return parentStylesheet;
    }

    public void setTag(String tag) {
        if (tag == ".") {
            tag = "";
        }

        this.tag = tag;
        refreshStylesheetCache();
    }

    public Style getSubStyle(String tag) {
        return new Style(this, tag);
    }

    /**
     * Get object of "." by default.
     * @return Object
     */
    public Object getComposite() {
        return getComposite(".");
    }

    /**
     * Get object of "." by default.
     * @return Object
     */
    public Object getStroke() {
        return getStroke(".");
    }

    /**
     * Get object of "." by default.
     * @return Object
     */
    public Object getRenderingHints() {
        return getRenderingHints(".");
    }

    /**
     * Get flag of "." by default.
     * @return int
     */
    public int getFlag(String attribute) {
        return getFlag(".", attribute);
    }

    /**
     * Get font of "." by default.
     * @return Font
     */
    public Font getFont() {
        return getFont(".");
    }

    /**
     * Get foreground color of "." by default.
     * @return Color
     */
    public Color getForeground() {
        return getForeground(".");
    }

    /**
     * Get background color of "." by default.
     * @return Color
     */
    public Color getBackground() {
        return getBackground(".");
    }

    /**
     * Get color attribute of "." by default.
     * @return Color
     */
    public Color getColor(String attribute) {
        return getColor(".", attribute);
    }

    /**
     * Get object of "." by default.
     * @return Object
     */
    public Object getObject(String attribute) {
        return getObject(".", attribute);
    }

    /**
     * Set object of "." by default.
     * @param c Composite
     */
    public void setComposite(Composite c) {
        setComposite(".", c);
    }

    /**
     * Set object of "." by default.
     * @param s Stroke
     */
    public void setStroke(Stroke s) {
        setStroke(".", s);
    }

    /**
     * Set object of "." by default.
     * @param h RenderingHints
     */
    public void setRenderingHints(RenderingHints h) {
        setRenderingHints(".", h);
    }

    /**
     * Set flag of "." by default.
     * @param attribute String
     * @param value int
     */
    public void setFlag(String attribute, int value) {
        setFlag(".", attribute, value);
    }

    /**
     * Set font of "." by default.
     * @param f Font
     */
    public void setFont(Font f) {
        setFont(".", f);
    }

    /**
     * Set foreground color of "." by default.
     * @param c Color
     */
    public void setForeground(Color c) {
        setForeground(".", c);
    }

    /**
     * Set background color of "." by default.
     * @param c Color
     */
    public void setBackground(Color c) {
        setBackground(".", c);
    }

    /**
     * Set color attribute of "." by default.
     * @param attribute String
     * @param c Color
     */
    public void setColor(String attribute, Color c) {
        setColor(".", attribute, c);
    }

    /**
     * Set object of "." by default.
     * @param attribute String
     * @param obj Object
     */
    public void setObject(String attribute, Object obj) {
        setObject(".", attribute, obj);
    }

    protected void generateStylesheetCache() {
        String tagPrefix = tag + ".";
        Stylesheet parent = getParentStylesheet();

        // local values come first
        for (Enumeration e = localValues.keys(); e.hasMoreElements();) {
            Key key = (Key) e.nextElement();
            if (!settings.containsKey(key)) {
                settings.put(key, localValues.get(key));
            }
        }

        if (parent == null) {
            return;
        }

        // parent values below this tag, relative to it
        for (Enumeration e = parent.settings.keys(); e.hasMoreElements();) {
            Key key = (Key) e.nextElement();
            String name = key.tag + ".";
            if (name.startsWith(tagPrefix)) {
                if (name.length() > tagPrefix.length()) {
                    name = key.tag.substring(tagPrefix.length());
                } else {
                    name = "";
                }
                Key relativeKey = new Key(name, key.attribute);
                if (!settings.containsKey(relativeKey)) {
                    settings.put(relativeKey, parent.settings.get(key));
                }
            }
        }

        // remaining parent values under their own keys
        for (Enumeration e = parent.settings.keys(); e.hasMoreElements();) {
            Key key = (Key) e.nextElement();
            if (!settings.containsKey(key)) {
                settings.put(key, parent.settings.get(key));
            }
        }
    }

    protected void refreshStylesheetCache() {
        settings.clear();
        generateStylesheetCache();
    }

    protected boolean refreshStylesheetCacheKey(Key k) {
        if (localValues.contains(k)) {
            return false;
        }

        Object oldValue = settings.get(k);
        settings.remove(k);
        generateStylesheetCache();

        return oldValue != settings.get(k);
    }

    protected void setValue(String tag, String attribute, Object obj) {
        if (tag == ".") {
            tag = "";
        }

        Key k = new Key(tag, attribute);

        if (obj == inheritedValue) {
            localValues.remove(k);
            if (refreshStylesheetCacheKey(k)) {
                fireStylesheetKeyChanged(k);
            }
        } else {
            localValues.put(k, obj == null ? nullValue : obj);
            super.setValue(tag, attribute, obj);
        }
    }

    public String getContext() {
        return (parentStylesheet != null ? parentStylesheet.getContext() : "") + "." + tag;
    }

    public Style(Stylesheet parent, String tag) {
        parentStylesheet = parent;

        if (parent != null) {
            parentStylesheet.addWeakListener(parentListener);
        }

        setTag(tag);
    }

    public Style() {
        this(Stylesheet.defaultStylesheet, ".");
    }
}
