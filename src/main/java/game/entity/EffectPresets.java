/*
 * Builds a table of biome definitions by numeric id. Each id's key is recorded in a local lookup
 * map, and the biome is registered in the dimension registry under that id and key. Class
 * initialization runs the field initializers first, so ids 1 and 127 are registered before the
 * static block adds the rest. getSpec later answers id-to-key lookups from the local map alone.
 * The ids are sparse: 0 through 50, then 127, then a scattered set from 129 to 173.
 */
package game.entity;

import it.unimi.dsi.fastutil.ints.Int2ObjectArrayMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

/**
 * The class is abstract and has only static members, so it is used only through its static state
 * and is never instantiated.
 */
public abstract class EffectPresets
{
    // Numeric ids mapped to their registry keys
    private static final Int2ObjectMap<ResourceKey<Biome>> specsById = new Int2ObjectArrayMap();

    /**
     * This runs during field initialization, which comes before the static block. specsById is
     * already assigned at this point because it is declared above. Both public constants hold
     * whatever Biome registerWithId returns, not necessarily the factory's object.
     */
    public static final Biome defaultSpec = registerSpec(1, BiomeKeys.plains, BiomeFactory.createPlainsBiome(false));
    /**
     * Id 127 stands apart from the 0 to 50 run that the static block fills in.
     */
    public static final Biome secondarySpec = registerSpec(127, BiomeKeys.theVoid, BiomeFactory.createVoidBiome());

