/*
 * Base for surface builders, each tied to the codec of its own settings type C. buildSurface fills
 * one column from those settings, and setSeed does nothing unless a builder overrides it.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

/**
 * Lays the surface blocks of a column, given its settings.
 */
public abstract class SurfaceBuilder<C extends SurfaceBlockSet> {
   private final Codec<C> codec;

   private final Codec<ConfiguredSurfaceBuilder<C>> configuredCodec;

   public SurfaceBuilder(Codec<C> codec) {
      this.codec = codec;
      // Decoding wraps the settings it reads in a ConfiguredSurfaceBuilder bound to this builder,
      // and encoding takes them back out with getConfig, so every round trip keeps the pairing.
      this.configuredCodec = codec.fieldOf("config").xmap((config) -> new ConfiguredSurfaceBuilder<>(this, config), ConfiguredSurfaceBuilder::getConfig).codec();
   }

   /** The codec of this builder with its settings, written under "config". */
   public Codec<ConfiguredSurfaceBuilder<C>> configCodec() {
      return this.configuredCodec;
   }

   public abstract void buildSurface(Random random, ChunkAccess chunk, Biome biome, int x, int z, int height, double noise, BlockStateImpl defaultBlock, BlockStateImpl fluid, int seaLevel, long seed, C config);

   /**
    * Builders whose surface follows a noise make it here from the world seed.
    */
   public void setSeed(long seed) {
   }
}
