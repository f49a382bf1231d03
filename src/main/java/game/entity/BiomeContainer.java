/*
 * Stores a chunk's biomes as a flat array of 4×4 horizontal by 64 vertical cells and resolves
 * biome coordinates to entries in it. The constructors fill the array from a biome source, from
 * registry ids, or from an id buffer that falls back to the source. getBiomeIds turns the array
 * back into registry indices. getBiome and every fill loop share one index layout: y in the high
 * bits, then z, then x.
 */
package game.entity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BiomeContainer implements BiomeLookup.BiomeResolver {
  private static final Logger logger = LogManager.getLogger();
  private final IndexedCollection<Biome> biomeRegistry;

  /**
   * log2(16) rounds to 4, minus 2 gives 2 bits (mask 3), and log2(256) gives 8 − 2 = 6 bits (mask
   * 63).
   */
  private static final int horizontalBits = (int)Math.round(Math.log(16.0) / Math.log(2.0)) - 2;
  private static final int verticalBits = (int)Math.round(Math.log(256.0) / Math.log(2.0)) - 2;
  public static final int horizontalMask = (1 << horizontalBits) - 1;
  public static final int verticalMask = (1 << verticalBits) - 1;
  private final Biome[] biomes;

  /**
   * Addition binds tighter than shift, so this is 1 << 10 = 1024 cells.
   */
  public static final int cellCount = 1 << horizontalBits + horizontalBits + verticalBits;

  public BiomeContainer(IndexedCollection<Biome> biomeRegistry, Biome[] biomes) {
    this.biomeRegistry = biomeRegistry;
    this.biomes = biomes;
  }

  @Override
  public Biome getBiome(int xzBiomeCoordinate, int yBiomeCoordinate, int zBiomeCoordinate) {
    int maskedX = xzBiomeCoordinate & horizontalMask;
    int maskedY = MathHelper.clamp(yBiomeCoordinate, 0, verticalMask);
    int maskedZ = zBiomeCoordinate & horizontalMask;
    // X wraps and Y clamps, so any input stays in range; for example x=5, y=70, z=-1 gives 1, 63,
    // 3 and index 1008|12|1 = 1021.
    return biomes[maskedY << horizontalBits + horizontalBits | maskedZ << horizontalBits | maskedX];
  }

  public BiomeContainer(IndexedCollection<Biome> biomeRegistry, ChunkPos chunkPos, BiomeSource biomeSource) {
    this(biomeRegistry);
    // Shifting by 2 turns block coordinates into biome cell coordinates of 4 blocks each.
    int i = chunkPos.getMinX() >> 2;
    int j = chunkPos.getMinZ() >> 2;

    for(int k = 0; k < this.biomes.length; ++k) {
      int localX = k & horizontalMask;
      int localY = k >> horizontalBits + horizontalBits & verticalMask;
      int localZ = k >> horizontalBits & horizontalMask;
      this.biomes[k] = biomeSource.getBiome(i + localX, localY, j + localZ);
    }

  }

  private BiomeContainer(IndexedCollection<Biome> biomeRegistry) {
    this(biomeRegistry, new Biome[cellCount]);
  }

  public BiomeContainer(IndexedCollection<Biome> biomeRegistry, int[] biomeIDs) {
    this(biomeRegistry);

    for(int i = 0; i < this.biomes.length; ++i) {
      int j = biomeIDs[i];
      Biome biome = biomeRegistry.get(j);
      if (biome == null) {
        logger.warn("Received invalid biome id: " + j);
        // An unknown id does not fail the load: it is logged and replaced by the registry entry at
        // index 0.
        this.biomes[i] = biomeRegistry.get(0);
      } else {
        this.biomes[i] = biome;
      }
    }

  }

  public int[] getBiomeIds() {
    int[] biomeIDs = new int[this.biomes.length];

    for(int i = 0; i < this.biomes.length; ++i) {
      biomeIDs[i] = this.biomeRegistry.indexOf(this.biomes[i]);
    }

    return biomeIDs;
  }

  public BiomeContainer(IndexedCollection<Biome> biomeRegistry, ChunkPos chunkPos, BiomeSource biomeSource, int[] buffer) {
    this(biomeRegistry);
    int i = chunkPos.getMinX() >> 2;
    int j = chunkPos.getMinZ() >> 2;
    if (buffer != null) {
      for(int k = 0; k < buffer.length; ++k) {
        this.biomes[k] = biomeRegistry.get(buffer[k]);
        // A buffer id the registry cannot resolve is filled from the biome source for that cell.
        if (biomes[k] == null) {
          int localX = k & horizontalMask;
          int localY = k >> horizontalBits + horizontalBits & verticalMask;
          int localZ = k >> horizontalBits & horizontalMask;
          this.biomes[k] = biomeSource.getBiome(i + localX, localY, j + localZ);
        }
      }
    } else {
      for(int k = 0; k < this.biomes.length; ++k) {
        int localX = k & horizontalMask;
        int localY = k >> horizontalBits + horizontalBits & verticalMask;
        int localZ = k >> horizontalBits & horizontalMask;
        this.biomes[k] = biomeSource.getBiome(i + localX, localY, j + localZ);
      }
    }

  }
}
