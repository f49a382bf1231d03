package game.entity;

/**
 * Compares the neighbour pairs ({@code cornerTR}, {@code edgeLeft}) and ({@code cornerTL},
 * {@code edgeBottom}): when exactly one pair matches, returns that pair's value; when both match,
 * picks one of them at random; when neither matches, keeps the centre.
 */
public enum TwinCornerSelect implements FiveCornerSampler {
   INSTANCE;

   /**
    * @param random     randomness source for the tie-break
    * @param cornerTL   neighbour sampled at offset (1, 0)
    * @param cornerTR   neighbour sampled at offset (2, 1)
    * @param edgeBottom neighbour sampled at offset (1, 2)
    * @param edgeLeft   neighbour sampled at offset (0, 1)
    * @param center     centre cell value
    * @return the value of the single matching pair, a random pick when both match,
    *         {@code center} otherwise
    */
   @Override
   public int selectValue(RandomSource random, int cornerTL, int cornerTR, int edgeBottom, int edgeLeft, int center) {
      boolean trLeftEqual = cornerTR == edgeLeft;
      boolean tlBottomEqual = cornerTL == edgeBottom;
      if (trLeftEqual != tlBottomEqual) {
         // Exactly one pair matches
         return trLeftEqual ? edgeLeft : cornerTL;
      } else {
         // On a tie, a draw of 0 gives edgeLeft and any other draw gives cornerTL. When neither
         // pair matches, nothing is drawn.
         return trLeftEqual ? (random.next(2) == 0 ? edgeLeft : cornerTL) : center;
      }
   }
}
