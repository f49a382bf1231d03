/*
 * Binds a surface builder to one configuration and forwards buildSurface and setSeed to it,
 * passing the stored config as the final argument. CODEC picks the builder by its registry entry,
 * then reads the config with that builder's own config codec. REFERENCE_CODEC pairs CODEC with the
 * configured surface builder registry and yields suppliers rather than instances.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;
import java.util.function.Supplier;

public class ConfiguredSurfaceBuilder<SC extends SurfaceBlockSet>
{
  public static final Codec<ConfiguredSurfaceBuilder<?>> CODEC = Registry3.SURFACE_BUILDER.dispatch((csb) -> csb.surfaceBuilder, SurfaceBuilder::configCodec);
  
  public final SurfaceBuilder<SC> surfaceBuilder;
  public final SC config;
  
  public void buildSurface(Random random, ChunkAccess chunk, Biome biome, int x, int z, int height, double noise, BlockStateImpl defaultBlock, BlockStateImpl fluid, int seaLevel, long seed)
  {
    this.surfaceBuilder.buildSurface(random, chunk, biome, x, z, height, noise, defaultBlock, fluid, seaLevel, seed, this.config);
  }
  
  public ConfiguredSurfaceBuilder(SurfaceBuilder<SC> csb, SC surfaceConfig)
  {
    this.surfaceBuilder = csb;
    this.config = surfaceConfig;
  }
  

  /**
   * Seeding goes to the wrapped builder object, so any other wrapper holding the same builder
   * instance sees the new seed too.
   */
  public void setSeed(long seed)
  {
    this.surfaceBuilder.setSeed(seed);
  }
  
  public SC getConfig()
  {
    return this.config;
  }

  /** The block that the configured surface puts on top. */
  public BlockStateImpl getTopMaterial()
  {
    return this.config.getTopMaterial();
  }
  
  public static final Codec<Supplier<ConfiguredSurfaceBuilder<?>>> REFERENCE_CODEC = RegistryFileCodec.direct(Registry3.CONFIGURED_SURFACE_BUILDER_REGISTRY, CODEC);
}
