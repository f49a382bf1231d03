/*
 * Passes the mob, the target class and the distance, and in the second form a chance, straight to
 * TargetNearbyGoal's matching constructors, with no behavior of its own.
 */
package game.entity;

/**
 * The goal of looking at a near entity of a class, under the name that part of the mobs use; see
 * {@link TargetNearbyGoal}.
 */
public class LookAtPlayerGoal extends TargetNearbyGoal {
   public LookAtPlayerGoal(LivingEntity4 mob, Class<? extends Entity2> targetType, float distance) {
      super(mob, targetType, distance);
   }

   public LookAtPlayerGoal(LivingEntity4 mob, Class<? extends Entity2> targetType, float distance, float chance) {
      super(mob, targetType, distance, chance);
   }
}
