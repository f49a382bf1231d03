package game.entity;

/**
 * Builds an area whose cells are computed from two parent areas.
 */
public interface BilinearInterpolator extends AxisMapper {
    /**
     * Wraps both parents so that each cell is computed by {@link #sampleCell} after seeding
     * {@code random} with the cell coordinates.
     *
     * @param random random source
     * @param layer1 first parent area factory
     * @param layer2 second parent area factory
     * @return factory producing the combined area
     */
    default <R extends IntPairFunction> IntPairFunctionFactory<R> interpolate(NoiseRandomSource<R> random, IntPairFunctionFactory<R> layer1, IntPairFunctionFactory<R> layer2) {
        return () -> {
            // Both parents are made once for each produced area, first before second, and both are
            // passed to createBinary with the sampling lambda.
            R first = layer1.make();
            R second = layer2.make();
            return random.createBinary((x, z) -> {
                // The seed is set from the cell coordinates before every cell, in the same order
                // as Interpolator, before sampleCell reads either parent.
                random.setSeed(x, z);
                return this.sampleCell(random, first, second, x, z);
            }, first, second);
        };
    }

    /**
     * Computes the value of the cell at {@code (x, y)} from the two parent areas.
     *
     * @param random random source
     * @param layer1 the first parent area
     * @param layer2 the second parent area
     * @param x      x coordinate of the cell
     * @param y      y coordinate of the cell
     * @return the value for the cell
     */
    int sampleCell(RandomSource random, IntPairFunction layer1, IntPairFunction layer2, int x, int y);
}
