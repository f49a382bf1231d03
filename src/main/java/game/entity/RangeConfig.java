package game.entity;

/**
 * The settings of a placement over a range of heights.
 */
public class RangeConfig {
}
