/*
 * Builds the biome generator as a chain of layer factories, each wrapping earlier ones with its
 * own salted random context. create supplies the context factory; buildLayers stacks the land,
 * climate, river and ocean-id branches and joins them; LayeredBiomeSource turns the result into a
 * sampler. The category table and the isOcean/isAnyOcean checks are shared by the layer classes in
 * the other files.
 */
package game.entity;

import it.unimi.dsi.fastutil.ints.Int2IntMap;
import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;

import java.util.function.LongFunction;

public class BiomeLayerStack {
   /**
    * Maps each listed biome id to its category's ordinal. Only isSameCategory reads it, and it
    * only compares ordinals for equality, so the order of BiomeCategory matters only through which
    * constant sits at ordinal 0.
    */
   private static final Int2IntMap BIOME_CATEGORIES = ArrayUtil.make(new Int2IntOpenHashMap(), (map) -> {
      register(map, BiomeLayerStack.BiomeCategory.BEACH, 16);
      register(map, BiomeLayerStack.BiomeCategory.BEACH, 26);
      register(map, BiomeLayerStack.BiomeCategory.DESERT, 2);
      register(map, BiomeLayerStack.BiomeCategory.DESERT, 17);
      register(map, BiomeLayerStack.BiomeCategory.DESERT, 130);
      register(map, BiomeLayerStack.BiomeCategory.EXTREME_HILLS, 131);
      register(map, BiomeLayerStack.BiomeCategory.EXTREME_HILLS, 162);
      register(map, BiomeLayerStack.BiomeCategory.EXTREME_HILLS, 20);
      register(map, BiomeLayerStack.BiomeCategory.EXTREME_HILLS, 3);
      register(map, BiomeLayerStack.BiomeCategory.EXTREME_HILLS, 34);
      register(map, BiomeLayerStack.BiomeCategory.FOREST, 27);
      register(map, BiomeLayerStack.BiomeCategory.FOREST, 28);
      register(map, BiomeLayerStack.BiomeCategory.FOREST, 29);
      register(map, BiomeLayerStack.BiomeCategory.FOREST, 157);
      register(map, BiomeLayerStack.BiomeCategory.FOREST, 132);
      register(map, BiomeLayerStack.BiomeCategory.FOREST, 4);
      register(map, BiomeLayerStack.BiomeCategory.FOREST, 155);
      register(map, BiomeLayerStack.BiomeCategory.FOREST, 156);
      register(map, BiomeLayerStack.BiomeCategory.FOREST, 18);
      register(map, BiomeLayerStack.BiomeCategory.ICY, 140);
      register(map, BiomeLayerStack.BiomeCategory.ICY, 13);
      register(map, BiomeLayerStack.BiomeCategory.ICY, 12);
      register(map, BiomeLayerStack.BiomeCategory.JUNGLE, 168);
      register(map, BiomeLayerStack.BiomeCategory.JUNGLE, 169);
      register(map, BiomeLayerStack.BiomeCategory.JUNGLE, 21);
      register(map, BiomeLayerStack.BiomeCategory.JUNGLE, 23);
      register(map, BiomeLayerStack.BiomeCategory.JUNGLE, 22);
      register(map, BiomeLayerStack.BiomeCategory.JUNGLE, 149);
      register(map, BiomeLayerStack.BiomeCategory.JUNGLE, 151);
      register(map, BiomeLayerStack.BiomeCategory.MESA, 37);
      register(map, BiomeLayerStack.BiomeCategory.MESA, 165);
      register(map, BiomeLayerStack.BiomeCategory.MESA, 167);
      register(map, BiomeLayerStack.BiomeCategory.MESA, 166);
      register(map, BiomeLayerStack.BiomeCategory.BADLANDS_PLATEAU, 39);
      register(map, BiomeLayerStack.BiomeCategory.BADLANDS_PLATEAU, 38);
      register(map, BiomeLayerStack.BiomeCategory.MUSHROOM, 14);
      register(map, BiomeLayerStack.BiomeCategory.MUSHROOM, 15);
      register(map, BiomeLayerStack.BiomeCategory.NONE, 25);
      register(map, BiomeLayerStack.BiomeCategory.OCEAN, 46);
      register(map, BiomeLayerStack.BiomeCategory.OCEAN, 49);
      register(map, BiomeLayerStack.BiomeCategory.OCEAN, 50);
      register(map, BiomeLayerStack.BiomeCategory.OCEAN, 48);
      register(map, BiomeLayerStack.BiomeCategory.OCEAN, 24);
      register(map, BiomeLayerStack.BiomeCategory.OCEAN, 47);
      register(map, BiomeLayerStack.BiomeCategory.OCEAN, 10);
      register(map, BiomeLayerStack.BiomeCategory.OCEAN, 45);
      register(map, BiomeLayerStack.BiomeCategory.OCEAN, 0);
      register(map, BiomeLayerStack.BiomeCategory.OCEAN, 44);
      register(map, BiomeLayerStack.BiomeCategory.PLAINS, 1);
      register(map, BiomeLayerStack.BiomeCategory.PLAINS, 129);
      register(map, BiomeLayerStack.BiomeCategory.RIVER, 11);
      register(map, BiomeLayerStack.BiomeCategory.RIVER, 7);
      register(map, BiomeLayerStack.BiomeCategory.SAVANNA, 35);
      register(map, BiomeLayerStack.BiomeCategory.SAVANNA, 36);
      register(map, BiomeLayerStack.BiomeCategory.SAVANNA, 163);
      register(map, BiomeLayerStack.BiomeCategory.SAVANNA, 164);
      register(map, BiomeLayerStack.BiomeCategory.SWAMP, 6);
      register(map, BiomeLayerStack.BiomeCategory.SWAMP, 134);
      register(map, BiomeLayerStack.BiomeCategory.TAIGA, 160);
      register(map, BiomeLayerStack.BiomeCategory.TAIGA, 161);
      register(map, BiomeLayerStack.BiomeCategory.TAIGA, 32);
      register(map, BiomeLayerStack.BiomeCategory.TAIGA, 33);
      register(map, BiomeLayerStack.BiomeCategory.TAIGA, 30);
      register(map, BiomeLayerStack.BiomeCategory.TAIGA, 31);
      register(map, BiomeLayerStack.BiomeCategory.TAIGA, 158);
      register(map, BiomeLayerStack.BiomeCategory.TAIGA, 5);
      register(map, BiomeLayerStack.BiomeCategory.TAIGA, 19);
      register(map, BiomeLayerStack.BiomeCategory.TAIGA, 133);
   });

