package game.entity;

import com.google.common.collect.ImmutableMap;

/**
 * On each tick, records the level's game time and day time in the entity's stats tracker.
 */
public class PlayerStatTrigger extends CooldownBehavior<Entity2> {
   @Override
   protected void tick(ServerWorld level, Entity2 entity, long time) {
      entity.getStatsTracker().addStat(level.getGameTime(), level.getDayTime());
   }

   public PlayerStatTrigger() {
      super(ImmutableMap.of());
   }
}
