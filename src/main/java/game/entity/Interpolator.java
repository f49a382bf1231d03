package game.entity;

/**
 * Builds an area whose cells are computed from one parent area.
 */
public interface Interpolator extends AxisMapper {
    /**
     * Wraps {@code parent} so that each cell is computed by {@link #sampleCell} after seeding
     * {@code random} with the cell coordinates.
     *
     * @param random random source
     * @param parent parent area factory
     * @return factory producing the derived area
     */
    default <R extends IntPairFunction> IntPairFunctionFactory<R> interpolate(NoiseRandomSource<R> random, IntPairFunctionFactory<R> parent) {
        return () -> {
            // The parent area is made once for each produced area, not for each cell, and is also
            // handed to createUnary.
            R factory = parent.make();
            return random.createUnary((x, z) -> {
                // This seed is set before sampleCell runs, and implementations may reseed inside
                // it, as InterpolationMode does with even-rounded coordinates.
                random.setSeed(x, z);
                return this.sampleCell(random, factory, x, z);
            }, factory);
        };
    }

    /**
     * Computes the value of the cell at {@code (x, z)} from the parent area, using
     * {@link #toCell(int)} and {@link #toCellOffset(int)} to map coordinates into it.
     *
     * @param random random source
     * @param parent parent area
     * @param x      x coordinate of the cell
     * @param z      z coordinate of the cell
     * @return the value for the cell
     */
    int sampleCell(NoiseRandomSource<?> random, IntPairFunction parent, int x, int z);
}
