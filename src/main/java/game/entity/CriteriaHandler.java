/*
 * Each tick, reads the entity's VISIBLE_MOBS memory and writes to NEAREST_ADULT the first visible
 * mob of the same type that is not a baby, or an empty value when there is none.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Optional;
import java.util.Set;

public class CriteriaHandler extends TickThrottle<AgeableMob> {
   private void grantCriterion(AgeableMob entity, List<Entity2> list) {
      // List order decides which adult wins when several match.
      Optional<AgeableMob> optional = list.stream().filter((partner) -> {
         return partner.getType() == entity.getType();
      }).map((partner) -> {
         return (AgeableMob)partner;
      }).filter((partner) -> {
         return !partner.isBaby();
      }).findFirst();
      entity.getBrain().setMemoryInternal(MemoryModuleType.NEAREST_ADULT, optional);
   }

   @Override
   protected void onTick(ServerWorld world, AgeableMob entity) {
      // When VISIBLE_MOBS is absent nothing is written, so NEAREST_ADULT keeps its earlier value.
      entity.getBrain().getMemory(MemoryModuleType.VISIBLE_MOBS).ifPresent((list) -> {
         this.grantCriterion(entity, list);
      });
   }

   @Override
   public Set<MemoryModuleType<?>> getTargetTypes() {
      return ImmutableSet.of(MemoryModuleType.NEAREST_ADULT, MemoryModuleType.VISIBLE_MOBS);
   }
}
