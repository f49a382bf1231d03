/*
 * A cooldown behavior that drops a mob's attack target and needs the ATTACK_TARGET memory
 * registered. It starts when the mob has a target, preferring the direct target over the
 * remembered one, and that target either fails the reach test or passes the predicate. Starting
 * clears both the direct target and the memory.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.function.BiPredicate;

public class PredicateSensor<E extends Entity2, T extends Entity> extends CooldownBehavior<E> {
   private final BiPredicate<E, Entity> predicate;
   private final int limit;

   public PredicateSensor(int limit, BiPredicate<E, Entity> predicate) {
      super(ImmutableMap.of(MemoryModuleType.ATTACK_TARGET, MemoryStatus.REGISTERED));
      this.limit = limit;
      this.predicate = predicate;
   }

   @Override
   protected boolean checkExtraStartConditions(ServerWorld world, E mob) {
      Entity target = mob.getTarget();
      Entity rememberedTarget = mob.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).orElse((Entity2)null);
      if (target == null && rememberedTarget == null) {
         return false;
      } else {
         Entity currentTarget = target == null ? rememberedTarget : target;
         // For example, a living target in the same world but beyond limit fails isMatching, so
         // the behavior starts whatever the predicate says.
         return !this.isMatching(mob, currentTarget) || this.predicate.test(mob, currentTarget);
      }
   }

   @Override
   protected void onStart(ServerWorld world, E mob, long time) {
      mob.clearTarget();
      mob.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
   }

   private boolean isMatching(E mob, Entity target) {
      // Worlds are compared by reference through each entity's slots[26].
      return target.isAlive() && target.closerThan(mob, this.limit) && (WorldBase)target.slots[26] == (WorldBase)mob.slots[26];
   }
}
