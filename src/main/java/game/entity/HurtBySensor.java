/*
 * Each time the throttle calls onTick, copies the entity's last damage source into the HURT_BY
 * memory and that source's entity into HURT_BY_ENTITY. getTargetTypes names those same two
 * memories.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

/**
 * Remembers the last damage that the mob took and the living entity that dealt it.
 */
public class HurtBySensor extends TickThrottle<Entity2> {
   @Override
   protected void onTick(ServerWorld level, Entity2 entity) {
      Brain<?> brain = entity.getBrain();
      DamageSource source = entity.getLastDamageSource();
      // Both memories are written on every tick, with null when there is no source, so they always
      // hold the latest value.
      brain.setMemory(MemoryModuleType.HURT_BY, source);
      Entity attacker = source != null ? source.getEntity() : null;
      // When there is no attacker, or it is not an Entity2, null is stored.
      brain.setMemory(MemoryModuleType.HURT_BY_ENTITY, attacker instanceof Entity2 ? (Entity2) attacker : null);
   }

   @Override
   public Set<MemoryModuleType<?>> getTargetTypes() {
      return ImmutableSet.of(MemoryModuleType.HURT_BY, MemoryModuleType.HURT_BY_ENTITY);
   }
}
