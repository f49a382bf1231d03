/*
 * Pairs a lazily supplied dimension type with the chunk generator for one dimension. It also names
 * the_nether and the_end entries of the LEVEL_STEM registry.
 */
package game.entity;

import java.util.function.Supplier;

/**
 * A dimension of a world as its settings list it: its type and the generator of its terrain.
 */
public final class LevelStem {
    public static final ResourceKey<LevelStem> NETHER = ResourceKey.createNested(Registry3.LEVEL_STEM, new ResourceLocation("the_nether"));
    public static final ResourceKey<LevelStem> END = ResourceKey.createNested(Registry3.LEVEL_STEM, new ResourceLocation("the_end"));
    /**
     * Held as a supplier, so the type is looked up only when asked for.
     */
    private final Supplier<DimensionType> type;
    private final ChunkGenerator generator;

    public LevelStem(Supplier<DimensionType> type, ChunkGenerator generator) {
        this.type = type;
        this.generator = generator;
    }
}
