package game.entity;

/**
 * Gives the biome at each position of a dimension.
 */
public abstract class BiomeSource {
}
