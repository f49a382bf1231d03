/*
 * Wraps a list of suppliers of configured features, serialized as a single features field by
 * mapping between the config and its list.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class FeatureListConfig implements FeatureConfig {

    public static final Codec<FeatureListConfig> CODEC = ConfiguredFeature.LIST_CODEC
        .fieldOf("features")
        .xmap(FeatureListConfig::new, listFeatureConfiguration -> listFeatureConfiguration.features)
        .codec();
    public final List<Supplier<ConfiguredFeature<?, ?>>> features;

    public FeatureListConfig(List<Supplier<ConfiguredFeature<?, ?>>> features) {
        this.features = features;
    }

    @Override
    public Stream<ConfiguredFeature<?, ?>> getFeatures() {
        // Each supplier is resolved only when the stream is consumed, and each result is
        // flattened, so nested features come out as one stream; an empty list gives an empty
        // stream.
        return this.features.stream().flatMap(supplier -> supplier.get().flatten());
    }
}
