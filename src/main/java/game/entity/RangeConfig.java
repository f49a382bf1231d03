/*
 * Gives placements that take no settings one shared instance and a codec for it.
 */
package game.entity;

import com.mojang.serialization.Codec;

/**
 * The settings of a placement that takes none.
 */
public class RangeConfig implements PlacementConfig {
   public static final RangeConfig NONE = new RangeConfig();
   /**
    * DEFAULT is the same instance as NONE, so a comparison by identity holds for either.
    */
   public static final RangeConfig DEFAULT = NONE;
   /** Stores nothing and always reads back NONE. */
   public static final Codec<RangeConfig> CODEC = Codec.unit(() -> NONE);
}
