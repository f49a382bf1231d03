package game.entity;

public interface TopCornerInterpolator extends Interpolator, MinusOneAxis {
   @Override
   default int sampleCell(NoiseRandomSource<?> random, IntPairFunction layer, int x, int y) {
      // Under MinusOneAxis, offsets 0 to 2 read parent cells x-1 to x+1, so the centre at (1, 1)
      // is parent (x, y). The bottomRight argument receives offset (0, 0).
      return selectValue(random, layer.compute(this.toCell(x + 0), this.toCellOffset(y + 2)), layer.compute(this.toCell(x + 2), this.toCellOffset(y + 2)), layer.compute(this.toCell(x + 2), this.toCellOffset(y + 0)), layer.compute(this.toCell(x + 0), this.toCellOffset(y + 0)), layer.compute(this.toCell(x + 1), this.toCellOffset(y + 1)));
   }

   /**
    * Chooses a value for a cell from its four diagonal corners and its centre.
    *
    * @param random      randomness source
    * @param topLeft     corner sampled at offset (0, 2)
    * @param topRight    corner sampled at offset (2, 2)
    * @param bottomLeft  corner sampled at offset (2, 0)
    * @param bottomRight corner sampled at offset (0, 0)
    * @param center      centre sampled at offset (1, 1)
    * @return the chosen value
    */
   int selectValue(RandomSource random, int topLeft, int topRight, int bottomLeft, int bottomRight, int center);
}
