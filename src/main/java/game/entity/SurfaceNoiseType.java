/*
 * Sorts noise at x/8, y/8 into bands, checked in this order: above 0.4, above 0.2, below -0.4,
 * below -0.2, otherwise 0.
 */
package game.entity;

public enum SurfaceNoiseType implements ValueSampler {
    INSTANCE;
    @Override
    public int sampleAt(RandomSource source, int x, int y) {
        double d = source.getNoise().noise((double) x / 8.0, (double) y / 8.0, 0.0, 0.0, 0.0);
        if (d > 0.4) {
            return 44;
        } else if (d > 0.2) {
            return 45;
        } else if (d < -0.4) {
            return 10;
        }
        return d < -0.2 ? 46 : 0;
    }
}
