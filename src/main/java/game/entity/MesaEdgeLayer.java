/*
 * Edge rules for one cell from its four neighbors, tried in order, with the first that fires
 * deciding the result. Some ids are kept, some are swapped when their neighbors differ in
 * category, and 2 and 6 change when they touch listed ids.
 */
package game.entity;

public enum MesaEdgeLayer implements FiveCornerSampler {
   INSTANCE;

   /**
    * Reports true for any id in id 3's category, so the caller returns the center unchanged and
    * skips every later rule.
    */
   private boolean replaceSingle(int[] result, int id) {
      if (BiomeLayerStack.isSameCategory(id, 3)) {
         result[0] = id;
         return true;
      } else {
         return false;
      }
   }

   @Override
   public int selectValue(RandomSource rand, int north, int south, int west, int east, int center) {
      // One-element array lets each helper return a value alongside its boolean.
      int[] result = new int[1];
      // Short-circuit order decides the rule. For example a center 38 with a north neighbor 37
      // (MESA, not BADLANDS_PLATEAU) makes replaceIfMatch store 37, and no later rule runs.
      if (!this.replaceSingle(result, center) && !this.replaceIfMatch(result, north, south, west, east, center, 38, 37) && !this.replaceIfMatch(result, north, south, west, east, center, 39, 37) && !this.replaceIfMatch(result, north, south, west, east, center, 32, 5)) {
         if (center == 2 && (north == 12 || south == 12 || east == 12 || west == 12)) {
            return 34;
         } else {
            if (center == 6) {
               // The 2/30/12 check runs before the 21/168 check, so a 6 touching both 12 and 21
               // becomes 1.
               if (north == 2 || south == 2 || east == 2 || west == 2 || north == 30 || south == 30 || east == 30 || west == 30 || north == 12 || south == 12 || east == 12 || west == 12) {
                  return 1;
               }

               if (north == 21 || west == 21 || south == 21 || east == 21 || north == 168 || west == 168 || south == 168 || east == 168) {
                  return 23;
               }
            }

            return center;
         }
      } else {
         return result[0];
      }
   }

   /**
    * Applies only when center equals targetId. The center stays only if all four neighbors share
    * its category; otherwise the replacement is stored. Either way it returns true.
    */
   private boolean replaceIfMatch(int[] result, int north, int south, int west, int east, int center, int targetId, int replacementId) {
      if (center != targetId) {
         return false;
      } else {
         if (BiomeLayerStack.isSameCategory(north, targetId) && BiomeLayerStack.isSameCategory(south, targetId) && BiomeLayerStack.isSameCategory(east, targetId) && BiomeLayerStack.isSameCategory(west, targetId)) {
            result[0] = center;
         } else {
            result[0] = replacementId;
         }

         return true;
      }
   }
}
