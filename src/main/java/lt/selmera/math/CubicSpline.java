/*
 * The constructor checks the points and solves for the second derivative at each one.
 * interpolateAt then finds the interval that holds the query by bisection and evaluates the cubic
 * there from those derivatives. The x and y arrays are kept, not copied, so changing them
 * afterwards changes the curve without solving again.
 */
package lt.selmera.math;

/**
 * A natural cubic spline through n points whose x values rise.
 */
public class CubicSpline {
    private final double[] x;
    private final double[] y;
    private final double[] secondDerivatives;
    private final int n;

    /**
     * @throws IllegalArgumentException when there are fewer than two points, or the x values do not rise
     */
    public CubicSpline(double[] x, double[] y, int n) {
        if (n < 2) {
            throw new IllegalArgumentException("a spline needs two points");
        }
        for (int i = 1; i < n; i++) {
            // The negated test also rejects NaN and equal x values.
            if (!(x[i] > x[i - 1])) {
                throw new IllegalArgumentException("x values must rise");
            }
        }
        this.x = x;
        this.y = y;
        this.n = n;
        // Entries 0 and n-1 stay 0, which gives the natural-spline ends.
        secondDerivatives = new double[n];
        double[] u = new double[n];
        // Forward pass of the tridiagonal solve: u holds the scaled slope differences, and
        // secondDerivatives holds the decomposition factors.
        for (int i = 1; i < n - 1; i++) {
            double sig = (x[i] - x[i - 1]) / (x[i + 1] - x[i - 1]);
            double p = sig * secondDerivatives[i - 1] + 2.0;
            secondDerivatives[i] = (sig - 1.0) / p;
            u[i] = (y[i + 1] - y[i]) / (x[i + 1] - x[i]) - (y[i] - y[i - 1]) / (x[i] - x[i - 1]);
            u[i] = (6.0 * u[i] / (x[i + 1] - x[i - 1]) - sig * u[i - 1]) / p;
        }
        // Back-substitution; at k = 0 both factors are 0, so the first entry stays 0.
        for (int k = n - 2; k >= 0; k--) {
            secondDerivatives[k] = secondDerivatives[k] * secondDerivatives[k + 1] + u[k];
        }
    }

    public double interpolateAt(double at) {
        int low = 0;
        int high = n - 1;
        while (high - low > 1) {
            // For a point inside the range this ends with x[low] <= at < x[high]; a point outside
            // the range uses the first or last interval, extrapolating that cubic.
            int middle = (high + low) / 2;
            if (x[middle] > at) {
                high = middle;
            } else {
                low = middle;
            }
        }
        double h = x[high] - x[low];
        double a = (x[high] - at) / h;
        double b = (at - x[low]) / h;
        // a and b weight the two ends linearly, for example both 0.5 at the midpoint; the cubic
        // terms vanish at the knots, so the curve passes through every y.
        return a * y[low] + b * y[high]
                + ((a * a * a - a) * secondDerivatives[low] + (b * b * b - b) * secondDerivatives[high]) * (h * h) / 6.0;
    }
}
