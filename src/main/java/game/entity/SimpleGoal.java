/*
 * Behavior with no memory requirements whose canContinue never stops it, so its length comes from
 * the base's duration bounds.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

public class SimpleGoal extends CooldownBehavior<Entity2> {
   @Override
   protected boolean canContinue(ServerWorld world, Entity2 entity, long gameTime) {
      return true;
   }

   public SimpleGoal(int minDuration, int maxDuration) {
      super(ImmutableMap.of(), minDuration, maxDuration);
   }
}