   /**
    * temperate selects ClimateLayer's table, biomeSize is the number of zooms in the final loop of
    * buildLayers, and riverSize is the number of extra zooms on the river branch.
    */
   public static LayeredBiomeSource create(long seed, boolean temperate, int biomeSize, int riverSize) {
      int i = 25;
      // Every layer gets its random context from this lambda: a SeededNoiseRandom built from the
      // constant 25, the world seed and the salt that buildLayers passes in.
      IntPairFunctionFactory<LruIntPairCache> biomeLayer = buildLayers(temperate, biomeSize, riverSize, (x) -> {
         return new SeededNoiseRandom(i, seed, x);
     });
      return new LayeredBiomeSource(biomeLayer);
   }

   /**
    * A second put for the same id would replace the first, so each id belongs to one category; the
    * table lists every id once.
    */
   private static void register(Int2IntOpenHashMap map, BiomeLayerStack.BiomeCategory category, int id) {
      map.put(id, category.ordinal());
   }

   /**
    * Each interpolate call wraps the current factory, so later steps read the output of earlier
    * ones. layer1 grows land from IslandLayer, then gets climate values, variants and ocean kinds.
    * layer4 is a separate ocean-id branch used only by OceanBorderLayer. layer7 feeds the river
    * branch. The branches meet only at LayerJoin, RiverMixLayer and OceanBorderLayer.
    */
   private static <T extends IntPairFunction, C extends NoiseRandomSource<T>> IntPairFunctionFactory<T> buildLayers(boolean temperate, int biomeSize, int riverSize, LongFunction<C> contextFactory) {
      IntPairFunctionFactory<T> layer1 = IslandLayer.INSTANCE.makeSampler(contextFactory.apply(1L));
      layer1 = InterpolationMode.FUZZY.interpolate(contextFactory.apply(2000L), layer1);
      layer1 = OceanEdgeLayer.INSTANCE.interpolate(contextFactory.apply(1L), layer1);
      layer1 = InterpolationMode.NORMAL.interpolate(contextFactory.apply(2001L), layer1);
      layer1 = OceanEdgeLayer.INSTANCE.interpolate(contextFactory.apply(2L), layer1);
      layer1 = OceanEdgeLayer.INSTANCE.interpolate(contextFactory.apply(50L), layer1);
      layer1 = OceanEdgeLayer.INSTANCE.interpolate(contextFactory.apply(70L), layer1);
      layer1 = ZeroEdgeCorner.INSTANCE.interpolate(contextFactory.apply(2L), layer1);
      // layer4 starts from its own root rather than from layer1 and is zoomed six times, with
      // salts 2001 to 2006.
      IntPairFunctionFactory<T> layer3 = SurfaceNoiseType.INSTANCE.makeSampler(contextFactory.apply(2L));
      IntPairFunctionFactory<T> layer4 = repeatLayer(2001L, InterpolationMode.NORMAL, layer3, 6, contextFactory);         
      // RandomLandFill turns every land cell into climate value 1, 3 or 4 and keeps ocean cells,
      // so the border steps below see only these values.
      layer1 = RandomLandFill.INSTANCE.interpolate(contextFactory.apply(2L), layer1);
      layer1 = OceanEdgeLayer.INSTANCE.interpolate(contextFactory.apply(3L), layer1);
      // The order matters. First a 1 next to a 3 or 4 becomes 2. Then a 4 next to a 1 or the new 2
      // becomes 3. A 1 beside a 4 therefore ends as 2 and the 4 as 3.
      layer1 = BiomeBorderLayers.PlainsBorderLayer.INSTANCE.interpolate(contextFactory.apply(2L), layer1);
      layer1 = BiomeBorderLayers.ForestBorderLayer.INSTANCE.interpolate(contextFactory.apply(2L), layer1);
      // The variant bits are set here, before any step that decodes them; ClimateLayer at layer8
      // masks them off.
      layer1 = BiomeBorderLayers.BiomeVariantLayer.INSTANCE.interpolate(contextFactory.apply(3L), layer1);      
      layer1 = InterpolationMode.NORMAL.interpolate(contextFactory.apply(2002L), layer1);
      layer1 = InterpolationMode.NORMAL.interpolate(contextFactory.apply(2003L), layer1);
      layer1 = OceanEdgeLayer.INSTANCE.interpolate(contextFactory.apply(4L), layer1);
      layer1 = MushroomIslandLayer.INSTANCE.interpolate(contextFactory.apply(5L), layer1);
      // OceanVariantLayer swaps ocean cells surrounded by ocean for their paired ids, which is why
      // isAnyOcean exists.
      layer1 = OceanVariantLayer.INSTANCE.interpolate(contextFactory.apply(4L), layer1);

      // A repeat count of 0 returns the parent unchanged, so layer5 and layer6 are the very
      // factory layer1 and still carry the variant bits.
      IntPairFunctionFactory<T> layer5 = repeatLayer(1000L, InterpolationMode.NORMAL, layer1, 0, contextFactory);
      IntPairFunctionFactory<T> layer6 = repeatLayer(1000L, InterpolationMode.NORMAL, layer5, 0, contextFactory);
      IntPairFunctionFactory<T> layer7 = ChanceOffsetSelect.INSTANCE.interpolate(contextFactory.apply(100L), layer6);
      // Climate reads layer5, which is layer1. The river source layer7 reads the same layer1, so
      // both branches share one land layout.
      IntPairFunctionFactory<T> layer8 = (new ClimateLayer(temperate)).interpolate(contextFactory.apply(200L), layer5);
      IntPairFunctionFactory<T> layer9 = SwampColorModifier.INSTANCE.interpolate(contextFactory.apply(1001L), layer8);
      IntPairFunctionFactory<T> layer10 = repeatLayer(1000L, InterpolationMode.NORMAL, layer9, 2, contextFactory);
      IntPairFunctionFactory<T> layer11 = MesaEdgeLayer.INSTANCE.interpolate(contextFactory.apply(1000L), layer10);
      // layer12, the river source zoomed twice, is combined with the mesa-edged biome branch by
      // LayerJoin.
      IntPairFunctionFactory<T> layer12 = repeatLayer(1000L, InterpolationMode.NORMAL, layer7, 2, contextFactory);
      layer11 = LayerJoin.INSTANCE.interpolate(contextFactory.apply(1000L), layer11, layer12);
      IntPairFunctionFactory<T> layer13 = repeatLayer(1000L, InterpolationMode.NORMAL, layer7, 2, contextFactory);
      // The second repeat restarts at salt 1000, so a riverSize of 2 reuses salts 1000 and 1001
      // after the first two zooms. A riverSize of 0 leaves the branch at two zooms.
      layer13 = repeatLayer(1000L, InterpolationMode.NORMAL, layer13, riverSize, contextFactory);
      IntPairFunctionFactory<T> layer14 = ParityCorner.INSTANCE.interpolate(contextFactory.apply(1L), layer13);
      layer14 = TwinCornerSelect.INSTANCE.interpolate(contextFactory.apply(1000L), layer14);
      
      IntPairFunctionFactory<T> layer15 = SkyLightCheck.INSTANCE.interpolate(contextFactory.apply(1001L), layer11);

      // Runs biomeSize zooms with salts 1000+i. OceanEdgeLayer follows the first zoom, and
      // BlockedCornerRule follows the second, or the only one when biomeSize is 1. With biomeSize
      // 0 none of these run. With 4, zooms use salts 1000 to 1003, with the extra steps after 1000
      // and 1001.
      for(int i = 0; i < biomeSize; ++i) {
         layer15 = InterpolationMode.NORMAL.interpolate(contextFactory.apply(1000 + i), layer15);
         if (i == 0) {
            layer15 = OceanEdgeLayer.INSTANCE.interpolate(contextFactory.apply(3L), layer15);
         }

         if (i == 1 || biomeSize == 1) {
            layer15 = BlockedCornerRule.INSTANCE.interpolate(contextFactory.apply(1000L), layer15);
         }
      }

      layer15 = TwinCornerSelect.INSTANCE.interpolate(contextFactory.apply(1000L), layer15);
      // Rivers are laid over land ids before the ocean pass, so OceanBorderLayer sees the
      // river-mixed ids.
      layer15 = RiverMixLayer.INSTANCE.interpolate(contextFactory.apply(100L), layer15, layer14);
      return OceanBorderLayer.INSTANCE.interpolate(contextFactory.apply(100L), layer15, layer4);
   }

