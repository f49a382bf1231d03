/*
 * Holds the cap provider, the stem provider and the cap radius, which CODEC reads and writes under
 * the keys cap_provider, stem_provider and foliage_radius. The fields are public and final, so
 * features read them directly; HugeBrownMushroomFeature, for example, reads stateProvider and
 * radius.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * A huge mushroom: the cap's state, the stem's state and the cap's radius.
 */
public class HugeMushroomConfig implements FeatureConfig {
    public static final Codec<HugeMushroomConfig> CODEC = RecordCodecBuilder.create((instance) -> {
        return instance.group(BlockStateProvider.CODEC.fieldOf("cap_provider").forGetter((config) -> {
            return config.stateProvider;
        }), BlockStateProvider.CODEC.fieldOf("stem_provider").forGetter((config) -> {
            return config.rootProvider;
        }), Codec.INT.fieldOf("foliage_radius").orElse(2).forGetter((config) -> {
            return config.radius;
        })).apply(instance, HugeMushroomConfig::new);
    });
    /**
     * stateProvider is written as cap_provider and rootProvider as stem_provider.
     */
    public final BlockStateProvider stateProvider;
    public final BlockStateProvider rootProvider;
    public final int radius;

    public HugeMushroomConfig(BlockStateProvider stateProvider, BlockStateProvider rootProvider, int radius) {
        this.stateProvider = stateProvider;
        this.rootProvider = rootProvider;
        this.radius = radius;
    }
}
