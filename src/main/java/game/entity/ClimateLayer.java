/*
 * Turns each land cell's climate value into a biome id, using the variant bits set by
 * BiomeVariantLayer to pick special ids.
 */
package game.entity;

/**
 * Maps climate values of land cells to biome ids
 * This class forms one of the layers in the biome compound
 */
public class ClimateLayer implements SingleSampler {
   private static final int[] COLD_IDS = new int[]{4, 29, 3, 1, 27, 6};
   private static final int[] TEMPERATE_IDS = new int[]{2, 4, 3, 6, 1, 5};
   private static final int[] SHRUB_IDS = new int[]{4, 3, 5, 1};
   private static final int[] WARM_IDS = new int[]{2, 2, 2, 35, 35, 1};
   private static final int[] ICE_IDS = new int[]{12, 12, 12, 30};
   /**
    * Warm table unless the constructor receives true.
    */
   private int[] biomeIds = WARM_IDS;

   public ClimateLayer(boolean temperate) {
      if (temperate) {
         this.biomeIds = TEMPERATE_IDS;
      }
   }

   @Override
   public int selectSingle(RandomSource random, int id) {
      int i = (id & 3840) >> 8; // Bits 8-11 hold the variant flag
      // -3841 is the complement of 3840, so this clears bits 8–11. For example 1281 (1 | 5 << 8)
      // becomes 1 with variant i = 5.
      id = id & -3841;

      // Ocean ids of both kinds and 14 pass through unchanged, with their variant bits already
      // cleared.
      if (!BiomeLayerStack.isAnyOcean(id) && id != 14) {
         switch(id) {
         case 1:
            // With variant bits set, value 1 yields 39 or 38, value 2 yields 21 and value 3 yields
            // 32. Value 4 ignores the bits.
            if (i > 0) {
               return random.next(3) == 0 ? 39 : 38;
            } else {
               return this.biomeIds[random.next(this.biomeIds.length)];
            }
         case 2:
            if (i > 0) {
               return 21;
            } else {
               return COLD_IDS[random.next(COLD_IDS.length)];
            }
         case 3:
            if (i > 0) {
               return 32;
            }
            return SHRUB_IDS[random.next(SHRUB_IDS.length)];
         case 4:
            return ICE_IDS[random.next(ICE_IDS.length)];
         // Any other land value becomes 14.
         default:
            return 14;
         }
      } else {
         return id;
      }
   }
}
