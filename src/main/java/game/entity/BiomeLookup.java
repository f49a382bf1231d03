/*
 * Answers biome queries for one world. Most queries go by quarter cell straight to the resolver.
 * getZoomedBiome instead passes block coordinates and the stored seed to the zoomer. Instances
 * never change, and withResolver returns a copy that holds a different resolver.
 */
package game.entity;

import com.google.common.hash.Hashing;

public class BiomeLookup {
  private final BiomeSampler zoomer;
  private final BiomeLookup.BiomeResolver resolver;
  private final long seed;

  /**
   * Reduces the SHA-256 digest of the seed to a long.
   */
  public static long hashSeed(long seed) {
    // Any long maps to a well-mixed 64-bit value, so neighbouring seeds give unrelated results.
    return Hashing.sha256().hashLong(seed).asLong();
  }

  public Biome getBiomeAtCoords(double x, double y, double z) {
    // Flooring before the shift rounds negatives down, so x = -0.5 gives -1 >> 2 = -1.
    return this.getBiomeAtQuarter(MathHelper.floor(x) >> 2, MathHelper.floor(y) >> 2, MathHelper.floor(z) >> 2);
  }

  public Biome getZoomedBiome(BlockPos pos) {
    // Only this lookup uses the seed and full block coordinates. The others read quarter cells
    // directly.
    return this.zoomer.sampleBiome(this.seed, pos.getX(), pos.getY(), pos.getZ(), this.resolver);
  }

  public Biome getBiomeAtQuarter(int i, int j, int k) {
    return this.resolver.getBiome(i, j, k);
  }

  public Biome getBiomeAt(BlockPos pos) {
    // Shifting right by 2 divides by 4 and rounds down, so block x = 7 maps to cell 1 and x = -1
    // maps to cell -1.
    return this.getBiomeAtQuarter(pos.getX() >> 2, pos.getY() >> 2, pos.getZ() >> 2);
  }

  /**
   * Keeps the seed and zoomer and swaps only the resolver.
   */
  public BiomeLookup withResolver(BiomeSource resolver) {
    return new BiomeLookup(resolver, this.seed, this.zoomer);
  }

  /**
   * All three values are stored as given, with no null checks.
   */
  public BiomeLookup(BiomeLookup.BiomeResolver resolver, long seed, BiomeSampler zoomer) {
    this.resolver = resolver;
    this.seed = seed;
    this.zoomer = zoomer;
  }

  public interface BiomeResolver {
    Biome getBiome(int x, int y, int z);
  }
}
