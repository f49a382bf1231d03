/*
 * Brain behavior that runs when its cooldown and memory requirements allow. It then checks a
 * caller-supplied predicate and whether the remembered nearest item passes isWithinRange for the
 * entity and maxAge. On start it calls applyPushEffect with that item and the stored range.
 * Nearest players must be absent from memory when allowPlayers is false.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.function.Predicate;

public class EntitySensor<E extends Entity2> extends CooldownBehavior<E> {
   private final int maxAge;
   private final float range;
   private final Predicate<E> predicate;

   public EntitySensor(float range, boolean allowPlayers, int maxAge) {
      // The default predicate accepts every entity.
      this((entity) -> {
         return true;
      }, range, allowPlayers, maxAge);
   }

   @Override
   protected boolean checkExtraStartConditions(ServerWorld world, E entity) {
      // The predicate is tested first, so the item memory is read only for entities it accepts.
      return this.predicate.test(entity) && this.meetsConditions(entity).isWithinRange(entity, this.maxAge);
   }

   @Override
   protected void onStart(ServerWorld worldIn, E entityIn, long gameTimeIn) {
      MobInteractionUtil.applyPushEffect(entityIn, this.meetsConditions(entityIn), this.range, 0);
   }

   private ItemEntity meetsConditions(E entity) {
      // Calls get() without a presence check and relies on the VALUE_PRESENT requirement for
      // NEAREST_ITEMS that the constructor declares.
      return entity.getBrain().getMemory(MemoryModuleType.NEAREST_ITEMS).get();
   }

   public EntitySensor(Predicate<E> predicate, float range, boolean allowPlayers, int maxAge) {
      super(ImmutableMap.of(MemoryModuleType.NEAREST_LIVING_ENTITIES, MemoryStatus.REGISTERED, MemoryModuleType.NEAREST_PLAYERS, allowPlayers ? MemoryStatus.REGISTERED : MemoryStatus.VALUE_ABSENT, MemoryModuleType.NEAREST_ITEMS, MemoryStatus.VALUE_PRESENT));
      this.predicate = predicate;
      this.maxAge = maxAge;
      this.range = range;
   }
}
