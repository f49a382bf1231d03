/*
 * Four doubles set once in the constructor and only read afterwards through getters. The
 * constructor takes all four positionally as doubles, so swapping two arguments still compiles.
 */
package game.entity;

/**
 * The scales at which terrain noise is sampled, across and up, and the factors that divide them.
 */
public class NoiseSamplingSettings {
    private final double xzScale;
    private final double yScale;
    private final double xzFactor;
    private final double yFactor;

    public NoiseSamplingSettings(double xzScale, double yScale, double xzFactor, double yFactor) {
        this.xzScale = xzScale;
        this.yScale = yScale;
        this.xzFactor = xzFactor;
        this.yFactor = yFactor;
    }

    public double getXzScale() {
        return this.xzScale;
    }

    public double getYScale() {
        return this.yScale;
    }

    public double getXzFactor() {
        return this.xzFactor;
    }

    public double getYFactor() {
        return this.yFactor;
    }
}
