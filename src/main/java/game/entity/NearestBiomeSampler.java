/*
 * Returns the resolver's biome for the 4-block cell holding the position and ignores the seed.
 */
package game.entity;

public enum NearestBiomeSampler implements BiomeSampler {
   INSTANCE;

   @Override
   public Biome sampleBiome(long seed, int x, int y, int z, BiomeLookup.BiomeResolver resolver) {
      return resolver.getBiome(x >> 2, y >> 2, z >> 2);
   }
}
