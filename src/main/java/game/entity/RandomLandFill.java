package game.entity;

/**
 * Assigns a random climate value to each land cell; ocean cells are kept
 */
public enum RandomLandFill implements OffsetSampler {
   INSTANCE;

   @Override
   public int selectSingle(RandomSource random, int id) {
      if (BiomeLayerStack.isOcean(id)) {
         return id;
      } else {
         // A draw of 0 yields 4 and a draw of 1 yields 3. Every other draw yields 1.
         int i = random.next(6);
         return i == 0 ? 4 : (i == 1 ? 3 : 1);
      }
   }
}
