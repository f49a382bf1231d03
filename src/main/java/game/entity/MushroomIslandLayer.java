package game.entity;

/**
 * Scans the neighborhood for ocean and grows mushroom islands in the ocean
 */
public enum MushroomIslandLayer implements TopCornerInterpolator {
   INSTANCE;

   @Override
   public int selectValue(RandomSource random, int north, int south, int west, int east, int center) {
      // Only an ocean cell whose four neighbors are all ocean can become 14, and only when
      // next(100) is 0.
      return BiomeLayerStack.isOcean(center)
              && BiomeLayerStack.isOcean(east)
              && BiomeLayerStack.isOcean(north)
              && BiomeLayerStack.isOcean(west)
              && BiomeLayerStack.isOcean(south)
              && random.next(100) == 0 ? 14 : center;
   }
}
