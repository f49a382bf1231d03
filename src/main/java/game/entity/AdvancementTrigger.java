/*
 * Each tick copies the entity's last damage source into the brain's HURT_BY memory and, when that
 * source's entity is an Entity2, into HURT_BY_ENTITY; a null source erases HURT_BY only.
 * HURT_BY_ENTITY is then dropped once the attacker is dead or its stored WorldBase is not the
 * ticking level.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

public class AdvancementTrigger extends TickThrottle<Entity2> {
   public Set<MemoryModuleType<?>> getTargetTypes() {
      return ImmutableSet.of(MemoryModuleType.HURT_BY, MemoryModuleType.HURT_BY_ENTITY);
   }

   protected void onTick(ServerWorld pLevel, Entity2 pEntity) {
      Brain<?> brain = pEntity.getBrain();
      DamageSource damagesource = pEntity.getLastDamageSource();
      if (damagesource != null) {
         brain.setMemory(MemoryModuleType.HURT_BY, pEntity.getLastDamageSource());
         Entity entity = damagesource.getEntity();
         if (entity instanceof Entity2) {
            brain.setMemory(MemoryModuleType.HURT_BY_ENTITY, (Entity2)entity);
         }
      } else {
         brain.eraseMemory(MemoryModuleType.HURT_BY);
      }

      // A null damage source above leaves HURT_BY_ENTITY alone, so this check is the only place a
      // stale attacker is removed.
      brain.getMemory(MemoryModuleType.HURT_BY_ENTITY).ifPresent((attacker) -> {
         if (!attacker.isAlive() || (WorldBase)attacker.values[26] != pLevel) {
            brain.eraseMemory(MemoryModuleType.HURT_BY_ENTITY);
         }

      });
   }
}
