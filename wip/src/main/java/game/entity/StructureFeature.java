package game.entity;

import com.mojang.serialization.Codec;

/**
 * A kind of structure that generation may start in a chunk, given its settings.
 */
public abstract class StructureFeature<C extends FeatureConfig> {
   private final Codec<ConfiguredFeature2<C, StructureFeature<C>>> configuredCodec;

   public StructureFeature(Codec<C> codec) {
      this.configuredCodec = codec.fieldOf("config").xmap((config) -> new ConfiguredFeature2<>(this, config), (configured) -> configured.config).codec();
   }

   public ConfiguredFeature2<C, ? extends StructureFeature<C>> configured(C config) {
      return new ConfiguredFeature2<>(this, config);
   }

   public Codec<ConfiguredFeature2<C, StructureFeature<C>>> getCodec() {
      return this.configuredCodec;
   }
}
