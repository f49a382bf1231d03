package game.entity;

/**
 * An int drawn from a random source.
 */
public interface IntProvider {
}
