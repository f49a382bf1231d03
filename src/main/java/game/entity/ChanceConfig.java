package game.entity;

import com.mojang.serialization.Codec;

/**
 * Config wrapper exposing a single integer chance as a {@link PlacementConfig}.
 */
public class ChanceConfig implements PlacementConfig {
   /**
    * The configured chance.
    */
   public final int chance;
   /**
    * Codec that serialises {@code ChanceConfig} as a plain integer under the {@code "chance"}
    * key.
    */
   public static final Codec<ChanceConfig> CODEC = Codec.INT.fieldOf("chance").xmap(ChanceConfig::new, (config) -> {
      // Encoding writes back only the chance field, so the config round-trips as one integer under
      // "chance".
      return config.chance;
   }).codec();

   public ChanceConfig(int chance) {
      this.chance = chance;
   }
}
