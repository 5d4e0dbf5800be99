/*
 * Stores style values in a hashtable keyed by a tag path plus an attribute name, and resolves each
 * lookup by cutting trailing dotted segments off the tag until a value turns up. The typed setters
 * funnel into setObject and then setValue, and the typed getters funnel into getObject and then
 * findValue. A null value is stored as a sentinel object, while passing inheritedValue deletes the
 * entry so that lookups fall back to shorter tags. Every change notifies weak listeners first,
 * then strong ones. The shared defaultStylesheet is built and filled once, when the class loads.
 */
package lt.selmera.chart;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.util.Enumeration;
import java.util.Hashtable;

import lt.selmera.util.DefaultListenerList;
import lt.selmera.util.FixedListenerList;
import lt.selmera.util.ListenerList;
import lt.selmera.util.WeakListenerList;

/**
 * Store of style values keyed by a dotted tag path and an attribute. A value
 * that is not set for a tag is looked up on its parent tags.
 */
public class Stylesheet {

    /**
     * Style key that is a combination of tag and attribute
     */
    public static class Key {

        /**
         * Hash is cached when the key is built and recomputed only by setTag, so mutating tag
         * through any other path would leave it stale.
         */
        int hash;
        String tag;
        String attribute;

        public String getTag() {
            return tag;
        }

        public String getAttribute() {
            return attribute;
        }

        /**
         * Lets findValue reuse one key while it walks up the tag path, instead of allocating a key
         * per step.
         */
        void setTag(String tag) {
            // Interning is what makes the identity comparison in equals valid.
            this.tag = tag.intern();
            hash = tag.hashCode() ^ attribute.hashCode();
        }

        public String toString() {
            return tag + "" + attribute;
        }

        public int hashCode() {
            return hash;
        }

        public boolean equals(Object obj) {
            Key key = (Key) obj;
            // Compares by reference; this matches string equality only because both the
            // constructor and setTag intern their strings.
            return key.tag == tag && key.attribute == attribute;
        }

        /**
         * Both parts are interned here, so two keys built from equal strings are equal and hash
         * alike.
         */
        Key(String tag, String attribute) {
            this.tag = tag.intern();
            this.attribute = attribute.intern();
            hash = tag.hashCode() ^ attribute.hashCode();
        }
    }
    /**
     * Stands in for an explicit null, since Hashtable cannot hold null values; findValue turns it
     * back into null.
     */
    protected static final Object nullValue;
    /**
     * Sentinel passed as a value to mean remove the entry and inherit from shorter tags; it is
     * recognised by identity.
     */
    public static final Object inheritedValue;
    public static final Stylesheet defaultStylesheet;
    protected final Hashtable settings = new Hashtable();
    private DefaultListenerList strongListeners = new DefaultListenerList(new StylesheetListener[0]);
    /**
     * Picks WeakListenerList or FixedListenerList once per instance, by comparing a system
     * property value with a fixed string.
     */
    private ListenerList weakListeners = (System.getProperties().getProperty(decodeString(""), decodeString(""))
            .compareTo(decodeString(""))
            >= 0 ? new WeakListenerList(new StylesheetListener[0]) : new FixedListenerList(new StylesheetListener[0]));
    public static boolean branchFlag;

    static {
        // Both sentinels are distinct objects created here and compared only by reference, never
        // by content.
        nullValue = decodeString("");
        inheritedValue = decodeString("");
        defaultStylesheet = new Stylesheet();
        // Same property comparison as for weakListeners, choosing which defaults class fills the
        // shared stylesheet.
        if (System.getProperties().getProperty(decodeString(""), decodeString("")).compareTo(decodeString("")) >= 0) {
            Java12StylesheetDefaults.fill(defaultStylesheet);
        } else {
            Java11StylesheetDefaults.fill(defaultStylesheet);
        }
    }

    public Stylesheet getParentStylesheet() {
        return null;
    }

    public void addListener(StylesheetListener listener) {
        strongListeners.add(listener);
    }

    public void removeListener(StylesheetListener listener) {
        strongListeners.remove(listener);
    }

    public void addWeakListener(StylesheetListener listener) {
        weakListeners.add(listener);
    }

    public void removeWeakListener(StylesheetListener listener) {
        weakListeners.remove(listener);
    }

