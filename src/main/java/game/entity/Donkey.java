/*
 * A donkey entity built on Entity4, with nothing of its own beyond the constructor.
 */
package game.entity;

/**
 * A donkey, a mount that can carry a chest.
 */
public class Donkey extends Entity4 {
   public Donkey(EntityType<? extends Donkey> type, WorldBase level) {
      super(type, level);
   }
}
