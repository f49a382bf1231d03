package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

/**
 * Lays the surface blocks of a column, given its settings.
 */
public abstract class SurfaceBuilder<C extends SurfaceBlockSet> {
   private final Codec<C> codec;

   public SurfaceBuilder(Codec<C> codec) {
      this.codec = codec;
   }

   public abstract void buildSurface(Random random, ChunkAccess chunk, Biome biome, int x, int z, int height, double noise, BlockStateImpl defaultBlock, BlockStateImpl fluid, int seaLevel, long seed, C config);

   /**
    * Builders whose surface follows a noise make it here from the world seed.
    */
   public void setSeed(long seed) {
   }
}
