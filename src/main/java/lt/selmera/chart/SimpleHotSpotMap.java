/*
 * Hit-testing map from screen areas to chart entities. Rectangles and polygons are kept as hot
 * spots in insertion order, and one anchor point per entity is kept in a separate table.
 */
package lt.selmera.chart;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Hashtable;

import lt.selmera.util.ObjectArray;

public class SimpleHotSpotMap extends HotSpotMap {
  protected final ObjectArray map=new ObjectArray();
  private final Hashtable positions=new Hashtable();

  public void clearEntity(ChartEntity entity) {
    // Walking backwards means removal by index skips no element; anchor points are dropped only
    // for entities that had a matching spot.
    for(int i=map.size()-1;i>=0;i--){
      HotSpot spot=(HotSpot)map.get(i);
      if(contains(entity,spot.entity)){
        map.remove(i);
        positions.remove(spot.entity);
      }
    }
  }

  protected void mapEntity(ChartEntity entity, HotSpot spot) {
    map.add(spot);
  }

  public void mapEntity(ChartEntity entity, Polygon poly) {
    mapEntity(entity,new HotSpot(entity,poly));
  }

  public void mapEntity(ChartEntity entity, Rectangle rect) {
    mapEntity(entity,new HotSpot(entity,rect));
  }

  public void mapEntity(ChartEntity entity, Point position) {
    positions.put(entity,new Point(position));
  }

  public Point getEntityPosition(ChartEntity entity) {
    return (Point)positions.get(entity);
  }

  public ChartEntity findEntityAt(Point p) {
    // Scanning from the end means a spot mapped later wins where areas overlap.
    for(int i=map.size()-1;i>=0;i--){
      HotSpot spot=(HotSpot)map.get(i);
      if(spot.contains(p)) return spot.entity;
    }
    return null;
  }

  public static class HotSpot{
    public ChartEntity entity;
    
    public Rectangle rectangle;
    public Polygon polygon;

    public boolean contains(Point p){
      // A polygon takes precedence when present; rectangles are copied on construction, but
      // polygons are kept by reference.
      return polygon!=null?polygon.contains(p):rectangle.contains(p);
    }

    public HotSpot(ChartEntity item,Rectangle rect) {
      entity=item;
      rectangle=new Rectangle(rect);
    }

    public HotSpot(ChartEntity item,Polygon poly) {
      entity=item;
      polygon=poly;
    }
  }
}
