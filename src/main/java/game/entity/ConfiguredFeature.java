/*
 * Pairs a Feature with its config so the two can be placed, encoded and nested as one value. CODEC
 * dispatches on the feature's entry in Registry3.FEATURE and lets Feature::getCodec choose the
 * config codec. place forwards the stored config to the feature. decorateWith and build wrap this
 * instance in a Feature.DECORATED feature, and flatten walks through configs that hold further
 * features.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Random;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ConfiguredFeature<C extends FeatureConfig, F extends Feature<C>> implements DensityFunctionBuilder
{
    public static final Logger LOGGER = LogManager.getLogger();
    public static final Codec<ConfiguredFeature<?, ?>> CODEC = Registry3.FEATURE.dispatch((configured) ->
    {
        return configured.feature;
    }, Feature::getCodec);
    public static final Codec<List<Supplier<ConfiguredFeature<?, ?>>>> LIST_CODEC = RegistryFileCodec.listCodec(Registry3.CONFIGURED_FEATURE, CODEC);
    public static final Codec<Supplier<ConfiguredFeature<?, ?>>> SUPPLIER_CODEC = RegistryFileCodec.direct(Registry3.CONFIGURED_FEATURE, CODEC);
    public final C config;
    public final F feature;

    /**
     * Wraps this in an entry for RandomSelectorFeature, which rolls against the chance when it
     * reaches the entry.
     */
    public RandomFeatureEntry withChance(float chance)
    {
        return new RandomFeatureEntry(this, chance);
    }

    /**
     * Yields this feature first, then whatever the config reports. For a RandomSelectorConfig that
     * recursively includes each entry and the default, so a tree of nested features comes out
     * depth first.
     */
    public Stream<ConfiguredFeature<?, ?>> flatten()
    {
        return Stream.concat(Stream.of(this), this.config.streamFeatures());
    }

    public C getConfig()
    {
        return this.config;
    }

    /**
     * Returns a new feature instead of changing this one. The wrapped supplier always returns this
     * same instance.
     */
    public ConfiguredFeature<?, ?> decorateWith(ConfiguredPlacement<?> placement)
    {
        return Feature.DECORATED.configured(new DecoratedFeatureConfig(() ->
        {
            return this;
        }, placement));
    }

    public boolean place(GeneratorLevel level, ChunkGenerator generator, Random random, BlockPos pos)
    {
        return this.feature.place(level, generator, random, pos, this.config);
    }

    public ConfiguredFeature(F feature, C config)
    {
        this.feature = feature;
        this.config = config;
    }

    public F getFeature()
    {
        return this.feature;
    }

    /**
     * Satisfies DensityFunctionBuilder by passing the raw placement to decorateWith.
     */
    @Override
    public Object build(ConfiguredPlacement placement)
    {
        return this.decorateWith(placement);
    }
}
