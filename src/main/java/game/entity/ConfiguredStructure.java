/*
 * Pairs a feature with its config and offers codecs for such pairs, alone, as a list and as a
 * supplier, plus place, which forwards to the feature with a fresh random source and this config.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.function.Supplier;

/**
 * Pairs a feature with the config its codec decodes, so each CODEC entry names the feature type
 * and then holds that type's config.
 */
public class ConfiguredStructure<C extends FeatureConfig, F extends StructureFeature<C>> {
   public final F feature;
   public final C config;

   public static final Codec<ConfiguredStructure<?, ?>> CODEC;
   public static final Codec<List<Supplier<ConfiguredStructure<?, ?>>>> LIST_CODEC;
   public static final Codec<Supplier<ConfiguredStructure<?, ?>>> SUPPLIER_CODEC;

   static {
      // Dispatches on the feature's registry key, and each feature supplies the codec for its own
      // config.
      CODEC = Registry3.FEATURE_TYPES.dispatch(configured -> configured.feature, StructureFeature::getCodec);
      // LIST_CODEC and SUPPLIER_CODEC both wrap CODEC with the same registry, CONFIGURED_FEATURES,
      // and differ only in handling a list or a single supplier; CODEC must be assigned before
      // them, which this order ensures.
      LIST_CODEC = RegistryFileCodec.listCodec(Registry3.CONFIGURED_FEATURES, CODEC);
      SUPPLIER_CODEC = RegistryFileCodec.direct(Registry3.CONFIGURED_FEATURES, CODEC);
   }

   public ConfiguredStructure(F feace, C config) {
      this.feature = feace;
      this.config = config;
   }

   /**
    * Builds a new WorldgenRandom on every call. The seed is passed separately, and this instance's
    * config is added last.
    */
   public PieceStart<?> place(RegistryAccess registryAccess,ChunkGenerator chunkGenerator, BiomeSource biomeSource, StructureManager manager, long seed, ChunkPos pos, Biome biome, int i, RandomSpreadConfig spreadConfig) {
      // Arguments keep the caller's order, with the new random slotted in after i and config last;
      // the feature's PieceStart is returned unchanged.
      return this.feature.place(registryAccess,chunkGenerator, biomeSource, manager, seed, pos, biome, i,new WorldgenRandom(), spreadConfig, config);
   }

}
