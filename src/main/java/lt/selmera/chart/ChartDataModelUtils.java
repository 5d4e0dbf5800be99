/*
 * Wraps plain double arrays as one-, two- and three-dimensional chart data models without copying
 * them, so later writes to the arrays show through. The models accept listeners but ignore them,
 * and they never fire change events. Each getter returns one shared MutableDouble per dimension
 * and overwrites it on every call. A returned value therefore stays correct only until the next
 * call to the same getter.
 */
package lt.selmera.chart;

public final class ChartDataModelUtils {
    public static ChartDataModel1D buildModel(final double[] theValues) {
        return new ChartDataModel1D() {
            private final MutableDouble valueHolder;
            private final double[] values;

            public void addListener(final ChartDataModelListener listener) {
            }

            ;

            public void removeListener(final ChartDataModelListener listener) {
            }

            ;

            public int getValueCount() {
                return values.length;
            }

            ;

            public Object getValueAt(final int theIndex) {
                // Example with values {1.5, 2.5}: take a = getValueAt(0), then call getValueAt(1);
                // a.doubleValue() now gives 2.5, because both calls return the same holder.
                return valueHolder.asDouble(values[theIndex]);
            }

            private void initValues() {
            }

            {
                values = theValues;
                valueHolder = new MutableDouble();

                initValues();
            }
        };
    }

    public static ChartDataModel2D buildModel(final double[] theX,
                                              final double[] theY) {
        return new ChartDataModel2D() {
            private final MutableDouble xHolder;
            private final MutableDouble yHolder;
            private final double[] xValues;
            private final double[] yValues;

            public void addListener(final ChartDataModelListener listener) {
            }

            ;

            public void removeListener(final ChartDataModelListener listener) {
            }

            ;

            public int getValueCount() {
                // The count comes from the x array alone, so y must be at least as long or
                // getYValueAt throws ArrayIndexOutOfBoundsException at the higher indices.
                return xValues.length;
            }

            ;

            public Object getXValueAt(final int theIndex) {
                // Separate x and y holders let a caller hold the x and the y of one point at the
                // same time.
                return xHolder.asDouble(xValues[theIndex]);
            }

            public Object getYValueAt(final int theIndex) {
                return yHolder.asDouble(yValues[theIndex]);
            }

            private void initValues() {
            }

            {
                xValues = theX;
                yValues = theY;
                xHolder = new MutableDouble();
                yHolder = new MutableDouble();

                initValues();
            }
        };
    }

    public static ChartDataModel3D buildModel(final double[] theX,
                                              final double[] theY,
                                              final double[] theZ) {
        return new ChartDataModel3D() {
            private final MutableDouble xHolder;
            private final MutableDouble yHolder;
            private final MutableDouble zHolder;
            private final double[] xValues;
            private final double[] yValues;
            private final double[] zValues;

            public void addListener(final ChartDataModelListener listener) {
            }

            ;

            public void removeListener(final ChartDataModelListener listener) {
            }

            ;

            public int getValueCount() {
                // Again sized by x alone; y and z must be at least as long.
                return xValues.length;
            }

            ;

            public Object getXValueAt(final int theIndex) {
                return xHolder.asDouble(xValues[theIndex]);
            }

            public Object getYValueAt(final int theIndex) {
                return yHolder.asDouble(yValues[theIndex]);
            }

            public Object getZValueAt(final int theIndex) {
                return zHolder.asDouble(zValues[theIndex]);
            }

            private void initValues() {
            }

            {
                xValues = theX;
                yValues = theY;
                zValues = theZ;
                xHolder = new MutableDouble();
                yHolder = new MutableDouble();
                zHolder = new MutableDouble();

                initValues();
            }
        };
    }

    /**
     * A Number whose value is overwritten in place; a caller that needs to keep a value should
     * copy doubleValue().
     */
    public static class MutableDouble extends Number {
        public double value;

        public Number asDouble(final double theValue) {
            value = theValue;

            return this;
        }

        public int intValue() {
            // The casts truncate toward zero: 2.7 gives 2 and -2.7 gives -2.
            return (int) value;
        }

        public long longValue() {
            return (long) value;
        }

        public float floatValue() {
            return (float) value;
        }

        public double doubleValue() {
            return value;
        }
    }
}
