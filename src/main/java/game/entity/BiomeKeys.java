/*
 * Builds a fixed set of biome registry keys as public static constants, so other code can refer to
 * a biome by a typed key instead of a raw id string. Each constant is made by the private helper
 * biomeKey, which wraps a lowercase id in a ResourceLocation and nests it under the
 * Registry3.BIOME registry key. All fields are set once, in the order written, when the class is
 * first initialized. Two uppercase fields are aliases that reuse earlier keys, while the last two
 * uppercase fields build new keys of their own.
 */
package game.entity;

/**
 * Abstract with only static members, so the constants are reached through the class name and the
 * class itself cannot be instantiated directly.
 */
public abstract class BiomeKeys {
   /**
    * Every id passed to biomeKey is a bare lowercase snake_case name with no namespace prefix, so
    * all keys get whatever namespace the one-argument ResourceLocation constructor assigns.
    */
   public static final ResourceKey<Biome> ocean = biomeKey("ocean");
   public static final ResourceKey<Biome> plains = biomeKey("plains");
   public static final ResourceKey<Biome> desert = biomeKey("desert");
   public static final ResourceKey<Biome> mountains = biomeKey("mountains");
   public static final ResourceKey<Biome> forest = biomeKey("forest");
   public static final ResourceKey<Biome> taiga = biomeKey("taiga");
   public static final ResourceKey<Biome> swamp = biomeKey("swamp");
   public static final ResourceKey<Biome> river = biomeKey("river");
   /**
    * Field names are the camelCase form of the id: for example "nether_wastes" becomes
    * netherWastes. Searching by id therefore needs the snake_case string, not the field name.
    */
   public static final ResourceKey<Biome> netherWastes = biomeKey("nether_wastes");
   public static final ResourceKey<Biome> theEnd = biomeKey("the_end");
   public static final ResourceKey<Biome> frozenOcean = biomeKey("frozen_ocean");
   public static final ResourceKey<Biome> frozenRiver = biomeKey("frozen_river");
   public static final ResourceKey<Biome> snowyTundra = biomeKey("snowy_tundra");
   public static final ResourceKey<Biome> snowyMountains = biomeKey("snowy_mountains");
   public static final ResourceKey<Biome> mushroomFields = biomeKey("mushroom_fields");
   public static final ResourceKey<Biome> mushroomFieldShore = biomeKey("mushroom_field_shore");
   public static final ResourceKey<Biome> beach = biomeKey("beach");
   public static final ResourceKey<Biome> desertHills = biomeKey("desert_hills");
   public static final ResourceKey<Biome> woodedHills = biomeKey("wooded_hills");
   public static final ResourceKey<Biome> taigaHills = biomeKey("taiga_hills");
   public static final ResourceKey<Biome> mountainEdge = biomeKey("mountain_edge");
   public static final ResourceKey<Biome> jungle = biomeKey("jungle");
   public static final ResourceKey<Biome> jungleHills = biomeKey("jungle_hills");
   public static final ResourceKey<Biome> jungleEdge = biomeKey("jungle_edge");
   public static final ResourceKey<Biome> deepOcean = biomeKey("deep_ocean");
   public static final ResourceKey<Biome> stoneShore = biomeKey("stone_shore");
   public static final ResourceKey<Biome> snowyBeach = biomeKey("snowy_beach");
   public static final ResourceKey<Biome> birchForest = biomeKey("birch_forest");
   public static final ResourceKey<Biome> birchForestHills = biomeKey("birch_forest_hills");
   public static final ResourceKey<Biome> darkForest = biomeKey("dark_forest");
   public static final ResourceKey<Biome> snowyTaiga = biomeKey("snowy_taiga");
   public static final ResourceKey<Biome> snowyTaigaHills = biomeKey("snowy_taiga_hills");
   public static final ResourceKey<Biome> giantTreeTaiga = biomeKey("giant_tree_taiga");
   public static final ResourceKey<Biome> giantTreeTaigaHills = biomeKey("giant_tree_taiga_hills");
   public static final ResourceKey<Biome> woodedMountains = biomeKey("wooded_mountains");
   public static final ResourceKey<Biome> savanna = biomeKey("savanna");
   public static final ResourceKey<Biome> savannaPlateau = biomeKey("savanna_plateau");
   public static final ResourceKey<Biome> badlands = biomeKey("badlands");
   public static final ResourceKey<Biome> woodedBadlandsPlateau = biomeKey("wooded_badlands_plateau");
   public static final ResourceKey<Biome> badlandsPlateau = biomeKey("badlands_plateau");
   public static final ResourceKey<Biome> smallEndIslands = biomeKey("small_end_islands");
   public static final ResourceKey<Biome> endMidlands = biomeKey("end_midlands");
   public static final ResourceKey<Biome> endHighlands = biomeKey("end_highlands");
   public static final ResourceKey<Biome> endBarrens = biomeKey("end_barrens");
   public static final ResourceKey<Biome> warmOcean = biomeKey("warm_ocean");
   public static final ResourceKey<Biome> lukewarmOcean = biomeKey("lukewarm_ocean");
   public static final ResourceKey<Biome> coldOcean = biomeKey("cold_ocean");
   public static final ResourceKey<Biome> deepWarmOcean = biomeKey("deep_warm_ocean");
   public static final ResourceKey<Biome> deepLukewarmOcean = biomeKey("deep_lukewarm_ocean");
   /**
    * An alias rather than a new key: it holds the very object stored in warmOcean, so an identity
    * check with == matches under either name. It must stay below the declaration of warmOcean.
    * Static fields are initialized top to bottom, so an earlier position would be a forward
    * reference the compiler rejects, or, if written as BiomeKeys.warmOcean, it would read null.
    */
   public static final ResourceKey<Biome> WARM_OCEAN = warmOcean;
   /**
    * Same aliasing as the line above, tied to deepWarmOcean. The declaration-order rule applies
    * here too: deepWarmOcean is declared first, so this field gets its non-null value.
    */
   public static final ResourceKey<Biome> DEEP_WARM_OCEAN = deepWarmOcean;
   public static final ResourceKey<Biome> deepColdOcean = biomeKey("deep_cold_ocean");
   public static final ResourceKey<Biome> deepFrozenOcean = biomeKey("deep_frozen_ocean");
   public static final ResourceKey<Biome> theVoid = biomeKey("the_void");
   public static final ResourceKey<Biome> sunflowerPlains = biomeKey("sunflower_plains");
   public static final ResourceKey<Biome> desertLakes = biomeKey("desert_lakes");
   public static final ResourceKey<Biome> gravellyMountains = biomeKey("gravelly_mountains");
   public static final ResourceKey<Biome> flowerForest = biomeKey("flower_forest");
   public static final ResourceKey<Biome> taigaMountains = biomeKey("taiga_mountains");
   public static final ResourceKey<Biome> swampHills = biomeKey("swamp_hills");
   public static final ResourceKey<Biome> iceSpikes = biomeKey("ice_spikes");
   public static final ResourceKey<Biome> modifiedJungle = biomeKey("modified_jungle");
   public static final ResourceKey<Biome> modifiedJungleEdge = biomeKey("modified_jungle_edge");
   public static final ResourceKey<Biome> tallBirchForest = biomeKey("tall_birch_forest");
   public static final ResourceKey<Biome> tallBirchHills = biomeKey("tall_birch_hills");
   public static final ResourceKey<Biome> darkForestHills = biomeKey("dark_forest_hills");
   public static final ResourceKey<Biome> snowyTaigaMountains = biomeKey("snowy_taiga_mountains");
   public static final ResourceKey<Biome> giantSpruceTaiga = biomeKey("giant_spruce_taiga");
   public static final ResourceKey<Biome> giantSpruceTaigaHills = biomeKey("giant_spruce_taiga_hills");
   public static final ResourceKey<Biome> modifiedGravellyMountains = biomeKey("modified_gravelly_mountains");
   public static final ResourceKey<Biome> shatteredSavanna = biomeKey("shattered_savanna");
   public static final ResourceKey<Biome> shatteredSavannaPlateau = biomeKey("shattered_savanna_plateau");
   public static final ResourceKey<Biome> erodedBadlands = biomeKey("eroded_badlands");
   public static final ResourceKey<Biome> modifiedWoodedBadlandsPlateau = biomeKey("modified_wooded_badlands_plateau");
   public static final ResourceKey<Biome> modifiedBadlandsPlateau = biomeKey("modified_badlands_plateau");
   public static final ResourceKey<Biome> bambooJungle = biomeKey("bamboo_jungle");
   public static final ResourceKey<Biome> bambooJungleHills = biomeKey("bamboo_jungle_hills");
   public static final ResourceKey<Biome> soulSandValley = biomeKey("soul_sand_valley");
   public static final ResourceKey<Biome> crimsonForest = biomeKey("crimson_forest");
   public static final ResourceKey<Biome> warpedForest = biomeKey("warped_forest");
   public static final ResourceKey<Biome> basaltDeltas = biomeKey("basalt_deltas");
   /**
    * Unlike WARM_OCEAN and DEEP_WARM_OCEAN, these uppercase fields are not aliases. Each calls
    * biomeKey with an id that appears nowhere else in this class, so each yields a distinct key.
    */
   public static final ResourceKey<Biome> OLD_GROWTH_PINE_TAIGA = biomeKey("old_growth_pine_taiga");
   public static final ResourceKey<Biome> WINDSWEPT_HILLS = biomeKey("windswept_hills");

   /**
    * Runs once for each constant during static initialization. It pairs the biome registry key
    * Registry3.BIOME with a location built from biomeId, typing the result as ResourceKey<Biome>.
    * If building the location or the key throws for any id, class initialization fails with an
    * ExceptionInInitializerError, and every constant in this class becomes unusable, not just the
    * one with the bad id.
    */
   private static ResourceKey<Biome> biomeKey(String biomeId) {
      // A new ResourceLocation is constructed on every call. Equal ids passed twice therefore give
      // two separate location objects; whether createNested then returns one shared key for them
      // depends on its own implementation.
      return ResourceKey.createNested(Registry3.BIOME, new ResourceLocation(biomeId));
   }
}
