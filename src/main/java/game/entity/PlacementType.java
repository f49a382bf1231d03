/*
 * Pairs a placement kind with its config: configured and the codec both wrap a config in a
 * ConfiguredPlacement bound to this type, and subclasses supply getPositions.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.stream.Stream;

/**
 * A kind of placement: where in a chunk a feature is placed, given the placement's settings.
 */
public abstract class PlacementType<DC extends PlacementConfig> {
   /**
    * COMPOSITE is created when this class initializes, which also initializes CompositePlacement.
    */
   public static final PlacementType<PlacementPairConfig> COMPOSITE = new CompositePlacement(PlacementPairConfig.CODEC);
   private final Codec<ConfiguredPlacement<DC>> codec;

   public PlacementType(Codec<DC> codec) {
      // The codec reads the config from a field named config and wraps it with this type; encoding
      // unwraps it through getValue. It is built in the constructor because it captures this.
      this.codec = codec.fieldOf("config").xmap((config) -> new ConfiguredPlacement<>(this, config), ConfiguredPlacement::getValue).codec();
   }

   public ConfiguredPlacement<DC> configured(DC config) {
      return new ConfiguredPlacement<>(this, config);
   }

   public Codec<ConfiguredPlacement<DC>> codec() {
      return this.codec;
   }

   /**
    * The positions at which the feature is placed, starting from pos.
    */
   public abstract Stream<BlockPos> getPositions(WorldGenAccessor level, Random random, DC config, BlockPos pos);
}
