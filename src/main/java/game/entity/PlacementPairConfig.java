/*
 * Holds the outer and inner placements that a composite placement runs in sequence, outer first,
 * with each outer position passed to inner. The codec nests the configured placement codec under
 * "outer" and "inner", so pairs can contain further pairs.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class PlacementPairConfig implements PlacementConfig {
    private final ConfiguredPlacement<?> inner;
    private final ConfiguredPlacement<?> outer;
    public ConfiguredPlacement<?> getOuter() {
        return this.outer;
    }
    /**
     * Parameters are outer then inner, the same order as the codec group that apply fills.
     */
    public PlacementPairConfig(ConfiguredPlacement<?> outer, ConfiguredPlacement<?> inner) {
        this.outer = outer;
        this.inner = inner;
    }
    public ConfiguredPlacement<?> getInner() {
        return this.inner;
    }

    public static final Codec<PlacementPairConfig> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                            ConfiguredPlacement.CODEC.fieldOf("outer").forGetter(PlacementPairConfig::getOuter),
                            ConfiguredPlacement.CODEC.fieldOf("inner").forGetter(PlacementPairConfig::getInner))
                    .apply(instance, PlacementPairConfig::new));
}
