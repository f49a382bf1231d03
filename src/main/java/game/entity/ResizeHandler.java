/*
 * Called when a palette outgrows its bit width; returns the value's index.
 */
package game.entity;

interface ResizeHandler<T> {
   int onResize(int newBits, T value);
}
