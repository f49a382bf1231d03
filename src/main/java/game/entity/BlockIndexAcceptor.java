/*
 * Callback that takes an int, a Style and an int and returns a boolean.
 */
package game.entity;

@FunctionalInterface
public interface BlockIndexAcceptor {
	boolean accept(int x, Style y, int z);
}
