/*
 * Builds configured world-generation features and enters each under a string key in
 * Registries.particleRegistry, keeping the returned object in a static field. All of this happens
 * in the static initializer, in declaration order, the first time any field is touched, DEFAULT
 * included. Two entries wrap their own Feature. Every other name goes through the one-argument
 * register and wraps Feature.NO_OP configured with NoFeatureConfig.INSTANCE. The typed entries at
 * the end go through placeholder, which only narrows the generic type of that same no-op object.
 */
package game.entity;

/**
 * The configured feature table. DEFAULT is the registry's default entry: the feature that places
 * nothing.
 */
public final class Particles {
   /**
    * Built the same way as the no-op entries but never passed to register, so this class gives it
    * no key. It is initialized first, before any registration runs.
    */
   public static final ConfiguredFeature<?, ?> DEFAULT = Feature.NO_OP.configured(NoFeatureConfig.INSTANCE);

   /**
    * Uses the two-argument register, where the caller supplies the configured feature, here built
    * from Feature.CHORUS_PLANT instead of NO_OP. The name serves only as the key.
    */
   public static final ConfiguredFeature<?, ?> CHORUS_PLANT = register("chorus_plant", Feature.CHORUS_PLANT.configured(NoFeatureConfig.INSTANCE));
   /**
    * END_ISLAND has its own Feature, yet END_GATEWAY further down is a no-op entry, so a shared
    * prefix says nothing about how an entry is built.
    */
   public static final ConfiguredFeature<?, ?> END_ISLAND = register("end_island", Feature.END_ISLAND.configured(NoFeatureConfig.INSTANCE));

