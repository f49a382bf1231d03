/*
 * Computes each cell from the parent value at the same coordinates, passed alone to selectSingle.
 */
package game.entity;

public interface SingleSampler extends Interpolator, IdentityAxis {
   int selectSingle(RandomSource random, int value);

   @Override
   default int sampleCell(NoiseRandomSource<?> random, IntPairFunction layer, int x, int y) {
      return selectSingle(random, layer.compute(this.toCell(x), this.toCellOffset(y)));
   }
}
