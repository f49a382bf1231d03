/*
 * Wraps a factory that turns a biome registry and a world seed into a biome source.
 */
package game.entity;

/**
 * A preset of the biome source that a dimension's generator is built with. No file holds the
 * biome layout of the default preset, so it is a plain source: the biome registry's default
 * biome everywhere.
 */
public class OverworldPresets {
    /**
     * The lambda ignores both arguments. The supplier reads EffectPresets.defaultSpec when it is
     * called, not when DEFAULT is built, so a later assignment to that field is seen.
     */
    public static final OverworldPresets DEFAULT = new OverworldPresets((biomes, seed) -> new FixedBiomeSource(() -> EffectPresets.defaultSpec));
    public final OverworldPresets.BiomeSourceFactory biomes;

    public OverworldPresets(OverworldPresets.BiomeSourceFactory biomes) {
        this.biomes = biomes;
    }

    /** Makes the biome source of the preset from the biome registry and the world seed. */
    public interface BiomeSourceFactory {
        BiomeSource create(Registry3<Biome> biomes, long seed);
    }
}