    /**
     * Weak listeners are called before strong ones; each list is read as an array first and then
     * iterated.
     */
    protected void fireStylesheetChanged() {
        StylesheetListener[] listeners = (StylesheetListener[]) weakListeners.getListeners();
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].stylesheetChanged(this);
        }
        listeners = (StylesheetListener[]) strongListeners.getListeners();
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].stylesheetChanged(this);
        }
    }

    protected void fireStylesheetKeyChanged(Key k) {
        StylesheetListener[] listeners = (StylesheetListener[]) weakListeners.getListeners();
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].stylesheetKeyChanged(this, k);
        }
        listeners = (StylesheetListener[]) strongListeners.getListeners();
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].stylesheetKeyChanged(this, k);
        }
    }

    public void setComposite(String tag, Composite composite) {
        setObject(tag, decodeString(""), composite);
    }

    public void setStroke(String tag, Stroke stroke) {
        setObject(tag, decodeString(""), stroke);
    }

    public void setRenderingHints(String tag, RenderingHints hints) {
        setObject(tag, decodeString(""), hints);
    }

    public void setFlag(String tag, String attribute, int flag) {
        setObject(tag, attribute, new Integer(flag));
    }

    public void setFont(String tag, Font font) {
        setObject(tag, decodeString(""), font);
    }

    public void setForeground(String tag, Color color) {
        setColor(tag, decodeString(""), color);
    }

    public void setBackground(String tag, Color color) {
        setColor(tag, decodeString(""), color);
    }

    public void setColor(String tag, String attribute, Color color) {
        setObject(tag, attribute, color);
    }

    public void setObject(String tag, String attribute, Object obj) {
        setValue(tag, attribute, obj);
    }

    public Object getObject(String tag, String attribute) {
        return findValue(tag, attribute);
    }

    public Object getComposite(String tag) {
        return getObject(tag, decodeString(""));
    }

    public Object getStroke(String tag) {
        return getObject(tag, decodeString(""));
    }

    public Object getRenderingHints(String tag) {
        return getObject(tag, decodeString(""));
    }

    public int getFlag(String tag, String attribute) {
        // An unset key or an explicit null both give 0.
        Integer integer = (Integer) getObject(tag, attribute);
        return integer != null ? integer.intValue() : 0;
    }

    public Font getFont(String tag) {
        return (Font) getObject(tag, decodeString(""));
    }

    public Color getForeground(String tag) {
        return getColor(tag, decodeString(""));
    }

    public Color getBackground(String tag) {
        return getColor(tag, decodeString(""));
    }

    /**
     * A Color[] value acts as a palette indexed by the last numeric segment of the tag, or of
     * getContext() when the tag is empty; for example tag "series.7" with three colours gives
     * colors[7 % 3], which is colors[1].
     */
    public Color getColor(String tag, String attribute) {
        Object obj = getObject(tag, attribute);
        if (obj instanceof Color[]) {
            try {
                Color colors[] = (Color[]) obj;
                String indexText = tag != "" ? tag : getContext();
                if (indexText.indexOf('.') >= 0) {
                    indexText = indexText.substring(indexText.lastIndexOf('.') + 1);
                }
                return colors[Integer.parseInt(indexText) % colors.length];
            } catch (NumberFormatException e) {
                return null;
            }
        } else {
            return (Color) obj;
        }
    }

    /**
     * Walks from the full tag toward the root, e.g. "axis.x.label", then "axis.x", then "axis",
     * then ""; the first hit wins, and the nullValue sentinel ends the search with null instead of
     * continuing.
     */
    protected Object findValue(String tag, String attribute) {
        if (tag == "") {
            tag = "";
        }
        Key key = new Key(tag, attribute);
        while (true) {
            Object obj = settings.get(key);
            if (obj != null) {
                return obj != nullValue ? obj : null;
            }
            if (tag.length() == 0) {
                return null;
            }
            // fall back to the parent tag
            int lastDot = tag.lastIndexOf('.');
            tag = lastDot <= 0 ? "" : tag.substring(0, lastDot);
            key.setTag(tag);
        }
    }

    /**
     * Both branches fire a key-changed event even if nothing was stored before, so listeners
     * cannot tell a real change from a no-op.
     */
    protected void setValue(String tag, String attribute, Object obj) {
        if (tag == "") {
            tag = "";
        }
        Key key = new Key(tag, attribute);
        if (obj == inheritedValue) {
            settings.remove(key);
            fireStylesheetKeyChanged(key);
            return;
        }
        // Storing nullValue keeps an explicit null distinct from an absent key, so it blocks
        // fallback to the parent tags.
        settings.put(key, obj != null ? obj : nullValue);
        fireStylesheetKeyChanged(key);
    }

    public String getContext() {
        return "";
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getContext() + decodeString(""));
        for (Enumeration enumeration = settings.keys(); enumeration.hasMoreElements();) {
            Key key = (Key) enumeration.nextElement();
            buffer.append(key + decodeString("")
                    + settings.get(key) + "\n");
        }

        buffer.append("");
        return buffer.toString();
    }

    /**
     * XORs each character with one of five masks chosen by its position modulo 5; the same call
     * applied twice returns the input.
     */
    private static String decodeString(String s) {
        char ac[] = s.toCharArray();
        int length = ac.length;
        int j = 0;
        // the length is checked before a character is decoded
        while (j < length) {
            int mask;
            switch (j % 5) {
                case 0:
                    mask = 44;
                    break;
                case 1:
                    mask = 114;
                    break;
                case 2:
                    mask = 125;
                    break;
                case 3:
                    mask = 15;
                    break;
                default:
                    mask = 65;
                    break;
            }
            ac[j] = (char) (ac[j] ^ mask);
            j++;
        }
        return new String(ac);
    }
}
