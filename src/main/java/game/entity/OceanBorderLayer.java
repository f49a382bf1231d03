/*
 * Land ids from the biome layer pass through. Ocean cells take the id from the ocean branch,
 * adjusted when land is near or when the biome cell is 24.
 */
package game.entity;

public enum OceanBorderLayer implements BilinearInterpolator, IdentityAxis {
   INSTANCE;

   @Override
   public int sampleCell(RandomSource random, IntPairFunction biomeLayer, IntPairFunction oceanLayer, int x, int z) {
      int i = biomeLayer.compute(this.toCell(x), this.toCellOffset(z));
      int j = oceanLayer.compute(this.toCell(x), this.toCellOffset(z));
      if (!BiomeLayerStack.isAnyOcean(i)) {
         return i;
      } else {
         int range = 8;
         int step = 4;

         // Checks a 5×5 grid of offsets from −8 to 8 in steps of 4. Any non-ocean neighbor turns
         // 44 into 45 and 10 into 46.
         for(int dx = -8; dx <= 8; dx += 4) {
            for(int dz = -8; dz <= 8; dz += 4) {
               int neighbor = biomeLayer.compute(this.toCell(x + dx), this.toCellOffset(z + dz));
               if (!BiomeLayerStack.isAnyOcean(neighbor)) {
                  if (j == 44) {
                     return 45;
                  }

                  if (j == 10) {
                     return 46;
                  }
               }
            }
         }

         // Reached when no land was found nearby or j was neither 44 nor 10. With a biome cell of
         // 24, j maps 45→48, 0→24, 46→49 and 10→50; otherwise j is returned.
         if (i == 24) {
            if (j == 45) {
               return 48;
            }

            if (j == 0) {
               return 24;
            }

            if (j == 46) {
               return 49;
            }

            if (j == 10) {
               return 50;
            }
         }

         return j;
      }
   }
}
