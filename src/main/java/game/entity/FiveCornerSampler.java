package game.entity;

public interface FiveCornerSampler extends Interpolator, MinusOneAxis {
   @Override
   default int sampleCell(NoiseRandomSource<?> random, IntPairFunction layer, int x, int y) {
      // Under MinusOneAxis, offset (1, 0) reads parent (x, y-1) and (1, 1) reads parent (x, y), so
      // the five reads form a plus shape around the centre.
      return selectValue(random, layer.compute(this.toCell(x + 1), this.toCellOffset(y + 0)), layer.compute(this.toCell(x + 2), this.toCellOffset(y + 1)), layer.compute(this.toCell(x + 1), this.toCellOffset(y + 2)), layer.compute(this.toCell(x + 0), this.toCellOffset(y + 1)), layer.compute(this.toCell(x + 1), this.toCellOffset(y + 1)));
   }

   /**
    * Chooses a value for a cell from its four neighbours and its centre.
    *
    * @param random randomness source
    * @param v0     neighbour sampled at offset (1, 0)
    * @param v1     neighbour sampled at offset (2, 1)
    * @param v2     neighbour sampled at offset (1, 2)
    * @param v3     neighbour sampled at offset (0, 1)
    * @param center centre sampled at offset (1, 1)
    * @return chosen value
    */
   int selectValue(RandomSource random, int v0, int v1, int v2, int v3, int center);
}
