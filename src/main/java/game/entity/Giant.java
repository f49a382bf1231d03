/*
 * Adds no behaviour to Monster; the constructor only passes the type and level on.
 */
package game.entity;

/**
 * A giant zombie.
 */
public class Giant extends Monster {
   public Giant(EntityType<? extends Giant> type, WorldBase level) {
      super(type, level);
   }
}
