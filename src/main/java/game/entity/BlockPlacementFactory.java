/*
 * Creates a FloatMapper either at given block X and Z coordinates or from a Random.
 */
package game.entity;

import java.util.Random;

public interface BlockPlacementFactory {
   FloatMapper createAt(int blockX, int blockZ);

   FloatMapper createRandom(Random rand);
}
