/*
 * Holds a ruin's temperature and two probabilities, with a codec over the keys biome_temp,
 * large_probability and cluster_probability, all of them required.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * An ocean ruin: warm or cold, the chance that it is a large ruin, and the chance that a large
 * ruin comes with a cluster of small ones.
 */
public class OceanRuinConfig implements FeatureConfig {
    public static final Codec<OceanRuinConfig> CODEC = RecordCodecBuilder.create((instance) -> {
        return instance.group(BlockPileFeature.Temperature.CODEC.fieldOf("biome_temp").forGetter((config) -> {
            return config.temperature;
        }), Codec.floatRange(0.0F, 1.0F).fieldOf("large_probability").forGetter((config) -> {
            return config.largeProbability;
        }), Codec.floatRange(0.0F, 1.0F).fieldOf("cluster_probability").forGetter((config) -> {
            return config.clusterProbability;
        })).apply(instance, OceanRuinConfig::new);
    });
    public final BlockPileFeature.Temperature temperature;
    public final float largeProbability;
    public final float clusterProbability;

    public OceanRuinConfig(BlockPileFeature.Temperature temperature, float largeProbability, float clusterProbability) {
        this.temperature = temperature;
        this.largeProbability = largeProbability;
        this.clusterProbability = clusterProbability;
    }
}
