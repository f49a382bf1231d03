/*
 * Picks the biome at a block position using a seed and a resolver.
 */
package game.entity;

public interface BiomeSampler {
   Biome sampleBiome(long seed, int x, int y, int z, BiomeLookup.BiomeResolver resolver);
}
