package game.entity;

/**
 * The settings of a feature or structure.
 */
public interface FeatureConfig {
}
