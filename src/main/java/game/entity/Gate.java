/*
 * Gives a single yes-or-no query for whether something is open, left to each implementer.
 */
package game.entity;

public interface Gate {
	boolean isOpen();
}
