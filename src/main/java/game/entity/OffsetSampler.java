package game.entity;

public interface OffsetSampler extends Interpolator, MinusOneAxis {
   @Override
   default int sampleCell(NoiseRandomSource<?> random, IntPairFunction layer, int x, int y) {
      // The offset of 1 cancels MinusOneAxis's shift, so this reads parent cell (x, y) directly.
      return selectSingle(random, layer.compute(this.toCell(x + 1), this.toCellOffset(y + 1)));
   }

   /**
    * Chooses a value for a cell from its centre value.
    *
    * @param random randomness source
    * @param center centre sampled at offset (1, 1)
    * @return the selected value
    */
   int selectSingle(RandomSource random, int center);
}
