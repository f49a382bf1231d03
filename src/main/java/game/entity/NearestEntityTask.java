/*
 * A cooldown behavior that needs a nearest-living-entities memory and no look target, and then
 * stores as the look target the first listed entity that passes a predicate and lies within a
 * radius. The constructors differ only in the predicate they build: accept every entity, match one
 * entity type, or match one mob category.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.function.Predicate;

public class NearestEntityTask extends CooldownBehavior<Entity2> {
   private final Predicate<Entity2> predicate;
   private final float distanceSquared;

   public NearestEntityTask(float maxDistance) {
      this((entity) -> {
         return true;
      }, maxDistance);
   }

   public NearestEntityTask(Predicate<Entity2> predicate, float maxDistance) {
      super(ImmutableMap.of(MemoryModuleType.LOOK_TARGET, MemoryStatus.VALUE_ABSENT, MemoryModuleType.NEAREST_LIVING_ENTITIES, MemoryStatus.VALUE_PRESENT));
      this.predicate = predicate;
      // The radius is squared once so start can compare squared distances without a square root;
      // for example, 8 becomes 64.
      distanceSquared = maxDistance * maxDistance;
   }

   public NearestEntityTask(EntityType<?> entityType, float maxDistance) {
      this((entity) -> {
         return entityType.equals(entity.getType());
      }, maxDistance);
   }

   public NearestEntityTask(MobCategory category, float maxDistance) {
      this((entity) -> {
         return category.equals(entity.getType().getCategory());
      }, maxDistance);
   }

   @Override
   protected boolean canStart(ServerWorld world, Entity2 entity) {
      // This checks only the predicate, not the distance, so start can find no match and leave the
      // look target unset. Calling get() directly relies on the required-memory map demanding this
      // memory.
      return entity.getBrain().getMemory(MemoryModuleType.NEAREST_LIVING_ENTITIES).get().stream().anyMatch(predicate);
   }

   @Override
   protected void start(ServerWorld world, Entity2 entity, long time) {
      Brain<?> brain = entity.getBrain();
      brain.getMemory(MemoryModuleType.NEAREST_LIVING_ENTITIES).ifPresent((entities) -> {
         entities.stream().filter(predicate).filter((other) -> {
            return other.distanceToSqr(entity) <= (double)distanceSquared;
         }).findFirst().ifPresent((target) -> {
            brain.setMemory(MemoryModuleType.LOOK_TARGET, new EntityTrackerEntry(target, true));
         });
      });
   }
}
