/*
 * Declares a single per-frame hook that adjusts a model part before it is drawn.
 */
package game.entity;

/**
 * Moves a model part each frame before it is drawn.
 */
public interface Animation {
    void apply();
}
