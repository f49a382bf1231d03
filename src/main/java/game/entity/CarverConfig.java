/*
 * One probability value with a codec that reads and writes it under the field "probability" and
 * rejects values outside 0 to 1.
 */
package game.entity;

import com.mojang.serialization.Codec;

/**
 * A chance between 0 and 1: how often a carver starts in a chunk, or how often a feature picks
 * its rarer form.
 */
public class CarverConfig implements ConstantsHolder, FeatureConfig {
    public static final Codec<CarverConfig> CODEC = Codec.floatRange(0.0F, 1.0F).fieldOf("probability").xmap(CarverConfig::new, config -> config.probability).codec();
    public final float probability;

    public CarverConfig(float probability) {
        this.probability = probability;
    }
}
