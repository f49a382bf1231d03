/*
 * Base class for world-generation features, plus the static table of registered instances. Each
 * instance turns its config codec into a codec that decodes a "config" field into a
 * ConfiguredFeature bound to that instance; configured builds the same pairing directly in code.
 * Subclasses implement place and share the setBlock helper and the block-type checks. The static
 * fields create one instance per name and register it in Registry3.FEATURE, in declaration order,
 * when the class initializes.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.Random;

/**
 * A feature is responsible for placing blocks or performing other actions in
 * the world.
 *
 * <p>Configured feature are a combination of a feature and a config, created
 * with {@link Feature#configured}.
 *
 * <p>Features are registered in {@link Registry3#FEATURE}.
 * 
 * @param <C> the config type feature requires
 */
public abstract class Feature<C extends FeatureConfig> {
	/**
	 * Generates the feature at {@code pos}.
	 * 
	 * @return whether the feature has been successfully generated
	 * 
	 * @param level the world accessed by the feature
	 * @param chunkGen chunk generator of the feature
	 * @param random random number generator
	 * @param pos position to generate the feature at
	 * @param config configuration of the feature
	 */
	public abstract boolean place(GeneratorLevel level, ChunkGenerator chunkGen, Random random, BlockPos pos, C config);

	/**
	 * Built once per instance in the constructor.
	 */
	private final Codec<ConfiguredFeature<C, Feature<C>>> CODEC;

	/**
	 * Creates a feature from the codec of its config.
	 * 
	 * @param codec the codec of the feature's config
	 */
	public Feature(Codec<C> codec) {
		// Decoding pairs the config with this instance; encoding writes back only
		// configured.config, so the feature itself never appears in this codec's output.
		this.CODEC = codec.fieldOf("config").xmap((config) -> {
			return new ConfiguredFeature<>(this, config);
		}, (configured) -> {
			return configured.config;
		}).codec();
	}

	/**
	 * Creates a configured feature entry with a config.
	 * 
	 * @param config the config to use
	 */
	public ConfiguredFeature<C, ?> configured(C config) {
		// Same pairing as the codec's decode path, built from a config already in hand.
		return new ConfiguredFeature<>(this, config);
	}

	/**
	 * Every placement goes through setBlockStateDefault with the fixed value 3, so all subclasses
	 * pass the same flag.
	 */
	protected void setBlock(BlockSetter setter, BlockPos pos, BlockStateImpl state) { setter.setBlockStateDefault(pos, state, 3); }

	/**
	 * True only for these four block instances, compared by identity.
	 */
	protected static boolean isStone(Block c) { return c == Blocks2.stone || c == Blocks2.granite || c == Blocks2.diorite || c == Blocks2.andesite; }

	/** The same check under the name that ClusterFeature uses. */
	protected static boolean isPlantBlock(Block c) { return isStone(c); }

	/**
	 * Dirt, coarse dirt, podzol, mycelium and grass block count as dirt-like, compared by
	 * identity.
	 */
	public static boolean isDirtLike(Block c) { return c == Blocks2.dirt || c == Blocks2.coarseDirt || c == Blocks2.podzol || c == Blocks2.mycelium || c == Blocks2.grassBlock; }

	/**
	 * Passes a predicate on the state's block to the filter's testBlocks; which states at pos get
	 * tested is up to ChunkFilter.
	 */
	public static boolean isSoilAt(ChunkFilter filter, BlockPos pos) { return filter.testBlocks(pos, (state) -> isDirtLike(state.getBlock())); }

	/**
	 * Like isSoilAt, but the predicate asks whether the state ticks randomly instead of whether
	 * its block is dirt-like.
	 */
	public static boolean isSoilAt2(ChunkFilter filter, BlockPos pos) { return filter.testBlocks(pos, BlockBehaviour.BlockStateBase::isRandomlyTicking); }

