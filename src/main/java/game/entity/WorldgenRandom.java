package game.entity;

import java.util.Random;

/**
 * The random source of world generation, seeded from the world seed and a position.
 */
public class WorldgenRandom extends Random {
}
