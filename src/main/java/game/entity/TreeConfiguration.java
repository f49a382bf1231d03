package game.entity;

/**
 * The settings of a tree feature.
 */
public class TreeConfiguration {
}
