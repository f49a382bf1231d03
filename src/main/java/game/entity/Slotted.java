/*
 * Defines the pair of calls that SlotCache makes on each slotted object: tick, then reset.
 */
package game.entity;

/**
 * An object that SlotCache keeps in a slot while a batch is open: tick applies it, reset takes it
 * back.
 */
public interface Slotted {
  void tick();

  void reset();
}