   // The code names these features and no file gives their content: each is a placeholder,
   // registered under its name, that places nothing.
   public static final ConfiguredFeature<?, ?> COLD_SEAGRASS = register("cold_seagrass");
   /**
    * From here down, each line is a one-argument register call, which runs configured once per
    * name. The string literal is the key and is separate from the field name, so renaming a field
    * leaves its key unchanged.
    */
   public static final ConfiguredFeature<?, ?> CRIMSON_FUNGI_PLANTED = register("crimson_fungi_planted");
   public static final ConfiguredFeature<?, ?> DEEP_COLD_SEAGRASS = register("deep_cold_seagrass");
   public static final ConfiguredFeature<?, ?> DEEP_OCEAN_SEAGRASS = register("deep_ocean_seagrass");
   public static final ConfiguredFeature<?, ?> DEEP_WARM_SEAGRASS = register("deep_warm_seagrass");
   /**
    * Keys are lowercase copies of the field names, for example DELTA_LOCAL_MODIFICATION under
    * delta_local_modification. A typo on either side makes them disagree without any error.
    */
   public static final ConfiguredFeature<?, ?> DELTA_LOCAL_MODIFICATION = register("delta_local_modification");
   public static final ConfiguredFeature<?, ?> DELTA_UNDERGROUND_DECORATION = register("delta_underground_decoration");
   public static final ConfiguredFeature<?, ?> DELTA_UNDERGROUND_ORES = register("delta_underground_ores");
   public static final ConfiguredFeature<?, ?> DENSE_FOREST_FLOWERS = register("dense_forest_flowers");
   public static final ConfiguredFeature<?, ?> DENSE_FOREST_GRASS = register("dense_forest_grass");
   public static final ConfiguredFeature<?, ?> DENSE_FOREST_TREES = register("dense_forest_trees");
   public static final ConfiguredFeature<?, ?> DENSE_ICE = register("dense_ice");
   public static final ConfiguredFeature<?, ?> DESERT_DECORATION = register("desert_decoration");
   /**
    * Fields run strictly in source order, so the registry receives desert_decoration, then
    * desert_features, then desert_vegetation. Reordering lines changes the registration order.
    */
   public static final ConfiguredFeature<?, ?> DESERT_FEATURES = register("desert_features");
   public static final ConfiguredFeature<?, ?> DESERT_VEGETATION = register("desert_vegetation");
   public static final ConfiguredFeature<?, ?> END_GATEWAY = register("end_gateway");
   public static final ConfiguredFeature<?, ?> FOREST_FLOWERS = register("forest_flowers");
   public static final ConfiguredFeature<?, ?> FROZEN_OCEAN_DECORATION = register("frozen_ocean_decoration");
   public static final ConfiguredFeature<?, ?> FROZEN_OCEAN_FEATURES = register("frozen_ocean_features");
   public static final ConfiguredFeature<?, ?> ICEBERG = register("iceberg");
   public static final ConfiguredFeature<?, ?> ICE_SPIKES = register("ice_spikes");
   public static final ConfiguredFeature<?, ?> LAKE_FEATURE = register("lake_feature");
   public static final ConfiguredFeature<?, ?> LAKE_LAVA = register("lake_lava");
   public static final ConfiguredFeature<?, ?> LAKE_SURFACE = register("lake_surface");
   public static final ConfiguredFeature<?, ?> LAKE_WATER = register("lake_water");
   public static final ConfiguredFeature<?, ?> LOCAL_BOULDER = register("local_boulder");
   public static final ConfiguredFeature<?, ?> LOCAL_MODIFICATION = register("local_modification");
   public static final ConfiguredFeature<?, ?> LOCAL_MODIFICATION_EXTRA = register("local_modification_extra");
   public static final ConfiguredFeature<?, ?> MESA_VEGETATION = register("mesa_vegetation");
   /**
    * The whole list runs in one static initializer. If a registerWithName call throws, class
    * initialization fails with ExceptionInInitializerError, and every later use of Particles gets
    * NoClassDefFoundError.
    */
   public static final ConfiguredFeature<?, ?> NETHER_FOREST_PLANTS = register("nether_forest_plants");
   public static final ConfiguredFeature<?, ?> NETHER_FOREST_TREES = register("nether_forest_trees");
   public static final ConfiguredFeature<?, ?> NETHER_FOREST_VINES = register("nether_forest_vines");
   public static final ConfiguredFeature<?, ?> NETHER_SURFACE_DECORATION = register("nether_surface_decoration");
   public static final ConfiguredFeature<?, ?> NETHER_SURFACE_PATCH = register("nether_surface_patch");
   public static final ConfiguredFeature<?, ?> NETHER_SURFACE_STRUCTURE = register("nether_surface_structure");
   public static final ConfiguredFeature<?, ?> NETHER_VEGETAL_SPRING = register("nether_vegetal_spring");
   public static final ConfiguredFeature<?, ?> NETHER_VEGETATION = register("nether_vegetation");
   public static final ConfiguredFeature<?, ?> NETHER_WASTES_FIRE = register("nether_wastes_fire");
   public static final ConfiguredFeature<?, ?> NETHER_WASTES_FOSSILS = register("nether_wastes_fossils");
   public static final ConfiguredFeature<?, ?> NETHER_WASTES_PATCHES = register("nether_wastes_patches");
   public static final ConfiguredFeature<?, ?> NETHER_WASTES_PILLARS = register("nether_wastes_pillars");
   /**
    * Every entry shares the single NoFeatureConfig.INSTANCE as its configuration, and this class
    * keeps no per-entry state beyond the fields.
    */
   public static final ConfiguredFeature<?, ?> OCEAN_PLANTS = register("ocean_plants");
   public static final ConfiguredFeature<?, ?> OCEAN_SEAGRASS = register("ocean_seagrass");
   public static final ConfiguredFeature<?, ?> OCEAN_VEGETATION = register("ocean_vegetation");
   public static final ConfiguredFeature<?, ?> PLAINS_FLOWERS = register("plains_flowers");
   public static final ConfiguredFeature<?, ?> PLAINS_SHRUBS = register("plains_shrubs");
   /**
    * PLAINS_TREES is built from NO_OP like its neighbours, and TAIGA_TREES below is too. A name
    * that mentions trees does not make an entry a tree feature.
    */
   public static final ConfiguredFeature<?, ?> PLAINS_TREES = register("plains_trees");
   public static final ConfiguredFeature<?, ?> SAVANNA_VEGETATION = register("savanna_vegetation");
   public static final ConfiguredFeature<?, ?> SEA_PICKLES = register("sea_pickles");
   public static final ConfiguredFeature<?, ?> SURFACE_PILLARS = register("surface_pillars");
   public static final ConfiguredFeature<?, ?> SURFACE_ROCK = register("surface_rock");
   public static final ConfiguredFeature<?, ?> SURFACE_STRUCTURE = register("surface_structure");
   public static final ConfiguredFeature<?, ?> SWAMP_FLOWERS = register("swamp_flowers");
   public static final ConfiguredFeature<?, ?> SWAMP_GRASS = register("swamp_grass");
   public static final ConfiguredFeature<?, ?> SWAMP_SEAGRASS = register("swamp_seagrass");
   public static final ConfiguredFeature<?, ?> SWAMP_VEGETATION = register("swamp_vegetation");
   public static final ConfiguredFeature<?, ?> TAIGA_GRASS = register("taiga_grass");
   public static final ConfiguredFeature<?, ?> TAIGA_TREES = register("taiga_trees");
   public static final ConfiguredFeature<?, ?> TOP_LAYER_MODIFICATION = register("top_layer_modification");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_BOULDERS = register("underground_boulders");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_CLUSTERS = register("underground_clusters");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_CORAL = register("underground_coral");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_CRYSTAL = register("underground_crystal");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_DECORATION = register("underground_decoration");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_DECORATION_EXTRA = register("underground_decoration_extra");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_DECORATION_FOURTH = register("underground_decoration_fourth");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_DECORATION_THIRD = register("underground_decoration_third");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_DISKS = register("underground_disks");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_FOSSILS = register("underground_fossils");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_GRAVEL = register("underground_gravel");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_LICHEN = register("underground_lichen");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_MINERAL = register("underground_mineral");
   /**
    * Suffixes sort alphabetically, not by number, so underground_mineral_extra registers before
    * _fifth, then _fourth, then _third.
    */
   public static final ConfiguredFeature<?, ?> UNDERGROUND_MINERAL_EXTRA = register("underground_mineral_extra");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_MINERAL_FIFTH = register("underground_mineral_fifth");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_MINERAL_FOURTH = register("underground_mineral_fourth");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_MINERAL_THIRD = register("underground_mineral_third");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_MUSHROOMS = register("underground_mushrooms");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_ORE = register("underground_ore");
   /**
    * UNDERGROUND_ORE above and UNDERGROUND_ORES here are distinct keys one letter apart, each with
    * its own configured call. VEIN and VEINS below follow the same pattern.
    */
   public static final ConfiguredFeature<?, ?> UNDERGROUND_ORES = register("underground_ores");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_ORE_EXTRA = register("underground_ore_extra");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_ORE_THIRD = register("underground_ore_third");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_PATCHES = register("underground_patches");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_RUBBLE = register("underground_rubble");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_RUBBLE_EXTRA = register("underground_rubble_extra");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_RUIN = register("underground_ruin");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_SEAGRASS = register("underground_seagrass");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_SOULS = register("underground_souls");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_SPRINGS = register("underground_springs");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_STRUCTURE = register("underground_structure");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_VEIN = register("underground_vein");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_VEINS = register("underground_veins");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_VEIN_EXTRA = register("underground_vein_extra");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_VEIN_FIFTH = register("underground_vein_fifth");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_VEIN_FOURTH = register("underground_vein_fourth");
   /**
    * underground_vein_sixth registers after _fourth and before _third, again by alphabetical
    * position.
    */
   public static final ConfiguredFeature<?, ?> UNDERGROUND_VEIN_SIXTH = register("underground_vein_sixth");
   public static final ConfiguredFeature<?, ?> UNDERGROUND_VEIN_THIRD = register("underground_vein_third");
   /**
    * This class does not check for duplicate keys. A repeated literal would reach registerWithName
    * twice, and the outcome is up to that method.
    */
   public static final ConfiguredFeature<?, ?> VEGETAL_AQUATIC = register("vegetal_aquatic");
   public static final ConfiguredFeature<?, ?> VEGETAL_BAMBOO = register("vegetal_bamboo");
   public static final ConfiguredFeature<?, ?> VEGETAL_BAMBOO_EXTRA = register("vegetal_bamboo_extra");
   public static final ConfiguredFeature<?, ?> VEGETAL_BAMBOO_THIRD = register("vegetal_bamboo_third");
   public static final ConfiguredFeature<?, ?> VEGETAL_BERRY = register("vegetal_berry");
   public static final ConfiguredFeature<?, ?> VEGETAL_BLOOM = register("vegetal_bloom");
   public static final ConfiguredFeature<?, ?> VEGETAL_BRAMBLE = register("vegetal_bramble");
   public static final ConfiguredFeature<?, ?> VEGETAL_BREAKS = register("vegetal_breaks");
   public static final ConfiguredFeature<?, ?> VEGETAL_BUSH = register("vegetal_bush");
   public static final ConfiguredFeature<?, ?> VEGETAL_BUSH_EXTRA = register("vegetal_bush_extra");
   public static final ConfiguredFeature<?, ?> VEGETAL_BUSH_THIRD = register("vegetal_bush_third");
   public static final ConfiguredFeature<?, ?> VEGETAL_CACTUS = register("vegetal_cactus");
   public static final ConfiguredFeature<?, ?> VEGETAL_CANE = register("vegetal_cane");
   public static final ConfiguredFeature<?, ?> VEGETAL_CORAL = register("vegetal_coral");
   public static final ConfiguredFeature<?, ?> VEGETAL_CORAL_CLUSTER = register("vegetal_coral_cluster");
   public static final ConfiguredFeature<?, ?> VEGETAL_DOUBLE_FLOWER = register("vegetal_double_flower");
   public static final ConfiguredFeature<?, ?> VEGETAL_DOUBLE_FLOWER_EXTRA = register("vegetal_double_flower_extra");
   public static final ConfiguredFeature<?, ?> VEGETAL_FERN = register("vegetal_fern");
   public static final ConfiguredFeature<?, ?> VEGETAL_FERN_EXTRA = register("vegetal_fern_extra");
   public static final ConfiguredFeature<?, ?> VEGETAL_FERN_THIRD = register("vegetal_fern_third");
   public static final ConfiguredFeature<?, ?> VEGETAL_FLOWER = register("vegetal_flower");
   public static final ConfiguredFeature<?, ?> VEGETAL_FOREST = register("vegetal_forest");
   public static final ConfiguredFeature<?, ?> VEGETAL_FOREST_EXTRA = register("vegetal_forest_extra");
   public static final ConfiguredFeature<?, ?> VEGETAL_FOREST_FIFTH = register("vegetal_forest_fifth");
   public static final ConfiguredFeature<?, ?> VEGETAL_FOREST_FLOWER = register("vegetal_forest_flower");
   public static final ConfiguredFeature<?, ?> VEGETAL_FOREST_UNDERGROWTH = register("vegetal_forest_undergrowth");
   public static final ConfiguredFeature<?, ?> VEGETAL_GRASS_PATCH = register("vegetal_grass_patch");
   public static final ConfiguredFeature<?, ?> VEGETAL_HERB = register("vegetal_herb");
   public static final ConfiguredFeature<?, ?> VEGETAL_IVY = register("vegetal_ivy");
   public static final ConfiguredFeature<?, ?> VEGETAL_KELP = register("vegetal_kelp");
   public static final ConfiguredFeature<?, ?> VEGETAL_LEAF = register("vegetal_leaf");
   public static final ConfiguredFeature<?, ?> VEGETAL_LILY = register("vegetal_lily");
   public static final ConfiguredFeature<?, ?> VEGETAL_LILY_EXTRA = register("vegetal_lily_extra");
   public static final ConfiguredFeature<?, ?> VEGETAL_LILY_THIRD = register("vegetal_lily_third");
   public static final ConfiguredFeature<?, ?> VEGETAL_MEADOW = register("vegetal_meadow");
   public static final ConfiguredFeature<?, ?> VEGETAL_MOSS = register("vegetal_moss");
   public static final ConfiguredFeature<?, ?> VEGETAL_MOSS_PATCH = register("vegetal_moss_patch");
   public static final ConfiguredFeature<?, ?> VEGETAL_MUSHROOM_PATCH = register("vegetal_mushroom_patch");
   public static final ConfiguredFeature<?, ?> VEGETAL_ORCHID = register("vegetal_orchid");
   public static final ConfiguredFeature<?, ?> VEGETAL_ORCHID_EXTRA = register("vegetal_orchid_extra");
   public static final ConfiguredFeature<?, ?> VEGETAL_ORCHID_FOURTH = register("vegetal_orchid_fourth");
   public static final ConfiguredFeature<?, ?> VEGETAL_ORCHID_THIRD = register("vegetal_orchid_third");
   public static final ConfiguredFeature<?, ?> VEGETAL_PAD = register("vegetal_pad");
   public static final ConfiguredFeature<?, ?> VEGETAL_PETAL = register("vegetal_petal");
   public static final ConfiguredFeature<?, ?> VEGETAL_PLANT = register("vegetal_plant");
   public static final ConfiguredFeature<?, ?> VEGETAL_PLANT_EXTRA = register("vegetal_plant_extra");
   public static final ConfiguredFeature<?, ?> VEGETAL_REED = register("vegetal_reed");
   public static final ConfiguredFeature<?, ?> VEGETAL_ROOT = register("vegetal_root");
   public static final ConfiguredFeature<?, ?> VEGETAL_SAPLING = register("vegetal_sapling");
   public static final ConfiguredFeature<?, ?> VEGETAL_SAPLING_EXTRA = register("vegetal_sapling_extra");
   public static final ConfiguredFeature<?, ?> VEGETAL_SEEDLING = register("vegetal_seedling");
   public static final ConfiguredFeature<?, ?> VEGETAL_SHOOT = register("vegetal_shoot");
   public static final ConfiguredFeature<?, ?> VEGETAL_SHRUB = register("vegetal_shrub");
   public static final ConfiguredFeature<?, ?> VEGETAL_SPORE = register("vegetal_spore");
   public static final ConfiguredFeature<?, ?> VEGETAL_SPROUT = register("vegetal_sprout");
   public static final ConfiguredFeature<?, ?> VEGETAL_STALK = register("vegetal_stalk");
   public static final ConfiguredFeature<?, ?> VEGETAL_STEM = register("vegetal_stem");
   public static final ConfiguredFeature<?, ?> VEGETAL_STEM_EXTRA = register("vegetal_stem_extra");
   public static final ConfiguredFeature<?, ?> VEGETAL_SUGAR_CANE_PATCH = register("vegetal_sugar_cane_patch");
   public static final ConfiguredFeature<?, ?> VEGETAL_THICKET = register("vegetal_thicket");
   public static final ConfiguredFeature<?, ?> VEGETAL_TREE = register("vegetal_tree");
   public static final ConfiguredFeature<?, ?> VEGETAL_VINE = register("vegetal_vine");
   public static final ConfiguredFeature<?, ?> VEGETAL_WILLOW = register("vegetal_willow");
   public static final ConfiguredFeature<?, ?> VEGETAL_WILLOW_THIRD = register("vegetal_willow_third");
   public static final ConfiguredFeature<?, ?> VOID_TOP_LAYER = register("void_top_layer");
   public static final ConfiguredFeature<?, ?> WARM_OCEAN_FEATURES = register("warm_ocean_features");
   public static final ConfiguredFeature<?, ?> WARM_OCEAN_KELP = register("warm_ocean_kelp");
   public static final ConfiguredFeature<?, ?> WARM_SEAGRASS = register("warm_seagrass");
   /**
    * No field's initializer reads another field, so any reordering is legal Java. Its only effect
    * is the order in which keys reach the registry.
    */
   public static final ConfiguredFeature<?, ?> WARPED_FUNGI_PLANTED = register("warped_fungi_planted");

