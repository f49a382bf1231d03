package game.entity;

/**
 * A single enum constant gives one shared instance with no state.
 */
public enum OverworldBiomeSource implements BiomeSampler {
   INSTANCE;

   // Samples at height 0 regardless of the requested y.
   @Override
   public Biome sampleBiome(long seed, int x, int y, int z, BiomeLookup.BiomeResolver noise) {
      return NoiseBiomeSampler.INSTANCE.sampleBiome(seed, x, 0, z, noise);
   }
}
