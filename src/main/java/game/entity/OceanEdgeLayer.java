/*
 * Trades ids across ocean–land edges. An ocean cell with land neighbors may take one of their ids,
 * and a land cell next to ocean may become that ocean id; a chosen or central 4 stays 4.
 */
package game.entity;

public enum OceanEdgeLayer implements TopCornerInterpolator {
   INSTANCE;

   @Override
   public int selectValue(RandomSource rand, int north, int south, int west, int east, int center) {
      if (BiomeLayerStack.isOcean(center) && (!BiomeLayerStack.isOcean(east) || !BiomeLayerStack.isOcean(west) || !BiomeLayerStack.isOcean(north) || !BiomeLayerStack.isOcean(south))) {
         // i increments only for land neighbors. The east neighbor, if land, draws rand.next(1),
         // the next land neighbor draws next(2), and so on. Each draw of 0 overwrites j, which
         // starts at 1.
         int i = 1;
         int j = 1;
         if (!BiomeLayerStack.isOcean(east) && rand.next(i++) == 0) {
            j = east;
         }

         if (!BiomeLayerStack.isOcean(west) && rand.next(i++) == 0) {
            j = west;
         }

         if (!BiomeLayerStack.isOcean(north) && rand.next(i++) == 0) {
            j = north;
         }

         if (!BiomeLayerStack.isOcean(south) && rand.next(i++) == 0) {
            j = south;
         }

         // On a 0 from next(3) the chosen land id wins. Otherwise the cell stays ocean unless the
         // pick was 4.
         if (rand.next(3) == 0) {
            return j;
         } else {
            return j == 4 ? 4 : center;
         }
      } else if (!BiomeLayerStack.isOcean(center) && (BiomeLayerStack.isOcean(north) || BiomeLayerStack.isOcean(south) || BiomeLayerStack.isOcean(west) || BiomeLayerStack.isOcean(east))) {
         // Neighbors are tried in the order east, north, west, south, and the first ocean one is
         // copied.
         if (rand.next(5) == 0) {
            if (BiomeLayerStack.isOcean(east)) {
               return center == 4 ? 4 : east;
            } else if (BiomeLayerStack.isOcean(north)) {
               return center == 4 ? 4 : north;
            } else if (BiomeLayerStack.isOcean(west)) {
               return center == 4 ? 4 : west;
            } else {
               return BiomeLayerStack.isOcean(south) ? (center == 4 ? 4 : south) : center;
            }
         } else {
            return center;
         }
      } else {
         return center;
      }
   }
}
