/*
 * A brain task for BabyPiglin entities. It can start only when a wanted item is remembered as
 * visible and none of the admiring memories are set, and the item must match
 * BehaviorUtils.matchesPoiTag. Starting sets ADMIRING_ITEM to true, and it expires after
 * durationTicks.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

public class TickTrigger<E extends BabyPiglin> extends BehaviorTask {
   private final int durationTicks;

   public TickTrigger(int durationTicks) {
      super(ImmutableMap.of(MemoryModuleType.NEAREST_VISIBLE_WANTED_ITEM, MemoryStatus.VALUE_PRESENT, MemoryModuleType.ADMIRING_ITEM, MemoryStatus.VALUE_ABSENT, MemoryModuleType.ADMIRING_DISABLED, MemoryStatus.VALUE_ABSENT, MemoryModuleType.DISABLE_WALK_TO_ADMIRE_ITEM, MemoryStatus.VALUE_ABSENT));
      this.durationTicks = durationTicks;
   }

   protected boolean checkExtraStartConditions(ServerWorld level, E entity) {
      // Calling get() relies on the constructor's VALUE_PRESENT requirement on
      // NEAREST_VISIBLE_WANTED_ITEM.
      return BehaviorUtils.matchesPoiTag(entity.getBrain().getMemory(MemoryModuleType.NEAREST_VISIBLE_WANTED_ITEM).get().getItem().getItem());
   }

   @Override
   protected boolean checkExtraStartConditions(ServerWorld level, Entity2 entity) {
      // This untyped override casts to the entity type and hands off to the typed check.
      return checkExtraStartConditions(level, (E) (BabyPiglin) entity);
   }

   protected void applyTrigger(ServerWorld level, E entity, long gameTime) {
      // The memory expires after durationTicks, and while it is set this task's ADMIRING_ITEM
      // VALUE_ABSENT condition keeps it from starting again.
      entity.getBrain().setMemoryWithExpiry(MemoryModuleType.ADMIRING_ITEM, true, this.durationTicks);
   }

   @Override
   protected void start(ServerWorld level, Entity2 entity, long gameTime) {
      applyTrigger(level, (E) (BabyPiglin) entity, gameTime);
   }
}
