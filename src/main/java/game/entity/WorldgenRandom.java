/*
 * Extends java.util.Random with seeding helpers for world generation. Each helper derives a 64-bit
 * seed from the world seed and coordinates, calls setSeed with it and returns it, so the
 * instance's next draws depend only on those inputs. consumeCount and its aliases advance the
 * sequence by whole draws.
 */
package game.entity;

import java.util.Random;

/**
 * The random source of world generation. It is reseeded from the world seed and a chunk or block
 * position, so the same seed and position always generate the same things.
 */
public class WorldgenRandom extends Random {
   public WorldgenRandom() {
   }

   public WorldgenRandom(long seed) {
      super(seed);
   }

   /**
    * Draws and drops count values, moving the sequence on.
    */
   public void consumeCount(int count) {
      // Each next(32) moves the underlying generator one step; a count of zero or less leaves it
      // unchanged. skip and mixSeed do exactly the same.
      for (int i = 0; i < count; ++i) {
         this.next(32);
      }
   }

   public void skip(int count) {
      this.consumeCount(count);
   }

   public void mixSeed(int count) {
      this.consumeCount(count);
   }

   /**
    * Seeds from the chunk position alone; returns the seed.
    */
   public long setBaseChunkSeed(int chunkX, int chunkZ) {
      // Overflowing products wrap around as Java longs do. setSeed keeps only a scrambled 48-bit
      // form, while the full 64-bit value is returned.
      long seed = (long)chunkX * 0x9E3779B97F4A7C15L ^ (long)chunkZ * 0xC2B2AE3D27D4EB4FL;
      this.setSeed(seed);
      return seed;
   }

   /**
    * Seeds for the decoration of the chunk whose first block is at x and z; returns the seed.
    */
   public long setDecorationSeed(long worldSeed, int x, int z) {
      // Seeding with the world seed first makes a and b the same for every chunk of that world;
      // the OR with 1 makes both odd.
      this.setSeed(worldSeed);
      long a = this.nextLong() | 1L;
      long b = this.nextLong() | 1L;
      // + binds tighter than ^, so this is (x*a + z*b) XOR worldSeed; at x 0 and z 0 the seed is
      // just worldSeed.
      long seed = (long)x * a + (long)z * b ^ worldSeed;
      this.setSeed(seed);
      return seed;
   }

   /**
    * Seeds for a large feature, such as a structure or a cave system, that starts in the chunk.
    */
   public long setLargeFeatureSeed(long worldSeed, int chunkX, int chunkZ) {
      this.setSeed(worldSeed);
      // Here a and b are not forced odd, and the three terms are joined by XOR rather than a sum.
      long a = this.nextLong();
      long b = this.nextLong();
      long seed = (long)chunkX * a ^ (long)chunkZ * b ^ worldSeed;
      this.setSeed(seed);
      return seed;
   }

   /**
    * The random that decides whether slimes spawn in the chunk, from the world seed and a salt.
    */
   public static Random getSlimeChunkRandom(int chunkX, int chunkZ, long worldSeed, long salt) {
      // Builds a new Random on each call and leaves this class's instances alone. The sum is taken
      // before the XOR with salt, so chunk 0, 0 gives worldSeed ^ salt.
      return new Random(worldSeed + (long)chunkX * 0x9E3779B97F4A7C15L + (long)chunkZ * 0xC2B2AE3D27D4EB4FL ^ salt);
   }
}
