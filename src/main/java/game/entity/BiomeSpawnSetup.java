/*
 * Static helpers that append entries to a builder: mob spawn entries to a
 * MobSpawnSettings.Builder, or features by decoration step, carvers by layer and structure starts
 * to a GenerationSettings.Builder. No helper returns a value or keeps state, so the only effect is
 * on the builder passed in. Spawn helpers nest: addBaseSpawns combines addAmbientSpawns with
 * addMonsterSpawnSet, and several biome-level spawn helpers call it. Several feature helpers add
 * the same entry as another helper, so a caller combining them registers that entry more than
 * once.
 */
package game.entity;

public class BiomeSpawnSetup {
   /**
    * The CREATURE mix starts with the four entries from addMonsterSpawns (weights 12+10+10+8 =
    * 40), then adds another CREATURE_A entry of weight 10, so CREATURE_A appears in two entries;
    * addBaseSpawns then supplies AMBIENT_A and the monster entries.
    */
   public static void addCommonCreatureSpawns(MobSpawnSettings.Builder builder) {
      addMonsterSpawns(builder);
      builder.addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.CREATURE_A, 10, 4, 4));
      addBaseSpawns(builder);
   }

   /**
    * Registers structure starts rather than carvers. STRONGHOLD is also added by addOceanCarvers
    * and MINESHAFT by addVoidCarvers, so combining these helpers repeats a start.
    */
   public static void addBaseCarvers(GenerationSettings.Builder builder) {
      builder.addStructureStart(ConfiguredStructures.MINESHAFT);
      builder.addStructureStart(ConfiguredStructures.STRONGHOLD);
   }

   public static void addVegetalMushrooms(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_MUSHROOM_PATCH);
   }

   /**
    * Adds carvers on both layers: cave and canyon on AIR, their underwater forms on LIQUID.
    * CANYON_CARVER is also added by addAirCarvers.
    */
   public static void addLiquidCarvers(GenerationSettings.Builder builder) {
      builder.addCarver(Light.LightLayer.AIR, Recipes.CAVE_CARVER);
      builder.addCarver(Light.LightLayer.AIR, Recipes.CANYON_CARVER);
      builder.addCarver(Light.LightLayer.LIQUID, Recipes.UNDERWATER_CAVE_CARVER);
      builder.addCarver(Light.LightLayer.LIQUID, Recipes.UNDERWATER_CANYON_CARVER);
   }

   public static void addVegetalGrass(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_GRASS_PATCH);
   }

   /**
    * The SURFACE_STRUCTURES step is shared with addSurfaceRocks, addFrozenOceanDecoration and
    * addFrozenOceanFeatures.
    */
   public static void addSurfaceStructures(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.SURFACE_STRUCTURES, Particles.SURFACE_STRUCTURE);
   }

   public static void addVegetalTrees(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_TREE);
   }

   public static void addVegetalFlowers(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_FLOWER);
   }

   /**
    * Adds only CREATURE-category entries, four in all, with both count arguments 4 and weights 12,
    * 10, 10 and 8 (40 in total). addCommonCreatureSpawns and addMushroomSpawns build on it.
    */
   public static void addMonsterSpawns(MobSpawnSettings.Builder builder) {
      builder.addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.CREATURE_B, 12, 4, 4));
      builder.addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.CREATURE_C, 10, 4, 4));
      builder.addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.CREATURE_A, 10, 4, 4));
      builder.addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.CREATURE_D, 8, 4, 4));
   }

   public static void addVegetalSugarCane(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_SUGAR_CANE_PATCH);
   }

   /**
    * addLakeSurfaces adds LAKE_SURFACE alone, so calling both helpers adds that entry twice.
    */
   public static void addLakeFeatures(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.LAKES, Particles.LAKE_FEATURE);
      builder.addFeature(Light.Decoration.LAKES, Particles.LAKE_SURFACE);
   }

   /**
    * VEGETAL_PLANT is also the single entry of addVegetalRushes.
    */
   public static void addVegetalPlants(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_PLANT);
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_PLANT_EXTRA);
   }

   /**
    * VEGETAL_BUSH_EXTRA, the second entry here, is also added by addVegetalCoral, addVegetalPetals
    * and addVegetalWillows.
    */
   public static void addVegetalBushes(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_BUSH);
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_BUSH_EXTRA);
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_BUSH_THIRD);
   }

   /**
    * addMonsterSpawnSet(19, 1, 100) gives a monster weight of 100+19+1+100+100+100+10+5 = 435.
    * MONSTER_A adds 80, for 515, the same total addBaseSpawns reaches. Calling addAmbientSpawns
    * and addMonsterSpawnSet directly, rather than addBaseSpawns, lets it pass its own weights.
    */
   public static void addSwampSpawns(MobSpawnSettings.Builder builder) {
      builder.addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.CREATURE_E, 4, 2, 3));
      addAmbientSpawns(builder);
      addMonsterSpawnSet(builder, 19, 1, 100);
      builder.addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnEntry(EntityType.MONSTER_A, 80, 4, 4));
   }

   public static void addVegetalKelp(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_KELP);
   }

   /**
    * Adds CREATURE_F (weight 8, counts 4 and 8) and the ambient entry. It adds no MONSTER entries,
    * since addBaseSpawns is not called.
    */
   public static void addRiverSpawns(MobSpawnSettings.Builder builder) {
      builder.addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.CREATURE_F, 8, 4, 8));
      addAmbientSpawns(builder);
   }

   public static void addTopLayerModifications(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.TOP_LAYER_MODIFICATION, Particles.TOP_LAYER_MODIFICATION);
   }

   /**
    * CREATURE_E has weight 10 here against 4 in addSwampSpawns. addMonsterSpawnSet(95, 5, 20)
    * totals 435. MONSTER_F drops from 100 to 20 and MONSTER_J adds 80, which keeps the monster
    * total at 515, as in addBaseSpawns.
    */
   public static void addDesertSpawns(MobSpawnSettings.Builder builder) {
      builder.addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.CREATURE_E, 10, 2, 3));
      builder.addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.CREATURE_G, 1, 1, 2));
      addAmbientSpawns(builder);
      addMonsterSpawnSet(builder, 95, 5, 20);
      builder.addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnEntry(EntityType.MONSTER_J, 80, 4, 4));
   }

   public static void addVegetalVines(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_VINE);
   }

   /**
    * addMonsterSpawnSet also adds a MONSTER_B entry (weight 10, counts 1 and 4); this one uses
    * counts 4 and 4, so calling both helpers gives two MONSTER_B entries.
    */
   public static void addSlimeSpawns(MobSpawnSettings.Builder builder) {
      builder.addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnEntry(EntityType.MONSTER_B, 10, 4, 4));
   }

   /**
    * VEGETAL_CACTUS is also one of the seven features of addVegetalForest.
    */
   public static void addVegetalCacti(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_CACTUS);
   }

   /**
    * UNDERGROUND_ORE_EXTRA, the second entry, is also the single entry of addUndergroundGravel.
    */
   public static void addUndergroundOres(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.UNDERGROUND_ORES, Particles.UNDERGROUND_ORE);
      builder.addFeature(Light.Decoration.UNDERGROUND_ORES, Particles.UNDERGROUND_ORE_EXTRA);
      builder.addFeature(Light.Decoration.UNDERGROUND_ORES, Particles.UNDERGROUND_ORE_THIRD);
   }

   /**
    * Adds only VEGETAL_LILY; the VEGETAL_LILY_EXTRA and VEGETAL_LILY_THIRD entries come from
    * addVegetalMosses.
    */
   public static void addVegetalLilies(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_LILY);
   }

   public static void addVegetalDoubles(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_DOUBLE_FLOWER);
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_DOUBLE_FLOWER_EXTRA);
   }

   /**
    * A single AMBIENT entry, AMBIENT_A with weight 10 and both counts 8. It is reached from
    * addBaseSpawns, addSwampSpawns, addDesertSpawns and addRiverSpawns.
    */
   public static void addAmbientSpawns(MobSpawnSettings.Builder builder) {
      builder.addSpawn(MobCategory.AMBIENT, new MobSpawnSettings.SpawnEntry(EntityType.AMBIENT_A, 10, 8, 8));
   }

   /**
    * VEGETAL_FERN_EXTRA and VEGETAL_FERN_THIRD are also added by addVegetalThickets.
    */
   public static void addVegetalFerns(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_FERN);
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_FERN_EXTRA);
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_FERN_THIRD);
   }

   /**
    * Registers structure starts, not carvers: OCEAN_RUIN_WARM and STRONGHOLD. addOceanBaseCarvers
    * forwards here.
    */
   public static void addOceanCarvers(GenerationSettings.Builder builder) {
      builder.addStructureStart(ConfiguredStructures.OCEAN_RUIN_WARM);
      builder.addStructureStart(ConfiguredStructures.STRONGHOLD);
   }

   public static void addVegetalSprouts(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_SPROUT);
   }

   /**
    * addUndergroundRuins uses the same UNDERGROUND_STRUCTURES step, and addFossils forwards here.
    */
   public static void addUndergroundStructures(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.UNDERGROUND_STRUCTURES, Particles.UNDERGROUND_STRUCTURE);
   }

   public static void addVegetalReeds(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_REED);
   }

   public static void addVegetalStems(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_STEM);
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_STEM_EXTRA);
   }

   public static void addVegetalCanes(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_CANE);
   }

   /**
    * The LOCAL_MODIFICATIONS step is shared with addLocalBoulders.
    */
   public static void addLocalModifications(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.LOCAL_MODIFICATIONS, Particles.LOCAL_MODIFICATION);
      builder.addFeature(Light.Decoration.LOCAL_MODIFICATIONS, Particles.LOCAL_MODIFICATION_EXTRA);
   }

   /**
    * Registers the structure starts MINESHAFT and SHIPWRECK, not carvers; MINESHAFT is shared with
    * addBaseCarvers.
    */
   public static void addVoidCarvers(GenerationSettings.Builder builder) {
      builder.addStructureStart(ConfiguredStructures.MINESHAFT);
      builder.addStructureStart(ConfiguredStructures.SHIPWRECK);
   }

   /**
    * Adds LAKE_SURFACE without LAKE_FEATURE; addDesertLakes forwards here.
    */
   public static void addLakeSurfaces(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.LAKES, Particles.LAKE_SURFACE);
   }

   public static void addSurfaceRocks(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.SURFACE_STRUCTURES, Particles.SURFACE_ROCK);
   }

   public static void addVegetalSpores(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_SPORE);
   }

   /**
    * VEGETAL_BUSH_EXTRA is shared with addVegetalBushes, addVegetalPetals and addVegetalWillows.
    * addVegetalCorals adds VEGETAL_CORAL_CLUSTER instead of these two entries.
    */
   public static void addVegetalCoral(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_CORAL);
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_BUSH_EXTRA);
   }

   /**
    * Adds the lily entries VEGETAL_LILY_EXTRA and VEGETAL_LILY_THIRD; the moss entries are added
    * by addVegetalMossPatches.
    */
   public static void addVegetalMosses(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_LILY_EXTRA);
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_LILY_THIRD);
   }

   /**
    * Adds the same UNDERGROUND_ORE_EXTRA entry that addUndergroundOres adds second.
    */
   public static void addUndergroundGravel(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.UNDERGROUND_ORES, Particles.UNDERGROUND_ORE_EXTRA);
   }

   /**
    * The entry is UNDERGROUND_GRAVEL, placed in the UNDERGROUND_ORES step.
    */
   public static void addUndergroundDirt(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.UNDERGROUND_ORES, Particles.UNDERGROUND_GRAVEL);
   }

   /**
    * Adds VEGETAL_SAPLING; addVegetalSaplings adds the separate VEGETAL_SAPLING_EXTRA.
    */
   public static void addVegetalHedges(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_SAPLING);
   }

   public static void addLocalBoulders(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.LOCAL_MODIFICATIONS, Particles.LOCAL_BOULDER);
   }

   /**
    * In this three-argument overload, weight sets WATER_CREATURE_A's weight and minCount its lower
    * count, with the upper count fixed at 4; for example (builder, 3, 1) gives weight 3 and counts
    * 1 to 4. It also adds WATER_AMBIENT_A and DOLPHIN, then addBaseSpawns. The four-argument
    * overload adds a different set.
    */
   public static void addWaterSpawns(MobSpawnSettings.Builder builder, int weight, int minCount) {
      builder.addSpawn(MobCategory.WATER_CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.WATER_CREATURE_A, weight, minCount, 4));
      builder.addSpawn(MobCategory.WATER_AMBIENT, new MobSpawnSettings.SpawnEntry(EntityType.WATER_AMBIENT_A, 25, 8, 8));
      builder.addSpawn(MobCategory.WATER_CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.DOLPHIN, 2, 1, 2));
      addBaseSpawns(builder);
   }

   public static void addVegetalAquatics(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_AQUATIC);
   }

   public static void addUndergroundVeins(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.UNDERGROUND_ORES, Particles.UNDERGROUND_VEIN);
      builder.addFeature(Light.Decoration.UNDERGROUND_ORES, Particles.UNDERGROUND_VEIN_EXTRA);
      builder.addFeature(Light.Decoration.UNDERGROUND_ORES, Particles.UNDERGROUND_VEIN_THIRD);
      builder.addFeature(Light.Decoration.UNDERGROUND_ORES, Particles.UNDERGROUND_VEIN_FOURTH);
      builder.addFeature(Light.Decoration.UNDERGROUND_ORES, Particles.UNDERGROUND_VEIN_FIFTH);
      builder.addFeature(Light.Decoration.UNDERGROUND_ORES, Particles.UNDERGROUND_VEIN_SIXTH);
   }

   public static void addVegetalBlooms(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_BLOOM);
   }

   /**
    * The baseline mix is AMBIENT_A plus addMonsterSpawnSet(95, 5, 100), a monster weight total of
    * 100+95+5+100+100+100+10+5 = 515. It is called by addCommonCreatureSpawns, the three-argument
    * addWaterSpawns, the four-argument addSwampMonsterSpawns and addMushroomSpawns.
    */
   public static void addBaseSpawns(MobSpawnSettings.Builder builder) {
      addAmbientSpawns(builder);
      addMonsterSpawnSet(builder, 95, 5, 100);
   }

   public static void addVegetalRoots(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_ROOT);
   }

   /**
    * VEGETAL_BUSH_EXTRA is the same entry added by addVegetalBushes, addVegetalCoral and
    * addVegetalWillows.
    */
   public static void addVegetalPetals(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_PETAL);
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_BUSH_EXTRA);
   }

   public static void addVegetalSeedlings(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_SEEDLING);
   }

   public static void addVegetalBerries(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_BERRY);
   }

   public static void addVegetalShrubs(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_SHRUB);
   }

   public static void addVegetalLeaves(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_LEAF);
   }

   /**
    * VEGETAL_ORCHID_EXTRA is also added by addVegetalForest.
    */
   public static void addVegetalOrchids(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_ORCHID);
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_ORCHID_EXTRA);
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_ORCHID_THIRD);
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_ORCHID_FOURTH);
   }

   /**
    * Adds only VEGETAL_SAPLING_EXTRA; plain VEGETAL_SAPLING comes from addVegetalHedges.
    */
   public static void addVegetalSaplings(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_SAPLING_EXTRA);
   }

   /**
    * Adds four UNDERGROUND_DECORATION features, then the two from addUndergroundRubble, six in
    * all. addNetherOres forwards here, and also calling addUndergroundRubble repeats the rubble
    * pair.
    */
   public static void addUndergroundDecorations(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_DECORATION);
      builder.addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_DECORATION_EXTRA);
      builder.addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_DECORATION_THIRD);
      builder.addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_DECORATION_FOURTH);
      addUndergroundRubble(builder);
   }

   public static void addVegetalIvy(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_IVY);
   }

   /**
    * Adds VEGETAL_CORAL_CLUSTER, while addVegetalCoral adds VEGETAL_CORAL and VEGETAL_BUSH_EXTRA.
    */
   public static void addVegetalCorals(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_CORAL_CLUSTER);
   }

   /**
    * Uses the same UNDERGROUND_DECORATION step as addUndergroundDecorations and
    * addUndergroundRubble.
    */
   public static void addUndergroundLichen(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_LICHEN);
   }

   /**
    * The two entries after VEGETAL_THICKET are the fern entries that addVegetalFerns also adds.
    */
   public static void addVegetalThickets(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_THICKET);
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_FERN_EXTRA);
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_FERN_THIRD);
   }

   public static void addVegetalHerbs(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_HERB);
   }

   public static void addVegetalPads(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_PAD);
   }

   /**
    * addUndergroundDecorations already calls this, so a caller needs only one of the two.
    */
   public static void addUndergroundRubble(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_RUBBLE);
      builder.addFeature(Light.Decoration.UNDERGROUND_DECORATION, Particles.UNDERGROUND_RUBBLE_EXTRA);
   }

   /**
    * The middle entry, VEGETAL_BUSH_EXTRA, is shared with addVegetalBushes, addVegetalCoral and
    * addVegetalPetals.
    */
   public static void addVegetalWillows(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_WILLOW);
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_BUSH_EXTRA);
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_WILLOW_THIRD);
   }

   /**
    * This four-argument overload adds nothing itself and forwards every argument to
    * addSwampMonsterSpawns. It therefore yields WATER_AMBIENT_B and MONSTER_K, not the
    * WATER_AMBIENT_A and DOLPHIN entries of the three-argument form.
    */
   public static void addWaterSpawns(MobSpawnSettings.Builder builder, int weight, int maxCount, int ambientWeight) {
      addSwampMonsterSpawns(builder, weight, maxCount, ambientWeight);
   }

   /**
    * weight and maxCount go to WATER_CREATURE_A with a fixed lower count of 1; for example
    * (builder, 3, 4, 15) gives weight 3 and counts 1 to 4, plus WATER_AMBIENT_B with weight 15 and
    * counts 3 to 6. After addBaseSpawns, MONSTER_K adds 5, for a monster total of 520. The
    * one-argument addSwampMonsterSpawns does not reach this method.
    */
   public static void addSwampMonsterSpawns(MobSpawnSettings.Builder builder, int weight, int maxCount, int ambientWeight) {
      builder.addSpawn(MobCategory.WATER_CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.WATER_CREATURE_A, weight, 1, maxCount));
      builder.addSpawn(MobCategory.WATER_AMBIENT, new MobSpawnSettings.SpawnEntry(EntityType.WATER_AMBIENT_B, ambientWeight, 3, 6));
      addBaseSpawns(builder);
      builder.addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnEntry(EntityType.MONSTER_K, 5, 1, 1));
   }

   /**
    * The CREATURE entries from addMonsterSpawns (40), plus CREATURE_H at 5 and CREATURE_I at 1,
    * make 46 in all, followed by addBaseSpawns. addMooshroomSpawns forwards here.
    */
   public static void addMushroomSpawns(MobSpawnSettings.Builder builder) {
      addMonsterSpawns(builder);
      builder.addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.CREATURE_H, 5, 2, 6));
      builder.addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnEntry(EntityType.CREATURE_I, 1, 1, 3));
      addBaseSpawns(builder);
   }

   /**
    * addSwampUndergroundOres forwards here.
    */
   public static void addUndergroundCrystals(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.UNDERGROUND_ORES, Particles.UNDERGROUND_CRYSTAL);
   }

   public static void addVegetalBamboo(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_BAMBOO);
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_BAMBOO_EXTRA);
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_BAMBOO_THIRD);
   }

   /**
    * The entries are VEGETAL_MOSS_PATCH and VEGETAL_MOSS; addVegetalMosses adds lily entries, not
    * these.
    */
   public static void addVegetalMossPatches(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_MOSS_PATCH);
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_MOSS);
   }

   public static void addUndergroundMinerals(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.UNDERGROUND_ORES, Particles.UNDERGROUND_MINERAL);
      builder.addFeature(Light.Decoration.UNDERGROUND_ORES, Particles.UNDERGROUND_MINERAL_EXTRA);
      builder.addFeature(Light.Decoration.UNDERGROUND_ORES, Particles.UNDERGROUND_MINERAL_THIRD);
      builder.addFeature(Light.Decoration.UNDERGROUND_ORES, Particles.UNDERGROUND_MINERAL_FOURTH);
      builder.addFeature(Light.Decoration.UNDERGROUND_ORES, Particles.UNDERGROUND_MINERAL_FIFTH);
   }

   /**
    * Both carvers go on the AIR layer. CAVE_EXTRA_CARVER replaces the CAVE_CARVER of
    * addLiquidCarvers, and CANYON_CARVER is the same entry, so it appears twice if both helpers
    * run.
    */
   public static void addAirCarvers(GenerationSettings.Builder builder) {
      builder.addCarver(Light.LightLayer.AIR, Recipes.CAVE_EXTRA_CARVER);
      builder.addCarver(Light.LightLayer.AIR, Recipes.CANYON_CARVER);
   }

   public static void addVegetalShoots(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_SHOOT);
   }

   /**
    * Adds eight MONSTER entries: MONSTER_C, MONSTER_G and MONSTER_H fixed at 100, MONSTER_B at 10
    * and MONSTER_I at 5, with the three parameters setting the weights of MONSTER_D, MONSTER_E and
    * MONSTER_F. addBaseSpawns passes (95, 5, 100), addSwampSpawns (19, 1, 100) and addDesertSpawns
    * (95, 5, 20).
    */
   public static void addMonsterSpawnSet(MobSpawnSettings.Builder builder, int monsterDWeight, int monsterEWeight, int monsterFWeight) {
      builder.addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnEntry(EntityType.MONSTER_C, 100, 4, 4));
      builder.addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnEntry(EntityType.MONSTER_D, monsterDWeight, 4, 4));
      builder.addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnEntry(EntityType.MONSTER_E, monsterEWeight, 1, 1));
      builder.addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnEntry(EntityType.MONSTER_F, monsterFWeight, 4, 4));
      builder.addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnEntry(EntityType.MONSTER_G, 100, 4, 4));
      builder.addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnEntry(EntityType.MONSTER_H, 100, 4, 4));
      builder.addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnEntry(EntityType.MONSTER_B, 10, 1, 4));
      builder.addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnEntry(EntityType.MONSTER_I, 5, 1, 1));
   }

   public static void addVegetalStalks(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_STALK);
   }

   public static void addVegetalBrambles(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_BRAMBLE);
   }

   public static void addUndergroundRuins(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.UNDERGROUND_STRUCTURES, Particles.UNDERGROUND_RUIN);
   }

   /**
    * Adds VEGETAL_PLANT, the first entry of addVegetalPlants, not an entry of its own.
    */
   public static void addVegetalRushes(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_PLANT);
   }

   public static void addVegetalMeadows(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_MEADOW);
   }

   /**
    * Of the seven features, VEGETAL_CACTUS and VEGETAL_ORCHID_EXTRA are the same entries added by
    * addVegetalCacti and addVegetalOrchids.
    */
   public static void addVegetalForest(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_FOREST);
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_FOREST_EXTRA);
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_CACTUS);
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_ORCHID_EXTRA);
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_FOREST_FIFTH);
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_FOREST_UNDERGROWTH);
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_FOREST_FLOWER);
   }
   // The biome code calls the helpers above under the names below, down to addNetherOres.
   public static void addMooshroomSpawns(MobSpawnSettings.Builder builder) {
      // Gives the addMushroomSpawns mix: the CREATURE entries of addMonsterSpawns plus CREATURE_H
      // and CREATURE_I, then addBaseSpawns.
      addMushroomSpawns(builder);
   }

   public static void addWarmWaterSpawns(MobSpawnSettings.Builder builder, int weight, int minCount) {
      // Resolves to the three-argument addWaterSpawns, so minCount becomes WATER_CREATURE_A's
      // lower count, with the upper count fixed at 4.
      addWaterSpawns(builder, weight, minCount);
   }

   public static void addSwampMonsterSpawns(MobSpawnSettings.Builder builder) {
      // Takes only the builder, so it goes to addSwampSpawns and not to the four-argument
      // addSwampMonsterSpawns; the two produce different spawn sets.
      addSwampSpawns(builder);
   }

   public static void addMushroomVegetation(GenerationSettings.Builder builder) {
      addVegetalMushrooms(builder);
   }

   public static void addOceanAirCarvers(GenerationSettings.Builder builder) {
      // Through addLiquidCarvers it adds air and liquid carvers alike, four in all.
      addLiquidCarvers(builder);
   }

   public static void addOceanBaseCarvers(GenerationSettings.Builder builder) {
      // Registers the structure starts OCEAN_RUIN_WARM and STRONGHOLD, not carvers.
      addOceanCarvers(builder);
   }

   public static void addDesertLakes(GenerationSettings.Builder builder) {
      // Adds LAKE_SURFACE only, without the LAKE_FEATURE of addLakeFeatures.
      addLakeSurfaces(builder);
   }

   public static void addSwampUndergroundOres(GenerationSettings.Builder builder) {
      addUndergroundCrystals(builder);
   }

   public static void addFossils(GenerationSettings.Builder builder) {
      addUndergroundStructures(builder);
   }

   public static void addNetherOres(GenerationSettings.Builder builder) {
      // Adds all six UNDERGROUND_DECORATION entries of addUndergroundDecorations, rubble included.
      addUndergroundDecorations(builder);
   }

   // No file gives the jungle spawns; this adds nothing.
   public static void addJungleSpawns(MobSpawnSettings.Builder builder) {
   }

   // No file gives the snowy spawns; this adds nothing.
   public static void addSnowySpawns(MobSpawnSettings.Builder builder) {
   }

   // The steps below add the placeholder feature or carver named after them: no file gives their
   // content.
   public static void addMesaCarvers(GenerationSettings.Builder builder) {
      // This is the only carver among the methods from here to the end, and it uses the AIR layer.
      builder.addCarver(Light.LightLayer.AIR, Recipes.MESA_CARVER);
   }

   public static void addDesertDecoration(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.DESERT_DECORATION);
   }

   public static void addDesertFeatures(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.DESERT_FEATURES);
   }

   public static void addDesertVegetation(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.DESERT_VEGETATION);
   }

   public static void addFrozenOceanDecoration(GenerationSettings.Builder builder) {
      // This and addFrozenOceanFeatures go to SURFACE_STRUCTURES; every other feature from here to
      // the end uses VEGETAL_DECORATION.
      builder.addFeature(Light.Decoration.SURFACE_STRUCTURES, Particles.FROZEN_OCEAN_DECORATION);
   }

   public static void addFrozenOceanFeatures(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.SURFACE_STRUCTURES, Particles.FROZEN_OCEAN_FEATURES);
   }

   public static void addMesaVegetation(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.MESA_VEGETATION);
   }

   public static void addOceanPlants(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.OCEAN_PLANTS);
   }

   public static void addOceanVegetation(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.OCEAN_VEGETATION);
   }

   public static void addSavannaVegetation(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.SAVANNA_VEGETATION);
   }

   public static void addSwampGrass(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.SWAMP_GRASS);
   }

   public static void addSwampVegetation(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.SWAMP_VEGETATION);
   }

   public static void addVegetalBreaks(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.VEGETAL_BREAKS);
   }

   public static void addWarmOceanFeatures(GenerationSettings.Builder builder) {
      builder.addFeature(Light.Decoration.VEGETAL_DECORATION, Particles.WARM_OCEAN_FEATURES);
   }
}
