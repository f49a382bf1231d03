/*
 * Holds a feature's chance per chunk and its patch type; the codec rejects probabilities outside 0
 * to 1 and reads the type by its serialized name, while the constructor checks neither.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class ProbabilityTypeConfig implements FeatureConfig {
    public final float probability;
    public final MesaPatchFeature.PatchType type;

    public static final Codec<ProbabilityTypeConfig> CODEC = RecordCodecBuilder.create(in -> in.group(
        Codec.floatRange(0.0F, 1.0F).fieldOf("probability").forGetter(o -> o.probability),
        MesaPatchFeature.PatchType.CODEC.fieldOf("type").forGetter(o -> o.type)
    ).apply(in, ProbabilityTypeConfig::new));

    public ProbabilityTypeConfig(float probability, MesaPatchFeature.PatchType type) {
        this.probability = probability;
        this.type = type;
    }
}
