package game.entity;

/**
 * Produces a value for each cell without reading a parent area.
 * The default {@link #makeSampler(game.entity.NoiseRandomSource)} wraps {@link #sampleAt} in an
 * {@link IntPairFunctionFactory}, seeding the random source with the cell coordinates before
 * each call.
 */
public interface ValueSampler {
    /**
     * Returns the value for the cell at {@code (x, y)}.
     *
     * @param random source of randomness
     * @param x      x coordinate
     * @param y      y coordinate
     * @return the value for that cell
     */
    int sampleAt(RandomSource random, int x, int y);

    /**
     * Creates a factory whose areas call {@link #sampleAt(game.entity.RandomSource, int, int)}
     * after seeding {@code random} with the cell coordinates.
     *
     * @param random random source used for seeded sampling
     * @return an area factory
     */
    default <R extends IntPairFunction> IntPairFunctionFactory<R> makeSampler(NoiseRandomSource<R> random) {
        // The one shared random source is reseeded with (x, y) before every call, so each sampleAt
        // starts from its own cell's seed.
        return () -> random.create((x, y) -> {
            random.setSeed(x, y);
            return this.sampleAt(random, x, y);
        });
    }
}