    static {
        // Every id in this block differs from the others and from 1 and 127, so no entry in
        // specsById is overwritten. Reusing an id would make a later put silently replace the
        // earlier key.
        registerSpec(0, BiomeKeys.ocean, BiomeFactory.createWaterBiome(false));
        registerSpec(2, BiomeKeys.desert, BiomeFactory.createDesertBiome(0.125F, 0.05F, true, true, true));
        registerSpec(3, BiomeKeys.mountains, BiomeFactory.createHillsBiome(1.0F, 0.5F, TerrainType.DEFAULT, false));
        registerSpec(4, BiomeKeys.forest, BiomeFactory.createOpenWoodlandBiome(0.1F, 0.2F));
        registerSpec(5, BiomeKeys.taiga, BiomeFactory.createTaigaBiome(0.2F, 0.2F, false, false, true, false));
        registerSpec(6, BiomeKeys.swamp, BiomeFactory.createMarshBiome(-0.2F, 0.1F, false));
        registerSpec(7, BiomeKeys.river, BiomeFactory.createRiverBiome(-0.5F, 0.0F, 0.5F, 4159204, false));
        registerSpec(8, BiomeKeys.netherWastes, BiomeFactory.createNetherWastesBiome());
        registerSpec(9, BiomeKeys.theEnd, BiomeFactory.createSmallEndBiome());
        registerSpec(10, BiomeKeys.frozenOcean, BiomeFactory.createFrozenOceanBiome(false));
        registerSpec(11, BiomeKeys.frozenRiver, BiomeFactory.createRiverBiome(-0.5F, 0.0F, 0.0F, 3750089, true));
        registerSpec(12, BiomeKeys.snowyTundra, BiomeFactory.createIcyBiome(0.125F, 0.05F, false, false));
        registerSpec(13, BiomeKeys.snowyMountains, BiomeFactory.createIcyBiome(0.45F, 0.3F, false, true));
        registerSpec(14, BiomeKeys.mushroomFields, BiomeFactory.createMushroomBiome(0.2F, 0.3F));
        registerSpec(15, BiomeKeys.mushroomFieldShore, BiomeFactory.createMushroomBiome(0.0F, 0.025F));
        registerSpec(16, BiomeKeys.beach, BiomeFactory.createVariantBiome(0.0F, 0.025F, 0.8F, 0.4F, 4159204, false, false));
        registerSpec(17, BiomeKeys.desertHills, BiomeFactory.createDesertBiome(0.45F, 0.3F, false, true, false));
        registerSpec(18, BiomeKeys.woodedHills, BiomeFactory.createOpenWoodlandBiome(0.45F, 0.3F));
        registerSpec(19, BiomeKeys.taigaHills, BiomeFactory.createTaigaBiome(0.45F, 0.3F, false, false, false, false));
        registerSpec(20, BiomeKeys.mountainEdge, BiomeFactory.createHillsBiome(0.8F, 0.3F, TerrainType.PROTECTED, true));
        registerSpec(21, BiomeKeys.jungle, BiomeFactory.createShrubland());
        registerSpec(22, BiomeKeys.jungleHills, BiomeFactory.createDefaultBiome());
        registerSpec(23, BiomeKeys.jungleEdge, BiomeFactory.createJungleShelfBiome());
        registerSpec(24, BiomeKeys.deepOcean, BiomeFactory.createWaterBiome(true));
        registerSpec(25, BiomeKeys.stoneShore, BiomeFactory.createVariantBiome(0.1F, 0.8F, 0.2F, 0.3F, 4159204, false, true));
        registerSpec(26, BiomeKeys.snowyBeach, BiomeFactory.createVariantBiome(0.0F, 0.025F, 0.05F, 0.3F, 4020182, true, false));
        registerSpec(27, BiomeKeys.birchForest, BiomeFactory.createMeadowBiome(0.1F, 0.2F, false));
        registerSpec(28, BiomeKeys.birchForestHills, BiomeFactory.createMeadowBiome(0.45F, 0.3F, false));
        registerSpec(29, BiomeKeys.darkForest, BiomeFactory.createForestVariant(0.1F, 0.2F, false));
        registerSpec(30, BiomeKeys.snowyTaiga, BiomeFactory.createTaigaBiome(0.2F, 0.2F, true, false, false, true));
        registerSpec(31, BiomeKeys.snowyTaigaHills, BiomeFactory.createTaigaBiome(0.45F, 0.3F, true, false, false, false));
        registerSpec(32, BiomeKeys.giantTreeTaiga, BiomeFactory.createConiferBiome(0.2F, 0.2F, 0.3F, false));
        registerSpec(33, BiomeKeys.giantTreeTaigaHills, BiomeFactory.createConiferBiome(0.45F, 0.3F, 0.3F, false));
        registerSpec(34, BiomeKeys.woodedMountains, BiomeFactory.createHillsBiome(1.0F, 0.5F, TerrainType.PROTECTED, true));
        registerSpec(35, BiomeKeys.savanna, BiomeFactory.createSavannaVariant(0.125F, 0.05F, 1.2F, false, false));
        registerSpec(36, BiomeKeys.savannaPlateau, BiomeFactory.createSavannaPlateauBiome());
        registerSpec(37, BiomeKeys.badlands, BiomeFactory.createMesaBiome(0.1F, 0.2F, false));
        registerSpec(38, BiomeKeys.woodedBadlandsPlateau, BiomeFactory.createWoodedMesaBiome(1.5F, 0.025F));
        registerSpec(39, BiomeKeys.badlandsPlateau, BiomeFactory.createMesaBiome(1.5F, 0.025F, true));
        registerSpec(40, BiomeKeys.smallEndIslands, BiomeFactory.createBareBiome());
        registerSpec(41, BiomeKeys.endMidlands, BiomeFactory.createSandBiome());
        registerSpec(42, BiomeKeys.endHighlands, BiomeFactory.createGrassyBeachBiome());
        registerSpec(43, BiomeKeys.endBarrens, BiomeFactory.createBeachBiome());
        registerSpec(44, BiomeKeys.warmOcean, BiomeFactory.createLukewarmOceanBiome());
        registerSpec(45, BiomeKeys.lukewarmOcean, BiomeFactory.createWarmOceanBiome(false));
        registerSpec(46, BiomeKeys.coldOcean, BiomeFactory.createColdOceanBiome(false));
        registerSpec(47, BiomeKeys.deepWarmOcean, BiomeFactory.createSwampBiome());
        registerSpec(48, BiomeKeys.deepLukewarmOcean, BiomeFactory.createWarmOceanBiome(true));
        registerSpec(49, BiomeKeys.deepColdOcean, BiomeFactory.createColdOceanBiome(true));
        registerSpec(50, BiomeKeys.deepFrozenOcean, BiomeFactory.createFrozenOceanBiome(true));
        // The entries from 129 to 173 form a sparse run. Ids in the gaps, such as 135 to 139, 128
        // and 51 to 126, are never registered, and getSpec returns null for them.
        registerSpec(129, BiomeKeys.sunflowerPlains, BiomeFactory.createPlainsBiome(true));
        registerSpec(130,BiomeKeys.desertLakes, BiomeFactory.createDesertBiome(0.225F, 0.25F, false, false, false));
        registerSpec(131,BiomeKeys.gravellyMountains, BiomeFactory.createHillsBiome(1.0F, 0.5F, TerrainType.CONTINUE, false));
        registerSpec(132,BiomeKeys.flowerForest, BiomeFactory.createDenseWoodlandBiome());
        registerSpec(133,BiomeKeys.taigaMountains, BiomeFactory.createTaigaBiome(0.3F, 0.4F, false, true, false, false));
        registerSpec(134,BiomeKeys.swampHills, BiomeFactory.createMarshBiome(-0.1F, 0.3F, true));
        registerSpec(140,BiomeKeys.iceSpikes, BiomeFactory.createIcyBiome(0.425F, 0.45000002F, true, false));
        registerSpec(149,BiomeKeys.modifiedJungle, BiomeFactory.createMountainSlopeBiome());
        registerSpec(151,BiomeKeys.modifiedJungleEdge, BiomeFactory.createIceSpikesBiome());
        registerSpec(155,BiomeKeys.tallBirchForest, BiomeFactory.createMeadowBiome(0.2F, 0.4F, true));
        registerSpec(156,BiomeKeys.tallBirchHills, BiomeFactory.createMeadowBiome(0.55F, 0.5F, true));
        registerSpec(157,BiomeKeys.darkForestHills, BiomeFactory.createForestVariant(0.2F, 0.4F, true));
        registerSpec(158,BiomeKeys.snowyTaigaMountains, BiomeFactory.createTaigaBiome(0.3F, 0.4F, true, true, false, false));
        registerSpec(160,BiomeKeys.giantSpruceTaiga, BiomeFactory.createConiferBiome(0.2F, 0.2F, 0.25F, true));
        registerSpec(161,BiomeKeys.giantSpruceTaigaHills, BiomeFactory.createConiferBiome(0.2F, 0.2F, 0.25F, true));
        registerSpec(162,BiomeKeys.modifiedGravellyMountains, BiomeFactory.createHillsBiome(1.0F, 0.5F, TerrainType.CONTINUE, false));
        registerSpec(163,BiomeKeys.shatteredSavanna, BiomeFactory.createSavannaVariant(0.3625F, 1.225F, 1.1F, true, true));
        registerSpec(164,BiomeKeys.shatteredSavannaPlateau, BiomeFactory.createSavannaVariant(1.05F, 1.2125001F, 1.0F, true, true));
        registerSpec(165,BiomeKeys.erodedBadlands, BiomeFactory.createStonyBiome());
        registerSpec(166,BiomeKeys.modifiedWoodedBadlandsPlateau, BiomeFactory.createWoodedMesaBiome(0.45F, 0.3F));
        registerSpec(167,BiomeKeys.modifiedBadlandsPlateau, BiomeFactory.createMesaBiome(0.45F, 0.3F, true));
        registerSpec(168,BiomeKeys.bambooJungle, BiomeFactory.createMountainBiome());
        registerSpec(169,BiomeKeys.bambooJungleHills, BiomeFactory.createWideDefaultBiome());
        registerSpec(170,BiomeKeys.soulSandValley, BiomeFactory.createNetherFungusBiome());
        registerSpec(171,BiomeKeys.crimsonForest, BiomeFactory.createNetherForestBiome());
        registerSpec(172,BiomeKeys.warpedForest, BiomeFactory.createNetherDeltaBiome());
        registerSpec(173,BiomeKeys.basaltDeltas, BiomeFactory.createNetherBiome());
    }

    /**
     * This answers only from specsById; it never consults the dimension registry.
     */
    public static ResourceKey<Biome> getSpec(int i)
    {
        // Int2ObjectArrayMap scans its entries linearly, so each lookup costs time in proportion
        // to the 79 registered ids. An unregistered id yields the map's default return value,
        // which is null unless it has been changed.
        return specsById.get(i);
    }

    /**
     * Keeps two records for each id: the key in specsById, which getSpec uses, and the id, key and
     * biome together in the dimension registry.
     */
    private static Biome registerSpec(final int i, final ResourceKey<Biome> specKey, final Biome spec)
    {
        specsById.put(i, specKey);
        // The registry's return value is passed back rather than the spec argument, and that value
        // is what the public constants end up holding.
        return Registries.registerWithId(Registries.dimensionRegistry, i, specKey, spec);
    }
}
