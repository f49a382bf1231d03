/*
 * Adds nothing to EquippedMob; the constructor only passes the type and level on.
 */
package game.entity;

/**
 * A large flying mob that shoots fireballs.
 */
public class Ghast extends EquippedMob {
   public Ghast(EntityType<? extends Ghast> type, WorldBase level) {
      super(type, level);
   }
}
