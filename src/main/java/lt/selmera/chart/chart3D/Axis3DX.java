package lt.selmera.chart.chart3D;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

import lt.selmera.chart.AxisMapper;
import lt.selmera.chart.AxisScale;
import lt.selmera.chart.Projector;
import lt.selmera.chart.chart3D.engine.Point3D;
import lt.selmera.chart.util.Graphics2DFallback;

public class Axis3DX extends Axis3D
{
    public void draw(final Graphics graphics) {
        this.drawAxis(graphics, !this.chart().isDraftMode());
    }
    
    private void drawAxis(final Graphics graphics, final boolean drawLabels) {
        final boolean toggle = SimpleProjector3D.toggle;
        Graphics2DFallback.instance.setRenderingHints(graphics, this.style.getRenderingHints());
        final Projector projector = this.chart().projector();
        final Point origin = projector.project(new Point3D(0.0, 0.0, 0.0));
        final Point end = projector.project(new Point3D(1.0, 0.0, 0.0));
        final Point tickStart = new Point();
        final Point tickEnd = new Point();
        final Point labelPoint = new Point();
        final AxisScale scale = this.mapper.getScale();
        Graphics2DFallback.instance.setStroke(graphics, this.style.getStroke());
        graphics.setColor(this.style.getForeground());
        graphics.drawLine(origin.x, origin.y, end.x, end.y);
        Graphics2DFallback.instance.setStroke(graphics, null);
        graphics.setFont(this.getFont());
        final FontMetrics fontMetrics = graphics.getFontMetrics();
        final int spaceWidth = fontMetrics.stringWidth(" ");
        int i = 0;
        int checkBound;
        if (toggle) {
            checkBound = 0;
        } else {
            checkBound = 1;
        }
        while (true) {
            String text;
            if (checkBound != 0) {
                if (i < scale.getMarkCount()) {
                    checkBound = 0;
                    continue;
                }
                text = this.title;
                if (!toggle) {
                    if (text != null) {
                        graphics.setFont(this.style.getFont(unscramble("")));
                        projector.project(new Point3D(0.5, 1.05, -0.02), labelPoint);
                        final int titleWidth = graphics.getFontMetrics().stringWidth(this.title);
                        graphics.drawString(this.title, labelPoint.x - titleWidth / 2 + spaceWidth * 3,
                                labelPoint.y + fontMetrics.getHeight() * 2 / 3 + spaceWidth * 3);
                    }
                    return;
                }
            } else {
                text = scale.getLabelAt(i);
            }
            final String label = text;
            final int labelWidth = fontMetrics.stringWidth(label);
            double position = scale.mapMark(i);
            projector.project(new Point3D(position, 1.0, 0.0), tickStart);
            projector.project(new Point3D(position, 1.03, -0.02), labelPoint);
            int cmp = position < 0.0 ? -1 : position == 0.0 ? 0 : 1;
            if (!toggle) {
                if (cmp <= 0) {
                    position = -0.01;
                    labelPoint.x -= labelWidth / 2;
                }
                cmp = position > 1.0 ? 1 : position == 1.0 ? 0 : -1;
            }
            drawn: {
                Graphics target;
                if (!toggle) {
                    if (cmp >= 0) {
                        position = 1.01;
                        labelPoint.x += labelWidth / 2;
                    }
                    projector.project(new Point3D(position, 1.01, -0.01), tickEnd);
                    target = graphics;
                    if (toggle) {
                        target.drawString(label, labelPoint.x - labelWidth / 2, labelPoint.y + fontMetrics.getHeight() * 2 / 3);
                        break drawn;
                    }
                    target.drawLine(tickStart.x, tickStart.y, tickEnd.x, tickEnd.y);
                    cmp = drawLabels ? 1 : 0;
                }
                if (cmp != 0) {
                    target = graphics;
                    target.drawString(label, labelPoint.x - labelWidth / 2, labelPoint.y + fontMetrics.getHeight() * 2 / 3);
                }
            }
            i++;
            checkBound = 1;
        }
    }
    
    public Axis3DX(final AxisMapper axisMapper) {
        super(axisMapper);
    }
    
    // Decodes an XOR-scrambled string.
    private static String unscramble(final String s) {
        final char[] chars = s.toCharArray();
        final int length = chars.length;
        int index = 0;
        int checkBound;
        if (length == 1) {
            checkBound = 0;
        } else {
            checkBound = 1;
        }
        while (true) {
            if (checkBound != 0) {
                if (index >= length) {
                    return new String(chars);
                }
                checkBound = 0;
                continue;
            }
            char[] buffer = chars;
            int position = index;
            while (true) {
                final char c = buffer[position];
                char key;
                switch (index % 5) {
                    case 0: {
                        key = '[';
                        break;
                    }
                    case 1: {
                        key = 'O';
                        break;
                    }
                    case 2: {
                        key = '(';
                        break;
                    }
                    case 3: {
                        key = 'q';
                        break;
                    }
                    default: {
                        key = '\u000f';
                        break;
                    }
                }
                buffer[position] = (char) (c ^ key);
                index++;
                if (length != 0) {
                    checkBound = 1;
                    break;
                }
                buffer = chars;
                position = length;
            }
        }
    }
}
