/*
 * Holds two lazily resolved configured features, one for each outcome of a coin flip, plus the
 * codec that reads and writes them under feature_true and feature_false.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Supplier;
import java.util.stream.Stream;

public class RandomBooleanFeatureConfig implements FeatureConfig {
   public final Supplier<ConfiguredFeature<?, ?>> ifFalse;
   public final Supplier<ConfiguredFeature<?, ?>> ifTrue;
   public static final Codec<RandomBooleanFeatureConfig> CODEC = RecordCodecBuilder.create((instance) -> {
      return instance.group(ConfiguredFeature.SUPPLIER_CODEC.fieldOf("feature_true").forGetter((config) -> {
         return config.ifTrue;
      }), ConfiguredFeature.SUPPLIER_CODEC.fieldOf("feature_false").forGetter((config) -> {
         return config.ifFalse;
      })).apply(instance, RandomBooleanFeatureConfig::new);
   });

   public RandomBooleanFeatureConfig(Supplier<ConfiguredFeature<?, ?>> ifTrue, Supplier<ConfiguredFeature<?, ?>> ifFalse) {
      this.ifTrue = ifTrue;
      this.ifFalse = ifFalse;
   }

   @Override
   public Stream<ConfiguredFeature<?, ?>> getFeatures() {
      // Resolves both suppliers on every call and joins their flattened streams, the true branch
      // first.
      return Stream.concat(this.ifTrue.get().flatten(), this.ifFalse.get().flatten());
   }
}
