/*
 * Its single method, placeMushroom, returns at once and leaves the level unchanged, whatever
 * position, random or size it is given.
 */
package game.entity;

import java.util.Random;

/**
 * Stand-in for the growth of the plant that HugeMushroomFeature places. No file holds how it
 * grows, so it places nothing.
 */
public class HugeMushroomPlacer {
    public static void placeMushroom(GeneratorLevel level, BlockPos pos, Random random, int maxSize) {
    }
}
