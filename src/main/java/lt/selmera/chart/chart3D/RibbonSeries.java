/*
 * Draws a data series as a 3D ribbon. Each data point is placed twice, through a left and a right
 * plane mapper, and consecutive pairs are joined by shaded quads. While toggle is false, extra
 * points on the baseline at the first and last x close the ribbon, and when a wall color is set a
 * baseline line and a side wall built from the right-edge points are drawn too. Colors, stroke and
 * composite come from the inherited style, and the chart's projector must be a Projector3D.
 */
package lt.selmera.chart.chart3D;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Point;

import lt.selmera.chart.AbstractChartSeries;
import lt.selmera.chart.AxisMapper;
import lt.selmera.chart.ChartDataModel2D;
import lt.selmera.chart.PlaneMapper;
import lt.selmera.chart.chart3D.engine.AmbientSurfaceColor;
import lt.selmera.chart.chart3D.engine.Environment3D;
import lt.selmera.chart.chart3D.engine.Point3D;
import lt.selmera.chart.chart3D.engine.Point3DArray;
import lt.selmera.chart.chart3D.engine.Polygon3D;
import lt.selmera.chart.chart3D.engine.Rectangle3D;
import lt.selmera.chart.chart3D.engine.Vector3D;
import lt.selmera.chart.legend.LegendBoxSymbol;
import lt.selmera.chart.legend.LegendSymbol;
import lt.selmera.chart.util.Graphics2DFallback;

/**
 * Trimate juostu serija.
 */
public class RibbonSeries extends AbstractChartSeries {

    /**
     * Supplies the x and y values by index; drawRibbons reads indices 0 to getValueCount()-1.
     */
    protected final ChartDataModel2D model;
    /**
     * Gives the 3D position of the ribbon's left edge for each mapped (x, y).
     */
    protected final PlaneMapper leftMapper;
    protected final PlaneMapper rightMapper;
    /**
     * Turns raw x values into the coordinates passed to the plane mappers.
     */
    protected final AxisMapper xMapper;
    protected final AxisMapper yMapper;

    /**
     * Sukuria nauja juostu serija.
     *
     * @param model       duomenys, kurie bus atvaizduoti
     * @param leftMapper  planar mapper kairiajam juostos krastui
     * @param rightMapper planar mapper desiniajam juostos krastui
     * @param xMapper     axis mapper x asiai
     * @param yMapper     axis mapper y asiai
     */
    public RibbonSeries(ChartDataModel2D model, PlaneMapper leftMapper, PlaneMapper rightMapper,
                        AxisMapper xMapper, AxisMapper yMapper) {
        super(model);

        // Runs before the fields below are assigned, so it may use only the style set up by the
        // superclass.
        initStyleTag();

        this.model = model;
        this.leftMapper = leftMapper;
        this.rightMapper = rightMapper;
        this.xMapper = xMapper;
        this.yMapper = yMapper;
    }

    public LegendSymbol createLegendSymbol() {
        // The box symbol is given the style and a color key, so the legend entry follows this
        // series' colors.
        LegendSymbol legendSymbol = new LegendBoxSymbol(style, decrypt(""));
        legendSymbol.setReferencedEntity(this);
        return legendSymbol;
    }

    public void setOutlineColor(Color outlineColor) {
        // Outline and wall colors are stored in the style under keys from decrypt, and drawRibbons
        // reads them back with the same calls.
        style.setColor(decrypt(""), outlineColor);
    }

    public void setFillColor(Color fillColor) {
        // The foreground becomes the ribbon's fill, wrapped in an AmbientSurfaceColor in
        // drawRibbons.
        style.setForeground(fillColor);
    }

    public void setWallColor(Color wallColor) {
        style.setColor(decrypt(""), wallColor);
    }

    public void setFillComposite(Composite fillComposite) {
        style.setComposite(fillComposite);
    }

    public void draw(Graphics gr) {
        // Applies the style's rendering hints, then turns draft rendering off unless the chart is
        // in draft mode.
        Graphics2DFallback.instance.setRenderingHints(gr, style.getRenderingHints());
        if (!chart().isDraftMode()) {
            Graphics2DFallback.instance.setDraftRendering(gr, false);
        }
        drawRibbons(gr);
    }

