package game.entity;

/**
 * Returns -1 if the centre and all four neighbours fold to the same value, 7 otherwise.
 *
 * <p>Folding maps values of 2 and above to 2 or 3 by their lowest bit and keeps smaller values.
 */
public enum ParityCorner implements FiveCornerSampler {
   INSTANCE;

   @Override
   public int selectValue(RandomSource random, int cornerTL, int cornerTR, int edgeBottom, int edgeLeft, int center) {
      int folded = fold(center);
      return folded == fold(edgeLeft) && folded == fold(cornerTL) && folded == fold(cornerTR) && folded == fold(edgeBottom) ? -1 : 7;
   }

   private static int fold(int value) {
      // Folding example: 2 and 4 fold to 2, 3 and 5 fold to 3, while 0, 1 and negatives stay
      // unchanged.
      return value >= 2 ? 2 + (value & 1) : value;
   }
}
