/*
 * Holds the named configured surface builders as constants. Each constant is built and registered
 * during class initialization through register, in field order, so the first use of any constant
 * registers them all. The entries differ only in their name.
 */
package game.entity;

/**
 * The configured surface builder table.
 */
public final class TerrainType {
   // The biome tables name these surfaces and no file gives their blocks: each is a placeholder,
   // registered under its name, built like the registry's default entry (the layered builder with
   // air for all three materials).
   public static final ConfiguredSurfaceBuilder<SurfaceBuilderConfig> DEFAULT = register("default");
   public static final ConfiguredSurfaceBuilder<SurfaceBuilderConfig> PROTECTED = register("protected");
   public static final ConfiguredSurfaceBuilder<SurfaceBuilderConfig> CONTINUE = register("continue");
   public static final ConfiguredSurfaceBuilder<SurfaceBuilderConfig> BADLANDS = register("badlands");
   public static final ConfiguredSurfaceBuilder<SurfaceBuilderConfig> DESERT = register("desert");
   public static final ConfiguredSurfaceBuilder<SurfaceBuilderConfig> FROZEN_OCEAN = register("frozen_ocean");
   public static final ConfiguredSurfaceBuilder<SurfaceBuilderConfig> GRASS = register("grass");
   public static final ConfiguredSurfaceBuilder<SurfaceBuilderConfig> ICE_SPIKES = register("ice_spikes");
   public static final ConfiguredSurfaceBuilder<SurfaceBuilderConfig> LUKEWARM_OCEAN = register("lukewarm_ocean");
   public static final ConfiguredSurfaceBuilder<SurfaceBuilderConfig> MYCELIUM = register("mycelium");
   public static final ConfiguredSurfaceBuilder<SurfaceBuilderConfig> NETHERRACK = register("netherrack");
   public static final ConfiguredSurfaceBuilder<SurfaceBuilderConfig> NETHER_DELTAS = register("nether_deltas");
   public static final ConfiguredSurfaceBuilder<SurfaceBuilderConfig> NETHER_FOREST = register("nether_forest");
   public static final ConfiguredSurfaceBuilder<SurfaceBuilderConfig> NETHER_FUNGUS_FOREST = register("nether_fungus_forest");
   public static final ConfiguredSurfaceBuilder<SurfaceBuilderConfig> NETHER_WASTES = register("nether_wastes");
   public static final ConfiguredSurfaceBuilder<SurfaceBuilderConfig> SAND = register("sand");
   public static final ConfiguredSurfaceBuilder<SurfaceBuilderConfig> SHATTERED_SAVANNA = register("shattered_savanna");
   public static final ConfiguredSurfaceBuilder<SurfaceBuilderConfig> STONE_SHORE = register("stone_shore");
   public static final ConfiguredSurfaceBuilder<SurfaceBuilderConfig> STONY = register("stony");
   public static final ConfiguredSurfaceBuilder<SurfaceBuilderConfig> SWAMP = register("swamp");
   public static final ConfiguredSurfaceBuilder<SurfaceBuilderConfig> TAIGA = register("taiga");
   public static final ConfiguredSurfaceBuilder<SurfaceBuilderConfig> VOID = register("void");
   public static final ConfiguredSurfaceBuilder<SurfaceBuilderConfig> WARM_OCEAN = register("warm_ocean");
   public static final ConfiguredSurfaceBuilder<SurfaceBuilderConfig> WOODED_BADLANDS = register("wooded_badlands");

   /**
    * Only the static constants are used; the class is never instantiated.
    */
   private TerrainType() {
   }

   private static ConfiguredSurfaceBuilder<SurfaceBuilderConfig> register(String name) {
      // The same air state fills all three materials of each config.
      BlockStateImpl air = Blocks.AIR.getDefaultState();
      // Each call makes a new builder and config, so no two entries share an object. The registry
      // gets the name together with the entry, and the returned value is what the constant holds.
      return Registries.registerWithName(Registries.blockRegistry, name, new ConfiguredSurfaceBuilder<>(new LayeredSurfaceBuilder(SurfaceBuilderConfig.CODEC), new SurfaceBuilderConfig(air, air, air)));
   }
}
