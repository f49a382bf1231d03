/*
 * Builds biome definitions from static factory methods. Each method fills a MobSpawnSettings
 * builder and a GenerationSettings builder, then hands both to a Biome.Builder along with climate
 * values and a BiomeAmbience. Most generation steps go through BiomeSpawnSetup helpers that
 * receive the same builder in turn, so the order of calls in each method fixes the order entries
 * reach it. Public methods choose flags and numbers and often forward to private cores
 * (createJungleBiome, createSavannaCore, createGenericBiome, createSurfaceOnlyBiome,
 * createOceanBiome with createSurfaceBuilder) that share the common assembly. No fields are kept;
 * every call creates new builders.
 */
package game.entity;

public class BiomeFactory {

  /**
   * Goes through createHillyBiome with depth 0.45, scale 0.3, pigWeight 10, pigMaxCount 1 and
   * endermanMaxCount 1, which sends it on to the jungle core with no wide, shelf or bamboo flag
   * set.
   */
  public static Biome createDefaultBiome() {
    return createHillyBiome(0.45f, 0.3f, 10, 1, 1);
  }

  /**
   * Shared forest core that takes a spawn builder the caller has already filled and only assembles
   * generation and climate. The dense flag switches two groups of vegetation steps. When true, it
   * adds DENSE_FOREST_TREES where the open variant adds corals, and later adds flowers, grass and
   * rushes where the open variant adds reeds, aquatics and shrubs. Climate is fixed at temperature
   * 0.7 and downfall 0.8, so only depth and scale vary between its two callers.
   */
  private static Biome createWoodlandBiome(float depth, float scale, boolean dense, MobSpawnSettings.Builder mobSettings) {
    GenerationSettings.Builder generationSettings = new GenerationSettings.Builder().surfaceBuilder(TerrainType.GRASS);
    // addBaseCarvers comes before the ruined portal start and addAirCarvers after it; the same
    // bracket recurs in most overworld factories here, with only the portal variant changing.
    BiomeSpawnSetup.addBaseCarvers(generationSettings);
    generationSettings.addStructureStart(ConfiguredStructures.RUINED_PORTAL);
    BiomeSpawnSetup.addAirCarvers(generationSettings);
    BiomeSpawnSetup.addLakeFeatures(generationSettings);
    BiomeSpawnSetup.addUndergroundRuins(generationSettings);
    // The tree-or-coral step sits between the underground ruins and the minerals in both branches,
    // so the dense trees take the slot the open variant gives to corals.
    if (dense) {    generationSettings.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.DENSE_FOREST_TREES);}
    else {    BiomeSpawnSetup.addVegetalCorals(generationSettings);}
    BiomeSpawnSetup.addUndergroundMinerals(generationSettings);
    BiomeSpawnSetup.addUndergroundVeins(generationSettings);
    BiomeSpawnSetup.addUndergroundOres(generationSettings);
    // This second switch on dense comes after the ore steps. A new woodland variant has to be
    // handled in both switches for its vegetation to stay consistent.
    if (dense) {
      generationSettings.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.DENSE_FOREST_FLOWERS);
      generationSettings.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.DENSE_FOREST_GRASS);
      BiomeSpawnSetup.addVegetalRushes(generationSettings);
    }
    else {
      BiomeSpawnSetup.addVegetalReeds(generationSettings);
      BiomeSpawnSetup.addVegetalAquatics(generationSettings);
      BiomeSpawnSetup.addVegetalShrubs(generationSettings);
    }
    BiomeSpawnSetup.addVegetalMossPatches(generationSettings);
    BiomeSpawnSetup.addVegetalPetals(generationSettings);
    BiomeSpawnSetup.addVegetalMosses(generationSettings);
    // Top-layer modifications close the list, as in the other overworld factories; the
    // surface-only and nether biomes do not call this helper.
    BiomeSpawnSetup.addTopLayerModifications(generationSettings);
    // Woodland climate: temperature 0.7 gives computeFoliageColor a modifier of 0.7 / 3 ≈ 0.233,
    // hue ≈ 0.6106 and saturation ≈ 0.523 before the conversion to RGB.
    return new Biome.Builder()
        .precipitation(Biome.Precipitation.RAIN)
        .biomeCategory(Biome.BiomeCategory.FOREST)
        .depth(depth)
        .scale(scale)
        .temperature(0.7f)
        .downfall(0.8f)
        .specialEffects(new BiomeAmbience.Builder()
            .fogColor(4159204)
            .waterColor(329011)
            .waterFogColor(12638463)
            .foliageColor(computeFoliageColor(0.7f))
                .ambientAdditionsSound(AmbientAdditionsSettings.NONE)
                .build())
        .mobSpawnSettings(mobSettings.build())
        .generationSettings(generationSettings.build())
        .build();
  }

  /**
   * Builds a taiga-category biome whose temperature comes from the caller and is reused for the
   * foliage color. Wolf, rabbit and sheep entries are added on top of addMonsterSpawns in every
   * case. With dense true the method then adds base spawns. Otherwise it adds ambient spawns and a
   * monster set with arguments 100, 25, 100. dense also chooses FOREST_FLOWERS over TAIGA_TREES
   * for the single vegetal feature placed after the ores.
   */
  public static Biome createConiferBiome(float depth, float scale, float temperature, boolean dense) {
    MobSpawnSettings.Builder mobSettings = new MobSpawnSettings.Builder();
    BiomeSpawnSetup.addMonsterSpawns(mobSettings);
    // Each SpawnEntry takes an entity type followed by three integers; the chain works because
    // addSpawn returns the same builder.
    mobSettings
        .addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.WOLF, 8, 4, 4))
        .addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.RABBIT, 4, 2, 3))
        .addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.SHEEP, 8, 2, 4));
    if (dense) {
      BiomeSpawnSetup.addBaseSpawns(mobSettings);
    }
    else {
      BiomeSpawnSetup.addAmbientSpawns(mobSettings);
      BiomeSpawnSetup.addMonsterSpawnSet(mobSettings, 100, 25, 100);
    }
    // Generation follows the same outline as createTaigaBiome, but adds local boulders before the
    // berries and places the one dense-controlled feature right after the ores.
    GenerationSettings.Builder generationSettings = new GenerationSettings.Builder().surfaceBuilder(TerrainType.TAIGA);
    BiomeSpawnSetup.addBaseCarvers(generationSettings);
    generationSettings.addStructureStart(ConfiguredStructures.RUINED_PORTAL);
    BiomeSpawnSetup.addAirCarvers(generationSettings);
    BiomeSpawnSetup.addLakeFeatures(generationSettings);
    BiomeSpawnSetup.addUndergroundRuins(generationSettings);
    BiomeSpawnSetup.addLocalBoulders(generationSettings);
    BiomeSpawnSetup.addVegetalBerries(generationSettings);
    BiomeSpawnSetup.addUndergroundMinerals(generationSettings);
    BiomeSpawnSetup.addUndergroundVeins(generationSettings);
    BiomeSpawnSetup.addUndergroundOres(generationSettings);
    generationSettings.addFeature(Light.Decoration.VEGETAL_DECORATION, dense ? Particles.FOREST_FLOWERS : Particles.TAIGA_TREES);
    BiomeSpawnSetup.addVegetalAquatics(generationSettings);
    BiomeSpawnSetup.addVegetalOrchids(generationSettings);
    BiomeSpawnSetup.addVegetalMossPatches(generationSettings);
    BiomeSpawnSetup.addVegetalPetals(generationSettings);
    BiomeSpawnSetup.addVegetalMosses(generationSettings);
    BiomeSpawnSetup.addVegetalFlowers(generationSettings);
    BiomeSpawnSetup.addTopLayerModifications(generationSettings);
    // Temperature and foliage color both read the caller's temperature, so the two stay in step
    // for any value passed in.
    return new Biome.Builder()
        .precipitation(Biome.Precipitation.RAIN)
        .biomeCategory(Biome.BiomeCategory.TAIGA)
        .depth(depth)
        .scale(scale)
        .temperature(temperature)
        .downfall(0.8f)
        .specialEffects(new BiomeAmbience.Builder()
            .fogColor(4159204)
            .waterColor(329011)
            .waterFogColor(12638463)
            .foliageColor(computeFoliageColor(temperature))
                .ambientAdditionsSound(AmbientAdditionsSettings.NONE)
                .build())
        .mobSpawnSettings(mobSettings.build())
        .generationSettings(generationSettings.build())
        .build();
  }

  /**
   * Builds a fixed nether biome with no parameters. The spawn settings are built immediately into
   * a MobSpawnSettings value rather than kept as a builder. The generation list is written inline
   * instead of through BiomeSpawnSetup helpers, apart from a final rubble step. Climate is fixed
   * at no precipitation, depth 0.1, scale 0.2, temperature 2.0 and downfall 0.0. The ambience adds
   * ash particles plus loop, additions, mood and music sounds, which the overworld factories leave
   * out.
   */
  public static Biome createNetherBiome() {
    // Built here, so the value is passed straight to mobSpawnSettings below instead of calling
    // build() at the end as the overworld factories do.
    MobSpawnSettings mobSettings = new MobSpawnSettings.Builder()
        .addSpawn(MobCategory.MONSTER,      new MobSpawnSettings.SpawnEntry(EntityType.ZOMBIE,   40, 1, 1))
        .addSpawn(MobCategory.MONSTER,      new MobSpawnSettings.SpawnEntry(EntityType.SKELETON, 100, 2, 5))
        .addSpawn(MobCategory.CREATURE,     new MobSpawnSettings.SpawnEntry(EntityType.COW,      60, 1, 2))
        .build();
    // addStructureStart, addCarver and addFeature all return the builder, which lets the whole
    // list be chained. Each addFeature call pairs a Light.Decoration value with a Particles entry.
    GenerationSettings.Builder generationSettings = new GenerationSettings.Builder().surfaceBuilder(TerrainType.NETHERRACK)
        .addStructureStart(ConfiguredStructures.RUINED_PORTAL_NETHER)
        .addCarver(Light.LightLayer.AIR, Recipes.CAVE_CARVER)
        .addStructureStart(ConfiguredStructures.BASTION_REMNANT)
        .addFeature(Light.Decoration.SURFACE_STRUCTURES, Particles.NETHER_SURFACE_STRUCTURE)
        .addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.NETHER_VEGETATION)
        .addFeature(Light.Decoration.SURFACE_STRUCTURES, Particles.NETHER_SURFACE_DECORATION)
        .addFeature(Light.Decoration.SURFACE_STRUCTURES, Particles.NETHER_SURFACE_PATCH)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.PLAINS_FLOWERS)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_LICHEN)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_VEINS)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_GRAVEL)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_CORAL)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_SPRINGS)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_FOSSILS)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_MUSHROOMS)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_DISKS)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_SOULS)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_SEAGRASS)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_BOULDERS)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_ORES);
    // The one helper call comes after the chain, so rubble is appended after all the inline
    // underground entries.
    BiomeSpawnSetup.addUndergroundRubble(generationSettings);
    // At temperature 2.0 the foliage modifier is 2.0 / 3 ≈ 0.667, giving hue ≈ 0.5889 and
    // saturation ≈ 0.567. The nether, mesa and desert factories here all use this same
    // temperature.
    return new Biome.Builder()
        .precipitation(Biome.Precipitation.NONE)
        .biomeCategory(Biome.BiomeCategory.NETHER)
        .depth(0.1f)
        .scale(0.2f)
        .temperature(2.0f)
        .downfall(0.0f)
        .specialEffects(  new BiomeAmbience.Builder()
            .fogColor(4159204)
            .waterColor(4341314)
            .waterFogColor(6840176)
            .foliageColor(computeFoliageColor(2.0f))
            .particleConfig(new RandomChance(ParticleTypes.ASH, 0.118093334f))
            .ambientLoopSound(SoundEvents.AMBIENT_LOOP)
            .ambientAdditionsSound(new AmbientAdditionsSettings(SoundEvents.AMBIENT_ADDITIONS_SOUND, 6000, 8, 2.0))
            .ambientMoodSound(new TickSound(SoundEvents.MOOD, 0.0111))
            .ambientMusic(Cooldowns.createCooldown(SoundEvents.LOOP))
                .build())
        .mobSpawnSettings(mobSettings)
        .generationSettings(generationSettings.build())
        .build();
  }

  /**
   * Builds an extreme-hills biome whose surface builder comes from the caller rather than a
   * TerrainType constant. A spider entry is inserted between the monster and base spawn helpers.
   * The flowers flag only chooses shoots over sugar cane. Everything else is the same for both
   * values, including the mountain ruined portal and the extra local-modification and lichen
   * steps. Climate is fixed at temperature 0.2 and downfall 0.3, so foliage uses a modifier of
   * about 0.0667, hue ≈ 0.6189 and saturation ≈ 0.507.
   */
  public static Biome createHillsBiome(float depth, float scale, ConfiguredSurfaceBuilder<SurfaceBuilderConfig> surface, boolean flowers) {
    MobSpawnSettings.Builder mobSettings = new MobSpawnSettings.Builder();
    BiomeSpawnSetup.addMonsterSpawns(mobSettings);
    mobSettings.addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.SPIDER, 5, 4, 6));
    BiomeSpawnSetup.addBaseSpawns(mobSettings);
    GenerationSettings.Builder generationSettings = new GenerationSettings.Builder().surfaceBuilder(surface);
    BiomeSpawnSetup.addBaseCarvers(generationSettings);
    generationSettings.addStructureStart(ConfiguredStructures.RUINED_PORTAL_MOUNTAIN);
    BiomeSpawnSetup.addAirCarvers(generationSettings);
    BiomeSpawnSetup.addLakeFeatures(generationSettings);
    BiomeSpawnSetup.addUndergroundRuins(generationSettings);
    BiomeSpawnSetup.addUndergroundMinerals(generationSettings);
    BiomeSpawnSetup.addUndergroundVeins(generationSettings);
    BiomeSpawnSetup.addUndergroundOres(generationSettings);
    if (flowers) {
      BiomeSpawnSetup.addVegetalShoots(generationSettings);    }
    else {
      BiomeSpawnSetup.addVegetalSugarCane(generationSettings);
    }
    BiomeSpawnSetup.addVegetalAquatics(generationSettings);
    BiomeSpawnSetup.addVegetalRushes(generationSettings);
    BiomeSpawnSetup.addVegetalMossPatches(generationSettings);
    BiomeSpawnSetup.addVegetalPetals(generationSettings);
    BiomeSpawnSetup.addVegetalMosses(generationSettings);
    // Local modifications and underground lichen appear only in this factory's sequence, after the
    // mosses and before the top-layer step.
    BiomeSpawnSetup.addLocalModifications(generationSettings);
    BiomeSpawnSetup.addUndergroundLichen(generationSettings);
    BiomeSpawnSetup.addTopLayerModifications(generationSettings);
    return new Biome.Builder()
        .precipitation(Biome.Precipitation.RAIN)
        .biomeCategory(Biome.BiomeCategory.EXTREME_HILLS)
        .depth(depth)
        .scale(scale)
        .temperature(0.2f)
        .downfall(0.3f)
        .specialEffects(new BiomeAmbience.Builder()
            .fogColor(4159204)
            .waterColor(329011)
            .waterFogColor(12638463)
            .foliageColor(computeFoliageColor(0.2f))
            .ambientAdditionsSound(AmbientAdditionsSettings.NONE)
            .build())
        .mobSpawnSettings(mobSettings.build())
        .generationSettings(generationSettings.build())
        .build();
  }

  /**
   * Builds a forest-category biome with monster and base spawns, fixed temperature 0.6 and
   * downfall 0.6, and depth and scale from the caller. sparse picks addVegetalLeaves over
   * addVegetalTrees at the single switch after the ores. Foliage modifier 0.2 gives hue ≈ 0.6122
   * and saturation 0.52.
   */
  public static Biome createMeadowBiome(float depth, float scale, boolean sparse) {
    MobSpawnSettings.Builder mobSettings = new MobSpawnSettings.Builder();
    BiomeSpawnSetup.addMonsterSpawns(mobSettings);
    BiomeSpawnSetup.addBaseSpawns(mobSettings);
    GenerationSettings.Builder generationSettings = new GenerationSettings.Builder().surfaceBuilder(TerrainType.GRASS);
    BiomeSpawnSetup.addBaseCarvers(generationSettings);
    generationSettings.addStructureStart(ConfiguredStructures.RUINED_PORTAL);
    BiomeSpawnSetup.addAirCarvers(generationSettings);
    BiomeSpawnSetup.addLakeFeatures(generationSettings);
    BiomeSpawnSetup.addUndergroundRuins(generationSettings);
    BiomeSpawnSetup.addVegetalCorals(generationSettings);
    BiomeSpawnSetup.addUndergroundMinerals(generationSettings);
    BiomeSpawnSetup.addUndergroundVeins(generationSettings);
    BiomeSpawnSetup.addUndergroundOres(generationSettings);
    if (sparse) {
      BiomeSpawnSetup.addVegetalLeaves(generationSettings);
    }
    else {
      BiomeSpawnSetup.addVegetalTrees(generationSettings);
    }
    BiomeSpawnSetup.addVegetalAquatics(generationSettings);
    BiomeSpawnSetup.addVegetalShrubs(generationSettings);
    BiomeSpawnSetup.addVegetalMossPatches(generationSettings);
    BiomeSpawnSetup.addVegetalPetals(generationSettings);
    BiomeSpawnSetup.addVegetalMosses(generationSettings);
    BiomeSpawnSetup.addTopLayerModifications(generationSettings);
    return new Biome.Builder()
        .precipitation(Biome.Precipitation.RAIN)
        .biomeCategory(Biome.BiomeCategory.FOREST)
        .depth(depth)
        .scale(scale)
        .temperature(0.6f)
        .downfall(0.6f)
        .specialEffects(new BiomeAmbience.Builder()
            .fogColor(4159204)
            .waterColor(329011)
            .waterFogColor(12638463)
            .foliageColor(computeFoliageColor(0.6f))
            .ambientAdditionsSound(AmbientAdditionsSettings.NONE)
                .build())
        .mobSpawnSettings(mobSettings.build())
        .generationSettings(generationSettings.build())
        .build();
  }

  /**
   * Turns a biome temperature into a foliage RGB value by scaling the temperature into a modifier,
   * then shifting hue and saturation linearly with the value held at 1.0. The ratio temperature /
   * 3 is passed to MathHelper.clamp with bounds -1 and 1, which only comes into play beyond ±3;
   * every temperature used here lies between -0.5 and 2.0. Warmer input lowers the hue and raises
   * saturation: 0.0 gives hue 0.62222224 and saturation 0.5, while -0.5 gives a modifier ≈ -0.167,
   * hue ≈ 0.6306 and saturation ≈ 0.483.
   */
  private static int computeFoliageColor(float temperature) {
    float temperatureModifier = MathHelper.clamp(temperature / 3.0f, -1.0f, 1.0f);
    return MathHelper.hsvToRgb(0.62222224f - temperatureModifier * 0.05f, 0.5f + temperatureModifier * 0.1f, 1.0f);
  }

  /**
   * Forwards to createGenericBiome with the BADLANDS surface. Its forest argument fills the flag
   * slot, which picks the mountain ruined portal, and the last slot is always false, so
   * addVegetalStalks is never added on this path.
   */
  public static Biome createMesaBiome(float depth, float scale, boolean forest) {
    return createGenericBiome(TerrainType.BADLANDS, depth, scale, forest, false);
  }

  /**
   * Builds a river biome whose frozen flag changes three things. The creeper entry's second
   * argument becomes 1 instead of 100, a DENSE_ICE feature is added before the top-layer step, and
   * precipitation becomes snow instead of rain. The waterColor argument is applied to fogColor,
   * while the ambience's water color stays fixed. There is no addBaseCarvers call; the list starts
   * with the mineshaft and ruined portal starts.
   */
  public static Biome createRiverBiome(float depth, float scale, float temperature, int waterColor, boolean frozen) {
    MobSpawnSettings.Builder mobSettings = new MobSpawnSettings.Builder()
        .addSpawn(MobCategory.WATER_CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.SQUID, 2, 1, 4))
        .addSpawn(MobCategory.WATER_AMBIENT,  new MobSpawnSettings.SpawnEntry(EntityType.COD, 5, 1, 5));
    BiomeSpawnSetup.addBaseSpawns(mobSettings);
    // The creeper entry is added after addBaseSpawns, so it follows the base entries in the
    // builder.
    mobSettings.addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnEntry(EntityType.CREEPER, frozen ? 1 : 100, 1, 1));
    GenerationSettings.Builder generationSettings = new GenerationSettings.Builder()
        .surfaceBuilder(TerrainType.GRASS);
    generationSettings.addStructureStart(ConfiguredStructures.MINESHAFT);
    generationSettings.addStructureStart(ConfiguredStructures.RUINED_PORTAL);
    BiomeSpawnSetup.addAirCarvers(generationSettings);
    BiomeSpawnSetup.addLakeFeatures(generationSettings);
    BiomeSpawnSetup.addUndergroundRuins(generationSettings);
    BiomeSpawnSetup.addUndergroundMinerals(generationSettings);
    BiomeSpawnSetup.addUndergroundVeins(generationSettings);
    BiomeSpawnSetup.addUndergroundOres(generationSettings);
    BiomeSpawnSetup.addVegetalBamboo(generationSettings);
    BiomeSpawnSetup.addVegetalAquatics(generationSettings);
    BiomeSpawnSetup.addVegetalRushes(generationSettings);
    BiomeSpawnSetup.addVegetalMossPatches(generationSettings);
    BiomeSpawnSetup.addVegetalPetals(generationSettings);
    BiomeSpawnSetup.addVegetalMosses(generationSettings);
    // Ice goes after the mosses and before the top-layer step, so a frozen river's list is the
    // unfrozen list with one extra entry in that slot.
    if (frozen) {generationSettings.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.DENSE_ICE);}
    BiomeSpawnSetup.addTopLayerModifications(generationSettings);

    return new Biome.Builder()
        .precipitation(frozen ? Biome.Precipitation.SNOW : Biome.Precipitation.RAIN)
        .biomeCategory(Biome.BiomeCategory.RIVER)
        .depth(depth)
        .scale(scale)
        .temperature(temperature)
        .downfall(0.5f)
        .specialEffects(new BiomeAmbience.Builder()
        .fogColor(waterColor)
        .waterColor(329011)
        .waterFogColor(12638463)
            .foliageColor(computeFoliageColor(temperature))
            .ambientAdditionsSound(AmbientAdditionsSettings.NONE)
                .build())
        .mobSpawnSettings(mobSettings.build())
        .generationSettings(generationSettings.build())
        .build();
  }

  /**
   * Builds a plains biome with fixed depth 0.125, scale 0.05, temperature 0.8 and downfall 0.4.
   * When sunflower is false, disableSpawning is called after the common creature spawns, village
   * and pillager-outpost starts are placed before the base carvers, and petals are added. When
   * true, none of those happen. Instead, PLAINS_TREES, PLAINS_SHRUBS and TAIGA_GRASS are inserted
   * at three fixed points in the shared sequence. Foliage modifier ≈ 0.267 gives hue ≈ 0.6089 and
   * saturation ≈ 0.527.
   */
  public static Biome createPlainsBiome(boolean sunflower) {
    MobSpawnSettings.Builder mobSettings = new MobSpawnSettings.Builder();
    BiomeSpawnSetup.addCommonCreatureSpawns(mobSettings);
    if (!sunflower)
        mobSettings.disableSpawning();

    GenerationSettings.Builder generationSettings = new GenerationSettings.Builder()
        .surfaceBuilder(TerrainType.GRASS);
    if (!sunflower) {
      generationSettings.addStructureStart(ConfiguredStructures.VILLAGE_PLAINS).addStructureStart(ConfiguredStructures.PILLAGER_OUTPOST);
    }
    BiomeSpawnSetup.addBaseCarvers(generationSettings);
    generationSettings.addStructureStart(ConfiguredStructures.RUINED_PORTAL);
    BiomeSpawnSetup.addAirCarvers(generationSettings);
    BiomeSpawnSetup.addLakeFeatures(generationSettings);
    BiomeSpawnSetup.addUndergroundRuins(generationSettings);
    BiomeSpawnSetup.addVegetalHerbs(generationSettings);
    // The sunflower-only features are interleaved with the shared helpers rather than grouped, so
    // each keeps its position relative to herbs, hedges and moss patches.
    if (sunflower) {generationSettings.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.PLAINS_TREES);}
    BiomeSpawnSetup.addUndergroundMinerals(generationSettings);
    BiomeSpawnSetup.addUndergroundVeins(generationSettings);
    BiomeSpawnSetup.addUndergroundOres(generationSettings);
    BiomeSpawnSetup.addVegetalHedges(generationSettings);
    if (sunflower) {generationSettings.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.PLAINS_SHRUBS);}
    BiomeSpawnSetup.addVegetalMossPatches(generationSettings);
    if (sunflower) {
      generationSettings.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.TAIGA_GRASS);
    }
    else {
      BiomeSpawnSetup.addVegetalPetals(generationSettings);
    }
    BiomeSpawnSetup.addVegetalMosses(generationSettings);
    BiomeSpawnSetup.addTopLayerModifications(generationSettings);
    return new Biome.Builder()
        .precipitation(Biome.Precipitation.RAIN)
        .biomeCategory(Biome.BiomeCategory.PLAINS)
        .depth(0.125f)
        .scale(0.05f)
        .temperature(0.8f)
        .downfall(0.4f)
        .specialEffects(new BiomeAmbience.Builder()
                .fogColor(4159204)
                .waterColor(329011)
                .waterFogColor(12638463)
                .foliageColor(computeFoliageColor(0.8f))
                .ambientAdditionsSound(AmbientAdditionsSettings.NONE)
                .build())
        .mobSpawnSettings(mobSettings.build())
        .generationSettings(generationSettings.build())
        .build();
  }

  /**
   * Common ocean assembly. Callers supply a finished spawn builder, a generation builder that
   * already has its top-layer step, and fog and water colors. The flag named warm only selects
   * depth: -1.8 when true, -1.0 when false. createColdOceanBiome and createWarmOceanBiome pass
   * their deep flag, createWaterBiome passes warm, createSwampBiome passes true and
   * createLukewarmOceanBiome false. Temperature 0.5 is fixed, giving a foliage modifier ≈ 0.167,
   * hue ≈ 0.6139 and saturation ≈ 0.517.
   */
  private static Biome createOceanBiome(MobSpawnSettings.Builder mobSettings, int fogColor, int waterColor, boolean warm, GenerationSettings.Builder generationSettings) {
    return new Biome.Builder()
        .precipitation(Biome.Precipitation.RAIN)
        .biomeCategory(Biome.BiomeCategory.OCEAN)
        .depth(warm ? -1.8f : -1.0f)
        .scale(0.1f)
        .temperature(0.5f)
        .downfall(0.5f)
        .specialEffects(new BiomeAmbience.Builder()
         .fogColor(fogColor)
         .waterColor(waterColor)
         .waterFogColor(12638463)
         .foliageColor(computeFoliageColor(0.5f))
         .ambientAdditionsSound(AmbientAdditionsSettings.NONE)
         .build())
        .mobSpawnSettings(mobSettings.build())
        .generationSettings(generationSettings.build())
        .build();
  }

  /**
   * Builds a snowy biome with temperature 0.0 and creature generation probability 0.07. forest
   * switches the surface to ICE_SPIKES and adds iceberg and ice-spike surface features; wide swaps
   * in the mountain ruined portal. Village, igloo and pillager-outpost starts appear only when
   * both flags are false. The outpost is added after the base carvers, while village and igloo go
   * before them, so merging the two guarded steps would change the order.
   */
  public static Biome createIcyBiome(float depth, float scale, boolean forest, boolean wide) {
    MobSpawnSettings.Builder mobSettings = (new MobSpawnSettings.Builder()).creatureGenerationProbability(0.07f);
    BiomeSpawnSetup.addSnowySpawns(mobSettings);
    // Surface choice and the iceberg features both follow forest, so the ICE_SPIKES surface and
    // the spike features always appear together.
    GenerationSettings.Builder generationSettings = new GenerationSettings.Builder().surfaceBuilder(forest ? TerrainType.ICE_SPIKES : TerrainType.GRASS);
    if (!forest && !wide) {generationSettings.addStructureStart(ConfiguredStructures.VILLAGE_SNOWY).addStructureStart(ConfiguredStructures.IGLOO);}
    BiomeSpawnSetup.addBaseCarvers(generationSettings);
    if (!forest && !wide) {generationSettings.addStructureStart(ConfiguredStructures.PILLAGER_OUTPOST);}
    generationSettings.addStructureStart(wide ? ConfiguredStructures.RUINED_PORTAL_MOUNTAIN : ConfiguredStructures.RUINED_PORTAL);
    BiomeSpawnSetup.addAirCarvers(generationSettings);
    BiomeSpawnSetup.addLakeFeatures(generationSettings);
    BiomeSpawnSetup.addUndergroundRuins(generationSettings);
    if (forest) {
      generationSettings.addFeature(Light.Decoration.SURFACE_STRUCTURES, Particles.ICEBERG);
      generationSettings.addFeature(Light.Decoration.SURFACE_STRUCTURES, Particles.ICE_SPIKES);
    }
    BiomeSpawnSetup.addUndergroundMinerals(generationSettings);
    BiomeSpawnSetup.addUndergroundVeins(generationSettings);
    BiomeSpawnSetup.addUndergroundOres(generationSettings);
    BiomeSpawnSetup.addVegetalCoral(generationSettings);
    BiomeSpawnSetup.addVegetalAquatics(generationSettings);
    BiomeSpawnSetup.addVegetalRushes(generationSettings);
    BiomeSpawnSetup.addVegetalMossPatches(generationSettings);
    BiomeSpawnSetup.addVegetalPetals(generationSettings);
    BiomeSpawnSetup.addVegetalMosses(generationSettings);
    BiomeSpawnSetup.addTopLayerModifications(generationSettings);
    return new Biome.Builder()
        .precipitation(Biome.Precipitation.SNOW)
        .biomeCategory(Biome.BiomeCategory.ICY)
        .depth(depth)
        .scale(scale)
        .temperature(0.0f)
        .downfall(0.5f)
        .specialEffects(new BiomeAmbience.Builder()
         .fogColor(4159204)
         .waterColor(329011)
         .waterFogColor(12638463)
         .foliageColor(computeFoliageColor(0.0f))
         .ambientAdditionsSound(AmbientAdditionsSettings.NONE)
         .build())
        .mobSpawnSettings(mobSettings.build())
        .generationSettings(generationSettings.build())
        .build();
  }

  /**
   * One of five factories that pass a generation builder to createSurfaceOnlyBiome and differ only
   * in what it holds. This one has the SAND surface and an END_CITY structure start.
   */
  public static Biome createSandBiome() {
    return createSurfaceOnlyBiome(new GenerationSettings.Builder()
            .surfaceBuilder(TerrainType.SAND)
            .addStructureStart(ConfiguredStructures.END_CITY));
  }

  /**
   * Same path as createDefaultBiome through createHillyBiome, with depth 0.1, scale 0.2, pigWeight
   * 40, pigMaxCount 2 and endermanMaxCount 3.
   */
  public static Biome createShrubland() {
    return createHillyBiome(0.1f, 0.2f, 40, 2, 3);
  }

  /**
   * Surface-only biome holding nothing but the SAND surface builder, so its generation list has no
   * structures or features.
   */
  public static Biome createBeachBiome() {
    return createSurfaceOnlyBiome(new GenerationSettings.Builder()
            .surfaceBuilder(TerrainType.SAND));
  }

  /**
   * Builds a forest-category biome with the dark-forest grass color modifier and fixed temperature
   * 0.7 and downfall 0.8. The woodland mansion start is placed before the base carvers. swamp only
   * selects SWAMP_FLOWERS over SWAMP_GRASS for the vegetal feature added right after the
   * underground ruins.
   */
  public static Biome createForestVariant(float depth, float scale, boolean swamp) {
      MobSpawnSettings.Builder mobSettings = new MobSpawnSettings.Builder();
      BiomeSpawnSetup.addMonsterSpawns(mobSettings);
      BiomeSpawnSetup.addBaseSpawns(mobSettings);
      GenerationSettings.Builder generationSettings = new GenerationSettings.Builder().surfaceBuilder(TerrainType.GRASS);
      generationSettings.addStructureStart(ConfiguredStructures.WOODLAND_MANSION);
      BiomeSpawnSetup.addBaseCarvers(generationSettings);
      generationSettings.addStructureStart(ConfiguredStructures.RUINED_PORTAL);
      BiomeSpawnSetup.addAirCarvers(generationSettings);
      BiomeSpawnSetup.addLakeFeatures(generationSettings);
      BiomeSpawnSetup.addUndergroundRuins(generationSettings);
      generationSettings.addFeature(Light.Decoration.VEGETAL_DECORATION, swamp ? Particles.SWAMP_FLOWERS : Particles.SWAMP_GRASS);
      BiomeSpawnSetup.addVegetalCorals(generationSettings);
      BiomeSpawnSetup.addUndergroundMinerals(generationSettings);
      BiomeSpawnSetup.addUndergroundVeins(generationSettings);
      BiomeSpawnSetup.addUndergroundOres(generationSettings);
      BiomeSpawnSetup.addVegetalAquatics(generationSettings);
      BiomeSpawnSetup.addVegetalShrubs(generationSettings);
      BiomeSpawnSetup.addVegetalMossPatches(generationSettings);
      BiomeSpawnSetup.addVegetalPetals(generationSettings);
      BiomeSpawnSetup.addVegetalMosses(generationSettings);
      BiomeSpawnSetup.addTopLayerModifications(generationSettings);
      return new Biome.Builder()
          .precipitation(Biome.Precipitation.RAIN)
          .biomeCategory(Biome.BiomeCategory.FOREST)
          .depth(depth)
          .scale(scale)
          .temperature(0.7f)
          .downfall(0.8f)
          .specialEffects(new BiomeAmbience.Builder()
                  .fogColor(4159204)
                  .waterColor(329011)
                  .waterFogColor(12638463)
                  .foliageColor(computeFoliageColor(0.7f))
                  .grassColorModifier(BiomeAmbience.GrassColorModifier.DARK_FOREST)
                  .ambientAdditionsSound(AmbientAdditionsSettings.NONE)
                  .build())
          .mobSpawnSettings(mobSettings.build())
          .generationSettings(generationSettings.build())
          .build();
  }

  /**
   * Shared core for five public factories. Callers give depth, scale, downfall and a spawn
   * builder; temperature is fixed at 0.95. The pyramid start and sprouts need shelf and bamboo
   * both false. wide replaces the sprout and cane-or-vine steps with addVegetalDoubles; otherwise
   * shelf picks canes over vines. Traced: createHillyBiome (all false) gets pyramid, sprouts and
   * vines. createWideHillyBiome (wide) gets pyramid and doubles. createMountainSlopeBiome (bamboo)
   * gets vines only. createJungleShelfBiome and createIceSpikesBiome (shelf) get canes only.
   */
  private static Biome createJungleBiome(float depth, float scale, float downfall, boolean wide, boolean shelf, boolean bamboo, MobSpawnSettings.Builder mobSettings) {
    GenerationSettings.Builder generationSettings = new GenerationSettings.Builder().surfaceBuilder(TerrainType.GRASS);
    if (!shelf && !bamboo) {
      generationSettings.addStructureStart(ConfiguredStructures.JUNGLE_PYRAMID);
    }
    BiomeSpawnSetup.addBaseCarvers(generationSettings);
    generationSettings.addStructureStart(ConfiguredStructures.RUINED_PORTAL_JUNGLE);
    BiomeSpawnSetup.addAirCarvers(generationSettings);
    BiomeSpawnSetup.addLakeFeatures(generationSettings);
    BiomeSpawnSetup.addUndergroundRuins(generationSettings);
    BiomeSpawnSetup.addUndergroundMinerals(generationSettings);
    BiomeSpawnSetup.addUndergroundVeins(generationSettings);
    BiomeSpawnSetup.addUndergroundOres(generationSettings);
    // With wide true, shelf and bamboo no longer affect vegetation; they still decide the pyramid
    // above.
    if (wide) {
      BiomeSpawnSetup.addVegetalDoubles(generationSettings);
    } else {
      if (!shelf && !bamboo) {
        BiomeSpawnSetup.addVegetalSprouts(generationSettings);
      }
      if (shelf) {
        BiomeSpawnSetup.addVegetalCanes(generationSettings);
      } else {
        BiomeSpawnSetup.addVegetalVines(generationSettings);
      }
    }
    BiomeSpawnSetup.addVegetalGrass(generationSettings);
    BiomeSpawnSetup.addVegetalFerns(generationSettings);
    BiomeSpawnSetup.addVegetalMossPatches(generationSettings);
    BiomeSpawnSetup.addVegetalPetals(generationSettings);
    BiomeSpawnSetup.addVegetalMosses(generationSettings);
    BiomeSpawnSetup.addVegetalStems(generationSettings);
    BiomeSpawnSetup.addTopLayerModifications(generationSettings);
    // Foliage at 0.95: modifier ≈ 0.317, hue ≈ 0.6064, saturation ≈ 0.532.
    return new Biome.Builder()
        .precipitation(Biome.Precipitation.RAIN)
        .biomeCategory(Biome.BiomeCategory.JUNGLE)
        .depth(depth)
        .scale(scale)
        .temperature(0.95f)
        .downfall(downfall)
        .specialEffects(new BiomeAmbience.Builder()
            .fogColor(4159204)
            .waterColor(329011)
            .waterFogColor(12638463)
            .foliageColor(computeFoliageColor(0.95f))
            .ambientAdditionsSound(AmbientAdditionsSettings.NONE)
            .build())
        .mobSpawnSettings(mobSettings.build())
        .generationSettings(generationSettings.build())
        .build();
  }

  /**
   * Common assembly for the surface-only factories. It adds its own swamp-monster spawns and uses
   * the THEEND category with no precipitation, depth 0.1, scale 0.2, temperature 0.5 and downfall
   * 0.5. It builds the caller's generation builder as given, adding no carvers or top-layer step.
   * The foliage color is the literal 0 rather than a computeFoliageColor result.
   */
  private static Biome createSurfaceOnlyBiome(GenerationSettings.Builder generationSettings) {
      MobSpawnSettings.Builder mobSettings = new MobSpawnSettings.Builder();
      BiomeSpawnSetup.addSwampMonsterSpawns(mobSettings);
      return new Biome.Builder()
          .precipitation(Biome.Precipitation.NONE)
          .biomeCategory(Biome.BiomeCategory.THEEND)
          .depth(0.1f)
          .scale(0.2f)
          .temperature(0.5f)
          .downfall(0.5f)
          .specialEffects(new BiomeAmbience.Builder()
              .fogColor(4159204)
              .waterColor(329011)
              .waterFogColor(10518688)
              .foliageColor(0)
              .ambientAdditionsSound(AmbientAdditionsSettings.NONE)
              .build())
          .mobSpawnSettings(mobSettings.build())
          .generationSettings(generationSettings.build()).build();
  }

  /**
   * Jungle-core biome with no wide, shelf or bamboo flag and downfall 0.9. It adds a pig entry
   * built from pigWeight and pigMaxCount, an enderman entry whose fourth argument is
   * endermanMaxCount, and a mushroom cow entry. It then calls disableSpawning and passes the
   * builder to createJungleBiome, which only builds it.
   */
  private static Biome createHillyBiome(float depth, float scale, int pigWeight, int pigMaxCount, int endermanMaxCount) {
    MobSpawnSettings.Builder mobSettings = new MobSpawnSettings.Builder();
    BiomeSpawnSetup.addJungleSpawns(mobSettings);
    mobSettings
        .addSpawn(MobCategory.CREATURE,             new MobSpawnSettings.SpawnEntry(EntityType.PIG, pigWeight, 1, pigMaxCount))
        .addSpawn(MobCategory.MONSTER,              new MobSpawnSettings.SpawnEntry(EntityType.ENDERMAN, 2, 1, endermanMaxCount))
        .addSpawn(MobCategory.CREATURE,             new MobSpawnSettings.SpawnEntry(EntityType.MUSHROOM_COW, 1, 1, 2))
        ;
    // The disable call comes after all additions; createWideHillyBiome takes the same route
    // without it.
    mobSettings.disableSpawning();
    return createJungleBiome(depth, scale, 0.9f, false, false, false, mobSettings);
  }

  /**
   * Builds an ocean through createSurfaceBuilder with the GRASS surface. The warm flag goes into
   * that helper's deep slot, with warm false and carversFirst true, so warm adds an ocean monument
   * before the carvers and the cold ocean ruin is always used. warm also picks DEEP_OCEAN_SEAGRASS
   * and, inside createOceanBiome, the -1.8 depth.
   */
  public static Biome createWaterBiome(boolean warm) {
    MobSpawnSettings.Builder mobSettings = new MobSpawnSettings.Builder();
    BiomeSpawnSetup.addWaterSpawns(mobSettings, 1, 4, 10);
    mobSettings.addSpawn(MobCategory.WATER_CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.DOLPHIN, 1, 1, 2));
    GenerationSettings.Builder generationSettings = createSurfaceBuilder(TerrainType.GRASS, warm, false, true);
    generationSettings.addFeature(Light.Decoration.VEGETAL_DECORATION, warm ? Particles.DEEP_OCEAN_SEAGRASS : Particles.OCEAN_SEAGRASS);
    BiomeSpawnSetup.addOceanVegetation(generationSettings);
    BiomeSpawnSetup.addOceanPlants(generationSettings);
    BiomeSpawnSetup.addTopLayerModifications(generationSettings);
    return createOceanBiome(mobSettings, 4159204, 329011, warm, generationSettings);
  }

  /**
   * Builds an ocean-category biome by calling createSurfaceBuilder with the LUKEWARM_OCEAN
   * surface, deep and warm true and carversFirst false. That gives the order warm ocean ruin,
   * ocean monument, carvers. Passing true to createOceanBiome gives depth -1.8, and the method
   * supplies its own fog and water colors.
   */
  public static Biome createSwampBiome() {
    MobSpawnSettings.Builder mobSettings = new MobSpawnSettings.Builder();
    BiomeSpawnSetup.addWarmWaterSpawns(mobSettings, 5, 1);
    mobSettings.addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnEntry(EntityType.CREEPER, 5, 1, 1));
    GenerationSettings.Builder generationSettings = createSurfaceBuilder(TerrainType.LUKEWARM_OCEAN, true, true, false);
    generationSettings.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.DEEP_WARM_SEAGRASS);
    BiomeSpawnSetup.addOceanVegetation(generationSettings);
    BiomeSpawnSetup.addTopLayerModifications(generationSettings);
    return createOceanBiome(mobSettings, 4445678, 270131, true, generationSettings);
  }

  /**
   * Wide jungle-core biome through createWideHillyBiome with depth 0.1, scale 0.2, pigWeight 40
   * and pigMaxCount 2.
   */
  public static Biome createMountainBiome() {
    return createWideHillyBiome(0.1f, 0.2f, 40, 2);
  }

  /**
   * Builds a taiga-category biome driven by four flags. cold sets temperature -0.5 (else 0.25),
   * snow, downfall 0.4 (else 0.8), its own fog color, and addVegetalForest in place of
   * addVegetalFlowers. spruce selects the mountain ruined portal. villages and iglooes each add
   * their structure starts independently, before the base carvers. disableSpawning is called only
   * when cold and spruce are both false, and before addBaseSpawns.
   */
  public static Biome createTaigaBiome(float depth, float scale, boolean cold, boolean spruce, boolean villages, boolean iglooes) {
    MobSpawnSettings.Builder mobSettings = new MobSpawnSettings.Builder();
    BiomeSpawnSetup.addMonsterSpawns(mobSettings);
    mobSettings
        .addSpawn(MobCategory.CREATURE,  new MobSpawnSettings.SpawnEntry(EntityType.WOLF, 8, 4, 4))
        .addSpawn(MobCategory.CREATURE,  new MobSpawnSettings.SpawnEntry(EntityType.RABBIT, 4, 2, 3))
        .addSpawn(MobCategory.CREATURE,  new MobSpawnSettings.SpawnEntry(EntityType.SHEEP, 8, 2, 4));
    if (!cold && !spruce)
        mobSettings.disableSpawning();
    BiomeSpawnSetup.addBaseSpawns(mobSettings);
    // Computed once and used for both the temperature and the foliage color. Cold gives a modifier
    // ≈ -0.167, hue ≈ 0.6306 and saturation ≈ 0.483; 0.25 gives a modifier ≈ 0.0833, hue ≈ 0.6181
    // and saturation ≈ 0.508.
    float temperature = cold ? -0.5f : 0.25f;
    GenerationSettings.Builder generationSettings = new GenerationSettings.Builder()
        .surfaceBuilder(TerrainType.GRASS);
    if (villages) {
      generationSettings
          .addStructureStart(ConfiguredStructures.VILLAGE_TAIGA)
          .addStructureStart(ConfiguredStructures.PILLAGER_OUTPOST);
    }
    if (iglooes) {
      generationSettings.addStructureStart(ConfiguredStructures.IGLOO);
    }
    BiomeSpawnSetup.addBaseCarvers(generationSettings);
    generationSettings.addStructureStart(spruce ? ConfiguredStructures.RUINED_PORTAL_MOUNTAIN : ConfiguredStructures.RUINED_PORTAL);
    BiomeSpawnSetup.addAirCarvers(generationSettings);
    BiomeSpawnSetup.addLakeFeatures(generationSettings);
    BiomeSpawnSetup.addUndergroundRuins(generationSettings);
    BiomeSpawnSetup.addVegetalBerries(generationSettings);
    BiomeSpawnSetup.addUndergroundMinerals(generationSettings);
    BiomeSpawnSetup.addUndergroundVeins(generationSettings);
    BiomeSpawnSetup.addUndergroundOres(generationSettings);
    BiomeSpawnSetup.addVegetalBreaks(generationSettings);
    BiomeSpawnSetup.addVegetalAquatics(generationSettings);
    BiomeSpawnSetup.addVegetalThickets(generationSettings);
    BiomeSpawnSetup.addVegetalMossPatches(generationSettings);
    BiomeSpawnSetup.addVegetalPetals(generationSettings);
    BiomeSpawnSetup.addVegetalMosses(generationSettings);
    if (cold) {
      BiomeSpawnSetup.addVegetalForest(generationSettings);
    } else {
      BiomeSpawnSetup.addVegetalFlowers(generationSettings);
    }
    BiomeSpawnSetup.addTopLayerModifications(generationSettings);
    return new Biome.Builder()
        .precipitation(cold ? Biome.Precipitation.SNOW : Biome.Precipitation.RAIN)
        .biomeCategory(Biome.BiomeCategory.TAIGA)
        .depth(depth)
        .scale(scale)
        .temperature(temperature)
        .downfall(cold ? 0.4F : 0.8F)
        .specialEffects(new BiomeAmbience.Builder()
            .fogColor(cold ? 4020182 : 4159204)
            .waterColor(329011)
            .waterFogColor(12638463)
            .foliageColor(computeFoliageColor(temperature))
            .ambientAdditionsSound(AmbientAdditionsSettings.NONE)
            .build())
        .mobSpawnSettings(mobSettings.build())
        .generationSettings(generationSettings.build())
        .build();
  }

  /**
   * Mesa-category core for createMesaBiome, createStonyBiome and createWoodedMesaBiome. It sets no
   * precipitation, temperature 2.0, downfall 0.0, and fixed sky and grass colors alongside the
   * computed foliage color. The surface builder comes from the caller; flag picks the mountain
   * ruined portal over the plain one, and forest adds addVegetalStalks after the ores. Carvers
   * come from addMesaCarvers rather than addBaseCarvers. The dirt, gravel and mesa-vegetation
   * helpers are called only here.
   */
  private static Biome createGenericBiome(ConfiguredSurfaceBuilder<SurfaceBuilderConfig> surfaceBuilder, float depth, float scale, boolean flag, boolean forest) {
    MobSpawnSettings.Builder mobSettings = new MobSpawnSettings.Builder();
    BiomeSpawnSetup.addBaseSpawns(mobSettings);
    GenerationSettings.Builder generationSettings = new GenerationSettings.Builder()
        .surfaceBuilder(surfaceBuilder);
    BiomeSpawnSetup.addMesaCarvers(generationSettings);
    generationSettings
        .addStructureStart(flag ? ConfiguredStructures.RUINED_PORTAL_MOUNTAIN : ConfiguredStructures.RUINED_PORTAL);
    BiomeSpawnSetup.addAirCarvers(generationSettings);
    BiomeSpawnSetup.addLakeFeatures(generationSettings);
    BiomeSpawnSetup.addUndergroundRuins(generationSettings);
    BiomeSpawnSetup.addUndergroundMinerals(generationSettings);
    BiomeSpawnSetup.addUndergroundVeins(generationSettings);
    BiomeSpawnSetup.addUndergroundDirt(generationSettings);
    BiomeSpawnSetup.addUndergroundOres(generationSettings);
    // Without braces the if guards only the stalks call; the gravel step below runs in every case.
    if (forest)
    BiomeSpawnSetup.addVegetalStalks(generationSettings);

    BiomeSpawnSetup.addUndergroundGravel(generationSettings);
    BiomeSpawnSetup.addVegetalMossPatches(generationSettings);
    BiomeSpawnSetup.addMesaVegetation(generationSettings);
    BiomeSpawnSetup.addVegetalMosses(generationSettings);
    BiomeSpawnSetup.addTopLayerModifications(generationSettings);
    return new Biome.Builder()
        .precipitation(Biome.Precipitation.NONE)
        .biomeCategory(Biome.BiomeCategory.MESA)
        .depth(depth)
        .scale(scale)
        .temperature(2.0f)
        .downfall(0.0f)
        .specialEffects(new BiomeAmbience.Builder()
            .fogColor(4159204)
            .waterColor(329011)
            .waterFogColor(12638463)
            .foliageColor(computeFoliageColor(2.0f))
            .skyColor(10387789)
            .grassColor(9470285)
            .ambientAdditionsSound(AmbientAdditionsSettings.NONE)
            .build())
        .mobSpawnSettings(mobSettings.build())
        .generationSettings(generationSettings.build())
        .build();
  }

  /**
   * Builds either a beach (extraPlateau false) or a NONE-category stone-shore biome (extraPlateau
   * true), with temperature, downfall and fog color from the caller. The false path uses the
   * DESERT surface and adds mineshaft, buried-treasure and beached-shipwreck starts in place of
   * base carvers. The true path adds base carvers and the mountain ruined portal. frozen switches
   * to snow. The iron golem entry is added only when both flags are false.
   */
  public static Biome createVariantBiome(float depth, float scale, float temperature, float downfall, int fogColor, boolean frozen, boolean extraPlateau) {
      MobSpawnSettings.Builder mobSettings = new MobSpawnSettings.Builder();
      if (!extraPlateau && !frozen) {
        mobSettings.addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.IRON_GOLEM, 5, 2, 5));
      }
      BiomeSpawnSetup.addBaseSpawns(mobSettings);
      GenerationSettings.Builder generationSettings = new GenerationSettings.Builder()
          .surfaceBuilder(extraPlateau ? TerrainType.STONE_SHORE : TerrainType.DESERT);
      // Only the extraPlateau branch adds carvers before the portal; the other branch adds
      // structure starts alone.
      if (extraPlateau) {
        BiomeSpawnSetup.addBaseCarvers(generationSettings);
      } else {
        generationSettings
                .addStructureStart(ConfiguredStructures.MINESHAFT)
                .addStructureStart(ConfiguredStructures.BURIED_TREASURE)
                .addStructureStart(ConfiguredStructures.SHIPWRECK_BEACHED)
        ;
      }
      generationSettings.addStructureStart(extraPlateau ? ConfiguredStructures.RUINED_PORTAL_MOUNTAIN : ConfiguredStructures.RUINED_PORTAL);
      BiomeSpawnSetup.addAirCarvers(generationSettings);
      BiomeSpawnSetup.addLakeFeatures(generationSettings);
      BiomeSpawnSetup.addUndergroundRuins(generationSettings);
      BiomeSpawnSetup.addUndergroundMinerals(generationSettings);
      BiomeSpawnSetup.addUndergroundVeins(generationSettings);
      BiomeSpawnSetup.addUndergroundOres(generationSettings);
      BiomeSpawnSetup.addVegetalAquatics(generationSettings);
      BiomeSpawnSetup.addVegetalRushes(generationSettings);
      BiomeSpawnSetup.addVegetalMossPatches(generationSettings);
      BiomeSpawnSetup.addVegetalPetals(generationSettings);
      BiomeSpawnSetup.addVegetalMosses(generationSettings);
      BiomeSpawnSetup.addTopLayerModifications(generationSettings);
      return new Biome.Builder()
          .precipitation(frozen ? Biome.Precipitation.SNOW : Biome.Precipitation.RAIN)
          .biomeCategory(extraPlateau ? Biome.BiomeCategory.NONE : Biome.BiomeCategory.BEACH)
          .depth(depth)
          .scale(scale)
          .temperature(temperature)
          .downfall(downfall)
          .specialEffects(new BiomeAmbience.Builder()
              .fogColor(fogColor)
              .waterColor(329011)
              .waterFogColor(12638463)
              .foliageColor(computeFoliageColor(temperature))
              .ambientAdditionsSound(AmbientAdditionsSettings.NONE)
              .build())
          .mobSpawnSettings(mobSettings.build())
          .generationSettings(generationSettings.build()).build();
  }

  /**
   * createGenericBiome with the STONY surface, depth 0.1, scale 0.2, flag true for the mountain
   * ruined portal, and no stalks.
   */
  public static Biome createStonyBiome() {
    return createGenericBiome(TerrainType.STONY, 0.1f, 0.2f, true, false);
  }

  /**
   * Surface-only biome whose generation holds the SAND surface and one END_ISLAND feature at the
   * RAW_GENERATION stage.
   */
  public static Biome createBareBiome() {
    return createSurfaceOnlyBiome(new GenerationSettings.Builder().surfaceBuilder(TerrainType.SAND).addFeature(Light.Decoration.RAW_GENERATION, Particles.END_ISLAND));
  }

  /**
   * Adds jungle spawns plus pig (second argument 10) and enderman entries, then calls
   * createJungleBiome with depth 0.2, scale 0.4, downfall 0.9 and only bamboo set. That path adds
   * no pyramid or sprouts, but does add vines. No disableSpawning call is made here.
   */
  public static Biome createMountainSlopeBiome() {
    MobSpawnSettings.Builder mobSettings = new MobSpawnSettings.Builder();
    BiomeSpawnSetup.addJungleSpawns(mobSettings);
    mobSettings
            .addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.PIG, 10, 1, 1))
            .addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnEntry(EntityType.ENDERMAN, 2, 1, 1));
    return createJungleBiome(0.2F, 0.4F, 0.9F, false, false, true, mobSettings);
  }

  /**
   * Builds a fixed nether forest whose spawns are built immediately and whose generation list
   * mixes inline features with two helper calls. The moss-patch helper is called between the
   * spring feature and the underground decorations, and addNetherOres closes the list. An inline
   * entry added to either chain therefore lands on that side of the helpers. The ambience adds
   * spore particles at chance 0.025 and the nether-forest loop, additions, mood and music sounds.
   */
  public static Biome createNetherForestBiome() {
    MobSpawnSettings mobSettings = new MobSpawnSettings.Builder()
        .addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnEntry(EntityType.HOGLIN, 1, 2, 4))
        .addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnEntry(EntityType.MAGMA_CUBE, 9, 3, 4))
        .addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnEntry(EntityType.STRIDER, 5, 3, 4))
        .addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.COW, 60, 1, 2))
        .build();
    GenerationSettings.Builder generationSettings = new GenerationSettings.Builder()
        .surfaceBuilder(TerrainType.NETHER_FOREST)
        .addStructureStart(ConfiguredStructures.RUINED_PORTAL_NETHER)
        .addCarver(Light.LightLayer.AIR, Recipes.CAVE_CARVER)
        .addStructureStart(ConfiguredStructures.BASTION_REMNANT)
        .addStructureStart(ConfiguredStructures.NETHER_FORTRESS)
        .addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.NETHER_VEGETAL_SPRING);
    BiomeSpawnSetup.addVegetalMossPatches(generationSettings);
    // Underground decorations and the three NETHER_FOREST vegetal features share one chain, so the
    // vegetal ones follow the underground ones.
    generationSettings
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_PATCHES)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_GRAVEL)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_SPRINGS)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_FOSSILS)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_SOULS)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_CLUSTERS)
    .addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.NETHER_FOREST_TREES)
    .addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.NETHER_FOREST_PLANTS)
    .addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.NETHER_FOREST_VINES);
    BiomeSpawnSetup.addNetherOres(generationSettings);
    return new Biome.Builder()
        .precipitation(Biome.Precipitation.NONE)
        .biomeCategory(Biome.BiomeCategory.NETHER)
        .depth(0.1f)
        .scale(0.2f)
        .temperature(2.0f)
        .downfall(0.0f)
        .specialEffects(new BiomeAmbience.Builder()
            .fogColor(4159204)
            .waterColor(329011)
            .waterFogColor(3343107)
            .foliageColor(computeFoliageColor(2.0f))
            .particleConfig(new RandomChance(ParticleTypes.NETHER_FOREST_SPORE, 0.025f))
            .ambientLoopSound(SoundEvents.NETHER_FOREST_LOOP)
            .ambientAdditionsSound(new AmbientAdditionsSettings(SoundEvents.NETHER_FOREST_ADDITIONS, 6000, 8, 2.0))
            .ambientMoodSound(new TickSound(SoundEvents.NETHER_FOREST_MOOD, 0.0111))
            .ambientMusic(Cooldowns.createCooldown(SoundEvents.NETHER_FOREST_MUSIC))
            .build())
        .mobSpawnSettings(mobSettings)
        .generationSettings(generationSettings.build())
        .build();
  }

  /**
   * Minimal biome with the VOID surface, one top-layer feature and MobSpawnSettings.EMPTY in place
   * of a built spawn builder; no carvers or structure starts are added. Temperature 0.5 gives the
   * same foliage color as createOceanBiome.
   */
  public static Biome createVoidBiome() {
    GenerationSettings.Builder generationSettings = new GenerationSettings.Builder()
        .surfaceBuilder(TerrainType.VOID);
    generationSettings.addFeature(Light.Decoration.TOP_LAYER_MODIFICATION, Particles.VOID_TOP_LAYER);
    return new Biome.Builder()
        .precipitation(Biome.Precipitation.NONE)
        .biomeCategory(Biome.BiomeCategory.NONE)
        .depth(0.1f)
        .scale(0.2f)
        .temperature(0.5f)
        .downfall(0.5f)
        .specialEffects(new BiomeAmbience.Builder()
            .fogColor(4159204)
            .waterColor(329011)
            .waterFogColor(12638463)
            .foliageColor(computeFoliageColor(0.5f))
            .ambientAdditionsSound(AmbientAdditionsSettings.NONE)
            .build())
        .mobSpawnSettings(MobSpawnSettings.EMPTY)
        .generationSettings(generationSettings.build())
        .build();
  }

  /**
   * Passes jungle spawns alone to createJungleBiome with depth 0.2, scale 0.4, downfall 0.8, and
   * shelf and bamboo true. The result has no pyramid and no sprouts, and gets canes because shelf
   * is checked before vines.
   */
  public static Biome createIceSpikesBiome() {
    MobSpawnSettings.Builder mobSettings = new MobSpawnSettings.Builder();
    BiomeSpawnSetup.addJungleSpawns(mobSettings);
    return createJungleBiome(0.2f, 0.4f, 0.8f, false, true, true, mobSettings);
  }

  /**
   * Returns an unbuilt builder holding monster then base spawns. The woodland callers chain one
   * more addSpawn onto it before handing it to createWoodlandBiome.
   */
  private static MobSpawnSettings.Builder createBasicSpawns() {
    MobSpawnSettings.Builder mobSettings = new MobSpawnSettings.Builder();
    BiomeSpawnSetup.addMonsterSpawns(mobSettings);
    BiomeSpawnSetup.addBaseSpawns(mobSettings);
    return mobSettings;
  }

  /**
   * Uses the stock savanna spawns and forwards every flag unchanged to createSavannaCore.
   */
  public static Biome createSavannaVariant(float depth, float scale, float temperature, boolean preserved, boolean savanna) {
      return createSavannaCore(depth, scale, temperature, preserved, savanna, createSavannaSpawns());
  }

  /**
   * Savanna-category core with no precipitation, downfall 0.0 and temperature from the caller.
   * savanna switches the surface to SHATTERED_SAVANNA, drops addSavannaVegetation, and swaps
   * roots, grass and pads for saplings, aquatics and blooms. preserved picks the mountain ruined
   * portal. Village and pillager-outpost starts need both flags false. Traced for
   * createSavannaPlateauBiome (preserved true, savanna false): GRASS surface, no village, mountain
   * portal, savanna vegetation, roots, grass and pads.
   */
  private static Biome createSavannaCore(float depth, float scale, float temperature, boolean preserved, boolean savanna, MobSpawnSettings.Builder mobSettings) {
      GenerationSettings.Builder generationSettings = new GenerationSettings.Builder()
          .surfaceBuilder(savanna ? TerrainType.SHATTERED_SAVANNA : TerrainType.GRASS);
      if (!preserved && !savanna) {
        generationSettings.addStructureStart(ConfiguredStructures.VILLAGE_SAVANNA);
        generationSettings.addStructureStart(ConfiguredStructures.PILLAGER_OUTPOST);
      }
      BiomeSpawnSetup.addBaseCarvers(generationSettings);
      generationSettings.addStructureStart(preserved ? ConfiguredStructures.RUINED_PORTAL_MOUNTAIN : ConfiguredStructures.RUINED_PORTAL);
      BiomeSpawnSetup.addAirCarvers(generationSettings);
      BiomeSpawnSetup.addLakeFeatures(generationSettings);
      BiomeSpawnSetup.addUndergroundRuins(generationSettings);
      if (!savanna) {
        BiomeSpawnSetup.addSavannaVegetation(generationSettings);
      }
      BiomeSpawnSetup.addUndergroundMinerals(generationSettings);
      BiomeSpawnSetup.addUndergroundVeins(generationSettings);
      BiomeSpawnSetup.addUndergroundOres(generationSettings);
      if (savanna) {
        BiomeSpawnSetup.addVegetalSaplings(generationSettings);
        BiomeSpawnSetup.addVegetalAquatics(generationSettings);
        BiomeSpawnSetup.addVegetalBlooms(generationSettings);
      } else {
            BiomeSpawnSetup.addVegetalRoots(generationSettings);
            BiomeSpawnSetup.addVegetalGrass(generationSettings);
          BiomeSpawnSetup.addVegetalPads(generationSettings);
      }
      BiomeSpawnSetup.addVegetalMossPatches(generationSettings);
      BiomeSpawnSetup.addVegetalPetals(generationSettings);
      BiomeSpawnSetup.addVegetalMosses(generationSettings);
      BiomeSpawnSetup.addTopLayerModifications(generationSettings);
      return new Biome.Builder()
          .precipitation(Biome.Precipitation.NONE)
          .biomeCategory(Biome.BiomeCategory.SAVANNA)
          .depth(depth)
          .scale(scale)
          .temperature(temperature)
          .downfall(0.0f)
          .specialEffects(new BiomeAmbience.Builder()
              .fogColor(4159204)
              .waterColor(329011)
              .waterFogColor(12638463)
              .foliageColor(computeFoliageColor(temperature))
              .ambientAdditionsSound(AmbientAdditionsSettings.NONE)
              .build())
          .mobSpawnSettings(mobSettings.build())
          .generationSettings(generationSettings.build())
          .build();
  }

  /**
   * Surface-only biome with the SAND surface, an END_CITY start, and END_GATEWAY and CHORUS_PLANT
   * features. It holds the most entries of the five surface-only variants.
   */
  public static Biome createGrassyBeachBiome() {
    return createSurfaceOnlyBiome(new GenerationSettings.Builder()
            .surfaceBuilder(TerrainType.SAND)
            .addStructureStart(ConfiguredStructures.END_CITY)
            .addFeature(Light.Decoration.SURFACE_STRUCTURES, Particles.END_GATEWAY)
            .addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.CHORUS_PLANT));
  }

  /**
   * Builds a fixed nether wastes biome. It adds a spawn cost for GHAST with arguments 1.0 and 0.12
   * in the same chain as the entries, before build. Structure starts are bastion, fortress and
   * nether ruined portal, with a single air cave carver. Ash particles use chance 0.01428, with
   * the nether-wastes sound set.
   */
  public static Biome createNetherWastesBiome() {
      MobSpawnSettings mobSettings = new MobSpawnSettings.Builder()
              .addSpawn(MobCategory.MONSTER,      new MobSpawnSettings.SpawnEntry(EntityType.GHAST,    1, 4, 4))
              .addSpawn(MobCategory.CREATURE,     new MobSpawnSettings.SpawnEntry(EntityType.COW,      60, 1, 2))
              .addSpawnCost(EntityType.GHAST, 1.0, 0.12)
              .build();
      GenerationSettings.Builder generationSettings = new GenerationSettings.Builder().surfaceBuilder(TerrainType.NETHER_WASTES)
              .addStructureStart(ConfiguredStructures.BASTION_REMNANT)
              .addStructureStart(ConfiguredStructures.NETHER_FORTRESS)
              .addStructureStart(ConfiguredStructures.RUINED_PORTAL_NETHER)
              .addCarver(Light.LightLayer.AIR, Recipes.CAVE_CARVER)
              .addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.NETHER_VEGETAL_SPRING)
              ;
      // Moss patches sit between the spring feature and the underground chain, in the same
      // position as in createNetherForestBiome and createNetherFungusBiome.
      BiomeSpawnSetup.addVegetalMossPatches(generationSettings);
      generationSettings
              .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_PATCHES)
              .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_GRAVEL)
              .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_CORAL)
              .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_SPRINGS)
              .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_FOSSILS)
              .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_SOULS)
              .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_CLUSTERS)
              .addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.NETHER_WASTES_PILLARS)
              .addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.NETHER_WASTES_FIRE)
              .addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.NETHER_WASTES_PATCHES)
              .addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.NETHER_WASTES_FOSSILS);
      BiomeSpawnSetup.addNetherOres(generationSettings);
      return new Biome.Builder()
          .precipitation(Biome.Precipitation.NONE)
          .biomeCategory(Biome.BiomeCategory.NETHER)
          .depth(0.1f)
          .scale(0.2f)
          .temperature(2.0f)
          .downfall(0.0f)
          .specialEffects(new BiomeAmbience.Builder()
              .fogColor(4159204)
              .waterColor(329011)
              .waterFogColor(1705242)
              .foliageColor(computeFoliageColor(2.0f))
              .particleConfig(new RandomChance(ParticleTypes.NETHER_WASTES_ASH, 0.01428f))
              .ambientLoopSound(SoundEvents.NETHER_WASTES_LOOP)
              .ambientAdditionsSound(new AmbientAdditionsSettings(SoundEvents.NETHER_WASTES_ADDITIONS, 6000, 8, 2.0))
              .ambientMoodSound(new TickSound(SoundEvents.NETHER_WASTES_MOOD, 0.0111))
              .ambientMusic(Cooldowns.createCooldown(SoundEvents.NETHER_WASTES_MUSIC))
              .build())
          .mobSpawnSettings(mobSettings)
          .generationSettings(generationSettings.build())
          .build();
  }

  /**
   * Builds a desert-category biome with temperature 2.0, downfall 0.0 and no precipitation.
   * villages, pyramids and fossils are independent. villages add village and outpost starts,
   * pyramids adds the desert pyramid, and fossils adds the fossil step, all before the base
   * carvers. It calls addDesertLakes in place of addLakeFeatures and adds its own vegetation,
   * decoration and feature steps around the moss helpers.
   */
  public static Biome createDesertBiome(float depth, float scale, boolean villages, boolean pyramids, boolean fossils) {
    MobSpawnSettings.Builder mobSettings = new MobSpawnSettings.Builder();
    BiomeSpawnSetup.addDesertSpawns(mobSettings);
    GenerationSettings.Builder generationSettings = new GenerationSettings.Builder().surfaceBuilder(TerrainType.DESERT);
    if (villages) {
      generationSettings.addStructureStart(ConfiguredStructures.VILLAGE_DESERT);
      generationSettings.addStructureStart(ConfiguredStructures.PILLAGER_OUTPOST);
    }
    if (pyramids) {
      generationSettings.addStructureStart(ConfiguredStructures.DESERT_PYRAMID);
    }
    if (fossils) {
      BiomeSpawnSetup.addFossils(generationSettings);
    }
    BiomeSpawnSetup.addBaseCarvers(generationSettings);
    generationSettings.addStructureStart(ConfiguredStructures.RUINED_PORTAL_DESERT);
    BiomeSpawnSetup.addAirCarvers(generationSettings);
    BiomeSpawnSetup.addDesertLakes(generationSettings);
    BiomeSpawnSetup.addUndergroundRuins(generationSettings);
    BiomeSpawnSetup.addUndergroundMinerals(generationSettings);
    BiomeSpawnSetup.addUndergroundVeins(generationSettings);
    BiomeSpawnSetup.addUndergroundOres(generationSettings);
    BiomeSpawnSetup.addVegetalAquatics(generationSettings);
    BiomeSpawnSetup.addVegetalRushes(generationSettings);
    BiomeSpawnSetup.addDesertVegetation(generationSettings);
    BiomeSpawnSetup.addVegetalMossPatches(generationSettings);
    BiomeSpawnSetup.addDesertDecoration(generationSettings);
    BiomeSpawnSetup.addVegetalMosses(generationSettings);
    BiomeSpawnSetup.addDesertFeatures(generationSettings);
    BiomeSpawnSetup.addTopLayerModifications(generationSettings);
    return new Biome.Builder()
        .precipitation(Biome.Precipitation.NONE)
        .biomeCategory(Biome.BiomeCategory.DESERT)
        .depth(depth)
        .scale(scale)
        .temperature(2.0f)
        .downfall(0.0f)
        .specialEffects(new BiomeAmbience.Builder()
            .fogColor(4159204)
            .waterColor(329011)
            .waterFogColor(12638463)
            .foliageColor(computeFoliageColor(2.0f))
            .ambientAdditionsSound(AmbientAdditionsSettings.NONE)
            .build())
        .mobSpawnSettings(mobSettings.build())
        .generationSettings(generationSettings.build())
        .build();
  }

  /**
   * Builds an ocean-category biome directly rather than through createSurfaceBuilder and
   * createOceanBiome. It is the only factory here that sets a temperature modifier (FROZEN) and
   * calls the frozen-ocean feature and decoration helpers. deep gives temperature 0.5 instead of
   * 0.0, rain instead of snow, depth -1.8 instead of -1.0, and an ocean monument after the cold
   * ocean ruin.
   */
  public static Biome createFrozenOceanBiome(boolean deep) {
    MobSpawnSettings.Builder mobSettings = new MobSpawnSettings.Builder()
        .addSpawn(MobCategory.WATER_CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.SQUID, 1, 1, 4))
        .addSpawn(MobCategory.WATER_AMBIENT,  new MobSpawnSettings.SpawnEntry(EntityType.COD, 15, 1, 5))
        .addSpawn(MobCategory.CREATURE,       new MobSpawnSettings.SpawnEntry(EntityType.POLAR_BEAR, 1, 1, 2));
    BiomeSpawnSetup.addBaseSpawns(mobSettings);
    mobSettings.addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnEntry(EntityType.CREEPER, 5, 1, 1));
    // At 0.0 the foliage modifier is zero, giving hue 0.62222224 and saturation 0.5; at 0.5 the
    // values match createOceanBiome.
    float temperature = deep ? 0.5f : 0.0f;
    GenerationSettings.Builder generationSettings = new GenerationSettings.Builder().surfaceBuilder(TerrainType.FROZEN_OCEAN);
    generationSettings.addStructureStart(ConfiguredStructures.OCEAN_RUIN_COLD);
    if (deep) {
      generationSettings.addStructureStart(ConfiguredStructures.OCEAN_MONUMENT);
    }
    BiomeSpawnSetup.addOceanBaseCarvers(generationSettings);
    generationSettings.addStructureStart(ConfiguredStructures.SHIPWRECK);
    BiomeSpawnSetup.addOceanAirCarvers(generationSettings);
    BiomeSpawnSetup.addLakeFeatures(generationSettings);
    BiomeSpawnSetup.addFrozenOceanFeatures(generationSettings);
    BiomeSpawnSetup.addUndergroundRuins(generationSettings);
    BiomeSpawnSetup.addFrozenOceanDecoration(generationSettings);
    BiomeSpawnSetup.addUndergroundMinerals(generationSettings);
    BiomeSpawnSetup.addUndergroundVeins(generationSettings);
    BiomeSpawnSetup.addUndergroundOres(generationSettings);
    BiomeSpawnSetup.addVegetalBamboo(generationSettings);
    BiomeSpawnSetup.addVegetalAquatics(generationSettings);
    BiomeSpawnSetup.addVegetalRushes(generationSettings);
    BiomeSpawnSetup.addVegetalMossPatches(generationSettings);
    BiomeSpawnSetup.addVegetalPetals(generationSettings);
    BiomeSpawnSetup.addVegetalMosses(generationSettings);
    BiomeSpawnSetup.addTopLayerModifications(generationSettings);
    return new Biome.Builder()
        .precipitation(deep ? Biome.Precipitation.RAIN : Biome.Precipitation.SNOW)
        .biomeCategory(Biome.BiomeCategory.OCEAN)
        .depth(deep ? -1.8f : -1.0f)
        .scale(0.1f)
        .temperature(temperature)
        .temperatureModifier(Biome.TemperatureModifier.FROZEN)
        .downfall(0.5f)
        .specialEffects(new BiomeAmbience.Builder()
            .fogColor(3750089)
            .waterColor(329011)
            .waterFogColor(12638463)
            .foliageColor(computeFoliageColor(temperature))
            .ambientAdditionsSound(AmbientAdditionsSettings.NONE)
            .build())
        .mobSpawnSettings(mobSettings.build())
        .generationSettings(generationSettings.build())
        .build();
  }

  /**
   * Wide-core counterpart of createDefaultBiome, with the same depth 0.45, scale 0.3, pigWeight 10
   * and pigMaxCount 1; the enderman's fourth argument is fixed at 1 inside createWideHillyBiome.
   */
  public static Biome createWideDefaultBiome() {
    return createWideHillyBiome(0.45f, 0.3f, 10, 1);
  }

  /**
   * Surface-only biome with the SAND surface and one SURFACE_PILLARS feature at the
   * surface-structures stage.
   */
  public static Biome createSmallEndBiome() {
    return createSurfaceOnlyBiome(new GenerationSettings.Builder().surfaceBuilder(TerrainType.SAND)
            .addFeature(Light.Decoration.SURFACE_STRUCTURES, Particles.SURFACE_PILLARS));
  }

  // Shared ocean generation; carversFirst places the carvers before the ocean ruin instead of after it.
  private static GenerationSettings.Builder createSurfaceBuilder(ConfiguredSurfaceBuilder<SurfaceBuilderConfig> surface, boolean deep, boolean warm, boolean carversFirst) {
    // Returns the builder unbuilt and without a top-layer step. Each caller adds its own seagrass
    // or kelp features and then addTopLayerModifications before createOceanBiome builds it. deep
    // adds the ocean monument, and warm picks the warm ocean ruin over the cold one.
    GenerationSettings.Builder generationSettings = new GenerationSettings.Builder().surfaceBuilder(surface);
    ConfiguredStructure<?, ?> oceanRuin = warm ? ConfiguredStructures.OCEAN_RUIN_WARM : ConfiguredStructures.OCEAN_RUIN_COLD;
    // Traced: carversFirst true with deep true gives monument, carvers, ruin; carversFirst false
    // with deep true gives ruin, monument, carvers. In both cases the shipwreck start and ocean
    // air carvers follow.
    if (carversFirst) {
      if (deep) {
        generationSettings.addStructureStart(ConfiguredStructures.OCEAN_MONUMENT);
      }
      BiomeSpawnSetup.addOceanBaseCarvers(generationSettings);
      generationSettings.addStructureStart(oceanRuin);
    } else {
      generationSettings.addStructureStart(oceanRuin);
      if (deep) {
        generationSettings.addStructureStart(ConfiguredStructures.OCEAN_MONUMENT);
      }
      BiomeSpawnSetup.addOceanBaseCarvers(generationSettings);
    }
    generationSettings.addStructureStart(ConfiguredStructures.SHIPWRECK);
    BiomeSpawnSetup.addOceanAirCarvers(generationSettings);
    BiomeSpawnSetup.addLakeFeatures(generationSettings);
    BiomeSpawnSetup.addUndergroundRuins(generationSettings);
    BiomeSpawnSetup.addUndergroundMinerals(generationSettings);
    BiomeSpawnSetup.addUndergroundVeins(generationSettings);
    BiomeSpawnSetup.addUndergroundOres(generationSettings);
    BiomeSpawnSetup.addVegetalBamboo(generationSettings);
    BiomeSpawnSetup.addVegetalAquatics(generationSettings);
    BiomeSpawnSetup.addVegetalRushes(generationSettings);
    BiomeSpawnSetup.addVegetalMossPatches(generationSettings);
    BiomeSpawnSetup.addVegetalPetals(generationSettings);
    BiomeSpawnSetup.addVegetalMosses(generationSettings);
    return generationSettings;
  }

  /**
   * Builds a cold ocean on the GRASS surface. deep is passed as the helper's deep flag and its
   * negation as carversFirst. A deep ocean therefore gets cold ruin, monument, carvers; a shallow
   * one gets carvers, then cold ruin. deep also selects DEEP_COLD_SEAGRASS and the -1.8 depth. The
   * fog color passed to createOceanBiome is the same literal the cold taiga uses.
   */
  public static Biome createColdOceanBiome(boolean deep) {
    MobSpawnSettings.Builder mobSettings = new MobSpawnSettings.Builder();
    BiomeSpawnSetup.addWaterSpawns(mobSettings, 3, 4, 15);
    mobSettings.addSpawn(MobCategory.WATER_AMBIENT, new MobSpawnSettings.SpawnEntry(EntityType.COD, 15, 1, 5));
    GenerationSettings.Builder generationSettings = createSurfaceBuilder(TerrainType.GRASS, deep, false, !deep);
    generationSettings.addFeature(Light.Decoration.VEGETAL_DECORATION, deep ? Particles.DEEP_COLD_SEAGRASS : Particles.COLD_SEAGRASS);
    BiomeSpawnSetup.addOceanVegetation(generationSettings);
    BiomeSpawnSetup.addOceanPlants(generationSettings);
    BiomeSpawnSetup.addTopLayerModifications(generationSettings);
    return createOceanBiome(mobSettings, 4020182, 329011, deep, generationSettings);
  }

  /**
   * Builds a fixed nether delta biome. Each of the four spawn entries gets a spawn cost with
   * arguments 0.7 and 0.15 in the same chain, before the settings are built. Generation adds
   * bastion, fossil, ruined-portal and fortress starts, a single air cave carver, a
   * local-modification feature and delta-specific underground decoration and ores, all inline,
   * then addNetherOres. Ash particles use chance 0.00625.
   */
  public static Biome createNetherDeltaBiome() {
    double spawnCharge = 0.7;
    double spawnEnergyBudget = 0.15;
    MobSpawnSettings mobSettings = new MobSpawnSettings.Builder()
        .addSpawn(MobCategory.MONSTER,  new MobSpawnSettings.SpawnEntry(EntityType.BLAZE, 20, 5, 5))
        .addSpawn(MobCategory.MONSTER,  new MobSpawnSettings.SpawnEntry(EntityType.ZOMBIE, 50, 4, 4))
        .addSpawn(MobCategory.MONSTER,  new MobSpawnSettings.SpawnEntry(EntityType.GHAST, 1, 4, 4))
        .addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.COW, 60, 1, 2))
        .addSpawnCost(EntityType.BLAZE, 0.7, 0.15)
        .addSpawnCost(EntityType.ZOMBIE, 0.7, 0.15)
        .addSpawnCost(EntityType.GHAST, 0.7, 0.15)
        .addSpawnCost(EntityType.COW, 0.7, 0.15)
        .build();
    GenerationSettings.Builder generationSettings = new GenerationSettings.Builder().surfaceBuilder(TerrainType.NETHER_DELTAS)
        .addStructureStart(ConfiguredStructures.BASTION_REMNANT)
        .addStructureStart(ConfiguredStructures.NETHER_FOSSIL)
        .addStructureStart(ConfiguredStructures.RUINED_PORTAL_NETHER)
        .addStructureStart(ConfiguredStructures.NETHER_FORTRESS)
        .addCarver(Light.LightLayer.AIR, Recipes.CAVE_CARVER)
        .addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.NETHER_VEGETAL_SPRING)
        .addFeature(Light.Decoration.LOCAL_MODIFICATIONS, Particles.DELTA_LOCAL_MODIFICATION)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_PATCHES)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_SPRINGS)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_FOSSILS)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.DELTA_UNDERGROUND_DECORATION)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_GRAVEL)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_CORAL)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_SOULS)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_CLUSTERS)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.DELTA_UNDERGROUND_ORES);
    BiomeSpawnSetup.addNetherOres(generationSettings);
    return new Biome.Builder()
        .precipitation(Biome.Precipitation.NONE)
        .biomeCategory(Biome.BiomeCategory.NETHER)
        .depth(0.1f)
        .scale(0.2f)
        .temperature(2.0f)
        .downfall(0.0f)
        .specialEffects(new BiomeAmbience.Builder()
            .fogColor(4159204)
            .waterColor(329011)
            .waterFogColor(1787717)
            .foliageColor(computeFoliageColor(2.0f))
            .particleConfig(new RandomChance(ParticleTypes.NETHER_DELTA_ASH, 0.00625f))
            .ambientLoopSound(SoundEvents.NETHER_DELTA_LOOP)
            .ambientAdditionsSound(new AmbientAdditionsSettings(SoundEvents.NETHER_DELTA_ADDITIONS, 6000, 8, 2.0))
            .ambientMoodSound(new TickSound(SoundEvents.NETHER_DELTA_MOOD, 0.0111))
            .ambientMusic(Cooldowns.createCooldown(SoundEvents.NETHER_DELTA_MUSIC))
            .build())
        .mobSpawnSettings(mobSettings)
        .generationSettings(generationSettings.build())
        .build();
  }

  /**
   * Builds a mushroom-category biome with mooshroom spawns, the MYCELIUM surface, temperature 0.9
   * and downfall 1.0. addMushroomVegetation comes right after the ores. Foliage modifier 0.3 gives
   * hue 0.60722224 and saturation 0.53.
   */
  public static Biome createMushroomBiome(float depth, float scale) {
    MobSpawnSettings.Builder mobSettings = new MobSpawnSettings.Builder();
    BiomeSpawnSetup.addMooshroomSpawns(mobSettings);
    GenerationSettings.Builder generationSettings = new GenerationSettings.Builder().surfaceBuilder(TerrainType.MYCELIUM);
    BiomeSpawnSetup.addBaseCarvers(generationSettings);
    generationSettings.addStructureStart(ConfiguredStructures.RUINED_PORTAL);
    BiomeSpawnSetup.addAirCarvers(generationSettings);
    BiomeSpawnSetup.addLakeFeatures(generationSettings);
    BiomeSpawnSetup.addUndergroundRuins(generationSettings);
    BiomeSpawnSetup.addUndergroundMinerals(generationSettings);
    BiomeSpawnSetup.addUndergroundVeins(generationSettings);
    BiomeSpawnSetup.addUndergroundOres(generationSettings);
    BiomeSpawnSetup.addMushroomVegetation(generationSettings);
    BiomeSpawnSetup.addVegetalMossPatches(generationSettings);
    BiomeSpawnSetup.addVegetalPetals(generationSettings);
    BiomeSpawnSetup.addVegetalMosses(generationSettings);
    BiomeSpawnSetup.addTopLayerModifications(generationSettings);
    return new Biome.Builder()
        .precipitation(Biome.Precipitation.RAIN)
        .biomeCategory(Biome.BiomeCategory.MUSHROOM)
        .depth(depth)
        .scale(scale)
        .temperature(0.9f)
        .downfall(1.0f)
        .specialEffects(new BiomeAmbience.Builder()
            .fogColor(4159204)
            .waterColor(329011)
            .waterFogColor(12638463)
            .foliageColor(computeFoliageColor(0.9f))
            .ambientAdditionsSound(AmbientAdditionsSettings.NONE)
            .build())
        .mobSpawnSettings(mobSettings.build())
        .generationSettings(generationSettings.build())
        .build();
  }

  /**
   * Adds a spider entry to the stock savanna spawns, then calls createSavannaCore with depth 1.5,
   * scale 0.025, temperature 1.0, preserved true and savanna false. Temperature 1.0 gives a
   * modifier ≈ 0.333, hue ≈ 0.6056 and saturation ≈ 0.533.
   */
  public static Biome createSavannaPlateauBiome() {
    MobSpawnSettings.Builder mobSettings = createSavannaSpawns();
    mobSettings.addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.SPIDER, 8, 4, 4));
    return createSavannaCore(1.5f, 0.025f, 1.0f, true, false, mobSettings);
  }

  /**
   * Returns an unbuilt builder with monster spawns, horse and donkey entries and base spawns, in
   * that order. Callers may append more before createSavannaCore builds it.
   */
  private static MobSpawnSettings.Builder createSavannaSpawns() {
    MobSpawnSettings.Builder mobSettings = new MobSpawnSettings.Builder();
    BiomeSpawnSetup.addMonsterSpawns(mobSettings);
    mobSettings
        .addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.HORSE, 1, 2, 6))
        .addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.DONKEY, 1, 1, 1));
    BiomeSpawnSetup.addBaseSpawns(mobSettings);
    return mobSettings;
  }

  /**
   * Builds a fixed nether fungus biome with six spawn entries and no spawn costs. Its generation
   * follows createNetherForestBiome's pattern of inline features around the moss-patch and
   * nether-ore helpers. It sets no particle config, so its ambience carries sounds only.
   */
  public static Biome createNetherFungusBiome() {
    MobSpawnSettings mobSettings = new MobSpawnSettings.Builder()
        .addSpawn(MobCategory.MONSTER,  new MobSpawnSettings.SpawnEntry(EntityType.ZOMBIE, 50, 4, 4))
        .addSpawn(MobCategory.MONSTER,  new MobSpawnSettings.SpawnEntry(EntityType.HOGLIN, 100, 4, 4))
        .addSpawn(MobCategory.MONSTER,  new MobSpawnSettings.SpawnEntry(EntityType.SKELETON, 2, 4, 4))
        .addSpawn(MobCategory.MONSTER,  new MobSpawnSettings.SpawnEntry(EntityType.GHAST, 1, 4, 4))
        .addSpawn(MobCategory.MONSTER,  new MobSpawnSettings.SpawnEntry(EntityType.STRIDER, 15, 4, 4))
        .addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.COW, 60, 1, 2))
        .build();
    GenerationSettings.Builder generationSettings = new GenerationSettings.Builder().surfaceBuilder(TerrainType.NETHER_FUNGUS_FOREST)
        .addStructureStart(ConfiguredStructures.RUINED_PORTAL_NETHER)
        .addStructureStart(ConfiguredStructures.BASTION_REMNANT)
        .addStructureStart(ConfiguredStructures.NETHER_FORTRESS)
        .addCarver(Light.LightLayer.AIR, Recipes.CAVE_CARVER)
        .addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.NETHER_VEGETAL_SPRING);
    BiomeSpawnSetup.addVegetalMossPatches(generationSettings);
    generationSettings
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_PATCHES)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_GRAVEL)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_CORAL)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_SPRINGS)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_FOSSILS)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_MUSHROOMS)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_DISKS)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_SOULS)
        .addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_CLUSTERS);
    BiomeSpawnSetup.addNetherOres(generationSettings);
    return new Biome.Builder()
        .precipitation(Biome.Precipitation.NONE)
        .biomeCategory(Biome.BiomeCategory.NETHER)
        .depth(0.1f)
        .scale(0.2f)
        .temperature(2.0f)
        .downfall(0.0f)
        .specialEffects(new BiomeAmbience.Builder()
            .fogColor(4159204)
            .waterColor(329011)
            .waterFogColor(3344392)
            .foliageColor(computeFoliageColor(2.0f))
            .ambientLoopSound(SoundEvents.NETHER_FUNGUS_LOOP)
            .ambientAdditionsSound(new AmbientAdditionsSettings(SoundEvents.NETHER_FUNGUS_ADDITIONS, 6000, 8, 2.0))
            .ambientMoodSound(new TickSound(SoundEvents.NETHER_FUNGUS_MOOD, 0.0111))
            .ambientMusic(Cooldowns.createCooldown(SoundEvents.NETHER_FUNGUS_MUSIC))
            .build())
        .mobSpawnSettings(mobSettings)
        .generationSettings(generationSettings.build())
        .build();
  }

  /**
   * Builds a wide jungle-core biome: jungle spawns plus pig (pigWeight, pigMaxCount), mushroom cow
   * (second argument 80) and enderman entries. These go to createJungleBiome with wide true and
   * downfall 0.9, which gives the pyramid and addVegetalDoubles. Unlike createHillyBiome, there is
   * no disableSpawning call and the enderman's fourth argument is fixed at 1.
   */
  private static Biome createWideHillyBiome(float depth, float scale, int pigWeight, int pigMaxCount) {
    MobSpawnSettings.Builder mobSettings = new MobSpawnSettings.Builder();
    BiomeSpawnSetup.addJungleSpawns(mobSettings);
    mobSettings
        .addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.PIG, pigWeight, 1, pigMaxCount))
        .addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.MUSHROOM_COW, 80, 1, 2))
        .addSpawn(MobCategory.MONSTER,  new MobSpawnSettings.SpawnEntry(EntityType.ENDERMAN, 2, 1, 1));
    return createJungleBiome(depth, scale, 0.9f, true, false, false, mobSettings);
  }

  /**
   * createGenericBiome with the WOODED_BADLANDS surface and both flag and forest true, so it gets
   * the mountain ruined portal and the stalks step.
   */
  public static Biome createWoodedMesaBiome(float depth, float scale) {
    return createGenericBiome(TerrainType.WOODED_BADLANDS, depth, scale, true, true);
  }

  /**
   * Dense woodland at depth 0.1 and scale 0.4. The spawn builder is createBasicSpawns plus a
   * rabbit entry, chained inline because addSpawn returns the builder.
   */
  public static Biome createDenseWoodlandBiome() {
    return createWoodlandBiome(0.1f, 0.4f, true,
        createBasicSpawns().addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.RABBIT, 4, 2, 3)));
  }

  /**
   * Builds a warm ocean on the WARM_OCEAN surface through createSurfaceBuilder with warm true and
   * carversFirst false: warm ruin, then a monument when deep, then carvers. deep picks different
   * addWaterSpawns arguments (8, 4, 8 versus 10, 2, 15), DEEP_WARM_SEAGRASS, an extra
   * addOceanVegetation step and the -1.8 depth. Pufferfish, tropical fish and dolphin entries are
   * added in both cases.
   */
  public static Biome createWarmOceanBiome(boolean deep) {
    MobSpawnSettings.Builder mobSettings = new MobSpawnSettings.Builder();
    if (deep) {
      BiomeSpawnSetup.addWaterSpawns(mobSettings, 8, 4, 8);
    } else {
      BiomeSpawnSetup.addWaterSpawns(mobSettings, 10, 2, 15);
    }
    mobSettings
        .addSpawn(MobCategory.WATER_AMBIENT,  new MobSpawnSettings.SpawnEntry(EntityType.PUFFERFISH, 5, 1, 3))
        .addSpawn(MobCategory.WATER_AMBIENT,  new MobSpawnSettings.SpawnEntry(EntityType.TROPICAL_FISH, 25, 8, 8))
        .addSpawn(MobCategory.WATER_CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.DOLPHIN, 2, 1, 2));
    GenerationSettings.Builder generationSettings = createSurfaceBuilder(TerrainType.WARM_OCEAN, deep, true, false);
    generationSettings.addFeature(Light.Decoration.VEGETAL_DECORATION, deep ? Particles.DEEP_WARM_SEAGRASS : Particles.WARM_SEAGRASS);
    // Ocean vegetation is deep-only here, while createWaterBiome and createColdOceanBiome add it
    // regardless of their flag.
    if (deep) {
      BiomeSpawnSetup.addOceanVegetation(generationSettings);
    }
    BiomeSpawnSetup.addWarmOceanFeatures(generationSettings);
    BiomeSpawnSetup.addTopLayerModifications(generationSettings);
    return createOceanBiome(mobSettings, 4566514, 267827, deep, generationSettings);
  }

  /**
   * Open woodland with depth and scale from the caller. The spawn builder is createBasicSpawns
   * plus a wolf entry, with disableSpawning chained last, after that entry and before
   * createWoodlandBiome builds it.
   */
  public static Biome createOpenWoodlandBiome(float depth, float scale) {
    return createWoodlandBiome(depth, scale, false,
        createBasicSpawns().addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.WOLF, 5, 4, 4)).disableSpawning());
  }

  /**
   * Builds a swamp-category biome on the SWAMP surface with its own fog, water and sky colors and
   * the swamp grass color modifier. There is no addBaseCarvers call; the list opens with the
   * optional swamp hut, then mineshaft and swamp ruined portal. hills removes the hut and the
   * seagrass. It also moves the fossil step from just after the air carvers to just after the
   * mosses, so both variants have fossils at different points.
   */
  public static Biome createMarshBiome(float depth, float scale, boolean hills) {
    MobSpawnSettings.Builder mobSettings = new MobSpawnSettings.Builder();
    BiomeSpawnSetup.addMonsterSpawns(mobSettings);
    BiomeSpawnSetup.addBaseSpawns(mobSettings);
    mobSettings.addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnEntry(EntityType.SLIME, 1, 1, 1));
    GenerationSettings.Builder generationSettings = new GenerationSettings.Builder().surfaceBuilder(TerrainType.SWAMP);
    if (!hills) {
      generationSettings.addStructureStart(ConfiguredStructures.SWAMP_HUT);
    }
    generationSettings.addStructureStart(ConfiguredStructures.MINESHAFT);
    generationSettings.addStructureStart(ConfiguredStructures.RUINED_PORTAL_SWAMP);
    BiomeSpawnSetup.addAirCarvers(generationSettings);
    if (!hills) {
      BiomeSpawnSetup.addFossils(generationSettings);
    }
    BiomeSpawnSetup.addLakeFeatures(generationSettings);
    BiomeSpawnSetup.addUndergroundRuins(generationSettings);
    BiomeSpawnSetup.addUndergroundMinerals(generationSettings);
    BiomeSpawnSetup.addUndergroundVeins(generationSettings);
    BiomeSpawnSetup.addSwampUndergroundOres(generationSettings);
    BiomeSpawnSetup.addSwampVegetation(generationSettings);
    BiomeSpawnSetup.addVegetalMossPatches(generationSettings);
    BiomeSpawnSetup.addSwampGrass(generationSettings);
    BiomeSpawnSetup.addVegetalMosses(generationSettings);
    if (hills) {
      BiomeSpawnSetup.addFossils(generationSettings);
    } else {
      generationSettings.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.SWAMP_SEAGRASS);
    }
    BiomeSpawnSetup.addTopLayerModifications(generationSettings);
    return new Biome.Builder()
        .precipitation(Biome.Precipitation.RAIN)
        .biomeCategory(Biome.BiomeCategory.SWAMP)
        .depth(depth)
        .scale(scale)
        .temperature(0.8f)
        .downfall(0.9f)
        .specialEffects(new BiomeAmbience.Builder()
            .fogColor(6388580)
            .waterColor(2302743)
            .waterFogColor(12638463)
            .foliageColor(computeFoliageColor(0.8f))
            .skyColor(6975545)
            .grassColorModifier(BiomeAmbience.GrassColorModifier.SWAMP)
            .ambientAdditionsSound(AmbientAdditionsSettings.NONE)
            .build())
        .mobSpawnSettings(mobSettings.build())
        .generationSettings(generationSettings.build())
        .build();
  }

  /**
   * Builds a shallow lukewarm ocean. createSurfaceBuilder with deep false, warm true and
   * carversFirst false gives the warm ruin, then carvers, with no monument. The kelp, seagrass and
   * sea-pickle features are chained directly on the returned builder. Passing false to
   * createOceanBiome gives depth -1.0.
   */
  public static Biome createLukewarmOceanBiome() {
    // The pufferfish entry is added before addWarmWaterSpawns, the reverse of createSwampBiome,
    // which calls the helper first and appends a creeper after it.
    MobSpawnSettings.Builder mobSettings = new MobSpawnSettings.Builder()
        .addSpawn(MobCategory.WATER_AMBIENT, new MobSpawnSettings.SpawnEntry(EntityType.PUFFERFISH, 15, 1, 3));
    BiomeSpawnSetup.addWarmWaterSpawns(mobSettings, 10, 4);
    GenerationSettings.Builder generationSettings = createSurfaceBuilder(TerrainType.LUKEWARM_OCEAN, false, true, false)
        .addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.WARM_OCEAN_KELP)
        .addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.WARM_SEAGRASS)
        .addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.SEA_PICKLES);
    BiomeSpawnSetup.addTopLayerModifications(generationSettings);
    return createOceanBiome(mobSettings, 4445678, 270131, false, generationSettings);
  }

  /**
   * Passes jungle spawns alone to createJungleBiome with depth 0.1, scale 0.2, downfall 0.8 and
   * shelf true. The result has no pyramid or sprouts, and canes in place of vines.
   */
  public static Biome createJungleShelfBiome() {
    MobSpawnSettings.Builder mobSettings = new MobSpawnSettings.Builder();
    BiomeSpawnSetup.addJungleSpawns(mobSettings);
    return createJungleBiome(0.1f, 0.2f, 0.8f, false, true, false, mobSettings);
  }
}
