/*
 * Three single-instance samplers run as steps of the biome layer chain. One marks some land ids
 * with a variant value in bits 8–11. The other two rewrite a center id when a neighbor holds one
 * of the listed ids.
 */
package game.entity;

public class BiomeBorderLayers {
   public static enum BiomeVariantLayer implements SingleSampler {
      INSTANCE;

      @Override
      public int selectSingle(RandomSource rand, int id) {
         if (!BiomeLayerStack.isOcean(id) && rand.next(13) == 0) {
            // Precedence makes this ((1 + r) << 8) & 3840, which always lands in bits 8–11 and is
            // never zero. For example r = 4 gives 5 << 8 = 1280; ClimateLayer reads these bits
            // back.
            id = id | (1 + rand.next(15) << 8 & 3840);
         }

         return id;
      }
   }

   public static enum ForestBorderLayer implements FiveCornerSampler {
      INSTANCE;

      @Override
      public int selectValue(RandomSource rand, int north, int south, int west, int east, int center) {
         return center == 4 && (north == 1 || south == 1 || east == 1 || west == 1 || north == 2 || south == 2 || east == 2 || west == 2) ? 3 : center;
      }
   }

   public static enum PlainsBorderLayer implements FiveCornerSampler {
      INSTANCE;

      @Override
      public int selectValue(RandomSource rand, int north, int south, int west, int east, int center) {
         if (center == 1 && (north == 3 || south == 3 || east == 3 || west == 3 || north == 4 || south == 4 || east == 4 || west == 4)) {
            return 2;
         } else {
            return center;
         }
      }
   }
}
