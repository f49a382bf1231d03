/*
 * Having only tick, it can be implemented by a lambda or method reference.
 */
package game.entity;

/**
 * Single-method contract for objects that are advanced by calling tick().
 */
public interface TickableBlockEntity
{
	void tick();
}
