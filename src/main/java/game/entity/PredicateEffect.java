/*
 * Brain behaviour that, when its predicate accepts the entity, copies the value held under trueKey
 * into falseKey with a random expiry drawn from the range. The constructor's memory requirements
 * demand that trueKey holds a value and falseKey is empty. canUse and start cast the generic
 * entity and forward to the typed methods.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.function.Predicate;

public class PredicateEffect<E extends LivingEntity4, T> extends CooldownBehavior {
   private final Predicate<E> predicate;
   private final MemoryModuleType<? extends T> trueKey;
   private final MemoryModuleType<T> falseKey;
   private final IntRange smooth;

   public PredicateEffect(Predicate<E> predicate, MemoryModuleType<? extends T> trueKey, MemoryModuleType<T> falseKey, IntRange smooth) {
      super(ImmutableMap.of(trueKey, MemoryStatus.VALUE_PRESENT, falseKey, MemoryStatus.VALUE_ABSENT));
      this.predicate = predicate;
      this.trueKey = trueKey;
      this.falseKey = falseKey;
      this.smooth = smooth;
   }

   protected boolean checkExtraStartConditions(ServerWorld level, E entity) {
      return this.predicate.test(entity);
   }

   protected void applyTo(ServerWorld level, E entity, long gameTime) {
      Brain brain = entity.getBrain();
      // get() assumes trueKey holds a value, as the VALUE_PRESENT requirement demands. A fresh
      // expiry is drawn from smooth on each start, so repeated runs can differ.
      brain.setMemoryWithExpiry(this.falseKey, brain.getMemory(this.trueKey).get(), this.smooth.randomValue(level.random));
   }

   @Override
   protected boolean canUse(ServerWorld level, Entity2 entity) {
      return this.checkExtraStartConditions(level, (E)(LivingEntity4)entity);
   }

   @Override
   protected void start(ServerWorld level, Entity2 entity, long gameTime) {
      this.applyTo(level, (E)(LivingEntity4)entity, gameTime);
   }
}
