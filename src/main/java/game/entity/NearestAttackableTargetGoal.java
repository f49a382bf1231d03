/*
 * Adds no behaviour of its own: each constructor passes its arguments unchanged to the matching
 * TargetNearestGoal constructor, so only the type name differs.
 */
package game.entity;

import java.util.function.Predicate;

/**
 * The goal of targeting the nearest entity of a class, under the name that part of the mobs use;
 * see {@link TargetNearestGoal}.
 */
public class NearestAttackableTargetGoal<T extends Entity2> extends TargetNearestGoal<T> {
   public NearestAttackableTargetGoal(LivingEntity4 mob, Class<T> targetType, boolean checkSight) {
      super(mob, targetType, checkSight);
   }

   public NearestAttackableTargetGoal(LivingEntity4 mob, Class<T> targetType, boolean checkSight, boolean onlyNearby) {
      super(mob, targetType, checkSight, onlyNearby);
   }

   /**
    * The only constructor here that passes a chance and a predicate through.
    */
   public NearestAttackableTargetGoal(LivingEntity4 mob, Class<T> targetType, int chance, boolean checkSight, boolean onlyNearby, Predicate<Entity2> predicate) {
      super(mob, targetType, chance, checkSight, onlyNearby, predicate);
   }
}
