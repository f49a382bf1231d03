/*
 * Registers every structure kind under its name when the class loads, and decides, chunk by chunk,
 * whether a kind starts there. place ties the parts together. getPotentialFeatureChunk reseeds the
 * shared random and picks the one chunk of a grid cell that may hold a start, getStartFactory
 * supplies the maker, isFeatureChunk runs the kind's location check, and the made start then lays
 * out its pieces. The location check, the factory and the spawn lists are each a chain of
 * forwarding methods, so a subclass overrides any one link and the rest follow. Aliased fields
 * hold the same instance and register nothing further.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;

import java.util.List;

/**
 * A kind of structure that generation may start in a chunk, given its settings.
 */
public abstract class StructureFeature<C extends FeatureConfig> {
   /**
    * FEATURES copies the registry in the order the registrations run, so new kinds belong above
    * it. A kind declared after FEATURES would still be registered but would be missing from that
    * list.
    */
   public static final MesaPatchFeature MINESHAFT = register("mineshaft", new MesaPatchFeature(ProbabilityTypeConfig.CODEC));
   /** The kind that an empty structure start names. */
   public static final StructureFeature<ProbabilityTypeConfig> noFeature = MINESHAFT;
   public static final WitchHutFeature SWAMP_HUT = register("swamp_hut", new WitchHutFeature(NoFeatureConfig.CODEC));
   public static final StructureFeature<NoFeatureConfig> STRONGHOLD = register("stronghold", new RandomWalkFeature(NoFeatureConfig.CODEC));
   public static final StructureFeature<NoFeatureConfig> WOODLAND_MANSION = register("mansion", new OceanRuinFeature(NoFeatureConfig.CODEC));
   /**
    * An alias holds the same instance as WOODLAND_MANSION and is not a second registration, so
    * getName on it gives mansion.
    */
   public static final StructureFeature<NoFeatureConfig> MANSION = WOODLAND_MANSION;
   public static final ClusterSpreadFeature NETHER_FORTRESS = register("fortress", new ClusterSpreadFeature(NoFeatureConfig.CODEC));
   public static final ClusterSpreadFeature FORTRESS = NETHER_FORTRESS;
   public static final ClusterSpreadFeature NETHER_BRIDGE = NETHER_FORTRESS;
   public static final StructureFeature<NoFeatureConfig> END_CITY = register("end_city", new ElevatedSurfaceFeature(NoFeatureConfig.CODEC));
   public static final StructureFeature<NoFeatureConfig> NETHER_FOSSIL = register("nether_fossil", new ColumnFeature(NoFeatureConfig.CODEC));
   public static final StructureFeature<OceanRuinConfig> OCEAN_RUIN = register("ocean_ruin", new BlockPileFeature(OceanRuinConfig.CODEC));
   public static final StructureFeature<OceanRuinConfig> OCEAN_RUIN_COLD = OCEAN_RUIN;
   public static final StructureFeature<StartPoolConfig> VILLAGE = register("village", new StartPoolFeature(StartPoolConfig.CODEC));
   public static final StructureFeature<StartPoolConfig> FEATURE = VILLAGE;
   public static final StructureFeature<StartPoolConfig> VILLAGE_PLAINS = VILLAGE;
   public static final StructureFeature<StartPoolConfig> PILLAGER_OUTPOST = register("pillager_outpost", new IsolatedStructureFeature(StartPoolConfig.CODEC));
   public static final StructureFeature<StartPoolConfig> BASTION_REMNANT = register("bastion_remnant", new StartPoolFeature(StartPoolConfig.CODEC));
   public static final PortalFeature RUINED_PORTAL = register("ruined_portal", new PortalFeature(PortalConfig.CODEC));
   // No file holds the pieces of these kinds: each is registered under its name as a plain kind
   // that starts no pieces, so the settings and configured entries that name it resolve.
   public static final StructureFeature<NoFeatureConfig> JUNGLE_PYRAMID = register("jungle_pyramid", new StructureFeature<NoFeatureConfig>(NoFeatureConfig.CODEC) {});
   public static final StructureFeature<NoFeatureConfig> JUNGLE_TEMPLE = JUNGLE_PYRAMID;
   public static final StructureFeature<NoFeatureConfig> DESERT_PYRAMID = register("desert_pyramid", new StructureFeature<NoFeatureConfig>(NoFeatureConfig.CODEC) {});
   public static final StructureFeature<NoFeatureConfig> IGLOO = register("igloo", new StructureFeature<NoFeatureConfig>(NoFeatureConfig.CODEC) {});
   public static final StructureFeature<ShipwreckConfig> SHIPWRECK = register("shipwreck", new StructureFeature<ShipwreckConfig>(ShipwreckConfig.CODEC) {});
   public static final StructureFeature<NoFeatureConfig> MONUMENT = register("monument", new StructureFeature<NoFeatureConfig>(NoFeatureConfig.CODEC) {});
   public static final StructureFeature<NoFeatureConfig> OCEAN_MONUMENT = MONUMENT;
   public static final StructureFeature<CarverConfig> BURIED_TREASURE = register("buried_treasure", new StructureFeature<CarverConfig>(CarverConfig.CODEC) {});
   /** Every kind registered above, in registration order. */
   public static final List<StructureFeature<?>> FEATURES = ImmutableList.copyOf(Registry3.STRUCTURE_FEATURES);
   /**
    * Built once per instance in the constructor and bound to this kind, so every
    * ConfiguredStructure it decodes names this kind.
    */
   private final Codec<ConfiguredStructure<C, StructureFeature<C>>> configuredCodec;

