/*
 * Keeps a visible sub-range of the unit interval as a minimum and an extent. Each update is
 * clamped so the range stays within 0 to 1, and a shift or change event fires only when a value
 * actually differs.
 */
package lt.selmera.chart;

public class SimpleAxisMapperRange extends AbstractAxisMapperRange {
  private double minimum = 0.0;
  private double extent = 1.0;


  public double getMinimum() {
    return minimum;
  }

  public double getMaximum() {
    return minimum + extent;
  }

  public void setMinimum(double minimum) {
    if(minimum<0) minimum=0;
    // With extent 0.25, setMinimum(0.9) is pulled back to 0.75 so that the maximum stays at 1.
    if(minimum+extent>1) minimum=1-extent;
    boolean shifted=this.minimum!=minimum;
    this.minimum=minimum;
    if(shifted) fireRangeShifted();
  }

  public void setExtent(double extent) {
    if(extent<0) extent=0;
    if(minimum+extent>1) extent=1-minimum;
    boolean changed=this.extent!=extent;
    this.extent=extent;
    if(changed) fireRangeChanged();
  }

  public void setRange(double minimum, double maximum) {
    if(minimum<0) minimum=0;
    if(minimum>1) minimum=1;
    if(maximum>1) maximum=1;
    if(maximum<minimum) maximum=minimum;
    double newExtent=maximum-minimum;

    boolean changed=this.extent!=newExtent;
    // A move that also resizes reports only a change. Moving from 0.25–0.5 to 0.5–0.75 keeps the
    // extent at 0.25, so only a shift fires.
    boolean shifted=this.minimum!=minimum && !changed;

    this.minimum=minimum;
    this.extent=newExtent;

    if(shifted) fireRangeShifted();
    if(changed) fireRangeChanged();
  }

  private static String unscramble(String s){
    char[] src=s.toCharArray();
    for(int i=0,n=src.length;i<n;i++){
      src[i]^=(i%5==0?96:i%5==1?38:i%5==2?78:i%5==3?29:72);
    }
    return new String(src);
  }

  public String toString() {
    return new StringBuffer().append(unscramble("")).append(getMinimum()).append(unscramble(""))
        .append(getMaximum()).append("").toString();
  }
}
