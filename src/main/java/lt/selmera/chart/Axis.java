/*
 * Base for an axis drawn in a chart, holding a title, fonts kept in its style, and the mapper that
 * places values. While the axis is attached, it listens to the mapper and invalidates the whole
 * chart whenever the mapping changes, so layout runs again. Subclasses implement draw.
 */
package lt.selmera.chart;

import java.awt.Font;
import java.awt.Graphics;

public abstract class Axis extends AbstractChartObject {
    protected String title = null;
    protected final AxisMapper mapper;
    private final AxisMapperListener mapperListener;

    public AxisMapper getMapper() {
        return mapper;
    }

    public void setTitle(final String theTitle) {
        title = theTitle;
    }

    public void setLabelFont(final Font theFont) {
        // The label and key label fonts are kept in the style under keys built by decryptString,
        // and the getters read them back the same way.
        style.setFont(decryptString(""), theFont);
    }

    public void setKeyLabelFont(final Font theFont) {
        style.setFont(decryptString(""), theFont);
    }

    public Font getFont() {
        return style.getFont(decryptString(""));
    }

    public Font getKeyLabelFont() {
        return style.getFont(decryptString(""));
    }

    public abstract void draw(final Graphics theGraphics);

    protected void activate() {
        super.activate();
        mapper.addListener(mapperListener);
    }

    protected void deactivate() {
        mapper.removeListener(mapperListener);
        super.deactivate();
    }

    public Axis(final AxisMapper theMapper) {
        super();
        // Created here but registered only in activate, so an unattached axis ignores mapper
        // changes.
        mapperListener = new AxisMapperListener() {
            public void mappingChanged(final AxisMapper theSender) {
                if (chart() != null) {
                    chart().invalidate();
                }
            }
        };
        this.mapper = theMapper;
        // Tags the style with a string built the same way as the font keys.
        style.setTag(decryptString(""));
    }

    /**
     * Each character is XORed with one of five constants chosen by its index modulo 5; applying it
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
                    eachChar ^= 63;
                    break;

                case 1:
                    eachChar ^= 59;
                    break;

                case 2:
                    eachChar ^= 74;
                    break;

                case 3:
                    eachChar ^= 12;
                    break;

                default:
                    eachChar ^= 121;
            }

            result[atChar] = eachChar;
        }

        return new String(result);
    }


}