   /**
    * Identical ids always match. Otherwise the stored ordinals are compared. An unregistered id
    * reads fastutil's default return value, 0 unless set otherwise, which equals NONE's ordinal,
    * so 25 and an unregistered id count as one category.
    */
   public static boolean isSameCategory(int id1, int id2) {
      if (id1 == id2) {
         return true;
      } else {
         return BIOME_CATEGORIES.get(id1) == BIOME_CATEGORIES.get(id2);
      }
   }

   /**
    * Wraps parent repeatCount times with salts seed, seed+1 and so on; a count of 0 or less
    * returns parent itself. For example seed 1000 with count 2 uses salts 1000 and 1001.
    */
   private static <T extends IntPairFunction, C extends NoiseRandomSource<T>> IntPairFunctionFactory<T> repeatLayer(long seed, Interpolator interp, IntPairFunctionFactory<T> parent, int repeatCount, LongFunction<C> rand) {
      IntPairFunctionFactory<T> result = parent;

      for(int i = 0; i < repeatCount; ++i) {
         result = interp.interpolate(rand.apply(seed + (long)i), result);
      }

      return result;
   }

   /**
    * These five ids are all registered as OCEAN. They are the ids that OceanVariantLayer later
    * maps to 47, 48, 24, 49 and 50.
    */
   protected static boolean isOcean(int id) {
      return id == 44 || id == 45 || id == 0 || id == 46 || id == 10;
   }

   /**
    * Adds the five ids produced by OceanVariantLayer and OceanBorderLayer, so checks made after
    * those steps still see converted cells as ocean.
    */
   protected static boolean isAnyOcean(int id) {
      return id == 44 || id == 45 || id == 0 || id == 46 || id == 10 || id == 47 || id == 48 || id == 24 || id == 49 || id == 50;
   }

   /**
    * Only ordinals are stored. Moving NONE away from the first position would stop unregistered
    * ids from matching NONE in isSameCategory.
    */
   static enum BiomeCategory {
      NONE,
      TAIGA,
      EXTREME_HILLS,
      JUNGLE,
      MESA,
      BADLANDS_PLATEAU,
      PLAINS,
      SAVANNA,
      ICY,
      BEACH,
      FOREST,
      OCEAN,
      DESERT,
      RIVER,
      SWAMP,
      MUSHROOM;
   }
}