   public StructureFeature(Codec<C> codec) {
      // Reads the settings from the "config" member with the codec passed in and wraps them with
      // this kind. Encoding writes back only the settings, because the kind is fixed by which
      // codec is used.
      this.configuredCodec = codec.fieldOf("config").xmap((config) -> new ConfiguredStructure<>(this, config), (configured) -> configured.config).codec();
   }

   /**
    * Returns the feature itself with the type it was passed as, so the fields above keep subclass
    * types such as WitchHutFeature.
    */
   private static <F extends StructureFeature<?>> F register(String name, F feature) {
      return Registry3.register(Registry3.STRUCTURE_FEATURES, name, feature);
   }

   /** The name this kind is registered under. */
   public String getName() {
      // Looks this instance up in the registry, so an alias answers with the registered name:
      // MANSION gives mansion.
      return Registry3.STRUCTURE_FEATURES.getKey(this).getPath();
   }

   /**
    * The start of this kind in the chunk: the world is cut into square cells of the spread's
    * spacing, each cell holds at most one start at a spot drawn from the seed, the salt and the
    * cell, and kept away from the cell's far edges by the separation. The start is made only in
    * that chunk and only where the kind may stand; otherwise, or when it lays out no pieces, the
    * result is the empty start.
    */
   public PieceStart<?> place(RegistryAccess registryAccess, ChunkGenerator generator, BiomeSource biomeSource, StructureManager manager, long seed, ChunkPos pos, Biome biome, int references, WorldgenRandom random, RandomSpreadConfig spread, C config) {
      // Computed first because it reseeds random from the seed, salt and cell. The location check
      // below then draws from that state, not from whatever random was used for before.
      ChunkPos potential = this.getPotentialFeatureChunk(spread, seed, random, pos.x, pos.z);
      WorkerFactory<C> factory = this.getStartFactory();
      // The conditions short-circuit in order. With no factory nothing else runs, and a chunk
      // other than the cell's chosen one is rejected before the kind's own check. With spacing 32,
      // only one chunk in each 32 by 32 cell gets past this point.
      if (factory != null && pos.x == potential.x && pos.z == potential.z && this.isFeatureChunk(generator, biomeSource, seed, random, pos.x, pos.z, biome, potential, config)) {
         PieceStart<C> start = factory.create(this, pos.x, pos.z, MutableBoundingBox.emptyMin(), references, seed);
         start.postProcess(registryAccess, generator, manager, pos.x, pos.z, biome, config);
         if (start.hasPieces()) {
            return start;
         }
      }
      // One shared empty value covers every failure: no factory, the wrong chunk, a failed check,
      // or a start that laid out no pieces.
      return PieceStart.EMPTY;
   }

   /** The chunk of the cell holding chunkX, chunkZ where a start of this kind may stand. */
   public ChunkPos getPotentialFeatureChunk(RandomSpreadConfig spread, long seed, WorldgenRandom random, int chunkX, int chunkZ) {
      // Example with spacing 32 and separation 8: chunkX 70 falls in cell 2, range is 24, and the
      // start's x lands in 64..87. That keeps it at least 8 chunks short of the next cell at 96.
      int spacing = spread.getSpacing();
      // floorDiv rather than / keeps negative chunks in their own cell. chunkX -5 gives cell -1
      // (chunks -32..-1), while -5 / 32 would give 0 and merge it into cell 0.
      int cellX = Math.floorDiv(chunkX, spacing);
      int cellZ = Math.floorDiv(chunkZ, spacing);
      // The cell coordinates are scaled by two fixed 64-bit multipliers and added to the world
      // seed and the salt. Neighbouring cells therefore draw different spots, and every chunk of
      // one cell rebuilds the same seed and gets the same answer. Kinds with different salts pick
      // different spots in the same cell.
      random.setSeed(seed + spread.getSalt() + (long)cellX * 0x9E3779B97F4A7C15L + (long)cellZ * 0xC2B2AE3D27D4EB4FL);
      // The offsets drawn below lie in 0..range-1, so separation must stay below spacing for range
      // to be positive.
      int range = spacing - spread.getSeparation();
      return new ChunkPos(cellX * spacing + random.nextInt(range), cellZ * spacing + random.nextInt(range));
   }

