package game.entity;

/**
 * Returns 1 with a one-in-two chance when the centre and all four neighbours are ocean;
 * otherwise keeps {@code center}.
 */
public enum ZeroEdgeCorner implements FiveCornerSampler {
   /**
    * The coin flip is drawn only after all five ocean checks pass, so non-ocean cells take nothing
    * from the random source.
    */
   INSTANCE;

   @Override
   public int selectValue(RandomSource random, int cornerTL, int cornerTR, int edgeBottom, int edgeLeft, int center) {
      // All five cells must be ocean before the coin flip
      return BiomeLayerStack.isOcean(center) && BiomeLayerStack.isOcean(cornerTL) && BiomeLayerStack.isOcean(cornerTR) && BiomeLayerStack.isOcean(edgeLeft) && BiomeLayerStack.isOcean(edgeBottom) && random.next(2) == 0 ? 1 : center;
   }
}
