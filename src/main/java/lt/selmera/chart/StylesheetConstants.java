/*
 * Integer codes for alignment and orientation; horizontal and vertical alignment codes share the
 * values 2 and 3.
 */
package lt.selmera.chart;

public interface StylesheetConstants {

    public static final int ALIGN_LEFT = 2;

    public static final int ALIGN_RIGHT = 3;

    public static final int ALIGN_CENTER = 1;

    public static final int ALIGN_TOP = 2;

    public static final int ALIGN_BOTTOM = 3;

    public static final int ORIENTATION_HORIZONTAL = 0;

    public static final int ORIENTATION_VERTICAL = 1;
}
