package game.entity;

/**
 * Keeps ocean values and replaces every other value with a random value offset by 2.
 */
public enum ChanceOffsetSelect implements SingleSampler {
   INSTANCE;

   /**
    * @param random randomness source for the replacement value
    * @param value  current cell value
    * @return {@code value} unchanged if it is ocean, else {@code random.next(299999) + 2}
    */
   @Override
   public int selectSingle(RandomSource random, int value) {
      // Ocean values pass through unchanged without drawing from the random source.
      return BiomeLayerStack.isOcean(value) ? value : random.next(299999) + 2;
   }
}
