package game.entity;

/**
 * Generates the chunks of a dimension.
 */
public abstract class ChunkGenerator {
}
