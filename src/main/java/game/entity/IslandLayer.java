/*
 * Root sample: cell (0,0) is always 1; other cells are 1 when random.next(10) is 0, else 0.
 */
package game.entity;

/**
 * Randomly turns cells into islands/land
 */
public enum IslandLayer implements ValueSampler {
   INSTANCE;

   @Override
   public int sampleAt(RandomSource random, int x, int z) {
      return x == 0 && z == 0 ? 1 : (random.next(10) == 0 ? 1 : 0);
   }
}
