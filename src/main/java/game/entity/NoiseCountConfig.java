/*
 * Three final doubles set once by the constructor; nothing here checks them, so zero or negative
 * values are kept as given.
 */
package game.entity;

/**
 * Settings of a count taken from the biome info noise: the noise is sampled at the position
 * divided by scale, offset is added and the sum is multiplied by factor.
 */
public class NoiseCountConfig implements PlacementConfig {
   public final double scale;
   public final double offset;
   public final double factor;

   public NoiseCountConfig(double scale, double offset, double factor) {
      this.scale = scale;
      this.offset = offset;
      this.factor = factor;
   }
}
