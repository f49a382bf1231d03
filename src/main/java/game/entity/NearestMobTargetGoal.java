/*
 * A TargetNearestGoal whose chance is fixed at 10 and whose onlyNearby flag is always false; the
 * caller picks the type, the sight check and the predicate.
 */
package game.entity;

import java.util.function.Predicate;

/**
 * Targets the nearest mob of a kind that passes a filter, searching on about one tick in ten.
 */
public class NearestMobTargetGoal<T extends Entity2> extends TargetNearestGoal<T> {
   public NearestMobTargetGoal(LivingEntity4 mob, Class<T> targetType, boolean checkSight, Predicate<Entity2> predicate) {
      super(mob, targetType, 10, checkSight, false, predicate);
   }
}
