/*
 * Adds only a protected constructor that passes both arguments to LivingEntity4.
 */
package game.entity;

/**
 * The mob of {@link LivingEntity4} under its short name.
 */
public abstract class Mob extends LivingEntity4 {
   protected Mob(EntityType<? extends LivingEntity4> type, WorldBase level) {
      super(type, level);
   }
}
