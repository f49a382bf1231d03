/*
 * Implementers show or hide every part of a model with one call.
 */
package game.entity;

/**
 * A model whose parts can all be shown or hidden at once.
 */
public interface ModelVisibility {
    void setAllVisible(boolean visible);
}
