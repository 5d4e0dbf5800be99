/*
 * Every mapping and clearing call is ignored, so no entity areas are kept. The private constructor
 * leaves the shared instance as the only one.
 */
package lt.selmera.chart;

import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * A hot spot map that keeps nothing.
 */
public final class NullHotSpotMap extends HotSpotMap {
    public static final NullHotSpotMap instance = new NullHotSpotMap();

    public void mapEntity(ChartEntity entity, Polygon polygon) {
    }

    public void mapEntity(ChartEntity entity, Rectangle rectangle) {
    }

    public void clearEntity(ChartEntity entity) {
    }

    private NullHotSpotMap() {
    }
}
