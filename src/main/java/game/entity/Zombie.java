/*
 * Gives the zombie its own class, adding nothing to Monster beyond its constructor.
 */
package game.entity;

/**
 * A zombie: a hostile mob that walks to its target and strikes it.
 */
public class Zombie extends Monster {
   public Zombie(EntityType<? extends Zombie> type, WorldBase level) {
      super(type, level);
   }
}
