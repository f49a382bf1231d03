/*
 * Makes a living entity that nothing can push, by always answering false to isPushable.
 */
package game.entity;

/**
 * A small mob of the air that nothing pushes, such as a bat.
 */
public abstract class AbstractNonCollidable extends LivingEntity4 {
   protected AbstractNonCollidable(EntityType<? extends AbstractNonCollidable> type, WorldBase level) {
      super(type, level);
   }

   @Override
   public boolean isPushable() {
      return false;
   }
}
