/*
 * Lays the river branch over biome ids. Ocean ids always win, and river value 7 turns 12 into 11,
 * 14 and 15 into 15, and other ids into 7.
 */
package game.entity;

public enum RiverMixLayer implements BilinearInterpolator, IdentityAxis {
   INSTANCE;

   @Override
   public int sampleCell(RandomSource random, IntPairFunction biomeLayer, IntPairFunction riverLayer, int x, int z) {
      int i = biomeLayer.compute(this.toCell(x), this.toCellOffset(z));
      int j = riverLayer.compute(this.toCell(x), this.toCellOffset(z));
      if (BiomeLayerStack.isAnyOcean(i)) {
         return i;
      } else if (j == 7) {
         if (i == 12) {
            return 11;
         } else {
            // j is 7 here, so j & 255 is 7.
            return i != 14 && i != 15 ? j & 255 : 15;
         }
      } else {
         return i;
      }
   }
}
