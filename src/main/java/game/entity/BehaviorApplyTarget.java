/*
 * Gives an entity an attack target chosen by a supplied function. The behavior may start only
 * while ATTACK_TARGET is absent, the condition passes and the function yields a living entity.
 * Running it calls the function again, stores that result as ATTACK_TARGET and erases
 * ATTACK_COOLING_DOWN.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

public class BehaviorApplyTarget<E extends LivingEntity4> extends CooldownBehavior {
   private final Predicate<E> condition;
   private final Function<E, Optional<? extends Entity2>> targetFunction;

   protected void applyTarget(ServerWorld world, E entity, long time) {
      // The function is called a second time here, and its result is not rechecked for being
      // alive, so a function that answers differently between calls decides what is stored.
      this.targetFunction.apply(entity).ifPresent((target) -> {
         this.setTarget(entity, target);
      });
   }

   @Override
   protected boolean shouldExecute(ServerWorld world, Entity2 entity) {
      return this.checkExtraStartConditions(world, (E) entity);
   }

   @Override
   protected void updateTask(ServerWorld world, Entity2 entity, long time) {
      this.applyTarget(world, (E) entity, time);
   }

   protected boolean checkExtraStartConditions(ServerWorld world, E entity) {
      if (!this.condition.test(entity)) {
         return false;
      } else {
         Optional<? extends Entity2> target = this.targetFunction.apply(entity);
         return target.isPresent() && target.get().isAlive();
      }
   }

   public BehaviorApplyTarget(Function<E, Optional<? extends Entity2>> targetFunction) {
      // The single-argument form uses a condition that accepts every entity.
      this((entity) -> {
         return true;
      }, targetFunction);
   }

   public BehaviorApplyTarget(Predicate<E> condition, Function<E, Optional<? extends Entity2>> targetFunction) {
      super(ImmutableMap.of(MemoryModuleType.ATTACK_TARGET, MemoryStatus.VALUE_ABSENT, MemoryModuleType.ATTACK_COOLING_DOWN, MemoryStatus.REGISTERED));
      this.condition = condition;
      this.targetFunction = targetFunction;
   }

   private void setTarget(E entity, Entity2 target) {
      entity.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, target);
      entity.getBrain().eraseMemory(MemoryModuleType.ATTACK_COOLING_DOWN);
   }
}