   /**
    * Whether a start of this kind may stand in the chunk. The checks stand under several names;
    * a kind overrides one of them, and a kind that overrides none may stand anywhere.
    */
   protected boolean isFeatureChunk(ChunkGenerator generator, BiomeSource biomeSource, long seed, WorldgenRandom random, int chunkX, int chunkZ, Biome biome, ChunkPos chunkPos, C config) {
      return this.isValidLocation(generator, biomeSource, seed, random, chunkX, chunkZ, biome, chunkPos, config);
   }

   /**
    * Middle link of the chain. Overriding it takes effect because isFeatureChunk only forwards
    * here, and canPlace is reached only while this link is left alone.
    */
   protected boolean isValidLocation(ChunkGenerator generator, BiomeSource biomeSource, long seed, WorldgenRandom random, int chunkX, int chunkZ, Biome biome, ChunkPos chunkPos, C config) {
      return this.canPlace(generator, biomeSource, seed, random, chunkX, chunkZ, biome, chunkPos, config);
   }

   protected boolean canPlace(ChunkGenerator generator, BiomeSource biomeSource, long seed, WorldgenRandom random, int chunkX, int chunkZ, Biome biome, ChunkPos chunkPos, C config) {
      return true;
   }

   /** Whether the start is placed without checking the biomes it covers. */
   protected boolean skipsBiomeCheck() {
      return false;
   }

   /** Whether only the spawns of this kind may appear inside it. */
   protected boolean isSpawnRestricted() {
      return false;
   }

   /** The monsters that spawn inside a structure of this kind; most have none of their own. */
   public List<MobSpawnSettings.SpawnEntry> getMonsterSpawns() {
      return this.getSpawns();
   }

   /** The monsters that spawn inside it, under the name the natural spawner reads. */
   public List<MobSpawnSettings.SpawnEntry> getSpecialEnemies() {
      return this.getMonsterSpawns();
   }

   /**
    * Overriding getSpawns or getSpawnEntries also feeds getMonsterSpawns and getSpecialEnemies,
    * since each of those only forwards down the chain.
    */
   public List<MobSpawnSettings.SpawnEntry> getSpawns() {
      return this.getSpawnEntries();
   }

   public List<MobSpawnSettings.SpawnEntry> getSpawnEntries() {
      // An immutable empty list, so a kind with spawns must override a link rather than add to
      // this result.
      return ImmutableList.of();
   }

   /** The creatures that spawn inside a structure of this kind; most have none of their own. */
   public List<MobSpawnSettings.SpawnEntry> getCreatureSpawns() {
      return ImmutableList.of();
   }

   /**
    * What makes the starts of this kind. The factory stands under several names; a kind
    * overrides one of them, and a kind that overrides none makes no starts (null).
    */
   public WorkerFactory<C> getStartFactory() {
      return this.workerFactory();
   }

   public WorkerFactory<C> workerFactory() {
      return this.getStructureFactory();
   }

   public WorkerFactory<C> getStructureFactory() {
      return this.getFactory();
   }

   /**
    * Null here, when no link is overridden, makes place return the empty start before any location
    * check runs, as for the plain kinds registered with empty bodies.
    */
   public WorkerFactory<C> getFactory() {
      return null;
   }

   public ConfiguredStructure<C, ? extends StructureFeature<C>> configured(C config) {
      return new ConfiguredStructure<>(this, config);
   }

   public Codec<ConfiguredStructure<C, StructureFeature<C>>> getCodec() {
      return this.configuredCodec;
   }

   /** Makes the start of a structure of this kind in a chunk. */
   public interface WorkerFactory<C extends FeatureConfig> {
      PieceStart<C> create(StructureFeature<C> feature, int chunkX, int chunkZ, MutableBoundingBox box, int references, long seed);
   }
}
