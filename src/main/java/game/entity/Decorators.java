/*
 * Registers four placement types under the names the feature builders use. They are registered
 * when the class first loads, in the order written here, and each field holds the registered
 * instance.
 */
package game.entity;

/**
 * The placements that the feature builders name, registered under their names: a chance to keep
 * the position, a count of copies of it, a spread across the chunk, and a height drawn from a
 * range.
 */
public final class Decorators {
    public static final RarityFilter CHANCE = register("chance", new RarityFilter(ChanceConfig.CODEC));
    public static final CountPlacement COUNT = register("count", new CountPlacement(CountConfig.CODEC));
    public static final RandomOffsetPlacement RANGE = register("range", new RandomOffsetPlacement(RangeConfig.CODEC));
    public static final UniformHeightPlacement OFFSET = register("offset", new UniformHeightPlacement(HeightRangeConfig.CODEC));

    private Decorators() {
    }

    /**
     * Hands back whatever Registry3.register returns for the placement, which is what the typed
     * field then holds.
     */
    private static <T extends PlacementType<?>> T register(String name, T placement) {
        return Registry3.register(Registry3.PLACEMENT_TYPES, name, placement);
    }
}
