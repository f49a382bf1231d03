/*
 * Helpers for how the hanging plants grow: randomCount gives the number of blocks one growth step
 * adds, and isValidState says whether a plant may grow into a state.
 */
package game.entity;

import java.util.Random;

/**
 * The growth rules that the hanging plants share: how many blocks one use of growth adds, and
 * which states a plant may grow into.
 */
public class PlantHelper {
   /** One block, and one more for each further coin flip that comes up true. */
   public static int randomCount(Random random) {
      int count = 1;

      // Each true flip adds a block and goes on, so 1, 2 and 3 blocks come with chances 1/2, 1/4
      // and 1/8, and nothing caps the count.
      while (random.nextBoolean()) {
         ++count;
      }

      return count;
   }

   /** A plant grows only into air. */
   public static boolean isValidState(BlockStateImpl state) {
      return state.isAir();
   }
}
