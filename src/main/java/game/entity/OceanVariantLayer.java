/*
 * An isOcean cell whose four neighbors are all isOcean switches to its paired id: 44→47, 45→48,
 * 0→24, 46→49 and 10→50.
 */
package game.entity;

/**
 * Turns large deep water areas into deep ocean
 */
public enum OceanVariantLayer implements FiveCornerSampler {
   INSTANCE;
   
   @Override
   public int selectValue(RandomSource random, int north, int south, int west, int east, int center) {
      if (BiomeLayerStack.isOcean(center)) {
          int i = 0;
          if (BiomeLayerStack.isOcean(north)) ++i;
          if (BiomeLayerStack.isOcean(south)) ++i;
          if (BiomeLayerStack.isOcean(east)) ++i;
          if (BiomeLayerStack.isOcean(west)) ++i;

          // i counts ocean neighbors, so i > 3 needs all four; one land neighbor leaves the cell
          // unchanged.
          if (i > 3) {
             if (center == 44)
                return 47;
             if (center == 45)
                return 48;
             if ( center == 0)
                return 24;
             if (center == 46)
                return 49;
             if (center == 10)
                 return 50;
             return 24;
          }
      }
      return center;
   }
}