	/**
	 * Each registration runs as its static field initializes, top to bottom, the first time
	 * Feature is loaded; each field holds whatever register returns.
	 */
	public static final Feature<NoFeatureConfig> NO_OP = register("no_op", new EmptyFeature(NoFeatureConfig.CODEC));
	public static final Feature<TreeConfiguration> TREE = register("tree", new TreeFeature(TreeConfiguration.CODEC));
	/**
	 * Typed as RandomPatchFeature rather than Feature because register hands back the argument's
	 * own type F.
	 */
	public static final RandomPatchFeature<OffsetPlacementConfig> FLOWER = register("flower", new OffsetPlacement(OffsetPlacementConfig.CODEC));
	public static final RandomPatchFeature<OffsetPlacementConfig> NO_BONEMEAL_FLOWER = register("no_bonemeal_flower", new OffsetPlacement(OffsetPlacementConfig.CODEC));
	public static final Feature<OffsetPlacementConfig> RANDOM_PATCH = register("random_patch", new RandomPatchFeature2(OffsetPlacementConfig.CODEC));
	public static final Feature<StateProviderConfig> BLOCK_PILE = register("block_pile", new SurfaceDiscFeature(StateProviderConfig.CODEC));
	public static final Feature<NeighborBlockConfig> SPRING_FEATURE = register("spring_feature", new NeighborBlockFeature(NeighborBlockConfig.CODEC));
	public static final Feature<NoFeatureConfig> CHORUS_PLANT = register("chorus_plant", new HugeMushroomFeature(NoFeatureConfig.CODEC));
	public static final Feature<ReplaceBlockConfig> EMERALD_ORE = register("emerald_ore", new ReplaceBlockFeature(ReplaceBlockConfig.CODEC));
	public static final Feature<NoFeatureConfig> VOID_START_PLATFORM = register("void_start_platform", new SquareRingFeature(NoFeatureConfig.CODEC));
	public static final Feature<NoFeatureConfig> DESERT_WELL = register("desert_well", new IglooFeature(NoFeatureConfig.CODEC));
	public static final Feature<NoFeatureConfig> FOSSIL = register("fossil", new FossilFeature(NoFeatureConfig.CODEC));
	public static final Feature<HugeMushroomConfig> HUGE_RED_MUSHROOM = register("huge_red_mushroom", new LayeredCanopyFeature(HugeMushroomConfig.CODEC));
	public static final Feature<HugeMushroomConfig> HUGE_BROWN_MUSHROOM = register("huge_brown_mushroom", new HugeBrownMushroomFeature(HugeMushroomConfig.CODEC));
	public static final Feature<NoFeatureConfig> ICE_SPIKE = register("ice_spike", new IceSpikeFeature(NoFeatureConfig.CODEC));
	public static final Feature<NoFeatureConfig> GLOWSTONE_BLOB = register("glowstone_blob", new ChorusPlantFeature(NoFeatureConfig.CODEC));
	public static final Feature<NoFeatureConfig> FREEZE_TOP_LAYER = register("freeze_top_layer", new FreezeTopLayerFeature(NoFeatureConfig.CODEC));
	public static final Feature<NoFeatureConfig> VINES = register("vines", new SideBlockFeature(NoFeatureConfig.CODEC));
	public static final Feature<NoFeatureConfig> MONSTER_ROOM = register("monster_room", new DungeonFeature(NoFeatureConfig.CODEC));
	public static final Feature<NoFeatureConfig> BLUE_ICE = register("blue_ice", new ChorusFeature(NoFeatureConfig.CODEC));
	/**
	 * ICEBERG, FOREST_ROCK and LAKE all decode SimpleBlockConfig but place it through different
	 * subclasses.
	 */
	public static final Feature<SimpleBlockConfig> ICEBERG = register("iceberg", new IcebergFeature(SimpleBlockConfig.CODEC));
	public static final Feature<SimpleBlockConfig> FOREST_ROCK = register("forest_rock", new ClusterFeature(SimpleBlockConfig.CODEC));
	public static final Feature<DiskConfig2> DISK = register("disk", new WaterDiskFeature(DiskConfig2.CODEC));
	public static final Feature<DiskConfig2> ICE_PATCH = register("ice_patch", new IcePatchFeature(DiskConfig2.CODEC));
	public static final Feature<SimpleBlockConfig> LAKE = register("lake", new LakeFeature2(SimpleBlockConfig.CODEC));
	/**
	 * ORE and NO_SURFACE_ORE share OreConfig.CODEC, so one encoded config fits either feature.
	 */
	public static final Feature<OreConfig> ORE = register("ore", new HullOreFeature(OreConfig.CODEC));
	/**
	 * EndSpikeFeature falls back to its cached, game-time-derived layout when the config lists no
	 * spikes.
	 */
	public static final Feature<EndSpikeConfig> END_SPIKE = register("end_spike", new EndSpikeFeature(EndSpikeConfig.CODEC));
	public static final Feature<NoFeatureConfig> END_ISLAND = register("end_island", new DiscFeature(NoFeatureConfig.CODEC));
	public static final Feature<EndGatewayConfig> END_GATEWAY = register("end_gateway", new EndGatewayFeature(EndGatewayConfig.CODEC));
	/**
	 * Kept as the concrete OceanFloorBlockFeature type so callers can reach its own members
	 * without a cast.
	 */
	public static final OceanFloorBlockFeature SEAGRASS = register("seagrass", new OceanFloorBlockFeature(CarverConfig.CODEC));
	public static final Feature<NoFeatureConfig> KELP = register("kelp", new KelpFeature(NoFeatureConfig.CODEC));
	public static final Feature<NoFeatureConfig> FLAT_SOIL_PATCH = register("coral_tree", new CoralTreeFeature(NoFeatureConfig.CODEC));
	public static final Feature<NoFeatureConfig> CORAL_MUSHROOM = register("coral_mushroom", new CoralMushroomFeature(NoFeatureConfig.CODEC));
	public static final Feature<NoFeatureConfig> CORAL_CLAW = register("coral_claw", new BranchingTrunkFeature(NoFeatureConfig.CODEC));
	/**
	 * The config is read from a single "count" field through CountConfig.CODEC.
	 */
	public static final Feature<CountConfig> SEA_PICKLE = register("sea_pickle", new ScatteredBlocksFeature(CountConfig.CODEC));
	public static final Feature<NeighborCheckConfig> SIMPLE_BLOCK = register("simple_block", new NeighborCheckFeature(NeighborCheckConfig.CODEC));
	public static final Feature<CarverConfig> BAMBOO = register("bamboo", new PillarFeature(CarverConfig.CODEC));
	public static final Feature<HugeFungusConfig> HUGE_FUNGUS = register("huge_fungus", new HugeFungusFeature(HugeFungusConfig.CODEC));
	public static final Feature<StateProviderConfig> FLOWER_PATCH = register("nether_forest_vegetation", new FlowerFeature(StateProviderConfig.CODEC));
	public static final Feature<NoFeatureConfig> WEEPING_VINES = register("weeping_vines", new HangingColumnFeature(NoFeatureConfig.CODEC));
	public static final Feature<NoFeatureConfig> TWISTING_VINES = register("twisting_vines", new CactusFeature(NoFeatureConfig.CODEC));
	public static final Feature<ReachAndHeightConfig> BASALT_COLUMNS = register("basalt_columns", new BlockSpreadFeature(ReachAndHeightConfig.CODEC));
	public static final Feature<RimmedContentsConfig> FREEZE_LAYER = register("delta_feature", new DeltaFeature(RimmedContentsConfig.CODEC));
	public static final Feature<DiskConfig> NETHERRACK_REPLACE_BLOBS = register("netherrack_replace_blobs", new SpreadFeature(DiskConfig.CODEC));
	/**
	 * Heights for this feature are limited to 0 to 255 when decoded, by BlockHeightConfig.CODEC.
	 */
	public static final Feature<BlockHeightConfig> FILL_LAYER = register("fill_layer", new LayerFeature(BlockHeightConfig.CODEC));
	public static final SimpleBlockPatchFeature BONUS_CHEST = register("bonus_chest", new SimpleBlockPatchFeature(NoFeatureConfig.CODEC));
	public static final Feature<NoFeatureConfig> BASALT_PILLAR = register("basalt_pillar", new HangingVineFeature(NoFeatureConfig.CODEC));
	public static final Feature<OreConfig> NO_SURFACE_ORE = register("no_surface_ore", new ScatteredOreFeature(OreConfig.CODEC));
	public static final Feature<RandomSelectorConfig> RANDOM_SELECTOR = register("random_selector", new RandomSelectorFeature(RandomSelectorConfig.CODEC));
	public static final Feature<FeatureListConfig> SIMPLE_RANDOM_SELECTOR = register("simple_random_selector", new RandomFeatureFeature(FeatureListConfig.CODEC));
	public static final Feature<RandomBooleanFeatureConfig> RANDOM_BOOLEAN_SELECTOR = register("random_boolean_selector", new RandomBooleanSelectorFeature(RandomBooleanFeatureConfig.CODEC));
	public static final Feature<DecoratedFeatureConfig> DECORATED = register("decorated", new DecoratedFeature(DecoratedFeatureConfig.CODEC));
	
	/**
	 * The C bound ties F to a feature of some config type, and returning F keeps each field's
	 * concrete subclass type.
	 */
	private static <
			C extends FeatureConfig,
			F extends Feature<C>
		> F register(String name, F feature) {
		// The name is the registry key; the result of Registry3.register is returned as F.
		return Registry3.register(Registry3.FEATURE, name, feature);
	}

	/**
	 * Gets the codec for this feature type, which is a codec for a configured
	 * feature.
	 */
	public Codec<ConfiguredFeature<C, Feature<C>>> getCodec() {
		// Every call returns the same codec object created in the constructor.
		return CODEC;
	}
}
