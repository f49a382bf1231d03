/*
 * Holds three integers that a record codec reads and writes, each defaulting to 0 when absent.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * A height range: heights are drawn below max - min and then raised by base.
 */
public class HeightRangeConfig implements PlacementConfig {
    /**
     * The group order base, min, max matches the constructor's parameter order, which apply relies
     * on. An empty object decodes to (0, 0, 0).
     */
    public static final Codec<HeightRangeConfig> CODEC = RecordCodecBuilder.create((instance) -> instance.group(
            Codec.INT.fieldOf("base").orElse(0).forGetter((config) -> config.base),
            Codec.INT.fieldOf("min").orElse(0).forGetter((config) -> config.min),
            Codec.INT.fieldOf("max").orElse(0).forGetter((config) -> config.max))
        .apply(instance, HeightRangeConfig::new));
    public final int base;
    public final int min;
    public final int max;

    public HeightRangeConfig(int base, int min, int max) {
        this.base = base;
        this.min = min;
        this.max = max;
    }
}
