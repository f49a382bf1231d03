/*
 * Passes its entity type and world to the Mob2 constructor and adds nothing else.
 */
package game.entity;

/**
 * A polar bear, an animal that turns on whoever comes near its young.
 */
public class PolarBear extends Mob2 {
   public PolarBear(EntityType<? extends PolarBear> type, WorldBase level) {
      super(type, level);
   }
}
