/*
 * A goal built with TargetNearbyGoal's arguments that sets its flags to LOOK and MOVE.
 */
package game.entity;

import java.util.EnumSet;

public class LookAtEntityGoal extends TargetNearbyGoal {
   public LookAtEntityGoal(LivingEntity4 mob, Class<? extends Entity2> targetClass, float range, float probability) {
      super(mob, targetClass, range, probability);
      this.setFlags(EnumSet.of(Goal2.Flag.LOOK, Goal2.Flag.MOVE));
   }
}