   // The features that the tree growers hand out, placeholders as above.
   public static final ConfiguredFeature<FeatureConfig, ?> DISABLED = placeholder("disabled");
   /**
    * This is the same no-op object as in the list above, but through placeholder the field type
    * names a config: FeatureConfig here, and TreeConfiguration for FANCY_OAK and OAK_TREE.
    */
   public static final ConfiguredFeature<FeatureConfig, ?> ENABLED = placeholder("enabled");
   /**
    * FC is inferred as TreeConfiguration from this field's type, yet the object was still
    * configured with NoFeatureConfig.INSTANCE.
    */
   public static final ConfiguredFeature<TreeConfiguration, ?> FANCY_OAK = placeholder("fancy_oak");
   public static final ConfiguredFeature<FeatureConfig, ?> FEATURE = placeholder("feature");
   public static final ConfiguredFeature<TreeConfiguration, ?> OAK_TREE = placeholder("oak_tree");
   public static final ConfiguredFeature<FeatureConfig, ?> SIMPLE_FEATURE = placeholder("simple_feature");

   /**
    * Allows no instances; every member is static.
    */
   private Particles() {
   }

   /**
    * The cast is unchecked. Erasure reduces it to a check against ConfiguredFeature, which always
    * passes, so no error arises here whatever FC the caller's field declares.
    */
   @SuppressWarnings("unchecked")
   private static <FC extends FeatureConfig> ConfiguredFeature<FC, ?> placeholder(String name) {
      // Delegates to the one-argument register, so typed entries are keyed and registered exactly
      // like the untyped ones.
      return (ConfiguredFeature<FC, ?>)register(name);
   }

   /**
    * Supplies the no-op feature for a bare name. Every registered entry except CHORUS_PLANT and
    * END_ISLAND is built here.
    */
   private static ConfiguredFeature<?, ?> register(String name) {
      return register(name, Feature.NO_OP.configured(NoFeatureConfig.INSTANCE));
   }

   /**
    * The only point where entries reach the registry. The field ends up holding this method's
    * return value, not its argument.
    */
   private static ConfiguredFeature<?, ?> register(String name, ConfiguredFeature<?, ?> feature) {
      // Registries.particleRegistry receives every key in this class, so moving the entries to
      // another registry changes only this line.
      return Registries.registerWithName(Registries.particleRegistry, name, feature);
   }
}
