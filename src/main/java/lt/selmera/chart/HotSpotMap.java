/*
 * Maps screen shapes to chart entities so an entity can be looked up by position. Subclasses must
 * record polygons and rectangles and clear entities. Point mapping does nothing, and both lookups
 * return null unless a subclass overrides them.
 */
package lt.selmera.chart;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

public abstract class HotSpotMap {
	public void mapEntity (ChartEntity entity, Point p) {
	}

	public abstract void mapEntity (ChartEntity entity, Polygon p);

	public abstract void mapEntity (ChartEntity entity, Rectangle r);

	public abstract void clearEntity (ChartEntity element);

	public ChartEntity findEntityAt (Point point) {
		return null;
	}

	public Point getEntityPosition (ChartEntity entity) {
		return null;
	}

	/**
	 * True when e0 equals e1 or any entity up e1's parent chain. It is false when e1 is null, and
	 * e0 must be non-null otherwise.
	 */
	protected boolean contains (ChartEntity e0, ChartEntity e1) {
		while (e1 != null) {
			if (e0.equals (e1)) {
				return true;
			}

			e1 = e1.getParentEntity ();
		}

		return false;
	}
}
