/*
 * Config for RandomSelectorFeature: an ordered list of chance entries plus a default feature used
 * when no entry is chosen. streamFeatures flattens all of them, so nested features can be reached
 * from the outer one.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class RandomSelectorConfig implements FeatureConfig
{
    /**
     * apply2 takes the fields in the constructor's order, features then default. "features"
     * decodes as a list of RandomFeatureEntry and "default" as a configured-feature supplier.
     */
    public static final Codec<RandomSelectorConfig> CODEC = RecordCodecBuilder.create(builder -> builder.apply2(RandomSelectorConfig::new,
        RandomFeatureEntry.CODEC.listOf().fieldOf("features").forGetter(config2 -> config2.features),
        ConfiguredFeature.SUPPLIER_CODEC.fieldOf("default").forGetter(config -> config.defaultFeature)));
    public final List<RandomFeatureEntry> features;
    public final Supplier<ConfiguredFeature<?, ?>> defaultFeature;

    /**
     * The private constructor serves the codec. The public one wraps a concrete default in a
     * constant supplier.
     */
    private RandomSelectorConfig(List<RandomFeatureEntry> features, Supplier<ConfiguredFeature<?, ?>> defaultFeature)
    {
        this.features = features;
        this.defaultFeature = defaultFeature;
    }

    public RandomSelectorConfig(List<RandomFeatureEntry> features, ConfiguredFeature<?, ?> defaultFeature)
    {
        this(features, () ->
        {
            return defaultFeature;
        });
    }

    @Override
    public Stream<ConfiguredFeature<?, ?>> streamFeatures()
    {
        // Flattens each entry's feature in list order, then the default's. Suppliers are resolved
        // each time the stream runs.
        return Stream.concat(this.features.stream().flatMap((entry) ->
        {
            return entry.feature.get().flatten();
        }), this.defaultFeature.get().flatten());
    }
}
