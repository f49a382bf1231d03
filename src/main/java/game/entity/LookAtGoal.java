/*
 * Limits TargetNearbyGoal to entities of class Animal within the given range.
 */
package game.entity;

/**
 * Looks at the nearest player within the range for a while; see {@link TargetNearbyGoal}.
 */
public class LookAtGoal extends TargetNearbyGoal {
   public LookAtGoal(LivingEntity4 mob, float range) {
      super(mob, Animal.class, range);
   }
}
