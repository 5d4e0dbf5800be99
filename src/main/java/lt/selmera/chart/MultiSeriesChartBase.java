/*
 * Base for charts that hold an array of chart objects. It attaches the objects to itself when they
 * are set or the chart is activated, and detaches them on reset or deactivation. It lays each
 * object out and paints each one in array order, and builds legend entries from the objects that
 * are series. Subclasses supply the Projector.
 */
package lt.selmera.chart;

import java.awt.Graphics;

import lt.selmera.util.ObjectArray;
import lt.selmera.chart.legend.Legend;

public abstract class MultiSeriesChartBase extends AbstractChart
{
  public Legend.Entry[] createLegendEntries(){
    // A null object array yields an empty legend; only ChartSeries objects contribute, and a
    // series that returns a null entry is skipped.
    int n=objects==null?0:objects.length;
    ObjectArray entries=new ObjectArray(n);
    for(int i=0;i<n;i++){
      ChartObject obj=objects[i];
      if(obj instanceof ChartSeries){
        Legend.Entry entry=((ChartSeries)objects[i]).createLegendEntry();
        if(entry!=null) entries.add(entry);
      }
    }
    Legend.Entry[] result=new Legend.Entry[entries.size()];
    entries.copyInto(result);
    return result;
  }

  public abstract Projector projector();

  public void setObjects(ChartObject[] objects){
    // Detaching the old objects first keeps them from still pointing at this chart; the new ones
    // are attached only while a real container is present.
    reset();
    this.objects=objects;
    if(container()!=NullViewContainer.instance) for(int j=0,m=this.objects.length;j<m;j++) this.objects[j].setChart(this);
    invalidate();
  }

  public void reset(){
    if(objects!=null){
      for(int i=0,n=objects.length;i<n;i++) objects[i].setChart(null);
    }
    objects=null;
  }

  public void deactivate(){
    if(this.objects!=null){
      for(int j=0,m=this.objects.length;j<m;j++) this.objects[j].setChart(null);
    }
    super.deactivate();
  }

  public void activate(){
    super.activate();
    if(this.objects!=null){
      for(int j=0,m=this.objects.length;j<m;j++) this.objects[j].setChart(MultiSeriesChartBase.this);
    }
  }

  protected void layout(Graphics g){
    super.layout(g);
    layoutObjects(g);
  }

  protected void layoutObjects(Graphics g){
    for(int i=0,n=this.objects==null?0:this.objects.length;i<n;i++){
      // Each object gets its own Graphics copy, which is disposed afterwards, so color, clip or
      // transform changes made by one object do not carry into the next.
      Graphics og=g.create();
      this.objects[i].layout(og);
      og.dispose();
    }
  }

  protected void paintChart(Graphics g){
    if(this.objects!=null){
      System.currentTimeMillis();
      for(int i=0,n=this.objects.length;i<n;i++){
        Graphics og=g.create();
        this.objects[i].draw(og);
        og.dispose();
      }
      System.currentTimeMillis();
    }
  }

  private ChartObject[] objects;
}
