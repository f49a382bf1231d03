/*
 * Declares named block tags as constants, all created through one shared registry key for the
 * "block" tag type. Static initialisation runs top to bottom, so ALL_TAGS is built first and each
 * later field then asks it for a named handle in declaration order. The handles carry only a name
 * here; which blocks belong to each tag is decided by the registry, not by this class. The two
 * static accessors pass through to the same registry key, so callers can list every tag created
 * here or reach the collection that resolves them.
 */
package game.entity;

import java.util.List;

public final class BlockTags
{
	/**
	 * Must stay above every createTag field. Static fields initialise in textual order, so moving
	 * this line below them would leave it null when createTag runs and throw during class loading.
	 * SerializedSet::blocks is handed to the registry as a method reference, so it is not called
	 * here.
	 */
	protected static final TagRegistryKey<Block> ALL_TAGS = TagRegistry.register(new ResourceLocation("block"), SerializedSet::blocks);
	/**
	 * Each constant holds whatever ALL_TAGS.createTag returns for its path string. The Java field
	 * name and the path string are separate, so renaming a field does not change the tag it looks
	 * up.
	 */
	public static final ElementTag.NamedTag<Block> WOOL = createTag("wool");
	public static final ElementTag.NamedTag<Block> PLANKS = createTag("planks");
	public static final ElementTag.NamedTag<Block> STONE_BRICKS = createTag("stone_bricks");
	public static final ElementTag.NamedTag<Block> WOODEN_BUTTONS = createTag("wooden_buttons");
	/**
	 * BUTTONS and WOODEN_BUTTONS are created as independent handles. Nothing in this class makes
	 * one tag include the other, and the same holds for the other general and narrower pairs
	 * below.
	 */
	public static final ElementTag.NamedTag<Block> BUTTONS = createTag("buttons");
	public static final ElementTag.NamedTag<Block> CARPETS = createTag("carpets");
	public static final ElementTag.NamedTag<Block> WOODEN_DOORS = createTag("wooden_doors");
	public static final ElementTag.NamedTag<Block> WOODEN_STAIRS = createTag("wooden_stairs");
	public static final ElementTag.NamedTag<Block> WOODEN_SLABS = createTag("wooden_slabs");
	public static final ElementTag.NamedTag<Block> WOODEN_FENCES = createTag("wooden_fences");
	public static final ElementTag.NamedTag<Block> PRESSURE_PLATES = createTag("pressure_plates");
	public static final ElementTag.NamedTag<Block> WOODEN_PRESSURE_PLATES = createTag("wooden_pressure_plates");
	public static final ElementTag.NamedTag<Block> STONE_PRESSURE_PLATES = createTag("stone_pressure_plates");
	public static final ElementTag.NamedTag<Block> WOODEN_TRAPDOORS = createTag("wooden_trapdoors");
	/**
	 * Like the earlier general and wooden pairs, DOORS and WOODEN_DOORS are separate handles, and
	 * any overlap in their contents comes from the registry's data.
	 */
	public static final ElementTag.NamedTag<Block> DOORS = createTag("doors");
	public static final ElementTag.NamedTag<Block> SAPLINGS = createTag("saplings");
	public static final ElementTag.NamedTag<Block> LOGS_THAT_BURN = createTag("logs_that_burn");
	public static final ElementTag.NamedTag<Block> LOGS = createTag("logs");
	public static final ElementTag.NamedTag<Block> DARK_OAK_LOGS = createTag("dark_oak_logs");
	public static final ElementTag.NamedTag<Block> OAK_LOGS = createTag("oak_logs");
	public static final ElementTag.NamedTag<Block> BIRCH_LOGS = createTag("birch_logs");
	public static final ElementTag.NamedTag<Block> ACACIA_LOGS = createTag("acacia_logs");
	public static final ElementTag.NamedTag<Block> JUNGLE_LOGS = createTag("jungle_logs");
	public static final ElementTag.NamedTag<Block> SPRUCE_LOGS = createTag("spruce_logs");
	public static final ElementTag.NamedTag<Block> CRIMSON_STEMS = createTag("crimson_stems");
	public static final ElementTag.NamedTag<Block> WARPED_STEMS = createTag("warped_stems");
	public static final ElementTag.NamedTag<Block> BANNERS = createTag("banners");
	public static final ElementTag.NamedTag<Block> SAND = createTag("sand");
	public static final ElementTag.NamedTag<Block> STAIRS = createTag("stairs");
	public static final ElementTag.NamedTag<Block> SLABS = createTag("slabs");
	public static final ElementTag.NamedTag<Block> WALLS = createTag("walls");
	public static final ElementTag.NamedTag<Block> ANVIL = createTag("anvil");
	public static final ElementTag.NamedTag<Block> RAILS = createTag("rails");
	public static final ElementTag.NamedTag<Block> LEAVES = createTag("leaves");
	public static final ElementTag.NamedTag<Block> TRAPDOORS = createTag("trapdoors");
	public static final ElementTag.NamedTag<Block> SMALL_FLOWERS = createTag("small_flowers");
	public static final ElementTag.NamedTag<Block> BEDS = createTag("beds");
	public static final ElementTag.NamedTag<Block> FENCES = createTag("fences");
	public static final ElementTag.NamedTag<Block> TALL_FLOWERS = createTag("tall_flowers");
	public static final ElementTag.NamedTag<Block> FLOWERS = createTag("flowers");
	public static final ElementTag.NamedTag<Block> PIGLIN_REPELLENTS = createTag("piglin_repellents");
	public static final ElementTag.NamedTag<Block> GOLD_ORES = createTag("gold_ores");
	public static final ElementTag.NamedTag<Block> NON_FLAMMABLE_WOOD = createTag("non_flammable_wood");
	public static final ElementTag.NamedTag<Block> FLOWER_POTS = createTag("flower_pots");
	public static final ElementTag.NamedTag<Block> ENDERMAN_HOLDABLE = createTag("enderman_holdable");
	public static final ElementTag.NamedTag<Block> ICE = createTag("ice");
	public static final ElementTag.NamedTag<Block> VALID_SPAWN = createTag("valid_spawn");
	public static final ElementTag.NamedTag<Block> IMPERMEABLE = createTag("impermeable");
	public static final ElementTag.NamedTag<Block> UNDERWATER_BONEMEALS = createTag("underwater_bonemeals");
	public static final ElementTag.NamedTag<Block> CORAL_BLOCKS = createTag("coral_blocks");
	public static final ElementTag.NamedTag<Block> WALL_CORALS = createTag("wall_corals");
	public static final ElementTag.NamedTag<Block> CORAL_PLANTS = createTag("coral_plants");
	public static final ElementTag.NamedTag<Block> CORALS = createTag("corals");
	public static final ElementTag.NamedTag<Block> BAMBOO_PLANTABLE_ON = createTag("bamboo_plantable_on");
	public static final ElementTag.NamedTag<Block> STANDING_SIGNS = createTag("standing_signs");
	public static final ElementTag.NamedTag<Block> WALL_SIGNS = createTag("wall_signs");
	public static final ElementTag.NamedTag<Block> SIGNS = createTag("signs");
	public static final ElementTag.NamedTag<Block> DRAGON_IMMUNE = createTag("dragon_immune");
	public static final ElementTag.NamedTag<Block> WITHER_IMMUNE = createTag("wither_immune");
	public static final ElementTag.NamedTag<Block> WITHER_SUMMON_BASE_BLOCKS = createTag("wither_summon_base_blocks");
	public static final ElementTag.NamedTag<Block> BEEHIVES = createTag("beehives");
	public static final ElementTag.NamedTag<Block> CROPS = createTag("crops");
	public static final ElementTag.NamedTag<Block> BEE_GROWABLES = createTag("bee_growables");
	public static final ElementTag.NamedTag<Block> PORTALS = createTag("portals");
	public static final ElementTag.NamedTag<Block> FIRE = createTag("fire");
	public static final ElementTag.NamedTag<Block> NYLIUM = createTag("nylium");
	public static final ElementTag.NamedTag<Block> WART_BLOCKS = createTag("wart_blocks");
	public static final ElementTag.NamedTag<Block> BEACON_BASE_BLOCKS = createTag("beacon_base_blocks");
	public static final ElementTag.NamedTag<Block> SOUL_SPEED_BLOCKS = createTag("soul_speed_blocks");
	public static final ElementTag.NamedTag<Block> WALL_POST_OVERRIDE = createTag("wall_post_override");
	public static final ElementTag.NamedTag<Block> CLIMBABLE = createTag("climbable");
	public static final ElementTag.NamedTag<Block> SHULKER_BOXES = createTag("shulker_boxes");
	public static final ElementTag.NamedTag<Block> HOGLIN_REPELLENTS = createTag("hoglin_repellents");
	public static final ElementTag.NamedTag<Block> SOUL_FIRE_BASE_BLOCKS = createTag("soul_fire_base_blocks");
	public static final ElementTag.NamedTag<Block> STRIDER_WARM_BLOCKS = createTag("strider_warm_blocks");
	public static final ElementTag.NamedTag<Block> CAMPFIRES = createTag("campfires");
	public static final ElementTag.NamedTag<Block> GUARDED_BY_PIGLINS = createTag("guarded_by_piglins");
	public static final ElementTag.NamedTag<Block> PREVENT_MOB_SPAWNING_INSIDE = createTag("prevent_mob_spawning_inside");
	public static final ElementTag.NamedTag<Block> FENCE_GATES = createTag("fence_gates");
	public static final ElementTag.NamedTag<Block> UNSTABLE_BOTTOM_CENTER = createTag("unstable_bottom_center");
	public static final ElementTag.NamedTag<Block> MUSHROOM_GROW_BLOCK = createTag("mushroom_grow_block");
	public static final ElementTag.NamedTag<Block> INFINIBURN_OVERWORLD = createTag("infiniburn_overworld");
	public static final ElementTag.NamedTag<Block> INFINIBURN_NETHER = createTag("infiniburn_nether");
	public static final ElementTag.NamedTag<Block> INFINIBURN_END = createTag("infiniburn_end");
	public static final ElementTag.NamedTag<Block> BASE_STONE_OVERWORLD = createTag("base_stone_overworld");
	/**
	 * The last tag created. A new tag added after this line is still registered before any
	 * accessor can run, because all static fields finish initialising before class initialisation
	 * completes.
	 */
	public static final ElementTag.NamedTag<Block> BASE_STONE_NETHER = createTag("base_stone_nether");

	/**
	 * Returns the registry key's own list of tags rather than a list built from these fields, so
	 * it reflects whatever ALL_TAGS holds.
	 */
	public static List<? extends ElementTag.NamedTag<Block>> getAllTags()
	{
		return ALL_TAGS.getAllTags();
	}

	/**
	 * Gives the registry behind ALL_TAGS, typed as a BiPalette of blocks, for callers that need
	 * the resolved collection instead of single named handles.
	 */
	public static BiPalette<Block> getTagCollection()
	{
		return ALL_TAGS.getRegistry();
	}

	/**
	 * The single path by which the constants above are made. It adds nothing to the name, so the
	 * string passed in is exactly the path given to the registry key.
	 */
	private static ElementTag.NamedTag<Block> createTag(String resourceName)
	{
		return ALL_TAGS.createTag(resourceName);
	}
}
