/*
 * Fills a mob's ELIGIBLE_ITEMS memory on each onTick with the entries of its NEARBY_ITEMS memory
 * that are baby villagers.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class TradeItemSync extends TickThrottle<Entity2> {
   @Override
   public Set<MemoryModuleType<?>> getTargetTypes() {
      return ImmutableSet.of(MemoryModuleType.ELIGIBLE_ITEMS);
   }

   private List<Entity2> getStoredItems(Entity2 fleeFrom) {
      // A missing NEARBY_ITEMS memory counts as an empty list.
      return fleeFrom.getBrain().getMemory(MemoryModuleType.NEARBY_ITEMS).orElse(Lists.newArrayList());
   }

   private boolean isEligible(Entity2 item) {
      // An entry counts only when its type is VILLAGER and it is a baby.
      return item.getType() == EntityType.VILLAGER && item.isBaby();
   }

   private List<Entity2> findEligible(Entity2 item) {
      return getStoredItems(item).stream().filter(this::isEligible).collect(Collectors.toList());
   }

   @Override
   protected void onTick(ServerWorld level, Entity2 item) {
      // The memory is overwritten each time, so it becomes an empty list when nothing qualifies.
      item.getBrain().setMemory(MemoryModuleType.ELIGIBLE_ITEMS, findEligible(item));
   }
}
