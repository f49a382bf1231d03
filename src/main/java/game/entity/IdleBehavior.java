/*
 * Brain behaviour with no memory requirements that runs for a living entity whose IDLE activity is
 * not active, and on start makes it stop riding.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

public class IdleBehavior extends CooldownBehavior<Entity2> {
   @Override
    protected void onStart(ServerWorld level, Entity2 livingEntity, long gameTime) {
      livingEntity.stopRiding();
   }

   @Override
    protected boolean canRun(ServerWorld level, Entity2 entity) {
      return !entity.getBrain().isActiveActivity(Activity.IDLE) && entity.isAlive();
   }

   public IdleBehavior() {
      super(ImmutableMap.of());
   }
}