    public void drawRibbons(Graphics g) {
        // Copied once, so a change to the shared flag during the draw does not alter this pass.
        boolean toggle = SimpleProjector3D.toggle;
        Projector3D projector = (Projector3D) chart().projector();
        // Shading of every quad and of the wall is computed against this light direction.
        Environment3D env = new Environment3D(projector);
        env.setLightDirection(new Vector3D(-2, 0, 1));

        AmbientSurfaceColor fillColor = null;
        AmbientSurfaceColor wallColor = null;
        Point3D previousLeft = null, previousRight = null;

        // The 0.3f passed with each color goes to AmbientSurfaceColor together with the base
        // color.
        fillColor = new AmbientSurfaceColor(style.getForeground(), 0.3f);
        // A null wall color turns off the baseline, the end quads to the baseline and the side
        // wall.
        if (style.getColor(decrypt("")) != null) {
            wallColor = new AmbientSurfaceColor(style.getColor(decrypt("")), 0.3f);
        }

        Graphics2DFallback.instance.setComposite(g, style.getComposite());
        Graphics2DFallback.instance.setStroke(g, style.getStroke());

        // The baseline and the end points read indices 0 and valueCount-1, so an empty model makes
        // them ask for index -1.
        int valueCount = model.getValueCount();


        Color outlineColor = style.getColor(decrypt(""));

        // pagrindo linija nuo pirmo iki paskutinio tasko
        if (wallColor != null) {
            Point p0 = new Point();
            Point p1 = new Point();
            double firstX = xMapper.map(model.getXValueAt(0));
            projector.project(leftMapper.map(firstX, 0), p0);
            double lastX = xMapper.map(model.getXValueAt(valueCount - 1));
            projector.project(leftMapper.map(lastX, 0), p1);
            g.setColor(style.getColor(decrypt("")));

            g.drawLine(p0.x, p0.y, p1.x, p1.y);
        }

        // Collects the transformed right-edge point of every step, baseline ends included, to form
        // the wall outline.
        Point3DArray polygon = new Point3DArray();

        // While toggle is false, i runs from -1 to valueCount; the two extra steps place points on
        // the baseline under the first and last x.
        for (int i = -1; toggle || i <= valueCount; i++) {

            double x, y;
            // krastiniai taskai (i == -1 ir i == valueCount) guli ant pagrindo
            if (!toggle && i == -1) {
                x = xMapper.map(model.getXValueAt(0));
                y = 0;
            } else if (!toggle && i == valueCount) {
                x = xMapper.map(model.getXValueAt(valueCount - 1));
                y = 0;
            } else {
                x = xMapper.map(model.getXValueAt(i));
                y = yMapper.map(model.getYValueAt(i));
            }

            // Each step maps the same (x, y) through both mappers and transforms both in place, so
            // the pair becomes one cross-section of the ribbon in projector space.
            Point3D p0 = (Point3D) leftMapper.map(x, y);
            projector.transform(p0);
            Point3D p1 = (Point3D) rightMapper.map(x, y);
            projector.transform(p1);
            polygon.add(p1);

            // A quad joins this cross-section to the previous one. With toggle false and a wall, i
            // from 0 to valueCount all draw, closing both ends down to the baseline; without a
            // wall only 1 to valueCount-1 draw. For valueCount 3 that is four quads against two.
            boolean drawSegment;
            if (toggle) {
                drawSegment = wallColor == null && i < valueCount;
            } else if (wallColor != null) {
                drawSegment = i >= 0;
            } else {
                drawSegment = i > 0 && i < valueCount;
            }
            if (drawSegment) {
                new Rectangle3D(p1, p0, previousLeft, previousRight, fillColor, outlineColor).draw(g, env);
            }
            // Kept for the next step's quad; at i = -1 nothing is drawn, so the starting nulls are
            // never used.
            previousLeft = p0;
            previousRight = p1;
        }

        // For valueCount 3 the wall polygon has five points: two on the baseline and three data
        // points.
        if (!toggle) {
            if (wallColor != null) {
                // sienele is desiniuju juostos tasku
                new Polygon3D(polygon.toArray(), wallColor, outlineColor).draw(g, env);
            }
        }
    }

    private final void initStyleTag() {
        style.setTag(decrypt(""));
    }

    /**
     * Returns a copy of the argument with each character XORed with a key picked from a five-entry
     * table by the character's position modulo 5; the array is changed in place and wrapped in a
     * new String.
     */
    private static String decrypt(String x) {
        char[] ch = x.toCharArray();
        int length = ch.length;
        int i = 0;
        int y = length != 1 ? 1 : 0;
        while (true) {
            if (y != 0) {
                if (i >= length) {
                    return new String(ch);
                }
                y = 0;
                continue;
            }
            char[] target = ch;
            int index = i;
            while (true) {
                char little = target[index];
                char result;
                switch (i % 5) {
                    case 0:
                        result = 9;
                        break;
                    case 1:
                        result = 'u';
                        break;
                    case 2:
                        result = 's';
                        break;
                    case 3:
                        result = (char) 92;
                        break;
                    default:
                        result = ']';
                        break;
                }
                target[index] = (char) (little ^ result);
                ++i;
                if (length != 0) {
                    y = 1;
                    break;
                }
                target = ch;
                index = length;
            }
        }
    }
}
