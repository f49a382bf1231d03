/*
 * Declares one no-argument tick callback, so a lambda can implement it.
 */
package game.entity;

@FunctionalInterface
public interface Tickable4 {
    void tick();
}
