/*
 * Pairs a lazily supplied configured feature with the placement decorator that picks where it
 * runs, and serializes both through a record codec under the keys feature and decorator.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Supplier;
import java.util.stream.Stream;

public class DecoratedFeatureConfig implements FeatureConfig {

	public static final Codec<DecoratedFeatureConfig> CODEC = RecordCodecBuilder.create((instance) -> {
		return instance.group(
				ConfiguredFeature.SUPPLIER_CODEC.fieldOf("feature").forGetter((config) -> {
					return config.feature;
				}), ConfiguredPlacement.CODEC.fieldOf("decorator").forGetter((config) -> {
					return config.decorator;
				})
		).apply(instance, DecoratedFeatureConfig::new);
	});
	public final Supplier<ConfiguredFeature<?, ?>> feature;
	public final ConfiguredPlacement<?> decorator;
	
	public DecoratedFeatureConfig(Supplier<ConfiguredFeature<?, ?>> feature, ConfiguredPlacement<?> decorator) {
		this.feature = feature;
		this.decorator = decorator;
	}
	
	/**
	 * Reports the nested features by flattening the supplied feature, so the supplier is resolved
	 * again on every call.
	 */
	@Override
	public Stream<ConfiguredFeature<?, ?>> getFeatures() {
		return feature.get().flatten();
	}
	
	/**
	 * Names the inner feature by its registry key, which calls the supplier, then appends the
	 * decorator's own string form.
	 */
	@Override
	public String toString() {
		return String.format("< %s [%s | %s] >", this.getClass().getSimpleName(), Registry3.FEATURE.getKey(feature.get().getFeature()), decorator);
	}
	
}
