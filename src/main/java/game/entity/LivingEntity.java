/*
 * Adds nothing to Entity2; its constructor passes type and level straight up.
 */
package game.entity;

/**
 * The living entity under another of its names; see {@link Entity2}.
 */
public abstract class LivingEntity extends Entity2 {
   protected LivingEntity(EntityType<?> type, WorldBase level) {
      super(type, level);
   }
}
