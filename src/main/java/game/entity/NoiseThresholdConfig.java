/*
 * Three final values fixed at construction, a double threshold and two int counts, with no range
 * checks, so belowNoise may exceed aboveNoise.
 */
package game.entity;

/**
 * Settings of a count that is belowNoise where the biome info noise is below noiseLevel and
 * aboveNoise elsewhere.
 */
public class NoiseThresholdConfig implements PlacementConfig {
   public final double noiseLevel;
   public final int belowNoise;
   public final int aboveNoise;

   public NoiseThresholdConfig(double noiseLevel, int belowNoise, int aboveNoise) {
      this.noiseLevel = noiseLevel;
      this.belowNoise = belowNoise;
      this.aboveNoise = aboveNoise;
   }
}
