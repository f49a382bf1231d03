package game.entity;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.ints.IntSet;

/**
 * Replaces a centre value depending on its four neighbours, mostly where ocean values border it.
 */
public enum BlockedCornerRule implements FiveCornerSampler {
   /**
    * Shared singleton instance of this cell-replacement rule.
    */
   INSTANCE;

   /**
    * Centre values whose neighbours must all pass {@link #isCornerValue(int)}.
    */
   private static final IntSet cornerSet = new IntOpenHashSet(new int[]{168, 169, 21, 22, 23, 149, 151});
   /**
    * Centre values that become 26 when a neighbour is ocean.
    */
   private static final IntSet sentinelSet = new IntOpenHashSet(new int[]{26, 11, 12, 13, 140, 30, 31, 158, 10});

   /**
    * A cornerSet centre becomes 23 when any of its four neighbours fails this test.
    */
   private static boolean isCornerValue(int value) {
      return cornerSet.contains(value) || value == 4 || value == 5 || BiomeLayerStack.isAnyOcean(value);
   }

   /**
    * When all four neighbours of centre 37 or 38 pass this, the centre is kept even with no ocean
    * nearby.
    */
   private boolean isSentinel(int value) {
      return value == 37 || value == 38 || value == 39 || value == 165 || value == 166 || value == 167;
   }

   /**
    * Returns 15 for centre 14 next to an ocean. For centres in {@link #cornerSet} returns 23 if a
    * neighbour fails {@link #isCornerValue(int)}, else 16 if a neighbour is any ocean. For centres
    * 3, 34 and 20 returns 25, and for centres in {@link #sentinelSet} returns 26, when the centre
    * is no ocean but a neighbour is. For centres 37 and 38 returns 2 when no neighbour is ocean
    * and not all neighbours pass {@link #isSentinel(int)}. Any other non-ocean centre except 6
    * and 7 becomes 16 next to an ocean. Otherwise the centre is kept.
    *
    * @param random randomness source (unused)
    * @param v0     neighbour sampled at offset (1, 0)
    * @param v1     neighbour sampled at offset (2, 1)
    * @param v2     neighbour sampled at offset (1, 2)
    * @param v3     neighbour sampled at offset (0, 1)
    * @param center the cell being evaluated
    * @return the resulting cell value
    */
   @Override
   public int selectValue(RandomSource random, int v0, int v1, int v2, int v3, int center) {
      if (center == 14) {
         if (BiomeLayerStack.isOcean(v0) || BiomeLayerStack.isOcean(v1) || BiomeLayerStack.isOcean(v2) || BiomeLayerStack.isOcean(v3)) {
            return 15;
         }
      } else if (cornerSet.contains(center)) {
         // This test runs before the ocean test, so a failing neighbour gives 23 even when another
         // neighbour is ocean.
         if (!isCornerValue(v0) || !isCornerValue(v1) || !isCornerValue(v2) || !isCornerValue(v3)) {
            return 23;
         }

         if (BiomeLayerStack.isAnyOcean(v0) || BiomeLayerStack.isAnyOcean(v1) || BiomeLayerStack.isAnyOcean(v2) || BiomeLayerStack.isAnyOcean(v3)) {
            return 16;
         }
      } else {
         // These centres always return here, so they never reach the sentinelSet branch or the
         // fallback that gives 16.
         if (center == 3 || center == 34 || center == 20) {
            return !BiomeLayerStack.isAnyOcean(center) && (BiomeLayerStack.isAnyOcean(v0) || BiomeLayerStack.isAnyOcean(v1) || BiomeLayerStack.isAnyOcean(v2) || BiomeLayerStack.isAnyOcean(v3)) ? 25 : center;
         }

         // A sentinelSet centre that does not match this test falls through to keep the centre and
         // never gets 16.
         if (sentinelSet.contains(center)) {
            if (!BiomeLayerStack.isAnyOcean(center) && (BiomeLayerStack.isAnyOcean(v0) || BiomeLayerStack.isAnyOcean(v1) || BiomeLayerStack.isAnyOcean(v2) || BiomeLayerStack.isAnyOcean(v3))) {
               return 26;
            }
         } else {
            if (center == 37 || center == 38) {
               // An ocean neighbour keeps 37 or 38 here, so these centres never take the fallback
               // 16 below.
               return BiomeLayerStack.isAnyOcean(v0) || BiomeLayerStack.isAnyOcean(v1) || BiomeLayerStack.isAnyOcean(v2) || BiomeLayerStack.isAnyOcean(v3) || isSentinel(v0) && isSentinel(v1) && isSentinel(v2) && isSentinel(v3)
               ? center
               : 2;
            }

            // Centres 6 and 7 are left out, so they stay unchanged even beside an ocean.
            if (!BiomeLayerStack.isAnyOcean(center) && center != 7 && center != 6 && (BiomeLayerStack.isAnyOcean(v0) || BiomeLayerStack.isAnyOcean(v1) || BiomeLayerStack.isAnyOcean(v2) || BiomeLayerStack.isAnyOcean(v3))) {
               return 16;
            }
         }
      }

      return center;
   }
}
