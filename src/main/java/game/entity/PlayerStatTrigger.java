package game.entity;

import com.google.common.collect.ImmutableMap;

/**
 * On each tick, hands the level's game time and day time to the entity's brain (tickActivity).
 */
public class PlayerStatTrigger extends CooldownBehavior<Entity2> {
   @Override
   protected void tick(ServerWorld level, Entity2 entity, long time) {
      entity.getBrain().tickActivity(level.getGameTime(), level.getDayTime());
   }

   public PlayerStatTrigger() {
      super(ImmutableMap.of());
   }
}
